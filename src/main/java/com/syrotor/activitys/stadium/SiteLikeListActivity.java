/*
 * Shows the people who liked a place as a paged list. onCreate reads the place code and like count
 * from the intent, and init builds the toolbar and the list. loadData posts the place code, the
 * current user ID and a row offset, then appends each page of up to 18 entries to likeEntities.
 * Stopping a scroll at the end of the list calls loadData again, and startThreadFlg blocks
 * overlapping requests. Each row's relation button calls addFri, which marks that entry busy,
 * sends the request, then writes the returned relation flag back into the same list the adapter
 * draws from.
 */
package com.syrotor.activitys.stadium;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrotor.R;
import com.syrotor.activitys.BaseActivity;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.chatting.SmileyParser;
import com.syrotor.activitys.navigation.LoadingMoreListView;
import com.syrotor.activitys.personal.HostEventsActivity;
import com.syrotor.api.SportApiRequestListener;
import com.syrotor.api.SportQSportFriendsAPI;
import com.syrotor.http.AsyncHttpClient;
import com.syrotor.http.RequestParams;
import com.syrotor.json.AddRemoveFriHandler;
import com.syrotor.json.JsonResult;
import com.syrotor.json.NewPlanToDateHandler;
import com.syrotor.model.entity.PlanToEntity;
import com.syrotor.network.FunctionOfUrl;
import com.syrotor.utils.AnimUtil;
import com.syrotor.utils.CheckClickUtil;
import com.syrotor.utils.CustomToast;
import com.syrotor.utils.DpTransferPxUtils;
import com.syrotor.widget.ImgViewIcon;
import com.syrotor.widget.Toolbar;

import java.util.ArrayList;

public class SiteLikeListActivity extends BaseActivity implements AbsListView.OnScrollListener{
	private LoadingMoreListView lv;
	private ArrayList<PlanToEntity> likeEntities = new ArrayList<PlanToEntity>();
	/**页码-控制下拉刷新多页计量*/
	private int page = 0;
	/**
	 * Guards scroll-triggered paging: it is cleared when a page request starts and set back when
	 * that request succeeds or fails, so another idle stop at the bottom cannot start a second
	 * overlapping request.
	 */
	private boolean startThreadFlg = true;
	private ImageView img1, img2;
	private String placeCd;
	private String likeC;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.likelist);
		mContext = SiteLikeListActivity.this;
		// Both extras are read without checks; likeC only feeds the toolbar title, while placeCd
		// is sent with every page request.
		likeC = this.getIntent().getExtras().getString("likeC");
		placeCd = this.getIntent().getExtras().getString("placeCd");
		init();
	}

	@SuppressWarnings("deprecation")
	private void init() {
		// 地理位置页面背景关闭
		SportQApplication.siteLoaderMoreBgFlg = false;

		Toolbar tool = new Toolbar(SiteLikeListActivity.this);
		tool.left_btn.setOnClickListener(SiteLikeListActivity.this);
		tool.setLeftImage(R.drawable.sport_tool_left);
		tool.hideRightButton();
		tool.setToolbarCentreText("被" + likeC + "人喜欢");
		lv = (LoadingMoreListView) findViewById(R.id.likelist_lv);
		lv.setOnScrollListener(SiteLikeListActivity.this);
		// The footer stays hidden until a page comes back full, the only sign here that more rows
		// may exist.
		lv.notifyFootViewHide();
		img1 = (ImageView) findViewById(R.id.like_list_loader_icon01);
		img2 = (ImageView) findViewById(R.id.like_list_loader_icon02);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				PlanToEntity friendEntity = (PlanToEntity) parent.getAdapter()
						.getItem(position);
				// Stored in the shared userId field, which addFri also overwrites.
				userId = String.valueOf(friendEntity.getUserId());
				Intent idIntent = new Intent(mContext,
						HostEventsActivity.class);
				Bundle extra = new Bundle();
				extra.putString("userid", userId);
				extra.putString("relationFlag", "5");
				idIntent.putExtras(extra);
				mContext.startActivity(idIntent);
				((Activity) mContext).overridePendingTransition(R.anim.roll_up, 0);
			}
		});
		// Without a network the spinner never starts and no request is sent, so the list stays
		// empty.
		if(checkNetwork()){
			startLoadingProgressbar(img1, img2);
			loadData();
		}else{
			CustomToast.showLongText(mContext,no_network);
		}
	}

	private String userId;
	/**
	 * 列表适配器
	 *
	 * @param friEntitys
	 */
	public void setAdapter(ArrayList<PlanToEntity> friEntitys) {
		if (adapter == null) {
			adapter = new LikeListAdapter(friEntitys, mContext);
			lv.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.mecool_toolbar_leftbtn:
			finish();
			whenFinish();
			break;
		default:
			break;
		}
	}

	private void loadData() {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params= new RequestParams();
        params.put("strPlaceCd", placeCd);
        params.put("strUid", SportQApplication.getInstance().getUserID());

        if(likeEntities == null){
        	likeEntities = new ArrayList<PlanToEntity>();
        }
        // The offset is the number of entries already held: the first call sends 0, and after one
        // full page of 18 the next call sends 18.
        params.put("strBeginRow", String.valueOf(likeEntities.size()) );
        params.put("strChooseCount", "18");
        NewAllPerPlanListActivity.likeOrPlanFlag=false;
        client.post(FunctionOfUrl.getURL(FunctionOfUrl.Function.SITELIKELIST), params, new NewPlanToDateHandler(){
        	@Override
        	public void setResult(NewPlanToDateHandler.NewPlanToDateResult newPlanToDateResult) {
        		// The spinner is stopped both before and after handling, so it ends even when the
        		// result is null.
        		stopLoadingProgressbar(img1, img2);
                if(newPlanToDateResult != null){
                	ArrayList<PlanToEntity> entity = newPlanToDateResult.getsEntity().getPlanToComeEntities();
                	if (entity != null && entity.size() > 0) {
                		likeEntities.addAll(entity);
						// page counts non-empty loads; only the first one attaches the adapter.
						if(page == 0){
							//setAdapter
							setAdapter(likeEntities);
						}else{
							//notifyDataSetChanged
							adapter.notifyDataSetChanged();
						}
						page ++;

						// A page of exactly 18 may be followed by more, so the footer is shown
						// again; a shorter page, say 5 rows, means the end was reached and the
						// footer is hidden.
						if(entity.size() == 18){
							lv.notifyFootViewShow();
							lv.notifyLoadingDataFinish(false);
						}else{
							lv.notifyFootViewHide();
						}
					} else {
						lv.notifyFootViewHide();
					}
                }
                stopLoadingProgressbar(img1, img2);
                // Re-enabled even when the result was null or empty, so a later scroll to the
                // bottom can try again.
                startThreadFlg = true;
        	}

			@Override
			public void onFailure(Throwable error) {
				// On failure nothing is appended and the offset is unchanged, so the next bottom
				// scroll requests the same rows again.
				CustomToast.makeToast(mContext, getResources().getString(R.string.MSG_Q0335));
				stopLoadingProgressbar(img1, img2);
				startThreadFlg = true;
			}
        });
    }

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// finish and whenFinish run before the event also goes to super, as with the toolbar back
		// button.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			whenFinish();
		}
		return super.onKeyDown(keyCode, event);
	};

	private LikeListAdapter adapter;

	/**
	 * Draws rows from the same list object as likeEntities, so rows added by loadData and flags
	 * changed by addFri show up after notifyDataSetChanged.
	 */
	class LikeListAdapter extends BaseAdapter {
		private ArrayList<PlanToEntity> Fentitys;
		private Context mContext;

		public LikeListAdapter(ArrayList<PlanToEntity> entity, Context mContext) {
			this.Fentitys = entity;
			this.mContext = mContext;
		}

		@Override
		public int getCount() {
			return Fentitys.size();
		}

		@Override
		public Object getItem(int position) {
			return Fentitys.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressWarnings("deprecation")
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder=null;
			// Row views are inflated once and their children cached in a ViewHolder stored as the
			// tag; recycled views reuse the holder, so every field set below must be set again on
			// each call.
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.right_view_item, null);
				holder = new ViewHolder();
				holder.right_item_name = (TextView) convertView
						.findViewById(R.id.right_item_name);
				holder.img_FriR = (TextView) convertView
						.findViewById(R.id.right_item_fri_r);
				holder.right_view_item_layout = (RelativeLayout) convertView
						.findViewById(R.id.right_view_item_layout);
				holder.right_item_weibo = (LinearLayout) convertView
						.findViewById(R.id.right_item_weibo);
				holder.operate_icon01 = convertView.findViewById(R.id.operate_icon01);
				holder.operate_icon02 = convertView.findViewById(R.id.operate_icon02);
				holder.right_item_friphoto= new ImgViewIcon(convertView);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			String userPhoto = Fentitys.get(position).getImgUrl();
			holder.right_item_friphoto.setLayoutVisibility(Fentitys.get(position).getAtFlg(),imageSize, userPhoto, DpTransferPxUtils.dip2px(mContext, 15));
			holder.right_item_name.setText(SmileyParser.getInstance(mContext).addSmileySpans(Fentitys.get(position).getUserName()));
			String strangerflag = Fentitys.get(position).getStrangerflag();
			holder.img_FriR.setTypeface(SportQApplication.getInstance().getFontFace());
			// Text is cleared first so a recycled row whose flag matches none of the cases below
			// does not keep the previous row's glyph.
			holder.img_FriR.setText("");
			// Each known strangerflag value picks a colour and a glyph from the shared icon-font
			// character array; values 1 and 4 render the same way.
			if("0".equals(strangerflag)){
				holder.img_FriR.setTextColor(getResources().getColor(R.color.text_color_g));
				holder.img_FriR.setText(String.valueOf(SportQApplication.charArry[33]));
			}else if("1".equals(strangerflag)){
				holder.img_FriR.setTextColor(getResources().getColor(R.color.text_color_s));
				holder.img_FriR.setText(String.valueOf(SportQApplication.charArry[32]));
			}else if("2".equals(strangerflag)){
				holder.img_FriR.setTextColor(getResources().getColor(R.color.text_color_g));
				holder.img_FriR.setText(String.valueOf(SportQApplication.charArry[34]));
			}else if("4".equals(strangerflag)){
				holder.img_FriR.setTextColor(getResources().getColor(R.color.text_color_s));
				holder.img_FriR.setText(String.valueOf(SportQApplication.charArry[32]));
			}

			// isProgress is 0 when no request is pending for this row; any other value swaps the
			// button for the two-icon loading animation.
			if(Fentitys.get(position).getIsProgress() == 0){
				AnimUtil.stopLoadingProgressbar(holder.operate_icon01,holder.operate_icon02);
				holder.img_FriR.setVisibility(View.VISIBLE);
			}else{
				AnimUtil.startLoadingProgressbar(holder.operate_icon01,holder.operate_icon02);
				holder.img_FriR.setVisibility(View.INVISIBLE);
			}
			// Marking the entry busy and refreshing before the request starts hides the button, so
			// the same row cannot be tapped again until addFri's callback clears the flag.
			holder.img_FriR.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					final String userId = Fentitys.get(position).getUserId();
					if(checkNetwork()){
						Fentitys.get(position).setIsProgress(1);
						notifyDataSetChanged();
						addFri(userId,position);
					}else{
						CustomToast.makeToast(mContext, no_network);
					}
				}
			});

			holder.right_view_item_layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext,HostEventsActivity.class);
					Bundle bundle = new Bundle();
					// Reads from likeEntities rather than Fentitys; both name the same list, so
					// the position matches.
					bundle.putString("userid", String.valueOf(likeEntities.get(position).getUserId()));
					bundle.putString("relationFlag", "5");
					intent.putExtras(bundle);
					mContext.startActivity(intent);
					((Activity) mContext).overridePendingTransition(R.anim.roll_up, 0);
				}
			});
			holder.right_item_weibo.setVisibility(View.GONE);
			return convertView;
		}
		class ViewHolder{
			TextView right_item_name;
			TextView img_FriR;
			LinearLayout right_item_weibo;
			RelativeLayout right_view_item_layout;
			View operate_icon01, operate_icon02;
			ImgViewIcon right_item_friphoto;
		}
	}
	/**
	 * Both callbacks clear the row's busy flag so its button reappears; only success also replaces
	 * its strangerflag with the server's current value, which getView turns into a new glyph.
	 */
	public synchronized void addFri(final String eachotherId,final int pos) {
		userId = eachotherId;
		SportQSportFriendsAPI.getInstance_2(mContext).putSi_bm(userId, new SportApiRequestListener() {
			@Override
			public void reqSuccess(JsonResult jsonResult) {
				AddRemoveFriHandler.MessageResult result = (AddRemoveFriHandler.MessageResult) jsonResult;
				likeEntities.get(pos).setIsProgress(0);
				likeEntities.get(pos).setStrangerflag(result.getCurrentFlag());
				adapter.notifyDataSetChanged();
			}
			@Override
			public void reqFail() {
				likeEntities.get(pos).setIsProgress(0);
				adapter.notifyDataSetChanged();
			}
		});
	}
	private int lastItem;
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			// Loads the next page only when scrolling stops, the last visible position equals the
			// data count, and no request is pending; for example, with 18 rows loaded,
			// firstVisibleItem 10 and 9 visible items give lastItem 18, which starts a load.
			if (lastItem == adapter.getCount() && startThreadFlg) {
				if(checkNetwork()){
					startThreadFlg = false;
					lv.notifyLoadingData();
					loadData();
				}else{
					// With no network the footer is hidden and paging stays enabled, so a later
					// idle scroll at the bottom tries again.
					startThreadFlg = true;
					lv.notifyFootViewHide();
					CustomToast.makeToast(mContext, no_network);
				}
			}
			break;
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Position of the last visible row, which can be the footer: first 10 with 9 visible gives
		// 18.
		lastItem = firstVisibleItem + visibleItemCount - 1;
	}
	/**
	 * Avatar size passed to ImgViewIcon, 10% of the display width cast down; a 1080-pixel-wide
	 * display gives 108.
	 */
	private int imageSize = (int) (SportQApplication.displayWidth * 0.1);
	@Override
	protected void onResume() {
		super.onResume();
		CheckClickUtil.getInstance().resetClickFlgValue(300);
	}
}
