/*
 * Builds one SiteDetailEntity from the placeData object of a place-detail response. It fills
 * scalar fields and several nested lists: people who came, people right here, people planning to
 * come, liked images, left messages, kind strings and the landowner. Every key read with
 * getString, getInt, getDouble, getJSONObject or getJSONArray is required, so one absent key
 * throws JSONException and parse returns nothing. The result's entity is replaced only when
 * placeData is non-empty.
 */
package com.syrotor.json;

import com.syrotor.model.entity.FriendEntity;
import com.syrotor.model.entity.LevMsgEntity;
import com.syrotor.model.entity.LikeImageEntity;
import com.syrotor.model.entity.PlanToEntity;
import com.syrotor.model.entity.SiteDetailEntity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SiteInfoHandler implements JsonHandler {

	public class SiteInfoResult extends JsonResult {
		/**
		 * This default entity is returned as-is when placeData is an empty object, so callers get
		 * blank fields rather than null.
		 */
		SiteDetailEntity siteDetailEntity = new SiteDetailEntity();

		public SiteDetailEntity getSiteDetailEntity() {
			return siteDetailEntity;
		}

		public void setSiteDetailEntity(SiteDetailEntity siteDetailEntity) {
			this.siteDetailEntity = siteDetailEntity;
		}
	}

	@Override
	public SiteInfoResult parse(JSONObject jsonObject) throws JSONException {
		SiteInfoResult siteInfoResult = new SiteInfoResult();
		String result = jsonObject.getString("result");
		siteInfoResult.setResult(result);
		if ("SUCCESS".equals(result)) {
			JSONObject obj = jsonObject.getJSONObject("placeData");
			// An empty placeData skips all parsing; the result still holds "SUCCESS" with the
			// default entity.
			if (obj != null && obj.length() > 0) {
				SiteDetailEntity entity = new SiteDetailEntity();
				entity.setAddress(obj.getString("address"));
				entity.setBeinNumber(obj.getInt("beinNumber"));

				ArrayList<FriendEntity> camePeoEntities = new ArrayList<FriendEntity>();
				// camePeople may be empty, which gives an empty list, but the key itself must
				// exist.
				JSONArray camePeos = obj.getJSONArray("camePeople");
				for (int i = 0; i < camePeos.length(); i++) {
					FriendEntity friEntity = new FriendEntity();
					JSONObject friObj = camePeos.getJSONObject(i);
					friEntity.setFriendId(friObj.getString("userId"));
					friEntity.setFriendName(friObj.getString("userName"));
					friEntity.setThumburl(friObj.getString("userPhoto"));
					friEntity.setInputTime(friObj.getString("tpCame"));
					friEntity.setSex(friObj.getString("strSex"));
					camePeoEntities.add(friEntity);
				}
				entity.setCamePeoEntities(camePeoEntities);

				entity.setPlaceCd(obj.getString("placeCd"));
				entity.setCamesNumber(obj.getInt("camesNumber"));

				entity.setCity(obj.getString("city"));

				entity.setStrCl(obj.getString("strCl"));
				entity.setStrLk(obj.getString("strLk"));
				entity.setStrMu(obj.getString("strMu"));

				entity.setStrMSex(obj.getString("strMSex"));
				entity.setStrMuImg(obj.getString("strMuImg"));
				entity.setStrMNum(obj.getString("strMNum"));
				entity.setStrMNm(obj.getString("strMNm"));

				entity.setsLkNum(obj.getString("sLkNum"));
				
				JSONArray lstKd = obj.getJSONArray("lstKd");
				// lstKd is set only when the array is non-empty, so an empty array leaves the
				// entity's lstKd untouched by this method rather than set to an empty list.
				if(null != lstKd && lstKd.length() > 0){
					ArrayList<String> lstKdList = new ArrayList<String>();
					for (int j = 0; j < lstKd.length(); j++) {
						// The cast expects string elements; a number in lstKd throws
						// ClassCastException, which is not a JSONException.
						lstKdList.add((String)lstKd.get(j));
					}
					entity.setLstKd(lstKdList);
				}
				
				ArrayList<LikeImageEntity> likeEntities = new ArrayList<LikeImageEntity>();
				JSONArray lstLk = obj.getJSONArray("lstLk");
				for (int j = 0; j < lstLk.length(); j++) {
					LikeImageEntity like = new LikeImageEntity();
					JSONObject likeObj = lstLk.getJSONObject(j);
					like.setStrSI(likeObj.getString("strSI"));
					like.setStrSex(likeObj.getString("strSex"));
					like.setStrUid(likeObj.getString("strUid"));
					likeEntities.add(like);
				}
				entity.setLstLk(likeEntities);

				FriendEntity landowner = new FriendEntity();
				// Only the landowner's id, name and photo are copied into a fresh FriendEntity;
				// its input time and sex stay unset.
				JSONObject owner = obj.getJSONObject("landowner");
				if (owner != null) {
					landowner.setFriendId(owner.getString("userId"));
					landowner.setFriendName(owner.getString("userName"));
					landowner.setThumburl(owner.getString("userPhoto"));
				}
				entity.setLandowner(landowner);

				entity.setLatitude(obj.getDouble("latitude"));
				entity.setLongtitude(obj.getDouble("longtitude"));

				// Messages are collected here but attached to the entity only after
				// rightHerePeople is parsed; the order does not change the result, because the
				// list is fully built first.
				ArrayList<LevMsgEntity> levMsgEntities = new ArrayList<LevMsgEntity>();
				JSONArray msgArray = obj.getJSONArray("levMsgEntities");
				if (msgArray != null && msgArray.length() > 0) {
					for (int j = 0; j < msgArray.length(); j++) {
						JSONObject msgObj = msgArray.getJSONObject(j);
						LevMsgEntity msgEntity = new LevMsgEntity();
						// leaveId, replyId and userId are read as integers here, whereas the
						// people lists keep userId as a string.
						msgEntity.setLeaveId(msgObj.getInt("leaveId"));
						msgEntity.setLevMessage(msgObj.getString("levMessage"));
						msgEntity.setLevTime(msgObj.getString("levTime"));
						msgEntity.setLikeCount(msgObj.getInt("likeCount"));
						msgEntity.setPlaceCd(msgObj.getString("placeCd"));
						msgEntity.setReplyCount(msgObj.getInt("replyCount"));
						msgEntity.setReplyId(msgObj.getInt("replyId"));
						msgEntity.setUserId(msgObj.getInt("userId"));
						msgEntity.setUserName(msgObj.getString("userName"));
						msgEntity.setUserPhoto(msgObj.getString("userPhoto"));
						msgEntity.setSex(msgObj.getString("strSex"));
						msgEntity.setAtRes(msgObj.getString("atRes"));
						msgEntity.setAtFlg(msgObj.getString("atFlg"));
						levMsgEntities.add(msgEntity);
					}
				}

				ArrayList<FriendEntity> rightHereEntities = new ArrayList<FriendEntity>();
				// rightHerePeople carries the same fields as camePeople but fills a separate list.
				JSONArray righthere = obj.getJSONArray("rightHerePeople");
				for (int i = 0; i < righthere.length(); i++) {
					FriendEntity hereEntity = new FriendEntity();
					JSONObject rightObj = righthere.getJSONObject(i);
					hereEntity.setFriendName(rightObj.getString("userName"));
					hereEntity.setThumburl(rightObj.getString("userPhoto"));
					hereEntity.setFriendId(rightObj.getString("userId"));
					hereEntity.setInputTime(rightObj.getString("tpCame"));
					hereEntity.setSex(rightObj.getString("strSex"));
					rightHereEntities.add(hereEntity);
				}
				entity.setRightHereEntities(rightHereEntities);

				entity.setLevMsgEntities(levMsgEntities);
				entity.setPhoneNumber(obj.getString("phoneNumber"));
				entity.setPlaceName(obj.getString("placeName"));
				entity.setPlacePhotoCount(obj.getInt("placePhotoCount"));
				entity.setPlanNumber(obj.getInt("preNumber"));
				entity.setStrActImg(obj.getString("strActImg"));
				entity.setStrAdUrl(obj.getString("strAdUrl"));
				
				ArrayList<PlanToEntity> planToComeEntities = new ArrayList<PlanToEntity>();
				JSONArray planArray = obj.getJSONArray("preComePeople");
				// For planned visitors, strSignId becomes the plan id, strCameReason the content
				// and tpCame the plan time; an empty array yields an empty list, not null.
				if (planArray != null && planArray.length() > 0) {
					for (int k = 0; k < planArray.length(); k++) {
						PlanToEntity planEntity = new PlanToEntity();
						JSONObject planObj = planArray.getJSONObject(k);
						planEntity.setPlanToSiteId(planObj.getString("strSignId"));
						planEntity.setUserId(planObj.getString("userId"));
						planEntity.setUserName(planObj.getString("userName"));
						planEntity.setImgUrl(planObj.getString("userPhoto"));
						planEntity.setContent(planObj.getString("strCameReason"));
						planEntity.setPlanTime(planObj.getString("tpCame"));
						planEntity.setSex(planObj.getString("strSex"));
						planToComeEntities.add(planEntity);
					}

				}
				entity.setPlanToComeEntities(planToComeEntities);
				// surplus_count is read after all the lists, so a missing value still discards
				// everything parsed above.
				entity.setSurplus_count(obj.getInt("surplus_count"));
				siteInfoResult.setSiteDetailEntity(entity);

			}

		} else {
			// Any result other than "SUCCESS" requires message and leaves the default entity in
			// place.
			String message = jsonObject.getString("message");
			siteInfoResult.setMessage(message);
		}

		return siteInfoResult;
	}

}
