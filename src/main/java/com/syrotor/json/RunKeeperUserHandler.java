/*
 * Converts a list of fitness activity items into TripartiteInfo records. For each item, parse
 * derives an id from the uri and maps the activity type name to a sport code. It also rebuilds the
 * start time as year-month-dayTtime, converts distance to kilometres and truncates calories and
 * duration to whole numbers. Items whose calories or duration are not above zero are dropped. Both
 * onSuccess overloads pass the result to setResult, which only logs.
 */
package com.syrotor.json;

import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.db.orm.entity.TripartiteInfo;
import com.syrotor.http.JsonHttpResponseHandler;
import com.syrotor.utils.LogUtils;
import com.syrotor.utils.StringUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RunKeeperUserHandler extends JsonHttpResponseHandler {

	@Override
	public void onSuccess(JSONObject jSONObject) {
		setResult(parse(jSONObject));
	}

	public void setResult(RunKeeperUserResult runKeeperUserResult) {
		LogUtils.d("返回主页数据的结果集", "返回成功");
	}
	
	@Override
	public void onSuccess(String jSONObject) {
		try {
			JSONObject obj = JSONObjectInstrumentation.init(jSONObject);
			setResult(parse(obj));
		} catch (JSONException e) {
			SportQApplication.reortError(e, "RunKeeperUserHandler","onSuccess");
		}
	}

	public RunKeeperUserResult parse(JSONObject jSONObject) {
		RunKeeperUserResult result=new RunKeeperUserResult();
		
		try {
			// Any JSONException, including one midway through the items, is only printed.
			// infoEntities then stays null, because it is set only after the loop.
			JSONArray array= jSONObject.getJSONArray("items");
			ArrayList<TripartiteInfo> infoEntities=new ArrayList<TripartiteInfo>();
			for (int i = 0; i < array.length(); i++) {
				JSONObject job=array.getJSONObject(i);
				TripartiteInfo entity=new TripartiteInfo();
				//备份标识
				entity.setTriparFlag(job.getString("source"));
				//运动标识id
				String id=job.getString("uri");
				// For example, a uri of /fitnessActivities/123 yields the id 123.
				id=id.replace("/fitnessActivities/", "");
				entity.setTriparSptInfoId(id);
				//运动类型
				String type=job.getString("type");
				// Type names not listed below keep this default code. Matching is exact and
				// case-sensitive.
				String spCode="B044";
				if ("Walking".equals(type)) {
					spCode="B017";
				}else if("Running".equals(type)){
					spCode="B014";
				}else if("Swimming".equals(type)){
					spCode="B015";
				}else if("Cycling".equals(type)||"Mountain Biking".equals(type)){
					spCode="B016";
				}else if("Hiking".equals(type)||"Nordic Walking".equals(type)){
					spCode="B019";
				}else if("Yoga".equals(type)){
					spCode="B026";
				}else if("Skating".equals(type)){
					spCode="B024";
				}else if("Snowboarding".equals(type)||"Downhill Skiing".equals(type)||"Cross Country Skiing".equals(type)){
					spCode="B034";
				}else if("CrossFit".equals(type)||"Elliptical".equals(type)||"Bootcamp".equals(type)||"Arc Trainer".equals(type)){
					spCode="B029";
				}else if("Rowing".equals(type)){
					spCode="B023";
				}else if("Pilates".equals(type)){
					spCode="B027";
				}else if("Spinning".equals(type)){
					spCode="B021";
				}else if("Zumba".equals(type)||"Dance".equals(type)){
					spCode="B026";
				}else if("Strength Training".equals(type)){
					spCode="B028";
				}else if("Boxing / MMA".equals(type)){
					spCode="B031";
				}else if("Stairmaster / Stepwell".equals(type)){
					spCode="B020";
				}else if("Core Strength Training".equals(type)){
					spCode="B053";
				}
				entity.setTriparSptCode(spCode);
				entity.setTriparImg("\"\"");
				//开始时间
				String startdate=job.getString("start_time");
				String[] list_mon={"Jan","Feb","Mar","Apr","May","Jun","Jul","Aug","Sep","Oct","Nov","Dec"};
				// Splits on single spaces and reads the fields by position. For example, "Tue, 1
				// Mar 2011 07:00:00" gives day 1, month Mar, year 2011 and time 07:00:00,
				// producing 2011-3-1T07:00:00. Fewer than five parts throws
				// ArrayIndexOutOfBoundsException.
				String[] start=startdate.split(" ");
				String strYear=start[3];//年
				String strMon=start[2].replace(",", "");//月
				String strDate=start[1];//日
				String strTime=start[4];//时
				//month
				int month=0;
				// An unknown month name leaves month at 0.
				for (int j = 0; j < 12; j++) {
					if(list_mon[j].equals(strMon))
						month=j+1;
				}
				String resultTime=strYear+"-"+String.valueOf(month)+"-"+strDate+"T"+strTime;
				entity.setTriparSptStartTime(resultTime);
				//距离
				String di=String.valueOf(Double.valueOf(job.getString("total_distance"))/1000);//获取具体距离 换成KM
				if (!StringUtils.isNull(di)) {
					if(di.length()>3)
						di=di.substring(0,3);
					else
						di=di.substring(0, di.length());
				}
				entity.setTriparSptDistance(di);
				//卡路里
				String calor=job.getString("total_calories");
				if (!StringUtils.isNull(calor)&&calor.contains(".")) {
					// Keeps only the integer part, so 310.7 becomes 310. Duration is trimmed the
					// same way below.
					calor=calor.substring(0, calor.indexOf("."));
				}
				entity.setTriparCalorie(calor);
				//时长
				String lastTime=job.getString("duration");
				if (!StringUtils.isNull(lastTime)&&lastTime.contains(".")) {
					lastTime=lastTime.substring(0, lastTime.indexOf("."));
				}
				entity.setTriparSptLastTime(lastTime);
				// Both values must be plain integers here; otherwise a NumberFormatException
				// leaves parse, since only JSONException is caught.
				if (Integer.valueOf(calor)>0&&Integer.valueOf(lastTime)>0) {
					infoEntities.add(entity);
				}
			}
			result.setInfoEntities(infoEntities);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return result;
	}

	public class RunKeeperUserResult extends JsonResult{
		ArrayList<TripartiteInfo> infoEntities;

		public ArrayList<TripartiteInfo> getInfoEntities() {
			return infoEntities;
		}

		public void setInfoEntities(ArrayList<TripartiteInfo> infoEntities) {
			this.infoEntities = infoEntities;
		}
	}
}
