package com.syrotor.activitys;

/**
 * 分享的监听方法
 *
 */
public interface ShareWeiboListener {

	//分享到新浪微博
	public void onShareToSinaBtnClickListener(int position);
	
	//分享到QQ好友
	public void onShareToQQFriBtnClickListener(boolean flag,int position);
	
	//分享到微信好友
	public void onShareToWeichatBtnClickListener(int position);
	
	//分享到朋友圈
	public void onShareToWeichatFriBtnClickListener(int position);
	
	//分享到QQ空间
	public void onShareToQQzoneBtnClickListener(boolean flag,int position);
	
	//分享到手机默认消息
	public void onMobileDefaultMsgBtnClickListener(int position);
	//拷贝链接
	public void onCopyLinkBtnClickListener(int position);
	//删除或举报某条动态
	public void onDeleteOrExpose(int position, boolean isDelete);
}
