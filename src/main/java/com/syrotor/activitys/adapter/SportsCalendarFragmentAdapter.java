/*
 * Supplies a two-row list: row 0 is a summary panel with totals for count, duration, distance and
 * calories plus a check-in streak progress bar, and row 1 is a vertical stack of calendar entries
 * followed by an add button. Both rows are built from the SportQCalendarEntity given to the
 * constructor. getView builds each row once through initControl and setDataForPage, then caches it
 * by position, so later calls return the same view without rebinding. Entry rows are built one at
 * a time through shared widget fields: myinitControl points the fields at a freshly inflated row,
 * then showDataForPage fills it and controlAction attaches its tap handlers, so these three must
 * run in that order for each row. Taps log an event and open another screen, most of them gated by
 * the shared CheckClickUtil flag.
 */
package com.syrotor.activitys.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrotor.R;
import com.syrotor.activitys.MoveWays;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.celendar.CalendarSportDateActivity;
import com.syrotor.activitys.celendar.CalendarWeightDateActivity;
import com.syrotor.activitys.celendar.CustomDisplayActivity;
import com.syrotor.activitys.find.TrainNotJoinPlainActivity;
import com.syrotor.activitys.mine.SportsCalendar;
import com.syrotor.activitys.new_chatting.ChatActivity;
import com.syrotor.activitys.publish.FillInSptDataActivity;
import com.syrotor.model.entity.SportQCalendarDteEntity;
import com.syrotor.model.entity.SportQCalendarEntity;
import com.syrotor.utils.CheckClickUtil;
import com.syrotor.utils.ImageUtils;
import com.syrotor.utils.InformationCollectionUtils;
import com.syrotor.utils.OtherToolsUtil;
import com.syrotor.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

@SuppressLint({
		"UseSparseArrays", "InflateParams"
})
public class SportsCalendarFragmentAdapter extends BaseAdapter
{
    private LayoutInflater lInflater = null;
    private Context mContext;
    // Views already built, keyed by list position (0 or 1). Once a position is stored, getView
    // returns that view unchanged, so later changes to entity are not shown by this adapter
    // instance.
    private HashMap<Integer, View> vHashMap = null;
    private SportQCalendarEntity entity = new SportQCalendarEntity();
    // Entries of entity; row 1 shows one row per element plus the add row, and tap handlers read
    // it by index at tap time.
    private ArrayList<SportQCalendarDteEntity> calendardate = new ArrayList<SportQCalendarDteEntity>();
    // Widgets of the entry row currently being built. myinitControl overwrites them for every row,
    // so afterwards they point at the last row inflated; listeners are attached to the widget
    // objects at bind time, which is why each row still keeps its own handlers.
    private RelativeLayout calendar_item02_date,calendar_fragment_add;
    private ImageView img;
    private TextView calendar_item02_title, calendar_item02_line, calendar_item02_content, calendar_item02_text, calendar_item02_row, calendar_item02_gudong,calendar_item02_dateinfo,data_source_text;
    // Current streak length as text, set while row 0 is bound ("0" when there is no streak) and
    // passed as the sCDays extra when a type 4 entry is tapped; it stays null until row 0 has been
    // built.
    private String proData;
    
    // Widgets for both rows; initControl fills only the fields that belong to the row being built.
    class ViewHolder{
    	TextView calendar_sport_num, calendar_time_icon, calendar_km_icon, calendar_col_icon, calendar_time_num, calendar_km_num, calendar_col_num,
    	calendar_contuin_num, calendar_contuin_total_num, calendar_date_row;
    	RelativeLayout calendar_sport_date_row;
    	ProgressBar ranking_pro;
    	LinearLayout collection_train_plan1;
    }

	// The context is later cast to Activity for startActivityForResult and transitions, so it must
	// be an Activity.
	public SportsCalendarFragmentAdapter(Context context, SportQCalendarEntity entity)
	{
        this.mContext = context;
        this.entity = entity;
        this.calendardate = entity.getcelendardate();
        lInflater = LayoutInflater.from(mContext);
        if (vHashMap == null)
        {
            vHashMap = new HashMap<Integer, View>();
        }
	}

	@Override
	public int getCount(){
		return 2;
	}

	@Override
    public Object getItem(int position){
        return position;
    }

	@Override
    public long getItemId(int position){
        return position;
    }

	@SuppressLint("InflateParams")
	@Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
	    // A new holder is made on every call but is only used while a row is first built; cached
	    // rows are returned without it.
	    ViewHolder holder = new ViewHolder();
        View view = null;
        // A row is built when no recycled view is offered or when this position has not been
        // cached yet; otherwise the cached view for the position is returned rather than
        // convertView.
        if (convertView == null || !vHashMap.containsKey(position)){
        	switch(position){
        	case 0:
        		convertView = lInflater.inflate(R.layout.sports_calendar_fragment_item01, null);
        		break;
        	case 1:
        		convertView = lInflater.inflate(R.layout.train_plan_collection_item01, null);
        		break;
        	}
        	// Widgets must be looked up into the holder before setDataForPage writes through it.
        	initControl(position, convertView, holder);
        	setDataForPage(position, holder);
            vHashMap.put(position, convertView);
            view = convertView;
        }else{
        	view = vHashMap.get(position);
        }
        return view;
    }

	private void setDataForPage(int position, final ViewHolder holder){
    	switch(position){
    	case 0:
    		holder.calendar_sport_num.setText(this.entity.getsCFre());

    		// Totals are shortened by the length of the trimmed string: under 6 characters go
    		// through changOneDecimal as is, over 7 are divided by 1,000,000 with an M suffix, and
    		// 6 or 7 are divided by 1000 with a K suffix. For example "1250000" has 7 characters,
    		// so it becomes 1250.0 before changOneDecimal and gets K. The length includes any
    		// decimal point, so "12345.6" also takes the K branch.
    		if (entity.getsCDur().trim().length() < 6){
    			holder.calendar_time_num.setText(OtherToolsUtil.changOneDecimal(entity.getsCDur()));
    		}else if(entity.getsCDur().trim().length() > 7){
    			double Dur = Double.valueOf(entity.getsCDur());
    			holder.calendar_time_num.setText(OtherToolsUtil.changOneDecimal(String.valueOf(Dur/1000000))+"M");
    		}else{
    			double Dur = Double.valueOf(entity.getsCDur());
    			holder.calendar_time_num.setText(OtherToolsUtil.changOneDecimal(String.valueOf(Dur/1000))+"K");
    		}
    		if (entity.getsCDis().trim().length() < 6){
    			holder.calendar_km_num.setText(OtherToolsUtil.changOneDecimal(entity.getsCDis()));
    		}else if(entity.getsCDis().trim().length() > 7){
    			double Dis = Double.valueOf(entity.getsCDis());
    			holder.calendar_km_num.setText(OtherToolsUtil.changOneDecimal(String.valueOf(Dis/1000000))+"M");
    		}else{
    			double Dis = Double.valueOf(entity.getsCDis());
    			holder.calendar_km_num.setText(OtherToolsUtil.changOneDecimal(String.valueOf(Dis/1000))+"K");
    		}
    		// Calories use the same thresholds, but short values are shown as the raw string
    		// without changOneDecimal.
    		if (entity.getsCCal().trim().length() < 6){
    			holder.calendar_col_num.setText(entity.getsCCal());
    		}else if(entity.getsCCal().trim().length() > 7){
			double cal = Double.valueOf(entity.getsCCal());
    			holder.calendar_col_num.setText(OtherToolsUtil.changOneDecimal(String.valueOf(cal/1000000))+"M");
		}else{
			double cal = Double.valueOf(entity.getsCCal());
    			holder.calendar_col_num.setText(OtherToolsUtil.changOneDecimal(String.valueOf(cal/1000))+"K");
		}
    		// pro starts at 3 and becomes the longest streak sMCDays when that is a positive
    		// number; the same variable is reused for the current streak below.
    		int pro = 3;
    		if (!(StringUtils.isNull(entity.getsMCDays()))  &&  Integer.valueOf(entity.getsMCDays())>0){
    			pro = Integer.valueOf(entity.getsMCDays());
    		}

    		// The bar maximum is 3 only when sMCDays is empty; any other value, including "0", is
    		// parsed and used directly.
    		holder.ranking_pro.setMax(StringUtils.isNull(entity.getsMCDays()) ? pro : Integer.valueOf(entity.getsMCDays()));

    		// A current streak sCDays that is present and not "0" sets the progress and the
    		// message; otherwise progress is 0 and the no-recent-streak message is shown.
    		if (!(StringUtils.isNull(entity.getsCDays())) && !("0".equals(entity.getsCDays()))){
    			pro = Integer.valueOf(entity.getsCDays());
    			proData = String.valueOf(pro);
    			// When isCheckLight holds, the text reads as a streak of N days already reached,
    			// with the text_color_sg colour and progress5 drawable; otherwise it reads as day
    			// N of the streak.
    			if (isCheckLight()){
    				holder.calendar_contuin_num.setText("已连续打卡"+ proData +"天");
    				holder.calendar_contuin_num.setTextColor(mContext.getResources().getColor(R.color.text_color_sg));
    				holder.ranking_pro.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.ranking_color_progress5));
    			}else{
    				holder.calendar_contuin_num.setText("连续打卡第" + proData + "天");
    				holder.calendar_contuin_num.setTextColor(mContext.getResources().getColor(R.color.text_color_s));
    				holder.ranking_pro.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.ranking_color_progress4));
    			}
    		}else{
    			pro = 0;
    			proData = String.valueOf(pro);
    			holder.calendar_contuin_num.setText("近期无连续打卡记录");
    			holder.calendar_contuin_num.setTextColor(mContext.getResources().getColor(R.color.text_color_sg));
    		}
    		// setMax runs first because ProgressBar clamps progress to the current maximum.
    		holder.ranking_pro.setProgress(pro);
    		holder.calendar_contuin_total_num.setText("最长连续打卡"+ entity.getsMCDays() + "天");

    		// Tapping the summary logs the event and opens CalendarSportDateActivity with the
    		// MoveWays transition; this listener does not check the CheckClickUtil flag.
    		holder.calendar_sport_date_row.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v){
					InformationCollectionUtils.readyStrToCollent01("p.c.cal", "0", "3", "s.p.cal.index");
					Intent chatIntent = new Intent(mContext, CalendarSportDateActivity.class);
					mContext.startActivity(chatIntent);
					MoveWays.getInstance(mContext).In();
				}
			});
    		break;
    	case 1:
    		// Old entry rows are removed before adding, and the list is re-read from entity so the
    		// rows match it.
    		holder.collection_train_plan1.removeAllViews();
    		this.calendardate = entity.getcelendardate();
    		// one extra row after the entries holds the add button
    		for(int i = 0; i <= this.calendardate.size(); i++){
				// Each row gets its own inflated view; myinitControl repoints the shared fields at
				// it, then showDataForPage and controlAction fill it and attach handlers before
				// the next iteration overwrites the fields.
				View myview = lInflater.inflate(R.layout.sports_calendar_fragment_item02, null);
				myinitControl(myview);
				showDataForPage(i);
				controlAction(i);
				holder.collection_train_plan1.addView(myview);
    		}
    		break;
    	}
    }

    // Points the shared row fields at the widgets of myview; it must run before showDataForPage
    // and controlAction for that row. The arrow icon uses setTextIcon index 23, as on the summary
    // row.
    private void myinitControl(View myview){
		calendar_item02_date = (RelativeLayout)myview.findViewById(R.id.calendar_item02_date);
		img = (ImageView)myview.findViewById(R.id.celendar_item02_icon);
		calendar_item02_title = (TextView)myview.findViewById(R.id.celendar_item02_title);
		calendar_item02_content = (TextView)myview.findViewById(R.id.celendar_item02_content);
		calendar_item02_gudong = (TextView)myview.findViewById(R.id.celendar_item02_gudong);
		calendar_item02_text = (TextView)myview.findViewById(R.id.celendar_item02_text);
		calendar_item02_row = (TextView)myview.findViewById(R.id.celendar_item02_row);
		OtherToolsUtil.setTextIcon(calendar_item02_row,23);
		calendar_item02_line = (TextView)myview.findViewById(R.id.celendar_item02_line);
		calendar_fragment_add = (RelativeLayout)myview.findViewById(R.id.calendar_fragment_add);
        calendar_item02_dateinfo =(TextView)myview.findViewById(R.id.celendar_item02_dateinfo);
        data_source_text =(TextView)myview.findViewById(R.id.data_source_text);
    }
    // Fills the row at index i. i equal to the list size is the trailing add row, where only the
    // add button is visible; for a real entry sType selects the icon, title, content and label
    // text, then a metrics line and a data source badge are added.
    private void showDataForPage(int i){

    	Bitmap temBitmap = null;
		if(i == calendardate.size()){
			calendar_item02_date.setVisibility(View.GONE);
			calendar_fragment_add.setVisibility(View.VISIBLE);
		}else{
			calendar_item02_date.setVisibility(View.VISIBLE);
			calendar_fragment_add.setVisibility(View.GONE);
			String flg = calendardate.get(i).getsType();
			String text = "";
			// Type 0: with sFlag "1" it uses the lit icon and content of the day or count
			// (sSinFlag "0" gives 天, any other gives 次) plus sTime; otherwise the grey icon, empty
			// content and a label for the next day, e.g. sFDays "4" gives 第5天.
			if ("0".equals(flg)){
				if ("1".equals(calendardate.get(i).getsFlag())){
					temBitmap = ImageUtils.getImageFromAssetsFile("sportqtype_l/cah_b049.png", mContext);
					if (calendardate.get(i).getsSinFlag().equals("0")){
						calendar_item02_content.setText("第"+ calendardate.get(i).getsFDays() +"天"+"    "+ calendardate.get(i).getsTime());
					}else{
						calendar_item02_content.setText("第"+ calendardate.get(i).getsFDays() +"次"+"    "+ calendardate.get(i).getsTime());
					}
					text = "";
				}else{
					temBitmap = ImageUtils.getImageFromAssetsFile("sportqtype_g/can_b049.png", mContext);
					calendar_item02_content.setText("");
					text = "第"+String.valueOf(Integer.valueOf(calendardate.get(i).getsFDays())+1)+"天";
				}
				calendar_item02_title.setText(calendardate.get(i).getsName());
			}else if("1".equals(flg)){
				if ("1".equals(calendardate.get(i).getsFlag())){
					temBitmap = ImageUtils.getRoundedCornerBitmap(
							ImageUtils.drawableToBitmap(mContext.getResources().getDrawable(R.drawable.celendar_icn_weight_l)));
				}else{
					temBitmap = ImageUtils.getRoundedCornerBitmap(
							ImageUtils.drawableToBitmap(mContext.getResources().getDrawable(R.drawable.celendar_icn_weight_g)));
				}
				calendar_item02_title.setText(calendardate.get(i).getsName());
				calendar_item02_content.setText(calendardate.get(i).getsWei());
				text = "记录";
			}else if("2".equals(flg)){
				if ("1".equals(calendardate.get(i).getsFlag())){
					temBitmap= ImageUtils.getImageFromAssetsFile("sportqtype_l/cah_b017.png", mContext);
				}else{
					temBitmap = ImageUtils.getImageFromAssetsFile("sportqtype_g/can_b017.png", mContext);
				}
				calendar_item02_title.setText(calendardate.get(i).getsName());
				if (StringUtils.isNull(calendardate.get(i).getsTStep())){
					calendar_item02_content.setText(calendardate.get(i).getsFStep() +" /  5000步");
				}else{
					calendar_item02_content.setText(calendardate.get(i).getsFStep() +" / "+ calendardate.get(i).getsTStep()+"步");
				}
				text = "排行榜";
			}else if("3".equals(flg)){

	            // Type 3: a leading upper-case B in sCode is lowered so it matches the asset file
	            // name, e.g. "B017" loads cah_b017.png from sportqtype_l; codes b028 and b029 use
	            // the b049 icon and the fixed title 训练, others use sName.
	            String code = calendardate.get(i).getsCode();
	            if(!StringUtils.isNull(code)){
	            	if("B".equals(code.substring(0,1)))
	            	code = "b" + code.substring(1,code.length());
	            }
	            if(code.equals("b028") || code.equals("b029")){
	            	temBitmap = ImageUtils.getImageFromAssetsFile("sportqtype_l/cah_" + "b049" + ".png", mContext);
	    			calendar_item02_title.setText("训练");
	            }else{
					temBitmap = ImageUtils.getImageFromAssetsFile("sportqtype_l/cah_"+ code +".png", mContext);
					calendar_item02_title.setText(calendardate.get(i).getsName());
	            }
				calendar_item02_content.setText(calendardate.get(i).getsTime());
                if(!StringUtils.isNull(calendardate.get(i).getsTime())){
                    calendar_item02_content.setText(calendardate.get(i).getsTime());
                }
				text = "";
			}else if("4".equals(flg)){

	            // Type 4 repeats the code normalisation, picks the lit (cah_) or grey (can_) asset
	            // folder by sFlag, maps only b028 to the b049 icon with title 训练, and labels the
	            // row 打卡.
	            String code = calendardate.get(i).getsCode();
	            if(!StringUtils.isNull(code)){
	            	if("B".equals(code.substring(0,1)))
	            	code = "b" + code.substring(1,code.length());
	            }
				if ("1".equals(calendardate.get(i).getsFlag())){
					if(code.equals("b028")){
						temBitmap = ImageUtils.getImageFromAssetsFile("sportqtype_l/cah_b049.png", mContext);
				    	calendar_item02_title.setText("训练");
					}else{
						temBitmap = ImageUtils.getImageFromAssetsFile("sportqtype_l/cah_"+ code +".png", mContext);
				    	calendar_item02_title.setText(calendardate.get(i).getsName());
					}
				}else{
					if(code.equals("b028")){
						temBitmap = ImageUtils.getImageFromAssetsFile("sportqtype_g/can_b049.png", mContext);
				    	calendar_item02_title.setText("训练");
					}else{
						temBitmap = ImageUtils.getImageFromAssetsFile("sportqtype_g/can_"+ code +".png", mContext);
				    	calendar_item02_title.setText(calendardate.get(i).getsName());
					}
				}
				text = "打卡";
			}
                // If no icon was chosen or loaded, the icon from the layout is left in place.
                if (temBitmap != null){
					img.setImageBitmap(temBitmap);
				}
                // The metrics line mixes glyphs from SportQApplication.charArry with text, so it
                // uses the application font face; indices 127, 125 and 130 are the same ones
                // setTextIcon uses for the distance, time and calorie icons on the summary row.
                calendar_item02_dateinfo.setTypeface(SportQApplication.getInstance().getFontFace());
                // Distance (only when above 0), duration through formatSecond and calories in 千卡
                // are appended in that order; two spaces separate parts and are added only when
                // the string already has something. For example with sDis "0" and sDur set, the
                // time part comes first with no leading spaces.
                String datatext ="";
                if(!StringUtils.isNull(calendardate.get(i).getsDis())){
                    float sDis = Float.valueOf(calendardate.get(i).getsDis());
                    if(sDis>0)
                    datatext=datatext+String.valueOf(SportQApplication.charArry[127])+" "+OtherToolsUtil.changOneDecimal(calendardate.get(i).getsDis())+"公里";
                }
                if(!StringUtils.isNull(calendardate.get(i).getsDur())){
					String date = OtherToolsUtil.formatSecond(calendardate.get(i).getsDur());
                    if(StringUtils.isNull(datatext)){
                        datatext=datatext+String.valueOf(SportQApplication.charArry[125])+" "+date;
                    }else{
                        datatext=datatext+"  "+String.valueOf(SportQApplication.charArry[125])+" "+date;
                    }
                }
                if(!StringUtils.isNull(calendardate.get(i).getsCal())){
                    if(StringUtils.isNull(datatext)){
                        datatext=datatext+String.valueOf(SportQApplication.charArry[130])+" "+calendardate.get(i).getsCal()+"千卡";
                    }else{
                        datatext=datatext+"  "+String.valueOf(SportQApplication.charArry[130])+" "+calendardate.get(i).getsCal()+"千卡";
                    }
                }
                // An empty line hides the view; rows are inflated fresh on every bind, so it never
                // has to be made visible again.
                if(StringUtils.isNull(datatext)){
                    calendar_item02_dateinfo.setVisibility(View.GONE);
                }else {
                    calendar_item02_dateinfo.setText(datatext);
                }
                // sDCome is tested with contains in the order 3, 5, 6, 11, so the first match
                // picks the name, colour and hint glyph; a value such as "13" matches the 3 case.
                String gdflg = calendardate.get(i).getsDCome();
				int textColor = -1;
				String strHint = null;
				String strName = null;
                 if(!StringUtils.isNull(gdflg)&&gdflg.contains("3")){
                     strName = "咕咚";
					 textColor = mContext.getResources().getColor(R.color.gudong);
					 strHint = String.valueOf(SportQApplication.charArry[75]);
                 }else if(!StringUtils.isNull(gdflg)&&gdflg.contains("5")){
					 strName = "Strava";
					 textColor = mContext.getResources().getColor(R.color.strava);
					 strHint = String.valueOf(SportQApplication.charArry[92]);
				 }else if(!StringUtils.isNull(gdflg)&&gdflg.contains("6")){
					 strName = "Runkeeper";
					 textColor = mContext.getResources().getColor(R.color.runkeeper);
					 strHint = String.valueOf(SportQApplication.charArry[93]);
				 }else if(!StringUtils.isNull(gdflg)&&gdflg.contains("11")){
					 strName = "Garmin";
					 textColor = mContext.getResources().getColor(R.color.garmin);
					 strHint = String.valueOf(SportQApplication.charArry[124]);
				 }

				// The badge and its taller 67dp row are used only when sDCome is exactly "3", "5"
				// or "6"; every other value shows the type label from above in a 54dp row, even
				// when a name was picked by contains.
				RelativeLayout.LayoutParams params = null;
				if("3".equals(gdflg) || "5".equals(gdflg) || "6".equals(gdflg)){
					data_source_text.setVisibility(View.VISIBLE);
					data_source_text.setTypeface(SportQApplication.getInstance().getFontFace());
					data_source_text.setText(strHint);
					data_source_text.setTextColor(textColor);
					calendar_item02_gudong.setVisibility(View.VISIBLE);
					calendar_item02_gudong.setText(strName);
					params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, OtherToolsUtil.dip2px(mContext, 67));
				}else{
					data_source_text.setVisibility(View.GONE);
					calendar_item02_text.setText(text);
					params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, OtherToolsUtil.dip2px(mContext, 54));
				}
				calendar_item02_date.setLayoutParams(params);
		}
    }

    // Attaches both tap handlers to row i. Both are set on every row, but only one area of each
    // row is visible: the add button on the trailing row and the entry area on the others. i is
    // captured, so the handler reads calendardate when tapped.
    private void controlAction(final int i){
    	calendar_fragment_add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v){
				// The tap is logged even when the launch is skipped; the CheckClickUtil flag is
				// set before launching, so repeated taps do not open the screen again while it
				// stays set.
				InformationCollectionUtils.readyStrToCollent01("p.c.cal", "0", "6", "s.p.cal.index");
				if (!CheckClickUtil.getInstance().clickFLg){
					CheckClickUtil.getInstance().clickFLg = true;
					Intent intent = new Intent(mContext, CustomDisplayActivity.class);
					Bundle bundle = new Bundle();
					// walk_target is the step target of the entry at index 1, or empty with fewer
					// than two entries; the result returns to the Activity with request code 214.
					if(calendardate.size() < 2){
						bundle.putString("walk_target", "");
					}else{
						bundle.putString("walk_target", calendardate.get(1).getsTStep());
					}
					intent.putExtras(bundle);
					((Activity)mContext).startActivityForResult(intent, 214);
					MoveWays.getInstance(mContext).In();
				}
			}
    	});
    	calendar_item02_date.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v){
				// The entry's sType picks the screen; an empty type does nothing, and each branch
				// logs its own event before checking the flag.
				String flg = calendardate.get(i).getsType();
				if(!StringUtils.isNull(flg)){
					if ("0".equals(flg)){
						InformationCollectionUtils.readyStrToCollent01("p.c.cal", "2", "1", calendardate.get(i).getsPId(), "s.p.cal.index");
	                    // Plans with sSinFlag "0" or empty log one plan event, any other value a
	                    // different one.
	                    String planFlg=calendardate.get(i).getsSinFlag();
						if(planFlg.equals("0") || planFlg.equals("")){
							InformationCollectionUtils.readyStrToCollent01("p.c.plan", "0", "1", calendardate.get(i).getsPId(), "s.p.cal.index");
						}else{
							InformationCollectionUtils.readyStrToCollent01("p.c.plan", "1", "1", calendardate.get(i).getsPId(), "", "s.p.cal.index");
						}
						if (!CheckClickUtil.getInstance().clickFLg){
							CheckClickUtil.getInstance().clickFLg = true;
							// sFlag "0" opens the plan page for that plan id; any other flag opens
							// the user's SportsCalendar.
							if ("0".equals(calendardate.get(i).getsFlag())){

								Intent intent = new Intent(mContext,TrainNotJoinPlainActivity.class);
								Bundle bundle=new Bundle();
								bundle.putString("planId", calendardate.get(i).getsPId());
								intent.putExtras(bundle);
								mContext.startActivity(intent);
								((Activity)mContext).overridePendingTransition(R.anim.left_in, R.anim.left_out);
							}else{
								Intent intent = new Intent(mContext,SportsCalendar.class);
								Bundle bundle=new Bundle();
								bundle.putString("userid", SportQApplication.getInstance().getUserID());
								bundle.putString("IntoFrom", "celendarFragment");
								intent.putExtras(bundle);
								mContext.startActivity(intent);
								((Activity)mContext).overridePendingTransition(R.anim.left_in, R.anim.left_out);
							}
						}
					}else if("1".equals(flg)){
						InformationCollectionUtils.readyStrToCollent01("p.c.cal", "0","5", "s.p.cal.index");
						if (!CheckClickUtil.getInstance().clickFLg){
							CheckClickUtil.getInstance().clickFLg = true;
	    					// Weight entries open the weight screen with the current sWei as its
	    					// hint.
	    					Intent chatIntent = new Intent(mContext, CalendarWeightDateActivity.class);
	    					chatIntent.putExtra("com.sportq.fromid", "10006");
	    					SportQCalendarDteEntity itemEntity = calendardate.get(i);
	    					String strHint = itemEntity.getsWei();
	    					
	    					chatIntent.putExtra("update.hint", strHint);
	    					mContext.startActivity(chatIntent);
							((Activity)mContext).overridePendingTransition(R.anim.pub_img_left_in, 0);
						}
					}else if("2".equals(flg)){
						InformationCollectionUtils.readyStrToCollent01("p.c.cal", "0", "4", "s.p.cal.index");
						InformationCollectionUtils.readyStrToCollent01("p.c.rak", "1", "2", SportQApplication.getInstance().getUserID(), "s.p.rank.index");
						if (!CheckClickUtil.getInstance().clickFLg){
							CheckClickUtil.getInstance().clickFLg = true;
							// Step entries open the step ranking in ChatActivity, clearing any
							// activities above an existing instance of it.
							Intent chatIntent = new Intent(mContext, ChatActivity.class);
							chatIntent.putExtra("com.sportq.fromid", "10006");
    						chatIntent.putExtra("com.sportq.friendName","步数排行榜");
							chatIntent.putExtra("com.sportq.chatMsgType","");
							chatIntent.putExtra("rank.index","");
							chatIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |Intent.FLAG_ACTIVITY_CLEAR_TOP);
							mContext.startActivity(chatIntent);
							((Activity)mContext).overridePendingTransition(R.anim.left_in, R.anim.left_out);
						}
					}else if("3".equals(flg)){
						InformationCollectionUtils.readyStrToCollent01("p.c.cal", "0", "1", "s.p.cal.index");
						if (!CheckClickUtil.getInstance().clickFLg){
							CheckClickUtil.getInstance().clickFLg = true;
							Intent intent = new Intent(mContext,SportsCalendar.class);
							Bundle bundle=new Bundle();
							bundle.putString("userid", SportQApplication.getInstance().getUserID());
							bundle.putString("IntoFrom", "celendarFragment");
							intent.putExtras(bundle);
							mContext.startActivity(intent);
							((Activity)mContext).overridePendingTransition(R.anim.left_in, R.anim.left_out);
						}
					}else if("4".equals(flg)){
						// Type 4 opens the data entry screen for that sport code with the streak
						// from proData, and the result comes back to the hosting Activity with
						// request code 96.
						InformationCollectionUtils.readyStrToCollent01("p.c.cal", "1", "1", calendardate.get(i).getsCode(), "s.p.cal.index");
						if (!CheckClickUtil.getInstance().clickFLg){
							CheckClickUtil.getInstance().clickFLg = true;
							Intent intent = new Intent(mContext,FillInSptDataActivity.class);
							intent.putExtra("sport.name", calendardate.get(i).getsName());
							intent.putExtra("publish.flg", "2");
							intent.putExtra("com.sportq.sporttype", calendardate.get(i).getsCode());
							intent.putExtra("sCDays", proData);
							((Activity)mContext).startActivityForResult(intent, 96);
						}
					}
				}
			}
    	});
    }

	// Looks up the widgets of the given row into holder; case 0 also sets the time, distance,
	// calorie and arrow icons through setTextIcon. Positions other than 0 and 1 leave the holder
	// empty.
	private void initControl(int position, View convertView, final ViewHolder holder){
		switch(position){
		case 0:
			holder.calendar_sport_num = (TextView)convertView.findViewById(R.id.celendar_sport_num);
			holder.calendar_time_icon = (TextView)convertView.findViewById(R.id.celendar_time_icon);
			OtherToolsUtil.setTextIcon(holder.calendar_time_icon,125);
			holder.calendar_time_num = (TextView)convertView.findViewById(R.id.celendar_time_num);
			holder.calendar_km_icon = (TextView)convertView.findViewById(R.id.celendar_km_icon);
			OtherToolsUtil.setTextIcon(holder.calendar_km_icon,127);
			holder.calendar_km_num = (TextView)convertView.findViewById(R.id.celendar_km_num);
			holder.calendar_col_icon = (TextView)convertView.findViewById(R.id.celendar_col_icon);
			OtherToolsUtil.setTextIcon(holder.calendar_col_icon,130);
			holder.calendar_col_num = (TextView)convertView.findViewById(R.id.celendar_col_num);
			holder.calendar_sport_date_row = (RelativeLayout)convertView.findViewById(R.id.celendar_sport_date_row);
			holder.ranking_pro = (ProgressBar)convertView.findViewById(R.id.ranking_pro);
			holder.calendar_contuin_num = (TextView)convertView.findViewById(R.id.calendar_contuin_num);
			holder.calendar_contuin_total_num = (TextView)convertView.findViewById(R.id.calendar_contuin_total_num);
			holder.calendar_date_row = (TextView)convertView.findViewById(R.id.calendar_date_row);
			OtherToolsUtil.setTextIcon(holder.calendar_date_row,23);
			break;
		case 1:
			holder.collection_train_plan1 = (LinearLayout)convertView.findViewById(R.id.collection_train_plan01);
			break;
		}
	}

	// Counts entries whose sFlag is not "0" and whose sType is not "1", and returns true only when
	// that count is zero, which includes an empty list. For example one type 2 entry with sFlag
	// "1" gives a count of 1 and false.
	private boolean isCheckLight(){
		int j = 0;
		for (int i = 0; i < calendardate.size(); i++)
		{
			if (!"0".equals(calendardate.get(i).getsFlag())
					&& !"1".equals(calendardate.get(i).getsType()))
			{
				j++;
			}
		}

		if (j == 0){
			return true;
		}else{
			return false;
		}
	}
}
