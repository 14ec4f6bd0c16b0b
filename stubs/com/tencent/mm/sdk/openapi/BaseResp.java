// Stand-in for the WeChat SDK's answer base: the error code of an answer and the codes the code tests.
package com.tencent.mm.sdk.openapi;

public abstract class BaseResp {

	public interface ErrCode {
		int ERR_OK = 0;
		int ERR_USER_CANCEL = -2;
	}

	public int errCode;
}
