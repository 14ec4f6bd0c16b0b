/*
 * Parses a home-feed response into a MainPgDateResult holding a list of MainEntity posts and, when
 * sP0 is "1", the profile owner's UserInfoEntiy. Both onSuccess overloads reduce the body to a
 * string, parse it through serviceParse with the sP0 given at construction, and pass the result
 * plus the raw text to setResult, which here only logs. Parse errors go to
 * SportQApplication.reortError, and whatever the result held at that point is returned.
 */
package com.syrotor.json;

import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.http.JsonHttpResponseHandler;
import com.syrotor.http.RequestParams;
import com.syrotor.model.entity.MainEntity;
import com.syrotor.model.entity.UserInfoEntiy;
import com.syrotor.network.FunctionOfUrl;
import com.syrotor.utils.LogUtils;
import com.syrotor.utils.StringUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MainPgDateHandler extends JsonHttpResponseHandler {

	/**
	 * Decides whether parse also reads the sPeInf profile block; only "1" does. The no-argument
	 * constructor leaves it null, so that instance never reads the profile.
	 */
	private String sP0;

	public MainPgDateHandler(FunctionOfUrl.Function function, RequestParams requestParams,String sP0) {
		super(function, requestParams);
		this.sP0 = sP0;
	}

	public MainPgDateHandler() {
	}

	@Override
	public void onSuccess(JSONObject jsonObject) {
		// For a non-null argument the instanceof test is true, so both ternaries take the
		// JSONObjectInstrumentation.toString branch and the object is serialised twice, once to
		// parse and once as the raw text for setResult.
		setResult(serviceParse(!(jsonObject instanceof JSONObject)?
				jsonObject.toString():JSONObjectInstrumentation.toString(jsonObject)),(!(jsonObject instanceof JSONObject)?
						jsonObject.toString():JSONObjectInstrumentation.toString(jsonObject)));
	}
	
	@Override
	public void onSuccess(String jsonObject) {
		setResult(serviceParse(jsonObject),jsonObject);
	}

	/**
	 * Receives the parsed result and the raw response text; this version only logs, so subclasses
	 * override it to use either.
	 */
	public void setResult(MainPgDateResult mainPgDateResult1,String jsonObject) {
		LogUtils.d("返回主页数据的结果集", "返回成功");
	}

	public MainPgDateResult parse(String strObj,String sP0){

		MainPgDateResult mainPgDateResult = new MainPgDateResult();

		try {
			JSONObject jsonObject = JSONObjectInstrumentation.init(strObj);
			// rs and hasN are both required: if either is missing, the catch returns a result with
			// no result string set.
			String result = jsonObject.getString("rs");
			mainPgDateResult.setDataFlg(jsonObject.getString("hasN"));
			mainPgDateResult.setResult(result);
			if ("OK".equals(result)) {
				if("1".equals(sP0)){
					JSONObject sPeInf = jsonObject.getJSONObject("sPeInf");
					if(sPeInf!=null){
						UserInfoEntiy userEntity = new  UserInfoEntiy();
						userEntity.getSPeInf(userEntity,sPeInf);
						mainPgDateResult.setEntity(userEntity);
						// 没有发表过的用户也得到（空的）列表，个人信息随之交给调用方
						mainPgDateResult.setNewMainEntities(new ArrayList<MainEntity>());
					}
				}
				// A missing lstHp throws and ends the parse, but a profile already set above stays
				// in the result.
				JSONArray jsonArray = jsonObject.getJSONArray("lstHp");
				if (jsonArray != null && jsonArray.length() > 0) {
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject object = jsonArray.getJSONObject(i);
						MainEntity mainEntity = new MainEntity();
						mainEntity.setsLike(object.getString("sLike")); //当前是否已经赞过该脉动
						mainEntity.setUserName(object.getString("sUn"));
						mainEntity.setUserPhotoUrl(object.getString("sUImg"));
						mainEntity.setAtFlg(object.getString("sAflg"));
						mainEntity.setsCmFg(object.getString("sCmFg"));
						// Like and comment counts arrive as strings; a value StringUtils.isNull
						// treats as empty becomes 0, while a non-numeric one makes Integer.valueOf
						// throw, dropping this post and all later ones but keeping earlier ones.
						String sLn = object.getString("sLn");
						if(!StringUtils.isNull(sLn)){
							mainEntity.setsLn(Integer.valueOf(sLn)); //该条脉动的赞数目
						}else{
							mainEntity.setsLn(0);
						}
						String sCmn = object.getString("sCmn");
						if(!StringUtils.isNull(sCmn)){
							mainEntity.setsCmN(Integer.valueOf(sCmn));
						}else{
							mainEntity.setsCmN(0); //该条脉动的回复数
						}
						// Card and plan fields use optString, so a post without them gets ""
						// instead of stopping the parse.
						mainEntity.setcType(object.optString("cType"));
						mainEntity.setcTitle(object.optString("cTitle"));
						mainEntity.setcUrl(object.optString("cUrl"));
						mainEntity.setcImg(object.optString("cImg"));

						mainEntity.setPlanId(object.optString("planId"));

						mainEntity.setsPType(object.optString("sPType"));

						JSONObject jsonObject2 = object.getJSONObject("entSi");
						mainEntity.setEntSi(mainEntity, jsonObject2);
						JSONArray jsonArray2 = object.getJSONArray("lstCmt");
						mainEntity.setEntCi(jsonArray2);
						JSONArray jsonArray3 = object.getJSONArray("lstLike");
						mainEntity.setEntLki(jsonArray3);
						// sNwNum sits at the top level of the response and is attached only to the
						// first post, index 0.
						if(i==0){
							mainEntity.setsNwNum(jsonObject.getString("sNwNum"));
						}
						mainPgDateResult.addNewMainEntities(mainEntity);
					}
				}
			} else {
				String message = jsonObject.getString("message");
				mainPgDateResult.setMessage(message);
			}
		} catch (Exception e) {
			SportQApplication.reortError(e,
					"MainPgDateHandler", "parse");
		}
		return mainPgDateResult;
	}

	/**
	 * Always uses the sP0 stored at construction, so one handler instance parses every response in
	 * the same mode.
	 */
	public MainPgDateResult serviceParse(String strObj) {
		return parse(strObj,sP0);
	}

	public class MainPgDateResult extends JsonResult {

		/**
		 * Empty when lstHp is empty on a home page (sP0 "1"); otherwise stays null when lstHp is empty or rs is not OK, so callers must check for null.
		 */
		ArrayList<MainEntity> newMainEntities;

		UserInfoEntiy entity;

		String dataFlg;

		public UserInfoEntiy getEntity() {
			return entity;
		}

		public void setEntity(UserInfoEntiy entity) {
			this.entity = entity;
		}

		public ArrayList<MainEntity> getNewMainEntities() {
			return newMainEntities;
		}

		public void setNewMainEntities(ArrayList<MainEntity> newMainEntities) {
			this.newMainEntities = newMainEntities;
		}

		public void addNewMainEntities(MainEntity mainEntity) {
			if (newMainEntities == null) {
				newMainEntities = new ArrayList<MainEntity>();
			}
			newMainEntities.add(mainEntity);
		}

		public String getDataFlg() {
			return dataFlg;
		}

		public void setDataFlg(String dataFlg) {
			this.dataFlg = dataFlg;
		}
	}

}
