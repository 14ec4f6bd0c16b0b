package com.syrotor.network;

import android.os.AsyncTask;

import com.syrotor.utils.LogUtils;

import java.io.IOException;

import org.json.JSONException;

/**
 * 网络请求任务：handlePreExecute在主线程，handleNetworkProcess在后台线程，handleResult回到主线程
 */
public abstract class NetAsyncTask extends AsyncTask<String, Integer, String> {
	protected HttpTask httptask;

	public NetAsyncTask() {
		httptask = new HttpTask();
	}

	protected abstract void handlePreExecute();

	protected abstract String handleNetworkProcess(String... args) throws NetException, IOException, JSONException;

	protected abstract void handleResult();

	@Override
	protected void onPreExecute() {
		handlePreExecute();
	}

	@Override
	protected String doInBackground(String... params) {
		try {
			return handleNetworkProcess(params);
		} catch (Exception e) {
			LogUtils.e("NetAsyncTask", getClass().getName() + ":" + e);
			return null;
		}
	}

	@Override
	protected void onPostExecute(String result) {
		handleResult();
	}
}
