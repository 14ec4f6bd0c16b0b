/*
 * Shows the signed-in user's Tencent Weibo friends in a paged list so they can be picked for an
 * invitation, and handles binding a QQ account first when none is stored. login decides between
 * the bind flow and loading data; data comes from the local Tencent table through tencentweibo or
 * from the server through loadData, and both end in success, which appends rows to invTenFri, the
 * list the adapter shares. Scrolling to the footer triggers the next page, guarded by
 * loaderMoreFlg and isFinish. Row taps toggle selection through choFriOperate, which keeps two
 * parallel selection lists and updates the static header widgets of InviteFriendsActivity.
 */
package com.syrotor.activitys.friend;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syrotor.R;
import com.syrotor.activitys.PullToRefreshCheck;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.api.SportApiRequestListener;
import com.syrotor.api.SportQSportFriendsAPI;
import com.syrotor.db.orm.entity.SinaWeibo;
import com.syrotor.db.orm.imp.TencentWeiboDaoImp;
import com.syrotor.db.orm.util.DaoSession;
import com.syrotor.imageCache.MainImageView;
import com.syrotor.imageCache.SportQueue;
import com.syrotor.json.InviteTencentFriHandler;
import com.syrotor.json.JsonResult;
import com.syrotor.utils.APIUtils;
import com.syrotor.utils.CheckClickUtil;
import com.syrotor.utils.CustomToast;
import com.syrotor.utils.QQSharePreference;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;

import org.json.JSONObject;

@SuppressLint("DefaultLocale")
public class InviteTencentFriView extends LinearLayout implements
		AbsListView.OnScrollListener {
	private Context mContext;
	private ListView listView;
	private InviteTencentAdapter adapter;
	private View loadmore;
	/**
	 * Filled from the Tencent login response in login and written to preferences; loadData
	 * declares its own local of the same name and does not read this field.
	 */
	private String access_token;
	private String openId;
	//当前选中的微博好友ID
	private ArrayList<String> tencChoFri = new ArrayList<String>();
	//当前选中的微博好友姓名
	private ArrayList<String> aTencChoFri = new ArrayList<String>();
	//加载当前视图微博好友信息
	private ArrayList<SinaWeibo> invTenFri = new ArrayList<SinaWeibo>();
	/**
	 * Rows read from the local Tencent table; tencentweibo replaces it only when the table has
	 * rows, otherwise the previous value stays.
	 */
	private ArrayList<SinaWeibo> friDBEntities;
	private TencentWeiboDaoImp tencentDB;
	private View tencentView;
	//数据加载进度
	private ImageView img1, img2, icon1, icon2;
	// 绑定按钮
	private Button in_weibo_btn;
	private TextView sina_text, in_weibo_text;
	private LinearLayout in_binding_btn;
	/**
	 * Set once a page shorter than 30 rows (or an empty one) has been received, so scrolling to
	 * the bottom stops requesting more.
	 */
	private boolean isFinish = false;
	/**
	 * True while a page request started from scrolling is pending; reset by reqSuccess and reqFail
	 * so only one load runs at a time.
	 */
	private boolean loaderMoreFlg = false;

	/**
	 * Only this constructor builds the content, since init needs mContext, which this constructor
	 * alone assigns.
	 */
	public InviteTencentFriView(Context context) {
		super(context);
		this.mContext = context;
		this.addView(init());
	}

	public InviteTencentFriView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Wires the inflated layout, the list footer and the adapter, and starts or stops the spinner
	 * depending on connectivity; it loads no data, which is left to login.
	 */
	private View init() {
		tencentDB = DaoSession.getInstance().getTencentWeiboDao();
		tencentView = LayoutInflater.from(mContext).inflate(
				R.layout.invite_weibo, null);
		sina_text = (TextView) tencentView.findViewById(R.id.sina_text);
		in_weibo_text = (TextView) tencentView
				.findViewById(R.id.in_weibo_text);
		in_binding_btn = (LinearLayout) tencentView
				.findViewById(R.id.in_binding_btn);
		img1 = (ImageView) tencentView.findViewById(R.id.weibo_loader_icon01);
		img2 = (ImageView) tencentView.findViewById(R.id.weibo_loader_icon02);
		in_weibo_btn = (Button) tencentView.findViewById(R.id.in_weibo_btn);
		listView = (ListView) tencentView.findViewById(R.id.invit_listview);
		// Kept hidden until login has decided whether to show the bind button or the list.
		listView.setVisibility(View.INVISIBLE);
		in_weibo_text.setText("邀请腾讯微博好友，一起去动!");
		sina_text.setText("未加入去动的腾讯微博好友");
		// Creates the Tencent SDK instance up front; login calls createInstance again to obtain it
		// for the login call.
		Tencent.createInstance("YOUR_TENCENT_APP_ID", mContext);

		// 创建加载更多对象
		loadmore = LayoutInflater.from(mContext).inflate(
				R.layout.user_define_listview_footer, null);
		icon1 = (ImageView) loadmore.findViewById(R.id.loader_more_icon01);
		icon2 = (ImageView) loadmore.findViewById(R.id.loader_more_icon02);
		this.startLoadingProgressbar(icon1, icon2);
		// The footer is added right away but stays GONE until a scroll asks for more, and success
		// removes it once the last page is in.
		loadmore.setVisibility(View.GONE);
		listView.addFooterView(loadmore);
		// The adapter is given invTenFri itself, so later addAll calls in success become visible
		// after notifyDataSetChanged without handing over a new list.
		adapter = new InviteTencentAdapter(invTenFri);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(this);
		final ImageView loaderImage01 = img1;
		final ImageView loaderImage02 = img2;

		// Without a network the spinner is stopped and a toast is shown; the spinner started just
		// above on the footer icons is unaffected.
		if (this.checkNetwork()) {
			startLoadingProgressbar(loaderImage01, loaderImage02);
		} else {
			Toast.makeText(mContext,
					getResources().getString(R.string.MSG_Q0024),
					Toast.LENGTH_LONG).show();
			stopLoadingProgressbar(loaderImage01, loaderImage02);
		}

		return tencentView;
	}

	/**
	 * Does nothing once invTenFri has rows, so calling it again after data is shown neither
	 * reloads nor duplicates entries.
	 */
	public void login() {
		final Tencent mTencent = Tencent.createInstance("YOUR_TENCENT_APP_ID", mContext);
		if(invTenFri != null && invTenFri.size() == 0){
		// With neither a QQ nor a Tencent open id stored, the list is hidden and the bind button
		// is shown; otherwise the stored binding is trusted and data is loaded directly.
		if ("".equals(QQSharePreference.getQQOpenId(mContext))
				&& "".equals(QQSharePreference.getTencentOpenId(mContext))) {
			stopLoadingProgressbar(img1, img2);
			in_binding_btn.setVisibility(View.VISIBLE);
			in_weibo_btn.setVisibility(View.VISIBLE);
			in_weibo_text.setText("邀请腾讯微博好友，一起去动!");
			listView.setVisibility(View.GONE);
			in_weibo_btn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// The shared click flag stops a second login from launching on repeated taps
					// until resetClickFlgValue clears it.
					if (!CheckClickUtil.getInstance().clickFLg) {
						CheckClickUtil.getInstance().clickFLg = true;
						// The context is cast to Activity because the SDK login needs one; this
						// view must therefore be created with an Activity context.
						mTencent.login((Activity) mContext, "all",
								new IUiListener() {

									@Override
									public void onError(UiError error) {
										CustomToast.showShortText(mContext,
												"授权失败");
									}

									@Override
									public void onCancel() {
										CustomToast.showShortText(
												SportQApplication.mContext,
												"取消授权");
									}

									@Override
									public void onComplete(Object response) {
										try {
											// 登陆成功
											JSONObject json = (JSONObject) response;
											// getString throws when either key is absent, which
											// lands in the catch below and skips binding entirely.
											openId = json.getString("openid");
											access_token = json
													.getString("access_token");

											// Credentials are saved before the server check so
											// that later code sees a stored open id; the failure
											// paths below clear them again.
											QQSharePreference
													.putTencentOpenId(mContext,
															openId);
											QQSharePreference
													.putTencentAccessToken(
															mContext,
															access_token);
											// Asks the server to bind this open id and token to
											// the current user; the outcome arrives in onSuccess
											// or onFail.
											APIUtils.sinaCheck(
													openId,
													mContext,
													access_token,
													new APIUtils.SinaThreadListener() {

														@Override
														public void onSuccess(
																JsonResult result) {
															try {
																// Only a result string equal to SUCCESS counts as
																// bound; any other result, including null, takes the
																// rollback branch.
																if (result != null
																		&& "SUCCESS"
																				.equals(result
																						.getResult())) {
																	CustomToast.showShortText(
																			SportQApplication.mContext,
																			"QQ帐号绑定成功");
																	startLoadingProgressbar(
																			img1,
																			img2);
																	// 关闭显示窗
																	if (APIUtils.opeExecuteDialog != null
																			&& APIUtils.opeExecuteDialog
																					.isShowing()) {
																		APIUtils.opeExecuteDialog
																				.dismiss();
																	}

																	listView.setVisibility(View.VISIBLE);
																	sina_text
																			.setVisibility(View.VISIBLE);
																	in_binding_btn
																			.setVisibility(View.GONE);
																	in_weibo_btn
																			.setVisibility(View.GONE);

																	// When this check returns true the local table is
																	// wiped and refilled from the server; otherwise
																	// cached rows are shown first and the server is used
																	// only if the table is empty.
																	if (PullToRefreshCheck
																			.WeiBoDataRefCheck(
																					mContext,
																					172800)) {
																		tencentDB
																				.deleteTencent();
																		loadData();
																	} else {
																		friDBEntities = tencentDB
																				.getTententFri();
																		if (friDBEntities != null
																				&& friDBEntities
																						.size() > 0) {
																			success(friDBEntities);
																		} else {
																			loadData();
																		}
																	}
																} else {
																	// 关闭显示窗
																	if (APIUtils.opeExecuteDialog != null
																			&& APIUtils.opeExecuteDialog
																					.isShowing()) {
																		APIUtils.opeExecuteDialog
																				.dismiss();
																	}
																	// Rollback mirrors onFail: stored credentials are
																	// cleared, the bind button returns and the SDK
																	// session is logged out, so the next tap starts a
																	// fresh login.
																	QQSharePreference
																			.putTencentOpenId(
																					mContext,
																					"");
																	QQSharePreference
																			.putTencentAccessToken(
																					mContext,
																					"");
																	CustomToast
																			.showShortText(
																					SportQApplication.mContext,
																					"绑定失败，该QQ帐号已被绑定");
																	stopLoadingProgressbar(
																			img1,
																			img2);
																	in_binding_btn
																			.setVisibility(View.VISIBLE);
																	in_weibo_btn
																			.setVisibility(View.VISIBLE);
																	in_weibo_text
																			.setText("邀请腾讯微博好友,一起去动吧!");
																	mTencent.logout(mContext);
																}
															} catch (Exception ex) {
																SportQApplication
																		.reortError(
																				ex,
																				"InviteTencentFriView",
																				"onComplete");
																ex.printStackTrace();
															}
														}

														@Override
														public void onFail() {
															QQSharePreference
																	.putTencentOpenId(
																			mContext,
																			"");
															QQSharePreference
																	.putTencentAccessToken(
																			mContext,
																			"");
															// 关闭显示窗
															if (APIUtils.opeExecuteDialog != null
																	&& APIUtils.opeExecuteDialog
																			.isShowing()) {
																APIUtils.opeExecuteDialog
																		.dismiss();
															}
															CustomToast
																	.showShortText(
																			SportQApplication.mContext,
																			"绑定失败，该QQ帐号已被绑定");
															stopLoadingProgressbar(
																	img1,
																	img2);
															in_binding_btn
																	.setVisibility(View.VISIBLE);
															in_weibo_btn
																	.setVisibility(View.VISIBLE);
															in_weibo_text
																	.setText("邀请腾讯微博好友,一起去动吧!");
															mTencent.logout(mContext);
														}
													});
										} catch (Exception e) {
											SportQApplication.reortError(e,
													"InviteTencentFriView",
													"login");
											e.printStackTrace();
										}
									}
								});
					}
					// Called on every tap, including ignored ones, so the guard is always released
					// after the given delay.
					CheckClickUtil.getInstance().resetClickFlgValue(300);
				}
			});
		} else {
			// Already bound: the list is shown and filled from cache or server by the same rule as
			// after a fresh bind, except that the cache is read through tencentweibo.
			listView.setVisibility(View.VISIBLE);
			sina_text.setVisibility(View.VISIBLE);
			in_binding_btn.setVisibility(View.GONE);
			in_weibo_btn.setVisibility(View.GONE);
			if (PullToRefreshCheck.WeiBoDataRefCheck(mContext, 172800)) {
				tencentDB.deleteTencent();
				loadData();
			} else {
				tencentweibo();
			}
		}
	 }
	}

	/**
	 * Reads every row of the Tencent table through a raw cursor, then shows them; if the table is
	 * empty it fetches from the server when online, or shows whatever getTententFri returns when
	 * offline.
	 */
	public void tencentweibo() {
		Cursor cursor = tencentDB.getDatabase().query(
				tencentDB.getTablename(), tencentDB.getAllColumns(), null,
				null, null, null, null);
		if (cursor.getCount() > 0) {
			friDBEntities = new ArrayList<SinaWeibo>();
			// Each position is visited and converted with readEntity at column offset 0; null
			// entities are skipped rather than added.
			for (int i = 0; i < cursor.getCount(); i++) {
				cursor.moveToPosition(i);
				SinaWeibo entity = tencentDB.readEntity(cursor, 0);
				if (entity != null) {
					friDBEntities.add(entity);
				}
			}
		}
		// Closed before any further loading so the cursor is not left open while network calls
		// run.
		cursor.close();
		if (friDBEntities != null && friDBEntities.size() > 0) {
			success(friDBEntities);
		} else {
			if (this.checkNetwork()) {
				tencentDB.deleteTencent();
				loadData();
			} else {
				// Offline with no rows: success still runs, which removes the footer and stops the
				// spinner even when the list comes back empty.
				friDBEntities = tencentDB.getTententFri();
				success(friDBEntities);
			}
		}

	}

	/**
	 * Requests the next page from the server, using the number of rows already shown as the
	 * offset, stores a non-empty page in the local table and appends it through success.
	 */
	private void loadData() {
		// The offset grows with each page appended: with 60 rows shown the next request passes
		// "60".
		String str_size1 = String.valueOf(invTenFri.size());
		String str_size2 = "1";
		// Reads the QQ access token from preferences, not the Tencent one saved during login.
		String access_token = QQSharePreference.getQQAccessToken(mContext);
		String userId = SportQApplication.getInstance().getUserID();
		SportQSportFriendsAPI.getInstance_2(mContext).getSi_ay(userId,
				str_size2, str_size1, access_token,
				new SportApiRequestListener() {

					@Override
					public void reqSuccess(JsonResult jsonResult) {
						InviteTencentFriHandler.InviteTencentFriResult result = (InviteTencentFriHandler.InviteTencentFriResult) jsonResult;
						if (result != null) {
							// 添加加载更多
							if (listView.getFooterViewsCount() == 0) {
								listView.addFooterView(loadmore);
							}
							// Both flags are reset here; success sets isFinish again if this page
							// turns out to be the last.
							isFinish = false;
							loaderMoreFlg = false;
							startLoadingProgressbar(img1, img2);
							ArrayList<SinaWeibo> tempEntites = result
									.getFriEntities();
							if (tempEntites != null && tempEntites.size() > 0) {
								tencentDB.insertTencent(tempEntites);
							} else {
								// Because && binds tighter than ||, this retries when the list is
								// null, or when it is empty and the refresh check for 10 returns
								// false; success below still runs for the empty page.
								if (invTenFri == null
										|| (invTenFri != null && invTenFri
												.size() == 0)
										&& !PullToRefreshCheck
												.WeiBoDataRefCheck(mContext, 10)) {
									loadData();
								} 
							}
							// Runs for both empty and non-empty pages so the footer and spinner
							// are settled either way.
							success(tempEntites);
						} else {
							reqFail();
						}
					}

					@Override
					public void reqFail() {
						// Clearing the flag lets the next scroll to the bottom try the same page
						// again.
						loaderMoreFlg = false;
						stopLoadingProgressbar(img1, img2);
					}
				});
	}

	/**
	 * Appends a page to the shared list and refreshes the adapter; 30 is the full page size, so a
	 * page of 30 keeps the footer while a page of 12, or none, marks the end and drops it.
	 */
	private void success(ArrayList<SinaWeibo> tempEntites) {
		if (tempEntites != null && tempEntites.size() > 0) {
			invTenFri.addAll(tempEntites);
			adapter.notifyDataSetChanged();
			if (tempEntites.size() < 30) {
				isFinish = true;
				listView.removeFooterView(loadmore);
			}
		} else {
			// An empty or null page also means no more data.
			isFinish = true;
			listView.removeFooterView(loadmore);
		}
		stopLoadingProgressbar(img1, img2);

	}

	/**
	 * 清空已选中的好友并刷新列表
	 */
	public void changDate() {
		// Clearing saveChoiseIndexList and notifying makes every visible row rebind with the
		// unselected icon and a null tag.
		tencChoFri.clear();
		aTencChoFri.clear();
		if (adapter != null) {
			adapter.saveChoiseIndexList.clear();
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Cached child views of one row, stored as the row's tag so recycled rows skip findViewById.
	 */
	class ViewHolder {
		MainImageView sina_icon;
		TextView sina_name;
		RelativeLayout item;
		ImageView sina_point;
	}

	/**
	 * Binds friend entries to rows and remembers which positions are ticked, so a recycled row
	 * shows the right state for its new position.
	 */
	public class InviteTencentAdapter extends BaseAdapter {
		private ArrayList<SinaWeibo> friEntities;
		/**
		 * Positions of selected rows; the selection itself, keyed by name, lives in tencChoFri and
		 * aTencChoFri.
		 */
		public ArrayList<Integer> saveChoiseIndexList;
		/**
		 * Avatar side length is a tenth of the display width, applied to each row's icon.
		 */
		private int imageSize = (int) (SportQApplication.displayWidth * 0.1);
		public InviteTencentAdapter(ArrayList<SinaWeibo> entities) {
			this.friEntities = entities;
			if (saveChoiseIndexList == null) {
				saveChoiseIndexList = new ArrayList<Integer>();
			}
		}

		@Override
		public int getCount() {
		    return friEntities.size();
	    }
		
		@Override
		public Object getItem(int position) {
			return friEntities.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			try{
			// A new row is inflated only when no recycled view is passed in; otherwise its holder
			// is taken from the tag.
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.invite_list_item, null);
				holder = new ViewHolder();
				holder.sina_icon = (MainImageView) convertView
						.findViewById(R.id.sina_icon);
				holder.sina_name = (TextView) convertView
						.findViewById(R.id.sina_name);
				holder.item = (RelativeLayout) convertView
						.findViewById(R.id.sina_item);
				holder.sina_point = (ImageView) convertView
						.findViewById(R.id.sina_point);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			final ViewHolder holder1 = holder;
			final SinaWeibo entity = friEntities.get(position);
				if (entity != null) {
					String userPhoto = entity.getLargeurl();
					// The -1 passed to addRule means true for a verb such as CENTER_VERTICAL that
					// takes no anchor.
					RelativeLayout.LayoutParams laParams = new RelativeLayout.LayoutParams(imageSize, imageSize);
					laParams.addRule(RelativeLayout.CENTER_VERTICAL,-1);
					holder.sina_icon.setLayoutParams(laParams);
					// The photo URL gets "/100" appended before being handed to the image queue.
					SportQueue.getInstance().loadIconImageView(
							userPhoto + "/100", holder.sina_icon);
					holder.sina_name.setText(entity.getWeiboName());
					// The icon's tag mirrors its state: the pressed drawable id when selected,
					// null otherwise; the click handler reads this tag, not the list, to decide.
					if (saveChoiseIndexList == null
							|| (saveChoiseIndexList != null && saveChoiseIndexList
									.size() == 0)) {
						holder.sina_point
								.setImageResource(R.drawable.invite_point_normal);
						holder.sina_point.setTag(null);
					} else {
						if (saveChoiseIndexList.contains(position)) {
							holder.sina_point
									.setImageResource(R.drawable.invite_point_pressed);
							holder.sina_point
									.setTag(R.drawable.invite_point_pressed);
						} else {
							holder.sina_point
									.setImageResource(R.drawable.invite_point_normal);
							holder.sina_point.setTag(null);
						}
					}
					// A new listener is set on every bind so it captures this position and entity,
					// not those of the view's earlier use.
					holder.item.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							// The tag is compared as an Integer parsed from its string form
							// against the pressed drawable id; a tapped selected row is
							// deselected, any other is selected.
							if (holder1.sina_point.getTag() != null
									&& (Integer.valueOf(holder1.sina_point
											.getTag().toString()) == R.drawable.invite_point_pressed)) {
								InviteTencentFriView.this.choFriOperate(2, entity.getFriendName(), entity.getWeiboName());
								holder1.sina_point.setTag(R.drawable.invite_point_normal);
								holder1.sina_point
										.setImageResource(R.drawable.invite_point_normal);
								if (saveChoiseIndexList.contains(position)) {
									// indexOf is used so remove takes the element's index; passing
									// position directly would remove by index and drop the wrong
									// entry.
									saveChoiseIndexList
											.remove(saveChoiseIndexList
													.indexOf(position));
								}
							} else {
								InviteTencentFriView.this.choFriOperate(1, entity.getFriendName(), entity.getWeiboName());
								holder1.sina_point.setTag(R.drawable.invite_point_pressed);
								holder1.sina_point
										.setImageResource(R.drawable.invite_point_pressed);
								// The contains check keeps each position at most once.
								if (!saveChoiseIndexList.contains(position)) {
									saveChoiseIndexList.add(position);
								}
							}
						}
					});
				}
			}catch(Exception ex){
				// Any error while binding is reported and the partly bound row is still returned.
				SportQApplication.reortError(ex,
						"InviteTencentFriView", "onClick");
				ex.printStackTrace();
			}
			return convertView;
		}
	}
	// 启动进度图标的加载动画
	public void startLoadingProgressbar(ImageView loaderImage01,
			ImageView loaderImage02) {
		if (loaderImage01 != null) {
			// The 1 arguments are Animation.RELATIVE_TO_SELF, so with 0.5f the icon spins about
			// its centre; three turns in 3500 ms, repeated without end.
			Animation operatingAnim = new RotateAnimation(0, 360 * 3, 1, 0.5f,
					1, 0.5f);
			operatingAnim.setDuration(3500);
			operatingAnim.setInterpolator(new LinearInterpolator());
			operatingAnim.setRepeatMode(Animation.RESTART);
			operatingAnim.setRepeatCount(Animation.INFINITE);
			loaderImage01.startAnimation(operatingAnim);
			loaderImage01.setVisibility(View.VISIBLE);
		}
		if (loaderImage02 != null) {
			// The second icon turns the other way, two turns in 3000 ms, so the two icons move
			// against each other.
			Animation operatingAnim = new RotateAnimation(0, -360 * 2, 1, 0.5f,
					1, 0.5f);
			operatingAnim.setDuration(3000);
			operatingAnim.setInterpolator(new LinearInterpolator());
			operatingAnim.setRepeatMode(Animation.RESTART);
			operatingAnim.setRepeatCount(Animation.INFINITE);
			loaderImage02.startAnimation(operatingAnim);
			loaderImage02.setVisibility(View.VISIBLE);
		}
	}

	// 停止加载动画
	public void stopLoadingProgressbar(ImageView loaderImage01,
			ImageView loaderImage02) {
		// Clearing the animation before hiding makes a later startLoadingProgressbar begin from a
		// still view; null icons are skipped.
		if (loaderImage01 != null) {
			loaderImage01.clearAnimation();
			loaderImage01.setVisibility(View.GONE);
		}
		if (loaderImage02 != null) {
			loaderImage02.clearAnimation();
			loaderImage02.setVisibility(View.GONE);
		}
	}

	private int lastItem;

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Index of the last visible list row; the footer, when present, sits at index getCount, so
		// this equals the adapter count only when the footer is on screen.
		this.lastItem = firstVisibleItem + visibleItemCount - 1;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
			break;
		// Loading starts only when scrolling stops with the footer visible: with 30 rows, first
		// visible 22 and 9 visible, lastItem is 30, equal to getCount. Once the footer is removed
		// lastItem tops out at 29 and no load starts.
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			// 加载更多
			if (this.lastItem == adapter.getCount()) {
				// loaderMoreFlg is set even when isFinish is true, and then only a later loadData
				// resets it.
				if (!this.loaderMoreFlg) {
					loaderMoreFlg = true;
					// 正在加载数据
					loadmore.setVisibility(View.VISIBLE);
					
					if (!isFinish) {
						loadmore.setVisibility(View.VISIBLE);
						this.loadData();
					}
				}
			}
			break;
		case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			break;
		}
	}
	
	/**
	 * 选中联系人处理动作
	 * 
	 * @param operateFlg
	 *            1 处理选中好友项, 其他 未选中好友项
	 * @param strChoName
	 *            指定微博名称
	 * @param weiboName
	 *            指定微博用户ID
	 */
	public void choFriOperate(int operateFlg, String strChoName,
			String weiboName) {
		try {
			// Flag 1 selects, any other value deselects; the lists hold the weiboName and
			// strChoName arguments in matching order.
			if (operateFlg == 1 ) {
				// Duplicate selects are ignored, so each name is counted once.
				if (!tencChoFri.contains(weiboName)) {
					tencChoFri.add(weiboName);
					aTencChoFri.add(strChoName);
					InviteFriendsActivity.num.setVisibility(View.VISIBLE);
					// The badge shows the count up to 99 and "···" from 100 up.
					if (tencChoFri.size() >= 100) {
						InviteFriendsActivity.num.setText("···");
					} else {
						InviteFriendsActivity.num.setText(String
								.valueOf(tencChoFri.size()));
					}
					InviteFriendsActivity.right_btn_bg.setClickable(true);
					InviteFriendsActivity.right_btn
					.setTextColor(mContext.getResources()
									.getColor(R.color.text_color_s));
					InviteFriendsActivity.right_btn.setText("邀请 ");
					InviteFriendsActivity.right_btn_img.setVisibility(View.GONE);
					InviteFriendsActivity.right_btn_icon.setVisibility(View.GONE);
					InviteFriendsActivity.right_btn.setVisibility(View.VISIBLE);
				}
			} else {
				if (tencChoFri.contains(weiboName)) {
					tencChoFri.remove(weiboName);
					// Removes the first equal name, keeping the two lists in step as long as each
					// pair was added together.
					aTencChoFri.remove(strChoName);
					InviteFriendsActivity.num.setVisibility(View.VISIBLE);
					if (tencChoFri.size() >= 100) {
						InviteFriendsActivity.num.setText("···");
					} else {
						InviteFriendsActivity.num.setText(String
								.valueOf(tencChoFri.size()));
					}
					// Deselecting the last friend turns the header back to its idle, non-clickable
					// invite state.
					if (tencChoFri.size() == 0) {
						InviteFriendsActivity.num.setVisibility(View.GONE);
						InviteFriendsActivity.right_btn_bg
								.setClickable(false);
						InviteFriendsActivity.right_btn_img
								.setTextColor(InviteFriendsActivity.mContext
										.getResources().getColor(
												R.color.text_color_y));
						InviteFriendsActivity.right_btn_img.setText("邀请");
						InviteFriendsActivity.right_btn_icon.setText(String
								.valueOf(SportQApplication.charArry[23]));
						InviteFriendsActivity.right_btn.setVisibility(View.GONE);
						InviteFriendsActivity.right_btn_img.setVisibility(View.VISIBLE);
						InviteFriendsActivity.right_btn_icon.setVisibility(View.VISIBLE);
					}
				}
			}
		} catch (Exception ex) {
			SportQApplication.reortError(ex,
					"InviteTencentFriView", "choFriOperate");
			ex.printStackTrace();
		}
	}

	public ArrayList<String> getTencChoFri() {
		return tencChoFri;
	}

	public ArrayList<String> getaTencChoFri() {
		return aTencChoFri;
	}

	/**
	 * Replaces the list reference; selections held in the adapter's position list are not touched.
	 */
	public void setaTencChoFri(ArrayList<String> aTencChoFri) {
		this.aTencChoFri = aTencChoFri;
	}

	public void setTencChoFri(ArrayList<String> tencChoFri) {
		this.tencChoFri = tencChoFri;
	}

	// 判断网络是否可用
	private boolean checkNetwork() {
		// Counts as online only when an active network exists and reports itself available.
		ConnectivityManager manager = (ConnectivityManager) getContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkinfo = manager.getActiveNetworkInfo();
		if (networkinfo == null || !networkinfo.isAvailable()) {
			return false;
		} else {
			return true;
		}
	}

}
