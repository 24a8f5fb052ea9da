package com.pellevel.security;

/**
 * Licence details that the native AuthorityProxy.check fills in for a product. It only holds
 * values; it grants nothing itself.
 */
public class AuthorizedInfo {
	private String product;
	private long authorizedTime;

	public AuthorizedInfo() {
	}

	public String getProduct() {
		return product;
	}

	public void setProduct(String product) {
		this.product = product;
	}

	/**
	 * 0 for no expiry, else the end of the licence in milliseconds.
	 */
	public long getAuthorizedTime() {
		return authorizedTime;
	}
}
