/*
 * Parses a user's profile reply into a UserEventResult: the top-level "uid" and the "entPs" object
 * fill a UserInfoEntiy, "lstTpcLab" fills a topic list, and "lstSpt" becomes the profile's list of
 * activity records. Each record also copies the user's name, sex, photo and id from the profile.
 * Both onSuccess overloads run parse and pass the result to setResult, which does nothing here
 * unless overridden. Exceptions are reported through reortError, and the returned result holds
 * whatever was set before the failure.
 */
package com.syrotor.json;

import com.syrotor.activitys.SportQApplication;
import com.syrotor.http.JsonHttpResponseHandler;
import com.syrotor.model.entity.FriendEntity;
import com.syrotor.model.entity.ImageEntity;
import com.syrotor.model.entity.MainEntity;
import com.syrotor.model.entity.MainPgDateEntity;
import com.syrotor.model.entity.TopicEntity;
import com.syrotor.model.entity.UserInfoEntiy;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserEventHandler extends JsonHttpResponseHandler {
	public class UserEventResult extends JsonResult {
		private String uid;
		private UserInfoEntiy entity;
		/**
		 * Starts empty and is replaced only when "lstTpcLab" has entries, so callers get an empty
		 * list rather than null when there are no topics.
		 */
		ArrayList<TopicEntity> tompicList = new ArrayList<TopicEntity>();

		public String getUid() {
			return uid;
		}

		public void setUid(String uid) {
			this.uid = uid;
		}

		public UserInfoEntiy getEntity() {
			return entity;
		}

		public void setEntity(UserInfoEntiy entity) {
			this.entity = entity;
		}

		public ArrayList<TopicEntity> getTompicList() {
			return tompicList;
		}

		public void setTompicList(ArrayList<TopicEntity> tompicList) {
			this.tompicList = tompicList;
		}
	}

	@Override
	public void onSuccess(JSONObject response) {
		setResult(parse(response));

	}
	
	@Override
	public void onSuccess(String content) {
		try {
			JSONObject response = new JSONObject(content);
			setResult(parse(response));
		} catch (JSONException e) {
			SportQApplication.reortError(e, "UserEventHandler", "onSuccess");
		}
		
	}

	/**
	 * Does nothing in this class; a subclass overrides it to use the parsed result.
	 */
	public void setResult(UserEventResult result) {

	}

	public UserEventResult parse(JSONObject jobj) {
		UserEventResult result = new UserEventResult();
		try {
			// A null object skips all parsing and returns a result with null uid and entity and an
			// empty topic list.
			if (jobj != null) {
				UserInfoEntiy entity = new UserInfoEntiy();
				JSONObject entps = jobj.getJSONObject("entPs");
				String uid = jobj.getString("uid");
				result.setUid(uid);
				entity.setCheckDatePower(entps.getString("sAT"));
				entity.setConcern(entps.getString("sCn"));
				entity.setFans(entps.getString("sFn"));
				entity.setLikeCount(entps.getString("sLn"));
				entity.setLocation(entps.getString("sCt"));
				entity.setRelationship(entps.getString("sRs"));
				entity.setSex(entps.getString("sex"));
				entity.setSportOfLike(entps.getString("sLike"));
				entity.setSportTAndR(entps.getString("sSpn"));
				entity.settDistance(entps.getString("sTDis"));
				entity.settKaluli(entps.getString("sTCal"));
				entity.setTotalTime(entps.getString("sTDis"));
				entity.setBgurl(entps.getString("sBk"));
				entity.setThumburl(entps.getString("sUImg"));
				entity.setImageurl(entps.getString("sSImg"));
				entity.setUserName(entps.getString("sUn"));
				entity.setAtRes(entps.getString("atRes"));
				entity.setAtFlg(entps.getString("atFlg"));
				entity.setUserId(uid);
				// Fetched before the topic list is parsed, so a missing "lstSpt" key throws here
				// and no topics are stored either.
				JSONArray ary = entps.getJSONArray("lstSpt");

				JSONArray tompicObjArray = entps.getJSONArray("lstTpcLab");
				if (tompicObjArray != null && tompicObjArray.length() > 0) {
					ArrayList<TopicEntity> topList = new ArrayList<TopicEntity>();
					for (int j = 0; j < tompicObjArray.length(); j++) {
						TopicEntity tce = new TopicEntity();
						JSONObject tObj = tompicObjArray.getJSONObject(j);
						tce.setsBUrl(tObj.getString("sBUrl"));
						tce.setTpcLbl(tObj.getString("tpcLbl"));
						tce.setSptFlg(tObj.getString("sLesFlag"));
						tce.setsLesT(tObj.getString("sTpTitle"));
						tce.setsTpCon(tObj.getString("sTpCon"));
						tce.setsBigImg(tObj.getString("sBigImg"));
						tce.setsLesLnk(tObj.getString("sLesUrl"));
						tce.setsType(tObj.getString("sSptType"));
						tce.setsPtId(tObj.getString("sPtId"));
						topList.add(tce);
					}
					// Set as soon as the topics parse, so it survives even if a later record fails
					// and the profile entity is never attached.
					result.setTompicList(topList);
				}

				if (ary != null && ary.length() > 0) {
					// Typed as MainEntity but filled with MainPgDateEntity objects; the list is
					// attached to the profile only when "lstSpt" has at least one entry.
					ArrayList<MainEntity> records = new ArrayList<MainEntity>();

					for (int k = 0; k < ary.length(); k++) {
						JSONObject recordObj = ary.getJSONObject(k);

						MainPgDateEntity entityy=new MainPgDateEntity();
						// Every record must have both "lstImg" and "fdEnts", since a missing key
						// throws and aborts the parse; an empty array just leaves that record's
						// image or friend list unset.
						JSONArray imgs=recordObj.getJSONArray("lstImg");
						if(imgs!=null && imgs.length()>0){
							ArrayList<ImageEntity> urlEntity=new ArrayList<ImageEntity>();
							for (int j = 0; j < imgs.length(); j++) {
								JSONObject imgObj=imgs.getJSONObject(j);
								ImageEntity img=new ImageEntity();
								img.setBigImg(imgObj.getString("sBImg"));
								img.setSmallImg(imgObj.getString("sSImg"));
								urlEntity.add(img);
							}
							entityy.setUrlEntityList(urlEntity);
						}
						
						JSONArray fris=recordObj.getJSONArray("fdEnts");
						if(fris!=null && fris.length()>0){
							ArrayList<FriendEntity> with=new ArrayList<FriendEntity>();
							for (int m = 0; m < fris.length(); m++) {
								JSONObject fObj=fris.getJSONObject(m);
								FriendEntity fe=new FriendEntity();
								fe.setFriendId(fObj.getString("sUid"));
								fe.setFriendName(fObj.getString("sUn"));
								with.add(fe);
							}
							entityy.setFriends(with);
						}
						
						entityy.setInputDate(recordObj.getString("sIpD"));
						entityy.setCalorie(recordObj.getInt("sCal"));
						entityy.setCmtCount(recordObj.getInt("sCmN"));
						entityy.setCostTime(recordObj.getInt("sCost"));
						entityy.setDistance(recordObj.getDouble("sDis"));
						entityy.setFeeling(recordObj.getString("sFeel"));
						entityy.setLikeCount(recordObj.getInt("sLn"));
						entityy.setLocation(recordObj.getString("sLoc"));
						entityy.setPrivateFlag(recordObj.getString("sPFlag"));
						entityy.setSportTime(recordObj.getString("sptDt"));
						entityy.setSportType(recordObj.getString("sptTp"));
						entityy.setSportTypeImg(recordObj.getString("sTpImg"));
						entityy.setSptInfoId(recordObj.getString("sInfId"));
						entityy.setPubCity(recordObj.getString("sCity"));
						entityy.setPlaceCd(recordObj.getString("sPCd"));
						entityy.setStrProportion(recordObj.getString("sPtn"));
						entityy.setLikeFlag(recordObj.getString("sLike"));
						entityy.setdSrc(recordObj.getString("dSrc"));
						entityy.setVdFlg(recordObj.getString("vdFlg"));
						entityy.setVdImg(recordObj.getString("vdImg"));
						entityy.setVdUrl(recordObj.getString("vdUrl"));
						// 用户自己
						entityy.setUserName(entps.getString("sUn"));
						entityy.setStrSex(entps.getString("sex"));
						entityy.setUserPhotoUrl(entps.getString("sUImg"));
						entityy.setUserId(jobj.getString("uid"));
						entityy.setStrCmtFlg(recordObj.getString("sCmFg"));

						entityy.setLesTC(recordObj.getString("lesTC"));
						entityy.setLesLL(recordObj.getString("lesLL"));
						entityy.setLesBI(recordObj.getString("lesBI"));
						
						entityy.setLesICI(recordObj.getString("lesICI"));
						
						entityy.setLesTT(recordObj.getString("lesTT"));
						
						records.add(entityy);
					
					
					}
					entity.setEntity(records);
				}
				// Only reached when every profile field and record parsed, so after a failure
				// getEntity returns null while uid and topics may already be set.
				result.setEntity(entity);

			}
		}

		catch (Exception e) {
			SportQApplication.reortError(e, "UserEventHandler", "parse");
		}
		return result;
	}
}
