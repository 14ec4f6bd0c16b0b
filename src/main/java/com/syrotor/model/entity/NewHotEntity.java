/*
 * Holds four lists of HotLstEntity items, each with a sptId and a strUrl, and fills them from one
 * JSON object. getNewHotEntity appends into this instance's own lists and returns this, so callers
 * can use either the return value or the instance they called it on.
 */
package com.syrotor.model.entity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewHotEntity {
	// 关注
	private ArrayList<HotLstEntity> careList=new ArrayList<HotLstEntity>();
	// 最热
	private ArrayList<HotLstEntity> hotList=new ArrayList<HotLstEntity>();
	// 最新
	private ArrayList<HotLstEntity> newList=new ArrayList<HotLstEntity>();
	// 同城
	private ArrayList<HotLstEntity> cityList=new ArrayList<HotLstEntity>();

	

	/**
	 * The four loops differ only in the JSON array key they read and the list they append to; each
	 * element becomes a new HotLstEntity. The arrays are read one after another inside one try, so
	 * a missing key prints the exception and leaves every later list unchanged. Nothing clears the
	 * lists first, so calling this twice doubles each one.
	 */
	public NewHotEntity getNewHotEntity(JSONObject jsonObj) {
		NewHotEntity newhotentity=this;
		try {
			JSONArray arraycare = jsonObj.getJSONArray("lstCity");
			for (int i = 0; i < arraycare.length(); i++) {
				HotLstEntity hotLstEntity=new HotLstEntity();
				JSONObject object = arraycare.getJSONObject(i);
				hotLstEntity.setSptId(object.getString("sptId"));
				hotLstEntity.setStrUrl(object.getString("strUrl"));
				careList.add(hotLstEntity);
			}
			// 最热
			JSONArray arrayhot = jsonObj.getJSONArray("lstHot");
			for (int i = 0; i < arrayhot.length(); i++) {
				HotLstEntity hotLstEntity=new HotLstEntity();
				JSONObject object = arrayhot.getJSONObject(i);
				hotLstEntity.setSptId(object.getString("sptId"));
				hotLstEntity.setStrUrl(object.getString("strUrl"));
				hotList.add(hotLstEntity);
			}
			JSONArray arraynew = jsonObj.getJSONArray("lstCity");
			for (int i = 0; i < arraynew.length(); i++) {
				HotLstEntity hotLstEntity=new HotLstEntity();
				JSONObject object = arraynew.getJSONObject(i);
				hotLstEntity.setSptId(object.getString("sptId"));
				hotLstEntity.setStrUrl(object.getString("strUrl"));
				newList.add(hotLstEntity);
			}
			// 同城
			JSONArray arraycity = jsonObj.getJSONArray("lstCity");
			for (int i = 0; i < arraycity.length(); i++) {
				HotLstEntity hotLstEntity=new HotLstEntity();
				JSONObject object = arraycity.getJSONObject(i);
				hotLstEntity.setSptId(object.getString("sptId"));
				hotLstEntity.setStrUrl(object.getString("strUrl"));
				cityList.add(hotLstEntity);
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return newhotentity;
	}

	public ArrayList<HotLstEntity> getCareList() {
		return careList;
	}

	public void setCareList(ArrayList<HotLstEntity> careList) {
		this.careList = careList;
	}

	/**
	 * The getters return the live lists, so changes a caller makes appear in this object.
	 */
	public ArrayList<HotLstEntity> getNewList() {
		return newList;
	}

	public ArrayList<HotLstEntity> getCityList() {
		return cityList;
	}

	public void setCityList(ArrayList<HotLstEntity> cityList) {
		this.cityList = cityList;
	}

	public void setNewList(ArrayList<HotLstEntity> newList) {
		this.newList = newList;
	}

	public ArrayList<HotLstEntity> getHotList() {
		return hotList;
	}

	public void setHotList(ArrayList<HotLstEntity> hotList) {
		this.hotList = hotList;
	}
}
