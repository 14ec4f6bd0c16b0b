/*
 * Shows a topic page with a toolbar and two OfficalTopicView tabs, labelled hottest and newest,
 * built from the launching Intent's tpcLbl and tpcType extras. The toolbar's join button either
 * opens DynamicReleaseActivity for request 222 or, when neither tab reports a usable topic type,
 * adds a sport type chooser popup to the static hotdoor layout. The static double_click and
 * key_back flags track that popup, so the back key dismisses it instead of closing the page. A 222
 * result whose isrefresh is false reloads the first tab.
 */
package com.syrotor.activitys.navigation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syrotor.R;
import com.syrotor.activitys.BaseActivity;
import com.syrotor.activitys.MoveWays;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.adapter.NewMainAdapter;
import com.syrotor.activitys.issue.ChoiseSptTypeForPubPopWindow;
import com.syrotor.activitys.publish.DynamicReleaseActivity;
import com.syrotor.utils.CheckClickUtil;
import com.syrotor.utils.CustomToast;
import com.syrotor.utils.StringUtils;
import com.syrotor.widget.OfficalTopicView;
import com.syrotor.widget.Toolbar;
import com.syrotor.widget.ViewPageUtil;

import java.util.ArrayList;

public class OfficialTopicActivity extends BaseActivity {
	private Context mContext = OfficialTopicActivity.this;
	private Toolbar tool;
	private RelativeLayout left;
	public RelativeLayout succ;
	public View officialTopicView;
	public static String myname = "OfficialTopicActivity";
	/**
	 * Static; the value 1 means the chooser popup has been added, which blocks a second popup and
	 * redirects the back key.
	 */
	public static int double_click = 0;
	public static int key_back = 0;
	public ChoiseSptTypeForPubPopWindow popwindow;
	public static int choise_pop = 0;
	/**
	 * Static and shared across instances; onDestroy clears it only while it still belongs to this
	 * activity.
	 */
	public static RelativeLayout hotdoor;
	public MoveView moveView;
	private ViewPageUtil pageUtil;
	public ImageView pubEveBtn, loaderIcon01, loaderIcon02;
	private String strTpcLbl = "";
	public OfficalTopicView tabView1, tabView2;
	private String tpcType = "";
	private TextView join;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.official_topic);
		init();
	}

	public void init() {
		loaderIcon01 = (ImageView) findViewById(R.id.loader_data_icon01);
		loaderIcon02 = (ImageView) findViewById(R.id.loader_data_icon02);
		// Either extra may be absent and read as null; tpcLbl becomes the title and is passed to
		// both tabs.
		strTpcLbl = this.getIntent().getStringExtra("tpcLbl");
		tpcType = this.getIntent().getStringExtra("tpcType");
		hotdoor = (RelativeLayout) findViewById(R.id.hotdoor);
		tool = new Toolbar(this);
		officialTopicView = findViewById(R.id.otopicp_view_title);
		tool.setViewInit(officialTopicView);
		tool.setToolbarCentreText(strTpcLbl);
		tool.left_btn.setOnClickListener(listener);
		tool.setLeftImage(R.drawable.sport_tool_left);

		succ = (RelativeLayout) officialTopicView.findViewById(R.id.mecool_toolbar_rightbtn);
		join = (TextView)officialTopicView. findViewById(R.id.success_btn);
		// The right toolbar button shows 参加 (join) and routes taps to the shared listener.
		join.setText("参加");
		join.setVisibility(View.VISIBLE);
		succ.setOnClickListener(listener);
                    // setOnClickListener marks a view clickable, so this call has to come after it
                    // to leave the join button disabled until something re-enables it.
                    succ.setClickable(false);
		TextView comm_btn_bg = (TextView)officialTopicView. findViewById(R.id.mecool_toolbar_rightbtn_bg);
		comm_btn_bg.setVisibility(View.GONE);
		tool.fontArrows();
		ArrayList<View> views = new ArrayList<View>();

		// The last argument, "1" or "0", tells the two tabs apart; they are paged in the order
		// hottest, then newest.
		tabView1 = new OfficalTopicView(mContext, this, strTpcLbl, "1");
		tabView2 = new OfficalTopicView(mContext, this, strTpcLbl, "0");
		views.add(tabView1);
		views.add(tabView2);

		pageUtil = new ViewPageUtil(this);
		pageUtil.setText(String.valueOf(SportQApplication.charArry[8]), "最热",
						 String.valueOf(SportQApplication.charArry[77]), "最新");
		pageUtil.InitImageView(mContext, 2);
		pageUtil.InitViewPager(views, "officaltopic.view");

		loaderIcon01 = (ImageView) findViewById(R.id.loader_data_icon01);
		loaderIcon02 = (ImageView) findViewById(R.id.loader_data_icon02);
		left = (RelativeLayout) findViewById(R.id.mecool_toolbar_leftbtn);
		left.setOnClickListener(listener);
	}

	public void falsh_in() { // in
		MoveWays.In(OfficialTopicActivity.this);
	}

	// 界面各个点击动作
	private View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.mecool_toolbar_leftbtn:
				finish();
				whenFinish();
				NewMainAdapter.clickFlag=true;
				break;
			case R.id.mecool_toolbar_rightbtn:
				// Example: tab types "" and "X1" pass the check because the second tab qualifies,
				// while null, empty or "B044" for both tabs falls through to the popup.
				if (checkNetwork() == true) {
					if (tabView1.getStrTpctype() != null
							&& !"".equals(tabView1.getStrTpctype())
							&& tabView1.getStrTpctype() != null
							&& !"B044".equals(tabView1.getStrTpctype())
							|| (tabView2.getStrTpctype() != null
									&& !"".equals(tabView2.getStrTpctype())
									&& tabView2.getStrTpctype() != null && !"B044"
										.equals(tabView2.getStrTpctype()))) {

						Intent intent = new Intent(mContext,
								DynamicReleaseActivity.class);
						// Later puts overwrite the same key, so the sport type sent is tpcType if
						// set, else tabView2's, else tabView1's.
						if(!StringUtils.isNull(tabView1.getStrTpctype()))intent.putExtra("com.sportq.sporttype", tabView1.getStrTpctype());
						if(!StringUtils.isNull(tabView2.getStrTpctype()))intent.putExtra("com.sportq.sporttype", tabView2.getStrTpctype());
						intent.putExtra("tpcLbl", strTpcLbl);
						if (!StringUtils.isNull(tpcType)) {
							intent.putExtra("com.sportq.sporttype", tpcType);
						}
						startActivityForResult(intent, 222);
						falsh_in();
					} else {
						// The flag stops a second tap from adding another popup while one is
						// already shown.
						if (double_click == 0) {
							double_click = 1;
							popwindow = new ChoiseSptTypeForPubPopWindow(
									mContext, myname, strTpcLbl);
							hotdoor.addView(ChoiseSptTypeForPubPopWindow.popView);
						}
					}
				} else {
					// Without a network connection the only effect is a toast.
					CustomToast.makeToast(mContext, getResources().getString(
							R.string.MSG_Q0024));

				}
				break;
			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 222) {
			if (data != null) {
				Bundle bd = data.getExtras();
				// getBoolean returns false for a missing key, so a result without isrefresh also
				// triggers the reload.
				boolean isrefresh = bd.getBoolean("isrefresh");
				if (!isrefresh) {
					if (checkNetwork() == true) {
						tabView1.load();
					} else {
						Toast.makeText(mContext,
								mContext.getResources().getString(R.string.MSG_Q0024),
								Toast.LENGTH_SHORT).show();
					}

				}
			}
		}
	}

	/**
	 * Menu and back are consumed and the menu key does nothing; other keys get the default
	 * handling. Back closes the page only when no popup is shown.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode != KeyEvent.KEYCODE_MENU && keyCode != KeyEvent.KEYCODE_BACK) {
			return super.onKeyDown(keyCode, event);
		}
		if (keyCode == KeyEvent.KEYCODE_MENU) {
		} else {
			// While the popup is shown, the first back press runs its exit animation, and key_back
			// keeps later presses from repeating it.
			if (double_click == 1) {
				if (key_back == 0) {
					key_back = 1;
					ChoiseSptTypeForPubPopWindow.existAnim();
				}
			} else {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					finish();
					MoveWays.Out(OfficialTopicActivity.this);
					NewMainAdapter.clickFlag=true;
				}
			}
		}
		return true;
	}

	// 在页面返回到当前页面的时候reset所有的click值
	@Override
	protected void onResume() {
		super.onResume();

		// 按钮的状态值设置为true
		CheckClickUtil.getInstance().resetClickFlgValue(300);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Because hotdoor is static, a newer instance may already have replaced it, so only a
		// reference to this activity's own layout is dropped.
		if (hotdoor != null && hotdoor.getContext() == this) {
			hotdoor = null;
		}
	}
}
