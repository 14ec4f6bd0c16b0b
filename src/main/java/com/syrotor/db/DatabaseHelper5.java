/*
 * Builds and upgrades the app's local SQLite schema through Android's SQLiteOpenHelper lifecycle.
 * The framework calls onCreate for a new database file and onUpgrade when the stored version is
 * below DBVERSION, and both paths end in creatTable. onUpgrade first drops every known table,
 * rebuilds them, and then, for databases older than version 7, copies private-message rows into
 * the new schema through moveMsgInfo. Each SQL statement goes through the same instanceof check,
 * so for any non-null db it runs through SQLiteInstrumentation.execSQL rather than calling
 * db.execSQL directly.
 */
package com.syrotor.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.blueware.agent.android.instrumentation.SQLiteInstrumentation;
import com.syrotor.model.entity.PriMsgEntity;
import com.syrotor.utils.OtherToolsUtil;

import java.util.ArrayList;

/**
 * Takes the database name, version and most CREATE statements from CreateTableInterface5, so
 * raising DBVERSION there is what makes onUpgrade run on existing installs.
 */
public class DatabaseHelper5 extends SQLiteOpenHelper implements CreateTableInterface5{

	
	/**
	 * Kept only so moveMsgInfo can open the other message helpers during an upgrade.
	 */
	private Context mContext;
	public final String TAG = "DB_Log";

	/**
	 * Passes a null CursorFactory, so the framework uses its default cursors, and the database
	 * file is opened lazily on first getReadableDatabase or getWritableDatabase call, not here.
	 */
	public DatabaseHelper5(Context context)
	{
		super(context, DBNAME, null, DBVERSION);
		mContext = context;
	}
	/**
	 * Runs once, when the database file does not exist yet; the framework wraps it in a
	 * transaction, so a failing CREATE leaves no half-built schema.
	 */
	public void onCreate(SQLiteDatabase db) 
	{
		creatTable(db);
	}
	/**
	 * Drops all 24 named tables regardless of oldVersion and newVersion, so every row in them is
	 * discarded; only what moveMsgInfo copies survives, and only when oldVersion is below 7. DROP
	 * TABLE IF EXISTS keeps this from failing when an older schema never had a given table.
	 */
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		// db is declared as SQLiteDatabase, so the test is true for any non-null db and the
		// instrumented call is the branch that runs; a null db takes the first branch and fails
		// there.
		if(!(db instanceof SQLiteDatabase)){
			db.execSQL("DROP TABLE IF EXISTS myinfo");
		}else{
			SQLiteInstrumentation.execSQL(db, "DROP TABLE IF EXISTS myinfo");
		}if(!(db instanceof SQLiteDatabase)){
			db.execSQL("DROP TABLE IF EXISTS rankinfo");
		}else{
			SQLiteInstrumentation.execSQL(db, "DROP TABLE IF EXISTS rankinfo");
		}if(!(db instanceof SQLiteDatabase)){
			db.execSQL("DROP TABLE IF EXISTS bannerinfo");
		}else{
			SQLiteInstrumentation.execSQL(db, "DROP TABLE IF EXISTS bannerinfo");
		}if(!(db instanceof SQLiteDatabase)){
			db.execSQL("DROP TABLE IF EXISTS table01");
		}else{
			SQLiteInstrumentation.execSQL(db, "DROP TABLE IF EXISTS table01");
		}if(!(db instanceof SQLiteDatabase)){
			db.execSQL("DROP TABLE IF EXISTS pushmsg");
		}else{
			SQLiteInstrumentation.execSQL(db, "DROP TABLE IF EXISTS pushmsg");
		}if(!(db instanceof SQLiteDatabase)){
			db.execSQL("DROP TABLE IF EXISTS table02");
		}else{
			SQLiteInstrumentation.execSQL(db, "DROP TABLE IF EXISTS table02");
		}if(!(db instanceof SQLiteDatabase)){
			db.execSQL("DROP TABLE IF EXISTS table03");
		}else{
			SQLiteInstrumentation.execSQL(db, "DROP TABLE IF EXISTS table03");
		}
		if(!(db instanceof SQLiteDatabase)){
			db.execSQL("DROP TABLE IF EXISTS table04");
		}else{
			SQLiteInstrumentation.execSQL(db, "DROP TABLE IF EXISTS table04");
		}if(!(db instanceof SQLiteDatabase)){
			db.execSQL("DROP TABLE IF EXISTS table05");
		}else{
			SQLiteInstrumentation.execSQL(db, "DROP TABLE IF EXISTS table05");
		}if(!(db instanceof SQLiteDatabase)){
			db.execSQL("DROP TABLE IF EXISTS table06");
		}else{
			SQLiteInstrumentation.execSQL(db, "DROP TABLE IF EXISTS table06");
		}
		if(!(db instanceof SQLiteDatabase)){
			db.execSQL("DROP TABLE IF EXISTS table07");
		}else{
			SQLiteInstrumentation.execSQL(db, "DROP TABLE IF EXISTS table07");
		}if(!(db instanceof SQLiteDatabase)){
			db.execSQL("DROP TABLE IF EXISTS table08");
		}else{
			SQLiteInstrumentation.execSQL(db, "DROP TABLE IF EXISTS table08");
		}
		if(!(db instanceof SQLiteDatabase)){
			db.execSQL("DROP TABLE IF EXISTS table09");
		}else{
			SQLiteInstrumentation.execSQL(db, "DROP TABLE IF EXISTS table09");
		}if(!(db instanceof SQLiteDatabase)){
			db.execSQL("DROP TABLE IF EXISTS table10");
		}else{
			SQLiteInstrumentation.execSQL(db, "DROP TABLE IF EXISTS table10");
		}
		if(!(db instanceof SQLiteDatabase)){
			db.execSQL("DROP TABLE IF EXISTS table11");
		}else{
			SQLiteInstrumentation.execSQL(db, "DROP TABLE IF EXISTS table11");
		}if(!(db instanceof SQLiteDatabase)){
			db.execSQL("DROP TABLE IF EXISTS table12");
		}else{
			SQLiteInstrumentation.execSQL(db, "DROP TABLE IF EXISTS table12");
		}if(!(db instanceof SQLiteDatabase)){
			db.execSQL("DROP TABLE IF EXISTS table13");
		}else{
			SQLiteInstrumentation.execSQL(db, "DROP TABLE IF EXISTS table13");
		}
		if(!(db instanceof SQLiteDatabase)){
			db.execSQL("DROP TABLE IF EXISTS table14");
		}else{
			SQLiteInstrumentation.execSQL(db, "DROP TABLE IF EXISTS table14");
		}if(!(db instanceof SQLiteDatabase)){
			db.execSQL("DROP TABLE IF EXISTS table15");
		}else{
			SQLiteInstrumentation.execSQL(db, "DROP TABLE IF EXISTS table15");
		}
		if(!(db instanceof SQLiteDatabase)){
			db.execSQL("DROP TABLE IF EXISTS table16");
		}else{
			SQLiteInstrumentation.execSQL(db, "DROP TABLE IF EXISTS table16");
		}if(!(db instanceof SQLiteDatabase)){
			db.execSQL("DROP TABLE IF EXISTS table17");
		}else{
			SQLiteInstrumentation.execSQL(db, "DROP TABLE IF EXISTS table17");
		}
		if(!(db instanceof SQLiteDatabase)){
			db.execSQL("DROP TABLE IF EXISTS table18");
		}else{
			SQLiteInstrumentation.execSQL(db, "DROP TABLE IF EXISTS table18");
		}if(!(db instanceof SQLiteDatabase)){
			db.execSQL("DROP TABLE IF EXISTS table19");
		}else{
			SQLiteInstrumentation.execSQL(db, "DROP TABLE IF EXISTS table19");
		}
		if(!(db instanceof SQLiteDatabase)){
			db.execSQL("DROP TABLE IF EXISTS table20");
		}else{
			SQLiteInstrumentation.execSQL(db, "DROP TABLE IF EXISTS table20");
		}
		
		
		creatTable(db);//数据库升级的时候，从新执行创建表

		// Runs after the tables are recreated so the insert in moveMsgInfo writes into the current
		// schema. Example: upgrading from 6 to 8 copies messages, while upgrading from 7 to 8
		// skips the copy, so the rebuilt tables start empty.
		if(oldVersion < 7){
			moveMsgInfo(db);
		}
	}
	/**
	 * Shared by onCreate and onUpgrade, so a table added here must also get a matching DROP in
	 * onUpgrade, or the next upgrade fails with a table-already-exists error. Plain CREATE TABLE
	 * has no IF NOT EXISTS, so the drops must come first.
	 */
	private void creatTable(SQLiteDatabase db)
	{
		if(!(db instanceof SQLiteDatabase)){
			// Every column is untyped text with a length, but SQLite treats varchar(n) as TEXT
			// affinity and does not enforce n, so longer values are stored unchanged.
			db.execSQL("Create TABLE myinfo([myid] varchar(11),[msgid] varchar(11),[arflg] varchar(1),[allrnkflg] varchar(1),[devid] varchar(22),[fbgimg] varchar(200),[authflag] varchar(1),[mbgimg] varchar(200),[rlflg] varchar(1),[rmflg] varchar(1),[ranking] varchar(11),[stepgdt] varchar(11),[stephigerst] varchar(11),[stepnum] varchar(11),[topflg] varchar(1),[allid] varchar(300),[tb1] varchar(20),[tb2] varchar(20),[tb3] varchar(20),[tb4] varchar(20),[tb5] varchar(20),[tb6] varchar(200));");
		}else{
			SQLiteInstrumentation.execSQL(db, "Create TABLE myinfo([myid] varchar(11),[msgid] varchar(11),[arflg] varchar(1),[allrnkflg] varchar(1),[devid] varchar(22),[fbgimg] varchar(200),[authflag] varchar(1),[mbgimg] varchar(200),[rlflg] varchar(1),[rmflg] varchar(1),[ranking] varchar(11),[stepgdt] varchar(11),[stephigerst] varchar(11),[stepnum] varchar(11),[topflg] varchar(1),[allid] varchar(300),[tb1] varchar(20),[tb2] varchar(20),[tb3] varchar(20),[tb4] varchar(20),[tb5] varchar(20),[tb6] varchar(200));");
		}
		if(!(db instanceof SQLiteDatabase)){
			// Unlike myinfo and bannerinfo, msgid here is int(11), giving it INTEGER affinity, so
			// numeric strings written into it are stored and compared as numbers.
			db.execSQL("Create TABLE rankinfo([msgid] int(11),[myid] varchar(11),[devtype] varchar(1),[lknum] varchar(11),[praise] varchar(1),[authflag] varchar(1),[userid] varchar(11),[bgimg] varchar(200),[userimg] varchar(200),[username] varchar(64),[userstep] varchar(11),[tb1] varchar(20),[tb2] varchar(20),[tb3] varchar(20),[tb4] varchar(20),[tb5] varchar(20),[tb6] varchar(200));");
		}else{
			SQLiteInstrumentation.execSQL(db, "Create TABLE rankinfo([msgid] int(11),[myid] varchar(11),[devtype] varchar(1),[lknum] varchar(11),[praise] varchar(1),[authflag] varchar(1),[userid] varchar(11),[bgimg] varchar(200),[userimg] varchar(200),[username] varchar(64),[userstep] varchar(11),[tb1] varchar(20),[tb2] varchar(20),[tb3] varchar(20),[tb4] varchar(20),[tb5] varchar(20),[tb6] varchar(200));");
		}
		if(!(db instanceof SQLiteDatabase)){
			db.execSQL("Create TABLE bannerinfo([msgid] varchar(11),[myid] varchar(11),[authflag] varchar(1),[userid] varchar(11),[userimg] varchar(200),[username] varchar(64),[tb1] varchar(20),[tb2] varchar(20),[tb3] varchar(20),[tb4] varchar(20),[tb5] varchar(20),[tb6] varchar(200));");
		}else{
			SQLiteInstrumentation.execSQL(db, "Create TABLE bannerinfo([msgid] varchar(11),[myid] varchar(11),[authflag] varchar(1),[userid] varchar(11),[userimg] varchar(200),[username] varchar(64),[tb1] varchar(20),[tb2] varchar(20),[tb3] varchar(20),[tb4] varchar(20),[tb5] varchar(20),[tb6] varchar(200));");
		}
		
		// The SQL for this and the numbered tables below comes from constants in
		// CreateTableInterface5, so their columns are defined there rather than in this class.
		if(!(db instanceof SQLiteDatabase)){
			db.execSQL(CREATETABLE01TBL);
		}else{
			SQLiteInstrumentation.execSQL(db, CREATETABLE01TBL);
		}if(!(db instanceof SQLiteDatabase)){
			// push_msg_id is the primary key, so inserting a row with an existing id fails with a
			// constraint error unless the caller uses a conflict policy. status starts at 0 when
			// an insert leaves it out.
			db.execSQL("Create  TABLE pushmsg([push_msg_id] int PRIMARY KEY,[msg_id] int,[content] varchar(500),[msg_type] varchar(50),[msg_photo] varchar(200),[small_head_img] varchar(200),[userId] varchar(11),[username] varchar(32),[replyUserName] varchar(32),[sex] varchar(1),[status] varchar(1) DEFAULT 0,[tpMsg] varchar(30),[root_msg_id] int,[my_id] varchar(11),[bk_01] varchar(500),[bk_02] varchar(500),[bk_03] varchar(500),[bk_04] varchar(500),[bk_05] varchar(500),[bk_06] varchar(500),[bk_07] varchar(500),[bk_08] varchar(500),[bk_09] varchar(500),[bk_10] varchar(500));");
		}else{
			SQLiteInstrumentation.execSQL(db, "Create  TABLE pushmsg([push_msg_id] int PRIMARY KEY,[msg_id] int,[content] varchar(500),[msg_type] varchar(50),[msg_photo] varchar(200),[small_head_img] varchar(200),[userId] varchar(11),[username] varchar(32),[replyUserName] varchar(32),[sex] varchar(1),[status] varchar(1) DEFAULT 0,[tpMsg] varchar(30),[root_msg_id] int,[my_id] varchar(11),[bk_01] varchar(500),[bk_02] varchar(500),[bk_03] varchar(500),[bk_04] varchar(500),[bk_05] varchar(500),[bk_06] varchar(500),[bk_07] varchar(500),[bk_08] varchar(500),[bk_09] varchar(500),[bk_10] varchar(500));");
		}if(!(db instanceof SQLiteDatabase)){
			db.execSQL(CREATETABLE02TBL);
		}else{
			SQLiteInstrumentation.execSQL(db, CREATETABLE02TBL);
		}if(!(db instanceof SQLiteDatabase)){
			db.execSQL(CREATETABLE03TBL);
		}else{
			SQLiteInstrumentation.execSQL(db, CREATETABLE03TBL);
		}if(!(db instanceof SQLiteDatabase)){
			db.execSQL(CREATETABLE04TBL);
		}else{
			SQLiteInstrumentation.execSQL(db, CREATETABLE04TBL);
		}if(!(db instanceof SQLiteDatabase)){
			db.execSQL(CREATETABLE05TBL);
		}else{
			SQLiteInstrumentation.execSQL(db, CREATETABLE05TBL);
		}if(!(db instanceof SQLiteDatabase)){
			db.execSQL(CREATETABLE06TBL);
		}else{
			SQLiteInstrumentation.execSQL(db, CREATETABLE06TBL);
		}if(!(db instanceof SQLiteDatabase)){
			db.execSQL(CREATETABLE07TBL);
		}else{
			SQLiteInstrumentation.execSQL(db, CREATETABLE07TBL);
		}if(!(db instanceof SQLiteDatabase)){
			db.execSQL(CREATETABLE08TBL);
		}else{
			SQLiteInstrumentation.execSQL(db, CREATETABLE08TBL);
		}if(!(db instanceof SQLiteDatabase)){
			db.execSQL(CREATETABLE09TBL);
		}else{
			SQLiteInstrumentation.execSQL(db, CREATETABLE09TBL);
		}if(!(db instanceof SQLiteDatabase)){
			db.execSQL(CREATETABLE10TBL);
		}else{
			SQLiteInstrumentation.execSQL(db, CREATETABLE10TBL);
		}if(!(db instanceof SQLiteDatabase)){
			db.execSQL(CREATETABLE11TBL);
		}else{
			SQLiteInstrumentation.execSQL(db, CREATETABLE11TBL);
		}if(!(db instanceof SQLiteDatabase)){
			db.execSQL(CREATETABLE12TBL);
		}else{
			SQLiteInstrumentation.execSQL(db, CREATETABLE12TBL);
		}if(!(db instanceof SQLiteDatabase)){
			db.execSQL(CREATETABLE13TBL);
		}else{
			SQLiteInstrumentation.execSQL(db, CREATETABLE13TBL);
		}if(!(db instanceof SQLiteDatabase)){
			db.execSQL(CREATETABLE14TBL);
		}else{
			SQLiteInstrumentation.execSQL(db, CREATETABLE14TBL);
		}if(!(db instanceof SQLiteDatabase)){
			db.execSQL(CREATETABLE15TBL);
		}else{
			SQLiteInstrumentation.execSQL(db, CREATETABLE15TBL);
		}if(!(db instanceof SQLiteDatabase)){
			db.execSQL(CREATETABLE16TBL);
		}else{
			SQLiteInstrumentation.execSQL(db, CREATETABLE16TBL);
		}if(!(db instanceof SQLiteDatabase)){
			db.execSQL(CREATETABLE17TBL);
		}else{
			SQLiteInstrumentation.execSQL(db, CREATETABLE17TBL);
		}if(!(db instanceof SQLiteDatabase)){
			db.execSQL(CREATETABLE18TBL);
		}else{
			SQLiteInstrumentation.execSQL(db, CREATETABLE18TBL);
		}if(!(db instanceof SQLiteDatabase)){
			db.execSQL(CREATETABLE19TBL);
		}else{
			SQLiteInstrumentation.execSQL(db, CREATETABLE19TBL);
		}if(!(db instanceof SQLiteDatabase)){
			db.execSQL(CREATETABLE20TBL);
		}else{
			SQLiteInstrumentation.execSQL(db, CREATETABLE20TBL);
		}
	}
	
	/**
	 * 这里是进行消息的转移
	 */
	private void moveMsgInfo(SQLiteDatabase db){
		// Both helpers are built from the stored context and are not closed here. The read goes
		// through psDb, while the write goes through the db handle the upgrade is running on, so
		// the insert joins the upgrade's transaction.
		PushMsgDB psDb =  new PushMsgDB(mContext);
		PushMsgInfoDB pscDb =  new PushMsgInfoDB(mContext);
		
		ArrayList<PriMsgEntity> list = psDb.getPushMsgAllInfo();
		// Saves the two row counts as a text value under "testprinttable"/"ca1", formatted as "s"
		// + source size + "-" + target size; for example, 3 source rows and 5 target rows give
		// "s3-5". The target count is taken before the insert below.
		OtherToolsUtil.saveSmpValue(mContext, "testprinttable", "ca1", "s" + list.size() + "-" + pscDb.getPushMsgAllInfo().size());
		// Receives the upgrade's db rather than opening its own, so the rows land in the freshly
		// created tables and commit or roll back together with the rest of onUpgrade.
		pscDb.insertPushMsgC(list, db);
		
	}
	
}
