/*
 * Gson parses it into a status code, a message and a list of titled text sections.
 */
package com.talretix.onehourparents.bean;

import java.util.List;

/**
 * Verification handbook text (Gson bean).
 */
public class RenZhengShouCe {

	public String code;
	public String message;
	public List<ShouCe> list;

	public static class ShouCe {
		public String biaoTi;
		public String neiRong;
	}
}
