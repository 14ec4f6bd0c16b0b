/*
 * Handles WeChat SDK callbacks: each launch or new intent goes to the shared wx_api handler, which
 * reports results through onResp, and the activity then finishes. A response is acted on only when
 * the stored flag is empty, and a successful login code is passed on for token exchange.
 */
package com.syrotor.wxapi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.syrotor.activitys.BaseActivity;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.api.SportQTriparApi;
import com.syrotor.utils.SharePreferenceUtil;
import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.SendAuth;

import org.apache.commons.lang.StringUtils;

public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler{
	
	/**
	 * Set in onCreate before handleIntent, because onResp reads preferences through it.
	 */
	private Context mContext;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mContext = this;
		SportQApplication.wx_api.handleIntent(getIntent(), this);
		finish();
	}
    

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		SportQApplication.wx_api.handleIntent(intent, this);
		finish();
	}

	@Override
	public void onReq(BaseReq req) {
	}
	
	@Override
	public void onResp(BaseResp resp) {
		
		String sportQFlag = SharePreferenceUtil.getSportQFlag(mContext);
		
		if(StringUtils.isEmpty(sportQFlag)){
			
			try {
				
				// Assumes an auth response; any other type throws ClassCastException, which is
				// only printed below.
				SendAuth.Resp sendAuthResp = (SendAuth.Resp) resp;
				String code = sendAuthResp.token;
				
				switch (resp.errCode) {
				case BaseResp.ErrCode.ERR_USER_CANCEL: // 用户取消
					Toast.makeText(this, "取消授权", Toast.LENGTH_LONG).show();
					finish();
					break;
				case BaseResp.ErrCode.ERR_OK:
					// An OK result with an empty token sends no request.
					if (StringUtils.isNotEmpty(code)) {
						SportQTriparApi.getInstance(mContext).getWeiChatToken(code);
					}
					break;
				default:
					finish();
					break;
				}
				
			} catch (Exception e) {e.printStackTrace();}
		}
	}
}
