/*
 * Shows recommended friends as one scrolling list split into up to four titled groups. The user
 * can open a person's profile, send a friend request, or pull to reload. loading() posts the
 * user's id and any stored weibo and renn ids, then builds a new ListAdapter from the reply. That
 * constructor flattens the reply's four lists into the shared recomFriList, with a blank
 * placeholder row before each non-empty group. It records those placeholder positions in
 * titleIndexList, and getView draws them as headers. A friend-button tap marks its row pending;
 * addFri sends the request, and loadSuccess or reqFail rewrites that row's relation status.
 */
package com.syrotor.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrotor.R;
import com.syrotor.activitys.MonitorLinkTool;
import com.syrotor.activitys.PullToRefreshCheck;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.chatting.SmileyParser;
import com.syrotor.activitys.navigation.FriendsView;
import com.syrotor.activitys.personal.HostEventsActivity;
import com.syrotor.api.SportApiRequestListener;
import com.syrotor.api.SportQSportFriendsAPI;
import com.syrotor.db.orm.imp.MyFriendDaoImp;
import com.syrotor.db.orm.util.DaoSession;
import com.syrotor.http.AsyncHttpClient;
import com.syrotor.json.AddRemoveFriHandler;
import com.syrotor.json.GetUserRecomListHandler;
import com.syrotor.json.JsonResult;
import com.syrotor.model.entity.RecomFriendEntity;
import com.syrotor.model.entity.RecomFriendItemEntity;
import com.syrotor.network.FunctionOfUrl;
import com.syrotor.utils.AnimUtil;
import com.syrotor.utils.CheckClickUtil;
import com.syrotor.utils.CustomToast;
import com.syrotor.utils.DpTransferPxUtils;
import com.syrotor.utils.SportQSharePreference;
import com.syrotor.widget.mainlistview.UserDefineListView;

import java.util.ArrayList;

import org.apache.commons.lang.StringUtils;

/**
 * Needs an Activity as its context, because row taps cast mContext to Activity to call
 * startActivityForResult with request code 1071.
 */
public class RightRecomView extends LinearLayout implements
		UserDefineListView.ListViewListener
{
	private View contentView;
	private Context mContext;
	private UserDefineListView personList;
	private ListAdapter adapter;
	private ImageView loadIcon1, loadIcon2;
	private MyFriendDaoImp myFriendDB;
	public TextView recom_hint;
	/**
	 * Toast text for a missing connection; field initializers run after super(), so getResources()
	 * is already usable here.
	 */
	public String no_network = getResources().getString(R.string.MSG_Q0024);
	/**
	 * True from the moment a pull is accepted until the load ends or is declined; loading()'s
	 * success path resets pushFriCount only while it is set, so loads not started by a pull leave
	 * that count alone.
	 */
	private boolean refreshFlg = false;
	public TextView right_view_fri_cnt;
	/**
	 * Holds the last reply from loading(); it starts as an empty entity so that the first
	 * ListAdapter built in init() still creates titleIndexList.
	 */
	public RecomFriendEntity entity = new RecomFriendEntity();
	/**
	 * Flattened rows shown by the adapter and replaced by each new ListAdapter; header rows hold
	 * blank placeholder items, so index i here is always list row i.
	 */
	public ArrayList<RecomFriendItemEntity> recomFriList = new ArrayList<RecomFriendItemEntity>();
	/**
	 * Static, so it is shared by every instance; it holds the user id of the latest addFri
	 * request.
	 */
	private static String delfriendId;
	public RelativeLayout right_view_layout;
	/**
	 * Set to "1" when a reply with a non-empty Sina group is built; loading() resets it to null
	 * before each rebuild.
	 */
	public String textFalg;
	public FriendsView friendsView;
	/**
	 * XML inflation only stores the context: init() does not run and friendsView stays null, so
	 * the list is only built by the other constructor.
	 */
	public RightRecomView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.mContext = context;
	}

	/**
	 * Builds the content at once; init() calls into friendsView, so friendView must be non-null.
	 */
	public RightRecomView(Context context, FriendsView friendView)
	{
		super(context);
		this.mContext = context;
		friendsView = friendView;
		addView(init());
	}
	
	/**
	 * Holds four strings, one per group in Sina, active, sportq, renn order: the header's row
	 * position, or "-1" when that group is empty.
	 */
	public ArrayList<String> getTitleIndexList()
	{
		return titleIndexList;
	}

	public ArrayList<String> titleIndexList;

	/**
	 * Connects the list's refresh callbacks to this view, starts the loading animation and
	 * installs a first adapter over the empty entity, which gives four "-1" header slots and no
	 * rows.
	 */
	private View init()
	{
		myFriendDB = DaoSession.getInstance().getMyfriendDao();
		contentView = LayoutInflater.from(mContext).inflate(
				R.layout.right_concerns_fans_view, null);
		personList = (UserDefineListView) contentView
																									.findViewById(R.id.concerns_fanslist);
		//画面创建时先不能往上拉
		personList.mFooterView.hideFootView();
		personList.setPullLoadEnable(true);
		personList.setmListViewListener(this);
		personList.setRightRecomView(this);
		adapter = new ListAdapter(mContext, entity);
		personList.setAdapter(adapter);
		loadIcon1 = (ImageView) contentView
																																.findViewById(R.id.right_concerns_fans_load_icon1);
		loadIcon2 = (ImageView) contentView
																																.findViewById(R.id.right_concerns_fans_load_icon2);
		friendsView.startLoadingProgressbar(loadIcon1, loadIcon2);
		right_view_fri_cnt = (TextView) contentView
																															.findViewById(R.id.right_view_fri_cnt);
		right_view_fri_cnt
																										.setText("今日活力动友");
		right_view_layout = (RelativeLayout) contentView
																																				.findViewById(R.id.right_view_layout);
		personList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id)
			{
				// Positions found in titleIndexList are headers and are ignored, as is position 0;
				// any other tap opens the profile screen with that row's item and position.
				if (titleIndexList != null
						&&!titleIndexList.contains(String.valueOf(position)))
				{
					if (position <= 0)
					{
						return;
					}
					Intent idIntent = new Intent(mContext,
							HostEventsActivity.class);
					Bundle extra = new Bundle();
					extra.putString("userid", recomFriList.get(position)
							.getUserId());
					// The fixed "7" and "4" flags match the values sent by the row click handler
					// in getView.
					extra.putString("recommendFlg", "7");
					extra.putString("relationFlag", "4");
					extra.putInt("pos", position);
					extra.putSerializable("entity", recomFriList.get(position));
					idIntent.putExtras(extra);
					((Activity) mContext).startActivityForResult(idIntent, 1071);
					((Activity) mContext).overridePendingTransition(
							R.anim.roll_up, 0);
				}
			}
		});
		return contentView;
	}

	/**
	 * 加载方法
	 */
	public synchronized void loading()
	{
		// Without a connection, only a toast is shown and the loading animation stopped; no
		// request is made.
		if (checkNetwork())
		{
			AsyncHttpClient client = new AsyncHttpClient();
			com.syrotor.http.RequestParams params = new com.syrotor.http.RequestParams();
			params.put("userId",
					SportQApplication.getInstance().getUserID());
			// The weibo and renn ids are optional parameters, added only when a stored id exists
			// and is not empty.
			String strWeiBoUid = SportQSharePreference.getweiBoUserId(mContext);
			if(strWeiBoUid != null && !"".equals(strWeiBoUid)){
				params.put("strSinaFriendUid", strWeiBoUid);
			}
			
			String strRennUid = SportQSharePreference.getrRUserId(mContext);
			if(strRennUid != null && !"".equals(strRennUid)){
				params.put("strPara", strRennUid);
			}
			// On a reply, setResult rebuilds the adapter only when the entity is non-null; a null
			// reply or entity keeps the old rows and calls setFootViewProhibitFlg(false). Success
			// and failure both clear refreshFlg and stop the refresh and load-more indicators, so
			// a later pull is accepted again.
			client.post(FunctionOfUrl.getURL(FunctionOfUrl.Function.NEWGETRECOMFRIEND),
					params, new GetUserRecomListHandler() {
						@Override
						public void setResult(FriRecomDataResult res)
						{
							friendsView.startLoadingProgressbar(loadIcon1, loadIcon2);
							if (res != null)
							{
								entity = res.getEntity();
								if (entity != null)
								{
									// Only a load that began from onRefresh resets the global
									// pushFriCount.
									if (refreshFlg)
									{
										SportQApplication.pushFriCount = 0;
										refreshFlg = false;
									}
									right_view_fri_cnt.setText("今日活力动友");
									// The title and textFalg are reset before the new ListAdapter
									// is built, because its constructor sets them again when the
									// Sina group is non-empty.
									textFalg = null;
									adapter = new ListAdapter(mContext, entity);
									personList.setAdapter(adapter);
								}
								else
								{
									personList.setFootViewProhibitFlg(false);
								}
							}
							else
							{
								personList.setFootViewProhibitFlg(false);
							}
							refreshFlg = false;
							friendsView.stopLoadingProgressbar(loadIcon1, loadIcon2);
							personList.stopRefresh();
							personList.stopLoadMore();
							// After success, the layout is shown with a 600 ms delay; onFailure
							// shows it at once.
							new Handler()
									.postDelayed(new Runnable() {
										@Override
										public void run()
										{
											right_view_layout
																																						.setVisibility(View.VISIBLE);
										}
									}, 600);
						}

						public void onFailure(Throwable arg0)
						{
							refreshFlg = false;
							friendsView.stopLoadingProgressbar(loadIcon1, loadIcon2);
							personList.stopRefresh();
							personList.stopLoadMore();
							right_view_layout
																						.setVisibility(View.VISIBLE);
						}
					});
			// After the main request is sent, a monitoring link keyed "5" is posted with no params
			// when one is configured; no handler is given for its reply.
			String strLink=MonitorLinkTool.getInstance().getLink("5");
			if (StringUtils.isNotEmpty(strLink))
			{
				client.post(strLink, null);
			}
		}
		else
		{
			CustomToast.makeToast(mContext, no_network);
			friendsView.stopLoadingProgressbar(loadIcon1,
																																			loadIcon2);
		}
	}

	public TextView getRecom_hint()
	{
		return recom_hint;
	}

	public void setRecom_hint(TextView recom_hint)
	{
		this.recom_hint = recom_hint;
	}

	/**
	 * 添加好友
	 */
	public synchronized void addFri(String eachotherId, final int pos)
	{
		// The item is captured by reference rather than by position, because a refresh can rebuild
		// recomFriList before the reply arrives.
		delfriendId = eachotherId;
		final RecomFriendItemEntity item = recomFriList.get(pos);
		SportQSportFriendsAPI.getInstance_2(mContext).putSi_bm(delfriendId,
																																													new SportApiRequestListener() {
																																														public void reqSuccess(
																																																		JsonResult paramJsonResult)
																																														{
																																															// The item's current index is found again; if a
																																															// reload has removed it, indexOf gives -1 and the
																																															// result is dropped.
																																															int cur = recomFriList.indexOf(item);
																																															if (cur >= 0)
																																															{
																																																loadSuccess((AddRemoveFriHandler.MessageResult) paramJsonResult,
																																																				cur);
																																															}
																																														}

																																														public void reqFail()
																																														{
																																															// On failure, the captured item's status returns to
																																															// "" so its row shows the add button again, even if
																																															// a reload has since removed the item.
																																															item
																																																							.setRelationStatus(
																																																											"");
																																															adapter.notifyDataSetChanged();
																																														}
																																													});
	}

	/**
	 * Maps the server's current flag onto the row. Flags "6" and "5" each show their own message
	 * and clear the status to "". Any other flag advances the status: a pending "1" becomes "2",
	 * and any other value, including a "2" kept by the button, becomes "". Example: a tap on a ""
	 * row gives "1" while waiting and "2" on success; a second tap keeps "2" while waiting and
	 * gives "" on success.
	 */
	private void loadSuccess(AddRemoveFriHandler.MessageResult messageResult,
			int pos)
	{
		if ("6".equals(messageResult.getCurrentFlag()))
		{
			CustomToast.makeToast(
					mContext,
					mContext.getResources().getString(
							R.string.MSG_Q0079));
			recomFriList.get(pos).setRelationStatus("");
			adapter.notifyDataSetChanged();
		}
		else if ("5".equals(messageResult.getCurrentFlag()))
		{
			// 本地数据修改好友状态
			CustomToast.makeToast(
					mContext,
					mContext.getResources().getString(
							R.string.MSG_Q0080));
			recomFriList.get(pos).setRelationStatus("");
			adapter.notifyDataSetChanged();
		}
		else
		{
			String strangerflag1 = recomFriList
																								.get(pos).getRelationStatus();
			if (strangerflag1 != null && "1".equals(strangerflag1))
			{
				recomFriList.get(pos).setRelationStatus("2");
			}
			else
			{
				// 本地数据修改好友状态
				recomFriList.get(pos).setRelationStatus("");
			}
			adapter.notifyDataSetChanged();
			// After every status change that is not a "5" or "6" reply, the friend DAO is also
			// asked to run delFriWithStrangerflag01 with "0".
			myFriendDB
							.delFriWithStrangerflag01("0");
		}
	}

	/**
	 * Returns true only when an active network exists and reports itself available;
	 * getActiveNetworkInfo returns null when no connection is active.
	 */
	public boolean checkNetwork()
	{
		ConnectivityManager connectivityManager = (ConnectivityManager) this
																																										.getContext()
																																										.getSystemService(
																																														Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetInfo = connectivityManager
																																														.getActiveNetworkInfo();
		if (activeNetInfo != null && activeNetInfo.isAvailable())
		{
			return true;
		}
		else
		{
			return false;
		}

	}

	@Override
	public void onRefresh()
	{
		if (checkNetwork())
		{
			// Pulls are ignored while refreshFlg is set. The flag is cleared when the request
			// finishes, or after 1.5 s when the refresh check turns the pull down.
			if (!refreshFlg)
			{
				refreshFlg = true;
				if(PullToRefreshCheck.recomDataRefCheck(mContext))
				{
					// titleIndexList was created by the first adapter in init(), so it is non-null
					// here; once it is cleared, no row counts as a header until loading() installs
					// a new adapter.
					titleIndexList.clear();
					loading();
				}
				else
				{
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run()
						{
							refreshFlg = false;
							personList.stopRefresh();
						}
					}, 1500);
				}
			}
		}
		else
		{
			// With no connection, the pull ends at once and refreshFlg is not touched.
			personList.stopRefresh();
			CustomToast.makeToast(mContext, getResources().getString(R.string.MSG_Q0024));
		}
	}
	/**
	 * Does nothing; rows change only when loading() builds a new adapter.
	 */
	@Override
	public void onLoadMore()
	{
		
	}
	
	/**
	 * Non-static inner class: its constructor writes the outer recomFriList and titleIndexList, so
	 * building a new adapter also changes what onItemClick, addFri and backUp read.
	 */
	class ListAdapter extends BaseAdapter
	{
		private LayoutInflater inflater;
		class ViewHolder
		{
			public TextView req_fri_name;
			public TextView img_FriR;
			public LinearLayout from_weibo;
			public ImgViewIcon imgViewIcon;
			public TextView req_weibo_name, recom_icon_hint;
			public ImageView new_rem_item_unread;
			public ImageView operate_icon01;
			public ImageView operate_icon02;
			public TextView recom_hint;
			public FrameLayout right_item_fri_r_layout;
			public RelativeLayout right_view_item_layout;
		}

		/** 图片大小 */
		private int imageSize = (int) (SportQApplication.displayWidth * 0.1);
		/**
		 * Each non-empty group adds a blank placeholder row followed by its items, and the
		 * placeholder's row position goes into titleIndexList; an empty group adds "-1". Example:
		 * 3 Sina, no active, 2 sportq and no renn items give rows [blank,s1,s2,s3,blank,q1,q2] and
		 * titleIndexList ["0","-1","4","-1"].
		 */
		public ListAdapter(Context context, RecomFriendEntity entity)
		{
			inflater = LayoutInflater.from(context);
			if (entity != null)
			{
				titleIndexList = new ArrayList<String>();
				recomFriList = new ArrayList<RecomFriendItemEntity>();
				if (entity.getSinaRecomList() != null
						&& entity.getSinaRecomList().size() != 0)
				{
					titleIndexList.add("0");
					recomFriList.add(new RecomFriendItemEntity());
					// A non-empty Sina group also changes the top title and sets textFalg to "1".
					recomFriList.addAll(entity.getSinaRecomList());
					right_view_fri_cnt
																																			.setText("新加入去动的新浪微博好友");
					textFalg = "1";
				}else{
					titleIndexList.add("-1");
				}
				if (entity.getActiveRecomList() != null
						&& entity.getActiveRecomList().size() != 0)
				{
					// The header position is the row count just before its placeholder is
					// appended.
					titleIndexList.add(String.valueOf(recomFriList.size()));
					recomFriList.add(new RecomFriendItemEntity());
					recomFriList.addAll(entity.getActiveRecomList());
				}else{
					titleIndexList.add("-1");
				}
				if (entity.getSportqRecomList() != null
						&& entity.getSportqRecomList().size() != 0)
				{
					titleIndexList.add(String.valueOf(recomFriList.size()));
					recomFriList.add(new RecomFriendItemEntity());
					recomFriList.addAll(entity.getSportqRecomList());
				}else{
					titleIndexList.add("-1");
				}
				if (entity.getRennRecomList() != null
						&& entity.getRennRecomList().size() != 0)
				{
					titleIndexList.add(String.valueOf(recomFriList.size()));
					recomFriList.add(new RecomFriendItemEntity());
					recomFriList.addAll(entity.getRennRecomList());
				}else{
					titleIndexList.add("-1");
				}
			}else{
				recomFriList = new ArrayList<RecomFriendItemEntity>();
			}
		}

		public int getCount()
		{
			return recomFriList.size();
		}

		public Object getItem(int position)
		{
			return recomFriList.get(position);
		}

		public long getItemId(int position)
		{
			return position;
		}
		
		
		/**
		 * Row views are recycled through ViewHolder tags, so each branch sets both the header and
		 * the row visibility itself.
		 */
		public View getView(final int position, View convertView,
				ViewGroup parent)
		{
			final ViewHolder holder1 ;
			if(convertView == null){
				holder1 = new ViewHolder();
			    convertView = inflater.inflate(R.layout.right_view_item, null);
			    holder1.req_fri_name = (TextView) convertView.findViewById(R.id.right_item_name);
			    holder1.img_FriR = (TextView) convertView.findViewById(R.id.right_item_fri_r);
			    //微博相关显示
				holder1.from_weibo = (LinearLayout) convertView.findViewById(R.id.right_item_weibo);
				holder1.req_weibo_name = (TextView) convertView.findViewById(R.id.right_item_weibo_name);
		        //按钮
				holder1.right_item_fri_r_layout = (FrameLayout) convertView.findViewById(R.id.right_item_fri_r_layout);
				//有未读信息
				holder1.new_rem_item_unread = (ImageView) convertView.findViewById(R.id.new_fans_item_unread);
			    holder1.operate_icon01 = (ImageView) convertView.findViewById(R.id.operate_icon01);
			    holder1.operate_icon02 = (ImageView) convertView.findViewById(R.id.operate_icon02);
			    holder1.right_view_item_layout = (RelativeLayout) convertView.findViewById(R.id.right_view_item_layout);
			    holder1.recom_icon_hint = (TextView) convertView.findViewById(R.id.recom_icon_hint);
				holder1.recom_hint = (TextView) convertView.findViewById(R.id.recom_hint);
				holder1.imgViewIcon = new ImgViewIcon(convertView); 
				convertView.setTag(holder1);
			}else{
				holder1 = (ViewHolder) convertView.getTag();
			}
			// A position is a header when it appears in titleIndexList; its slot index, 0 to 3,
			// picks the title, so the text follows the slot and not the position. In the example
			// above, row 4 is slot 2.
			if (titleIndexList.contains(String
			    .valueOf(position)))
			{
			    holder1.recom_hint.setVisibility(View.VISIBLE);
			    holder1.right_view_item_layout.setVisibility( View.GONE);
			    int strIndex = titleIndexList.indexOf(String
			    .valueOf(position));
			    if(strIndex == 0){
			        holder1.recom_hint.setText("新加入去动的新浪微博好友");
			    }else if( 1== strIndex){
			        holder1.recom_hint.setText("今日活力动友");
			    }else if( 2== strIndex){
			        holder1.recom_hint.setText("已加入去动的新浪微博好友");
			    }else if( 3== strIndex){
			        holder1.recom_hint.setText("已加入去动的人人好友");
			    }
			    // For headers other than row 0, the TextView and position are kept in recom_hint
			    // and Index, so they track the most recently bound such header.
			    if (position != 0)
			    {
				    recom_hint = holder1.recom_hint;
				    Index = position;
			    }
			}else{
				holder1.recom_hint.setVisibility(View.GONE);
				holder1.right_view_item_layout.setVisibility( View.VISIBLE);
				String imgUrl = recomFriList.get(position).getStrSmallImg();
				RelativeLayout.LayoutParams img_Para = new RelativeLayout.LayoutParams(imageSize, imageSize);
		        img_Para.topMargin = DpTransferPxUtils.dip2px(mContext, 2);
		        img_Para.rightMargin = DpTransferPxUtils.dip2px(mContext, 8);
		        // The avatar is sized by imageSize, which is 10% of the display width; a 1080 px
		        // wide display gives 108 px.
		        holder1.imgViewIcon.setLayoutVisibility(recomFriList.get(position).getAtFlg(), imageSize, imgUrl,DpTransferPxUtils.dip2px(mContext, 15));
				SmileyParser parser = SmileyParser.getInstance(mContext);
				holder1.req_fri_name.setText(parser.addSmileySpans(recomFriList.get(position).getUserName()));
				
				// A non-empty sSNm shows the source line with that name and a glyph chosen by
				// sDist: "0" hides it, "1" and "3" use charArry[15], and "2" uses charArry[17].
				// Without a name, sDist "0" shows a fixed label and any other value hides the
				// line.
				String weiboName = recomFriList.get(position).getsSNm();
				if(!TextUtils.isEmpty(weiboName)){
				    holder1.from_weibo.setVisibility(View.VISIBLE);
				    
				    holder1.recom_icon_hint.setTypeface(SportQApplication.getInstance().getFontFace());
				    if("0".equals(recomFriList.get(position).getsDist())){
				        holder1.recom_icon_hint.setVisibility(View.GONE);
				    }else if("1".equals(recomFriList.get(position).getsDist())){
				        holder1.recom_icon_hint.setVisibility(View.VISIBLE);
				        holder1.recom_icon_hint.setText(String.valueOf(SportQApplication.charArry[15]));
				    }else if("2".equals(recomFriList.get(position).getsDist())){
				        holder1.recom_icon_hint.setVisibility(View.VISIBLE);
				        //二度好友
				        holder1.recom_icon_hint.setText(String.valueOf(SportQApplication.charArry[17]));
				    }else if("3".equals(recomFriList.get(position).getsDist())){
				        holder1.recom_icon_hint.setVisibility(View.VISIBLE);
				        //三度以外
				        holder1.recom_icon_hint.setText(String.valueOf(SportQApplication.charArry[15]));
				    }
				    holder1.req_weibo_name.setText(weiboName);
				}
				else if("0".equals(recomFriList.get(position).getsDist())){
				    holder1.from_weibo.setVisibility(View.VISIBLE);
				    holder1.recom_icon_hint.setVisibility(View.GONE);
				    holder1.req_weibo_name.setText("活力动友");
				}else{
				    holder1.from_weibo.setVisibility(View.GONE);
				}
      
		        //1代表正在请求关注操作 2 代表已经被请求过加好友的 3 否则代表无关系
				String strangerflag = recomFriList
																																		.get(position).getRelationStatus();
				// "" or null shows charArry[32] in text_color_s, "1" hides the button behind the
				// loading animation, and "2" shows charArry[33] in text_color_g.
				if ("".equals(strangerflag) || strangerflag == null)
				{
					holder1.img_FriR.setVisibility(View.VISIBLE);
					AnimUtil.stopLoadingProgressbar(
									holder1.operate_icon01,
									holder1.operate_icon02);
					holder1.img_FriR
																					.setTypeface(SportQApplication
																									.getInstance().getFontFace());
					holder1.img_FriR
																					.setTextColor(getResources()
																									.getColor(R.color.text_color_s));
					holder1.img_FriR
																					.setText(String
																									.valueOf(SportQApplication.charArry[32]));
				}
				else if ("1".equals(strangerflag))
				{
					holder1.img_FriR.setVisibility(View.INVISIBLE);
					AnimUtil.startLoadingProgressbar(holder1.operate_icon01,
																																										holder1.operate_icon02);
				}
				else if ("2".equals(strangerflag))
				{
					holder1.img_FriR.setVisibility(View.VISIBLE);
					AnimUtil
																					.stopLoadingProgressbar(
																									holder1.operate_icon01,
																									holder1.operate_icon02);
					holder1.img_FriR
																					.setTypeface(SportQApplication
																									.getInstance().getFontFace());
					holder1.img_FriR
																					.setTextColor(getResources()
																									.getColor(R.color.text_color_g));
					holder1.img_FriR
																					.setText(String
																									.valueOf(SportQApplication.charArry[33]));
				}
				
				// The handler checks recom_hint visibility when tapped, so a view later reused for
				// a header does not open a profile; the shared CheckClickUtil clickFLg blocks
				// further opens once it is set.
				holder1.right_view_item_layout.setOnClickListener(new OnClickListener(){
				    public void onClick(View v)
				    {
				        if(holder1.recom_hint.getVisibility()!=View.VISIBLE)
				        {
	    					// 网络是否可用
	    					if (checkNetwork())
	    					{
	    						if (!CheckClickUtil.getInstance().clickFLg)
	    						{
	    							CheckClickUtil.getInstance().clickFLg = true;
	    
	    							Intent idIntent = new Intent(mContext,
	    									HostEventsActivity.class);
	    							Bundle extra = new Bundle();
	    							extra.putString("userid",
	    									String.valueOf(recomFriList
	    											.get(position).getUserId()));
	    							extra.putString("recommendFlg", "7");
	    							extra.putString("relationFlag", "4");
	    							extra.putInt("pos", position);
	    							extra.putSerializable("entity",
	    									recomFriList.get(position));
	    							idIntent.putExtras(extra);
	    							((Activity) mContext).startActivityForResult(
	    									idIntent, 1071);
	    							((Activity) mContext).overridePendingTransition(
	    									R.anim.roll_up, 0);
	    						}
	    					}
	    					else
	    					{
	    						CustomToast.makeToast(mContext, no_network);
				            }
				        }
				    }});
			}
			
			// Giving headers an empty click listener makes them consume taps without any action.
			holder1.recom_hint.setOnClickListener(new OnClickListener(){
				public void onClick(View v)
				{
				    
				}});
			
			// This listener is set on every row, header or not. A tap marks the row pending ("1")
			// unless it is already "2", which is kept so loadSuccess can clear it; the animation
			// starts at once, before the server replies.
			holder1.right_item_fri_r_layout.setOnClickListener(new OnClickListener(){
					public void onClick(View v)
					{
						// 网络是否可用
						if (checkNetwork())
						{
							
							// The id and status are read by position here; addFri then follows the
							// item object itself.
							final String delfriendId = recomFriList
									.get(position).getUserId();
							String strFlag = recomFriList
									.get(position).getRelationStatus();
							if (strFlag != null && "2".equals(strFlag))
							{
								recomFriList.get(position).setRelationStatus("2");
							}
							else
							{
								recomFriList.get(position).setRelationStatus("1");
							}
							holder1.img_FriR.setVisibility(View.INVISIBLE);
							AnimUtil.startLoadingProgressbar(holder1.operate_icon01, holder1.operate_icon02);
							addFri(delfriendId, position);

						}
						else
						{
							CustomToast.makeToast(mContext, no_network);
						}
					}});
			return convertView;
		}
	}

	/**
	 * Row position of the last header bound at a position other than 0; it starts at 0.
	 */
	public int Index = 0;

	public String getTextFalg(){
	    return textFalg;
	}
	
	/**
	 * Swaps in an updated item at a recomFriList index, which uses the same row indexing as the
	 * "pos" extra sent with the profile intents; a null entity is ignored. pos must still be in
	 * range, because a reload can shorten the list.
	 */
	public void backUp(RecomFriendItemEntity entity, int pos)
	{
		if (entity != null)
		{
			recomFriList.set(pos, entity);
			adapter.notifyDataSetChanged();
		}
	}
	public int getIndex()
	{
		return Index;
	}

}
