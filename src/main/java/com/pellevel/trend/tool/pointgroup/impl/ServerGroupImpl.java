/*
 * Named folder of servers and nested groups. Both lists are created once, never replaced and
 * returned as they are, so callers add and remove entries in place. The name stays null until it
 * is set.
 */
package com.pellevel.trend.tool.pointgroup.impl;

import com.pellevel.trend.tool.pointgroup.Server;
import com.pellevel.trend.tool.pointgroup.ServerGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A named folder of servers and nested server groups.
 */
public class ServerGroupImpl implements ServerGroup {

	private String name;
	private final List<Server> servers = new ArrayList<Server>();
	private final List<ServerGroup> serverGroups = new ArrayList<ServerGroup>();

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<Server> getServers() {
		return servers;
	}

	public List<ServerGroup> getServerGroups() {
		return serverGroups;
	}

}
