package com.syrotor.activitys.find;

import com.syrotor.activitys.Accounts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.syrotor.Host;
import com.syrotor.R;
import com.syrotor.model.entity.FindPlanEntity;
import com.syrotor.utils.CheckClickUtil;
import com.syrotor.utils.DialogUtil;
import com.syrotor.utils.OtherToolsUtil;
import com.syrotor.widget.mainlistview.UserDefineListView;

import java.net.ProxySelector;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The plan list, a plan's detail, joining it, and its progress, from the server's plan catalog. */
@RunWith(RobolectricTestRunner.class)
public class TrainingPlansTest {

	private static String userId;

	@BeforeClass
	public static void user() throws Exception {
		userId = Accounts.register("计划用户");
	}

	@Before
	public void login() throws Exception {
		Accounts.loginAction(userId);
		// the plans are reached from the main navigation, which the app keeps as manageActivity
		Robolectric.buildActivity(com.syrotor.activitys.navigation.ManageNavActivity.class).setup();
		Accounts.until(() -> com.syrotor.activitys.SportQApplication.manageActivity != null);
	}

	private static ListView planList(Activity all) throws Exception {
		ListView list = all.findViewById(R.id.viewpager).findViewById(R.id.listview);
		Accounts.until(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
		return list;
	}

	private static FindPlanEntity plan(ListView list, String title) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Object item = list.getAdapter().getItem(i);
			if (item instanceof FindPlanEntity && title.equals(((FindPlanEntity) item).getPlanTitle())) {
				return (FindPlanEntity) item;
			}
		}
		throw new AssertionError("no plan " + title);
	}

	@Test
	public void findJoinAndFollowAPlan() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AllTrainListActivity.class);
		intent.putExtra("jump.type", "0");
		Activity all = Robolectric.buildActivity(AllTrainListActivity.class, intent).setup().get();
		ListView list = planList(all);
		assertEquals("0", plan(list, "七天腹肌入门").getStatus());
		int at = 0;
		while (!(list.getAdapter().getItem(at) instanceof FindPlanEntity)
				|| !"七天腹肌入门".equals(((FindPlanEntity) list.getAdapter().getItem(at)).getPlanTitle())) {
			at++;
		}
		list.getAdapter().getView(at, null, list).performClick();
		Activity detail = Accounts.next(all);
		Accounts.until(() -> Host.texts(detail.getWindow().getDecorView()).contains("参加计划"));
		String shown = Host.texts(detail.getWindow().getDecorView());
		assertTrue(shown, shown.contains("每天十分钟，唤醒腹部核心") && shown.contains("2天"));

		// join: the button turns to the first day's start, and the list shows the plan as joined
		detail.findViewById(R.id.find_join_plan_layout).performClick();
		Accounts.until(() -> Host.texts(detail.getWindow().getDecorView()).contains("快速开始"));
		Accounts.until(() -> !CheckClickUtil.getInstance().clickFLg);
		Activity again = Robolectric.buildActivity(AllTrainListActivity.class, intent).setup().get();
		assertEquals("1", plan(planList(again), "七天腹肌入门").getStatus());

		// its progress: the plan's days, the first one up next
		Intent progress = new Intent(RuntimeEnvironment.getApplication(), TrainProgress.class);
		progress.putExtra("planId", plan(planList(again), "七天腹肌入门").getPlanId());
		progress.putExtra("planTitle", "七天腹肌入门");
		progress.putExtra("noDay", "1");
		Activity pro = Robolectric.buildActivity(TrainProgress.class, progress).setup().get();
		Accounts.until(() -> Host.texts(pro.getWindow().getDecorView()).contains("当前训练：第1天"));
		Accounts.until(() -> Host.texts(pro.getWindow().getDecorView()).contains("第2天"));
	}

	/** The older plan page fills once the plan's picture has come; the filter's rows give each plan's minutes a day. */
	@Test
	public void olderPlanPageAndFilterRows() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), FindNoJoinActivity.class); // as TrainJoiningInfoActivity builds it
		intent.putExtra("planId", "P002");
		intent.putExtra("status", "3");
		intent.putExtra("index", "0");
		Activity page = Robolectric.buildActivity(FindNoJoinActivity.class, intent).setup().get();
		Accounts.until(() -> Host.texts(page.findViewById(R.id.find_list_view)).contains("晨间全身唤醒"));
		Activity filter = Robolectric.buildActivity(TrainJoinPlanScreenActivity.class).setup().get();
		ListView found = filter.findViewById(R.id.screen_result);
		Accounts.until(() -> found.getAdapter() != null && found.getAdapter().getCount() == 2);
		TextView minutes = found.getAdapter().getView(1, null, found).findViewById(R.id.screen_time_equipment01);
		assertTrue(minutes.getText().toString(), minutes.getText().toString().contains("15分钟"));
	}

	/** A day opened, then drawn again closed in another day's row (scrolled away and back), opens at the next tap. */
	@Test
	public void dayOpensAtTheTapAfterScrollingBack() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), FindNoJoinActivity.class);
		intent.putExtra("planId", "P001");
		intent.putExtra("status", "3");
		intent.putExtra("index", "0");
		Activity page = Robolectric.buildActivity(FindNoJoinActivity.class, intent).setup().get();
		ListView course = page.findViewById(R.id.find_list_view_course);
		Accounts.until(() -> course.getAdapter() != null && course.getAdapter().getCount() == 3);
		ListAdapter days = ((HeaderViewListAdapter) course.getAdapter()).getWrappedAdapter();
		View first = days.getView(0, null, course), second = days.getView(1, null, course);
		first.performClick();
		days.getView(0, first, course);
		assertEquals(View.VISIBLE, first.findViewById(R.id.find_course_hor).getVisibility());
		View back = days.getView(0, second, course);
		back.performClick();
		days.getView(0, back, course);
		assertEquals(View.VISIBLE, back.findViewById(R.id.find_course_hor).getVisibility());
	}

	/** A refresh of the plan list while the server can't be reached asks once and stops. */
	@Test
	public void refreshThatFailsIsNotSentAgainAndAgain() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AllTrainListActivity.class);
		intent.putExtra("jump.type", "0");
		UserDefineListView list = (UserDefineListView) planList(Robolectric.buildActivity(AllTrainListActivity.class, intent).setup().get());
		AtomicInteger asked = new AtomicInteger();
		ProxySelector was = Accounts.nowhere("sptplan/plan_d", asked);
		try {
			list.clickRefresh();
			Accounts.settle();
		} finally {
			ProxySelector.setDefault(was);
		}
		assertEquals(1, asked.get());
	}

	/** A refresh answered with no plans ends, so the next refresh lists the plans that the server has then. */
	@Test
	public void refreshAnsweredWithNoPlansEnds() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AllTrainListActivity.class);
		intent.putExtra("jump.type", "0");
		UserDefineListView list = (UserDefineListView) planList(Robolectric.buildActivity(AllTrainListActivity.class, intent).setup().get());
		Path plans = Files.createTempFile("plans", ".txt"); // the server's catalogue, empty for now
		System.setProperty("standin.plans", plans.toString());
		try {
			list.clickRefresh();
			Accounts.settle();
			List<String> lines = Files.readAllLines(Paths.get("stubs/standin/server/plans.txt"), StandardCharsets.UTF_8);
			lines.removeIf(l -> l.startsWith("P|P001|"));
			Files.write(plans, lines, StandardCharsets.UTF_8);
			list.clickRefresh();
			Accounts.until(() -> list.getAdapter().getCount() == 3); // 晨间全身唤醒 alone, with the header and footer
		} finally {
			System.clearProperty("standin.plans");
		}
	}

	/** A plan tapped on the training tab while the server can't be reached asks once, and its wait dialog closes. */
	@Test
	public void planTapThatFailsIsNotSentAgainAndAgain() throws Exception {
		AtomicInteger asked = new AtomicInteger();
		ProxySelector was = Accounts.nowhere("sptplan/plan_b", asked);
		try {
			// as the training tab's banner opens a plan (CourseMainAdapter)
			OtherToolsUtil.jumpTrainLayout(com.syrotor.activitys.SportQApplication.manageActivity, "P001", "0", "", "1", "");
			Accounts.settle();
		} finally {
			ProxySelector.setDefault(was);
		}
		assertEquals(1, asked.get());
		assertFalse(DialogUtil.getInstance().isDialogShowing());
	}

	/** 快速开始 tapped with no network does nothing; back on Wi-Fi, the same button starts the day's training. */
	@Test
	public void quickStartAgainAfterNoNetwork() throws Exception {
		ShadowConnectivityManager net = shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE));
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
				NetworkInfo.State.CONNECTED);
		net.setActiveNetworkInfo(wifi);
		Activity detail = TrainAlongTest.joinPlan("P002");
		net.setActiveNetworkInfo(null);
		detail.findViewById(R.id.find_join_plan_layout).performClick();
		net.setActiveNetworkInfo(wifi);
		// the phone's task list names this page on top (the app asks before it opens the training)
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(RuntimeEnvironment.getApplication(), TrainNotJoinPlainActivity.class);
		shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
				.setTasks(Collections.singletonList(task));
		detail.findViewById(R.id.find_join_plan_layout).performClick();
		Accounts.until(() -> shadowOf(detail).peekNextStartedActivity() != null);
	}

	/** On a mobile network 快速开始 asks before it downloads the day's videos (it is no "no network"). */
	@Test
	public void quickStartOnAMobileNetworkAsksBeforeDownloading() throws Exception {
		Accounts.loginAction(Accounts.register("流量用户"));
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0,
						true, NetworkInfo.State.CONNECTED));
		Activity detail = TrainAlongTest.joinPlan("P001");
		detail.findViewById(R.id.find_join_plan_layout).performClick();
		Accounts.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertEquals("当前网络环境为非Wi-Fi状态，确定要下载吗？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}
}
