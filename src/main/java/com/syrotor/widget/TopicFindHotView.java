/*
 * Shows a pull-to-refresh list of hot topics, each row an image that opens OfficialTopicActivity
 * when tapped. loading() posts a beginRow/endRow request, and its callback appends the returned
 * topics to tpcDataList, the same list object the inner ListAdapter reads. onRefresh and
 * onLoadMore, called by UserDefineListView through the listener set in initControl, decide when
 * loading runs. They use refreshFlg, loadingMoreFlg and haveDataFlg to keep requests from
 * overlapping and to stop paging after a short page. The loader icons are static fields of
 * FindTopicViewNew.
 */
package com.syrotor.widget;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.syrotor.R;
import com.syrotor.activitys.BaseActivity;
import com.syrotor.activitys.MoveWays;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.navigation.FindTopicViewNew;
import com.syrotor.activitys.navigation.OfficialTopicActivity;
import com.syrotor.http.AsyncHttpClient;
import com.syrotor.http.RequestParams;
import com.syrotor.imageCache.SportQImageView;
import com.syrotor.json.GetTpcFindListHandler;
import com.syrotor.model.entity.TopicEntity;
import com.syrotor.network.FunctionOfUrl;
import com.syrotor.utils.CheckClickUtil;
import com.syrotor.utils.CustomToast;
import com.syrotor.utils.DpTransferPxUtils;
import com.syrotor.widget.mainlistview.UserDefineListView;

import java.util.ArrayList;

/*****************************************************************
 * 热门话题控件
 */
public class TopicFindHotView extends LinearLayout implements
		UserDefineListView.ListViewListener {

	private Context mContext;
	private ListAdapter adapter;
	public UserDefineListView listView;
	/**
	 * The adapter holds this same instance, so within this class the list is only changed in place
	 * and never reassigned.
	 */
	public ArrayList<TopicEntity> tpcDataList = new ArrayList<TopicEntity>();
	/**
	 * loadingMoreFlg is true while a page request is in flight, and also during a refresh so
	 * onLoadMore ignores swipes. refreshFlg marks a refresh whose reply must replace the list.
	 * haveDataFlg turns false once a page comes back short or empty.
	 */
	private boolean loadingMoreFlg = false;
	private boolean refreshFlg = false;
	private boolean haveDataFlg = true;

	/**
	 * The adapter is not notified here.
	 */
	public void clearTpcDataList() {
		if (tpcDataList != null) {
			tpcDataList.clear();
		}
	}

	/**
	 * Builds no child views; listView and adapter stay null with this constructor.
	 */
	public TopicFindHotView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TopicFindHotView(Context context, FindTopicViewNew findTopicViewNew) {
		super(context);
		this.mContext = context;
		addView(initControl());
	}

	private View view;

	private View initControl() {

		view = LayoutInflater.from(mContext).inflate(
				R.layout.topic_find_hot, null);

		listView = (UserDefineListView) view
				.findViewById(R.id.topic_find_hot_listview);

		this.adapter = new ListAdapter(mContext, tpcDataList);
		this.listView.setAdapter(this.adapter);
		// The footer starts hidden; onLoadMore shows it when a page request starts.
		this.listView.mFooterView.setVisibility(View.INVISIBLE);
		this.listView.setPullLoadEnable(true);
		this.listView.setmListViewListener(this);
		return view;
	}

	/**
	 * 刷新和加载更多调用该接口
	 */
	public void loading() {
		if (checkNetwork()) {
			if (tpcDataList == null
					|| (tpcDataList != null && tpcDataList.size() == 0)) {
				// The big spinner runs only for a load into an empty list; with rows present,
				// paging and refresh rely on the list's own refresh and footer views.
				startLoadingProgressbar(FindTopicViewNew.loadIcon1,
						FindTopicViewNew.loadIcon2);
			}
			AsyncHttpClient client = new AsyncHttpClient();
			RequestParams params = new RequestParams();
			// beginRow is the count already held, so with 20 topics loaded a load-more sends
			// beginRow "20" and endRow "10", while a refresh or an empty list sends "0".
			if (refreshFlg || tpcDataList.size() == 0) {
				params.put("beginRow", "0");
			} else {
				params.put("beginRow", String.valueOf(tpcDataList.size()));
			}
			params.put("endRow", "10");

			client.post(FunctionOfUrl.getURL(FunctionOfUrl.Function.SI_E),
					params, new GetTpcFindListHandler() {
						public void setResult(TpcDateResult result) {
							if (result != null) {

								ArrayList<TopicEntity> tpcDataTemp = result
										.getTpcDateEntites();
								// Old rows are cleared only when the reply arrives, so they stay
								// on screen during a refresh.
								if (refreshFlg) {
									refreshFlg = false;
									tpcDataList.clear();
								}
								if (tpcDataTemp != null
										&& tpcDataTemp.size() != 0) {
									listView.setVisibility(View.VISIBLE);

									tpcDataList.addAll(tpcDataTemp);
									// A page of fewer than 10 marks the end: with 7 topics
									// returned haveDataFlg turns false, the footer is hidden, and
									// onLoadMore sends nothing more until a refresh.
									if (tpcDataTemp.size() < 10) {
										haveDataFlg = false;
										listView.setFootViewProhibitFlg(false);
										listView.mFooterView
												.hideFootView();
									}
									// adapter is null after onRefresh, so the first page of a
									// refresh builds a new ListAdapter over the same list and sets
									// it again.
									if (adapter == null) {
										adapter = new ListAdapter(
												mContext, tpcDataList);
										listView.setAdapter(adapter);

									} else {
										adapter.notifyDataSetChanged();
									}
									if (loadingMoreFlg) {
										loadingMoreFlg = false;
									}

								} else {
									// An empty or null topic list ends paging the same way.
									haveDataFlg = false;
									listView.setFootViewProhibitFlg(false);
									listView.mFooterView
											.hideFootView();
								}

							} else {
								// A null result hides the footer and clears the loading flags.
								loadingMoreFlg = false;
								refreshFlg = false;
								listView.mFooterView
										.setVisibility(View.INVISIBLE);
							}
							// Whatever the result, the spinner stops, the list is shown and both
							// pull indicators are closed.
							stopLoadingProgressbar(
									FindTopicViewNew.loadIcon1,
									FindTopicViewNew.loadIcon2);
							listView.setVisibility(View.VISIBLE);
							listView.stopRefresh();
							listView.stopLoadMore();
						}

						@Override
						public void onFailure(Throwable arg0) {
							// Clearing both flags lets the next pull retry; haveDataFlg is kept
							// and the list's visibility is unchanged.
							loadingMoreFlg = false;
							refreshFlg = false;
							stopLoadingProgressbar(
									FindTopicViewNew.loadIcon1,
									FindTopicViewNew.loadIcon2);
							listView.stopRefresh();
							listView.stopLoadMore();
						}
					});

		} else {

			CustomToast.makeToast(mContext,
					mContext.getResources()
							.getString(R.string.MSG_Q0024));
			stopLoadingProgressbar(FindTopicViewNew.loadIcon1,
					FindTopicViewNew.loadIcon2);
			listView.mFooterView.setVisibility(View.INVISIBLE);
		}

	}

	/**
	 * 检查当前网络
	 **/
	private boolean checkNetwork() {
		ConnectivityManager conMan = (ConnectivityManager) getContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = conMan.getActiveNetworkInfo();
		if (info != null && info.isAvailable()) {
			return true;
		} else {
			return false;
		}

	}

	private void stopLoadingProgressbar(ImageView loaderImage01,
			ImageView loaderImage02) {
		if (loaderImage01 != null) {
			loaderImage01.clearAnimation();
			loaderImage01.setVisibility(View.GONE);
		}

		if (loaderImage02 != null) {
			loaderImage02.clearAnimation();
			loaderImage02.setVisibility(View.GONE);
		}
	}

	public void startLoadingProgressbar(ImageView loaderImage01,
			ImageView loaderImage02) {
		if (loaderImage01 != null) {
			// Icon01 makes three turns and icon02 two turns the other way, each every 3500 ms,
			// about 309 and 206 degrees per second.
			Animation rotateAnimation = new RotateAnimation(0f,
					1080f,
					Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.5f);
			rotateAnimation.setDuration(3500);
			rotateAnimation.setInterpolator(new LinearInterpolator());
			rotateAnimation.setRepeatMode(Animation.RESTART);
			rotateAnimation.setRepeatCount(Animation.INFINITE);
			loaderImage01.startAnimation(rotateAnimation);
			loaderImage01.setVisibility(View.VISIBLE);
		}

		if (loaderImage02 != null) {
			Animation rotateAnimation02 = new RotateAnimation(0f,
					-720f,
					Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.5f);
			rotateAnimation02.setDuration(3500);
			rotateAnimation02.setInterpolator(new LinearInterpolator());
			rotateAnimation02.setRepeatMode(Animation.RESTART);
			rotateAnimation02.setRepeatCount(Animation.INFINITE);
			loaderImage02.startAnimation(rotateAnimation02);
			loaderImage02.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onRefresh() {
		if (checkNetwork()) {
			// refreshFlg stays set until the reply or failure, so a second pull during a refresh
			// does nothing. loadingMoreFlg is set to block onLoadMore, and haveDataFlg is reset so
			// paging can resume.
			if (!refreshFlg) {
				refreshFlg = true;
				loadingMoreFlg = true;
				haveDataFlg = true;
				adapter = null;
				loading();
			}
		} else {
			listView.stopRefresh();
		}

	}

	@Override
	public void onLoadMore() {
		// A request runs only when none is in flight and more data may exist; while one is in
		// flight the call does nothing at all.
		if (!loadingMoreFlg && haveDataFlg) {
			if (checkNetwork()) {
				loadingMoreFlg = true;

				if (listView.mFooterView.getVisibility() != View.VISIBLE) {

					listView.mFooterView.setVisibility(View.VISIBLE);
				}
				loading();
			} else {
				listView.stopLoadMore();
				// The offline toast appears only if the footer was already visible.
				if (listView.mFooterView.getVisibility() == View.VISIBLE) {

					Toast.makeText(mContext, "当前没有网络，请连接后再试",
							Toast.LENGTH_LONG).show();
				}
			}

		} else if (!loadingMoreFlg) {
			// Once paging has ended, the call only closes and hides the footer.
			listView.stopLoadMore();
			listView.mFooterView.setVisibility(View.INVISIBLE);

		}
	}

	public void falsh_in() {
		MoveWays.getInstance(mContext).In();
	}

	class ListAdapter extends BaseAdapter {

		private ArrayList<TopicEntity> list;
		private Context context;
		private int singleWid;

		public ListAdapter(Context context, ArrayList<TopicEntity> list) {
			this.list = list;
			this.context = context;
			// singleWid is the display width minus 20dp; on a 1080 px display at density 3 that is
			// about 1080 - 60 = 1020 px.
			singleWid = SportQApplication.displayWidth
					- DpTransferPxUtils.dip2px(context, 20);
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

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(this.context).inflate(
						R.layout.topic_find_item, null);
				holder = new ViewHolder();
				holder.tpcImg = (SportQImageView) convertView
						.findViewById(R.id.topic_find_item_img);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();

			}
			Double fsize = 0d;
			String imgUrl = BaseActivity.checkImg(list.get(position)
					.getsMUrl());
			// Rows keep a 300:145 width-to-height ratio: with singleWid 1000, singleH is
			// (int)(483.3) = 483.
			fsize = 145d / 300;
			// With a null or empty URL the image view is hidden.
			if (imgUrl != null && !"".equals(imgUrl)) {
				int singleH = (int) (singleWid * fsize);
				holder.tpcImg.setVisibility(View.VISIBLE);
				holder.tpcImg.reset();
				holder.tpcImg.loadTopicImg(imgUrl, singleWid,
						singleH);
			} else {
				holder.tpcImg.setVisibility(View.GONE);
			}

			// A new listener is built in each getView with the final position, so a recycled row
			// opens the topic it currently shows.
			convertView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					if (checkNetwork()) {
						// clickFLg is set before the activity starts, so taps are ignored while it
						// stays true; this class never clears it.
						if (!CheckClickUtil.getInstance().clickFLg) {
							CheckClickUtil.getInstance().clickFLg = true;
							Intent intent = new Intent(context,
									OfficialTopicActivity.class);
							// tpcLbl is sent as a string through String.valueOf; tpcType is passed
							// as getsType returns it.
							intent.putExtra("tpcLbl", String.valueOf(list.get(
									position).getTpcLbl()));
							intent.putExtra("tpcType", list.get(
									position).getsType());	
							getContext().startActivity(intent);
							falsh_in();
						}
					} else {
						CustomToast.makeToast(mContext, mContext.getResources().getString(
								R.string.MSG_Q0024));
					}
				}
			});

			return convertView;
		}

		class ViewHolder {
			SportQImageView tpcImg;
		}
	}

}
