/*
 * Parses a response holding three groups of recommended users, lstSC, lstTp and lstDr, into a
 * GetRegRecomFriendResult. It passes that result to setResult, an empty hook that subclasses
 * override. Both onSuccess paths share parse; the String path builds the JSONObject first and
 * reports malformed text without calling setResult. parse builds each group into its own local
 * list and attaches the lists to the result only after all three groups are read, so a failure
 * anywhere leaves every list on the result null. Each user entry also carries a nested lstIf
 * array, which is turned into GetRegRecomItemEntity objects.
 */
package com.syrotor.json;

import android.util.Log;

import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.http.JsonHttpResponseHandler;
import com.syrotor.http.RequestParams;
import com.syrotor.model.entity.GetRegRecomFriendEntity;
import com.syrotor.model.entity.GetRegRecomItemEntity;
import com.syrotor.network.FunctionOfUrl;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetRegRecomFriendHandler extends JsonHttpResponseHandler {
	public GetRegRecomFriendHandler(FunctionOfUrl.Function url,
			RequestParams params) {

		// Only forwards the endpoint and request parameters; the handler keeps no state of its
		// own.
		super(url, params);
	}

	@Override
	public void onSuccess(JSONObject response) {
		// parse returns null here when the response object itself is null, and that null reaches
		// setResult.
		setResult(parse(response));
	}

	@Override
	public void onSuccess(String response) {
		try {
			// A JSONException here is reported and setResult is not called.
			JSONObject received = JSONObjectInstrumentation.init(response);
			setResult(parse(received));
		} catch (JSONException e) {
			SportQApplication.reortError(e,
					"GetRegRecomFriendHandler", "onSuccess");
		}
	}

	/**
	 * Receives the parsed result, which may be null or carry null lists; the base version does
	 * nothing with it.
	 */
	public void setResult(GetRegRecomFriendResult result) {
	}

	public GetRegRecomFriendResult parse(JSONObject jsonObject) {
		// Stays null when jsonObject is null, so callers of parse must check for it.
		GetRegRecomFriendResult getRegRecomFriendResult = null;
		ArrayList<GetRegRecomFriendEntity> getRegRecomFriendEntityList = null;
		ArrayList<GetRegRecomFriendEntity> getRegRecomFriendEntity02List = null;
		ArrayList<GetRegRecomFriendEntity> getRegRecomFriendEntity03List = null;
		if (null != jsonObject) {
			try {
				getRegRecomFriendResult = new GetRegRecomFriendResult();
				

				// The rs value is discarded; the call only requires the key, and a missing rs
				// throws before any group is read, returning a result with all three lists null.
				jsonObject.getString("rs");
				// Each of the three arrays is required in turn; a missing one throws and skips the
				// groups after it as well as the final assignment of all lists.
				JSONArray lstSCJa = jsonObject.getJSONArray("lstSC");

				// An empty array leaves its list null instead of creating an empty one.
				if (null != lstSCJa && lstSCJa.length() > 0) {// 判断一个集合是否为0，并且不能为空
					getRegRecomFriendEntityList = new ArrayList<GetRegRecomFriendEntity>();// 实体集合
					for (int i = 0; i < lstSCJa.length(); i++) {
						JSONObject JO = lstSCJa.getJSONObject(i);
						GetRegRecomFriendEntity GetRegRecomFriendEntity = new GetRegRecomFriendEntity();

						// Every user must have an lstIf array; it may be empty, which gives an
						// empty image list.
						JSONArray lstIfJa = JO.getJSONArray("lstIf");
						ArrayList<GetRegRecomItemEntity> imgResule = new ArrayList<GetRegRecomItemEntity>();
						for (int j = 0; j < lstIfJa.length(); j++) {
							JSONObject jsonObject2 = lstIfJa.getJSONObject(j);
							// Each lstIf entry needs both sIfid and sIfimg, or the whole parse
							// stops.
							GetRegRecomItemEntity GetRegRecomItemEntity = new GetRegRecomItemEntity();
							GetRegRecomItemEntity.setSportId(jsonObject2
									.getString("sIfid"));
							GetRegRecomItemEntity.setSportImg(jsonObject2
									.getString("sIfimg"));
							imgResule.add(GetRegRecomItemEntity);
						}
						GetRegRecomFriendEntity.setImgResule(imgResule);
						// All these keys are required; one missing key on any user stops the whole
						// parse and discards the groups already built.
						GetRegRecomFriendEntity.setsImg(JO.getString("sImg")); // 用户头像
						GetRegRecomFriendEntity.setSinUn(JO.getString("sinUn")); // 用户名称
						GetRegRecomFriendEntity.setsSex(JO.getString("sSex")); // 性别
						GetRegRecomFriendEntity.setsSign(JO.getString("sSign")); // 签名
						GetRegRecomFriendEntity.setsSys(JO.getString("sSys"));
						GetRegRecomFriendEntity.setStrUn(JO.getString("strUn")); // 昵称
						GetRegRecomFriendEntity.setsUid(JO.getString("sUid"));// 用户id
						GetRegRecomFriendEntity.setAtFlg(JO.getString("atFlg")); // 关注标志
						GetRegRecomFriendEntity.setAtRes(JO.getString("atRes"));
						GetRegRecomFriendEntity.setsRs(JO.getString("sRs"));
						
						getRegRecomFriendEntityList
								.add(GetRegRecomFriendEntity);
						// Logs the entire list built so far on every iteration, so the output
						// grows with each user.
						Log.e("获取的数据0", String.valueOf(getRegRecomFriendEntityList));
					}
				}
				JSONArray lstTpJa = jsonObject.getJSONArray("lstTp");
				if (null != lstTpJa && lstTpJa.length() > 0) {// 判断一个集合是否为0，并且不能为空
					getRegRecomFriendEntity02List = new ArrayList<GetRegRecomFriendEntity>();// 实体集合
					for (int i = 0; i < lstTpJa.length(); i++) {
						JSONObject JO = lstTpJa.getJSONObject(i);
						GetRegRecomFriendEntity GetRegRecomFriendEntity = new GetRegRecomFriendEntity();

						JSONArray lstIfJa = JO.getJSONArray("lstIf");
						ArrayList<GetRegRecomItemEntity> imgResule = new ArrayList<GetRegRecomItemEntity>();
						for (int j = 0; j < lstIfJa.length(); j++) {
							JSONObject jsonObject2 = lstIfJa.getJSONObject(j);
							GetRegRecomItemEntity GetRegRecomItemEntity = new GetRegRecomItemEntity();
							GetRegRecomItemEntity.setSportId(jsonObject2
									.getString("sIfid"));
							GetRegRecomItemEntity.setSportImg(jsonObject2
									.getString("sIfimg"));
							imgResule.add(GetRegRecomItemEntity);
						}
						GetRegRecomFriendEntity.setImgResule(imgResule);
						GetRegRecomFriendEntity.setsImg(JO.getString("sImg")); // 用户头像
						GetRegRecomFriendEntity.setSinUn(JO.getString("sinUn")); // 用户名称
						GetRegRecomFriendEntity.setsSex(JO.getString("sSex")); // 性别
						GetRegRecomFriendEntity.setsSign(JO.getString("sSign")); // 签名
						GetRegRecomFriendEntity.setsSys(JO.getString("sSys"));
						GetRegRecomFriendEntity.setStrUn(JO.getString("strUn")); // 昵称
						GetRegRecomFriendEntity.setsUid(JO.getString("sUid"));// 用户id
						GetRegRecomFriendEntity.setAtFlg(JO.getString("atFlg")); // 关注标志
						GetRegRecomFriendEntity.setAtRes(JO.getString("atRes"));
						GetRegRecomFriendEntity.setsRs(JO.getString("sRs"));

						getRegRecomFriendEntity02List
								.add(GetRegRecomFriendEntity);
						Log.e("获取的数据2", String.valueOf(getRegRecomFriendEntity02List));
					}
				}

				// Built from the same per-user keys as the first two groups.
				JSONArray lstDrJa = jsonObject.getJSONArray("lstDr");
				if (null != lstDrJa && lstDrJa.length() > 0) {// 判断一个集合是否为0，并且不能为空
					getRegRecomFriendEntity03List = new ArrayList<GetRegRecomFriendEntity>();// 实体集合
					for (int i = 0; i < lstDrJa.length(); i++) {
						JSONObject JO = lstDrJa.getJSONObject(i);
						GetRegRecomFriendEntity GetRegRecomFriendEntity = new GetRegRecomFriendEntity();

						JSONArray lstIfJa = JO.getJSONArray("lstIf");
						ArrayList<GetRegRecomItemEntity> imgResule = new ArrayList<GetRegRecomItemEntity>();
						for (int j = 0; j < lstIfJa.length(); j++) {
							JSONObject jsonObject2 = lstIfJa.getJSONObject(j);
							GetRegRecomItemEntity GetRegRecomItemEntity = new GetRegRecomItemEntity();
							GetRegRecomItemEntity.setSportId(jsonObject2
									.getString("sIfid"));
							GetRegRecomItemEntity.setSportImg(jsonObject2
									.getString("sIfimg"));
							imgResule.add(GetRegRecomItemEntity);
						}
						GetRegRecomFriendEntity.setImgResule(imgResule);
						GetRegRecomFriendEntity.setsUid(JO.getString("sUid"));// 用户id
						GetRegRecomFriendEntity.setAtFlg(JO.getString("atFlg")); // 关注标志
						GetRegRecomFriendEntity.setAtRes(JO.getString("atRes"));
						GetRegRecomFriendEntity.setStrUn(JO.getString("strUn")); // 昵称
						GetRegRecomFriendEntity.setsSex(JO.getString("sSex")); // 性别
						GetRegRecomFriendEntity.setsSign(JO.getString("sSign")); // 签名
						GetRegRecomFriendEntity.setsSys(JO.getString("sSys"));
						GetRegRecomFriendEntity.setsImg(JO.getString("sImg")); // 用户头像
						GetRegRecomFriendEntity.setSinUn(JO.getString("sinUn")); // 用户名称
						GetRegRecomFriendEntity.setAtsRs(JO.getString("sRs"));
						

						getRegRecomFriendEntity03List
								.add(GetRegRecomFriendEntity);
						Log.e("获取的数据3", String.valueOf(getRegRecomFriendEntity03List));
					}
				}
				// 组合返回的参数
				if (null != getRegRecomFriendEntityList) {
					// Reached only when all three arrays were read without error; a group that was
					// empty gets null here, never an empty list.
					getRegRecomFriendResult.setEntityList(getRegRecomFriendEntityList);
				} else {
					getRegRecomFriendResult.setEntityList(null);
				}
				if (null != getRegRecomFriendEntity02List) {
					getRegRecomFriendResult
							.setEntity02List(getRegRecomFriendEntity02List);
				} else {
					getRegRecomFriendResult.setEntity02List(null);
				}
				if (null != getRegRecomFriendEntity03List) {
					getRegRecomFriendResult
							.setEntity03List(getRegRecomFriendEntity03List);
				} else {
					getRegRecomFriendResult.setEntity03List(null);
				}
			} catch (Exception e) {
				SportQApplication.reortError(e, "GetRegRecomFriendHandler",
						"parse");
			}
		}
		// Non-null whenever the input was non-null, even after a caught exception.
		return getRegRecomFriendResult;

	}

	public class GetRegRecomFriendResult extends JsonResult {
		/**
		 * Each list is null when its group was empty or parsing failed, so readers of the getters
		 * need a null check.
		 */
		private ArrayList<GetRegRecomFriendEntity> entityList;
		private ArrayList<GetRegRecomFriendEntity> entity02List;
		private ArrayList<GetRegRecomFriendEntity> entity03List;

		public ArrayList<GetRegRecomFriendEntity> getEntityList() {
			return entityList;
		}

		public void setEntityList(
				ArrayList<GetRegRecomFriendEntity> mGetRegRecomFriendEntity) {
			this.entityList = mGetRegRecomFriendEntity;
		}

		public ArrayList<GetRegRecomFriendEntity> getEntity02List() {
			return entity02List;
		}

		public void setEntity02List(
				ArrayList<GetRegRecomFriendEntity> entity02List) {
			this.entity02List = entity02List;
		}

		public ArrayList<GetRegRecomFriendEntity> getEntity03List() {
			return entity03List;
		}

		public void setEntity03List(
				ArrayList<GetRegRecomFriendEntity> entity03List) {
			this.entity03List = entity03List;
		}

	}
}
