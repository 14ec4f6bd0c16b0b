package com.syrotor.activitys.stadium;

import com.syrotor.activitys.Accounts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.syrotor.Host;
import com.syrotor.R;
import com.syrotor.activitys.navigation.NewSiteActivity;
import com.syrotor.model.entity.NearlySitesEntity;
import com.syrotor.utils.CheckClickUtil;
import com.syrotor.utils.SportQSharePreference;

import java.util.Calendar;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Add a venue, find it in the list nearby, open it, leave a message, see it listed and delete it, sign in, plan a day there. */
@RunWith(RobolectricTestRunner.class)
public class VenuesTest {

	private static String userId;

	@BeforeClass
	public static void user() throws Exception {
		userId = Accounts.register("场馆用户");
	}

	@Before
	public void login() throws Exception {
		Accounts.loginAction(userId);
		Accounts.launch();
		Application app = RuntimeEnvironment.getApplication();
		// where the device is (the location service's part)
		SportQSharePreference.putLatitude(app, "39.91");
		SportQSharePreference.putlongitude(app, "116.40");
		SportQSharePreference.putMycity(app, "北京");
	}

	@Test
	public void addFindOpenMessageSignInAndPlan() throws Exception {
		String name = "朝阳篮球馆" + System.nanoTime() % 1000;
		// the list's add button starts it so, with the keyword typed in the search
		Intent add = new Intent(RuntimeEnvironment.getApplication(), AddNewSiteActivity.class);
		add.putExtra("keywords", name);
		add.putExtra("cityName", "北京");
		add.putExtra("lat", "39.91");
		add.putExtra("lng", "116.40");
		Activity adding = Robolectric.buildActivity(AddNewSiteActivity.class, add).setup().get();
		((EditText) adding.findViewById(R.id.add_site_address_text)).setText("朝阳路1号");
		adding.findViewById(R.id.add_site_type).performClick();
		ShadowActivity.IntentForResult forType = shadowOf(adding).peekNextStartedActivityForResult();
		Activity types = Accounts.next(adding);
		ListView typeList = types.findViewById(R.id.chooose_type_listview);
		typeList.getAdapter().getView(0, null, typeList).performClick();
		types.findViewById(R.id.choose_spt_icon_title).findViewById(R.id.mecool_toolbar_rightbtn).performClick();
		shadowOf(adding).receiveResult(forType.intent, Activity.RESULT_OK, shadowOf(types).getResultIntent());
		adding.findViewById(R.id.add_site_toolbar).findViewById(R.id.mecool_toolbar_rightbtn).performClick();
		Accounts.until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());

		// the list of venues nearby holds it; its row opens the venue
		Activity list = Robolectric.buildActivity(NewSiteActivity.class).setup().get();
		ListView sites = list.findViewById(R.id.site_listview);
		Accounts.until(() -> position(sites, name) >= 0);
		int at = position(sites, name);
		sites.performItemClick(sites.getAdapter().getView(at, null, sites), at, at);
		Activity info = Accounts.next(list);
		Accounts.until(() -> Host.texts(info.getWindow().getDecorView()).contains("朝阳路1号"));
		assertTrue(Host.texts(info.getWindow().getDecorView()).contains(name));

		// leave a message: it shows on the venue and in the list of all its messages
		((EditText) info.findViewById(R.id.site_levmsg_edittext)).setText("周末一起打球");
		info.findViewById(R.id.site_levmsg_send).performClick();
		Accounts.until(() -> Host.texts(info.getWindow().getDecorView()).contains("周末一起打球"));
		Accounts.until(() -> !CheckClickUtil.getInstance().clickFLg);
		info.findViewById(R.id.site_all_lev).performClick();
		Activity msgs = Accounts.next(info);
		Accounts.until(() -> Host.texts(msgs.getWindow().getDecorView()).contains("周末一起打球"));
		// delete it there: long press, 删除, 确定
		ListView msgList = msgs.findViewById(R.id.new_all_lev_listview);
		msgList.getOnItemLongClickListener().onItemLongClick(msgList, msgList.getAdapter().getView(0, null, msgList), 0, 0);
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		Accounts.until(() -> !Host.texts(msgs.getWindow().getDecorView()).contains("周末一起打球"));

		// sign in there (the device is within reach): the server allows it and the sport type choice opens
		ViewGroup land = info.findViewById(R.id.site_land);
		int before = land.getChildCount();
		info.findViewById(R.id.personal_homepage_concern).performClick();
		Accounts.until(() -> land.getChildCount() > before);

		// plan today there: the day's list of people coming holds the user
		Accounts.until(() -> !CheckClickUtil.getInstance().clickFLg);
		info.findViewById(R.id.site_plan_layout).performClick();
		Activity plan = Accounts.next(info);
		GridView grid = plan.findViewById(R.id.gridview);
		Accounts.until(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
		String today = String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			View cell = grid.getAdapter().getView(i, null, grid);
			if (cell.getVisibility() == View.VISIBLE
					&& today.equals(((TextView) cell.findViewById(R.id.one_day_of_month)).getText().toString())) {
				grid.performItemClick(cell, i, i);
				break;
			}
		}
		// the dialog's confirming button ("发布") is its negative one
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		ViewGroup days = plan.findViewById(R.id.site_plan_list_layout);
		Accounts.until(() -> days.getChildCount() > 0);
		assertEquals(1, ((ViewGroup) days.getChildAt(0).findViewById(R.id.site_plan_imge)).getChildCount());
	}

	@Test
	public void theShownMessagesAvatarsOpenTheirWriters() throws Exception {
		// a venue where three users have left a message, one each
		String placeCd = Accounts.call("sptplace/si_aj", "strUid", userId, "sPa0", "留言馆" + System.nanoTime() % 1000,
				"sPa1", "建国路2号", "strCity", "北京", "strTp", "A001", "latitude", "39.91", "longtitude", "116.40")
				.getString("strPlaceCd");
		String[] writers = { Accounts.register("留言甲"), Accounts.register("留言乙"), Accounts.register("留言丙") };
		for (String writer : writers) {
			Accounts.call("usersignin/userLevMsg", "entPlaceLevMsg.placeCd", placeCd, "entPlaceLevMsg.userId", writer,
					"entPlaceLevMsg.levMessage", "来自" + writer, "entPlaceLevMsg.likeFlg", "2");
		}
		Intent open = new Intent(RuntimeEnvironment.getApplication(), NewSiteInfoActivity.class);
		open.putExtra("placeCode", placeCd);
		Activity info = Robolectric.buildActivity(NewSiteInfoActivity.class, open).setup().get();
		TextView first = info.findViewById(R.id.site_lev_content);
		Accounts.until(() -> first.getText().toString().startsWith("来自"));

		// the first shown message's avatar opens the home page of the one who wrote it
		info.findViewById(R.id.site_lev_icon).findViewById(R.id.img_view_icon).performClick();
		Intent home = shadowOf(info).getNextStartedActivity();
		assertEquals(first.getText().toString(), "来自" + home.getStringExtra("userid"));
	}

	private static int position(ListView list, String name) {
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			Object item = list.getAdapter().getItem(i);
			if (item instanceof NearlySitesEntity && name.equals(((NearlySitesEntity) item).getPlaceName())) {
				return i;
			}
		}
		return -1;
	}
}
