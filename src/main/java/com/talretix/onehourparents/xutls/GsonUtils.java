/*
 * Converts JSON text into an object of the given class through one shared Gson instance.
 */
package com.talretix.onehourparents.xutls;

import com.google.gson.Gson;

/**
 * json 转 bean
 */
public class GsonUtils {

	private static final Gson gson = new Gson();

	public static <T> T json2Bean(String json, Class<T> clazz) {
		return gson.fromJson(json, clazz);
	}
}
