/*
 * Holds a user id and token, both fixed at construction; the constructor takes userId first, then
 * token.
 */
package com.data.model;

public class Account {
	private final String mToken;
	private final String mUserId;

	public Account(String userId, String token) {
		mUserId = userId;
		mToken = token;
	}

	public String getToken() {
		return mToken;
	}

	public String getUserId() {
		return mUserId;
	}
}
