package com.syrotor.activitys.publish;

import static com.syrotor.activitys.Accounts.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.TextView;

import com.syrotor.Host;
import com.syrotor.R;
import com.syrotor.activitys.Accounts;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.navigation.ManageNavActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 9: publishing a post with text and an image through DynamicReleaseActivity. */
@RunWith(RobolectricTestRunner.class)
public class PublishTest {

	private static String me;

	@BeforeClass
	public static void users() throws Exception {
		Host.server();
		me = Accounts.register("跑者");
	}

	/** My posts as the server lists them on my home page. */
	private static JSONArray myPosts() throws Exception {
		return Accounts.call("sportinfo/si_bf", "sP0", "1", "sP2", me, "sP3", me).getJSONArray("lstHp");
	}

	@Test
	public void aPostWithTextAndImageReachesTheServerAndTheFeed() throws Exception {
		Accounts.login(me);
		Robolectric.buildActivity(ManageNavActivity.class).setup();
		File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
		FileOutputStream out = new FileOutputStream(photo);
		Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();

		// as ChoiseSptTypeForPub starts it after the sport type is chosen
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DynamicReleaseActivity.class);
		intent.putExtra("sport.name", "跑步");
		intent.putExtra("com.sportq.sporttype", "B001");
		ArrayList<String> images = new ArrayList<String>();
		images.add(photo.getPath());
		intent.putStringArrayListExtra("imglist.data", images);
		DynamicReleaseActivity release = Robolectric.buildActivity(DynamicReleaseActivity.class, intent).setup().get();
		((TextView) release.findViewById(R.id.pub_event_edittext)).setText("江滩十公里");
		release.findViewById(R.id.publish_layout).performClick();

		assertTrue(await(() -> myPosts().length() == 1));
		JSONObject post = myPosts().getJSONObject(0).getJSONObject("entSi");
		assertEquals("江滩十公里", post.getString("sFeel"));
		assertEquals(1, post.getJSONArray("lstImg").length());
		final com.syrotor.widget.TabView1 feed = SportQApplication.mainViewFragment.tabView1;
		feed.onRefresh();
		assertTrue(await(() -> feed.mainSptDataList.size() > 0 && "江滩十公里".equals(feed.mainSptDataList.get(0).getsFeel())));
	}
}
