/*
 * Holds one server's connection settings, alias and favourite group, and keeps the network that
 * OPNetworkManager returns for it. Identity rests only on address, port and user name, so two
 * entries that differ only in password or alias are equal and hash the same.
 */
package com.pellevel.trend.tool.pointgroup.impl;

import com.pellevel.trend.tool.pointgroup.FavoriteGroup;
import com.pellevel.trend.tool.pointgroup.Server;
import com.pellevel.trend.util.OPNetworkManager;

import java.util.Objects;

import pellevel.net.OPNetwork;

/**
 * One server of a server group file. Two servers are equal when address, port and user agree,
 * since OPNetworkManager keeps one network per server.
 */
public class ServerImpl implements Server {

	private String ip;
	private int port;
	private String userName;
	private String password;
	private String alias;
	private boolean passwordSaved;
	/**
	 * Each server starts with its own new FavoriteGroup until setFavoriteGroup replaces it.
	 */
	private FavoriteGroup favoriteGroup = new FavoriteGroup();
	private OPNetwork network;

	public String getIP() {
		return ip;
	}

	public void setIP(String ip) {
		this.ip = ip;
	}

	public int getPort() {
		return port;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public boolean isPasswordSaved() {
		return passwordSaved;
	}

	public void setPasswordSaved(boolean passwordSaved) {
		this.passwordSaved = passwordSaved;
	}

	/**
	 * True once getNetwork has signed in.
	 */
	public boolean isOpen() {
		return network != null;
	}

	public FavoriteGroup getFavoriteGroup() {
		return favoriteGroup;
	}

	public void setFavoriteGroup(FavoriteGroup favoriteGroup) {
		this.favoriteGroup = favoriteGroup;
	}

	public OPNetwork getNetwork() {
		// Asks the manager on every call and keeps the result, so isOpen reflects the latest call.
		network = OPNetworkManager.getNetwork(this);
		return network;
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof ServerImpl)) {
			return false;
		}
		ServerImpl other = (ServerImpl) obj;
		// Only ServerImpl instances can compare equal; ip and userName may be null.
		return port == other.port && Objects.equals(ip, other.ip) && Objects.equals(userName, other.userName);
	}

	@Override
	public int hashCode() {
		// Uses the same three fields as equals. Changing any of them while the object is in a hash
		// set or map makes it unreachable there.
		return Objects.hash(ip, port, userName);
	}

}
