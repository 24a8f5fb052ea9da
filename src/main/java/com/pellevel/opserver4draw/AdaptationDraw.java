/*
 * Holds one shared OPServer, fetched from OPNetwork with the given host, port, user and password
 * the first time init succeeds; getServer returns it and setServer replaces it.
 */
package com.pellevel.opserver4draw;

import java.util.Map;
import java.util.logging.Logger;

import pellevel.net.OPNetwork;
import pellevel.net.OPServer;
import pellevel.srd.common.gui.CommonContext;
import pellevel.srd.common.gui.OSUtil;

public class AdaptationDraw
{
	private static String netPath ="/config/net.xml";
	private static String currentDir = null;
	private static OPServer server;
	
	public static void init(String host,int port,String user,String password,String[] args)
	{
		// Runs only while no server is held, so a failed fetch leaves it null and the next init
		// call tries again.
		if (server == null)
		{
			Map<String,String> mapArgs = OSUtil.parseArgs(args);
			CommonContext.loading(mapArgs);
			currentDir = OSUtil.getHomePath(mapArgs);
			if (currentDir.endsWith("/")){
				currentDir = currentDir.substring(0, currentDir.length() - 1);
			}		

			// Builds the config path shown in the log line, e.g. home "/opt/app/" becomes
			// "/opt/app/config/net.xml".
			currentDir = currentDir + netPath;
			try
			{
				server = OPNetwork.getNetwork(host,port,user,password).getOPServer();
				System.out.println("Net Config File: "+" "+currentDir + "--->IP:" + server.getHost() + ",PORT:"
				+ server.getPort()+",User:" + server.getUser());
			}
			catch (Exception ee)
			{
				Logger.getAnonymousLogger().warning("The OPServer is null!");
			}
		}
	}

	public static OPServer getServer() {
		return server;
	}

	public static void setServer(OPServer server) {
		AdaptationDraw.server = server;
	}
	

	
}
