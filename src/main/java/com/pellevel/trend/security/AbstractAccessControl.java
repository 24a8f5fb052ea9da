/*
 * Lists point names for the OPServer set through setOPServer, which must be called before
 * getDBPointNames. Databases of major version 2 or later supply the names directly; older ones are
 * gathered from the subclass's getDBNodes and cached per server in pointNameIndex.
 */
package com.pellevel.trend.security;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import pellevel.net.DBNode;
import pellevel.net.DBPoint;
import pellevel.net.OPServer;
import pellevel.srd.common.gui.CommonContext;

public abstract class AbstractAccessControl implements AccessControl {

	public OPServer getOPServer() {
		return opserver;
	}

	public void setOPServer(OPServer opserver) {
		this.opserver = opserver;
	}

	@Override
	public String[] getDBPointNames() {
		Collection<String> pns;
		if (opserver.getMetaData().getDatabaseMajorVersion() >= 2) {
			pns = opserver.getRTDB().getPointsGlobalName();
		} else {
			// The names are built once per server; later calls reuse the cached collection.
			if (pointNameIndex.get(opserver) == null) {
				Vector<DBNode> nodes = getDBNodes();
				Collection<String> pns1 = new Vector<String>();
				for (int i = 0; i < nodes.size(); i++) {
					DBNode node = nodes.get(i);
					if (node != null) {
						Vector<DBPoint> points = node.getPoints();
						for (int j = 0; j < points.size(); j++) {
							DBPoint point = points.get(j);
							pns1.add(point.getGlobalName());
						}
					}
				}
				pointNameIndex.put(opserver, pns1);
			}
			pns = pointNameIndex.get(opserver);
		}
		if (CommonContext.isUseGlobalName()) {
			return pns.toArray(new String[0]);
		}else if(!CommonContext.isUseGlobalName()){
			String[] result=new String[pns.size()];
			Iterator<String> itPn=pns.iterator();
			for (int i = 0; itPn.hasNext();) {
				String pn=itPn.next();
				// Keeps only the third dot-separated part, e.g. a.b.c gives c, so every global
				// name needs at least three parts here.
				result[i++]=pn.split("\\.")[2];
			}
			return result;
		} else {
			return pns.toArray(new String[0]);
		}
	}

	Map<OPServer, Collection<String>> pointNameIndex = new HashMap<OPServer, Collection<String>>();
	OPServer opserver;
}
