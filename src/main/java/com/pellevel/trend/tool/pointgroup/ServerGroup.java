/*
 * Named folder of servers that can also hold nested server groups.
 */
package com.pellevel.trend.tool.pointgroup;

import java.util.List;

public interface ServerGroup {

	public String getName();
	
	public List<Server> getServers() ;
	
	public List<ServerGroup> getServerGroups();
}
