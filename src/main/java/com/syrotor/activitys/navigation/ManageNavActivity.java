/*
 * Builds the five-tab main screen: it creates the tab fragments, hands them to FragmentTabAdapter,
 * and handles the message tab by opening the private-letter screen and then rechecking the
 * previous tab. Intents from notifications, given at creation or through onNewIntent, pick a tab
 * once the first layout pass is done. Unread counts load at start and again on each push-count
 * broadcast, which drives the badge on the first tab. The activity registers itself in
 * SportQApplication.manageActivity and clears that only if it is still the registered one. Static
 * flags track the publish-type picker so the back key can close it instead of leaving.
 */
package com.syrotor.activitys.navigation;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.syrotor.R;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.issue.ChoiseSptTypeForPubPopWindow;
import com.syrotor.activitys.navigation.fragmentActivity.BaseFragmentActivity;
import com.syrotor.activitys.navigation.fragmentActivity.CourseMainFragment;
import com.syrotor.activitys.navigation.fragmentActivity.FragmentTabAdapter;
import com.syrotor.activitys.navigation.fragmentActivity.MainViewFragment;
import com.syrotor.activitys.navigation.fragmentActivity.MineFragment;
import com.syrotor.activitys.new_chatting.PriLetterViewActivity;
import com.syrotor.db.KindNumDB;
import com.syrotor.utils.ConstantUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 主导航：运动、发现、发布、消息、我的 五个TAB
 */
public class ManageNavActivity extends BaseFragmentActivity {
	/** 发布运动类型选择弹框的显示/返回键状态 **/
	public static boolean flg_pop_choi = false;
	/**
	 * Set with flg_pop_choi; while it is true, back presses are consumed without starting the
	 * picker's exit animation. finishPopWindow clears both flags.
	 */
	public static boolean flg_pop_back = false;

	// 旧版导航的各页面
	public MainView mainView;
	public FriendsView friendsView;
	public MsgTrendsView msgTrendsView;
	public PriLetterView priLetterView;
	public OtherAppView otherAppView;
	public FindTopicViewNew findTopicViewNew;
	public NearByViewNew nearbyview;

	/** 运动TAB上的新动态提示 **/
	public RelativeLayout unReadCount01_rl;

	private RadioGroup main_tab_rg;
	private RadioButton tab_rb_a, tab_rb_b, tab_rb_c, tab_rb_d, tab_rb_e;
	private FragmentTabAdapter tabAdapter;
	private MainViewFragment mainViewFragment;
	private CourseMainFragment courseMainFragment;
	private MineFragment mineFragment;
	/**
	 * Index of the last tab that really switched content; the message tab returns the selection to
	 * it.
	 */
	private int lastTabIndex = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_fragment_activity);
		// Other screens reach this activity through this static field; onDestroy clears it only if
		// it still points here.
		SportQApplication.manageActivity = this;

		unReadCount01_rl = (RelativeLayout) findViewById(R.id.unReadCount01_rl);
		main_tab_rg = (RadioGroup) findViewById(R.id.main_tab_rg);
		tab_rb_a = (RadioButton) findViewById(R.id.tab_rb_a);
		tab_rb_b = (RadioButton) findViewById(R.id.tab_rb_b);
		tab_rb_c = (RadioButton) findViewById(R.id.tab_rb_c);
		tab_rb_d = (RadioButton) findViewById(R.id.tab_rb_d);
		tab_rb_e = (RadioButton) findViewById(R.id.tab_rb_e);

		mainViewFragment = new MainViewFragment();
		mainViewFragment.setManageNavActivity(this);
		// The home fragment is also published statically and gets this activity for publish
		// callbacks.
		SportQApplication.mainViewFragment = mainViewFragment;
		courseMainFragment = new CourseMainFragment();
		mineFragment = new MineFragment();

		// 发布和消息TAB打开各自的界面，不切换页面
		List<Fragment> fragments = new ArrayList<Fragment>();
		fragments.add(mainViewFragment);
		fragments.add(courseMainFragment);
		// Empty placeholders fill indexes 2 and 3, so the list lines up with the five radio
		// buttons in order a to e.
		fragments.add(new Fragment());
		fragments.add(new Fragment());
		fragments.add(mineFragment);

		tabAdapter = new FragmentTabAdapter(this, fragments, R.id.main_fragment_content, main_tab_rg,
				tab_rb_a, tab_rb_b, tab_rb_c, tab_rb_d, tab_rb_e, this);
		tabAdapter.setOnRgsExtraCheckedChangedListener(new FragmentTabAdapter.OnRgsExtraCheckedChangedListener() {
			@Override
			public void OnRgsExtraCheckedChanged(RadioGroup radioGroup, int checkedId, int index) {
				// Index 3 is tab_rb_d. It opens the letters screen and then checks the child at
				// lastTabIndex, so the content below never changes: from tab 0 the selection goes
				// back to tab_rb_a.
				if (index == 3) {
					// 消息：打开私信联系人界面，导航回到上一个TAB
					startActivity(new Intent(ManageNavActivity.this, PriLetterViewActivity.class));
					main_tab_rg.check(main_tab_rg.getChildAt(lastTabIndex).getId());
				} else {
					// Any other tab, including the placeholder at index 2, becomes the tab the
					// message tab returns to.
					lastTabIndex = index;
				}
			}
		});
		// 通知栏等跳转过来时，等首页的视图建好后再切换TAB
		main_tab_rg.post(new Runnable() {
			@Override
			public void run() {
				// Posting delays this until after layout, so getHeight returns the real bar height
				// instead of 0.
				tabAdapter.setHeigth(main_tab_rg.getHeight());
				jumpByIntent(getIntent());
			}
		});

		// 各类未读数：上次存下的，以及MiPush每次取到后发出的广播
		new KindNumDB(this).getKindNum();
		// Runs right after the stored counts are read, so the first-tab badge matches
		// SportQApplication.pushHomeCount at start.
		setInfoImg();
		// Paired with unregisterReceiver in onDestroy; without that the receiver would outlive the
		// activity.
		registerReceiver(pushCountReceiver, new IntentFilter(ConstantUtil.WEBSOCKET_MESSAGE));
	}

	/** MiPush存好未读数（push/p_g）后的广播：读出给各TAB与消息中心的提示 **/
	private BroadcastReceiver pushCountReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Broadcasts on this action without the push-count extra are ignored.
			if (intent.hasExtra(ConstantUtil.WEBSOCKET_PUSHCOUNT)) {
				new KindNumDB(context).getKindNum();
				setInfoImg();
			}
		}
	};

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replacing the stored intent makes later getIntent calls see the newest jump request.
		setIntent(intent);
		jumpByIntent(intent);
	}

	/**
	 * 通知栏等跳转过来时切换到对应的TAB
	 */
	private void jumpByIntent(Intent intent) {
		// A missing extra gives null, and neither equals branch matches, so no tab changes.
		String jump = intent.getStringExtra("com.sportq.jump");
		// 先完成首页的添加，再切换TAB
		getSupportFragmentManager().executePendingTransactions();
		if ("jumpPersonalLetter".equals(jump)) {
			// Checking tab_rb_d takes the index 3 path in the tab listener, which opens the
			// letters screen and restores the previous tab.
			tab_rb_d.setChecked(true);
		} else if ("jumpT003".equals(jump)) {
			tab_rb_a.setChecked(true);
		}
	}

	/**
	 * 根据是否有新动态显示运动TAB上的提示
	 */
	public void setInfoImg() {
		// Reads the same static count as BaseView.setHomeUnreadCount; must run after onCreate has
		// found unReadCount01_rl.
		if (SportQApplication.pushHomeCount > 0) {
			unReadCount01_rl.setVisibility(View.VISIBLE);
		} else {
			unReadCount01_rl.setVisibility(View.GONE);
		}
	}

	/**
	 * 发布成功后刷新首页
	 */
	public void publishSuccessRefresh(String sptId, ArrayList<String> sptImg) {
		mainViewFragment.publishSuccessRefresh(sptId, sptImg);
	}

	/**
	 * 发布失败后在首页显示发布失败的内容
	 */
	public void publishFailRefresh() {
		mainViewFragment.publishFinish();
	}

	/**
	 * 关闭发布运动类型选择弹框
	 */
	public void finishPopWindow() {
		// The picker's popup is static and may be null or already closed, so it is dismissed only
		// while it is showing.
		if (ChoiseSptTypeForPubPopWindow.popupWindow != null && ChoiseSptTypeForPubPopWindow.popupWindow.isShowing()) {
			ChoiseSptTypeForPubPopWindow.popupWindow.dismiss();
		}
		// Both flags are reset even if no popup was open, so back presses reach the activity
		// again.
		flg_pop_choi = false;
		flg_pop_back = false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every result is forwarded to the mine fragment whatever the request code; jumpOnResult
		// must ignore codes it does not own.
		super.onActivityResult(requestCode, resultCode, data);
		// 个人中心打开的关注、粉丝、加油界面的返回结果
		mineFragment.jumpOnResult(requestCode, data);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// While the picker is up, back is always consumed so the activity stays open.
		if (keyCode == KeyEvent.KEYCODE_BACK && flg_pop_choi) {
			if (!flg_pop_back) {
				ChoiseSptTypeForPubPopWindow.existAnim();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(pushCountReceiver);
		// A newer instance may already have replaced the static reference; clearing it then would
		// drop the live one.
		if (SportQApplication.manageActivity == this) {
			SportQApplication.manageActivity = null;
		}
	}
}
