/*
 * Parses a response that carries a result code and a list of user image records into a
 * UserInfoEntiy holding up to four image URLs. Both onSuccess overloads feed parse, and parse's
 * ResetInfoResult goes to setResult, which here only logs. The result object and the entity are
 * fields reused across calls, so one handler instance returns the same ResetInfoResult every time
 * it parses.
 */
package com.syrotor.json;

import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.http.JsonHttpResponseHandler;
import com.syrotor.http.RequestParams;
import com.syrotor.model.entity.UserInfoEntiy;
import com.syrotor.network.FunctionOfUrl;
import com.syrotor.utils.LogUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResetInfoHandler extends JsonHttpResponseHandler {
	ResetInfoResult jsonResult = new ResetInfoResult();
	/**
	 * Stays null unless a SUCCESS response has at least one image record. Once set, it is kept by
	 * later parses that bring no images.
	 */
	UserInfoEntiy entity = null;
	public ResetInfoHandler() {
	}

	public ResetInfoHandler(FunctionOfUrl.Function url, RequestParams params) {
		super(url, params);
	}
	
	@Override
	public void onSuccess(JSONObject jsonObject) {
		setResult(parse(jsonObject));
	}
	@Override
	public void onSuccess(String jsonObject) {
		try {
			// Malformed text throws JSONException, which is reported, and setResult is then
			// skipped.
			JSONObject obj = JSONObjectInstrumentation.init(jsonObject);
			setResult(parse(obj));
		} catch (JSONException e) {
			SportQApplication.reortError(e, "ResetInfoHandler","onSuccess");
		}
	}

	public void setResult(ResetInfoResult resetInfoResult) {
		LogUtils.d("返回主页数据的结果集", "返回成功");
	}

	public ResetInfoResult parse(JSONObject jsonObject) {
		try {
			String result = jsonObject.getString("result");
			jsonResult.setResult(result);
			if("SUCCESS".equals(result)){
				JSONArray arr = jsonObject.getJSONArray("lstEntImg");
				if (arr != null && arr.length() > 0) {
					entity = new UserInfoEntiy();
					for (int j = 0; j < arr.length(); j++) {
						JSONObject obj = arr.getJSONObject(j);
						// Each record fills a URL only on an exact size flag and row number pair:
						// flag 1 with row 1 gives the large URL, 3 with 2 the image URL, 0 with 3
						// the thumbnail and 2 with 10 the background. Any other pair is skipped.
						if ("1".equals(obj.getString("strUsrImgSizeFlag"))
								&& obj.getInt("imgRowNum") == 1)
							entity.setLargeurl(obj.getString("strUsrImgUrl"));
						if ("3".equals(obj.getString("strUsrImgSizeFlag"))
								&& obj.getInt("imgRowNum") == 2)
							entity.setImageurl(obj.getString("strUsrImgUrl"));
						if ("0".equals(obj.getString("strUsrImgSizeFlag"))
								&& obj.getInt("imgRowNum") == 3)
							entity.setThumburl(obj.getString("strUsrImgUrl"));
						if ("2".equals(obj.getString("strUsrImgSizeFlag"))
								&& obj.getInt("imgRowNum") == 10)
							entity.setBgurl(obj.getString("strUsrImgUrl"));
					}
				}
			}
		} catch (JSONException e) {
			SportQApplication.reortError(e, "ResetInfoHandler","parse");
		}
		jsonResult.setEntity(entity);
		return jsonResult;
	}

	public class ResetInfoResult extends JsonResult {
		private UserInfoEntiy entity;

		public UserInfoEntiy getEntity() {
			return entity;
		}

		public void setEntity(UserInfoEntiy entity) {
			this.entity = entity;
		}
	}

}
