/*
 * Reads the result of a reply into one JsonResult reused on every call. On "FAIL", complainId is
 * read as an int and stored as message text, so 42 becomes "42".
 */
package com.syrotor.json;

import org.json.JSONException;
import org.json.JSONObject;

public class ExposeUserHandler implements JsonHandler {

    JsonResult jsonResult = new JsonResult();

    @Override
    public JsonResult parse(JSONObject jsonObject) throws JSONException {
        String result = jsonObject.getString("result");
        jsonResult.setResult(result);
        if("FAIL".equals(result)){
        	jsonResult.setMessage(""+jsonObject.getInt("complainId"));
        }
        return jsonResult;
    }
}
