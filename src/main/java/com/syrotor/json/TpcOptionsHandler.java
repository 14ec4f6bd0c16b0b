/*
 * Parses the topic feed response into a TpcOptionsResult. It holds the "rs" status, a list of
 * MainPgDateEntity posts with their friend lists, and three strings from the wrapping object. Both
 * onSuccess overloads go through parse and then setResult, whose base version only logs.
 * Exceptions during parsing are reported rather than thrown, so parse always returns a result
 * object, possibly only partly filled.
 */
package com.syrotor.json;

import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.http.JsonHttpResponseHandler;
import com.syrotor.http.RequestParams;
import com.syrotor.model.entity.FriendEntity;
import com.syrotor.model.entity.MainPgDateEntity;
import com.syrotor.network.FunctionOfUrl;
import com.syrotor.utils.LogUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TpcOptionsHandler extends JsonHttpResponseHandler {

	/**
	 * Passes the request function and parameters through unchanged to the base handler.
	 */
	public TpcOptionsHandler(FunctionOfUrl.Function url, RequestParams param) {
		super(url, param);

	}

	@Override
	public void onSuccess(JSONObject jsonObject) {
		setResult(parse(jsonObject));
	}

	@Override
	public void onSuccess(String jsonString) {
		// A body that is not a JSON object is reported under "onSuccess", and setResult is
		// skipped.
		try {
			JSONObject _jsonObject = JSONObjectInstrumentation.init(jsonString);

			TpcOptionsResult tpcOptionsResult = parse(_jsonObject);

			setResult(tpcOptionsResult);

		} catch (JSONException e) {

			SportQApplication.reortError(e, "TpcOptionsHandler", "onSuccess");
		}
	}

	public void setResult(TpcOptionsResult tpcOptionsResult) {
		LogUtils.d("返回话题数据的结果集", "返回成功");
	}

	public TpcOptionsResult parse(JSONObject jsonObject) {

		TpcOptionsResult tpcOptionsResult = new TpcOptionsResult();
		try {
			ArrayList<MainPgDateEntity> tpcPgEntities = new ArrayList<MainPgDateEntity>();

			String result = jsonObject.getString("rs");
			// The status is stored before anything else, so a result whose later parsing fails
			// still tells the caller which branch the server reported.
			tpcOptionsResult.setResult(result);
			if ("SUCCESS".equals(result)) {

				// The response nests the array under the same "tpcLst" key, inside an object of
				// that name, alongside the "sBUrl", "sMUrl" and "sStype" strings.
				JSONObject jsonObj = jsonObject.getJSONObject("tpcLst");
				if (jsonObj != null) {
					JSONArray mainObjArray = jsonObj.getJSONArray("tpcLst");
					String tempBUrl = jsonObj.getString("sBUrl");
					String tempMUrl = jsonObj.getString("sMUrl");
					String tempSType = jsonObj.getString("sStype");
					// An empty array skips the loop but still stores an empty list and the three
					// strings below.
					if (mainObjArray != null && mainObjArray.length() > 0) {

						for (int i = 0; i < mainObjArray.length(); i++) {
							// A fresh friend list is built per topic, so entries never share one
							// list.
							ArrayList<FriendEntity> friEntities = new ArrayList<FriendEntity>();
							JSONObject obj = mainObjArray.getJSONObject(i);
							MainPgDateEntity entity = new MainPgDateEntity();

							JSONArray friObjArray = obj
									.getJSONArray("friendEntities");

							for (int j = 0; j < friObjArray.length(); j++) {
								JSONObject friObj = friObjArray.getJSONObject(j);
								FriendEntity friEntity = new FriendEntity();
								friEntity.setFriendId(friObj.getString("userId"));
								friEntity.setFriendName(friObj.getString("userName"));
								friEntity.setThumburl(friObj.getString("userPhoto"));
								friEntities.add(friEntity);
							}

							entity.setFriends(friEntities);

							// The numeric fields use getInt and getDouble, which throw on missing
							// or non-numeric values. The catch at the end of parse reports that
							// and ends the parsing.
							entity.setCalorie(obj.getInt("calorie"));
							entity.setCmtCount(obj.getInt("cmtCount"));
							entity.setDistance(obj.getDouble("distance"));
							entity.setCostTime(obj.getInt("costtime"));
							entity.setFeeling(obj.getString("feeling"));
							entity.setUserPhotoUrl(obj.getString("imageUrl"));
							entity.setInputDate(obj.getString("inputDate"));
							entity.setLikeCount(obj.getInt("likeCount"));
							entity.setLocation(obj.getString("location"));
							entity.setPlaceCd(obj.getString("strPlaceCd"));
							entity.setPrivateFlag(obj.getString("privateFlag"));
							entity.setSportStatus(obj.getString("sportStatus"));
							entity.setSportTime(obj.getString("sportTime"));
							entity.setSportType(obj.getString("sportType"));
							entity.setSportTypeImg(obj.getString("sportTypeImg"));
							entity.setSptInfoId(obj.getString("sptInfoId"));
							entity.setUserId(obj.getString("userId"));
							entity.setUserName(obj.getString("userName"));
							entity.setBiguserPhotoUrl(obj
									.getString("biguserPhotoUrl"));
							entity.setSmalluserPhotoUrl(obj
									.getString("smalluserPhotoUrl"));
							entity.setMiduserPhotoUrl(obj
									.getString("miduserPhotoUrl"));
							entity.setLikeFlag(obj.getString("strInfoLikeFlg"));
							entity.setPubCity(obj.getString("strCity"));
							entity.setStrProportion(obj.getString("strProportion"));
							entity.setStrSex(obj.getString("strSex"));
							entity.setVdFlg(obj.getString("vdFlg"));
							entity.setHotOptionsInfoFlg(obj.getString("strHotType"));
							entity.setAtRes(obj.getString("atRes"));
							entity.setAtFlg(obj.getString("atFlg"));

							entity.setLesBI(obj.getString("lesBI"));
							entity.setLesLL(obj.getString("lesLL"));
							entity.setLesTC(obj.getString("lesTC"));
							tpcPgEntities.add(entity);
						}

					}
					// These are set only after every topic has parsed. A failure inside the loop
					// leaves the defaults, an empty list and empty strings, while keeping the
					// status.
					tpcOptionsResult.setTpcPgDateEntites(tpcPgEntities);
					tpcOptionsResult.setStrBUrl(tempBUrl);
					tpcOptionsResult.setStrMUrl(tempMUrl);
					tpcOptionsResult.setStrSType(tempSType);
				}
			} else {
				// On any status other than "SUCCESS", the server's "message" is copied. If that
				// key is missing, the exception is reported and only the status is kept.
				String message = jsonObject.getString("message");
				tpcOptionsResult.setMessage(message);
			}

		} catch (Exception ex) {
			// Catches Exception rather than only JSONException, so runtime errors thrown while
			// mapping fields are reported under "parse" too.
			SportQApplication.reortError(ex, "TpcOptionsHandler", "parse");
		}
		return tpcOptionsResult;

	}

	/**
	 * The fields start as an empty list and empty strings, so the getters return non-null values
	 * unless a setter is given null.
	 */
	public class TpcOptionsResult extends JsonResult {

		ArrayList<MainPgDateEntity> tpcPgDateEntites = new ArrayList<MainPgDateEntity>();
		String strBUrl = "";
		String strMUrl = "";
		String strSType = "";

		public ArrayList<MainPgDateEntity> getTpcPgDateEntites() {
			return tpcPgDateEntites;
		}

		public void setTpcPgDateEntites(
				ArrayList<MainPgDateEntity> tpcPgDateEntites) {
			this.tpcPgDateEntites = tpcPgDateEntites;
		}

		public String getStrBUrl() {
			return strBUrl;
		}

		public void setStrBUrl(String strBUrl) {
			this.strBUrl = strBUrl;
		}

		public String getStrMUrl() {
			return strMUrl;
		}

		public void setStrMUrl(String strMUrl) {
			this.strMUrl = strMUrl;
		}

		public String getStrSType() {
			return strSType;
		}

		public void setStrSType(String strSType) {
			this.strSType = strSType;
		}

	}

}
