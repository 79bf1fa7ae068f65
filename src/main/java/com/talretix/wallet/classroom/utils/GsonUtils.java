package com.talretix.wallet.classroom.utils;

import com.google.gson.Gson;

/**
 * JSON 转实体
 */
public class GsonUtils {

	private static final Gson gson = new Gson();

	/** 把 JSON 文本解析成 clazz 的实例；文本不是合法 JSON 时抛出 JsonSyntaxException */
	public static <T> T json2Bean(String json, Class<T> clazz) {
		return gson.fromJson(json, clazz);
	}
}
