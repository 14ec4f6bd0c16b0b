/*
 * Shows the plans of the user whose ID comes in the launching intent, and lets the signed-in user
 * delete their own plans. onCreate reads the intent extras and calls init, which sets up the
 * toolbar, starts the fetch task and attaches the list's click handlers. The fetch task replaces
 * userPlanEntities with the server's list and gives that same list object to the adapter. A long
 * press on an owned row stores planId and position and opens a confirm dialog whose confirm button
 * starts the delete task. A plain click opens the site details for the row's place code.
 */
package com.syrotor.activitys.userinfo;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.syrotor.R;
import com.syrotor.activitys.BaseActivity;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.chatting.SmileyParser;
import com.syrotor.activitys.stadium.NewSiteInfoActivity;
import com.syrotor.imageCache.MainImageView;
import com.syrotor.imageCache.SportQueue;
import com.syrotor.json.JsonResult;
import com.syrotor.json.MyAllPlansHandler;
import com.syrotor.model.entity.UserPlanEntity;
import com.syrotor.network.FunctionOfUrl;
import com.syrotor.network.NetAsyncTask;
import com.syrotor.utils.CustomToast;
import com.syrotor.utils.exception.NetException;
import com.syrotor.widget.Toolbar;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class UserPlansActivity extends BaseActivity{
	private ArrayList<UserPlanEntity> userPlanEntities = new ArrayList<UserPlanEntity>();
	private ListView plans;
	private UserPlansAdapter adapter;
	/**
	 * userId selects whose plans are fetched; planId, together with position, is written by a long
	 * press and read when a delete task is constructed.
	 */
	String userId,sex,planId;
	private Dialog dialog;
	int position;
	private AlertDialog.Builder builder;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.userplans);
		userId = getIntent().getStringExtra("userid");
		sex = getIntent().getStringExtra("sex");
		init();
	}
	
	private void init(){
		Toolbar tool = new Toolbar(UserPlansActivity.this);
		tool.hideRightButton();
		tool.setToolbarCentreText(this.getResources().getString(R.string.per_info_myplan));
		tool.left_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				// The exit animation is set right after finish so this screen leaves with the
				// given animation pair instead of the default one.
				UserPlansActivity.this.overridePendingTransition(R.anim.right_out, R.anim.right_in);
			}
		});
		plans = (ListView) findViewById(R.id.all_plans_list);
		// The list has no adapter until this task's result step sets one, so no rows can be
		// clicked before the fetch succeeds.
		UserPlansThread userPlansThread = new UserPlansThread(uiHandler);
		userPlansThread.execute();
		plans.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int pos, long id) {
				
				// The delete task copies planId and the plan at position when it is created, so
				// later presses do not change a task that is already running.
				planId = userPlanEntities.get(pos).getMsgId();
				position = pos;
				// Only rows whose user ID, turned into a string, equals the signed-in user's ID
				// offer deletion; returning true consumes the long press, while false leaves it to
				// the list's default handling.
				if(SportQApplication.getInstance().getUserID().equals(String.valueOf(userPlanEntities.get(position).getUserId()))){
					showDeleteForPlanDialog();
					return true;
				}
				return false;
			}
		});
		
		plans.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// The row's place code is passed under the "placeCode" key, which the site details
				// screen receives as an extra.
				String tempcode = userPlanEntities.get(arg2).getPlaceCd();
				Intent intent = new Intent();
		          Bundle bundle = new Bundle();
		          bundle.putString("placeCode", tempcode);
		          intent.putExtras(bundle);
		          intent.setClass(UserPlansActivity.this, NewSiteInfoActivity.class);
		          UserPlansActivity.this.startActivity(intent);
		          UserPlansActivity.this.jumpOtherActivity();
			}
		});
	}
	/**
	 * 删除计划
	 */
	private void showDeleteForPlanDialog(){
		builder = new AlertDialog.Builder(this);
		builder.setTitle(this.getResources().getString(R.string.del_plan));
		builder.setMessage(this.getResources().getString(R.string.MSG_Q0050));
		// The confirm label sits in the negative button slot and cancel in the positive slot with
		// no listener, so cancel only closes the dialog; confirm checks the network first and
		// shows a no-network toast instead of deleting when it is down.
		builder.setNegativeButton(this.getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if(checkNetwork()){
					DeletePlanToSiteThread deletePlanToSiteThread = new DeletePlanToSiteThread(uiHandler);
					deletePlanToSiteThread.execute();
				}else{
					CustomToast.makeToast(mContext, no_network);
				}
			}
		});
		builder.setPositiveButton(this.getResources().getString(R.string.cancle), null);
		dialog = builder.create();
		dialog.show();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
	
	/**
	 * 删除计划
	 */
	private class DeletePlanToSiteThread extends NetAsyncTask{
		/**
		 * Set by the request step; when no response object comes back it stays null and the result
		 * step does nothing.
		 */
		JsonResult signResult = null;
		final String delPlanId = planId;
		final UserPlanEntity delPlan = userPlanEntities.get(position);
		public DeletePlanToSiteThread(Handler uiHandler) {
			super(uiHandler);
		}

		@Override
		protected void handlePreExecute() {
		}

		@Override
		protected String handleNetworkProcess(String... apiUrl)
				throws NetException, IOException, JSONException {
			Map<String, String> params = new HashMap<String, String>();
			params.put("entSignIn.userId", SportQApplication.getInstance().getUserID());
			params.put("entSignIn.signId", delPlanId);
			// Returns "0" when any response object arrived and "1" otherwise; the result step
			// decides by signResult itself, not by this string.
			signResult = httptask.getRequestbyPOST(FunctionOfUrl.Function.DELETE_SITE_PLAN, params);
			if (signResult != null) {
				return "0";
			}
			return "1";
		}

		@Override
		protected void handleResult() {
			if (signResult != null) {
				// Any result other than "SUCCESS" counts as a failure; only success removes
				// the row locally.
				if(!"SUCCESS".equals(signResult.getResult())){
					CustomToast.makeToast(mContext, getResources().getString(R.string.MSG_Q0088));
					return;
				}else{
					// With exactly one row left the row is removed and the whole list view is
					// hidden instead of refreshed; with more rows it is removed and the adapter,
					// which holds this same list, is told to redraw. List.remove(Object) matches
					// by the entity's equals.
					if (userPlanEntities.size() > 0 && userPlanEntities.size() == 1) {
						userPlanEntities.remove(delPlan);
						plans.setVisibility(View.GONE);
					}else if (userPlanEntities.size() > 1) {
						userPlanEntities.remove(delPlan);
						adapter.notifyDataSetChanged();
					}
				}
			}
		}
	}
	

	private class UserPlansThread extends NetAsyncTask{
		public UserPlansThread(Handler uiHandler) {
			super(uiHandler);
		}

		MyAllPlansHandler.MyAllPlansResult myAllPlansResult = null;
		@Override
		protected void handlePreExecute() {
			
		}

		@Override
		protected String handleNetworkProcess(String... apiUrl)
				throws NetException, IOException, JSONException {
			Map<String, String> params = new HashMap<String, String>();
			params.put("selfUserId", userId);
			
			myAllPlansResult = (MyAllPlansHandler.MyAllPlansResult) httptask.getRequestbyPOST(FunctionOfUrl.Function.MYALLPLANS, params);
			if (myAllPlansResult != null) {
				return "0";
			}
			return "1";
		}

		@Override
		protected void handleResult() {
			if (myAllPlansResult != null) {
				if("SUCCESS".equals(myAllPlansResult.getResult())){
					// The field is replaced by the server's list, which may be null; a null or
					// empty list only shows a no-plans toast and leaves the list view without an
					// adapter.
					userPlanEntities = myAllPlansResult.getUserPlanEntities();
					if (userPlanEntities == null || userPlanEntities.size() <= 0) {
						CustomToast.makeToast(mContext, getResources().getString(R.string.MSG_Q0065));
					}else {
						// Passing the field's list object, not a copy, is what lets later removals
						// through userPlanEntities show up after notifyDataSetChanged.
						adapter = new UserPlansAdapter(UserPlansActivity.this, userPlanEntities);
						plans.setAdapter(adapter);
					}
				}
			}
		}
		
		@Override
		public void setRequestServieFlg(boolean requestServieFlg) {
			super.setRequestServieFlg(requestServieFlg);
		
		}	
	}
	
	private class UserPlansAdapter extends BaseAdapter{
		/**
		 * Holds the list given to the constructor, so it follows changes made through the
		 * activity's field as long as that field still points at the same list.
		 */
		ArrayList<UserPlanEntity> userPlanEntities;
		LayoutInflater mInflater;
		private Context mContext;
		
		public UserPlansAdapter(Context context, ArrayList<UserPlanEntity> userPlanEntities) {
			mContext = context;
			this.userPlanEntities = userPlanEntities;
			mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return userPlanEntities.size();
		}

		@Override
		public UserPlanEntity getItem(int position) {
			return userPlanEntities.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Subviews are looked up only when a row is first inflated and cached in a ViewHolder
			// on the view's tag, so recycled rows skip findViewById.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.allplans_list_item, null);
				holder = new ViewHolder();
				holder.icon = (MainImageView) convertView.findViewById(R.id.all_plans_icon);
				holder.name = (TextView) convertView.findViewById(R.id.plan_content_username);
				holder.stadium = (TextView)convertView.findViewById(R.id.plan_content_stadium_name);
				holder.stadium.setTag(position);
				convertView.setTag(holder);
			}else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			//场馆名文本
			String code = userPlanEntities.get(position).getPlaceCd();
			// One prefix character comes before the place name, so the span starts at index 1 and
			// covers only the name: a 4-character name gives a 5-character text and a span over
			// indices 1 to 5.
			String placeName = "去"+userPlanEntities.get(position).getPlaceName();
			SpannableStringBuilder placeNameStyle = new SpannableStringBuilder(placeName);
			PlaceSpan placeSpan = new PlaceSpan(code);
			placeNameStyle.setSpan(placeSpan, 1, placeName.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			// A ClickableSpan only receives taps when the TextView uses LinkMovementMethod.
			holder.stadium.setMovementMethod(LinkMovementMethod.getInstance()); //url可点
			
			holder.stadium.setText(placeNameStyle);
			
			ForegroundColorSpan blueForegroundColorSpan1 = new ForegroundColorSpan(mContext.getResources().getColor(R.color.textcolor_blue));
			ForegroundColorSpan blueForegroundColorSpan2 = new ForegroundColorSpan(mContext.getResources().getColor(R.color.textcolor_blue));
			String userNameString = userPlanEntities.get(position).getUserName();
			String userTimeString = userPlanEntities.get(position).getComeTiem();
			// Only the first 16 characters of the time string are shown.
			userTimeString = userTimeString.substring(0, 16);
			String nickNameAndTime = userNameString + " 计划于 "+userTimeString;
			// The name gets a blue span from 0 to its length; the connecting text " 计划于 " is 5
			// characters, so the second blue span starts 5 later and runs to the end. For a
			// 3-character name: blue 0 to 3, plain 3 to 8, blue time from 8 on.
			int startIndex = userNameString.length();
			SpannableStringBuilder nickNameAndTimeStyle = new SpannableStringBuilder(nickNameAndTime);
			nickNameAndTimeStyle.setSpan(blueForegroundColorSpan1, 0, startIndex, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			nickNameAndTimeStyle.setSpan(blueForegroundColorSpan2, startIndex+5, nickNameAndTime.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			holder.name.setText(SmileyParser.getInstance(mContext).addSmileySpans(nickNameAndTimeStyle));
			
			//头像加载
			String photoUrl = userPlanEntities.get(position).getUserPhoto();
			SportQueue.getInstance().loadIconImageView(photoUrl, holder.icon);
			return convertView;
		}
		
		class ViewHolder{
			MainImageView icon;
			TextView name;
			TextView stadium;
		}
		
		/**
		 * updateDrawState keeps the default link drawing, then removes the underline and sets the
		 * blue text color on the place name.
		 */
		private class PlaceSpan extends ClickableSpan implements View.OnClickListener{

			public PlaceSpan(String placeCode){
			}
			@Override
			public void onClick(View widget) {
			}
			
			@Override
			public void updateDrawState(TextPaint ds) {
				super.updateDrawState(ds);
				ds.setUnderlineText(false);
				ds.setColor(mContext.getResources().getColor(R.color.textcolor_blue));
			}
			
		}
	}
}
