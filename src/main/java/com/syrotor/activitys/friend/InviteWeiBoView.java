/*
 * Shows a list of the user's Weibo friends who can be invited, and keeps the invite selection in a
 * static list of names. Construction inflates the layout and calls load, which uses the stored
 * access token to choose between three paths: the local SinaWeibo table, a server request, or a
 * bind button when no usable token exists. loadData fetches one page at a time using the current
 * row count as the offset, and success appends each page to eachRecommend, which the adapter
 * displays. Scrolling the footer into view asks for the next page until a short page sets
 * isFinish. choFriOperate updates the shared selection and the invite button held as static views
 * in InviteFriendsActivity.
 */
package com.syrotor.activitys.friend;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.syrotor.R;
import com.syrotor.activitys.PullToRefreshCheck;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.adapter.InvitFriendsAdapter;
import com.syrotor.activitys.weibo.AccessTokenKeeper;
import com.syrotor.activitys.weibo.AuthDialogListener;
import com.syrotor.api.SportApiRequestListener;
import com.syrotor.api.SportQSportFriendsAPI;
import com.syrotor.db.orm.dao.SinaWeiboDao;
import com.syrotor.db.orm.entity.SinaWeibo;
import com.syrotor.db.orm.util.DaoSession;
import com.syrotor.json.InviteTencentFriHandler;
import com.syrotor.json.JsonResult;
import com.syrotor.utils.CheckClickUtil;
import com.syrotor.utils.CustomToast;
import com.syrotor.utils.Trace;
import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.Weibo;
import com.weibo.sdk.android.sso.SsoHandler;

import java.util.ArrayList;

import org.apache.commons.lang.StringUtils;

@SuppressLint("DefaultLocale")
public class InviteWeiBoView extends LinearLayout implements AbsListView.OnScrollListener{

	/**
	 * Set only by the one-argument constructor, before init runs; the AttributeSet constructor
	 * leaves it null and adds no child view.
	 */
	private Context mContext;
	private TextView sina_text;
	private LinearLayout in_binding_btn;
	private ArrayList<SinaWeibo> friendEntities;
	private SinaWeiboDao sinaWeiboDao;
	private ImageView img1;
	private ImageView img2;
	private ListView listView;
	private View loadmore;
	private Button in_weibo_btn;
	private ImageView icon1;
	private ImageView icon2;
	public SsoHandler mSsoHandler;
	private View weibView;
	private InvitFriendsAdapter adapter;
	private Dialog opeExecuteDialog;
	/**
	 * Backing list handed to the adapter; pages are appended here, so its size is the offset sent
	 * with the next request.
	 */
	private ArrayList<SinaWeibo> eachRecommend = new ArrayList<SinaWeibo>();
	/**
	 * Index of the last visible row, footer included, updated on every onScroll call.
	 */
	private int lastItem;
	private Handler handler = new Handler();
	Message msg = new Message();

	/**
	 * Set once a page comes back empty or with fewer than 30 rows; it then blocks further page
	 * requests.
	 */
	private boolean isFinish = false;
	/**
	 * True while a page request triggered by scrolling is in flight; cleared in both reqSuccess
	 * and reqFail.
	 */
	private boolean loaderMoreFlg = false;
	/**
	 * Static, so every instance shares one selection; init and changDate both clear it.
	 */
	public static ArrayList<String> weiboChoFri = new ArrayList<String>();

	public InviteWeiBoView(Context context){
		super(context);
		mContext = context;
		addView(init());
	}

	public InviteWeiBoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The footer spinner is started here, but the footer stays GONE until onScrollStateChanged
	 * shows it. Selections left by an earlier instance are cleared before loading, because the
	 * list is static.
	 */
	private View init(){
		String thisMethodName = "init";
		long starttime = Trace.currentTimeMillis();
		try {
			friendEntities = new ArrayList<SinaWeibo>();
			sinaWeiboDao = DaoSession.getInstance().getSinaWeiboDao();
			LayoutInflater inflater = LayoutInflater.from(mContext);
			weibView=inflater.inflate(R.layout.invite_weibo, null);
			sina_text = (TextView) weibView.findViewById(R.id.sina_text);
			in_binding_btn = (LinearLayout) weibView.findViewById(R.id.in_binding_btn);
			img1=(ImageView) weibView.findViewById(R.id.weibo_loader_icon01);
			img2=(ImageView) weibView.findViewById(R.id.weibo_loader_icon02);
			in_weibo_btn = (Button) weibView.findViewById(R.id.in_weibo_btn);
			in_weibo_btn.setOnClickListener(listener);
			listView = (ListView) weibView.findViewById(R.id.invit_listview);
			listView.setVisibility(View.VISIBLE);
			loadmore=LayoutInflater.from(mContext).inflate(R.layout.user_define_listview_footer, null);
			icon1=(ImageView) loadmore.findViewById(R.id.loader_more_icon01);
			icon2=(ImageView) loadmore.findViewById(R.id.loader_more_icon02);
			startLoadingProgressbar(icon1, icon2);
			loadmore.setVisibility(View.GONE);
			listView.addFooterView(loadmore);
			listView.setOnScrollListener(this);
			adapter = new InvitFriendsAdapter(mContext, eachRecommend, null);
			listView.setAdapter(adapter);
			weiboChoFri.clear();
			if (checkNetwork()) {
				startLoadingProgressbar(img1,img2);
				load();
			} else {
				stopLoadingProgressbar(img1,img2);
				Toast.makeText(mContext, getResources().getString(R.string.MSG_Q0024), Toast.LENGTH_LONG).show();
				listView.setVisibility(View.GONE);
				in_binding_btn.setVisibility(View.VISIBLE);
				in_weibo_btn.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
			SportQApplication.reortError(e,"InviteWeiBoView",thisMethodName);
			e.printStackTrace();
		}
		Trace.timeLog("InviteWeiBoView", thisMethodName, starttime);
		return weibView;
	}

	/**
	 * The refresh check is given 86400, the number of seconds in a day. When it returns true, the
	 * cached rows are deleted and refetched. Otherwise the cache is used, and an empty cache falls
	 * back to the server.
	 */
	public void load(){
		String thisMethodName = "load";
		try {
			Oauth2AccessToken accessToken = AccessTokenKeeper.readAccessToken(mContext);
			// A token counts as usable only when it is non-empty and its expiry time, in epoch
			// milliseconds, is still ahead of the current time; otherwise the bind button is shown
			// instead of the list.
			if(!StringUtils.isEmpty(accessToken.getToken()) && accessToken.getExpiresTime() > System.currentTimeMillis()){
				if(PullToRefreshCheck.WeiBoDataRefCheck(mContext,86400)){
					sinaWeiboDao.deleteAll();
					loadData();
				}else{
					Cursor cursor = sinaWeiboDao.getDatabase().query(sinaWeiboDao.getTablename(),sinaWeiboDao.getAllColumns(), null, null,null, null, null);
					if(cursor.getCount() > 0){
						for(int i = 0; i < cursor.getCount(); i++) {
							cursor.moveToPosition(i);
							SinaWeibo entity = sinaWeiboDao.readEntity(cursor,0);
							if (entity != null) {
								friendEntities.add(entity);
							}
						}
					}
					cursor.close();
					if(friendEntities != null && friendEntities.size() > 0){
						// Posting with zero delay runs success on the handler's thread after load
						// returns, rather than inside it.
						handler.postDelayed(new Runnable() {
							public void run() {
								success(friendEntities);
							}
						},0);
					}else{
						loadData();
					}
				}
			}else{
				stopLoadingProgressbar(img1,img2);
				listView.setVisibility(View.GONE);
				in_binding_btn.setVisibility(View.VISIBLE);
				in_weibo_btn.setVisibility(View.VISIBLE);
			}
		}catch (Exception e){
			SportQApplication.reortError(e,"InviteWeiBoView",thisMethodName);
			e.printStackTrace();
		}
	}

	private void loadData(){
		// The offset is the number of rows already shown. After one full page of 30, the next
		// request sends "30".
		SportQSportFriendsAPI.getInstance_2(mContext).getSi_ay(SportQApplication.getInstance().getUserID(), "0",
				eachRecommend == null ? "0" : String.valueOf(eachRecommend.size()), AccessTokenKeeper.readToken(mContext),new SportApiRequestListener() {
					public void reqSuccess(JsonResult result) {
						InviteTencentFriHandler.InviteTencentFriResult friResult = (InviteTencentFriHandler.InviteTencentFriResult) result;
						if (friResult == null) {
							reqFail();
							return;
						}
						loaderMoreFlg = false;
						stopLoadingProgressbar(img1,img2);
						ArrayList<SinaWeibo> tempEntites = friResult.getFriEntities();
						// success runs before the insert loop, so the rows are shown even if
						// writing them to the database then throws.
						success(tempEntites);

						if(tempEntites != null && tempEntites.size() > 0){
							for(int i = 0; i <tempEntites.size(); i++) {
								sinaWeiboDao.insert(tempEntites.get(i));
							}
						}
					}

					@Override
					public void reqFail() {
						loaderMoreFlg = false;
						loadmore.setVisibility(View.GONE);
						stopLoadingProgressbar(img1,img2);
					}
				});
	}

	/**
	 * Appends one page and decides whether more pages may exist. A page of exactly 30 rows keeps
	 * the footer and allows another request; 12 rows, or an empty or null page, sets isFinish and
	 * removes the footer.
	 */
	private void success(ArrayList<SinaWeibo> tempEntites){
		sina_text.setVisibility(View.VISIBLE);
		listView.setBackgroundResource(R.color.title_bg);
		sina_text.setText("未加入去动的新浪微博好友");
		stopLoadingProgressbar(img1,img2);
		if(tempEntites != null && tempEntites.size() > 0){
			eachRecommend.addAll(tempEntites);
			adapter.notifyDataSetChanged();
			if(tempEntites.size() < 30){
				isFinish = true;
				listView.removeFooterView(loadmore);
			}
		}else{
			isFinish = true;
			listView.removeFooterView(loadmore);
		}
	}

	private View.OnClickListener listener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.in_weibo_btn:
				// clickFLg guards the button so that a repeated tap is ignored while the flag is
				// set; resetClickFlgValue is called on every tap, whether or not the branch ran.
				if(!CheckClickUtil.getInstance().clickFLg){
					CheckClickUtil.getInstance().clickFLg=true;
					if (checkNetwork()) {
						Weibo mWeibo = Weibo.getInstance("YOUR_WEIBO_APP_KEY", "http://www.redirect.example");
						// The cast requires this view to be built with an Activity context.
						// mSsoHandler is public, so the authorization result can be handed on to
						// it from outside this class.
						mSsoHandler = new SsoHandler((Activity) mContext, mWeibo);
						mSsoHandler.authorize(new AuthDialogListener(mContext) {
							@Override
							public void onSuccess() {
								CustomToast.showShortText(SportQApplication.mContext, "新浪微博帐号绑定成功");
								if ((opeExecuteDialog != null)&& opeExecuteDialog.isShowing()) {
									opeExecuteDialog.dismiss();
								}
								// Once binding succeeds, the bind controls are swapped for the
								// list and load runs again, this time with the newly stored token.
								listView.setVisibility(View.VISIBLE);
								in_binding_btn.setVisibility(View.GONE);
								in_weibo_btn.setVisibility(View.GONE);
								if (checkNetwork()) {
									startLoadingProgressbar(img1, img2);
									load();
								}else{
									stopLoadingProgressbar(img1,img2);
								}
							}

							@Override
							public void onFail() {
								super.onFail();
								if ((opeExecuteDialog != null)&& opeExecuteDialog.isShowing()) {
									opeExecuteDialog.dismiss();
								}
								CustomToast.showShortText(SportQApplication.mContext, "绑定失败，该新浪微博帐号已被绑定");
							}
						});
					} else {
						CustomToast.showShortText(SportQApplication.mContext, getResources().getString(R.string.MSG_Q0024));
					}
				}
				CheckClickUtil.getInstance().resetClickFlgValue(300);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Spins the two icons in opposite directions around their centres. Each 3500 ms cycle turns
	 * the first image 1080 degrees (three turns) and the second -720 degrees (two turns), and both
	 * repeat until stopLoadingProgressbar clears them.
	 */
	private void startLoadingProgressbar(ImageView loaderImage01,ImageView loaderImage02) {
		if(loaderImage01 != null){
			Animation rotateAnimation = new RotateAnimation(0f, 1080f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			rotateAnimation.setDuration(3500);
			rotateAnimation.setInterpolator(new LinearInterpolator());
			rotateAnimation.setRepeatMode(Animation.RESTART);
			rotateAnimation.setRepeatCount(Animation.INFINITE);
			loaderImage01.startAnimation(rotateAnimation);
			loaderImage01.setVisibility(View.VISIBLE);
		}
		if(loaderImage02 != null){
			Animation rotateAnimation02 = new RotateAnimation(0f, -720f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			rotateAnimation02.setDuration(3500);
			rotateAnimation02.setInterpolator(new LinearInterpolator());
			rotateAnimation02.setRepeatMode(Animation.RESTART);
			rotateAnimation02.setRepeatCount(Animation.INFINITE);
			loaderImage02.startAnimation(rotateAnimation02);
			loaderImage02.setVisibility(View.VISIBLE);
		}
	}

	private void stopLoadingProgressbar(ImageView loaderImage01,ImageView loaderImage02) {
		if(loaderImage01 != null){
			loaderImage01.clearAnimation();
			loaderImage01.setVisibility(View.GONE);
		}
		if(loaderImage02 != null){
			loaderImage02.clearAnimation();
			loaderImage02.setVisibility(View.GONE);
		}
	}

	/**
	 * Returns true only when there is an active network and it reports itself available.
	 */
	private boolean checkNetwork() {
		ConnectivityManager conMgr = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetInfo = conMgr.getActiveNetworkInfo();
		return !(activeNetInfo == null || !activeNetInfo.isAvailable());
	}

	/**
	 * Clears the shared selection and the adapter's saved indices so that no row stays checked.
	 */
	public void changDate(){
		weiboChoFri.clear();
		if(adapter != null){
			adapter.saveChoiseIndexList.clear();
			adapter.notifyDataSetChanged();
		}
	}


	/**
	 * A choFlg of 1 adds the name and any other value removes it. Adding a name already present,
	 * or removing one that is absent, changes nothing. The counter shows "···" from 100 selections
	 * up. Removing the last name hides the counter and makes the invite button unclickable.
	 */
	public void choFriOperate(int choFlg,String strChoName){
		if(choFlg == 1){
			if(!weiboChoFri.contains(strChoName)){
				weiboChoFri.add(strChoName);
				InviteFriendsActivity.num.setVisibility(View.VISIBLE);

				if(weiboChoFri.size() >= 100){
					InviteFriendsActivity.num.setText("···");
				}else{
					InviteFriendsActivity.num.setText(String.valueOf(weiboChoFri.size()));
				}
				InviteFriendsActivity.right_btn_bg.setClickable(true);
				InviteFriendsActivity.right_btn.setTextColor(mContext.getResources().getColor(R.color.text_color_s));
				InviteFriendsActivity.right_btn.setText("邀请 ");
				InviteFriendsActivity.right_btn_img.setVisibility(View.GONE);
				InviteFriendsActivity.right_btn_icon.setVisibility(View.GONE);
				InviteFriendsActivity.right_btn.setVisibility(View.VISIBLE);
			}
		}else{
			if(weiboChoFri.contains(strChoName)){
				weiboChoFri.remove(strChoName);
				InviteFriendsActivity.num.setVisibility(View.VISIBLE);
				if(weiboChoFri.size() >= 100){
					InviteFriendsActivity.num.setText("···");
				}else{
					InviteFriendsActivity.num.setText(String.valueOf(weiboChoFri.size()));
				}

				if(weiboChoFri.size() == 0){
					InviteFriendsActivity.num.setVisibility(View.GONE);
					InviteFriendsActivity.right_btn_bg.setClickable(false);
					InviteFriendsActivity.right_btn_img.setTextColor(mContext.getResources().getColor(R.color.text_color_y));
					InviteFriendsActivity.right_btn_img.setText("邀请");
					InviteFriendsActivity.right_btn_icon.setText(String.valueOf(SportQApplication.charArry[23]));
					InviteFriendsActivity.right_btn.setVisibility(View.GONE);
					InviteFriendsActivity.right_btn_img.setVisibility(View.VISIBLE);
					InviteFriendsActivity.right_btn_icon.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
		// Because the footer sits after the adapter's rows, this equals adapter.getCount() once
		// the footer is visible. With 30 rows, first visible 22 and 9 visible, it is 30.
		lastItem = firstVisibleItem + visibleItemCount - 1;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Runs on every scroll-state change. The request starts only when the footer is visible
		// and no earlier request is pending.
		if(adapter != null && lastItem == adapter.getCount()) {
			if (!loaderMoreFlg) {
				loaderMoreFlg = true;
				loadmore.setVisibility(View.VISIBLE);
				if(!isFinish){
					loadmore.setVisibility(View.VISIBLE);
					loadData();
				}
			}
		}
	}
}
