/*
 * Reports this device's activity to the server and applies what comes back. A NetAsyncTask
 * subclass builds a parameter map and posts it: user id or a fixed fallback, device, channel,
 * network type, screen size, version code, stored location and city, and local dictionary version.
 * From the reply it writes any dictionary entries into SnsDictDB on a separate thread, and may tag
 * the cached user info with a flag. getInstance shares one instance whose static context is
 * replaced on each later call. userDownLoadNum gathers device details through getAPNType and
 * getVersionCode, then starts the task.
 */
package com.syrotor.api;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;

import com.blueware.agent.android.instrumentation.AsyncTaskInstrumentation;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.db.SnsDictDB;
import com.syrotor.db.UserInfoDB;
import com.syrotor.json.GetUrlHandler;
import com.syrotor.model.entity.UserInfoEntiy;
import com.syrotor.network.FunctionOfUrl;
import com.syrotor.network.NetAsyncTask;
import com.syrotor.network.NetException;
import com.syrotor.utils.SharePreferenceUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.json.JSONException;

public class SportQUserDownLoadAPi {

	/**
	 * Created in the constructor; the task reads the stored dictionary version from it and later
	 * writes the returned entries into it.
	 */
	private SnsDictDB dictDB;
	/**
	 * Static and shared, so every call to getInstance after the first points the task at the
	 * newest context.
	 */
	private static Context mContext;
	private static SportQUserDownLoadAPi sportQUserDownLoadAPi = null;
	// 用户信息数据库
	private UserInfoDB infoDB;

	/**
	 * 上报用户活跃度，并取得字典表数据
	 */
	private class DownActiveThread extends NetAsyncTask {

		private String strDeviceId;
		private String strAppName;
		private String strMobileType;
		// 渠道
		private String strMarket;
		private String strDeviceName;
		private String networktype;
		// 分辨率
		private String mobileResolutionRatio;
		/**
		 * Set by handleNetworkProcess and read by handleResult; null means the POST produced no
		 * result, and then handleResult does nothing.
		 */
		private GetUrlHandler.GetUrlResult getUrlResult = null;

		public DownActiveThread(String deviceid, String appname,
				String moblietype, String deviceName, String nettype,
				String market, String mobileResolutionRatio) {
			strDeviceId = deviceid;
			strAppName = appname;
			strMobileType = moblietype;
			strDeviceName = deviceName;
			networktype = nettype;
			strMarket = market;
			this.mobileResolutionRatio = mobileResolutionRatio;

		}

		@Override
		protected String handleNetworkProcess(String... arg0)
				throws NetException, IOException, JSONException {
			Map<String, String> paramsMap = new HashMap<String, String>();
			// 登录标识后台
			if (StringUtils.isEmpty(SportQApplication.getInstance().getUserID())) {
				paramsMap.put("strUserId", "888888888");
			} else {
				paramsMap.put("strUserId", SportQApplication
						.getInstance().getUserID());

			}
			paramsMap.put("strDeviceId", strDeviceId);
			paramsMap.put("strAppName", strAppName);
			paramsMap.put("strMobileType", strMobileType);
			paramsMap.put("strMarket", strMarket);
			paramsMap.put("strStyle", strDeviceName);
			paramsMap.put("strDist", mobileResolutionRatio);
			// 网络类型
			paramsMap.put("strNet", networktype);
			// 版本号
			paramsMap.put("strMbVer",
					String.valueOf(getVersionCode()));

			paramsMap.put("strLon",
					SharePreferenceUtil.getlongitude(mContext));
			paramsMap.put("strLat",
					SharePreferenceUtil.getLatitude(mContext));
			String dictVersion = dictDB.getDictVersion();
			// A null or empty stored dictionary version falls back to "2.02", so the server always
			// receives a version to compare against.
			if (dictVersion == null || "".equals(dictVersion)) {
				dictVersion = "2.02";
			}
			paramsMap.put("sObj0", dictVersion);
			paramsMap.put("sObj1",
					SharePreferenceUtil.getMycity(mContext));
			// The returned "0" or "1" only marks whether a result came back; handleResult tests
			// getUrlResult itself.
			getUrlResult = (GetUrlHandler.GetUrlResult) httptask.getRequestbyPOST(
					FunctionOfUrl.Function.ACTIVESTATISTICS, paramsMap);
			if (getUrlResult != null) {
				return "0";
			}
			return "1";
		}

		@Override
		protected void handleResult() {
			if (getUrlResult != null) {
				// 用户活跃度、广告以及字典表数据取得
				if (getUrlResult.getSnsDictEntities().size() > 0) {
					// The dictionary write runs on a new thread after a 100 ms pause. If the sleep
					// is interrupted the error is reported, but the update still runs.
					new Thread(new Runnable() {

						@Override
						public void run() {
							try {
								Thread.sleep(100);
							} catch (Exception e) {
								SportQApplication
										.reortError(
												e,
												"SyroTorClient",
												"userDownLoadNum:用户活跃度、广告以及字典表数据取得");
								e.printStackTrace();
							}
							// 把字典表插入sqlite中
							dictDB.updateSptType(getUrlResult
									.getSnsDictEntities());
						}
					}).start();
				}
			}
			// When the server flag is "1" and cached user info exists, "atFlag1" is added to the
			// length field once and the entity is saved. For example "170" becomes "170atFlag1", a
			// null length becomes "atFlag1", and a field already containing "atFlag" is left
			// alone.
			if (getUrlResult != null) {
				infoDB = new UserInfoDB(mContext);
				String atFlg = getUrlResult.getAtFlg();
				UserInfoEntiy infoBean = SportQApplication.getInstance()
						.getUserInfoEntiy();
				if (atFlg != null && "1".equals(atFlg) && infoBean != null) {
					if (infoBean.getLength() != null) {
						if (!infoBean.getLength().contains("atFlag")) {
							infoBean.setLength(infoBean.getLength() + "atFlag"
									+ atFlg);
							infoDB.insertUserInfo(infoBean);
						}
					} else {
						infoBean.setLength("atFlag" + atFlg);
						infoDB.insertUserInfo(infoBean);
					}
				}
			}

		}

		@Override
		protected void handlePreExecute() {
		}

		@Override
		public void setRequestServieFlg(boolean requestServieFlg) {
			super.setRequestServieFlg(requestServieFlg);
		}

	}

	public static SportQUserDownLoadAPi getInstance(Context context) {
		if (sportQUserDownLoadAPi == null) {
			sportQUserDownLoadAPi = new SportQUserDownLoadAPi(context);
		} else {
			mContext = context;
		}
		return sportQUserDownLoadAPi;
	}

	/**
	 * Public, so other instances can exist; each one overwrites the shared static context.
	 */
	public SportQUserDownLoadAPi(Context context) {
		mContext = context;
		dictDB = new SnsDictDB(mContext);
		infoDB = new UserInfoDB(mContext);
	}

	/**
	 * If the package info lookup throws, the method returns without sending anything. The channel
	 * comes from the UMENG_CHANNEL metadata entry, and the screen size is sent as width*height,
	 * e.g. "1080*1920". Any exception while building or starting the task is printed and dropped.
	 */
	public synchronized void userDownLoadNum(String strDeviceId) {
		ApplicationInfo appInfo = null;
		try {
			appInfo = mContext.getPackageManager().getApplicationInfo(
					mContext.getPackageName(), PackageManager.GET_META_DATA);
		} catch (Exception e) {

			return;
		}
		try {
			int width = SportQApplication.displayWidth;
			int height = SportQApplication.displayHeight;
			String strMobileResoluRation = width + "*" + height;
			// 设备 用户类型 网络 渠道
			DownActiveThread dnThread = new DownActiveThread(
					SharePreferenceUtil.getMobileUuid(mContext), "SPORTQ", "0",
					Build.MODEL, getAPNType(mContext),
					appInfo.metaData.getString("UMENG_CHANNEL"),
					strMobileResoluRation);
			// An AsyncTask goes through the instrumentation wrapper with an empty argument array;
			// anything else is started with execute directly.
			if (!(dnThread instanceof AsyncTask)) {
				dnThread.execute();
			} else {
				AsyncTaskInstrumentation
						.execute((AsyncTask) dnThread, new String[0]);
			}

		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * 获取APN网络类型
	 * 
	 * @return 1:WIFI；2:移动网络(非cmnet)；3:移动网络(cmnet)；未知:无网络或其他
	 */
	@SuppressLint("DefaultLocale")
	private String getAPNType(Context context) {
		String netType = "未知";
		try {
			ConnectivityManager connMgr = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
			// No active network keeps the default "未知"; so does any type other than mobile or
			// Wi-Fi, or an exception.
			if (networkInfo == null) {
				return netType;
			}
			int nType = networkInfo.getType();

			if (nType == ConnectivityManager.TYPE_MOBILE) {
				// The extra info is compared in lowercase, so "CMNET" also gives "3". A null extra
				// info gives "2".
				if (networkInfo.getExtraInfo() != null && "cmnet".equals(networkInfo.getExtraInfo().toLowerCase())) {
					netType = "3";
				} else {
					netType = "2";
				}
			} else if (nType == ConnectivityManager.TYPE_WIFI) {
				netType = "1";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return netType;
	}

	/**
	 * Returns 0 when the package cannot be found, after reporting the error.
	 */
	public int getVersionCode() {
		int versionCode = 0;
		try {
			versionCode = mContext.getPackageManager().getPackageInfo(
					mContext.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			SportQApplication.reortError(e, "BaseActivity", "getVersionCode:"
					+ " 获取软件版本号");
		}
		return versionCode;
	}

}
