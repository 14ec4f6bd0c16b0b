/*
 * Converts objects to and from JSON text through one static Gson instance, which Gson allows to be
 * shared across threads.
 */
package com.syrotor.utils;

import com.google.gson.Gson;
import com.syrotor.model.entity.MainEntity;

/**
 * 对象与JSON文字的互转
 */
public class JsonUtil {
	private static final Gson gson = new Gson();

	public static String toJson(Object obj) {
		return gson.toJson(obj);
	}

	/**
	 * 发布失败的内容存为文字
	 */
	public static String toStringForEntity(MainEntity entity) {
		return gson.toJson(entity);
	}

	/**
	 * 由文字还原发布失败的内容
	 */
	public static MainEntity toEntityForString(String str) {
		// Malformed JSON is logged and gives null instead of throwing.
		try {
			return gson.fromJson(str, MainEntity.class);
		} catch (Exception e) {
			LogUtils.e("JsonUtil", "toEntityForString:" + e.getMessage());
			return null;
		}
	}
}
