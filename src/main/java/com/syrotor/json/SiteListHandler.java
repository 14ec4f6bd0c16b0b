/*
 * Turns a nearby-venues JSON reply into a SiteResult. parse copies the "result" code, and on
 * "SUCCESS" maps each element of "listOfPlaceLookup" to a NearlySitesEntity; otherwise it keeps
 * the server "message". A missing key or a wrong type reaches the caller as a JSONException,
 * because nothing here catches it.
 */
package com.syrotor.json;

import com.syrotor.model.entity.NearlySitesEntity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 附近的场馆handler
 */
public class SiteListHandler implements JsonHandler {
	public class SiteResult extends JsonResult {
		ArrayList<NearlySitesEntity> nearSiteEntities = new ArrayList<NearlySitesEntity>();

		public ArrayList<NearlySitesEntity> getNearSiteEntities() {
			return nearSiteEntities;
		}

		public void setNearSiteEntities(ArrayList<NearlySitesEntity> nearSiteEntities) {
			this.nearSiteEntities = nearSiteEntities;
		}

	}

	@Override
	public SiteResult parse(JSONObject jobj) throws JSONException {
		SiteResult r = new SiteResult();
		String rs = jobj.getString("result");
		r.setResult(rs);
		if ("SUCCESS".equals(rs)) {
			// Stays null when the array is empty, so a successful reply with no venues replaces
			// the result's initial empty list with null, and callers must check for null.
			ArrayList<NearlySitesEntity> sites = null;
			JSONArray array = jobj.getJSONArray("listOfPlaceLookup");
			if (array != null && array.length() > 0) {
				sites = new ArrayList<NearlySitesEntity>();
				for (int i = 0; i < array.length(); i++) {
					JSONObject object = array.getJSONObject(i);
					NearlySitesEntity s = new NearlySitesEntity();
					s.setAddress(object.getString("address"));
					s.setCity(object.getString("city"));
					s.setPlaceCd(object.getString("placeCd"));
					s.setPlaceName(object.getString("placeName"));
					s.setBeInNum(object.getInt("beinNumber"));
					s.setLatitude(object.getDouble("latitude"));
					s.setLongtitude(object.getDouble("longtitude"));
					s.setDistance(object.getDouble("distancePlace"));
					sites.add(s);
				}
			}
			r.setNearSiteEntities(sites);

		} else {
			r.setMessage(jobj.getString("message"));

		}

		return r;
	}

}
