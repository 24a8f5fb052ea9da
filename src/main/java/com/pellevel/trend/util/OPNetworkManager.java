/*
 * Keeps one loaded OPNetwork per Server and records the servers whose load failed. getNetwork
 * tries a failed server again, while getNetworkLogon returns null for a server already marked
 * failed and does not contact it.
 */
package com.pellevel.trend.util;

import com.pellevel.trend.tool.pointgroup.Server;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import pellevel.net.OPNetwork;

/**
 * Caches loaded networks per Server. Servers whose load failed are remembered in failedServers.
 */
public class OPNetworkManager {
	private static Map<Server,OPNetwork> serverMap = new HashMap<Server,OPNetwork>();
	private static Set<Server> failedServers=new HashSet<Server>();
	public static OPNetwork getNetwork(Server server){
		OPNetwork opn=serverMap.get(server);
		if(opn==null){
			opn=OPNetwork.getNetwork(server.getIP(), server.getPort(),server.getUserName(), server.getPassword());
			// Only a loaded network is cached; a network that did not load is dropped and null is
			// returned, so callers must handle null.
			if(opn.isLoaded()){
				serverMap.put(server, opn);
				failedServers.remove(server);
			}else{
				failedServers.add(server);
				serverMap.remove(server);
				opn=null;
			}
		}
		return opn;
	}
	public static OPNetwork getNetworkLogon(Server server){
		if(failedServers.contains(server)){
			return null;
		}
		return getNetwork(server);	
	}
}
