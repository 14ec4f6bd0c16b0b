/*
 * Callback pair for a request: reqSuccess receives a JSONObject and reqFail carries no data.
 */
package com.syrotor.api;

import org.json.JSONObject;

public interface SportApiRequestListenerUtil {
    void reqSuccess(JSONObject jsonObject);// 请求成功执行的回调

    void reqFail();// 请求失败执行的回调
}
