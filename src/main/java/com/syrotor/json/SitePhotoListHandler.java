/*
 * Parses a place photo list into PhotoInfoEntity objects, one per listOfPlacePhoto element,
 * copying image URLs, upload date and uploader details. The handler keeps its result and list in
 * fields, so repeated parse calls on one instance return and modify the same SitePhotoListResult.
 */
package com.syrotor.json;

import com.syrotor.model.entity.PhotoInfoEntity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SitePhotoListHandler implements JsonHandler {
	
	SitePhotoListResult sitePhotoListResult = new SitePhotoListResult();
	
	public class SitePhotoListResult extends JsonResult {

		private ArrayList<PhotoInfoEntity> photoInfoEntities;

		public ArrayList<PhotoInfoEntity> getPhotoInfoEntities() {
			return photoInfoEntities;
		}

		public void setPhotoInfoEntities(
				ArrayList<PhotoInfoEntity> photoInfoEntities) {
			this.photoInfoEntities = photoInfoEntities;
		}
	}
	
	/**
	 * This field outlives a call: if a later response has an empty array, the list from the
	 * previous call is set again rather than null.
	 */
	ArrayList<PhotoInfoEntity> photoInfoEntities = null;
	@Override
	public SitePhotoListResult parse(JSONObject jsonObject) throws JSONException {
		String result = jsonObject.getString("result");
		sitePhotoListResult.setResult(result);
		if ("SUCCESS".equals(result)) {
			JSONArray array = jsonObject.getJSONArray("listOfPlacePhoto");
			if (array != null && array.length() > 0) {
				photoInfoEntities = new ArrayList<PhotoInfoEntity>();
				for (int i = 0; i < array.length(); i++) {
					JSONObject obj = array.getJSONObject(i);
					PhotoInfoEntity entity = new PhotoInfoEntity();
					entity.setImgUrl(obj.getString("originalImg"));
					entity.setSmallImg(obj.getString("smallImg"));
					entity.setUploadDate(obj.getString("uploadDate"));
					entity.setUserIconUrl(obj.getString("userPhoto"));
					// userId arrives as a string and is converted with Integer.parseInt, so a
					// non-numeric id throws NumberFormatException instead of JSONException.
					entity.setUserId(Integer.parseInt(obj.getString("userId")));
					entity.setUserName(obj.getString("userName"));
					photoInfoEntities.add(entity);
				}
			}
			sitePhotoListResult.setPhotoInfoEntities(photoInfoEntities);
		} else {
			String message = jsonObject.getString("message");
			sitePhotoListResult.setMessage(message);
		}
		return sitePhotoListResult;
	}
	
}
