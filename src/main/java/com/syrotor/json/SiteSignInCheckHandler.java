/*
 * Reads a venue sign-in reply into a result object held in a field, so every parse call on one
 * handler returns and overwrites that same instance.
 */
package com.syrotor.json;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 场馆签到
 */
public class SiteSignInCheckHandler implements JsonHandler {
	public class SiteSignInCheckResult extends JsonResult {
	}

	SiteSignInCheckResult siteSignInCheckResult=new SiteSignInCheckResult();
	@Override
	public SiteSignInCheckResult parse(JSONObject jObject) throws JSONException {
		String rs = jObject.getString("result");
		siteSignInCheckResult.setResult(rs);
		if (rs==null || "".equals(rs)) {

		} else {
			siteSignInCheckResult.setMessage(jObject.getString("message"));
		}
		return siteSignInCheckResult;
	}
}
