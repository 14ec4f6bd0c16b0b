/*
 * Parses a reply holding two contact lists, nFansLst and frdLst, into an InviteTencentFriResult
 * that is passed to setResult. The string overload builds the JSONObject first and only reports a
 * JSONException. Both lists map to SinaWeibo objects with the same fields except the user id key,
 * which is uId in the first list and wbUI in the second.
 */
package com.syrotor.json;

import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.db.orm.entity.SinaWeibo;
import com.syrotor.http.JsonHttpResponseHandler;
import com.syrotor.utils.LogUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InviteTencentFriHandler extends JsonHttpResponseHandler{
	@Override
	public void onSuccess(JSONObject jsonObject) {
		setResult(parse(jsonObject));
	}

	@Override
	public void onSuccess(String jsonObject) {
		try {
			JSONObject obj = JSONObjectInstrumentation.init(jsonObject);
			setResult(parse(obj));
		} catch (JSONException e) {
			SportQApplication.reortError(e, "InviteTencentFriHandler", "onSuccess");
		}
	}

	public void setResult(InviteTencentFriResult groupChatResult) {
		LogUtils.d("返回主页数据的结果集", "返回成功");
	}

	public InviteTencentFriResult parse(JSONObject jsonObject) {
		InviteTencentFriResult result = new InviteTencentFriResult();

		try {
			// The status key here is rs and the success value is OK, unlike the result and SUCCESS
			// used by the other handlers; any other value leaves both lists empty.
			String rs=jsonObject.getString("rs");
			result.setResult(rs);
			if ("OK".equals(rs)) {
				
				//已关注
				ArrayList<SinaWeibo> entities = new ArrayList<SinaWeibo>();
				JSONArray attentionfriArray = jsonObject.getJSONArray("nFansLst");
				if (attentionfriArray != null && attentionfriArray.length() > 0) {
					for (int i = 0; i < attentionfriArray.length(); i++) {
						JSONObject jb = attentionfriArray.getJSONObject(i);
						SinaWeibo entity=new SinaWeibo();
						entity.setWeiboUid(jb.getString("uId"));
						entity.setFriendName(jb.getString("wbfN"));
						entity.setWeiboName(jb.getString("wbFNK"));
						entity.setSex(jb.getString("sex"));
						entity.setLargeurl(jb.getString("hIurl"));
						entities.add(entity);
					}
					// The list is replaced only when the array has entries; otherwise the empty
					// default list stays.
					result.setAttentionfriEntities(entities);
				}


				ArrayList<SinaWeibo> entities1 = new ArrayList<SinaWeibo>();
				// This is read after nFansLst, so if the key is missing the exception leaves the
				// attention list filled and the friend list empty.
				JSONArray friArray = jsonObject.getJSONArray("frdLst");
				if (friArray != null && friArray.length() > 0) {
					for (int i = 0; i < friArray.length(); i++) {
						JSONObject jb = friArray.getJSONObject(i);
						SinaWeibo entity=new SinaWeibo();
						entity.setWeiboUid(jb.getString("wbUI"));
						entity.setFriendName(jb.getString("wbfN"));
						entity.setWeiboName(jb.getString("wbFNK"));
						entity.setSex(jb.getString("sex"));
						entity.setLargeurl(jb.getString("hIurl"));
						entities1.add(entity);
					}
					result.setFriEntities(entities1);
				}
				
			}
		} catch (Exception e) {
			// Reached on any exception, such as a missing key in one entry. Because each setter
			// runs after its loop, a bad nFansLst entry leaves both lists empty.
			SportQApplication.reortError(e, "InviteTencentFriHandler", "parse");
		}
		return result;
	}
	
	
	
	
	/**
	 * Both lists start empty, so the getters return an empty list, not null, when rs is not OK or
	 * parsing stops early.
	 */
	public class InviteTencentFriResult extends JsonResult{
		
		ArrayList<SinaWeibo> friEntities = new ArrayList<SinaWeibo>();
		ArrayList<SinaWeibo> attentionfriEntities = new ArrayList<SinaWeibo>();
		
		public ArrayList<SinaWeibo> getAttentionfriEntities() {
			return attentionfriEntities;
		} 

		public void setAttentionfriEntities(ArrayList<SinaWeibo> attentionfriEntities) {
			this.attentionfriEntities = attentionfriEntities;
		}

		public ArrayList<SinaWeibo> getFriEntities() {
			return friEntities;
		}

		public void setFriEntities(ArrayList<SinaWeibo> friEntities) {
			this.friEntities = friEntities;
		}

		
	}
}
