/*
 * Read-only view of one configured server: address, credentials, alias, open state, its root
 * favorites group and its network handle.
 */
package com.pellevel.trend.tool.pointgroup;

import pellevel.net.OPNetwork;

public interface Server {
	
	public String getIP();
	
	public int getPort() ;
	
	public String getUserName() ;

	public String getPassword();

	public String getAlias();

	public boolean isPasswordSaved();

	public boolean isOpen();

	public FavoriteGroup getFavoriteGroup();

	public OPNetwork getNetwork();
}
