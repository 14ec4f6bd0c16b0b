/*
 * Sends the start-page requests. get_ad fetches ad monitoring links. getSi_al reports app activity
 * with device, location and version data and receives ads and dictionary data.
 * statisticsDownloadWay reports the install channel. getInstance replaces the static context on
 * every call, and getMarket and the preference reads use whichever context was set last. Each
 * request method is synchronized on the shared instance, but that only serializes building and
 * posting the request. Responses arrive later through the handler callbacks, and each one goes to
 * the listener when a listener is given.
 */
package com.syrotor.api;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.syrotor.activitys.SportQApplication;
import com.syrotor.http.AsyncHttpClient;
import com.syrotor.http.RequestParams;
import com.syrotor.json.GetUrlHandler;
import com.syrotor.json.MonitorLinkHandler;
import com.syrotor.json.StatisticsDownloadHandler;
import com.syrotor.network.FunctionOfUrl;
import com.syrotor.network.FunctionOfUrl.Function;
import com.syrotor.utils.SharePreferenceUtil;

import java.util.UUID;

import org.apache.commons.lang.StringUtils;

/**
 * 启动页的请求：设备UUID、广告监测链接、用户活跃度（广告和字典表）、推广渠道统计
 */
public class SportQStartPageAPI {
	private static Context mContext;
	private static SportQStartPageAPI sportQStartPageAPI;

	public static SportQStartPageAPI getInstance(Context context) {
		if (sportQStartPageAPI == null) {
			synchronized (SportQStartPageAPI.class) {
				sportQStartPageAPI = new SportQStartPageAPI();
			}
		}
		mContext = context;
		return sportQStartPageAPI;
	}

	/**
	 * 生成本机的UUID（调用方保存到SharedPreferences后一直沿用）
	 */
	public String getUuid() {
		// Each call returns a fresh random 36-character value, so calling it again never gives
		// back a value saved earlier.
		return UUID.randomUUID().toString();
	}

	/**
	 * 取得广告监测链接，由MonitorLinkHandler存入MonitorLinkTool
	 */
	public synchronized void get_ad(final SportQApiCallBack.GetAdvertisementUrlListener mListener) {
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("strUserId", SportQApplication.getInstance().getUserID());
		client.post(FunctionOfUrl.getURL(Function.AD_MONI), params,
				new MonitorLinkHandler(Function.AD_MONI, params) {
					@Override
					public void setResult(MonitorLinkResult monitorLinkResult) {
						if (mListener != null) {
							mListener.reqSuccess(monitorLinkResult);
						}
					}

					@Override
					public void onFailure(Throwable error) {
						if (mListener != null) {
							mListener.reqFail();
						}
					}
				});
	}

	/**
	 * 上报用户活跃度，取得广告以及字典表数据
	 * 
	 * @param strDeviceId 设备UUID
	 * @param strNet 网络类型
	 * @param strMbVer 版本号
	 * @param strDictVersion 本地字典表版本
	 */
	public synchronized void getSi_al(String strDeviceId, String strNet, String strMbVer,
			String strDictVersion, final SportQApiCallBack.GetAcDegreeAdandDicListener mListener) {
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		// 未登录时以888888888标识
		if (StringUtils.isEmpty(SportQApplication.getInstance().getUserID())) {
			params.put("strUserId", "888888888");
		} else {
			params.put("strUserId", SportQApplication.getInstance().getUserID());
		}
		params.put("strDeviceId", strDeviceId);
		// strAppName and strMobileType are constants, identical on every report.
		params.put("strAppName", "SPORTQ");
		params.put("strMobileType", "0");
		// The channel comes from the manifest metadata and is "" when absent.
		params.put("strMarket", getMarket());
		params.put("strStyle", Build.MODEL);
		// Screen size is sent as width*height, e.g. "1080*1920".
		params.put("strDist", SportQApplication.displayWidth + "*" + SportQApplication.displayHeight);
		params.put("strNet", strNet);
		params.put("strMbVer", strMbVer);
		// Longitude, latitude and city are read through SharePreferenceUtil with the context set
		// last.
		params.put("strLon", SharePreferenceUtil.getlongitude(mContext));
		params.put("strLat", SharePreferenceUtil.getLatitude(mContext));
		params.put("sObj0", strDictVersion);
		params.put("sObj1", SharePreferenceUtil.getMycity(mContext));
		client.post(FunctionOfUrl.getURL(Function.ACTIVESTATISTICS), params,
				new GetUrlHandler(Function.ACTIVESTATISTICS, params) {
					@Override
					public void setResult(GetUrlResult getUrlResult) {
						// The base handler runs first, so its handling of the result is done
						// before the listener sees it.
						super.setResult(getUrlResult);
						if (mListener != null) {
							mListener.reqSuccess(getUrlResult);
						}
					}

					@Override
					public void onFailure(Throwable error) {
						if (mListener != null) {
							mListener.reqFail();
						}
					}
				});
	}

	/**
	 * 推广渠道统计，返回服务器分配的UUID
	 */
	public synchronized void statisticsDownloadWay(String strUuid,
			final SportQApiCallBack.ChannelStatisticsListener mListener) {
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("sUuid", strUuid);
		params.put("strMarket", getMarket());
		params.put("strDeviceId", SharePreferenceUtil.getMobileUuid(mContext));
		client.post(FunctionOfUrl.getURL(Function.STATISTICSDOWNLOADWAY), params,
				new StatisticsDownloadHandler(Function.STATISTICSDOWNLOADWAY, params) {
					@Override
					public void setResult(StatisticsDownloadResult statisticsDownloadResult) {
						if (mListener == null) {
							return;
						}
						// A response that parses to null counts as a failure, so the listener gets
						// reqFail instead of a null result.
						if (statisticsDownloadResult != null) {
							mListener.reqSuccess(statisticsDownloadResult);
						} else {
							mListener.reqFail();
						}
					}

					@Override
					public void onFailure(Throwable error) {
						if (mListener != null) {
							mListener.reqFail();
						}
					}
				});
	}

	/**
	 * 渠道：清单中的UMENG_CHANNEL，取不到时为空
	 */
	private String getMarket() {
		try {
			ApplicationInfo appInfo = mContext.getPackageManager().getApplicationInfo(
					mContext.getPackageName(), PackageManager.GET_META_DATA);
			if (appInfo.metaData != null) {
				// Any exception, such as a missing package entry, is printed and "" is returned,
				// so the request still goes out with an empty channel.
				return appInfo.metaData.getString("UMENG_CHANNEL", "");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}
}
