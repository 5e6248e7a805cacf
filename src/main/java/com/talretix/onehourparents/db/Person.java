package com.talretix.onehourparents.db;

/**
 * A row of the local user table, keyed by the user id.
 */
public class Person {

	public String yonghuid;
}
