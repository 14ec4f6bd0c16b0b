package com.syrotor.activitys.find;

/**
 * 对于分享到窗口中的按钮方法
 */
public interface SharePlainListener {

	/**
	 * 删除或曝光
	 */
	void onDeleteOrExpose(int mPosition, boolean isDelete);

	/**
	 * 分享到新浪
	 */
	void onShareToSinaBtnClickListener(int position);

	/**
	 * 分享到微信朋友圈
	 */
	void onShareToWeichatBtnClickListener(int position);
	
	/**
	 * 分享到微信好友
	 */
	void onShareToWeichatFriBtnClickListener(int position);

	/**
	 * 分享到qq空间
	 */
	void onShareToQQzoneBtnClickListener(boolean showThanks,int position);
	
	/**
	 * 分享到qq好友
	 */
	void onShareToQQFriBtnClickListener(boolean showThanks,int position);

	/**
	 * 分享到短信
	 */
	void onMobileDefaultMsgBtnClickListener(int position);

	/**
	 * 复制链接
	 */
	void onCopyLinkBtnClickListener(int position);
}
