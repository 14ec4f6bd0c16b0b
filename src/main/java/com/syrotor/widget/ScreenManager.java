/*
 * Lazily created shared instance with no state or behaviour of its own.
 */
package com.syrotor.widget;

/**
 * 页面管理（全局单例）
 */
public class ScreenManager {
	private static ScreenManager instance;

	private ScreenManager() {
	}

	public static ScreenManager Instance() {
		if (instance == null) {
			instance = new ScreenManager();
		}
		return instance;
	}
}
