/*
 * Turns a server reply into a UserContinuousSportDateResult holding two lists of month entries:
 * one from lstSptDay, where each month carries a list of day groups, and one from lstSptPlan,
 * where each month carries a single flat day list. Both onSuccess overloads reduce the reply to
 * text and run it through serviceParse and parse. They then pass the result and the raw text to
 * setResult, which here only logs and is the hook for subclasses to use the data.
 */
package com.syrotor.json;

import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;
import com.syrotor.http.JsonHttpResponseHandler;
import com.syrotor.model.entity.UserContinuousSportDateEntity;
import com.syrotor.utils.LogUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserContinuousSportDateHandler extends JsonHttpResponseHandler
{

	@Override
	public void onSuccess(JSONObject response)
	{
		// The JSON form is turned back into text so both overloads share the one string-based
		// parse path.
		setResult(serviceParse(JSONObjectInstrumentation.toString(response)), JSONObjectInstrumentation.toString(response));
	}

	@Override
	public void onSuccess(String response)
	{
		setResult(serviceParse(response), response);
	}

	/**
	 * Subclasses override this to receive the parsed result; the default body only writes a debug
	 * log.
	 */
	public void setResult(UserContinuousSportDateResult eventResult,
			String response)
	{
		LogUtils.d("返回主页数据的结果集", "返回成功");
	}

	public UserContinuousSportDateResult serviceParse(String strObj){
		return parse(strObj);
	}
	
	/**
	 * Always returns a non-null result, and any failure is printed while whatever was set before
	 * it is kept. Because setEntity and setCourseList run only after both loops finish, rs may be
	 * set while both lists stay at their empty defaults.
	 */
	public UserContinuousSportDateResult parse(String strObj)
	{
		UserContinuousSportDateResult result = new UserContinuousSportDateResult();
		try
		{
			LogUtils.e("服务器返回    " + strObj.toString());
			JSONObject jsonObject = JSONObjectInstrumentation.init(strObj);
			String rs = jsonObject.getString("rs");
			result.setResult(rs);
			// Any rs other than OK leaves both lists at their empty defaults.
			if ("OK".equals(rs))
			{
				JSONArray jsonArray = jsonObject.optJSONArray("lstSptDay");
				ArrayList<UserContinuousSportDateEntity> entitylist = new ArrayList<UserContinuousSportDateEntity>();
				if(jsonArray != null && jsonArray.length() > 0){
					for(int i=0; i<jsonArray.length(); i++){
						JSONObject friObj = jsonArray.getJSONObject(i);
						JSONArray josn = friObj.optJSONArray("lstCntDay");
						UserContinuousSportDateEntity entity = new UserContinuousSportDateEntity();
						ArrayList<ArrayList<String>> lstCntDay = new ArrayList<ArrayList<String>>();
						// Each inner array becomes one list of strings, so [["1","2"],["5"]] gives
						// two groups of sizes 2 and 1; an absent or empty lstCntDay leaves the
						// entity's day groups unset.
						if(josn != null && josn.length() != 0)
						{
							for(int j=0; j<josn.length(); j++){
								JSONArray josna = josn.getJSONArray(j);
								ArrayList<String> sportdate = new ArrayList<String>();
								for(int z=0; z<josna.length();z++)
								{
									sportdate.add(josna.getString(z));
								}
								lstCntDay.add(sportdate);
							}
							entity.setLstCntDay(lstCntDay);
						}
						// strYm is required in this list, and a missing key aborts the whole
						// parse.
						entity.setStrYm(friObj.getString("strYm"));
						entitylist.add(entity);
					}
				}
				JSONArray jsonArray01 = jsonObject.optJSONArray("lstSptPlan");
				ArrayList<UserContinuousSportDateEntity> mCourseList = new ArrayList<UserContinuousSportDateEntity>();
				if(jsonArray01 != null && jsonArray01.length() > 0){
					for(int i=0; i<jsonArray01.length(); i++){
						
						UserContinuousSportDateEntity mEntity = new UserContinuousSportDateEntity();
						JSONObject friObj = jsonArray01.getJSONObject(i);
						mEntity.setStrYm(friObj.optString("strYm"));
						JSONArray jArray = friObj.optJSONArray("lstCntDay");
						if(jArray != null && jArray.length() > 0)
						{
							// Only the first inner array is kept, so [["3","4"],["9"]] yields
							// ["3","4"]; here strYm is optional and missing values become empty
							// strings through optString.
							jArray = jArray.getJSONArray(0);
							ArrayList<String> courseDayList = new ArrayList<String>();
							for(int j=0; j<jArray.length(); j++){
								courseDayList.add(jArray.optString(j));
							}
							
							mEntity.setCourseList(courseDayList);
						}
							mCourseList.add(mEntity);
					}
				}
				result.setEntity(entitylist);
				result.setCourseList(mCourseList);
			}
		}catch(Exception e){
				e.printStackTrace();
			}
		return result;
		}

	public class UserContinuousSportDateResult extends JsonResult
	{
			
		/**
		 * Both lists start empty, so the getters return null only if a caller passes null to a
		 * setter.
		 */
		private ArrayList<UserContinuousSportDateEntity> courseList = new ArrayList<UserContinuousSportDateEntity>();
		private ArrayList<UserContinuousSportDateEntity> entitylist = new ArrayList<UserContinuousSportDateEntity>();
		public ArrayList<UserContinuousSportDateEntity> getEntity() {
			return entitylist;
		}
		public void setEntity(ArrayList<UserContinuousSportDateEntity> entitylist) {
			this.entitylist = entitylist;
		}
		public ArrayList<UserContinuousSportDateEntity> getCourseList() {
			return courseList;
		}
		public void setCourseList(ArrayList<UserContinuousSportDateEntity> courseList) {
			this.courseList = courseList;
		}
	
	}
	
	
	
}
