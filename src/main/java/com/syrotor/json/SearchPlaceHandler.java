/*
 * Parses a place search response into SearchPlaceEntity objects with address, city, code, name and
 * coordinates as strings. On SUCCESS the searchPlaceList items are read; otherwise the server's
 * message is stored on the result. Both onSuccess overloads pass the result to setResult, which
 * does nothing here. Any parse error is only printed.
 */
package com.syrotor.json;

import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;
import com.syrotor.http.JsonHttpResponseHandler;
import com.syrotor.model.entity.SearchPlaceEntity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** 
 * 搜索地点 
 */

public class SearchPlaceHandler extends JsonHttpResponseHandler {

	@Override
	public void onSuccess(JSONObject jSONObject) {
		setResult(parse(jSONObject));
		
	}

	public void setResult(SearchPlaceResult searchPlaceResult) {
		
	}
	@Override
	public void onSuccess(String jSONObject) {
		try {
			JSONObject obj = JSONObjectInstrumentation.init(jSONObject);
			setResult(parse(obj));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public SearchPlaceResult parse(JSONObject jsonObject) {
		SearchPlaceResult searchplacerResult=new SearchPlaceResult();
		ArrayList<SearchPlaceEntity> searchPlaceEntities=null;
		
		try {
			String result=jsonObject.getString("result");
			searchplacerResult.setResult(result);
			if("SUCCESS".equals(result)){
				JSONArray jsonArray=jsonObject.getJSONArray("searchPlaceList");
				// An empty array leaves the list null, and the setter below then replaces the
				// result's default empty list with null.
				if (jsonArray!=null&&jsonArray.length()>0) {
					searchPlaceEntities = new ArrayList<SearchPlaceEntity>();
					
						// Items are read in order. A missing key stops parsing, so the result
						// keeps its default empty list.
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject obj = jsonArray.getJSONObject(i);
							SearchPlaceEntity searchPlaceEntity=new SearchPlaceEntity();
							searchPlaceEntity.setAddress(obj.getString("address"));
							searchPlaceEntity.setCity(obj.getString("city"));
							searchPlaceEntity.setPlaceCd(obj.getString("placeCd"));
							searchPlaceEntity.setPlaceName(obj.getString("placeName"));
							searchPlaceEntity.setLatitude(obj.getString("dblLatitude"));
							searchPlaceEntity.setLongitude(obj.getString("dblLongtitude"));
							
							searchPlaceEntities.add(searchPlaceEntity);
						}
				
				}
				searchplacerResult.setSearchPlaceEntities(searchPlaceEntities);
				}else {
					// A failure response without a message key throws and leaves the message
					// unset.
					String message = jsonObject.getString("message");
					searchplacerResult.setMessage(message);
				}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
		return searchplacerResult;
	}
	
	public class SearchPlaceResult extends JsonResult {
		
		/**
		 * This default empty list is kept only when parse never reaches the setter.
		 */
		ArrayList<SearchPlaceEntity> searchPlaceEntities=new ArrayList<SearchPlaceEntity>();

		public ArrayList<SearchPlaceEntity> getSearchPlaceEntities() {
			return searchPlaceEntities;
		}

		public void setSearchPlaceEntities(ArrayList<SearchPlaceEntity> searchPlaceEntities) {
			this.searchPlaceEntities = searchPlaceEntities;
		}

		
		
	}
	

	
}
