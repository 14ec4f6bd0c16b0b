/*
 * Binds a list of CalendarSportsListMoreEntity records to ListView rows. Each row gets a sport
 * icon, one styled summary line and a date label built from the record's code, name, distance,
 * duration, calories, source and time. getView reuses a per-row ViewHolder and clears its text
 * fragments. It then builds each fragment with setDecimaDigits, calculatTime and deal_DateFormat
 * and joins them in a fixed order. The flg value given to the constructor picks the unit suffix
 * and whether the icon is shown. getCount and getView always read whichever list setSportInfoList
 * last stored.
 */
package com.syrotor.activitys.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrotor.R;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.model.entity.CalendarSportsListMoreEntity;
import com.syrotor.utils.ImageUtils;
import com.syrotor.utils.StringUtils;

import java.util.ArrayList;

@SuppressLint("InflateParams")
public class CalendarSportdetailsListAdapter extends BaseAdapter {
	private Context context;	
	private LayoutInflater lInflater = null;
	/**
	 * Display mode: 0 shows the icon with plain text; any other value hides the icon and indents
	 * the text, and 1 or 3 also add a unit suffix.
	 */
	private int flg;
	private ArrayList<CalendarSportsListMoreEntity> sportInfoList = null;
	/**
	 * Per-row cache of the inflated views plus the text fragments built during one bind; stored as
	 * the row view's tag so recycled rows skip findViewById.
	 */
	class ViewHolder {
		ImageView ImageViewSportViewIcon;
		TextView tvSportViewName;	
		TextView tvSportViewData;
		String sportCode;
		String sFalg;
		SpannableStringBuilder strDataSourceValue;//数据来源
		String strSportViewName;//动作名称
		String strSportViewSecondValue;//运动时间
		String strSportViewKMValue;//公里数
		String strSportViewFireKValue;//大卡数
	}
	
	/**
	 * 构造函数
	 */
	public CalendarSportdetailsListAdapter(Context mContext,ArrayList<CalendarSportsListMoreEntity> sportInfoList,int flg) {
		this.context = mContext;		
		this.sportInfoList = sportInfoList;		
		this.flg=flg;
		lInflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		return sportInfoList.size();
	}
	@Override
	public Object getItem(int index) {
		return sportInfoList.get(index);
	}

	@Override
	public long getItemId(int position) {
		return position; 
	}
	
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		
		try {
			ViewHolder holder=null;
			if(view==null){
				holder = new ViewHolder();	
				
				view=lInflater.inflate(R.layout.calendar_allsport_styleitem, null);
				
				holder.ImageViewSportViewIcon = (ImageView) view.findViewById(R.id.ImageViewSportViewIcon);
				
				holder.tvSportViewName = (TextView) view.findViewById(R.id.tvSportViewName);
				holder.tvSportViewName.setTypeface(SportQApplication.getInstance().getFontFace());
				holder.tvSportViewData = (TextView) view.findViewById(R.id.tvSportViewData);		
				
				view.setTag(holder);	
			}else{
				holder = (ViewHolder)view.getTag();    		    			
			}						
			
			//运动类型	
			holder.sportCode = sportInfoList.get(position).getsCode();		
			//不为"1"时不显示运动名称
			holder.sFalg=sportInfoList.get(position).getsFalg();
			
			// The holder is reused for recycled rows, so every fragment is reset here; otherwise a
			// record with no distance would show the previous row's distance.
			holder.strSportViewName = "";
			holder.strSportViewKMValue = "";//公里
			holder.strSportViewFireKValue = "";//卡路里
			holder.strSportViewSecondValue = "";//运动时间
			holder.strDataSourceValue=null;
			
			if(!StringUtils.isNull(holder.sportCode)){
				
				// Codes starting with uppercase B are folded to lowercase and cut to four
				// characters, so such a code needs at least four characters; e.g. "B0281" becomes
				// "b028".
				if (holder.sportCode.substring(0, 1).equals("B")) {
					holder.sportCode = "b"+holder.sportCode.substring(1, 4);
				}
				// b028 and b029 both reuse the b049 icon, which is also the icon used when a
				// record has no code.
				if (holder.sportCode.equals("b028")){
					holder.sportCode="b049"; 
				}else if (holder.sportCode.equals("b029")){
					holder.sportCode="b049";
				} 
				
				if(!holder.sportCode.equals("")){				
					// Icons are read from assets under sportqtype_l, named cah_ plus the code with
					// a .png suffix.
					holder.ImageViewSportViewIcon.setImageBitmap(ImageUtils.getImageFromAssetsFile("sportqtype_l/cah_"+holder.sportCode+".png", context));
					holder.ImageViewSportViewIcon.setVisibility(View.VISIBLE);
				}else{
					holder.ImageViewSportViewIcon.setVisibility(View.INVISIBLE);
				}					
			}else{
				holder.ImageViewSportViewIcon.setImageBitmap(ImageUtils.getImageFromAssetsFile("sportqtype_l/cah_b049.png", context));
				holder.ImageViewSportViewIcon.setVisibility(View.VISIBLE);
			}
			
			if(!StringUtils.isNull(sportInfoList.get(position).getsName())){						
				// The name is kept only when the flag is null or "1"; any other flag blanks it.
				if(holder.sFalg!=null&&(!holder.sFalg.equals("1"))){
					holder.strSportViewName = "";
				}else{
					holder.strSportViewName = sportInfoList.get(position).getsName()+" ";
				}
			}
			
			if(!StringUtils.isNull(sportInfoList.get(position).getsDur())){
				// Duration is whole seconds; Integer.valueOf throws on non-numeric text, which
				// jumps to the catch below and leaves the rest of the row unbound.
				int SecondTime = Integer.valueOf(sportInfoList.get(position).getsDur());
				holder.strSportViewSecondValue = String.valueOf(SportQApplication.charArry[125])+calculatTime(SecondTime)+" ";//秒
			}	
			
			if(!StringUtils.isNull(sportInfoList.get(position).getsCal())){
				holder.strSportViewFireKValue = String.valueOf(SportQApplication.charArry[130])+sportInfoList.get(position).getsCal() +"千卡 ";//大卡
			}
						
			//判断数据公里数是否为0，0.0 这种情况
			if(!StringUtils.isNull(sportInfoList.get(position).getsDis())&&!"0.0".equals(setDecimaDigits(1, sportInfoList.get(position).getsDis()))){
				holder.strSportViewKMValue = String.valueOf(SportQApplication.charArry[127])+ setDecimaDigits(1, sportInfoList.get(position).getsDis())+"公里 ";								
			}
			
			if(!StringUtils.isNull(sportInfoList.get(position).getsTime())){
				holder.tvSportViewData.setText(deal_DateFormat(sportInfoList.get(position).getsTime())+"  ");
				holder.tvSportViewData.setVisibility(View.VISIBLE);
			}else{
				holder.tvSportViewData.setVisibility(View.GONE);
			}
			
			//数据来源 3：咕咚  5：Strava  6：Runkeeper  11：Garmin
			holder.strDataSourceValue = new SpannableStringBuilder();			
			if(!StringUtils.isNull(sportInfoList.get(position).getsDCome())){
				// The source code selects a glyph and a label, and the span over 0..1 colours only
				// the first character (the glyph) with the source's colour. Code 0, unlisted codes
				// and a missing value all leave the fragment empty.
				int Source = Integer.valueOf(sportInfoList.get(position).getsDCome());
				switch (Source) {
				case 0://默认为空
					holder.strDataSourceValue.append("");
					break;
				case 3://咕咚
					holder.strDataSourceValue.append(String.valueOf(SportQApplication.charArry[75])+" 咕咚");
					holder.strDataSourceValue.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.gudong)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					break;
				case 5://strava
					holder.strDataSourceValue.append(String.valueOf(SportQApplication.charArry[92])+" Strave");
					holder.strDataSourceValue.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.strava)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					break;
				case 6://runkeeper
					holder.strDataSourceValue.append(String.valueOf(SportQApplication.charArry[193])+" RunKeep");
					holder.strDataSourceValue.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.runkeeper)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					break;	
				case 11://garmin
					holder.strDataSourceValue.append(String.valueOf(SportQApplication.charArry[124])+" Garmin");
					holder.strDataSourceValue.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.garmin)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					break;
				default:
					break;
				}
			}else{
				holder.strDataSourceValue.append("");
			}
			
			// Fragments are joined as name, distance, duration, calories, source; each non-empty
			// fragment except the source already ends with a space.
			SpannableStringBuilder strTotal=new SpannableStringBuilder();
			strTotal.append(holder.strSportViewName);
			strTotal.append(holder.strSportViewKMValue);
			strTotal.append(holder.strSportViewSecondValue);
			strTotal.append(holder.strSportViewFireKValue);
			strTotal.append(holder.strDataSourceValue);	
			
			//判断名称长度
			if(!StringUtils.isNull(holder.strSportViewName)&& strTotal.length()>28){
				strTotal=new SpannableStringBuilder();
				strTotal.append(holder.strSportViewName+"\n");
				strTotal.append(holder.strSportViewKMValue);
				strTotal.append(holder.strSportViewSecondValue);
				strTotal.append(holder.strSportViewFireKValue);
				strTotal.append(holder.strDataSourceValue);	
			}
			
			// Mode 1 appends a kilogram unit and mode 3 a step unit; other modes add nothing.
			switch (flg) {
			case 1:
				strTotal.append("公斤");
				break;
			case 3:
				strTotal.append("步");
				break;
			}
						
			holder.tvSportViewName.setVisibility(View.VISIBLE);
			// Mode 0 keeps the icon and no padding; other modes hide the icon, pad the date by 15
			// px and prefix three tabs to the text.
			if(flg==0){
				holder.ImageViewSportViewIcon.setVisibility(View.VISIBLE);
				holder.tvSportViewData.setPadding(0, 0, 0, 0);
				holder.tvSportViewName.setText(strTotal);		
			}else{
				holder.ImageViewSportViewIcon.setVisibility(View.GONE);
				holder.tvSportViewData.setPadding(15, 0, 0, 0);
				SpannableStringBuilder strTotal1=new SpannableStringBuilder();
				strTotal1.append("\t\t\t");
				strTotal1.append(strTotal);				
				holder.tvSportViewName.setText(strTotal1);		
			}
					
		} catch (Exception e) {
			// Any exception during binding is reported, and the view is still returned as far as
			// it was bound.
			SportQApplication.reortError(e, "CalendarSportdetailsListAdapter");
		}
		return view;    		    	
	}
	
	//公里数取小数点后几位
	public  String setDecimaDigits (int digits, String strNum) {	
		if(!StringUtils.isNull(strNum)){
			double doubleValue = Double.parseDouble(strNum);				
			double d = (double)Math.round(doubleValue * Math.pow(10, digits)) / Math.pow(10, digits);
			strNum=String.valueOf(d);
		}
		return (strNum);
	}	
	
	public ArrayList<CalendarSportsListMoreEntity> getSportInfoList() {
		return sportInfoList;
	}

	public void setSportInfoList(
			ArrayList<CalendarSportsListMoreEntity> sportInfoList) {
		this.sportInfoList = sportInfoList;
	}

	/**
	 * Expects the month at characters 5-6 and the day at 8-9, as in a yyyy-MM-dd prefix, and drops
	 * a leading zero from each, so month "07" becomes "7". A string longer than ten characters
	 * must reach at least 16, since characters 11-15 are taken as the HH:mm part.
	 */
	public String deal_DateFormat(String notDealString){
		String dealed_DataFromat = null;
		//处理日期（如：10月5日 18:12）
		String monthStirng = "";
		if(notDealString.substring(5, 6).equals("0")){
			monthStirng = notDealString.substring(6, 7);
		}else{
			monthStirng = notDealString.substring(5, 7);
		}
		
		String dayString = "";
		if(notDealString.substring(8, 9).equals("0")){
			dayString = notDealString.substring(9, 10);
		}else{
			dayString = notDealString.substring(8, 10);
		}
		
		String timeString = "";
		if(notDealString.length()>10){
			timeString = notDealString.substring(11, 16);
		}		
		dealed_DataFromat = monthStirng+ "月" +dayString+"日 "+ timeString;
		return dealed_DataFromat;
	}
	
	/**
	 * 获取运动时间
	 * @param milliSecondTime 秒数
	 * @return 00:00:00 or 00:00
	 * */
	private String calculatTime(int milliSecondTime) {
		String sh, sm, ss;
		int h, m, s;
		
		h = milliSecondTime / 3600;
		m = (milliSecondTime - h * 60 * 60) / 60;
		s = milliSecondTime - h * 60 * 60 - m * 60;
		if (s >= 60) {
			s = s % 60;
			m = m + s / 60;
		}
		if (m >= 60) {
			m = m % 60;
			h = h + m / 60;
		}

		if (h < 10)
			sh = "0" + String.valueOf(h);
		else
			sh = String.valueOf(h);
		if (m < 10)
			sm = "0" + String.valueOf(m);
		else
			sm = String.valueOf(m);
		if (s < 10)
			ss = "0" + String.valueOf(s);
		else
			ss = String.valueOf(s);
		
		if (milliSecondTime >= 3600)
			return sh + ":" + sm + ":" + ss;
		else
			return sm + ":" + ss;
	}
	
	/**
	 * Returns the sReid of the last record, or an empty string when the list is empty.
	 */
	public String getSporthisd() {
		return sportInfoList.size()>0?sportInfoList.get(sportInfoList.size()-1).getsReid():"";
	}
}
