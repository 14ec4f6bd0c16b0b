/*
 * Converts a place-search response into a list of NearlySitesEntity objects, one per element of
 * listOfPlaceBySearch, copying address, city, codes, counts, coordinates, distance and flag
 * strings. Any missing or mistyped field throws JSONException out of parse, so no partial list is
 * returned.
 */
package com.syrotor.json;

import com.syrotor.model.entity.NearlySitesEntity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SiteAutoSearchHandler implements JsonHandler {

	public class SiteAutoSearchResult extends JsonResult {
		/**
		 * The empty list is only a default; on "SUCCESS" parse replaces it with the parsed list or
		 * with null.
		 */
		private ArrayList<NearlySitesEntity> searchPlaceEntities = new ArrayList<NearlySitesEntity>();

		public ArrayList<NearlySitesEntity> getSearchPlaceEntities() {
			return searchPlaceEntities;
		}

		public void setSearchPlaceEntities(ArrayList<NearlySitesEntity> searchPlaceEntities) {
			this.searchPlaceEntities = searchPlaceEntities;
		}
	}

	@Override
	public SiteAutoSearchResult parse(JSONObject jsonObject) throws JSONException {
		SiteAutoSearchResult siteAutoSearchResult = new SiteAutoSearchResult();
		ArrayList<NearlySitesEntity> searchPlaceEntities = null;
		String result = jsonObject.getString("result");
		siteAutoSearchResult.setResult(result);
		if ("SUCCESS".equals(result)) {
			JSONArray array = jsonObject.getJSONArray("listOfPlaceBySearch");
			// An empty array leaves searchPlaceEntities null, so callers get null rather than an
			// empty list when nothing matches.
			if (array != null && array.length() > 0) {
				searchPlaceEntities = new ArrayList<NearlySitesEntity>();
				for (int i = 0; i < array.length(); i++) {
					JSONObject obj = array.getJSONObject(i);
					NearlySitesEntity entity = new NearlySitesEntity();
					entity.setAddress(obj.getString("address"));
					entity.setCity(obj.getString("city"));
					entity.setPlaceCd(obj.getString("placeCd"));
					entity.setPlaceName(obj.getString("placeName"));
					entity.setBeInNum(obj.getInt("beinNumber"));
					entity.setLatitude(obj.getDouble("latitude"));
					entity.setLongtitude(obj.getDouble("longtitude"));
					entity.setDistance(obj.getDouble("distancePlace"));
					entity.setCheckCrtCityDataFlg(obj.getString("sPExist"));
					entity.setPn(obj.getString("sLkNum"));
					entity.setStrLk(obj.getString("strLk"));
					searchPlaceEntities.add(entity);
				}
			}
			siteAutoSearchResult.setSearchPlaceEntities(searchPlaceEntities);
		} else {
			String message = jsonObject.getString("message");
			siteAutoSearchResult.setMessage(message);
		}
		return siteAutoSearchResult;
	}

}
