package com.syrotor.activitys.publish;

import static com.syrotor.activitys.Accounts.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Parcel;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.syrotor.Host;
import com.syrotor.R;
import com.syrotor.activitys.Accounts;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.issue.Near_Sport_Place;
import com.syrotor.activitys.issue.PictureFilterActivity;
import com.syrotor.activitys.navigation.ManageNavActivity;
import com.syrotor.activitys.navigation.fragmentActivity.ChooseSportActivity;
import com.syrotor.db.SnsDictDB;
import com.syrotor.db.WaterMarkDB;
import com.syrotor.imageCache.BitmapCache;
import com.syrotor.model.entity.ChoiseTypeEntity;
import com.syrotor.model.entity.SearchPlaceEntity;
import com.syrotor.model.entity.SnsDictEntity;
import com.syrotor.model.entity.WaterMarkEntity;
import com.syrotor.utils.CheckClickUtil;
import com.syrotor.utils.ImageUtils;
import com.syrotor.utils.SportQSharePreference;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.SocketAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** Publishing a post with text and an image, or text and sport figures, through DynamicReleaseActivity. */
@RunWith(RobolectricTestRunner.class)
public class PublishTest {

	private static String me;

	@BeforeClass
	public static void users() throws Exception {
		Host.server();
		me = Accounts.register("跑者");
	}

	/** The user's posts as the server lists them on the user's home page. */
	private static JSONArray posts(String user) throws Exception {
		return Accounts.call("sportinfo/si_bf", "sP0", "1", "sP2", user, "sP3", user).getJSONArray("lstHp");
	}

	/** Confirms the dialog shown last and lets the app run on. */
	private static void confirm() throws Exception {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Accounts.idle();
	}

	@Test
	public void aPostWithTextAndImageReachesTheServerAndTheFeed() throws Exception {
		Accounts.login(me);
		Robolectric.buildActivity(ManageNavActivity.class).setup();
		ArrayList<String> images = new ArrayList<String>();
		for (int i = 1; i <= 2; i++) {
			images.add(Accounts.jpeg(new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo" + i + ".jpg"), 64 * i, 48));
		}

		// as ChoiseSptTypeForPub starts it after the sport type is chosen
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DynamicReleaseActivity.class);
		intent.putExtra("sport.name", "跑步");
		intent.putExtra("com.sportq.sporttype", "B001");
		intent.putStringArrayListExtra("imglist.data", images);
		DynamicReleaseActivity release = Robolectric.buildActivity(DynamicReleaseActivity.class, intent).setup().get();
		((TextView) release.findViewById(R.id.pub_event_edittext)).setText("江滩十公里");
		release.findViewById(R.id.publish_layout).performClick();

		assertTrue(await(() -> posts(me).length() == 1));
		JSONObject post = posts(me).getJSONObject(0).getJSONObject("entSi");
		assertEquals("江滩十公里", post.getString("sFeel"));
		assertEquals(2, post.getJSONArray("lstImg").length());
		assertEquals("0.75", post.getString("sPtn")); // height / width of the first picture
		final com.syrotor.widget.TabView1 feed = SportQApplication.mainViewFragment.tabView1;
		feed.onRefresh();
		assertTrue(await(() -> feed.mainSptDataList.size() > 0 && "江滩十公里".equals(feed.mainSptDataList.get(0).getsFeel())));
	}

	@Test
	public void theSportChooserAndTheTopicWindowFill() throws Exception {
		Accounts.post(Accounts.register("跑友"), "#江滩跑# 五公里");
		String walker = Accounts.registerPhone(Accounts.newPhone(), Accounts.PASSWORD); // the 发布 tab asks others to bind a phone first
		Accounts.login(walker);
		ManageNavActivity nav = Robolectric.buildActivity(ManageNavActivity.class).setup().get();
		nav.findViewById(R.id.tab_rb_c).performClick(); // 发布
		android.app.Activity chooser = Accounts.next(nav);
		android.widget.GridView grid = chooser.findViewById(R.id.sport_type_gv);
		assertTrue(await(() -> grid.getAdapter() != null
				&& "跑步".equals(((com.syrotor.model.entity.SnsDictEntity) grid.getAdapter().getItem(0)).getsName())));

		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DynamicReleaseActivity.class).putExtra("sport.name", "跑步");
		DynamicReleaseActivity release = Robolectric.buildActivity(DynamicReleaseActivity.class, intent).setup().get();
		release.findViewById(R.id.pub_topic_layout).performClick();
		android.widget.ListView topics = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.listview);
		assertTrue(await(() -> topics.getAdapter() != null && topics.getAdapter().getCount() > 0
				&& Host.texts(topics).contains("#江滩跑#")));
	}

	@Test
	public void aVideoPostKeepsItsClip() throws Exception {
		String filmer = Accounts.register("拍客");
		Accounts.login(filmer);
		Robolectric.buildActivity(ManageNavActivity.class).setup();
		File clip = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4");
		java.nio.file.Files.copy(new File("stubs/standin/server/media.mp4").toPath(), clip.toPath());
		// the phone's decoder: the clip's size, length and middle frame (Robolectric decodes nothing)
		String[] meta = { "18", "64", "19", "48", "9", "2000" }; // width, height, duration (ms)
		for (int i = 0; i < meta.length; i += 2) {
			org.robolectric.shadows.ShadowMediaMetadataRetriever.addMetadata(clip.getPath(), Integer.parseInt(meta[i]), meta[i + 1]);
		}
		org.robolectric.shadows.ShadowMediaMetadataRetriever.addFrame(clip.getPath(), 1000000, Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888));
		// as ChoiseAlbumVideo hands the chosen clip on
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DynamicReleaseActivity.class).putExtra("sport.name", "跑步")
				.putExtra("choise.video", clip.getPath());
		DynamicReleaseActivity release = Robolectric.buildActivity(DynamicReleaseActivity.class, intent).setup().get();
		((TextView) release.findViewById(R.id.pub_event_edittext)).setText("江边的视频");
		release.findViewById(R.id.publish_layout).performClick();

		assertTrue(await(() -> posts(filmer).length() == 1));
		JSONObject post = posts(filmer).getJSONObject(0).getJSONObject("entSi");
		assertEquals("1", post.getString("vdFlg"));
		assertEquals(1, post.getJSONArray("lstImg").length()); // the clip's cover
		String url = post.getString("vdUrl");
		java.io.InputStream in = new java.net.URL(url.startsWith("http") ? url : Host.server() + "/img/" + url).openStream();
		assertEquals(clip.length(), in.readAllBytes().length);
	}

	/** A post of text alone, with the sport chosen and its figures from the sport card, reaches the server. */
	@Test
	public void aTextPostWithTheSportAndItsFiguresReachesTheServer() throws Exception {
		String runner = Accounts.register("晨跑者");
		Accounts.login(runner);
		Robolectric.buildActivity(ManageNavActivity.class).setup();
		// as SptTypesAdapter starts it for 跑步 on the 发布 tab
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DynamicReleaseActivity.class).putExtra("sport.name", "跑步")
				.putExtra("middle.code", "02").putExtra("kaluli.string", "650").putExtra("com.sportq.sporttype", "B014");
		DynamicReleaseActivity release = Robolectric.buildActivity(DynamicReleaseActivity.class, intent).setup().get();
		release.findViewById(R.id.sport_card).performClick();
		Intent figures = shadowOf(release).getNextStartedActivityForResult().intent;
		FillInSptDataActivity data = Robolectric.buildActivity(FillInSptDataActivity.class, figures).setup().get();
		data.findViewById(R.id.sport_start_time_layout).performClick();
		confirm();
		confirm();
		data.findViewById(R.id.keep_time_layout).performClick();
		((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.min_edittext)).setText("45");
		confirm();
		data.findViewById(R.id.calorie_layout).performClick();
		((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.calorie_et)).setText("480");
		confirm();
		data.findViewById(R.id.mecool_toolbar_rightbtn).performClick();
		shadowOf(release).receiveResult(figures, shadowOf(data).getResultCode(), shadowOf(data).getResultIntent());
		((TextView) release.findViewById(R.id.pub_event_edittext)).setText("晨跑");
		release.findViewById(R.id.publish_layout).performClick();

		assertTrue(await(() -> posts(runner).length() == 1));
		JSONObject post = posts(runner).getJSONObject(0).getJSONObject("entSi");
		assertEquals("晨跑 B014 480 2700 0", post.getString("sFeel") + " " + post.getString("sptTp") + " " + post.getString("sCal") + " "
				+ post.getString("sCost") + " " + post.getJSONArray("lstImg").length());
	}

	/** The album's videos are listed; a clip that the phone cannot read is left out, and left on the phone. */
	@Test
	public void aClipThePhoneCannotReadStaysOnThePhone() throws Exception {
		Accounts.login(me);
		File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "Camera");
		dir.mkdirs();
		final File good = new File(dir, "good.mp4"), odd = new File(dir, "odd.mp4");
		java.nio.file.Files.copy(new File("stubs/standin/server/media.mp4").toPath(), good.toPath());
		java.nio.file.Files.copy(new File("stubs/standin/server/media.mp4").toPath(), odd.toPath());
		org.robolectric.shadows.ShadowMediaMetadataRetriever.addMetadata(good.getPath(), 9, "10000"); // the phone reads no length from odd.mp4
		// the phone's media store lists both clips
		org.robolectric.shadows.ShadowContentResolver.registerProviderInternal("media", new android.content.ContentProvider() {
			public boolean onCreate() { return true; }
			public android.database.Cursor query(android.net.Uri uri, String[] columns, String where, String[] args, String order) {
				android.database.MatrixCursor rows = new android.database.MatrixCursor(columns);
				rows.addRow(new Object[] { 1, good.getName(), good.getPath(), good.length() });
				rows.addRow(new Object[] { 2, odd.getName(), odd.getPath(), odd.length() });
				return rows;
			}
			public String getType(android.net.Uri uri) { return null; }
			public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) { return null; }
			public int delete(android.net.Uri uri, String where, String[] args) { return 0; }
			public int update(android.net.Uri uri, android.content.ContentValues values, String where, String[] args) { return 0; }
		});
		ChoiseAlbumVideo album = Robolectric.buildActivity(ChoiseAlbumVideo.class).setup().get();
		android.widget.GridView grid = album.findViewById(R.id.gridview);
		assertTrue(await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 1));
		assertTrue(odd.exists());
	}

	/** A filter chosen for the first of two pictures stays with it when the user swipes to the second before it is done. */
	@Test
	public void aFilterStaysWithItsPictureAfterASwipe() throws Exception {
		ArrayList<String> images = new ArrayList<String>();
		for (int i = 1; i <= 2; i++) {
			images.add(Accounts.jpeg(new File(RuntimeEnvironment.getApplication().getCacheDir(), "swipe" + i + ".jpg"), 64, 48));
		}
		// as ImgGeneralSurvey starts it with the pictures chosen in the album
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), com.syrotor.activitys.issue.FilterActivity.class)
				.putExtra("choise.img.from.sdcard", new ArrayList<String>(images));
		android.app.Activity filter = Robolectric.buildActivity(com.syrotor.activitys.issue.FilterActivity.class, intent).setup().get();
		android.view.ViewGroup pager = filter.findViewById(R.id.viewpager);
		// the first picture shows
		assertTrue(await(() -> {
			for (int i = 0; i < pager.getChildCount(); i++) {
				android.view.ViewGroup image = pager.getChildAt(i).findViewById(R.id.pub_image);
				if (((android.widget.ImageView) image.getChildAt(1)).getDrawable() != null) {
					return true;
				}
			}
			return false;
		}));

		filter.findViewById(R.id.img_dispose_layout02).performClick(); // 有型
		((android.support.v4.view.ViewPager) pager).setCurrentItem(2); // on to the second picture at once
		// confirm is taken once the filter is done
		assertTrue(await(() -> {
			filter.findViewById(R.id.confirm_btn).performClick();
			return filter.isFinishing();
		}));

		@SuppressWarnings("unchecked")
		ArrayList<String> paths = (ArrayList<String>) shadowOf(filter).getResultIntent().getSerializableExtra("choise.img.from.sdcard");
		assertTrue(paths.get(0), !images.get(0).equals(paths.get(0))); // the filtered first picture, saved anew
		assertEquals(images.get(1), paths.get(1));
	}

	// ---- the page of places nearby (Near_Sport_Place) and the list of all sports (ChooseSportActivity)

	/** Adds count places named name0, name1, ... where the device is, as the add-a-venue screen does. */
	private static void places(String name, int count) throws Exception {
		String owner = Accounts.register("馆主");
		for (int i = 0; i < count; i++) {
			Accounts.call("sptplace/si_aj", "strUid", owner, "sPa0", name + i, "sPa1", "沿江大道" + i + "号", "strCity", "武汉",
					"strTp", "A001", "latitude", "30.60", "longtitude", "114.30");
		}
	}

	/** Opens the page of places nearby at the device's place and waits for its first page. */
	private static Near_Sport_Place nearby() throws Exception {
		// where the device is: the location kept from the last fix, and android.location's fix (the Baidu stand-in hands on to it)
		SportQSharePreference.putLatitude(RuntimeEnvironment.getApplication(), "30.60");
		SportQSharePreference.putlongitude(RuntimeEnvironment.getApplication(), "114.30");
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.LOCATION_SERVICE);
		for (String provider : lm.getAllProviders()) {
			Location here = new Location(provider);
			here.setLatitude(30.60);
			here.setLongitude(114.30);
			shadowOf(lm).setLastKnownLocation(provider, here);
		}
		Near_Sport_Place page = Robolectric.buildActivity(Near_Sport_Place.class).setup().get();
		ListView list = page.findViewById(R.id.near_spt_place_list);
		Accounts.until(() -> list.getAdapter() != null && list.getAdapter().getCount() > 20);
		return page;
	}

	/** The last place of a keyword search that fills a page of 20 shows its name, and a tap on it chooses it. */
	@Test
	public void theLastPlaceOfAFullKeywordPageIsShownAndChosen() throws Exception {
		String name = "江滩馆" + System.nanoTime() % 1000 + "号";
		places(name, 20);
		Near_Sport_Place page = nearby();
		EditText search = page.findViewById(R.id.right_view_fri_search_et);
		search.setText(name);
		search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		ListView list = page.findViewById(R.id.near_spt_place_list);
		Accounts.until(() -> list.getAdapter().getCount() > 19
				&& ((SearchPlaceEntity) list.getAdapter().getItem(19)).getPlaceName().startsWith(name));

		SearchPlaceEntity last = (SearchPlaceEntity) list.getAdapter().getItem(19);
		View row = list.getAdapter().getView(19, null, list);
		assertEquals(last.getPlaceName(), ((TextView) row.findViewById(R.id.near_place_name)).getText().toString());
		list.performItemClick(row, 19, 19);
		assertEquals(16, shadowOf(page).getResultCode());
		assertEquals(last.getPlaceCd(), ((SearchPlaceEntity) shadowOf(page).getResultIntent()
				.getSerializableExtra("location")).getPlaceCd());
	}

	/** The list of all sports, filled from the server while the phone's dictionary is still empty, holds every sport and finds them. */
	@Test
	public void theListOfAllSportsFromTheServerHoldsEverySportAndFindsThem() throws Exception {
		Accounts.login(me);
		new SnsDictDB(RuntimeEnvironment.getApplication()).isExistAndDelTab("sns_dict"); // not yet filled
		// as SptTypesAdapter starts it for 更多 on the 发布 tab
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChooseSportActivity.class);
		Activity chooser = Robolectric.buildActivity(ChooseSportActivity.class, intent)
				.setup().get();
		ListView list = chooser.findViewById(R.id.topic_find_type_gridview);
		Accounts.until(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		StringBuilder names = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			ChoiseTypeEntity row = (ChoiseTypeEntity) list.getAdapter().getItem(i);
			for (SnsDictEntity sport : new SnsDictEntity[] { row.getsns00(), row.getsns01(), row.getsns02(), row.getsns03() }) {
				names.append(sport == null ? "" : sport.getsName() + " ");
			}
		}
		assertTrue(names.toString(), names.toString().contains("排球 ") && !names.toString().contains("综合训练"));

		EditText search = chooser.findViewById(R.id.sport_search_et);
		search.setText("排球");
		search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		GridView found = chooser.findViewById(R.id.search_result_show);
		assertEquals("排球", ((SnsDictEntity) found.getAdapter().getItem(0)).getsName());
	}

	// The album of pictures when the phone's media store refuses the pictures' table.

	/** The phone, its card mounted: a query of its media store's pictures is refused, its other tables list nothing. */
	private static void refusePictures() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowContentResolver.registerProviderInternal("media", new ContentProvider() {
			public boolean onCreate() { return true; }
			public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
				if (uri.getPath().contains("/images/")) {
					throw new SecurityException("Permission Denial: reading MediaProvider");
				}
				return new MatrixCursor(columns);
			}
			public String getType(Uri uri) { return null; }
			public Uri insert(Uri uri, ContentValues values) { return null; }
			public int delete(Uri uri, String where, String[] args) { return 0; }
			public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }
		});
	}

	@Test
	public void theChatAlbumOpensEmptyWhenThePhoneRefusesItsPictures() throws Exception {
		Accounts.login(me);
		refusePictures();
		// as ChatActivity starts it for a picture
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChoiseAlbumImage.class).putExtra("jump.flg", "chat.windows.event")
				.putExtra("comein.flg", "chatting").putExtra("road.flg", "photo").putExtra("show.flg", 1);
		ChoiseAlbumImage album = Robolectric.buildActivity(ChoiseAlbumImage.class, intent).setup().get();
		GridView grid = album.findViewById(R.id.gridview);
		assertTrue(await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 1)); // the camera's cell alone
	}

	@Test
	public void thePostAlbumStopsLoadingWhenThePhoneRefusesItsPictures() throws Exception {
		Accounts.login(me);
		refusePictures();
		// as DynamicReleaseActivity starts it for pictures or a video
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChoiseAlbumImage.class).putExtra("operate.action", "choise.album.image.action");
		ChoiseAlbumImage album = Robolectric.buildActivity(ChoiseAlbumImage.class, intent).setup().get();
		GridView grid = album.findViewById(R.id.gridview);
		assertTrue(await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 1));
	}

	/** A picture ticked in the preview is handed on, with the one ticked in the album, when the preview opens again. */
	@Test
	public void aPictureTickedInThePreviewIsHandedOnWhenThePreviewOpensAgain() throws Exception {
		Accounts.login(me);
		final File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "Camera");
		dir.mkdirs();
		for (int i = 1; i <= 2; i++) {
			Accounts.jpeg(new File(dir, "tick" + i + ".jpg"), 64, 48);
		}
		// the phone's media store lists the two pictures
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowContentResolver.registerProviderInternal("media", new ContentProvider() {
			public boolean onCreate() { return true; }
			public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
				MatrixCursor rows = new MatrixCursor(columns);
				for (int i = 1; uri.getPath().contains("/images/") && i <= 2; i++) {
					File f = new File(dir, "tick" + i + ".jpg");
					rows.addRow(new Object[] { i, f.getName(), f.getPath(), f.length() });
				}
				return rows;
			}
			public String getType(Uri uri) { return null; }
			public Uri insert(Uri uri, ContentValues values) { return null; }
			public int delete(Uri uri, String where, String[] args) { return 0; }
			public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }
		});
		// as DynamicReleaseActivity starts it for pictures or a video
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChoiseAlbumImage.class).putExtra("operate.action", "choise.album.image.action");
		ChoiseAlbumImage album = Robolectric.buildActivity(ChoiseAlbumImage.class, intent).setup().get();
		GridView grid = album.findViewById(R.id.gridview);
		assertTrue(await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 3));
		grid.getAdapter().getView(1, null, grid).findViewById(R.id.choise_layout).performClick(); // ticks the first
		CheckClickUtil.getInstance().clickFLg = false;
		grid.getAdapter().getView(2, null, grid).findViewById(R.id.imageview).performClick(); // opens the second in the preview
		Intent opened = shadowOf(album).getNextStartedActivityForResult().intent;
		Activity preview = Robolectric.buildActivity(AlbumImagePreviewEdit.class, parcelled(opened)).setup().get();
		preview.findViewById(R.id.choise_layout).performClick(); // ticks the second
		preview.findViewById(R.id.return_btn).performClick();
		shadowOf(album).receiveResult(opened, shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());
		CheckClickUtil.getInstance().clickFLg = false;
		grid.getAdapter().getView(1, null, grid).findViewById(R.id.imageview).performClick();
		Intent again = shadowOf(album).getNextStartedActivityForResult().intent;
		assertEquals(2, again.getStringArrayListExtra("choise.img.path").size());
		assertEquals(2, again.getStringArrayListExtra("original.path.list").size());
	}

	/** The intent as a phone hands it on: through a parcel, so that its lists arrive as lists of their own (Robolectric hands on the same objects). */
	private static Intent parcelled(Intent intent) {
		Parcel parcel = Parcel.obtain();
		intent.writeToParcel(parcel, 0);
		parcel.setDataPosition(0);
		Intent copy = Intent.CREATOR.createFromParcel(parcel);
		parcel.recycle();
		return copy;
	}

	/** A tap on the row that spins below the places nearby while their next page loads chooses nothing, and the page stays open. */
	@Test
	public void aTapOnTheLoadingRowBelowThePlacesNearbyChoosesNothing() throws Exception {
		Accounts.login(me);
		places("东湖馆", 20);
		// as DynamicReleaseActivity starts it for 添加位置
		LocationActivity page = Robolectric.buildActivity(LocationActivity.class).setup().get();
		ListView list = page.findViewById(R.id.listview);
		Accounts.until(() -> list.getVisibility() == View.VISIBLE && list.getAdapter().getCount() == 21); // 20 places and the footer row
		// the next page is slow to come: its request goes to a proxy that takes it and never answers
		final ServerSocket silent = new ServerSocket(0);
		ProxySelector was = ProxySelector.getDefault();
		ProxySelector.setDefault(new ProxySelector() {
			public List<Proxy> select(URI uri) {
				return Collections.singletonList(new Proxy(Proxy.Type.HTTP, silent.getLocalSocketAddress()));
			}
			public void connectFailed(URI uri, SocketAddress sa, IOException e) { }
		});
		try {
			list.fling(20000); // to the end of the list, where the next page is asked for
			Accounts.until(() -> list.getLastVisiblePosition() == 20 && list.getChildAt(list.getChildCount() - 1).getVisibility() == View.VISIBLE);
			View footer = list.getChildAt(list.getChildCount() - 1);
			float x = footer.getLeft() + footer.getWidth() / 2f, y = footer.getTop() + footer.getHeight() / 2f;
			long now = SystemClock.uptimeMillis();
			list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
			list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
			Accounts.settle();
			assertFalse(page.isFinishing());
		} finally {
			ProxySelector.setDefault(was);
			silent.close();
		}
	}

	// Filters on a cropped picture.

	@Test
	public void aFilterChosenAfterACropShowsTheCroppedPicture() throws Exception {
		Accounts.login(me);
		Activity filter = filterScreen("crop.jpg"); // as wide as the screen, so the preview is the picture unscaled
		ImageView shown = (ImageView) ((ViewGroup) filter.findViewById(R.id.handle_image)).getChildAt(1);
		Callable<Bitmap> picture = () -> ((BitmapDrawable) shown.getDrawable()).getBitmap();
		Bitmap original = picture.call();
		filter.findViewById(R.id.img_dispose_layout03).performClick();
		assertTrue(await(() -> picture.call() != original));

		filter.findViewById(R.id.preview_btn).performClick();
		// as ClipPictureActivity hands back the square cut from the picture (its cut reads a drawn frame that Robolectric lacks)
		Intent crop = shadowOf(filter).getNextStartedActivityForResult().intent;
		final Bitmap square = Bitmap.createBitmap(SportQApplication.pBitmap, 0, 0, 240, 240);
		SportQApplication.pBitmap = square;
		shadowOf(filter).receiveResult(crop, Activity.RESULT_OK, new Intent()
				.putExtra("nImage.path", ImageUtils.executeSaveImage(square, filter))
				.putExtra("choise.index", crop.getIntExtra("choise.index", -1)).putExtra("choise.filter.index", crop.getIntExtra("choise.filter.index", 1)));
		filter.findViewById(R.id.img_dispose_layout02).performClick();
		assertTrue(await(() -> picture.call() != square));
		final Bitmap second = picture.call();
		filter.findViewById(R.id.img_dispose_layout03).performClick();
		assertTrue(await(() -> picture.call() != second && picture.call().getWidth() == 240 && picture.call().getHeight() == 240)); // not the uncropped 320 × 240
	}

	// The filter screen on a picture as wide as the screen, opened as ChoiseAlbumImage's next button opens it.

	private static Activity filterScreen(String name, String... extras) throws Exception {
		String photo = Accounts.jpeg(new File(RuntimeEnvironment.getApplication().getCacheDir(), name), 320, 240);
		ArrayList<String> paths = new ArrayList<String>();
		paths.add(photo);
		SportQApplication.pBitmap = BitmapCache.getInstance().getLocalImage(photo);
		PictureFilterActivity.displayindex = 0;
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PictureFilterActivity.class)
				.putStringArrayListExtra("choise.img.path", paths).putExtra("display.img", photo)
				.putExtra("original.path.list", new ArrayList<String>(paths)).putExtra("temp.ori.path.list", new ArrayList<String>(paths));
		for (int i = 0; i < extras.length; i += 2) {
			intent.putExtra(extras[i], extras[i + 1]);
		}
		return Robolectric.buildActivity(PictureFilterActivity.class, intent).setup().get();
	}

	/** Answers the app's requests for the watermark list, in place of the stand-in, with a list that holds none. */
	private static HttpServer noWatermarks(AtomicInteger asked) throws IOException {
		return Accounts.answer("sportqstatistics/si_at2",
				"{\"rs\":\"SUCCESS\",\"lstWm\":{\"listWm\":[],\"token\":\"\",\"hotId\":\"\",\"lastDate\":\"\",\"cmnId\":\"\"}}", asked);
	}

	/** The picture confirmed unfiltered is still whole while the screen rolls away drawing it. */
	@Test
	public void aPictureConfirmedUnfilteredStaysWholeWhileTheScreenRollsAway() throws Exception {
		Accounts.login(me);
		Robolectric.buildActivity(DynamicReleaseActivity.class, new Intent(RuntimeEnvironment.getApplication(), DynamicReleaseActivity.class)
				.putExtra("sport.name", "跑步")).setup(); // the post's screen, from which the album was opened
		Activity filter = filterScreen("confirm.jpg");
		ImageView shown = (ImageView) ((ViewGroup) filter.findViewById(R.id.handle_image)).getChildAt(1);
		filter.findViewById(R.id.next_btn).performClick();
		assertTrue(await(filter::isFinishing));
		assertTrue(!((BitmapDrawable) shown.getDrawable()).getBitmap().isRecycled()); // the roll-down still draws it
	}

	/** A server that has no watermarks leaves the strip empty and the screen open. */
	@Test
	public void noWatermarksFromTheServerLeaveTheStripEmpty() throws Exception {
		Accounts.login(me);
		AtomicInteger asked = new AtomicInteger();
		ProxySelector was = ProxySelector.getDefault();
		HttpServer none = noWatermarks(asked);
		try {
			Activity filter = filterScreen("nomarks.jpg");
			Accounts.until(() -> asked.get() > 0);
			Accounts.settle();
			assertEquals(0, ((ViewGroup) filter.findViewById(R.id.watermark_layout)).getChildCount());
		} finally {
			ProxySelector.setDefault(was);
			none.stop(0);
		}
	}

	/** In a course's post with no watermarks from the server, the course's mark is the strip's only tile, and a tap puts it on. */
	@Test
	public void theCourseMarkAloneInTheStripGoesOnThePicture() throws Exception {
		Accounts.login(me);
		ProxySelector was = ProxySelector.getDefault();
		HttpServer none = noWatermarks(new AtomicInteger());
		try {
			// as the post's screen opens it after a course, with the course's figures
			Activity filter = filterScreen("course.jpg", "jump.flg", "course.jump", "plan.id", "12", "continued.time", "00:12:30",
					"calorie", "120", "course.title", "晨练", "str.train.pro", "4", "str.train.day", "21");
			ViewGroup strip = filter.findViewById(R.id.watermark_layout);
			Accounts.until(() -> strip.getChildCount() == 1);
			strip.getChildAt(0).performClick();
			assertEquals(View.INVISIBLE, filter.findViewById(R.id.viewpager).getVisibility()); // the mark is on and takes the touches
		} finally {
			ProxySelector.setDefault(was);
			none.stop(0);
		}
	}

	/** A watermark without a picture, chosen before any mark is on a picture, places nothing. */
	@Test
	public void aWatermarkWithoutAPictureChosenFirstPlacesNothing() throws Exception {
		Accounts.login(me);
		WaterMarkEntity mark = new WaterMarkEntity(); // kept from an earlier list, its picture not given
		mark.setWmId("7");
		mark.setLabel("晨跑");
		mark.setSm_img("");
		mark.setBig_img("");
		ArrayList<WaterMarkEntity> marks = new ArrayList<WaterMarkEntity>();
		marks.add(mark);
		new WaterMarkDB(RuntimeEnvironment.getApplication()).insertWaterMarkInfo(marks);
		Activity filter = filterScreen("emptymark.jpg");
		ViewGroup strip = filter.findViewById(R.id.watermark_layout);
		((ViewGroup) strip.getChildAt(1)).getChildAt(0).performClick();
		assertEquals(View.VISIBLE, filter.findViewById(R.id.viewpager).getVisibility()); // swipes still choose filters
	}
}
