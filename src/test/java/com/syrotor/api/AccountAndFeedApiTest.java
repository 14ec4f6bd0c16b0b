/*
 * Calls the app's api singletons directly, each with an anonymous listener, and waits for the
 * callback by polling an AtomicReference while idling the main looper. register asks for a code,
 * reads the code the server recorded for the phone from StandInServer and then registers; logIn
 * and feed wrap one call each. The tests check that only the registered password logs in, and that
 * a published post heads the own feed and later shows one comment and one like. Each test uses its
 * own phone number, so the two registrations do not collide.
 */
package com.syrotor.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.syrotor.Host;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.db.orm.entity.Issue;
import com.syrotor.db.orm.util.DaoSession;
import com.syrotor.http.RequestParams;
import com.syrotor.json.AddCmtHandler;
import com.syrotor.json.CheckMobileRegisterHandler;
import com.syrotor.json.LoginHandler;
import com.syrotor.json.MainPgDateHandler;
import com.syrotor.json.RegisterHandler;
import com.syrotor.model.entity.CmtEntity;
import com.syrotor.model.entity.MainEntity;
import com.syrotor.utils.EncryptUtil;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.server.StandInServer;

/**
 * The account and feed calls of the app's api classes, with their json handlers, against the stand-in
 * server: log-in with the right and a wrong password; a published post read back in the feed with its
 * comment and like counts.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountAndFeedApiTest {

	@BeforeClass
	public static void server() throws Exception {
		// Started before any test makes an api call.
		Host.server();
	}

	/**
	 * A plain Activity is built for each test instance and serves as the context for every api
	 * getInstance call.
	 */
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	@Test
	public void logInSucceedsWithTheRegisteredPasswordOnly() throws Exception {
		String userId = register("13800000001", "secret1").getUserInfoEntity().getUserId();

		LoginHandler.LoginResult right = logIn("13800000001", "secret1");
		assertEquals("SUCCESS", right.getResult());
		assertEquals(userId, right.getUserInfoEntity().getUserId());

		// Any result other than SUCCESS passes; no particular failure code is required.
		assertNotEquals("SUCCESS", logIn("13800000001", "secret2").getResult());
	}

	@Test
	public void aPublishedPostShowsInTheFeedWithItsCommentAndLikeCounts() throws Exception {
		String userId = register("13800000002", "secret2").getUserInfoEntity().getUserId();
		// The feed call and the comment built below carry no user id, so the application's user id
		// is set to the new user first.
		SportQApplication.getInstance().setUserID(userId);

		Issue issue = new Issue();
		issue.setUserId(userId);
		issue.setPassword(EncryptUtil.MD5Encode("secret2"));
		issue.setFeeling("晨跑五公里");
		issue.setDistance("5");
		issue.setCosttime("30");
		issue.setPrivateFlag("0");
		issue.setStrCity("北京¤null");
		SportQPublishEventAPI.getInstance(activity).putSi_bo(issue, "", "");

		// Retries until the feed answers with a list; its first entry is taken as the new post,
		// since this user has published only once.
		MainEntity post = await(() -> {
			MainPgDateHandler.MainPgDateResult feed = feed();
			return feed == null || feed.getNewMainEntities() == null ? null : feed.getNewMainEntities().get(0);
		});
		assertEquals("晨跑五公里", post.getsFeel());
		assertEquals(0, post.getsCmN());
		// With the post in the feed, the local Issue table holds no row left over from this
		// publish.
		assertEquals(0, DaoSession.getInstance().getIssueDao().count());

		CmtEntity cmt = new CmtEntity();
		cmt.setSptInfoId(post.getsInfId());
		cmt.setCmtContent("加油");
		cmt.setLikeFlg("0");
		cmt.setPrivateCmtFlg("0");
		cmt.setReplyUserId("");
		AtomicReference<Object> added = new AtomicReference<Object>();
		// added only marks that the callback came; reqFail leaves it null, so await fails once it
		// runs out of tries.
		SportQSportInfoAPI.getInstance(activity).getSi_ax(cmt, new SportQApiCallBack.AddNewCommentListener() {
			public void reqSuccess(AddCmtHandler.AddCmtResult result) {
				added.set(result);
			}

			public void reqFail() {
			}
		});
		await(added::get);
		// Called with a null listener and nothing waits on it; the next wait polls the feed until
		// the like count sLn reads 1.
		SportQSportInfoAPI.getInstance(activity).postSetLikeOrUnLike(post.getsInfId(), userId, "0", null);

		MainEntity counted = await(() -> {
			MainEntity e = feed().getNewMainEntities().get(0);
			return e.getsLn() == 1 ? e : null;
		});
		assertEquals(post.getsInfId(), counted.getsInfId());
		// The comment sent above now counts as the post's one comment.
		assertEquals(1, counted.getsCmN());
		assertEquals("1", counted.getsLike());
	}

	/** Sends the code request and registers with the code that the server sent to the phone. */
	private RegisterHandler.RegisterResult register(String phone, String password) throws Exception {
		AtomicReference<Object> sent = new AtomicReference<Object>();
		SportQRegisiterFlowAPI.getInstance(activity).checkPhoneRegisterStatus(phone, "1",
				new SportQApiCallBack.CheckMobilePhoneExistListener() {
					public void reqSuccess(CheckMobileRegisterHandler.CheckMobileRegisterResult result) {
						sent.set(result);
					}

					public void reqFail() {
					}
				});
		// The code exists only after this request has been answered, so lastCode is read after the
		// wait.
		await(sent::get);
		String code = StandInServer.started().lastCode(phone);
		AtomicReference<RegisterHandler.RegisterResult> done = new AtomicReference<RegisterHandler.RegisterResult>();
		// The nickname is "跑者" plus the phone from index 7 on, e.g. "13800000001" gives "跑者0001".
		SportQRegisiterFlowAPI.getInstance(activity).getSi_av("1", new RequestParams(), phone,
				EncryptUtil.MD5Encode(password), "跑者" + phone.substring(7), "1", "", "uuid", code,
				new SportQApiCallBack.RegisterListener() {
					public void reqSuccess(RegisterHandler.RegisterResult result) {
						done.set(result);
					}

					public void reqFail() {
					}
				});
		return await(done::get);
	}

	private LoginHandler.LoginResult logIn(String user, String password) throws Exception {
		AtomicReference<LoginHandler.LoginResult> done = new AtomicReference<LoginHandler.LoginResult>();
		SportQLoginFlowAPI.getInstance(activity).postSi_aw(user, password, new SportQApiCallBack.LoginListener() {
			public void reqSuccess(LoginHandler.LoginResult result) {
				done.set(result);
			}

			public void reqFail() {
			}
		});
		return await(done::get);
	}

	/** The own timeline (kind "0"), fresh from the server. */
	private MainPgDateHandler.MainPgDateResult feed() throws Exception {
		AtomicReference<MainPgDateHandler.MainPgDateResult> done = new AtomicReference<MainPgDateHandler.MainPgDateResult>();
		SportQMainPageAPI.getInstance(activity).getSi_rf("0", "", "", "", true,
				new SportQApiCallBack.MainPageDataListener() {
					public void reqSuccess(MainPgDateHandler.MainPgDateResult result) {
						done.set(result);
					}

					public void reqFail() {
					}
				}, 0);
		// At most 100 tries of 20 ms, about two seconds; unlike await it returns null instead of
		// failing, so a caller can retry it inside await.
		for (int i = 0; i < 100 && done.get() == null; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return done.get();
	}

	/**
	 * Calls the condition until it returns non-null, at most 150 times with a 20 ms sleep and a
	 * main-looper idle between calls, about three seconds, then asserts the value is there; an
	 * exception from the condition ends the wait at once.
	 */
	private static <T> T await(Callable<T> condition) throws Exception {
		T value = null;
		for (int i = 0; i < 150 && (value = condition.call()) == null; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertNotNull("no answer in time", value);
		return value;
	}
}
