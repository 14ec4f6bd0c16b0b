/*
 * Base for background network requests on AsyncTask: subclasses supply handlePreExecute,
 * handleNetworkProcess and handleResult, run before, during and after the request. doInBackground
 * sets requestServieFlg to true and clears it on any exception, and onPostExecute reads that flag
 * to choose between handleResult and an error message sent through uiHandler.
 */
package com.syrotor.network;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.syrotor.R;
import com.syrotor.utils.LogUtils;

import java.io.IOException;

import org.json.JSONException;

/**
 * 网络请求任务：handlePreExecute在主线程，handleNetworkProcess在后台线程，成功后handleResult回到主线程；
 * 请求出错时改为调用setRequestServieFlg(false)，有uiHandler时再提示网络不可用；设了dialogId时结束后关闭该对话框
 */
public abstract class NetAsyncTask extends AsyncTask<String, Integer, String> {
	protected HttpTask httptask;
	protected Handler uiHandler;
	/** 结束时要关闭的对话框id，-1为没有 */
	private int dialogId = -1;
	/** 请求是否成功 */
	protected boolean requestServieFlg = true;

	public NetAsyncTask() {
		httptask = new HttpTask();
	}

	public NetAsyncTask(Handler uiHandler) {
		this();
		this.uiHandler = uiHandler;
	}

	protected abstract void handlePreExecute();

	/**
	 * handleResult takes no argument, so the string returned here reaches onPostExecute but is not
	 * passed on; an implementation keeps what it needs in its own fields.
	 */
	protected abstract String handleNetworkProcess(String... args) throws com.syrotor.utils.exception.NetException, IOException, JSONException;

	protected abstract void handleResult();

	public void setDialogId(int dialogId) {
		this.dialogId = dialogId;
	}

	/**
	 * 取消正在执行的任务（task为null时不处理）
	 */
	public static void closeTask(NetAsyncTask task) {
		if (task != null && task.getStatus() != AsyncTask.Status.FINISHED) {
			// cancel(true) interrupts the worker thread, and a cancelled AsyncTask skips
			// onPostExecute, so neither handleResult nor the dialog-dismiss message runs.
			task.cancel(true);
		}
	}

	public void setRequestServieFlg(boolean requestServieFlg) {
		this.requestServieFlg = requestServieFlg;
	}

	@Override
	protected void onPreExecute() {
		handlePreExecute();
	}

	@Override
	protected String doInBackground(String... params) {
		try {
			requestServieFlg = true;
			return handleNetworkProcess(params);
		} catch (Exception e) {
			LogUtils.e("NetAsyncTask", getClass().getName() + ":" + e);
			requestServieFlg = false;
			return null;
		}
	}

	@Override
	protected void onPostExecute(String result) {
		// The dismiss message goes out before success or failure is handled and needs both a
		// handler and a dialog id other than -1.
		if (uiHandler != null && dialogId != -1) {
			uiHandler.sendMessage(uiHandler.obtainMessage(R.id.ui_dismiss_dialog, dialogId, 0));
		}
		if (requestServieFlg) {
			handleResult();
		} else {
			setRequestServieFlg(false);
			if (uiHandler != null) {
				// The string resource id travels as arg1 for the handler to display.
				Message msg = uiHandler.obtainMessage(R.id.ui_show_text, R.string.MSG_Q0024, 0);
				uiHandler.sendMessage(msg);
			}
		}
	}
}
