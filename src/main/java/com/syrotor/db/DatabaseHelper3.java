/*
 * Keeps the app's local SQLite schema through Android's SQLiteOpenHelper. The constructor names
 * the database and its version. The framework then calls onCreate when the file has no schema yet,
 * and onUpgrade when the stored version is below that number. Both paths end in creatTable, which
 * issues one CREATE statement per table. Every statement goes through the same two-way branch, and
 * for any non-null db the instanceof test holds, so the SQLiteInstrumentation.execSQL call is the
 * branch taken. Upgrades keep no data: every listed table is dropped and then built again empty.
 */
package com.syrotor.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.blueware.agent.android.instrumentation.SQLiteInstrumentation;

/**
 * Implementing CreateTableInterface3 is what brings DBNAME, DBVERSION and the CREATETABLE01TBL to
 * CREATETABLE20TBL statements into scope here without a prefix.
 */
public class DatabaseHelper3 extends SQLiteOpenHelper implements CreateTableInterface3 {
    // 日志标签
    public final String TAG = "DB_Log";

    /**
     * Opening is lazy in SQLiteOpenHelper: nothing is created until getWritableDatabase or
     * getReadableDatabase is first called, and only then does onCreate or onUpgrade run. The null
     * factory selects the default cursor factory.
     */
    public DatabaseHelper3(Context context) {
        super(context, DBNAME, null, DBVERSION);
    }

    /**
     * Runs once, when the database file has no version yet; the schema is built from nothing, so
     * the plain CREATE TABLE statements in creatTable meet no existing tables.
     */
    public void onCreate(SQLiteDatabase db) {
        // Uses the same builder that onUpgrade ends with, so a fresh install and an upgraded
        // install get the same schema.
        creatTable(db);
    }

    /**
     * oldVersion and newVersion are not read, so any version step, for example from 1 to 3, takes
     * the same path: drop every table in the list, then rebuild, losing all rows stored before.
     * SQLiteOpenHelper runs this inside a transaction and records the new version only if it
     * returns without throwing.
     */
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // db is typed SQLiteDatabase, so for a non-null db this test is false and the else branch
        // runs, here and in every later pair of this shape.
        if (!(db instanceof SQLiteDatabase)) {
            // IF EXISTS keeps the drop from failing when the table is not in the file.
            db.execSQL("DROP TABLE IF EXISTS water_mark_table");
        } else {
            SQLiteInstrumentation.execSQL(db, "DROP TABLE IF EXISTS water_mark_table");
        }
        // Each drop is its own statement; an exception from any of them leaves onUpgrade before
        // creatTable is reached.
        if (!(db instanceof SQLiteDatabase)) {
            db.execSQL("DROP TABLE IF EXISTS super_water_mark_table");
        } else {
            SQLiteInstrumentation.execSQL(db, "DROP TABLE IF EXISTS super_water_mark_table");
        }
        if (!(db instanceof SQLiteDatabase)) {
            db.execSQL("DROP TABLE IF EXISTS myfriend");
        } else {
            SQLiteInstrumentation.execSQL(db, "DROP TABLE IF EXISTS myfriend");
        }
        // table01 to table20 are dropped by literal name, while their creates come from the
        // CREATETABLE01TBL to CREATETABLE20TBL constants; if one of those constants creates a
        // table not in this list, that table survives the upgrade and its create can fail on the
        // existing name.
        if (!(db instanceof SQLiteDatabase)) {
            db.execSQL("DROP TABLE IF EXISTS table01");
        } else {
            SQLiteInstrumentation.execSQL(db, "DROP TABLE IF EXISTS table01");
        }
        if (!(db instanceof SQLiteDatabase)) {
            db.execSQL("DROP TABLE IF EXISTS table02");
        } else {
            SQLiteInstrumentation.execSQL(db, "DROP TABLE IF EXISTS table02");
        }
        if (!(db instanceof SQLiteDatabase)) {
            db.execSQL("DROP TABLE IF EXISTS table03");
        } else {
            SQLiteInstrumentation.execSQL(db, "DROP TABLE IF EXISTS table03");
        }
        if (!(db instanceof SQLiteDatabase)) {
            db.execSQL("DROP TABLE IF EXISTS table04");
        } else {
            SQLiteInstrumentation.execSQL(db, "DROP TABLE IF EXISTS table04");
        }
        if (!(db instanceof SQLiteDatabase)) {
            db.execSQL("DROP TABLE IF EXISTS table05");
        } else {
            SQLiteInstrumentation.execSQL(db, "DROP TABLE IF EXISTS table05");
        }
        if (!(db instanceof SQLiteDatabase)) {
            db.execSQL("DROP TABLE IF EXISTS table06");
        } else {
            SQLiteInstrumentation.execSQL(db, "DROP TABLE IF EXISTS table06");
        }
        if (!(db instanceof SQLiteDatabase)) {
            db.execSQL("DROP TABLE IF EXISTS table07");
        } else {
            SQLiteInstrumentation.execSQL(db, "DROP TABLE IF EXISTS table07");
        }
        if (!(db instanceof SQLiteDatabase)) {
            db.execSQL("DROP TABLE IF EXISTS table08");
        } else {
            SQLiteInstrumentation.execSQL(db, "DROP TABLE IF EXISTS table08");
        }
        if (!(db instanceof SQLiteDatabase)) {
            db.execSQL("DROP TABLE IF EXISTS table09");
        } else {
            SQLiteInstrumentation.execSQL(db, "DROP TABLE IF EXISTS table09");
        }
        if (!(db instanceof SQLiteDatabase)) {
            db.execSQL("DROP TABLE IF EXISTS table10");
        } else {
            SQLiteInstrumentation.execSQL(db, "DROP TABLE IF EXISTS table10");
        }
        if (!(db instanceof SQLiteDatabase)) {
            db.execSQL("DROP TABLE IF EXISTS table11");
        } else {
            SQLiteInstrumentation.execSQL(db, "DROP TABLE IF EXISTS table11");
        }
        if (!(db instanceof SQLiteDatabase)) {
            db.execSQL("DROP TABLE IF EXISTS table12");
        } else {
            SQLiteInstrumentation.execSQL(db, "DROP TABLE IF EXISTS table12");
        }
        if (!(db instanceof SQLiteDatabase)) {
            db.execSQL("DROP TABLE IF EXISTS table13");
        } else {
            SQLiteInstrumentation.execSQL(db, "DROP TABLE IF EXISTS table13");
        }
        if (!(db instanceof SQLiteDatabase)) {
            db.execSQL("DROP TABLE IF EXISTS table14");
        } else {
            SQLiteInstrumentation.execSQL(db, "DROP TABLE IF EXISTS table14");
        }
        if (!(db instanceof SQLiteDatabase)) {
            db.execSQL("DROP TABLE IF EXISTS table15");
        } else {
            SQLiteInstrumentation.execSQL(db, "DROP TABLE IF EXISTS table15");
        }
        if (!(db instanceof SQLiteDatabase)) {
            db.execSQL("DROP TABLE IF EXISTS table16");
        } else {
            SQLiteInstrumentation.execSQL(db, "DROP TABLE IF EXISTS table16");
        }
        if (!(db instanceof SQLiteDatabase)) {
            db.execSQL("DROP TABLE IF EXISTS table17");
        } else {
            SQLiteInstrumentation.execSQL(db, "DROP TABLE IF EXISTS table17");
        }
        if (!(db instanceof SQLiteDatabase)) {
            db.execSQL("DROP TABLE IF EXISTS table18");
        } else {
            SQLiteInstrumentation.execSQL(db, "DROP TABLE IF EXISTS table18");
        }
        if (!(db instanceof SQLiteDatabase)) {
            db.execSQL("DROP TABLE IF EXISTS table19");
        } else {
            SQLiteInstrumentation.execSQL(db, "DROP TABLE IF EXISTS table19");
        }
        // table20 is the last drop; only these twenty-three names are touched, so any other table
        // in the file is left as it is.
        if (!(db instanceof SQLiteDatabase)) {
            db.execSQL("DROP TABLE IF EXISTS table20");
        } else {
            SQLiteInstrumentation.execSQL(db, "DROP TABLE IF EXISTS table20");
        }
        // Recreation must come after all drops: the three literal CREATE statements in creatTable
        // have no IF NOT EXISTS and would throw if their table were still present.
        creatTable(db);
    }

    /**
     * 创建所有表的方法
     */
    private void creatTable(SQLiteDatabase db) {
        // 水印
        if (!(db instanceof SQLiteDatabase)) {
            // Square brackets quote the column names. SQLite ignores the length in varchar(n) and
            // only gives the column TEXT affinity, so a label longer than 30 characters is still
            // stored whole.
            db.execSQL("Create  TABLE water_mark_table([comment] text,[label] varchar(30), [big_img] varchar(300),[sm_img] varchar(300),[det_img] varchar(300),[restDay] varchar(10),[dOrd] varchar(30),[detProp] varchar(30),[sVer] varchar(10),[wmId] varchar(100),[subId] varchar(100),[hotFlg] varchar(15));");
        } else {
            SQLiteInstrumentation.execSQL(db, "Create  TABLE water_mark_table([comment] text,[label] varchar(30), [big_img] varchar(300),[sm_img] varchar(300),[det_img] varchar(300),[restDay] varchar(10),[dOrd] varchar(30),[detProp] varchar(30),[sVer] varchar(10),[wmId] varchar(100),[subId] varchar(100),[hotFlg] varchar(15));");
        }
        // 超级水印
        if (!(db instanceof SQLiteDatabase)) {
            // token is declared varchar(3000), but as with every varchar here the number sets no
            // limit; lastDate is text, so sorting on it compares strings, not dates.
            db.execSQL("Create  TABLE super_water_mark_table([cmnId] varchar(300),[hotId] varchar(300), [token] varchar(3000),[lastDate] varchar(300));");
        } else {
            SQLiteInstrumentation.execSQL(db, "Create  TABLE super_water_mark_table([cmnId] varchar(300),[hotId] varchar(300), [token] varchar(3000),[lastDate] varchar(300));");
        }
        // 好友表
        if (!(db instanceof SQLiteDatabase)) {
            // friend_msg_id is INTEGER PRIMARY KEY, so it is the rowid; inserts that leave it out
            // get the next id, e.g. 1, 2, 3, and AUTOINCREMENT keeps SQLite from reusing the id of
            // a deleted row. Every other column, counts such as totalplancount included, is
            // declared varchar and holds text.
            db.execSQL("Create  TABLE myfriend([friend_msg_id] integer PRIMARY KEY AUTOINCREMENT,[friendId] varchar(15),[friendName] varchar(50),[signature] varchar(320),[thumburl] varchar(250),[imageurl] varchar(250),[largeurl] varchar(250),[sex] varchar(2),[bg_url] varchar(10),[strangerflag] varchar(2),[sportOfLike] varchar(250),[totalplancount] varchar(250),[totalmsgcount] varchar(250),[area] varchar(250),[inputDate] varchar(12),[insertDate] varchar(30),[strFPinyin] varchar(2),[concernTime] varchar(30),[birthday] varchar(25),[length] varchar(15),[weight] varchar(15),[constellation] varchar(15),[myTarget] varchar(250),[friendtype] varchar(10),[atflg] varchar(10),[atres] varchar(10),[spy] varchar(50));");
        } else {
            SQLiteInstrumentation.execSQL(db, "Create  TABLE myfriend([friend_msg_id] integer PRIMARY KEY AUTOINCREMENT,[friendId] varchar(15),[friendName] varchar(50),[signature] varchar(320),[thumburl] varchar(250),[imageurl] varchar(250),[largeurl] varchar(250),[sex] varchar(2),[bg_url] varchar(10),[strangerflag] varchar(2),[sportOfLike] varchar(250),[totalplancount] varchar(250),[totalmsgcount] varchar(250),[area] varchar(250),[inputDate] varchar(12),[insertDate] varchar(30),[strFPinyin] varchar(2),[concernTime] varchar(30),[birthday] varchar(25),[length] varchar(15),[weight] varchar(15),[constellation] varchar(15),[myTarget] varchar(250),[friendtype] varchar(10),[atflg] varchar(10),[atres] varchar(10),[spy] varchar(50));");
        }
        if (!(db instanceof SQLiteDatabase)) {
            // The remaining twenty tables are built from the statement constants in numeric order;
            // each create is separate, so an exception from one stops all those after it.
            db.execSQL(CREATETABLE01TBL);
        } else {
            SQLiteInstrumentation.execSQL(db, CREATETABLE01TBL);
        }
        if (!(db instanceof SQLiteDatabase)) {
            db.execSQL(CREATETABLE02TBL);
        } else {
            SQLiteInstrumentation.execSQL(db, CREATETABLE02TBL);
        }
        if (!(db instanceof SQLiteDatabase)) {
            db.execSQL(CREATETABLE03TBL);
        } else {
            SQLiteInstrumentation.execSQL(db, CREATETABLE03TBL);
        }
        if (!(db instanceof SQLiteDatabase)) {
            db.execSQL(CREATETABLE04TBL);
        } else {
            SQLiteInstrumentation.execSQL(db, CREATETABLE04TBL);
        }
        if (!(db instanceof SQLiteDatabase)) {
            db.execSQL(CREATETABLE05TBL);
        } else {
            SQLiteInstrumentation.execSQL(db, CREATETABLE05TBL);
        }
        if (!(db instanceof SQLiteDatabase)) {
            db.execSQL(CREATETABLE06TBL);
        } else {
            SQLiteInstrumentation.execSQL(db, CREATETABLE06TBL);
        }
        if (!(db instanceof SQLiteDatabase)) {
            db.execSQL(CREATETABLE07TBL);
        } else {
            SQLiteInstrumentation.execSQL(db, CREATETABLE07TBL);
        }
        if (!(db instanceof SQLiteDatabase)) {
            db.execSQL(CREATETABLE08TBL);
        } else {
            SQLiteInstrumentation.execSQL(db, CREATETABLE08TBL);
        }
        if (!(db instanceof SQLiteDatabase)) {
            db.execSQL(CREATETABLE09TBL);
        } else {
            SQLiteInstrumentation.execSQL(db, CREATETABLE09TBL);
        }
        if (!(db instanceof SQLiteDatabase)) {
            db.execSQL(CREATETABLE10TBL);
        } else {
            SQLiteInstrumentation.execSQL(db, CREATETABLE10TBL);
        }
        if (!(db instanceof SQLiteDatabase)) {
            db.execSQL(CREATETABLE11TBL);
        } else {
            SQLiteInstrumentation.execSQL(db, CREATETABLE11TBL);
        }
        if (!(db instanceof SQLiteDatabase)) {
            db.execSQL(CREATETABLE12TBL);
        } else {
            SQLiteInstrumentation.execSQL(db, CREATETABLE12TBL);
        }
        if (!(db instanceof SQLiteDatabase)) {
            db.execSQL(CREATETABLE13TBL);
        } else {
            SQLiteInstrumentation.execSQL(db, CREATETABLE13TBL);
        }
        if (!(db instanceof SQLiteDatabase)) {
            db.execSQL(CREATETABLE14TBL);
        } else {
            SQLiteInstrumentation.execSQL(db, CREATETABLE14TBL);
        }
        if (!(db instanceof SQLiteDatabase)) {
            db.execSQL(CREATETABLE15TBL);
        } else {
            SQLiteInstrumentation.execSQL(db, CREATETABLE15TBL);
        }
        if (!(db instanceof SQLiteDatabase)) {
            db.execSQL(CREATETABLE16TBL);
        } else {
            SQLiteInstrumentation.execSQL(db, CREATETABLE16TBL);
        }
        if (!(db instanceof SQLiteDatabase)) {
            db.execSQL(CREATETABLE17TBL);
        } else {
            SQLiteInstrumentation.execSQL(db, CREATETABLE17TBL);
        }
        if (!(db instanceof SQLiteDatabase)) {
            db.execSQL(CREATETABLE18TBL);
        } else {
            SQLiteInstrumentation.execSQL(db, CREATETABLE18TBL);
        }
        if (!(db instanceof SQLiteDatabase)) {
            db.execSQL(CREATETABLE19TBL);
        } else {
            SQLiteInstrumentation.execSQL(db, CREATETABLE19TBL);
        }
        if (!(db instanceof SQLiteDatabase)) {
            db.execSQL(CREATETABLE20TBL);
        } else {
            // Final statement: when it returns, onCreate or onUpgrade returns and SQLiteOpenHelper
            // commits the schema with DBVERSION as the stored version.
            SQLiteInstrumentation.execSQL(db, CREATETABLE20TBL);
        }
    }
}
