/*
 * Backs a friend list view from a list of FriendEntity rows, binding name, avatar, unread dot and
 * a follow-state button on each row. Tapping the button marks the row in progress, redraws it and
 * sends a follow change through addFri. The callback clears the progress flag and, on success,
 * flips the row's strangerflag and copies the change into the local friend DAO. Tapping the row
 * opens HostEventsActivity for result. operateFlg decides the relationFlag extra, whether unread
 * dots are cleared, and whether the 0/4 state pair is toggled.
 */
package com.syrotor.activitys.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrotor.R;
import com.syrotor.activitys.MoveWays;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.chatting.SmileyParser;
import com.syrotor.activitys.personal.HostEventsActivity;
import com.syrotor.api.SportQApiCallBack;
import com.syrotor.api.SportQSportFriendsAPI;
import com.syrotor.db.orm.imp.MyFriendDaoImp;
import com.syrotor.db.orm.util.DaoSession;
import com.syrotor.imageCache.ProgressWheel;
import com.syrotor.json.AddRemoveFriHandler;
import com.syrotor.model.entity.FriendEntity;
import com.syrotor.utils.CheckClickUtil;
import com.syrotor.utils.OtherToolsUtil;
import com.syrotor.utils.ToastConstantUtil;
import com.syrotor.widget.ImgViewIcon;

import java.util.ArrayList;

/**
*
* 类说明 ：关于我的、全部列表Adapter
*
*/

public class UserAllFriendsAdapter extends BaseAdapter {

	/**
	 * Used for inflation, resources and toasts; row clicks cast it to Activity to start
	 * HostEventsActivity for result, so it must be an Activity.
	 */
	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * Shared with the caller by reference: click handlers and callbacks change its entries in
	 * place and then call notifyDataSetChanged.
	 */
	private ArrayList<FriendEntity> list;
	/**
	 * Only "0" and "1" are branched on; any other value sends no relationFlag and skips both the
	 * unread clearing and the 0/4 toggle.
	 */
	private String operateFlg;
	/**
	 * Header text, drawn only on the row at position 0.
	 */
	private String con_fan_text;

	public UserAllFriendsAdapter(Context c,
			ArrayList<FriendEntity> list,String operateFlg,String con_fan_text) {
		super();
		this.mContext = c;
		mInflater = (LayoutInflater) c
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.list = list;
		this.operateFlg = operateFlg;
		this.con_fan_text = con_fan_text;
		// myFriendDB is declared further down, but field order does not matter here; it is set on
		// each construction from the shared DaoSession.
		myFriendDB = DaoSession.getInstance().getMyfriendDao();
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

	/**
	 * Avatar edge in pixels, 10% of the screen width read when the adapter is built; a 1080 px
	 * wide screen gives 108.
	 */
	private int imageSize = (int) (SportQApplication.displayWidth * 0.1);
	private MyFriendDaoImp myFriendDB;

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// Rows are recycled: a view is inflated and its children cached in a ViewHolder only when
		// none is passed in, so every field below must be reset for the new position.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(
					R.layout.right_view_item01, null);
			holder.name = (TextView) convertView
					.findViewById(R.id.right_item_name);
			holder.img_FriR = (TextView) convertView
					.findViewById(R.id.right_item_fri_r);
			holder.right_view_item_layout = (RelativeLayout) convertView
					.findViewById(R.id.right_view_item_layout);
			holder.new_fans_item_unread = (ImageView) convertView.findViewById(R.id.new_fans_item_unread);
			holder.operate_icon01 = (ProgressWheel) convertView.findViewById(R.id.operate_icon01);
			holder.imgViewIcon = new ImgViewIcon(convertView);
			holder.right_view_fri_cnt = (TextView) convertView.findViewById(R.id.right_view_fri_cnt);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final FriendEntity cv = list.get(position);
		// 昵称
		holder.name.setText(
				SmileyParser.getInstance(mContext).addSmileySpans(cv.getFriendName()));
		// 头像
		String imgUrl = cv.getThumburl();
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(imageSize, imageSize);
		params.topMargin = OtherToolsUtil.dip2px(mContext, 2f);
		params.rightMargin = OtherToolsUtil.dip2px(mContext, 8f);
		holder.imgViewIcon.setLayoutVisibility(cv.getAtFlg(),
				imageSize,imgUrl,OtherToolsUtil.dip2px(mContext,15f));
		
		holder.right_view_fri_cnt.setText(getCon_fan_text());
		// Only "1" shows the unread dot; INVISIBLE rather than GONE keeps the row layout stable.
		if("1".equals(cv.getsNf())){
			holder.new_fans_item_unread.setVisibility(View.VISIBLE);
		}else{
			holder.new_fans_item_unread.setVisibility(View.INVISIBLE);
		}
		String strangerflag = cv.getStrangerflag();
		holder.img_FriR.setTypeface(SportQApplication.getInstance().getFontFace());
		// The button text is a glyph picked by index from the application's character array and
		// drawn in the app font; "0" and "2" use text_color_g, while "1", "4" and "5" share one
		// glyph in text_color_s.
		if("0".equals(strangerflag)){
			holder.img_FriR.setTextColor(mContext.getResources().getColor(R.color.text_color_g));
			holder.img_FriR.setText(String.valueOf(SportQApplication.charArry[33]));
		}else if("1".equals(strangerflag)){
			holder.img_FriR.setTextColor(mContext.getResources().getColor(R.color.text_color_s));
			holder.img_FriR.setText(String.valueOf(SportQApplication.charArry[32]));
		}else if("2".equals(strangerflag)){
			holder.img_FriR.setTextColor(mContext.getResources().getColor(R.color.text_color_g));
			holder.img_FriR.setText(String.valueOf(SportQApplication.charArry[34]));
		}else if("4".equals(strangerflag)){
			holder.img_FriR.setTextColor(mContext.getResources().getColor(R.color.text_color_s));
			holder.img_FriR.setText(String.valueOf(SportQApplication.charArry[32]));
		}else if("5".equals(strangerflag)){
			holder.img_FriR.setTextColor(mContext.getResources().getColor(R.color.text_color_s));
			holder.img_FriR.setText(String.valueOf(SportQApplication.charArry[32]));
		}
		// A non-zero isProgress, set while a request is pending, swaps the button for a spinning
		// wheel; the button becomes INVISIBLE so the row keeps its width.
		if(list.get(position).getIsProgress()==0){
			holder.operate_icon01.stopSpinning();
			holder.operate_icon01.setVisibility(View.GONE);
			holder.img_FriR.setVisibility(View.VISIBLE);
		}else{
			holder.operate_icon01.spin();
			holder.operate_icon01.setVisibility(View.VISIBLE);
			holder.img_FriR.setVisibility(View.INVISIBLE);
		}
		// Only position 0 carries the header text, so it works as a title over the whole list.
		if(position==0){
			holder.right_view_fri_cnt.setVisibility(View.VISIBLE);
		}else{
			holder.right_view_fri_cnt.setVisibility(View.GONE);
		}
		
		holder.img_FriR.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The row is flagged and redrawn before the request so the spinner shows at once;
				// with no network nothing is sent and a toast is shown instead.
				if(checkNetwork()){
					//被操作者的id
					String delfriendId = list.get(position).getFriendId();
					list.get(position).setIsProgress(1);
					notifyDataSetChanged();
					addFri(delfriendId,position);
				}else{
					ToastConstantUtil.makeToast(mContext,mContext.getResources().getString(R.string.MSG_Q0024));
				}
			}
		});
		
		holder.right_view_item_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(checkNetwork()){
					// clickFLg is a shared guard: once it is set here, more row taps do nothing
					// until other code clears it, so a double tap cannot open two activities.
					if(!CheckClickUtil.getInstance().clickFLg){
						// In mode "1", opening an unread row also clears its unread flag locally.
						if("1".equals(list.get(position).getsNf())&&"1".equals(operateFlg)){  //全部
							list.get(position).setsNf("0");
							notifyDataSetChanged();
						}
						CheckClickUtil.getInstance().clickFLg = true;;
							Intent idIntent = new Intent(mContext,
									HostEventsActivity.class);
							Bundle extra = new Bundle();
							extra.putString("userid", String.valueOf(list.get(position)
									.getFriendId()));
							if("0".equals(operateFlg)){   //关于我的
								extra.putString("relationFlag", "2");
							}else if("1".equals(operateFlg)){     //全部好友
								extra.putString("relationFlag", "3");
							}
							// The position and the entity travel with the intent so the result can
							// be matched back to this row; 1071 is the request code the starting
							// activity gets back.
							extra.putInt("pos", position);
							extra.putSerializable("entity", list.get(position));
							idIntent.putExtras(extra);
							
							((Activity) mContext).startActivityForResult(idIntent, 1071);
							MoveWays.getInstance(mContext).In();
						}
				}else{
					ToastConstantUtil.makeToast(mContext,mContext.getResources().getString(R.string.MSG_Q0024));
				}
			}
		});
		
		return convertView;
	}
	
	class ViewHolder {
		TextView name,img_FriR,right_view_fri_cnt;
		ImgViewIcon imgViewIcon;
		RelativeLayout right_view_item_layout;
		ImageView new_fans_item_unread;
		ProgressWheel operate_icon01;
	}
	
	/**
	 * 添加/取消关注 开始请求数据
	 */
	public synchronized void addFri(String eachotherId,final int pos){
		SportQSportFriendsAPI.getInstance(mContext).
		putSi_bm(eachotherId, list.get(pos).getStrangerflag(),new SportQApiCallBack.AddOrCancleFollowListener(){

			@Override
			public void reqSuccess(AddRemoveFriHandler.MessageResult messageResult) {
				if(messageResult!=null){
					addFriloadDataSuccess(messageResult,pos);
				}
			}
			@Override
			public void reqFail() {
				// On failure the row only leaves the progress state; its follow state stays as it
				// was.
				list.get(pos).setIsProgress(0);
				notifyDataSetChanged();
			}
		});
	}
	
	private void addFriloadDataSuccess(AddRemoveFriHandler.MessageResult result,int pos) {
		// A currentFlag of "6" or "5" shows its own message and forces the row to strangerflag
		// "4".
		if("6".equals(result.getCurrentFlag())){
			ToastConstantUtil.makeToast(mContext, mContext.getResources().getString(R.string.MSG_Q0079));
			list.get(pos).setIsProgress(0);
			list.get(pos).setStrangerflag("4");
			notifyDataSetChanged();
		}else if("5".equals(result.getCurrentFlag())){
			ToastConstantUtil.makeToast(mContext, mContext.getResources().getString(R.string.MSG_Q0080));
			list.get(pos).setIsProgress(0);
			list.get(pos).setStrangerflag("4");
			notifyDataSetChanged();
		}else{
			list.get(pos).setIsProgress(0);
			
			//更改数据库中的数据及关注状态
			String strangerflag1 = list.get(pos).getStrangerflag();
			// The 0/4 pair toggles only in mode "0"; friendtype takes the old strangerflag and the
			// DAO gets the same pair.
			if("0".equals(operateFlg)){
				if("0".equals(strangerflag1)){
					list.get(pos).setStrangerflag("4");
					list.get(pos).setFriendtype("0");
					
					myFriendDB.updateSptFriStatus("4", list.get(pos).getFriendId(), "0");
				}else if("4".equals(strangerflag1)){
					list.get(pos).setStrangerflag("0");
					list.get(pos).setFriendtype("4");
					myFriendDB.updateSptFriStatus("0", list.get(pos).getFriendId(), "4");
				}
			}
			// strangerflag1 holds the value read before any change, so the toggle above cannot
			// feed into this one.
			if("1".equals(strangerflag1)){
				list.get(pos).setStrangerflag("2");
				list.get(pos).setFriendtype("1");
				SportQApplication.getFriendFlg = true;
				
				myFriendDB.updateSptFriStatus("2", list.get(pos).getFriendId(), list.get(pos).getFriendtype());
			}else if("2".equals(strangerflag1)){
				list.get(pos).setStrangerflag("1");
				list.get(pos).setFriendtype("2");
				
				myFriendDB.updateSptFriStatus("1", list.get(pos).getFriendId(), list.get(pos).getFriendtype());
			}
			notifyDataSetChanged();
		}
	}
	
	/**
	 * 判断网络是否可用
	 * @return
	 */
	public boolean checkNetwork() {
		ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
		// True only when an active network exists and reports itself available; a null NetworkInfo
		// means no connection.
		if (activeNetInfo != null && activeNetInfo.isAvailable()) {
			return true;
		}
		return false;
	}

	public void setCon_fan_text(String con_fan_text) {
		this.con_fan_text = con_fan_text;
	}

	public String getCon_fan_text() {
		return con_fan_text;
	}

	public ArrayList<FriendEntity> getList() {
		return list;
	}

	/**
	 * Swaps the backing list without notifying; notifyDataSetChanged is needed afterwards so the
	 * count and the rows match.
	 */
	public void setList(ArrayList<FriendEntity> list) {
		this.list = list;
	}
}
