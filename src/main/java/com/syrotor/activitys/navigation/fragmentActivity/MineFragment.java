/*
 * Builds the personal "mine" screen: onCreateView inflates the layout, init binds the views and
 * fills them from the application's cached user entity, and loading then posts a profile request
 * when the network is up. The getInfo callback overwrites the name, id, counts and sex icon, and
 * keeps cmtCount, fansCount, likenum and number, which viewClickAction later puts into the extras
 * of the screens it opens. A click on a box records its id in jumpViewId. While the first fetch
 * has not finished, some boxes show a dialog and refetch instead of navigating, and the callback
 * replays the recorded click. Results for request codes 49 and 51 go to the activity, because it
 * is the activity that starts those screens, so they come back through jumpOnResult.
 */
package com.syrotor.activitys.navigation.fragmentActivity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.syrotor.R;
import com.syrotor.activitys.BaseActivity;
import com.syrotor.activitys.MoveWays;
import com.syrotor.activitys.PullToRefreshCheck;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.cervix.CervixReportActivity;
import com.syrotor.activitys.cervix.CervixUserInfoActivity;
import com.syrotor.activitys.chatting.SmileyParser;
import com.syrotor.activitys.mine.HostEventCFActivity;
import com.syrotor.activitys.mine.LikeActivity;
import com.syrotor.activitys.mine.MineQRCodeActivity;
import com.syrotor.activitys.mine.NewSetting;
import com.syrotor.activitys.mine.OtherAppActivity;
import com.syrotor.activitys.mine.SportDataActivity;
import com.syrotor.activitys.mine.SportsCalendar;
import com.syrotor.activitys.personal.HostEventsActivity;
import com.syrotor.activitys.sport_guide.SportQGuide2_2;
import com.syrotor.api.SportQApi_Encryption;
import com.syrotor.db.orm.dao.HostEventsDao;
import com.syrotor.db.orm.util.DaoSession;
import com.syrotor.http.AsyncHttpClient;
import com.syrotor.http.RequestParams;
import com.syrotor.json.UserreadHandler;
import com.syrotor.model.entity.MineEntity;
import com.syrotor.model.entity.UserInfoEntiy;
import com.syrotor.network.FunctionOfUrl;
import com.syrotor.utils.CheckClickUtil;
import com.syrotor.utils.DialogUtil;
import com.syrotor.utils.InformationCollectionUtils;
import com.syrotor.utils.LogUtils;
import com.syrotor.utils.OtherToolsUtil;
import com.syrotor.utils.SharePreferenceUtil;
import com.syrotor.utils.StringUtils;
import com.syrotor.widget.ImgViewIcon;

/**
 * 描述：我的列表
 */
public class MineFragment extends Fragment {

	private Context context;
	private RelativeLayout mecool_toolbar_leftbtn, mecool_toolbar_rightbtn;
	public TextView mecool_toolbar_title; // 顶部标题内容
	/**
	 * Id of the last clicked box, or -1 when none is pending; getInfo's callback replays it once
	 * after the first successful fetch, and onPause resets it.
	 */
	private int jumpViewId = -1; // 要跳转的页面
	private MineEntity mineEnrtity = new MineEntity();
	/**
	 * onResume reloads when this is 1; getInfo sets it to 2 once a profile entity arrives.
	 */
	public int loadSthFlg = 0;
	private RelativeLayout minefragment_head_attention_box,
			minefragment_head_fans_box, minefragment_head_like_box,
			mine_info_layout;
	private TextView mine_save_arrow, unReadCount_fans;
	private TextView mine_attention_numbers, mine_fans_numbers,
			mine_comeon_numbers;
	private RelativeLayout mine_save_layout;
	private TextView mine_save_numbers;
	// 试用到新的个人中心界面中的新变量
	public TextView mine_name_tv;
	private TextView mine_id_tv;

	// 头像
	private ImgViewIcon userIcon;

	private TextView certification_img;

	private RelativeLayout mine_cervix_layout, mine_card_layout,
			mine_waijie_layout, mine_setting_layout, sport_data_layout;
	private TextView sex_icon, mine_arrow;

	private TextView new_unReadCount_search;
	private ScrollView myScrollView;

	/**
	 * Sport archive count parsed from the server reply, passed as the "number" extra to the
	 * calendar and sport data screens.
	 */
	private int number = 0;
	// 设置背景显示图片大小
	private int iconSize;

	/**
	 * Follow count kept as a string because it is both displayed and passed as an extra;
	 * jumpOnResult parses it with Integer.parseInt, so it must stay an integer string.
	 */
	private String cmtCount = "0";

	/**
	 * Fans count from the server, passed as the "num" extra when the fans box opens its list.
	 */
	private String fansCount = "0";

	/**
	 * Only the auth fields are set on this entity before it is written to hostEventsDB in getInfo.
	 */
	private UserInfoEntiy entity = new UserInfoEntiy();

	private HostEventsDao hostEventsDB;

	// 认证标识
	private String atFlag;

	/**
	 * True until the first non-null server result; while true, a click on the follow, fans, like
	 * or save box starts a fetch with a progress dialog instead of navigating.
	 */
	private boolean dailogFlg = true;

	// 无网络提示布局
	public View not_work_layout;

	// 获赞数量
	private String likenum;

	private TextView mine_card_arrow;

	private TextView mine_cervix_arrow;

	private TextView sport_data_arrow;

	private TextView mine_waijie_arrow;

	private TextView mine_setting_arrow;

	/**
	 * Cleared by setFansUnread whenever new fans are shown.
	 */
	public boolean fansUpLoadFlg = false;

	/**
	 * 加载Fragment布局文件
	 */
	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with a null parent, so the root's layout params come from the host rather than
		// the container.
		View view = LayoutInflater.from(getActivity()).inflate(
				R.layout.mine_fragment, null);
		context = getActivity();
		// About 22% of the screen width, truncated to an int; for a 1080 px wide display, 1080 *
		// 0.22 = 237.6 gives 237.
		iconSize = (int) (SportQApplication.displayWidth * 0.22);// 设置背景显示图片大小
		hostEventsDB = DaoSession.getInstance().getHostEventsDao();
		// init must run before loading, because the request callback writes into the views that
		// init binds.
		init(view);
		// 设置未读消息的内容
		setUnreadCount();
		loading();
		return view;
	}

	/** 加载我的界面数据 **/
	public synchronized void loading() {
		// Without network nothing is requested, and the screen keeps the cached values set by
		// initMineInfo.
		if (CheckClickUtil.getInstance().checkNetwork()) {
			getInfo();
		}
	}

	// 设置改变头像
	public void changHp() {
		// Uses only the full image URL from the cached user entity, with no thumbnail fallback,
		// unlike initMineInfo.
		if (userIcon != null)
			userIcon.setMineLayoutInVisibility(atFlag, iconSize,
					SportQApplication.getInstance().getUserInfoEntiy()
							.getImageurl(), certification_img);
	}

	// 设置未读消息的内容
	public void setUnreadCount() {
		// The search badge is refreshed only inside this check, so it is left untouched while the
		// fans badge is unbound.
		if (unReadCount_fans != null) {
			if (SportQApplication.pushFansCount > 0) {
				unReadCount_fans.setVisibility(View.VISIBLE);
				// Counts above 99 are capped in text and use the wider background; for example,
				// 150 shows "99+", while 7 shows "7" on the round background.
				if (SportQApplication.pushFansCount > 99) {
					unReadCount_fans.setText("99+");
					unReadCount_fans
							.setBackgroundResource(R.drawable.qun_num_long);
				} else {
					unReadCount_fans
							.setText(SportQApplication.pushFansCount + "");
					unReadCount_fans
							.setBackgroundResource(R.drawable.qzone_qun_num_bg);
				}
			} else {
				// INVISIBLE keeps the badge's space in the layout, whereas the search badge below
				// uses GONE and gives its space up.
				unReadCount_fans.setVisibility(View.INVISIBLE);
			}

			if (new_unReadCount_search != null) {
				if (SportQApplication.pushCdCount > 0) {
					new_unReadCount_search.setVisibility(View.VISIBLE);
					if (SportQApplication.pushCdCount > 99) {
						new_unReadCount_search.setText("99+");
						new_unReadCount_search
								.setBackgroundResource(R.drawable.qun_num_long);
					} else {
						new_unReadCount_search
								.setText(SportQApplication.pushCdCount + "");
						new_unReadCount_search
								.setBackgroundResource(R.drawable.qzone_qun_num_bg);
					}
				} else {
					new_unReadCount_search.setVisibility(View.GONE);
				}
			}
		}
	}

	/**
	 * @param vSon
	 *            初始化view
	 */
	private void init(View vSon) {
		userIcon = new ImgViewIcon(vSon);
		mecool_toolbar_title = (TextView) vSon
				.findViewById(R.id.mecool_toolbar_title);
		mecool_toolbar_leftbtn = (RelativeLayout) vSon
				.findViewById(R.id.mecool_toolbar_leftbtn);
		// The toolbar buttons on both sides are hidden, so only the title shows on this screen.
		mecool_toolbar_leftbtn.setVisibility(View.INVISIBLE);
		mecool_toolbar_rightbtn = (RelativeLayout) vSon
				.findViewById(R.id.mecool_toolbar_rightbtn);
		mecool_toolbar_rightbtn.setVisibility(View.INVISIBLE);

		mine_name_tv = (TextView) vSon.findViewById(R.id.mine_name_tv);
		mine_id_tv = (TextView) vSon.findViewById(R.id.mine_id_tv);

		certification_img = (TextView) vSon.findViewById(R.id.certification_img);
		// 性别
		sex_icon = (TextView) vSon.findViewById(R.id.newsex_icon);

		// 这个控件是为了进行滚动的
		myScrollView = (ScrollView) vSon.findViewById(R.id.mine_scrollview);

		// 关注
		minefragment_head_attention_box = (RelativeLayout) vSon
				.findViewById(R.id.minefragment_head_attention_box); // 关注箱子
		minefragment_head_fans_box = (RelativeLayout) vSon
				.findViewById(R.id.minefragment_head_fans_box); // 粉丝箱子
		minefragment_head_like_box = (RelativeLayout) vSon
				.findViewById(R.id.minefragment_head_like_box); // 赞箱子

		mine_attention_numbers = (TextView) vSon
				.findViewById(R.id.minefragment_head_attention_num); // 关注数量
		mine_fans_numbers = (TextView) vSon
				.findViewById(R.id.minefragment_head_fans_num); // 粉丝数量
		mine_comeon_numbers = (TextView) vSon
				.findViewById(R.id.minefragment_head_like_num); // 赞数量
		mine_save_numbers = (TextView) vSon.findViewById(R.id.mine_save_numbers); // 运动存档

		mine_info_layout = (RelativeLayout) vSon
				.findViewById(R.id.mine_info_layout);
		mine_save_layout = (RelativeLayout) vSon
				.findViewById(R.id.mine_save_layout);
		mine_cervix_layout = (RelativeLayout) vSon
				.findViewById(R.id.mine_cervix_layout);
		mine_card_layout = (RelativeLayout) vSon
				.findViewById(R.id.mine_card_layout);
		mine_waijie_layout = (RelativeLayout) vSon
				.findViewById(R.id.mine_waijie_layout);
		mine_setting_layout = (RelativeLayout) vSon
				.findViewById(R.id.mine_setting_layout);
		sport_data_layout = (RelativeLayout) vSon
				.findViewById(R.id.sport_data_layout);

		new_unReadCount_search = (TextView) vSon
				.findViewById(R.id.new_unReadCount_search);
		unReadCount_fans = (TextView) vSon.findViewById(R.id.unReadCount_fans);

		mine_arrow = (TextView) vSon.findViewById(R.id.mine_arrow);
		setArrow(mine_arrow);
		mine_save_arrow = (TextView) vSon.findViewById(R.id.mine_save_arrow);
		setArrow(mine_save_arrow);
		mine_card_arrow = (TextView) vSon.findViewById(R.id.mine_card_arrow);
		setArrow(mine_card_arrow);
		sport_data_arrow = (TextView) vSon.findViewById(R.id.sport_data_arrow);
		setArrow(sport_data_arrow);
		mine_cervix_arrow = (TextView) vSon
				.findViewById(R.id.mine_cervix_arrow);
		setArrow(mine_cervix_arrow);
		mine_waijie_arrow = (TextView) vSon
				.findViewById(R.id.mine_waijie_arrow);
		setArrow(mine_waijie_arrow);
		mine_setting_arrow = (TextView) vSon
				.findViewById(R.id.mine_setting_arrow);
		setArrow(mine_setting_arrow);

		not_work_layout = vSon.findViewById(R.id.inclu_not_work);

		// Tapping the no-network banner opens the system settings screen.
		not_work_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(
						android.provider.Settings.ACTION_SETTINGS);
				startActivity(intent);
			}
		});

		initMineInfo();
		setclick();

		// Compares the screen height in pixels with 610 dp converted to pixels (1830 px at density
		// 3); taller screens pass 1 to the guide and shorter ones pass 0, in both cases after a 30
		// ms delay.
		if (SportQApplication.displayHeight > OtherToolsUtil.dip2px(context,
				610.0F)) {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					SportQGuide2_2.mineViewGuide(context, myScrollView, 1);
				}
			}, 30L);
		} else {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					SportQGuide2_2.mineViewGuide(context, myScrollView, 0);
				}
			}, 30L);
		}
	}

	// 设置向右箭头
	private void setArrow(TextView tv) {
		// The arrow is a glyph from the application's font face, so the typeface must be set for
		// index 23 of charArry to render as intended.
		tv.setTypeface(SportQApplication.getInstance().getFontFace());
		tv.setText(BaseActivity.charArry[23] + "");
	}

	/**
	 * 初始化个人信息
	 */
	private void initMineInfo() {
		// Any exception while filling in the cached profile is printed and swallowed, so view
		// creation continues with whatever fields were already set.
		try {
			// 初始设置个人信息
			mine_name_tv.setText(SmileyParser.getInstance(context)
					.addSmileySpans(
							SportQApplication.getInstance().getUserInfoEntiy()
									.getUserName()));
			mine_id_tv.setText(" "
					+ SportQApplication.getInstance().getUserInfoEntiy()
							.getUserId());
			
			atFlag = SportQApplication.getInstance().getUserInfoEntiy()
					.getAtFlg();
			String strPhotoUrl = SportQApplication.getInstance()
					.getUserInfoEntiy().getImageurl();
			// A null or empty full image URL falls back to the thumbnail URL.
			if (strPhotoUrl == null || "".equals(strPhotoUrl)) {
				strPhotoUrl = SportQApplication.getInstance().getUserInfoEntiy()
						.getThumburl();// 取小图
			}
			userIcon.setMineLayoutInVisibility(atFlag, iconSize, strPhotoUrl, certification_img);
			
			// 初始设置性别
			sex_icon.setTypeface(SportQApplication.getInstance().getFontFace());
			// Only "0" picks glyph 80; any other value, null included, picks glyph 81 with the
			// other color.
			if ("0".equals(SportQApplication.getInstance().getUserInfoEntiy()
					.getSex())) {
				sex_icon.setText(BaseActivity.charArry[80] + "");
				sex_icon.setTextColor(getResources().getColor(
						R.color.text_color_s));
			} else {
				sex_icon.setText(BaseActivity.charArry[81] + "");
				sex_icon.setTextColor(getResources().getColor(
						R.color.sex_textcolor));
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/** 给各个控件添加点击事件 **/
	private void setclick() {
		clickAction(mine_setting_layout);
		clickAction(mine_waijie_layout);
		clickAction(mine_card_layout);
		clickAction(mine_save_layout);
		clickAction(mine_cervix_layout);
		clickAction(minefragment_head_attention_box);
		clickAction(minefragment_head_fans_box);
		clickAction(minefragment_head_like_box);
		clickAction(mine_info_layout);
		clickAction(sport_data_layout);
	}

	/**
	 * @param redBox
	 *            添加控件事件
	 */
	private void clickAction(View redBox) {
		// The id is stored before dispatching, so the getInfo callback can replay this click after
		// the first fetch completes.
		redBox.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View it) {
				jumpViewId = it.getId();
				viewClickAction(jumpViewId);
			}
		});
	}

	// 将要跳转页面控件id（viewId）
	private void viewClickAction(int viewId) {
		Intent intent = null;
		Bundle bundle;
		switch (viewId) {
		// The info box bypasses the network and first-fetch checks entirely: it navigates at once
		// with request code 404, guarded only by the shared clickFLg so that a double tap opens
		// one screen.
		case R.id.mine_info_layout:
			if (!CheckClickUtil.getInstance().clickFLg) {
				// The third argument, "1" to "9" in the cases below, tells the clicked entries
				// apart in the collected event.
				InformationCollectionUtils.readyStrToCollent01("p.c.me", "1",
						"0", "s.p.mine.index");
				CheckClickUtil.getInstance().clickFLg = true;
				// 跳转到个人中信息页面
				Bundle bundle1 = new Bundle();
				bundle1.putString("userid", SportQApplication.getInstance()
						.getUserID());
				bundle1.putString("relationFlag", "5");// 个人中心特殊标志
				Intent intent1 = new Intent(context, HostEventsActivity.class);
				intent1.putExtras(bundle1);
				getActivity().startActivityForResult(intent1, 404);
				MoveWays.getInstance(context).In();
			}
			return;
		case R.id.minefragment_head_attention_box: // 关注
			InformationCollectionUtils.readyStrToCollent01("p.c.me", "1", "1",
					"s.p.mine.index");
			intent = new Intent(context, HostEventCFActivity.class);
			bundle = new Bundle();
			bundle.putString("operateFlg", "0");
			bundle.putString("userid", SportQApplication.getInstance()
					.getUserID());
			bundle.putString("num", cmtCount);
			intent.putExtras(bundle);
			break;
		case R.id.minefragment_head_fans_box: // 粉丝
			InformationCollectionUtils.readyStrToCollent01("p.c.me", "1", "2",
					"s.p.mine.index");
			intent = new Intent(context, HostEventCFActivity.class);

			bundle = new Bundle();
			bundle.putString("operateFlg", "1");
			bundle.putString("userid", SportQApplication.getInstance()
					.getUserID());
			bundle.putString("num", fansCount);
			intent.putExtras(bundle);
			break;
		case R.id.minefragment_head_like_box: // 赞
			InformationCollectionUtils.readyStrToCollent01("p.c.me", "1", "3",
					"s.p.mine.index");
			intent = new Intent(context, LikeActivity.class);
			bundle = new Bundle();
			bundle.putString("userid", SportQApplication.getInstance()
					.getUserID());
			bundle.putString("num", likenum);
			intent.putExtras(bundle);
			break;
		case R.id.mine_save_layout: // 运动存档
			InformationCollectionUtils.readyStrToCollent01("p.c.me", "1", "4",
					"s.p.mine.index");
			intent = new Intent(context, SportsCalendar.class);
			bundle = new Bundle();
			bundle.putString("userid", SportQApplication.getInstance()
					.getUserID());
			bundle.putInt("number", number);
			intent.putExtras(bundle);
			break;
		case R.id.sport_data_layout: // 体能数据
			InformationCollectionUtils.readyStrToCollent01("p.c.me", "1", "5",
					"s.p.mine.index");
			intent = new Intent(context, SportDataActivity.class);
			bundle = new Bundle();
			bundle.putString("userid", SportQApplication.getInstance()
					.getUserID());
			bundle.putInt("number", number);
			intent.putExtras(bundle);
			break;
		// A stored body id that is not empty opens the report screen; otherwise the user info
		// screen opens with toFrom "0".
		case R.id.mine_cervix_layout: // 宫颈保
			InformationCollectionUtils.readyStrToCollent01("p.c.me", "1", "9",
					"s.p.mine.index");
			if (!"".equals(SharePreferenceUtil.getBodyId(context))) {
				intent = new Intent(context, CervixReportActivity.class);
				bundle = new Bundle();
				bundle.putInt("intentflg", 0);
				intent.putExtras(bundle);
			} else {
				intent = new Intent(context, CervixUserInfoActivity.class);
				intent.putExtra("toFrom", "0");
			}
			break;
		case R.id.mine_card_layout: // 名片
			InformationCollectionUtils.readyStrToCollent01("p.c.me", "1", "6",
					"s.p.mine.index");
			intent = new Intent(context, MineQRCodeActivity.class);
			bundle = new Bundle();
			bundle.putString("userid", SportQApplication.getInstance()
					.getUserID());
			intent.putExtras(bundle);
			break;
		case R.id.mine_waijie_layout: // 外接
			InformationCollectionUtils.readyStrToCollent01("p.c.me", "1", "7",
					"s.p.mine.index");
			intent = new Intent(context, OtherAppActivity.class);
			break;
		case R.id.mine_setting_layout: // 设置
			InformationCollectionUtils.readyStrToCollent01("p.c.me", "1", "8",
					"s.p.mine.index");
			intent = new Intent(context, NewSetting.class);
			break;
		default:
			break;
		}
		if (CheckClickUtil.getInstance().checkNetwork()) {// 有网络时先确认已获取数据再跳转
			// 针对首次联网但未跳转情况加已获取数据判断
			if (dailogFlg && viewId != R.id.mine_card_layout
					&& viewId != R.id.mine_waijie_layout
					&& viewId != R.id.mine_setting_layout
					&& viewId != R.id.mine_cervix_layout
					&& viewId != R.id.sport_data_layout) {
				DialogUtil.getInstance().creatProgressDialog(context, "请稍后");
				// The click is not lost: jumpViewId still holds this id, and the callback calls
				// viewClickAction again once dailogFlg turns false.
				getInfo();
			} else {
				// clickFLg blocks a second navigation while one is already under way.
				if (CheckClickUtil.getInstance().clickFLg) {
					return;
				}
				CheckClickUtil.getInstance().clickFLg = true;
				// The follow and fans screens both return under code 49 and the like screen under
				// 51, so jumpOnResult can update the matching counts.
				if (viewId == R.id.minefragment_head_attention_box
						|| viewId == R.id.minefragment_head_fans_box) {
					getActivity().startActivityForResult(intent, 49);
					MoveWays.getInstance(context).In();
				} else if (viewId == R.id.minefragment_head_like_box) {
					getActivity().startActivityForResult(intent, 51);
					MoveWays.getInstance(context).In();
				} else {
					startActivity(intent);
					MoveWays.getInstance(context).In();
				}
			}
		} else {
			// Offline, navigation happens at once with whatever counts are held and without the
			// clickFLg guard.
			startActivity(intent);
			MoveWays.getInstance(context).In();
		}

	}

	/**
	 * 获取我的页面数据
	 */
	private void getInfo() {
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("sPa0", SportQApplication.getInstance().getUserID());
		// The sign is computed from the same user id sent as sPa0, so both values must come from
		// one getUserID result.
		params.put("sign", SportQApi_Encryption.getStrSecurity(SportQApi_Encryption.getParamsMd5SIRD(SportQApplication.getInstance().getUserID())));
		client.post(FunctionOfUrl.getURL(FunctionOfUrl.Function.SI_RD), params,
				new UserreadHandler() {
					@Override
					public void setResult(UserreadResult userreadResult) {
						// A null result closes any open dialog and leaves dailogFlg
						// unchanged.
						if (userreadResult == null) {
							DialogUtil.getInstance().closeDialog();
							return;
						}
						super.setResult(userreadResult);
						mineEnrtity = userreadResult.getmineEnrtity();
						if (mineEnrtity != null) {
							// Parses the archive count; for example, "12" gives 12, and text that
							// is not a number throws from Integer.parseInt inside this callback.
							loadSthFlg = 2;
							// 设置 个人存档
							number = Integer.parseInt(mineEnrtity.getSportTakeNotes());
							// 初始设置个人信息和认证字段
							String atFlg = mineEnrtity.getAtte();
							String atRes = mineEnrtity.getAttes();
							cmtCount = mineEnrtity.getLookMumber();
							fansCount = mineEnrtity.getFansMumber();
							// The toolbar title and the name field both get the server name with
							// smiley spans applied.
							mecool_toolbar_title.setText(SmileyParser.getInstance(context).addSmileySpans(mineEnrtity.getName()));
							mine_name_tv.setText(SmileyParser.getInstance(context).addSmileySpans(mineEnrtity.getName()));
							mine_id_tv.setText(mineEnrtity.getSportID());
							mine_attention_numbers.setText(cmtCount);
							mine_fans_numbers.setText(fansCount);
							mine_comeon_numbers.setText(mineEnrtity.getSportComeOn());
							mine_save_numbers.setText(mineEnrtity.getSportTakeNotes());
							likenum = mineEnrtity.getSportComeOn();

							// Uses different colors from initMineInfo, so the sex icon changes
							// color once server data arrives.
							if ("0".equals(mineEnrtity.getSex())) {
								sex_icon.setText(BaseActivity.charArry[80] + "");
								sex_icon.setTextColor(context.getResources()
										.getColor(R.color.text_color_new_man));
							} else {
								sex_icon.setText(BaseActivity.charArry[81] + "");
								sex_icon.setTextColor(context.getResources()
										.getColor(R.color.text_color_new_woman));
							}

							entity.setAtFlg(atFlg);
							entity.setAtRes(atRes);
							// The table is cleared before the insert, so the auth flags written
							// here replace the earlier stored ones.
							hostEventsDB.clearData(hostEventsDB);
							hostEventsDB.insertTable(entity, hostEventsDB);
						}
						// The progress dialog is closed whether or not an entity arrived;
						// onFailure closes it on error.
						DialogUtil.getInstance().closeDialog();
						// 首次联网未跳转
						if (dailogFlg) {
							// Reset before replaying, so the replayed viewClickAction takes the
							// navigation branch instead of fetching again.
							dailogFlg = false;
							LogUtils.e("控件点击事件：",
									"用户没有获取到数据，从服务器端获取到数据之后做的跳转操作");
							// With no pending click (-1), the first fetch only refreshes the
							// screen.
							if (jumpViewId != -1)
								viewClickAction(jumpViewId);
						}
					}

					@Override
					public void onFailure(Throwable error) {
						// On failure dailogFlg stays true, so the next click on a count box
						// fetches again.
						DialogUtil.getInstance().closeDialog();
						Toast.makeText(context,
								"当前网络不佳，请稍后再试", Toast.LENGTH_LONG)
								.show();
					}
				});
	}

	/** 页面重新回来后的回调函数 **/
	@Override
	public void onResume() {
		super.onResume();
		// 数据可能已过期时重新获取个人中心的信息
		if (PullToRefreshCheck.mineDataRefCheck(context, 300) || loadSthFlg == 1) {
			loading();
		}
		if (CheckClickUtil.getInstance().checkNetwork()) {
			not_work_layout.setVisibility(View.GONE);
		} else {
			not_work_layout.setVisibility(View.VISIBLE);
		}
		// 设置未读消息的内容
		setUnreadCount();
	}

	/** 页面离开时的回调 **/
	@Override
	public void onPause() {
		super.onPause();
		// Clearing the pending click stops a response that arrives after leaving the screen from
		// opening a screen the user clicked earlier.
		jumpViewId = -1;
	}

	/** 回调处理数据 **/
	public void jumpOnResult(int requestCode, Intent data) {
		Bundle bundle;
		String cmtTitleNums, fansChangeNums;
		// Code 49 is used by both the follow and fans screens, but only the follow count is
		// updated here.
		if (requestCode == 49 && data != null) {
			bundle = data.getExtras();
			if (bundle != null) {
				cmtTitleNums = (String) bundle.get("cmtTitleNums");// 关注
				fansChangeNums = (String) bundle.get("fansChangeNums");// 关注变化数
				// A negative absolute count is clamped to "0"; for example, "-3" becomes "0".
				if (!StringUtils.isNull(cmtTitleNums)
						&& Integer.parseInt(cmtTitleNums) < 0)
					cmtTitleNums = "0";
				if (!StringUtils.isNull(cmtTitleNums)) {
					mine_attention_numbers.setText(cmtTitleNums);
					cmtCount = cmtTitleNums;
				} else {
					// Without an absolute count, the change is added to the held count; for
					// example, cmtCount "10" with fansChangeNums "-2" gives "8".
					if (!StringUtils.isNull(fansChangeNums)) {
						cmtCount = ""
								+ (Integer.parseInt(cmtCount) + Integer
										.parseInt(fansChangeNums));
						mine_attention_numbers.setText(cmtCount);
					}
				}
			}
		}

		if (requestCode == 51 && data != null) {
			bundle = data.getExtras();
			if (bundle != null) {
				String num = (String) bundle.get("spt_likecount");
				// The returned like count replaces both the displayed value and likenum as given,
				// without a numeric check.
				mine_comeon_numbers.setText(num);
				likenum = num;
			}
		}
	}

	// 设置是否显示新粉丝
	public void setFansUnread() {

		// Only visibility is toggled here; the badge text and background are left as
		// setUnreadCount last set them.
		if (unReadCount_fans != null) {
			if (SportQApplication.pushFansCount > 0) {
				unReadCount_fans.setVisibility(View.VISIBLE);
				fansUpLoadFlg = false;
			} else {
				unReadCount_fans.setVisibility(View.INVISIBLE);
			}
		}
	}

}
