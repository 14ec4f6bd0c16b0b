/*
 * Wraps an AlertDialog built once in the constructor from a title and an item list. show displays
 * that same dialog each time it is called.
 */
package com.syrotor.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 带标题的选项列表对话框，选中第 which 项时回调 listener
 */
public class MyAlertDialog {
	private AlertDialog dialog;

	public MyAlertDialog(Context context, String title, String[] items, DialogInterface.OnClickListener listener) {
		dialog = new AlertDialog.Builder(context).setTitle(title).setItems(items, listener).create();
	}

	public void show() {
		dialog.show();
	}
}
