package com.syrotor.activitys.find;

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
import android.view.KeyEvent;
import android.widget.TextView;
import android.widget.VideoView;

import com.syrotor.Host;
import com.syrotor.R;
import com.syrotor.activitys.Accounts;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.find.train.teach.SingleTrianTeachActivity;
import com.syrotor.activitys.find.train.teach.TrainVideoTeachActivity;

import java.util.Collections;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

/** A user joins a plan and trains along: the day's videos come from the server, the count-off is spoken, the clock runs. */
@RunWith(RobolectricTestRunner.class)
public class TrainAlongTest {

	/** The phone: its task list names the screen on top (the app asks before it plays). */
	private static void onTop(Class<?> cls) {
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(RuntimeEnvironment.getApplication(), cls);
		shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
				.setTasks(Collections.singletonList(task));
	}

	/** Lets the app run (its spoken cues follow one another in real time) until the condition holds. */
	private static void waitFor(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 600 && !condition.call(); i++) {
			Thread.sleep(50);
			Accounts.idle();
		}
		assertTrue(condition.call());
	}

	/** The plan's page as the plan list opens it (AllTrainAdapter), once the user has joined the plan there. */
	static Activity joinPlan(String planId) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TrainNotJoinPlainActivity.class);
		intent.putExtra("imgUrl", "");
		intent.putExtra("planId", planId);
		intent.putExtra("status", "0");
		intent.putExtra("index", "0");
		Activity detail = Robolectric.buildActivity(TrainNotJoinPlainActivity.class, intent).setup().get();
		Accounts.until(() -> Host.texts(detail.getWindow().getDecorView()).contains("参加计划"));
		detail.findViewById(R.id.find_join_plan_layout).performClick();
		Accounts.until(() -> Host.texts(detail.getWindow().getDecorView()).contains("快速开始"));
		return detail;
	}

	/** The video teaching made again (as on turning the phone) while its earlier page is still the registered one. */
	@Test
	public void videoTeachingMadeAgainWhileTheEarlierIsRegistered() throws Exception {
		SportQApplication.tActivity = Robolectric.buildActivity(Activity.class).create().get();
		try {
			Activity again = Robolectric.buildActivity(TrainVideoTeachActivity.class).create().get();
			java.lang.reflect.Field called = Activity.class.getDeclaredField("mCalled");
			called.setAccessible(true);
			assertTrue(called.getBoolean(again)); // the phone throws SuperNotCalledException when onCreate left it false
		} finally {
			SportQApplication.tActivity = null;
		}
	}

	@Test
	public void joinAPlanAndTrainAlong() throws Exception {
		String userId = Accounts.register("跟练用户");
		Accounts.loginAction(userId);
		// the phone is on Wi-Fi (on a mobile network the app asks before downloading)
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
						ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		// the plan's page: join, then 快速开始
		Activity detail = joinPlan("P001");
		onTop(TrainNotJoinPlainActivity.class);
		detail.findViewById(R.id.find_join_plan_layout).performClick();

		// the first day's action videos come down from the server, then the training opens and starts
		waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
		onTop(SingleTrianTeachActivity.class);
		Activity train = Accounts.next(detail);
		VideoView video = train.findViewById(R.id.video_view);
		Accounts.until(() -> shadowOf(video).getOnCompletionListener() != null);
		String music = "";
		for (Intent s; (s = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null;) {
			music += s.getComponent().getShortClassName() + ":" + s.getIntExtra("status", -1) + " ";
		}
		assertTrue(music, music.contains(".activitys.find.MusicService:1 ")); // background music: play

		// the opening clip ends: the first action is named, the count-off 3, 2, 1 is spoken, its downloaded clip plays
		shadowOf(video).getOnCompletionListener().onCompletion(null);
		TextView countdown = train.findViewById(R.id.countdown);
		for (String shown : new String[] { "卷腹", "3", "2", "1" }) {
			waitFor(() -> shown.equals(countdown.getText().toString()));
		}
		String path = shadowOf(video).getVideoPath();
		assertTrue(path, path.endsWith("/train.video/七天腹肌入门第0天/A001.mp4") && new java.io.File(path).length() > 0);
		// the action's 30 seconds count down while the training clock runs
		waitFor(() -> "00:28".equals(((TextView) train.findViewById(R.id.single_act_time)).getText().toString()));
		waitFor(() -> "00:03".equals(((TextView) train.findViewById(R.id.all_act_time)).getText().toString()));
		// back during the training asks first, and the training stays open until the user chooses
		train.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		train.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		Accounts.idle();
		assertTrue(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		assertFalse(train.isFinishing());

		// the plan's progress page: 开始训练 asks the coaching sayings and opens the video teaching; its 完成 reaches the server
		Intent progress = new Intent(RuntimeEnvironment.getApplication(), TrainProgress.class); // as TrainJoiningInfoActivity builds it
		progress.putExtra("planId", "P001");
		progress.putExtra("planTitle", "七天腹肌入门");
		progress.putExtra("noDay", "1");
		progress.putExtra("train.type", "1");
		Activity pro = Robolectric.buildActivity(TrainProgress.class, progress).setup().get();
		Accounts.until(() -> pro.findViewById(R.id.start_train) != null && pro.findViewById(R.id.start_train).isShown());
		pro.findViewById(R.id.start_train).performClick();
		waitFor(() -> shadowOf(pro).peekNextStartedActivity() != null);
		assertTrue(SportQApplication.fMEntities.get(0).getMottoCon().length() > 0);
		onTop(TrainVideoTeachActivity.class);
		Activity teach = Accounts.next(pro);
		teach.findViewById(R.id.acceleration_finish).performClick();
		waitFor(() -> Accounts.call("sptplan/plan_h", "sPa0", userId, "sPa1", "P001").toString().contains("{\"strDPid\":\"D00101\",\"strStat\":\"1\"}"));
	}
}
