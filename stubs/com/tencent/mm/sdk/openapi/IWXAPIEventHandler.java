// Stand-in for the WeChat SDK's callback: told each request and answer that WeChat hands back.
package com.tencent.mm.sdk.openapi;

public interface IWXAPIEventHandler {

	void onReq(BaseReq req);

	void onResp(BaseResp resp);
}
