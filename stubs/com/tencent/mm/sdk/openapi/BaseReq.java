// Stand-in for the WeChat SDK's request base: the transaction tag that the code sets.
package com.tencent.mm.sdk.openapi;

public abstract class BaseReq {

	public String transaction;
}
