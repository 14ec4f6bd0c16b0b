/*
 * Parses a feed reply into a GetCmtEntityAndLikeListResult holding topic labels and feed posts,
 * then passes it to setResult. The reply must have "rs" equal to "SUCCESS" and an "lstSi" object
 * containing "lstTpcLabs" topics and "lstSpt" posts. Topics are read first, then posts with their
 * nested friend and image arrays. The string path converts text to a JSONObject first and reports
 * a conversion error instead of calling setResult.
 */
package com.syrotor.json;

import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.http.JsonHttpResponseHandler;
import com.syrotor.http.RequestParams;
import com.syrotor.model.entity.FriendEntity;
import com.syrotor.model.entity.ImageEntity;
import com.syrotor.model.entity.MainEntity;
import com.syrotor.model.entity.TopicEntity;
import com.syrotor.network.FunctionOfUrl;
import com.syrotor.utils.LogUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：朋友圈流文件
 *模块：朋友圈模块
*/
public class GetCmtEntityAndLikeListHandler1 extends JsonHttpResponseHandler {
	/**
	 * Passes the request function and parameters to the base handler.
	 */
	public GetCmtEntityAndLikeListHandler1(FunctionOfUrl.Function url,
			RequestParams params) {
		super(url, params); 
	}

	@Override
	public void onSuccess(JSONObject jsonObject) {
		setResult(parse(jsonObject));
	}

	@Override
	public void onSuccess(String jsonString) {
		try {
			JSONObject response = JSONObjectInstrumentation.init(jsonString);
			setResult(parse(response));
		} catch (JSONException e) {
			SportQApplication.reortError(e, "GetCmtEntityAndLikeListHandler1",
					"onSuccess");
		}
	}

	/**
	 * Only logs a fixed debug message; the parsed feed is dropped unless an override handles it.
	 */
	public void setResult(
			GetCmtEntityAndLikeListResult getCmtEntityAndLikeListResult) {
		LogUtils.d("返回主页数据的结果集", "返回成功");
	}

	public GetCmtEntityAndLikeListResult parse(JSONObject jsonObject) {
		GetCmtEntityAndLikeListResult getCmtEntityAndLikeListResult = null;
		try {
			String result = jsonObject.getString("rs");
			// This check is for "SUCCESS" rather than "OK"; any other value, or a missing "rs"
			// key, makes parse return null.
			if ("SUCCESS".equals(result)) {
				getCmtEntityAndLikeListResult = new GetCmtEntityAndLikeListResult();
				getCmtEntityAndLikeListResult.setResult(result);
				JSONObject obj = jsonObject.getJSONObject("lstSi");
				ArrayList<MainEntity> mainPgEntities = new ArrayList<MainEntity>();
				JSONArray cmtEntityObjArray = obj.getJSONArray("lstSpt");
				// Both arrays are fetched before either loop, so a missing "lstTpcLabs" fails the
				// whole parse even when posts are present.
				JSONArray tompicObjArray = obj.getJSONArray("lstTpcLabs");
				

				if (tompicObjArray != null && tompicObjArray.length() > 0) {
					ArrayList<TopicEntity> topList = new ArrayList<TopicEntity>();
					for (int i = 0; i < tompicObjArray.length(); i++) {
						TopicEntity entity = new TopicEntity();
						JSONObject tObj = tompicObjArray.getJSONObject(i);
						entity.setsBUrl(tObj.getString("sBUrl"));
						entity.setTpcLbl(tObj.getString("tpcLbl"));
						// Several reply keys map to differently named setters: "sLesFlag" to
						// setSptFlg, "sTpTitle" to setsLesT, "sLesUrl" to setsLesLnk and
						// "sSptType" to setsType.
						entity.setSptFlg(tObj.getString("sLesFlag"));
						entity.setsLesT(tObj.getString("sTpTitle"));
						entity.setsTpCon(tObj.getString("sTpCon"));
						entity.setsBigImg(tObj.getString("sBigImg"));
						entity.setsLesLnk(tObj.getString("sLesUrl"));
						entity.setsType(tObj.getString("sSptType"));
						entity.setsIcon(tObj.getString("sIcon"));
						entity.setsPtId(tObj.getString("sPtId"));
						topList.add(entity);
					}
					// Replaces the default empty list only when at least one topic exists, so a
					// result from parse never has a null topic list.
					getCmtEntityAndLikeListResult.setTompicList(topList);
				}

				if (cmtEntityObjArray != null && cmtEntityObjArray.length() > 0) {

					for (int i = 0; i < cmtEntityObjArray.length(); i++) {
						// A fresh list is made for each post, so posts never share friend entries;
						// a post with no friends gets an empty list.
						ArrayList<FriendEntity> friEntities = new ArrayList<FriendEntity>();
						JSONObject cmtEntityObj = cmtEntityObjArray
								.getJSONObject(i);
						MainEntity entity = new MainEntity();
						// getInt throws for a value that is not numeric, which aborts the whole
						// feed.
						entity.setsCal(cmtEntityObj.getInt("calorie"));
						entity.setsCmN(cmtEntityObj.getInt("cmtCount"));
						entity.setsDis(cmtEntityObj.getString("distance"));
						entity.setsCost(cmtEntityObj.getInt("costtime"));
						entity.setsFeel(cmtEntityObj.getString("feeling"));
						JSONArray friObjArray = cmtEntityObj
								.getJSONArray("friendEntities");
						for (int j = 0; j < friObjArray.length(); j++) {
							JSONObject friObj = friObjArray.getJSONObject(j);
							FriendEntity friEntity = new FriendEntity();
							friEntity.setFriendId(friObj.getString("sUid"));
							friEntity.setFriendName(friObj.getString("sUn"));
							friEntities.add(friEntity);

						}
						entity.setFdEnts(friEntities);
						entity.setUserPhotoUrl(cmtEntityObj
								.getString("imageUrl"));
						entity.setsIpD(cmtEntityObj.getString("inputDate"));
						entity.setsLn(cmtEntityObj.getInt("likeCount"));
						entity.setsLoc(cmtEntityObj.getString("location"));
						entity.setStrPlanLabel(cmtEntityObj.getString("sPlan"));

						JSONArray imgs = cmtEntityObj.getJSONArray("lstImg");
						// Images are attached only when the post has at least one; otherwise
						// setLstImg is never called for that post.
						if (imgs != null && imgs.length() > 0) {
							ArrayList<ImageEntity> urlEntity = new ArrayList<ImageEntity>();
							for (int k = 0; k < imgs.length(); k++) {
								JSONObject imgObj = imgs.getJSONObject(k);
								ImageEntity imgEntity = new ImageEntity();
								imgEntity.setBigImg(imgObj.getString("sBImg"));
								imgEntity.setMidImg(imgObj.getString("sMImg"));
								imgEntity.setSmallImg(imgObj.getString("sSImg"));
								urlEntity.add(imgEntity);
							}
							entity.setLstImg(urlEntity);
						}
						entity.setsPCd(cmtEntityObj.getString("strPlaceCd"));
						entity.setSptTp(cmtEntityObj.getString("sportType"));
						entity.setsTpImg(cmtEntityObj
								.getString("sportTypeImg"));
						entity.setsInfId(cmtEntityObj.getString("sptInfoId"));
						entity.setsUid(cmtEntityObj.getString("userId"));
						entity.setUserName(cmtEntityObj.getString("userName"));
						entity.setVdFlg(cmtEntityObj.getString("vdFlg"));
						entity.setVdImg(cmtEntityObj.getString("vdImg"));
						entity.setVdUrl(cmtEntityObj.getString("vdUrl"));
						entity.setdSrc(cmtEntityObj.getString("dSrc"));
						entity.setsLike(cmtEntityObj.getString("strInfoLikeFlg"));
						entity.setsCity(cmtEntityObj.getString("strCity"));
						entity.setsPtn(cmtEntityObj.getString("strProportion"));
						entity.setAtRes(cmtEntityObj.getString("atRes"));
						entity.setAtFlg(cmtEntityObj.getString("atFlg"));

						entity.setLesTC(cmtEntityObj.getString("lesTC"));
						entity.setLesLL(cmtEntityObj.getString("lesLL"));
						entity.setLesBI(cmtEntityObj.getString("lesBI"));
						entity.setLesICI(cmtEntityObj.getString("lesICI"));
						entity.setLesTT(cmtEntityObj.getString("lesTT"));
						entity.setSptDt(cmtEntityObj.getString("sportTime"));
						
						mainPgEntities.add(entity);
					}
					// Set only after every post is read, so one bad post leaves the feed list at
					// its empty default while an already parsed topic list is kept.
					getCmtEntityAndLikeListResult
							.setMainPgDateEntites(mainPgEntities);
				}
			}
		} catch (Exception e) {
			// Catches any exception; the result returned is then the partly filled object created
			// above, with its result string set.
			SportQApplication.reortError(e, "GetCmtEntityAndLikeListHandler1",
					"parse");
		}
		return getCmtEntityAndLikeListResult;
	}

	public class GetCmtEntityAndLikeListResult extends JsonResult {
		/**
		 * Both lists start empty, so when parse returns a result, callers can iterate them without
		 * a null check.
		 */
		ArrayList<MainEntity> mainPgDateEntites = new ArrayList<MainEntity>();
		ArrayList<TopicEntity> tompicList = new ArrayList<TopicEntity>();

		public ArrayList<TopicEntity> getTompicList() {
			return tompicList;
		}

		public void setTompicList(ArrayList<TopicEntity> tompicList) {
			this.tompicList = tompicList;
		}

		public ArrayList<MainEntity> getMainPgDateEntites() {
			return mainPgDateEntites;
		}

		public void setMainPgDateEntites(
				ArrayList<MainEntity> mainPgDateEntites) {
			this.mainPgDateEntites = mainPgDateEntites;
		}
	}

}
