package com.easemob.chatuidemo.domain;

/**
 * A chat contact.
 */
public class User {

	public String username;
	public String nick;
	public String avatar;
}
