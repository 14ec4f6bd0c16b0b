/*
 * Checks two cases where the publish button must send nothing, on a fresh DynamicReleaseActivity
 * opened before each test. The first taps publish with no content. The second taps it with text
 * over the length limit and expects a toast. queued() decides whether anything was published: it
 * idles the app, then looks for an issue stored in the local DAO or for the screen closing.
 */
package com.syrotor.activitys.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.TextView;

import com.syrotor.Host;
import com.syrotor.R;
import com.syrotor.activitys.Accounts;
import com.syrotor.db.orm.dao.IssueDao;
import com.syrotor.db.orm.util.DaoSession;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The publish button's rules: nothing to publish sends nothing; text over the limit is refused. */
@RunWith(RobolectricTestRunner.class)
public class PublishRulesTest {

	private DynamicReleaseActivity release;

	@BeforeClass
	public static void server() throws Exception {
		Host.server();
	}

	@Before
	public void open() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DynamicReleaseActivity.class);
		intent.putExtra("sport.name", "跑步");
		// Rebuilt before each test so that no text or state carries over between the two tests.
		release = Robolectric.buildActivity(DynamicReleaseActivity.class, intent).setup().get();
	}

	private boolean queued() throws Exception {
		// Idles the app twenty times so that work posted in several steps has run before the
		// check.
		for (int i = 0; i < 20; i++) {
			Accounts.idle();
		}
		IssueDao dao = DaoSession.getInstance().getIssueDao();
		// A stored issue or a closed screen counts as published, and either one makes a refusal
		// test fail.
		return dao.getIssueEntity(dao) != null || release.isFinishing();
	}

	@Test
	public void anEmptyPostIsNotPublished() throws Exception {
		release.findViewById(R.id.publish_layout).performClick();
		assertFalse(queued());
	}

	@Test
	public void textOverTheLimitIsRefused() throws Exception {
		StringBuilder text = new StringBuilder();
		// Fills the field with 751 copies of one character, which is enough to trip the length
		// check whose toast is asserted below.
		for (int i = 0; i < 751; i++) {
			text.append("跑");
		}
		((TextView) release.findViewById(R.id.pub_event_edittext)).setText(text);
		release.findViewById(R.id.publish_layout).performClick();
		assertEquals("您输入的内容过多", ShadowToast.getTextOfLatestToast());
		assertFalse(queued());
	}
}
