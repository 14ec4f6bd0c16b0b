/*
 * Binds nearby-site entries to rows of R.layout.new_site_item for a list inside SiteActivity, and
 * lets the user toggle a favourite heart on each row. getView picks a row's background from the
 * list size, its position, lastDataFlag and siteActivity.loadFlag, then fills in distance,
 * address, like count, people count and the heart icon. Favourite state is kept in step in three
 * places: each entity's cf value, the placeCd strings in siteNameList, and the drawable id stored
 * as the heart ImageView's tag. A heart click updates all three, then collectSite posts the shared
 * placeCd field, so that field must hold the clicked row's code before the call.
 */
package com.syrotor.activitys.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syrotor.R;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.navigation.SiteActivity;
import com.syrotor.http.AsyncHttpClient;
import com.syrotor.http.RequestParams;
import com.syrotor.json.CollectSiteHandler;
import com.syrotor.model.entity.NearlySitesEntity;
import com.syrotor.network.FunctionOfUrl;
import com.syrotor.utils.Trace;

import java.math.BigDecimal;
import java.util.ArrayList;

public class SiteListViewAdapter extends BaseAdapter {

	private Context mContext;

	/**
	 * Replaced wholesale by setList; the adapter keeps the caller's list object rather than
	 * copying it.
	 */
	private ArrayList<NearlySitesEntity> list = new ArrayList<NearlySitesEntity>();

	private LayoutInflater mInflater;

	/**
	 * Index of the row drawn with the bottom background when there is more than one entry; set
	 * through setLastDataFlag and 0 until then. Position 0 is tested first, so a value of 0 never
	 * takes effect.
	 */
	private int lastDataFlag=0;

	private SiteActivity siteActivity;

	/**
	 * placeCd values of sites shown as favourites; filled from cf while binding and from heart
	 * clicks, then read again near the end of getView to set the heart icon.
	 */
	private ArrayList<String> siteNameList;

	/**
	 * cf value of the row being bound; "1" marks a favourite.
	 */
	private String strCF;

	/**
	 * Shared scratch value that getView and every click handler overwrite; collectSite sends
	 * whatever it holds at call time.
	 */
	private String placeCd;

	private Typeface fontFace;

	public SiteListViewAdapter(Context context, SiteActivity siteActivity) {
		this.mContext = context;
		this.mInflater = LayoutInflater.from(mContext);
		this.siteActivity = siteActivity;
		siteNameList = new ArrayList<String>();
		// Loaded once per adapter and applied to the like glyph in every row.
		fontFace = Typeface.createFromAsset(mContext.getAssets(), "fonts/SPORTQ_UI_FONT.ttf");

	}

	public ArrayList<NearlySitesEntity> getList() {
		return list;
	}

	public void setList(ArrayList<NearlySitesEntity> mlist) {
		this.list = mlist;
	}

	@Override
	public int getCount() {

		return list.size();
	}

	@Override
	public Object getItem(int position) {

		return list.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	//封装每一行的组件
	static class ViewHolder {
		TextView site_location; //地址
		TextView site_distance; //距离
		TextView site_name_and_here_people; //场馆名称
		TextView site_laud_number;  //点赞数量
		TextView site_laud_img;  //点赞的标识
		TextView site_name_and_here_people_sum;  //这里一共有几人
		ImageView person_icon;  //人的标识
		ImageView site_stow_icon;  //收藏
		RelativeLayout new_site; //列表项背景
		RelativeLayout site_stow_layout; //爱心布局
		ImageView site_hot_sport; //是否在玩的状态
		View top_space_view;
		View bottom_space_view;
	}

	/**
	 * Builds or reuses a row, then binds it inside one try block. Any exception, for example a
	 * non-numeric like count, goes to SportQApplication.reortError and skips the rest of that
	 * row's binding, so a recycled view keeps its old values there.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		long start = Trace.currentTimeMillis();
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.new_site_item, null);
			holder = new ViewHolder();

			holder.site_location = (TextView) convertView.findViewById(R.id.site_location);
			holder.site_distance = (TextView) convertView.findViewById(R.id.site_distance);
			holder.site_name_and_here_people = (TextView) convertView.findViewById(R.id.site_name_and_here_people);
			holder.site_laud_number = (TextView) convertView.findViewById(R.id.site_laud_number);
			holder.site_laud_img = (TextView) convertView.findViewById(R.id.site_laud_img);
			holder.site_stow_icon = (ImageView) convertView.findViewById(R.id.site_stow_icon);
			holder.new_site = (RelativeLayout) convertView.findViewById(R.id.new_site);
			holder.top_space_view = convertView.findViewById(R.id.top_space_view);
			holder.bottom_space_view = convertView.findViewById(R.id.bottom_space_view);
			holder.site_stow_layout = (RelativeLayout) convertView.findViewById(R.id.site_stow_layout);
			holder.site_hot_sport = (ImageView) convertView.findViewById(R.id.site_hot_sport);
			holder.site_name_and_here_people_sum = (TextView) convertView.findViewById(R.id.site_name_and_here_people_sum);
			holder.person_icon = (ImageView) convertView.findViewById(R.id.person_icon);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		try {
			// Glyph at index 4 of SportQApplication.charArry, drawn in the asset font as the like
			// mark.
			holder.site_laud_img.setTypeface(fontFace);
			holder.site_laud_img.setText(String.valueOf(SportQApplication.charArry[4]));
			// A single entry gets the top spacer and its own background. Otherwise position 0 is
			// the top row, lastDataFlag is the bottom row and every other row gets the middle
			// background.
			if(list.size()==1){
				holder.top_space_view.setVisibility(View.VISIBLE);
				holder.bottom_space_view.setVisibility(View.GONE);
				holder.new_site.setBackgroundResource(R.drawable.site_detail_here);
			}else{
				if(position==0){
					holder.top_space_view.setVisibility(View.VISIBLE);
					holder.bottom_space_view.setVisibility(View.GONE);
					holder.new_site.setBackgroundResource(R.drawable.site_item_top);
				}else if (position == lastDataFlag) {
					holder.bottom_space_view.setVisibility(View.VISIBLE);
					holder.top_space_view.setVisibility(View.GONE);
					holder.new_site.setBackgroundResource(R.drawable.sport_info_list_itembottom);
				}else{
					holder.top_space_view.setVisibility(View.GONE);
					holder.bottom_space_view.setVisibility(View.GONE);
					holder.new_site.setBackgroundResource(R.drawable.sport_info_list_itemtop);
				}
			}
			//loadFlag 为真时重新设置最后一项的背景
			if(siteActivity.loadFlag){
				// Uses the last index by list size, which can differ from lastDataFlag. For a
				// one-entry list the check below puts the single-row background back.
				if(position==list.size()-1){
					holder.bottom_space_view.setVisibility(View.VISIBLE);
					holder.new_site.setBackgroundResource(R.drawable.sport_info_list_itembottom);
				}
				if(list.size()==1){
					holder.new_site.setBackgroundResource(R.drawable.site_detail_here);
				}
			}
			strCF = list.get(position).getCf();
			placeCd = list.get(position).getPlaceCd();
			// A null cf leaves the icon untouched here, though the siteNameList pass further down
			// may still set it. "1" adds placeCd to siteNameList; any other value removes it.
			if(strCF!=null){
				if("1".equals(strCF)){
					holder.site_stow_icon.setImageResource(R.drawable.site_stow_press_icon);
					// The tag holds the drawable id, so the click handler can read the current
					// state without inspecting the image.
					holder.site_stow_icon.setTag(R.drawable.site_stow_press_icon);
					if(!siteNameList.contains(placeCd)){
						siteNameList.add(placeCd);
					}
				}else{
					if(siteNameList.contains(placeCd)){
						siteNameList.remove(siteNameList.indexOf(placeCd));
					}
					holder.site_stow_icon.setImageResource(R.drawable.site_stow_default_icon);
					holder.site_stow_icon.setTag(R.drawable.site_stow_default_icon);
				}
			}
			String hotSport =list.get(position).getStrAct();
			if(hotSport!=null&&"1".equals(hotSport)){
				holder.site_hot_sport.setVisibility(View.VISIBLE);
			}else{
				holder.site_hot_sport.setVisibility(View.GONE);
			}
			Double distance = list.get(position).getDistance();
			// Below 1 km the distance is shown in whole metres: 0.3456 becomes 345.6, rounded to
			// 346m. Zero, negative values and 1 or more take the km branch.
			if(0<distance*1000&&distance*1000<1000){
				holder.site_distance.setText(toDecimal(list.get(position).getDistance()*1000)+"m");
			}else{
				String strDistance;
				// Cuts the decimal text to at most four characters: 12.3456 gives 12.3km, 1.5
				// stays 1.5km, and 0.0 shows as 0.0km.
				if(String.valueOf(distance).length()<=4){
					strDistance = String.valueOf(distance).substring(0, String.valueOf(distance).length());
				}else{
					strDistance = String.valueOf(distance).substring(0, 4);
				}
				holder.site_distance.setText(strDistance+"km");
			}
			holder.site_location.setText(list.get(position).getAddress());
			String likeC = list.get(position).getPn();
			// Parsed with Integer.valueOf, so a non-numeric value throws into the catch below.
			// Counts of 9999 or more display as 9999.
			if(Integer.valueOf(likeC).intValue()>=9999){
				holder.site_laud_number.setText("9999");
			}else{
				holder.site_laud_number.setText(likeC);
			}
			
			// The people count and person icon appear only when the count is non-zero; the place
			// name is set in both branches.
			if(list.get(position).getBeInNum()!=0){
				holder.site_name_and_here_people.setText(list.get(position).getPlaceName());
				holder.site_name_and_here_people_sum.setVisibility(View.VISIBLE);
				holder.person_icon.setVisibility(View.VISIBLE);
				holder.site_name_and_here_people_sum.setText(String.valueOf(list.get(position).getBeInNum()));
			}else{
				holder.site_name_and_here_people_sum.setVisibility(View.GONE);
				holder.person_icon.setVisibility(View.GONE);
				holder.site_name_and_here_people.setText(list.get(position).getPlaceName());
			}
			
			// This pass decides the heart icon last. Once siteNameList holds anything, each row is
			// drawn from membership there, and in the else case the tag becomes null, which the
			// click handler treats like the default state. With an empty list, the cf-based icon
			// set above stands.
			if(siteNameList!=null&&siteNameList.size()!=0){
				placeCd = list.get(position).getPlaceCd();
				if(siteNameList.contains(placeCd)){
					holder.site_stow_icon.setImageResource(R.drawable.site_stow_press_icon);
					holder.site_stow_icon.setTag(R.drawable.site_stow_press_icon);
				}else{
					holder.site_stow_icon.setImageResource(R.drawable.site_stow_default_icon);
					holder.site_stow_icon.setTag(null);
				}
			}
			// Effectively final copy so the listener reaches this row's views. The listener is
			// replaced on every bind, so a recycled view always toggles the position it currently
			// shows.
			final ViewHolder clickHolder = holder;
			//点击收藏
			holder.site_stow_layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(checkNetwork()){
						// A null tag, or any tag other than the pressed id, means the row is not a
						// favourite yet, so the click makes it one; otherwise the click removes
						// it. Integer.valueOf on the tag text works because only drawable ids are
						// ever stored as tags.
						if((clickHolder.site_stow_icon.getTag()==null)||(Integer.valueOf(clickHolder.site_stow_icon.getTag().toString()).intValue()!=R.drawable.site_stow_press_icon)){
							clickHolder.site_stow_icon.setImageResource(R.drawable.site_stow_press_icon);
							clickHolder.site_stow_icon.setTag(R.drawable.site_stow_press_icon);
							placeCd = list.get(position).getPlaceCd();
							if(!siteNameList.contains(placeCd)){
								siteNameList.add(placeCd);
							}
							list.get(position).setCf("1");
						}else{
							clickHolder.site_stow_icon.setImageResource(R.drawable.site_stow_default_icon);
							clickHolder.site_stow_icon.setTag(R.drawable.site_stow_default_icon);
							placeCd = list.get(position).getPlaceCd();
							if(siteNameList.contains(placeCd)){
								siteNameList.remove(siteNameList.indexOf(placeCd));
							}
							list.get(position).setCf("0");
						}
						// Runs after placeCd was set for this row above. The request carries only
						// the user id and place code, with no direction flag, in both branches.
						collectSite();
					}else{
						// Without a network nothing changes locally and no request is sent.
						Toast.makeText(mContext, mContext.getResources().getString(R.string.MSG_Q0024), Toast.LENGTH_LONG).show();
					}
				}
			});
		} catch (Exception e) {
			SportQApplication.reortError(e, "SiteListViewAdapter");
		}
		
		Trace.timeLog("SiteListViewAdapter", "getView", start);
		return convertView;
	}

	/**
	 * 四舍五入取整
	 */
	public BigDecimal toDecimal(double c) {
		// Built from the decimal string of c, so HALF_UP applies to the printed value: 345.5 gives
		// 346 and 345.4 gives 345.
		BigDecimal decimal = new BigDecimal(String.valueOf(c));

		BigDecimal decimal1 = decimal.setScale(0, BigDecimal.ROUND_HALF_UP);// 0 代表不要小数点位数
		return decimal1;
	}

	public void setLastDataFlag(int lastDataFlag) {
		this.lastDataFlag = lastDataFlag;
	}

	//点击爱心进行收藏
	private void collectSite() {
		// Posts strUid and strPlaceCd to the COLLECTSITE URL. setResult only defers to
		// CollectSiteHandler and onFailure has an empty body, so the icon and cf keep their
		// toggled value whatever the response.
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("strUid", SportQApplication.getInstance().getUserID());
		params.put("strPlaceCd", placeCd);
		client.post(FunctionOfUrl.getURL(FunctionOfUrl.Function.COLLECTSITE),params, new CollectSiteHandler() {
			@Override
			public void setResult(CollectSiteResult result) {
				super.setResult(result);
			}
			@Override
			public void onFailure(Throwable ex) {

			}
		});
	}

	/**
	 * 检查网络
	 */
	public boolean checkNetwork() {
		// True only when an active network exists and reports itself available.
		ConnectivityManager cwjManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cwjManager.getActiveNetworkInfo();
		if (info != null && info.isAvailable()) {
			return true;
		} else {
			return false;
		}
	}

}
