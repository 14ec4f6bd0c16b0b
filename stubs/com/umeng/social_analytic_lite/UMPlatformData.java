// Stand-in for the Umeng share-statistics record: the platform and the sharer's account data that the code fills in.
package com.umeng.social_analytic_lite;

public class UMPlatformData {

	public enum UMeida {
		SINA, WEIXIN, QZONE, RENREN, TENCENT
	}

	public enum GENDER {
		MALE, FEMALE
	}

	private final UMeida meida;
	private final String usid;
	private String weiboId;
	private String name;
	private GENDER gender;

	public UMPlatformData(UMeida meida, String usid) {
		this.meida = meida;
		this.usid = usid;
	}

	public void setWeiboId(String weiboId) {
		this.weiboId = weiboId;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setGender(GENDER gender) {
		this.gender = gender;
	}
}
