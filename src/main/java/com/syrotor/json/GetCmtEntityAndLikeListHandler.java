/*
 * Turns a server reply into a GetCmtEntityAndLikeListResult holding the users who liked something
 * and a list of sport posts (MainPgDateEntity), each with its tagged friends. parse reads the
 * "result" status first and walks the "sptinfolist" object only when that status equals "SUCCESS".
 * Any other status returns a result with just the status and the holder's default empty lists.
 * Fields are read with strict getters, so a missing key throws JSONException out of parse and the
 * caller gets no partial result. The nested result class is a plain holder whose lists the caller
 * reads after parse returns.
 */
package com.syrotor.json;

import com.syrotor.model.entity.FriendEntity;
import com.syrotor.model.entity.MainPgDateEntity;
import com.syrotor.utils.DateUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
* @ClassName: GetCmtEntityAndLikeListHandler
* @Description: (赞列表和其对应的沙龙评论)
*/
public class GetCmtEntityAndLikeListHandler implements JsonHandler {

	/**
	 * Nothing is caught here: a missing "sptinfolist", "lstLike", "lstSpt" or "friendEntities"
	 * key, or any missing field inside them, aborts the whole parse with JSONException.
	 */
	@Override
	public GetCmtEntityAndLikeListResult parse(JSONObject jsonObject)
			throws JSONException {
		GetCmtEntityAndLikeListResult result = new GetCmtEntityAndLikeListResult();
		String succeed = jsonObject.getString("result");
		result.setResult(succeed);
		if ("SUCCESS".equals(succeed)) {
			JSONObject dataObject = jsonObject.getJSONObject("sptinfolist");
			JSONArray likeFriendEntities = dataObject.getJSONArray("lstLike");
			// Stays null when lstLike is empty, and the setter below then replaces the holder's
			// empty default list with null, so getLikeEntities can return null after a SUCCESS
			// reply.
			ArrayList<FriendEntity> likeEntities = null;
			if(likeFriendEntities !=null && likeFriendEntities.length()>0){
				likeEntities = new ArrayList<FriendEntity>();
				for (int i = 0; i < likeFriendEntities.length(); i++) {
					JSONObject obj = likeFriendEntities.getJSONObject(i);
					FriendEntity entity = new FriendEntity();
					entity.setFriendId(obj.getString("userId"));
					entity.setLikeCount(obj.getString("sLNums"));
					entity.setFriendName(obj.getString("userName"));
					entity.setThumburl(obj.getString("userPhoto"));
					entity.setSex(obj.getString("strSex"));
					entity.setTpCame(obj.getString("tpCame"));
					likeEntities.add(entity);
				}
			}
			result.setLikeEntities(likeEntities);
			
			// Unlike the like list, this list is handed to the result only when lstSpt has
			// entries; an empty lstSpt leaves the holder's own empty list in place.
			ArrayList<MainPgDateEntity> mainPgDateEntites = new ArrayList<MainPgDateEntity>();
			JSONArray sportInfEntities = dataObject.getJSONArray("lstSpt");
			if(sportInfEntities != null && sportInfEntities.length() >0){
				for (int i = 0; i < sportInfEntities.length(); i++) {
					// A fresh friend list is built for every post, so no two MainPgDateEntity
					// objects share one; each friend carries only an id and a name.
					ArrayList<FriendEntity> friEntities = new ArrayList<FriendEntity>();
					JSONObject objInfo = sportInfEntities.getJSONObject(i);
					MainPgDateEntity mainPgDateEntity = new MainPgDateEntity();
					JSONArray friendEntities = objInfo.getJSONArray("friendEntities");
					for (int j = 0; j < friendEntities.length(); j++) {
						JSONObject friObj = friendEntities.getJSONObject(j);
						FriendEntity friendEntity = new FriendEntity();
						friendEntity.setFriendId(friObj.getString("userId"));
						friendEntity.setFriendName(friObj.getString("userName"));
						friEntities.add(friendEntity);
					}
					mainPgDateEntity.setFriends(friEntities);
					// Numeric fields go through getInt and getDouble, so a value that is not
					// numeric throws here and ends the whole parse.
					mainPgDateEntity.setCalorie(objInfo.getInt("calorie"));
					mainPgDateEntity.setCmtCount(objInfo.getInt("cmtCount"));
					mainPgDateEntity.setDistance(objInfo.getDouble("distance"));
					mainPgDateEntity.setCostTime(objInfo.getInt("costtime"));
					mainPgDateEntity.setFeeling(objInfo.getString("feeling"));
					mainPgDateEntity.setUserPhotoUrl(objInfo.getString("imageUrl"));
					mainPgDateEntity.setInputDate(objInfo.getString("inputDate"));
					mainPgDateEntity.setLikeCount(objInfo.getInt("likeCount"));
					mainPgDateEntity.setLocation(objInfo.getString("location"));
					mainPgDateEntity.setPlaceCd(objInfo.getString("strPlaceCd"));
					mainPgDateEntity.setPrivateFlag(objInfo.getString("privateFlag"));
					mainPgDateEntity.setSportStatus(objInfo.getString("sportStatus"));
					mainPgDateEntity.setSportTime(objInfo.getString("sportTime"));
					mainPgDateEntity.setSportType(objInfo.getString("sportType"));
					mainPgDateEntity.setSportTypeImg(objInfo.getString("sportTypeImg"));
					mainPgDateEntity.setSptInfoId(objInfo.getString("sptInfoId"));
					mainPgDateEntity.setUserId(objInfo.getString("userId"));
					mainPgDateEntity.setUserName(objInfo.getString("userName"));
					mainPgDateEntity.setBiguserPhotoUrl(objInfo.getString("biguserPhotoUrl"));
					mainPgDateEntity.setSmalluserPhotoUrl(objInfo.getString("smalluserPhotoUrl"));
					// The current time comes from DateUtils at parse time rather than from the
					// reply.
					mainPgDateEntity.setCurrentTime(DateUtils.getCurrentTime());
					mainPgDateEntity.setLikeFlag(objInfo.getString("strInfoLikeFlg"));
					mainPgDateEntity.setPubCity(objInfo.getString("strCity"));
					mainPgDateEntity.setStrSex(objInfo.getString("strSex"));
					mainPgDateEntity.setStrProportion(objInfo.getString("strProportion"));
					mainPgDateEntites.add(mainPgDateEntity);
				}
				result.setMainPgDateEntites(mainPgDateEntites);
			}
		}
		return result;
	}

	public class GetCmtEntityAndLikeListResult extends JsonResult {
		/**
		 * These defaults remain when the status is not SUCCESS, although parse may overwrite
		 * likeEntities with null.
		 */
		ArrayList<FriendEntity> likeEntities = new ArrayList<FriendEntity>();
		ArrayList<MainPgDateEntity> mainPgDateEntites = new ArrayList<MainPgDateEntity>();
		
		public ArrayList<FriendEntity> getLikeEntities() {
			return likeEntities;
		}
		public void setLikeEntities(ArrayList<FriendEntity> likeEntities) {
			this.likeEntities = likeEntities;
		}
		public ArrayList<MainPgDateEntity> getMainPgDateEntites() {
			return mainPgDateEntites;
		}
		public void setMainPgDateEntites(
				ArrayList<MainPgDateEntity> mainPgDateEntites) {
			this.mainPgDateEntites = mainPgDateEntites;
		}
		
	}
}
