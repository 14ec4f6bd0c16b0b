package com.syrotor.activitys.weibo;

/**
 * 三方平台的应用参数
 */
public class ConstantS {
	// 小米帐号开放平台的AppID
	public static final long XiaoMiAppID = 0L;
}
