/*
 * Reads only the result string of a password-reset response into a single JsonResult that every
 * parse call reuses and returns.
 */
package com.syrotor.json;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 密码重置，Handler
 */
public class PwdResetHandler implements JsonHandler
{
	JsonResult pwdReset = new JsonResult();
	
    @Override
    public JsonResult parse(JSONObject jsonObject) throws JSONException
    {
    	String result = jsonObject.getString("result");
    	pwdReset.setResult(result);
        return pwdReset;
    }
}
