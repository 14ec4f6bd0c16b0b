/*
 * Exercises the app's local storage under Robolectric: the sports dictionary filled from a json
 * asset, friend rows through DaoSession, and two upgrades in which a database file at an older
 * version is put on disk before the app's helpers open it. oldFile writes such a file from one
 * create statement and a version number; count reads one integer from a query. The friend tests
 * empty the friend table first, because DaoSession.getInstance() hands every test the same
 * session.
 */
package com.syrotor.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.syrotor.activitys.SportQApplication;
import com.syrotor.db.orm.imp.MyFriendDaoImp;
import com.syrotor.db.orm.util.DaoSession;
import com.syrotor.json.SnsDictHandler;
import com.syrotor.model.entity.ChatGroupEntity;
import com.syrotor.model.entity.FriendEntity;
import com.syrotor.model.entity.PriMsgEntity;
import com.syrotor.model.entity.SnsDictEntity;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;

import org.apache.http.util.EncodingUtils;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The dictionary seeded from assets, a greenDAO round trip, and the upgrades of old database files. */
@RunWith(RobolectricTestRunner.class)
public class LocalDataTest {

	/**
	 * The context for the helpers and for the database file paths.
	 */
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	@Test
	public void theDictionarySeededFromAssetsIsReadBackByType() throws Exception {
		SnsDictDB dictDB = new SnsDictDB(activity);
		// The dictionary starts empty, so it holds no rows of type NT before seeding.
		assertEquals(0, dictDB.getCountByType("NT"));
		// as SyroTorClient.initDataForLayout seeds an empty dictionary
		InputStream in = activity.getResources().getAssets().open("sportqdb/sportq.json");
		// available() is taken as the whole asset size and a single read fills the buffer.
		byte[] buffer = new byte[in.available()];
		in.read(buffer);
		SnsDictHandler.SnsDictResult rs = new SnsDictHandler().parse(new JSONObject(EncodingUtils.getString(buffer, "UTF-8")));
		dictDB.updateSptType(rs.getSnsDictEntities());
		int sports = 0;
		for (SnsDictEntity e : rs.getSnsDictEntities()) {
			// Counts the NT entries of the parsed json; these are the rows updateSptType must
			// store.
			sports += "NT".equals(e.getsType()) ? 1 : 0;
		}

		assertTrue(sports > 0);
		assertEquals(sports, dictDB.getCountByType("NT"));
		assertEquals("篮球", dictDB.getsnsDictEntiyBySCode("B001").getsName());
		// The lists for 0 and 1 split the NT rows: the 0 list holds no display order 99 or
		// 9999999, and the two sizes add up to all NT entries.
		ArrayList<SnsDictEntity> shown = dictDB.getsnsDictEntiyByStype("NT", 0);
		for (SnsDictEntity e : shown) {
			assertTrue(!"99".equals(e.getStrDispOrder()) && !"9999999".equals(e.getStrDispOrder()));
		}
		assertEquals(sports, shown.size() + dictDB.getsnsDictEntiyByStype("NT", 1).size());

		// a second full update replaces the rows instead of adding to them
		dictDB.updateSptType(rs.getSnsDictEntities());
		assertEquals(sports, dictDB.getCountByType("NT"));
	}

	@Test
	public void friendsStoredThroughTheDaoSessionAreListedAndRetyped() {
		MyFriendDaoImp friends = DaoSession.getInstance().getMyfriendDao();
		// Empties the friend table first, so the counts below see only the two friends inserted
		// here.
		friends.deleteAllFriends();
		friends.insertsnsDict(new ArrayList<FriendEntity>(Arrays.asList(friend("11", "张三", "zhangsan"),
				friend("12", "李四", "lisi"))));

		// Both friends are made with friendtype "2", so the list for "2" holds two.
		assertEquals(2, friends.getFriendList01("2").size());
		assertEquals("李四", friends.searchFriends("lisi").get(0).getFriendName());

		// Afterwards friend 11 is listed under "4" and only 12 remains under "2".
		friends.updateSptFriStatus("4", "11", "2");
		assertEquals(1, friends.getFriendList01("2").size());
		assertEquals("11", friends.getFriendList01("4").get(0).getFriendId());

		friends.delFriById("12");
		// A deleted id is no longer found, so getFriById gives null.
		assertEquals(null, friends.getFriById("12"));
	}

	/** A follow or unfollow on a home page (HostEventsActivity) stores the new relation on the stored friend. */
	@Test
	public void aRelationChangedOnTheHomePageIsStoredOnTheFriend() {
		MyFriendDaoImp friends = DaoSession.getInstance().getMyfriendDao();
		friends.deleteAllFriends();
		friends.insertsnsDict(new ArrayList<FriendEntity>(Arrays.asList(friend("13", "王五", "wangwu"))));

		// as addFriloadDataSuccess does: the relation shown so far, then the one the server answered
		friends.updateRelation("13", "2", "0");

		// The friend was stored with STRANGERFLAG "2"; after the update, its row holds the third
		// argument, "0".
		assertEquals(1, count(friends.getDatabase(), "select count(*) from MYFRIEND where FRIEND_ID = '13' and STRANGERFLAG = '0'"));
	}

	@Test
	public void aVersion3GroupFileGetsTheGroupTablesAndKeepsItsRows() {
		// A version 3 file holding only the stay_with_friend table and one row, under the name
		// sportq_version_2.db.
		SQLiteDatabase old = oldFile(activity, "sportq_version_2.db", 3,
				"Create  TABLE stay_with_friend([stay_with_id] integer PRIMARY KEY,[friend_id] varchar(15) ,[spt_info_id] integer,[friend_name] varchar(30));");
		old.execSQL("insert into stay_with_friend(friend_id, spt_info_id, friend_name) values (?, ?, ?)",
				new Object[] { "11", 5, "张三" });
		old.close();

		SportQApplication.getInstance().setUserID("9");
		ChatGroupEntity member = new ChatGroupEntity();
		member.setGroupId("G1");
		member.setUserId("11");
		member.setUserName("张三");
		member.setSerId("1");
		member.setFullPyin("zhangsan");
		// The first GroupUserDB use opens the old file; the checks below show it at version 5, its
		// stay_with_friend row kept, and tbl_group_user present with a fullPyin column.
		GroupUserDB.getInstance(activity).insertGroupUserList(new ArrayList<ChatGroupEntity>(Arrays.asList(member)));

		assertEquals("张三", GroupUserDB.getInstance(activity).findGroupUserList("G1").get(0).getUserName());
		SQLiteDatabase db4 = SportQApplication.getInstance().getSQLiteDatabase4();
		assertEquals(5, db4.getVersion());
		assertEquals(1, count(db4, "select count(*) from stay_with_friend where friend_name = '张三'"));
		assertEquals(1, count(db4, "select count(*) from pragma_table_info('tbl_group_user') where name = 'fullPyin'"));
	}

	@Test
	public void upgradingTheMessageFileMovesTheStoredMessagesIntoIt() {
		SportQApplication.getInstance().setUserID("9");
		PriMsgEntity msg = new PriMsgEntity();
		msg.setStrMsgId(7);
		msg.setStrContent("赞了你的运动");
		msg.setStrMsgType("2");
		msg.setStrUserId("11");
		msg.setMyId("9");
		// The message is stored through PushMsgDB before the version 6 file is written.
		new PushMsgDB(activity).insertPushMsg(Arrays.asList(msg));
		// Closed at once, so that only the app's helper holds the file when it opens it.
		oldFile(activity, "sportq_version_sportinfo.db", 6, "Create TABLE myinfo([myid] varchar(11));").close();

		// Reading through PushMsgInfoDB brings the file to version 7 and returns the message
		// stored earlier.
		ArrayList<PriMsgEntity> moved = new PushMsgInfoDB(activity).getPushMsgAllInfo();

		assertEquals(7, SportQApplication.getInstance().getSQLiteDatabase5().getVersion());
		assertEquals(1, moved.size());
		assertEquals("赞了你的运动", moved.get(0).getStrContent());
	}

	private static FriendEntity friend(String id, String name, String py) {
		FriendEntity f = new FriendEntity();
		f.setFriendId(id);
		f.setFriendName(name);
		f.setsPy(py);
		// Type and stranger flag both "2", the values that the friend tests filter on and change.
		f.setFriendtype("2");
		f.setStrangerflag("2");
		return f;
	}

	/** A database file as an older version of the app left it. */
	private static SQLiteDatabase oldFile(Context context, String name, int version, String createSql) {
		File file = context.getDatabasePath(name);
		// The databases directory may not exist yet, and openOrCreateDatabase needs the parent
		// directory.
		file.getParentFile().mkdirs();
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
		db.execSQL(createSql);
		// The version is set after the table is created; an SQLiteOpenHelper that opens the file
		// reads this version and upgrades from it.
		db.setVersion(version);
		return db;
	}

	private static int count(SQLiteDatabase db, String sql) {
		android.database.Cursor c = db.rawQuery(sql, null);
		try {
			assertNotNull(c);
			// Reads column 0 of the first row; count(*) always yields one row.
			c.moveToFirst();
			return c.getInt(0);
		} finally {
			c.close();
		}
	}
}
