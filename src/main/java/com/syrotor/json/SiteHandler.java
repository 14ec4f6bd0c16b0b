/*
 * Converts a nearby-place lookup response into NearlySitesEntity objects, one per element of
 * listOfPlaceLookup. Compared with the search handler, it does not read sLkNum or strLk, so those
 * stay unset.
 */
package com.syrotor.json;

import com.syrotor.model.entity.NearlySitesEntity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SiteHandler implements JsonHandler {

	public class SiteResult extends JsonResult {
		/**
		 * Default empty list; on "SUCCESS" it is replaced by the parsed list, or by null when the
		 * array is empty.
		 */
		ArrayList<NearlySitesEntity> nearSiteEntities = new ArrayList<NearlySitesEntity>();

		public ArrayList<NearlySitesEntity> getNearSiteEntities() {
			return nearSiteEntities;
		}

		public void setNearSiteEntities(
				ArrayList<NearlySitesEntity> nearSiteEntities) {
			this.nearSiteEntities = nearSiteEntities;
		}
	}

	@Override
	public SiteResult parse(JSONObject jsonObject) throws JSONException {
		SiteResult siteResult = new SiteResult();
		String result = jsonObject.getString("result");
		siteResult.setResult(result);
		ArrayList<NearlySitesEntity> entities = null;
		if ("SUCCESS".equals(result)) {
			JSONArray array = jsonObject.getJSONArray("listOfPlaceLookup");
			if (array != null && array.length() > 0) {
				entities = new ArrayList<NearlySitesEntity>();
				// Each element must have every key read below; one missing key throws
				// JSONException and discards all entities parsed so far.
				for (int i = 0; i < array.length(); i++) {
					NearlySitesEntity entity = new NearlySitesEntity();
					JSONObject obj = array.getJSONObject(i);
					entity.setAddress(obj.getString("address"));
					entity.setBeInNum(obj.getInt("beinNumber"));
					entity.setCity(obj.getString("city"));
					entity.setDistance(obj.getDouble("distancePlace"));
					entity.setLatitude(obj.getDouble("latitude"));
					entity.setLongtitude(obj.getDouble("longtitude"));
					entity.setPlaceCd(obj.getString("placeCd"));
					entity.setPlaceName(obj.getString("placeName"));
					entity.setCheckCrtCityDataFlg(obj.getString("sPExist"));
					entities.add(entity);
				}
			}
			siteResult.setNearSiteEntities(entities);
		} else {
			String message = jsonObject.getString("message");
			siteResult.setMessage(message);
		}

		return siteResult;
	}

}
