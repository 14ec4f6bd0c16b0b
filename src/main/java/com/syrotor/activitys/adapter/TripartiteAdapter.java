/*
 * Turns a list of UserEventEntity groups into list rows, each showing a weekday and date header
 * and one sub-row for every dated MainEntity record from a third-party device service. getView
 * rebuilds a row's inner layout on every call, picks a type icon from assets, and sets each
 * record's source code based on devicesType. Tapping a sub-row splits the record's summary text
 * into distance, duration and calorie values and starts DynamicReleaseActivity for a result.
 * Long-pressing asks for confirmation, checks the network, may remove the record or its whole
 * group from cdnList, and hands the list to TriparInfoActivity.deleteById. The constructor stores
 * the caller's list object itself, so any removal here changes the caller's list too.
 */
package com.syrotor.activitys.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrotor.R;
import com.syrotor.activitys.BaseActivity;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.publish.DynamicReleaseActivity;
import com.syrotor.activitys.tripartite.TriparInfoActivity;
import com.syrotor.db.orm.entity.TripartiteInfo;
import com.syrotor.model.entity.MainEntity;
import com.syrotor.model.entity.UserEventEntity;
import com.syrotor.utils.CheckClickUtil;
import com.syrotor.utils.ImageUtils;
import com.syrotor.utils.LogUtils;
import com.syrotor.utils.OtherToolsUtil;
import com.syrotor.utils.ToastConstantUtil;

import java.util.ArrayList;
import java.util.Calendar;

public class TripartiteAdapter extends BaseAdapter {
	private Context mContext = null;
	private ArrayList<UserEventEntity> cdnList = null;
	/**
	 * Holds views of the sub-row currently being built; each loop pass overwrites these fields, so
	 * they point only at the last inflated record.
	 */
	private TextView spt_time = null;
	private TextView spt_data = null;
	private ImageView spt_type = null;
	private TriparInfoActivity triparInfoActivity;
	/**
	 * Compared against "Strava", "Runkeeper" and "Garmin" to pick source codes, uid suffixes and
	 * the delete dialog wording.
	 */
	private String devicesType;
	
	/**
	 * The list is stored, not copied. triparInfoActivity may be null, and then confirmed deletes
	 * do nothing.
	 */
	public TripartiteAdapter(ArrayList<UserEventEntity> eventList, Context mContext,String triparDevice,TriparInfoActivity triparInfoActivity) {
		this.cdnList = eventList;
		this.mContext = mContext;
		this.devicesType = triparDevice;
		this.triparInfoActivity = triparInfoActivity;
	}

	public int getCount() {
		return cdnList.size();
	}

	public Object getItem(int position) {
		return cdnList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup arg2) {
		LogUtils.e("zhangsan的   position",String.valueOf(position));
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.sport_record_layout, null);
			holder = new ViewHolder();
			holder.week_mon_year = (TextView) convertView.findViewById(R.id.week_mon_year);
			holder.info_sport = (LinearLayout) convertView.findViewById(R.id.info_sport);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// A recycled convertView still holds the previous position's sub-rows, so they are cleared
		// before new ones are added.
		holder.info_sport.removeAllViews();
		// The header stays hidden unless the first record's date can be parsed below.
		holder.week_mon_year.setVisibility(View.GONE);
		try{
		// 获取当前item的运动记录
		final ArrayList<MainEntity> entity = this.cdnList.get(position).getEntity();
		if (entity != null && entity.size() > 0) {
			String[] arr = null;
			if(null != entity.get(0).getSptDt() && !"".equals(entity.get(0).getSptDt())){
				arr =  entity.get(0).getSptDt().split("T");
			}

			if(null != arr && arr.length > 0){
				 String[] arrTime = arr[0].split("-");
				 StringBuilder strBuilder = new StringBuilder(); 
				 strBuilder.append(main(arrTime[0],arrTime[1],arrTime[2]));
				 // The header becomes the weekday name from main, then ",  ", then month + "月" +
				 // day + "日".
				 strBuilder.append(",  "+arrTime[1]+"月"+arrTime[2]+"日 ");
				 holder.week_mon_year.setText(strBuilder.toString());
				 holder.week_mon_year.setVisibility(View.VISIBLE);
			}
			 for (int i = 0; i < entity.size(); i++) {
				final MainEntity main = entity.get(i);
				final int pos = i;
				// Null records and records without a date are skipped, so a group can show fewer
				// sub-rows than it holds.
				if (null == main) {
					continue;
				}
				String date = main.getSptDt();
				if (null == date || "".equals(date)) {
					continue;
				}
				final String sportTime;
				// If the date has no "T", index is -1 and substring throws. The outer catch
				// reports this and returns the row partly built.
				int index = date.indexOf("T");
				String currentTime = date.substring(0, index);
				String[] curArr = currentTime.split("-");
				// Reformats the date as year年month月day日 and passes it to the tap handler as the
				// "sport.date" extra.
				sportTime = curArr[0] + "年"
						+ curArr[1] + "月" + curArr[2] + "日";
				
				View view = LayoutInflater.from(mContext).inflate(
						R.layout.sport_record_item, null);
				spt_time = (TextView) view.findViewById(R.id.spt_time);
				spt_data = (TextView) view.findViewById(R.id.spt_data);
				spt_type = (ImageView) view.findViewById(R.id.spt_type);
				TextView cd_point = (TextView) view.findViewById(R.id.cd_point);
				spt_data.setText(main.toStringInfo1());
				cd_point.setTypeface(SportQApplication.getInstance().getFontFace());
				cd_point.setText(String.valueOf(BaseActivity.charArry[23]));
				
				// Each record sub-row gets full width and a fixed height of 50dp.
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT,
						OtherToolsUtil.dip2px(mContext, 50.0F));
				view.setLayoutParams(params);
				view.setPadding(3, 0, 0, 0);
				// 添加cdn运动类型图片
				Bitmap temBitmap = ImageUtils.getImageFromAssetsFile("sportqtype/"
						+ main.getsTpImg() + ".png", mContext);
				spt_time.setVisibility(View.GONE);
				// If no asset exists for the record's type image, the B044 icon is shown instead.
				if (temBitmap != null) {
					spt_type.setImageBitmap(temBitmap);
				} else {
					spt_type.setImageBitmap(ImageUtils.getImageFromAssetsFile(
							"sportqtype/B044.png", mContext));
				}
				spt_data.setTypeface(SportQApplication.getInstance().getFontFace());
				if("Strava".equals(devicesType)){
					main.setdSrc("5");
				}else if("Runkeeper".equals(devicesType)){
					main.setdSrc("6");
				}else if("Garmin".equals(devicesType)){
					main.setdSrc("11");
				}
				spt_data.setText(main.toStringInfo1());
				holder.info_sport.addView(view);
				//listView当前item的点击事件
				view.setOnClickListener(new View.OnClickListener() {
					public void onClick(View arg0) {
						String time = null;
						String calor = null;
						String dis = null;
						// Tokens are split on spaces and lose their first character. With three
						// tokens, "Xa Xb Xc" gives dis "a", time "b" and calor "c". With two
						// tokens they go to dis and calor. Otherwise only dis is set.
						String[] arr1 = main.toStringInfo1().split(" ");
						if(null != arr1 && arr1.length == 3){
							if(null != arr1[0] && !"".equals(arr1[0])){
								dis = arr1[0].substring(1,arr1[0].length());
							}
							if(null != arr1[1] && !"".equals(arr1[1])){
								time = arr1[1].substring(1,arr1[1].length());
							}
							if(null != arr1[2] && !"".equals(arr1[2])){
								calor = arr1[2].substring(1,arr1[2].length());
							}
						}else if(null != arr1 && arr1.length == 2){
							if(null != arr1[0] && !"".equals(arr1[0])){
								dis = arr1[0].substring(1,arr1[0].length());
							}
							if(null != arr1[1] && !"".equals(arr1[1])){
								calor = arr1[1].substring(1,arr1[1].length());
							}
						}else{
							if(null != arr1 && null != arr1[0] && !"".equals(arr1[0])){
								dis = arr1[0].substring(1,arr1[0].length());
					   }
					}
					// The shared flag is set before launching, so later taps do nothing while it
					// stays true.
					if(!CheckClickUtil.getInstance().clickFLg){
						CheckClickUtil.getInstance().clickFLg = true;
						Intent intent = new Intent(mContext,
								DynamicReleaseActivity.class);
						intent.putExtra("jump.flg", "otherapp.flg");
						intent.putExtra("com.sportq.sporttype",
								main.getsTpImg());
						intent.putExtra("main.toStringInfo1()",
								main.toStringInfo1());
						intent.putExtra("sport.start.time",
								entity.get(pos).getSptDt().replaceAll("T", " "));
						intent.putExtra("sport.keep.time",time);
						intent.putExtra("sport.calorie", calor);
						intent.putExtra("sport.dis.time", dis);
						// The uid suffix matches the dSrc code set above. Garmin and other devices
						// get no uid extra.
						if("Strava".equals(devicesType)){
							intent.putExtra("sport.codoon.uid", main.getsInfId() + "-5");
						}else if("Runkeeper".equals(devicesType)){
							intent.putExtra("sport.codoon.uid", main.getsInfId() + "-6");
						}
						intent.putExtra("sport.codoon.url", main.getRouteImage());
						intent.putExtra("sport.date", sportTime);

						((Activity) mContext).startActivityForResult(intent, 335);
						((Activity) mContext).overridePendingTransition(R.anim.left_in,
								R.anim.left_out);
						}
					}
				});
				//  item长按事件
				view.setOnLongClickListener(new View.OnLongClickListener() {
					
					@Override
					public boolean onLongClick(View v) {
						// Any device other than Strava gets the RunKeeper wording.
						AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
						if("Strava".equals(devicesType)){
							builder.setTitle("删除Strava运动记录");
							builder.setMessage("确定要删除该Strava运动记录吗?");
						}else{
							builder.setTitle("删除RunKeeper运动记录");
							builder.setMessage("确定要删除该RunKeeper运动记录吗?");							
						}
						builder.setNegativeButton(mContext.getResources().getString(R.string.cancle), null);
						builder.setPositiveButton(mContext.getResources().getString(R.string.confirm),
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										//删除第三方运动记录
										if(checkNetwork()){
											if(null != triparInfoActivity){
												// Finds the stored record by message id and device
												// type. The local list changes only if its delete
												// flag is "0".
												TripartiteInfo sEntity = triparInfoActivity.tripartiteInfoDaoImp.getTriparInfoByMsgId(main.getsInfId(), devicesType);
												if(null != sEntity && "0".equals(sEntity.getTriparDeleteFlag())){
													if(null != cdnList && cdnList.size() > 0){
														// A group holding a single record is removed
														// entirely. Otherwise only the record at pos is
														// removed from that group. Both indexes were
														// captured when the row was bound.
														if(1 == cdnList.get(position).getEntity().size()){
															cdnList.remove(position);
														}
														else if(entity.size() > 0){
															entity.remove(pos);
														}
													}
												}
												// Called whenever the activity is present, even if
												// the lookup did not change the list.
												triparInfoActivity.deleteById(main.getsInfId(),cdnList);
											}
										}else{
											// With no active network, a toast is shown and nothing
											// is removed.
											ToastConstantUtil.showLongText(mContext, "当前没有网络，请稍后再试");
										}
									}
								});
							builder.create().show();
							// Returning true consumes the long press, so the click listener does
							// not also fire.
							return true;
					}
				});
				
			}
		}else{
			// A group with a null or empty record list is shown blank, and the adapter asks for a
			// refresh.
			holder.week_mon_year.setText("");
			holder.info_sport.removeAllViews();
			this.notifyDataSetChanged();
		 }
		 
		}catch(Exception e){
			// Any failure while binding is reported under fixed tags, and the row is returned as
			// far as it was built.
			SportQApplication.reortError(e, "CodoonSptView", "CodoonAdapter");
			e.printStackTrace();
		}
		return convertView;
	}

	/**
	 * Parses the string parts as numbers, which throws on non-numeric input. The month is reduced
	 * by one because Calendar months start at zero. DAY_OF_WEEK runs from 1 for Sunday to 7 for
	 * Saturday, which is why index 0 of str is empty.
	 */
	public String  main(String year1,String month1,String day1) {
		int year = Integer.valueOf(year1);
		int month = Integer.valueOf(month1);
		int day = Integer.valueOf(day1);
		Calendar calendar = Calendar.getInstance();
		calendar.set(year, month - 1, day);
		int number = calendar.get(Calendar.DAY_OF_WEEK);
		String[] str = { "", "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六" };
		return str[number];
	}
	
    /**
     * Uses the application context and returns true only when there is an active network and it
     * reports itself as available.
     */
    public boolean checkNetwork() {
        ConnectivityManager connectivityManager =(ConnectivityManager) SportQApplication.getInstance().getApplicationContext()
    			.getSystemService(Context.CONNECTIVITY_SERVICE); 
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        if (info != null && info.isAvailable()) {
            return true;
        }
        return false;
    }
}
