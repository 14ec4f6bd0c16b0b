/*
 * Parses a reply listing sport records into a HotOptionsResult and passes it to setResult. Both
 * onSuccess overloads lead into parse. The string overload first builds a JSONObject, and on a
 * JSONException it reports the error without calling setResult. parse first indexes like flags and
 * like counts by sptId from lstLkInf. It then turns each sptinfoHotList item into a MainEntity,
 * looking up both maps by the item's sptInfoId. Any exception during parsing is reported, and the
 * partly filled result is still returned.
 */
package com.syrotor.json;

import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.http.JsonHttpResponseHandler;
import com.syrotor.http.RequestParams;
import com.syrotor.model.entity.FriendEntity;
import com.syrotor.model.entity.ImageEntity;
import com.syrotor.model.entity.MainEntity;
import com.syrotor.network.FunctionOfUrl;
import com.syrotor.utils.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HotOptionsHandler extends JsonHttpResponseHandler{
	
	public HotOptionsHandler(FunctionOfUrl.Function url, RequestParams params) {
		super(url, params);
	}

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
			SportQApplication.reortError(e, "HotOptionsHandler", "onSuccess");
		}
	}
	

	/**
	 * The base version only writes a debug log and does not store the parsed result.
	 */
	public void setResult(HotOptionsResult hotOptionsResult){
		LogUtils.d("返回热门数据的结果集", "返回成功");
	}
	
	
	/**
	 * Never returns null. On a non-SUCCESS result only message is filled, and after an exception
	 * the result keeps whatever was set before the failure.
	 */
	public HotOptionsResult parse(JSONObject jsonObject) {
		
		HotOptionsResult hotOptionsResult = new HotOptionsResult();
		
		try {
			
			String result;
			ArrayList<MainEntity> mainPgEntities = new ArrayList<MainEntity>();
			result = jsonObject.getString("result");
			hotOptionsResult.setResult(result);


			Map<String, String> likeHotMap = new HashMap<String, String>();
			Map<String, String> likeCountMap = new HashMap<String, String>();
			
			// Only the exact, case-sensitive string SUCCESS takes the parsing path; any other
			// value reads message instead.
			if ("SUCCESS".equals(result)) {
				JSONObject obj;
				
				JSONArray lstLkInfArray = jsonObject.getJSONArray("lstLkInf");
				if (lstLkInfArray != null && lstLkInfArray.length() > 0) {
					// A repeated sptId overwrites the earlier flag and count, so the last entry
					// wins.
					for (int i = 0; i < lstLkInfArray.length(); i++) {
						obj = lstLkInfArray.getJSONObject(i);
						likeHotMap.put(obj.getString("sptId"), obj.getString("sLkFlg"));
						likeCountMap.put(obj.getString("sptId"), obj.getString("sLkNum"));
					}
				}

				
				JSONArray jsonArray = jsonObject.getJSONArray("sptinfoHotList");
				if (jsonArray != null && jsonArray.length() > 0) {
					for (int i = 0; i < jsonArray.length(); i++) {
						
						ArrayList<FriendEntity> friEntities = new ArrayList<FriendEntity>();
			        	obj = jsonArray.getJSONObject(i);
			        	MainEntity entity = new MainEntity();
			        	JSONArray friObjArray = obj.getJSONArray("friendEntities");
			        	// Each item must have friendEntities; a missing key throws and stops
			        	// parsing of the whole list.
			        	for (int j = 0; j < friObjArray.length(); j++) {
							JSONObject friObj = friObjArray.getJSONObject(j);
							FriendEntity friEntity = new FriendEntity();
							friEntity.setFriendId(friObj.getString("userId"));
							friEntity.setFriendName(friObj.getString("userName"));
							friEntity.setThumburl(friObj.getString("userPhoto"));
							friEntities.add(friEntity);
						}
			        	
			        	
			        	entity.setFdEnts(friEntities);
			        	entity.setsCal(obj.getInt("calorie"));	
			        	entity.setsCmN(obj.getInt("cmtCount"));
			        	// distance is read as a double and stored as text, so 3 becomes "3.0" and
			        	// 2.5 stays "2.5".
			        	entity.setsDis(String.valueOf(obj.getDouble("distance")));
			        	entity.setsCost(obj.getInt("costtime"));
			        	entity.setsFeel(obj.getString("feeling"));
			        	entity.setUserPhotoUrl(obj.getString("imageUrl"));
			        	entity.setsIpD(obj.getString("inputDate"));
			        	entity.setsLoc(obj.getString("location"));
			        	entity.setsPCd(obj.getString("strPlaceCd"));
			        	entity.setSptTp(obj.getString("sportType"));
			        	entity.setsTpImg(obj.getString("sportTypeImg"));
			        	entity.setsInfId(obj.getString("sptInfoId"));
			        	entity.setsUid(obj.getString("userId"));
			        	// A hot item without a matching sptId in lstLkInf keeps the entity's
			        	// default like count.
			        	String likeCount = likeCountMap.get(entity.getsInfId());
			        	if (likeCount != null) {
			        		// A non-numeric count throws NumberFormatException, which the outer
			        		// catch reports like any other parse error.
			        		entity.setsLn(Integer.valueOf(likeCount));
			        	}
			        	entity.setUserName(obj.getString("userName"));
			        	// Only the medium photo URL is carried over, wrapped in a one-element
			        	// image list.
			        	ImageEntity img=new ImageEntity();
			        	img.setMidImg(obj.getString("miduserPhotoUrl"));
			        	ArrayList<ImageEntity> entities=new ArrayList<ImageEntity>();
			        	entities.add(img);
			        	entity.setLstImg(entities);			        			        	
			        	
			        	// Both maps are filled together, so this is null exactly when the count
			        	// lookup above found nothing.
			        	entity.setsLike(likeHotMap.get(entity.getsInfId()));
			        	entity.setsCity(obj.getString("strCity"));
			        	entity.setsPtn(obj.getString("strProportion"));
			        	entity.setVdFlg(obj.getString("vdFlg"));
			        	
			        	entity.setAtFlg(obj.getString("atFlg"));
			        	entity.setAtRes(obj.getString("atRes"));
			        	entity.setLesBI(obj.getString("lesBI"));
			        	entity.setLesLL(obj.getString("lesLL"));
			        	entity.setLesTC(obj.getString("lesTC"));
			        	mainPgEntities.add(entity);
			        }
				}
				// This runs only after every item has parsed. If any item throws, mainPgDate keeps
				// the empty list from the field initializer, and the items parsed before it are
				// dropped.
				hotOptionsResult.setMainPgDate(mainPgEntities);
				
			}else{
				String message = jsonObject.getString("message");
				hotOptionsResult.setMessage(message);
			}
			
		} catch (Exception ex) {
			SportQApplication.reortError(ex, "HotOptionsHandler", "parse");
		}
	
		return hotOptionsResult;
	}
	
	
	
		/**
		 * The list starts empty, so callers get an empty list rather than null when the result is
		 * not SUCCESS or parsing fails.
		 */
		public class HotOptionsResult extends JsonResult {

		   ArrayList<MainEntity> mainPgDateEntites = new ArrayList<MainEntity>();

		public ArrayList<MainEntity> getMainPgDate() {
			return mainPgDateEntites;
		}

		public void setMainPgDate(ArrayList<MainEntity> mainPgDate) {
			this.mainPgDateEntites = mainPgDate;
		}
		
			}
	
	
	
}
