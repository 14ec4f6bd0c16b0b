/*
 * Binds a list of TripartiteInfo workout records to rows inflated from garmin_items, one row per
 * record in list order. For each row, getView builds a weekday plus month/day heading from the
 * start time and picks a sport icon from assets. It also builds a duration, distance and calorie
 * line, shows or hides the side line, and wires a click. The click handler rebuilds the same
 * values through getNewInfoStr and getInfo and sends them as extras to DynamicReleaseActivity, so
 * the row and the publish screen use one formatting path.
 */
package com.syrotor.activitys.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrotor.R;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.publish.DynamicReleaseActivity;
import com.syrotor.db.orm.entity.TripartiteInfo;
import com.syrotor.utils.ImageUtils;
import com.syrotor.utils.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * 佳明同步适配器
 */
public class GarminListAdapter extends BaseAdapter {

    /**
     * Kept by reference from the constructor; getCount, getItem and getView all read it directly,
     * so position indexes must match its current contents.
     */
    private ArrayList<TripartiteInfo> tripartiteInfoArry;
    private Context mContext;

    public GarminListAdapter(Context mContext, ArrayList<TripartiteInfo> tripartiteInfoArry) {
        this.mContext = mContext;
        this.tripartiteInfoArry = tripartiteInfoArry;
    }

    public int getCount() {
        return tripartiteInfoArry.size();
    }

    public Object getItem(int position) {
        return tripartiteInfoArry.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // A recycled row already carries its ViewHolder in the tag, so the findViewById lookups
        // run only when a row is first inflated.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.garmin_items, null);
            holder = new ViewHolder();
            holder.date_tv = (TextView) convertView.findViewById(R.id.date_tv);
            holder.item_layout = (RelativeLayout) convertView.findViewById(R.id.item_layout);
            holder.info_tv = (TextView) convertView.findViewById(R.id.info_tv);
            holder.icon_img = (ImageView) convertView.findViewById(R.id.icon_img);
            holder.arrow_tv = (TextView) convertView.findViewById(R.id.arrow_tv);
            holder.line_tv = (TextView) convertView.findViewById(R.id.line_tv);
            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();

        TripartiteInfo main = tripartiteInfoArry.get(position);

        String title = getTimeStr(main.getTriparSptStartTime());

        // Every branch sets visibility, because a recycled row may still hold the state of an
        // earlier record.
        if(StringUtils.isNull(title)) holder.date_tv.setVisibility(View.GONE);
        else {
            holder.date_tv.setText(getTimeStr(main.getTriparSptStartTime()));
            holder.date_tv.setVisibility(View.VISIBLE);
        }
        setIconBitmap(holder, main);
        setInfo(holder, main);
        setArrow(holder);
        setLine(holder, main);
        setOnclick(holder,main);

        return convertView;
    }

    /***
     * 获取日期星期
     * @param dateTime
     * @return
     */
    private String getTimeStr(String dateTime){
        // Stays empty when the input is null, has fewer than three dash-separated parts before the
        // first space, or holds non-numeric parts; an empty result hides the date view.
        String title = "";
        String[] arr=null;

        if(dateTime!=null)
            arr = dateTime.split(" ");

        if(arr!=null&&arr.length>0){
            String[] arrTime = arr[0].split("-");
            if(arrTime.length>=3){
                try {
                    // The heading reads as the weekday name, a comma and two spaces, then the
                    // month and day text as given, so leading zeros in the input are kept.
                    title = main(arrTime[0], arrTime[1], arrTime[2])+",  "+arrTime[1]+"月"+arrTime[2]+"日 ";
                } catch (NumberFormatException e) {
                    title = "";
                }
            }
        }

        return title;
    }

    /**
     * Returns the Chinese weekday name for the given year, month and day, and throws
     * NumberFormatException for non-numeric parts, which getTimeStr catches.
     */
    private String main(String yearStr, String monthStr, String dayStr) {
        int year = Integer.valueOf(yearStr);
        int month = Integer.valueOf(monthStr);
        int day = Integer.valueOf(dayStr);
        Calendar calendar = Calendar.getInstance();
        // Calendar months are zero-based, so month 3 from the string is passed as 2.
        calendar.set(year, month - 1, day);
        int number = calendar.get(Calendar.DAY_OF_WEEK);
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so index 0 is a placeholder that is
        // never returned.
        String[] weekDays = { "", "星期日", "星期一", "星期二", "星期三", "星期四", "星期五",
                "星期六" };
        return weekDays[number];
    }

    /***
     * 赋值ICON _ view
     * @param holder
     * @param main
     */
    private void setIconBitmap(ViewHolder holder,TripartiteInfo main) {
        // Looks up an asset named after the sport code; when that asset is absent, B044.png is
        // used instead.
        Bitmap temBitmap = ImageUtils.getImageFromAssetsFile("sportqtype/" + main.getTriparSptCode() + ".png", mContext);
        if (temBitmap != null)
            holder.icon_img.setImageBitmap(temBitmap);
        else
            holder.icon_img.setImageBitmap(ImageUtils.getImageFromAssetsFile("sportqtype/B044.png", mContext));
    }

    private void setInfo(ViewHolder holder,TripartiteInfo main){
        holder.info_tv.setTypeface(SportQApplication.getInstance().getFontFace());
        String[] info = getNewInfoStr(main);
        String showStr = getInfo(info);
        holder.info_tv.setText(showStr);
    }

    /***
     * 用于设置赋值信息
     * @param info
     * @return
     */
    public String getInfo(String[] info){
        // A null duration or distance shows as empty text after its prefix; info[2] is always set
        // by getNewInfoStr, so it is appended directly.
        String dateInfo = SportQApplication.charArry[127]+(info[1]==null?"":info[1])+"km "+
                SportQApplication.charArry[125]+(info[0]==null?"":info[0])+" "+
                SportQApplication.charArry[130]+info[2]+"千卡";
        return dateInfo;
    }

    private String[] getNewInfoStr(TripartiteInfo main){
        String[] info = new String[3];
        if(!StringUtils.isNull(main.getTriparSptLastTime())){
            // The stored value is a count of seconds, read as an int.
            int time = Integer.valueOf(main.getTriparSptLastTime());
            GregorianCalendar gc=new GregorianCalendar();
            //北京时间转换为UTC时间,少八个小时
            gc.setTimeInMillis(time*1000 - 8*60*60*1000);
            SimpleDateFormat format = new SimpleDateFormat("hh:mm:ss");
            format.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));

            String getTime = format.format(gc.getTime());
            String[] subTime = getTime.split(":");
            String newTime = getTime;

            // The hh pattern is a 12-hour clock and prints 12 for hour zero, so 0 seconds first
            // comes out as 12:00:00 and is rewritten to 00:00:00.
            if("12".equals(subTime[0]))
                newTime = "00"+":"+subTime[1]+":"+subTime[2];

            info[0] = newTime;
        }

        if(!StringUtils.isNull(main.getTriparSptDistance()))
            info[1] = setDecimaDigits(1, main.getTriparSptDistance());

        String cal = setDecimaDigits(0, main.getTriparCalorie());
        // With n = 0 the rounded value always ends in ".0", for example 123.6 becomes "124.0", so
        // dropping the last two characters leaves "124".
        if(!StringUtils.isNull(main.getTriparCalorie()))
            info[2] = cal.substring(0, cal.length() - 2);
        else
            info[2] = "0.0";

        return info;
    }

    /**卡路里和公里数四舍五入规则； */
    private String setDecimaDigits(int n, String strNum) {
        if(!StringUtils.isNull(strNum)) {
            double value = Double.parseDouble(strNum);
            // Rounds to n decimals by scaling, rounding and scaling back: with n = 1, 5.26 becomes
            // round(52.6) = 53, then 5.3. An empty or null input is returned unchanged.
            strNum = String.valueOf(Math.round(value * Math.pow(10, n)) / Math.pow(10, n));
        }
        return strNum;
    }

    /***
     * 设置箭头样式
     */
    private void setArrow(ViewHolder holder) {
        holder.arrow_tv.setTypeface(SportQApplication.getInstance().getFontFace());
        /**设置右侧的箭头 */
        holder.arrow_tv.setText("" + SportQApplication.charArry[23]);
    }

    /**
     * 设置是否显示左侧线
     */
    private void setLine(ViewHolder holder,TripartiteInfo main) {
        // Only the exact string "0" hides the line; null or any other value shows it.
        if ("0".equals(main.getTriparShowLine()))
            holder.line_tv.setVisibility(View.GONE);
        else
            holder.line_tv.setVisibility(View.VISIBLE);
    }

    private void setOnclick(ViewHolder holder,final TripartiteInfo main){
        holder.item_layout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(mContext, DynamicReleaseActivity.class);
                // The values are recomputed when the click happens rather than taken from the row,
                // so the extras match what getInfo shows.
                String[] info = getNewInfoStr(main);
                /**跳转标志*/
                intent.putExtra("jump.flg", "otherapp.flg");
                /**发布界面显示的文字 */
                intent.putExtra("main.toStringInfo1()",getInfo(info));
                /**运动类型标识*/
                intent.putExtra("com.sportq.sporttype", main.getTriparSptCode());
                /**保持时间*/
                intent.putExtra("sport.keep.time", info[0]);
                /**运动距离;*/
                intent.putExtra("sport.dis.time", info[1] + "km");
                /**消耗卡路里*/
                intent.putExtra("sport.calorie", info[2] + "千卡");
                /**运动默认是-11*/
                intent.putExtra("sport.codoon.uid", "-11");
                /**开始时间*/
                intent.putExtra("sport.start.time", main.getTriparSptStartTime() == null ? null : main.getTriparSptStartTime().replace("Z", ""));
                mContext.startActivity(intent);
            }
        });
    }

    class ViewHolder {
        TextView date_tv, info_tv, arrow_tv,line_tv;
        RelativeLayout item_layout;
        ImageView icon_img;
    }
}
