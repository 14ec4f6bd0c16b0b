/*
 * Package-private chat callback that passes an integer response type and an untyped payload.
 */
package com.syrotor.activitys.new_chatting;

/**
 * 聊天界面用到的数据回调
 * **/
interface ChatCallbackListener {
	public void onResponse(int resopnseType, Object responseObject);
}
