/*
 * Receives a request's outcome: reqSuccess with the parsed JsonResult, or reqFail with no data.
 */
package com.syrotor.api;

import com.syrotor.json.JsonResult;

public interface SportApiRequestListener {
	void reqSuccess(JsonResult t);
	void reqFail();
}
