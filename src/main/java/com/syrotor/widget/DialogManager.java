/*
 * Lazily created shared instance with no state or behaviour of its own.
 */
package com.syrotor.widget;

/**
 * 对话框管理（全局单例）
 */
public class DialogManager {
	private static DialogManager instance;

	private DialogManager() {
	}

	public static DialogManager Instance() {
		if (instance == null) {
			instance = new DialogManager();
		}
		return instance;
	}
}
