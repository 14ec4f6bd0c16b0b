/*
 * Parses a user's register-or-plan response, keyed by rs and lstInf, into a
 * SiteRegisterOrPlanEntity. The entity holds the user's id, name, image, sex and at-fields, plus a
 * list of places, each with its left messages. Both onSuccess overloads go through parse and then
 * setResult. parse catches every exception, reports it through reortError and still returns the
 * result filled so far.
 */
package com.syrotor.json;

import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.http.JsonHttpResponseHandler;
import com.syrotor.model.entity.LevMsgEntity;
import com.syrotor.model.entity.SiteDetailEntity;
import com.syrotor.model.entity.SiteRegisterOrPlanEntity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SiteRegisterOrPlanHandler extends JsonHttpResponseHandler {

	@Override
	public void onSuccess(JSONObject response) {
		setResult(parse(response));
	}

	@Override
	public void onSuccess(String content) {
		try {
			JSONObject jsonMessage = JSONObjectInstrumentation.init(content);
			setResult(parse(jsonMessage));
		} catch (Exception e) {
			// Invalid JSON text is reported here and setResult is skipped; errors while reading
			// fields are reported inside parse instead, and setResult still runs.
			SportQApplication.reortError(e, "SiteRegisterOrPlanHandler", "onSuccess");
		}
	}

	public class SiteRegisterOrPlanResult extends JsonResult {

		SiteRegisterOrPlanEntity entity = new SiteRegisterOrPlanEntity();

		public SiteRegisterOrPlanEntity getEntity() {
			return entity;
		}

		public void setEntity(SiteRegisterOrPlanEntity entity) {
			this.entity = entity;
		}
	}

	/**
	 * The body is empty; the parsed result is only delivered when a subclass overrides this.
	 */
	public void setResult(SiteRegisterOrPlanResult siteRegisterOrPlanResult) {

	}

	public SiteRegisterOrPlanResult parse(JSONObject jsonObject) {
		SiteRegisterOrPlanResult siteRegisterOrPlanResult = new SiteRegisterOrPlanResult();
		try {
			String result = jsonObject.getString("rs");
			siteRegisterOrPlanResult.setResult(result);
			SiteRegisterOrPlanEntity entity = new SiteRegisterOrPlanEntity();
			// Success here is "OK" under the rs key, unlike "SUCCESS" under result in the other
			// handlers; any other value yields an entity with no fields set.
			if ("OK".equals(result)) {
				JSONObject obj = jsonObject.getJSONObject("lstInf");
				entity.setUserid(obj.getString("strUid"));
				entity.setUserName(obj.getString("strUn"));
				entity.setStrUi(obj.getString("strUi"));
				entity.setSex(obj.getString("strSex"));
				entity.setAtRes(obj.getString("atRes"));
				entity.setAtFlg(obj.getString("atFlg"));
				
				ArrayList<SiteDetailEntity> entities = new ArrayList<SiteDetailEntity>();
				JSONArray array = obj.getJSONArray("lstPlace");
				if (array != null && array.length() > 0) {
					for (int i = 0; i < array.length(); i++) {
						SiteDetailEntity pEntity = new SiteDetailEntity();
						JSONObject pObj = array.getJSONObject(i);
						pEntity.setStrCl(pObj.getString("sCol"));
						pEntity.setAddress(pObj.getString("sPcAd"));
						pEntity.setPlaceCd(pObj.getString("strPc"));
						pEntity.setPlaceName(pObj.getString("sPcNm"));
						ArrayList<LevMsgEntity> lentities = new ArrayList<LevMsgEntity>();
						JSONArray lArray = pObj.getJSONArray("lstLMsg");
						if (lArray != null && lArray.length() > 0) {
							for (int j = 0; j < lArray.length(); j++) {
								JSONObject lObj = lArray.getJSONObject(j);
								LevMsgEntity lentity = new LevMsgEntity();
								// The sLMsg value is stored through both setsLMsg and
								// setLevMessage, and sLDt becomes the message time.
								lentity.setsLMsg(lObj.getString("sLMsg"));
								lentity.setLevTime(lObj.getString("sLDt"));
								lentity.setLevMessage(lObj.getString("sLMsg"));
								lentities.add(lentity);
							}
						}
						pEntity.setLevMsgEntities(lentities);
						entities.add(pEntity);
					}

				}
				entity.setLstPlace(entities);
			}
			// setEntity comes last in the try block. An exception anywhere above therefore leaves
			// the default entity from the field initializer in the result, while the result string
			// may already be set.
			siteRegisterOrPlanResult.setEntity(entity);
		} catch (Exception e) {
			SportQApplication.reortError(e, "SiteRegisterOrPlanHandler", "parse");
		}

		return siteRegisterOrPlanResult;
	}

}
