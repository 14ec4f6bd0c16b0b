/*
 * Stores and reads rows of the sns_dict table, each mapped to a SnsDictEntity with eight text
 * columns: type, name, code, middle name, middle code, hide flag, kaluli and display order. Writes
 * either append a batch, insert-or-update one entry by code, or replace every NT, MR and VE row at
 * once. Reads filter by type, code, name, hide flag or middle code. Each read assigns the cursor
 * field inherited from BaseDB, walks it and calls closeAll before returning, so calls on one
 * instance should not overlap. Each method catches its own exceptions and most report them through
 * SportQApplication.reortError, so a failure shows up only as -1, -2, null, an empty string or an
 * empty map.
 */
package com.syrotor.db;

import android.content.ContentValues;
import android.content.Context;

import com.syrotor.activitys.SportQApplication;
import com.syrotor.model.entity.SnsDictEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SnsDictDB extends BaseDB{
	
	private static final String TBL_NAME = "sns_dict";
    /**
     * These column names serve both as ContentValues keys and as text joined into SQL, so a rename
     * here changes the schema every query expects.
     */
    private static final String KEY_STYPE = "s_type";
    private static final String KEY_SNAME = "s_name";
    private static final String KEY_SCODE = "s_code";
    private static final String KEY_MIDDLENAME = "middle_name";
    private static final String KEY_MIDDLECODE = "middle_code";
    private static final String KEY_HIDEFLAG = "hide_flag";
    private static final String KEY_KALULI = "strKaluli";
    private static final String KEY_STRDISPORDER = "strDispOrder";
    
	public SnsDictDB(Context cxt) {
		super(cxt);
	}

	// 存数据
	public long insertsnsDict(ArrayList<SnsDictEntity> list) {
		// -2 comes back when the list is null or empty, or when an exception is thrown before
		// insertDBInfo returns; otherwise the result is whatever insertDBInfo returns for the
		// batch.
		long flg = -2;
		ArrayList<ContentValues> valuesList;
		ContentValues values;
		try {
			if (list != null && list.size() > 0) {
				valuesList = new ArrayList<ContentValues>();
				// Each entity becomes one ContentValues holding all eight columns, and the whole
				// list goes to insertDBInfo in one call; duplicate entities are not filtered here.
				for (SnsDictEntity dictEntity : list) {
					values = new ContentValues();
					values.put(KEY_STYPE, dictEntity.getsType());
					values.put(KEY_SNAME, dictEntity.getsName());
					values.put(KEY_SCODE, dictEntity.getsCode());
					values.put(KEY_MIDDLENAME,dictEntity.getMiddleName());
					values.put(KEY_MIDDLECODE,dictEntity.getMiddleCode());
					values.put(KEY_HIDEFLAG,dictEntity.getStrHideFlag());
					values.put(KEY_KALULI,dictEntity.getStrKaluli());
					values.put(KEY_STRDISPORDER,dictEntity.getStrDispOrder());
					valuesList.add(values);
				}
				flg = insertDBInfo(valuesList, TBL_NAME);
			}
		} catch (Exception e) {
			SportQApplication.reortError(e, "SnsDictDB","insertsnsDict");
		}
		return flg;
	}
	
	//update数据
	public void updatesnsDict(String id, SnsDictEntity snsDictEntity) {
		String sqlString = "";
		ContentValues values;
		ArrayList<ContentValues> valuesList;
		try {
			if (snsDictEntity!=null) {
				// Existence is checked with the id argument against s_code, while the update below
				// matches rows by the entity's own getsCode, so both touch the same rows only when
				// id equals that code.
				sqlString = "select * from sns_dict where s_code = ?;";
				String[] arr={id};
				cursor = selectDBInfo(sqlString, arr);
				if (cursor.getCount() > 0) {
					// The same update runs once per row the lookup found; with two rows sharing
					// the id it simply runs twice with identical values.
					while (cursor.moveToNext()) {
						sqlString = "update sns_dict set s_type = ?" 
						        + ","
								+ "  s_name = ?"
								+ ","
								+ KEY_MIDDLENAME +" = ?"
								+ ","
								+ KEY_MIDDLECODE +" = ?"
								+ ","
								+ KEY_HIDEFLAG +" = ?"
								+ ","
								+ KEY_KALULI +" = ?"
								+ ","
								+ KEY_STRDISPORDER +" = ?"
						        +"where s_code = ?;";
						// Bind order must follow the placeholders: the seven set columns first,
						// then the code for the where clause last.
						execSQL(sqlString,new String[] { 
								snsDictEntity.getsType(),
								snsDictEntity.getsName(),
								snsDictEntity.getMiddleName(),
								snsDictEntity.getMiddleCode(),
								snsDictEntity.getStrHideFlag(),
								snsDictEntity.getStrKaluli(),
								snsDictEntity.getStrDispOrder(),
								snsDictEntity.getsCode()
								});
					}
				} else {
					
					// When no row has this id, the entity is inserted as a one-element batch,
					// which makes the method an insert-or-update.
					valuesList = new ArrayList<ContentValues>();
					values = new ContentValues();
					values.put(KEY_STYPE, snsDictEntity.getsType());
					values.put(KEY_SNAME, snsDictEntity.getsName());
					values.put(KEY_SCODE, snsDictEntity.getsCode());
					values.put(KEY_MIDDLENAME,snsDictEntity.getMiddleName());
					values.put(KEY_MIDDLECODE,snsDictEntity.getMiddleCode());
					values.put(KEY_HIDEFLAG,snsDictEntity.getStrHideFlag());
					values.put(KEY_KALULI,snsDictEntity.getStrKaluli());
					values.put(KEY_STRDISPORDER,snsDictEntity.getStrDispOrder());
					valuesList.add(values);
					insertDBInfo(valuesList, TBL_NAME);
				}
				// Reached only for a non-null entity; a null entity does nothing and leaves the
				// cursor alone.
				closeAll();
			}
		} catch (Exception e) {
			SportQApplication.reortError(e, "SnsDictDB","updatesnsDict");
		}
	}
	
	/**
	 * 全量更新：删除s_type为NT、MR、VE的数据后重新插入
	 * @param snsDictEntity
	 */
	public void updateSptType(ArrayList<SnsDictEntity> snsDictEntity) {
		String sqlString = "";
		try {
			// A null or empty list skips the delete as well, so the existing NT, MR and VE rows
			// are kept.
			if (snsDictEntity != null && snsDictEntity.size()!=0) {
				sqlString = "delete from sns_dict where s_type= 'NT' or s_type= 'MR' or s_type= 'VE' ;";
				// The delete runs before any insert and is not undone if an insert throws, so a
				// failure partway leaves only the entities inserted before it.
				execSql(sqlString);
				for (SnsDictEntity dictEntity : snsDictEntity) {
					ContentValues values = new ContentValues();
					values.put(KEY_STYPE, dictEntity.getsType());
					values.put(KEY_SNAME, dictEntity.getsName());
					values.put(KEY_SCODE, dictEntity.getsCode());
					values.put(KEY_MIDDLENAME,dictEntity.getMiddleName());
					values.put(KEY_MIDDLECODE,dictEntity.getMiddleCode());
					values.put(KEY_HIDEFLAG,dictEntity.getStrHideFlag());
					values.put(KEY_KALULI,dictEntity.getStrKaluli());
					values.put(KEY_STRDISPORDER,dictEntity.getStrDispOrder());
					// Each entity is inserted on its own whatever its s_type, so a row of another
					// type is added without its old copy being removed.
					insertDBInfo(values, TBL_NAME);
				}
			}
		} catch (Exception e) {
			SportQApplication.reortError(e, "SnsDictDB","updateSptType");
		}
	}
	
	/**
	 * 根据type类型 得到此类型下面的数量
	 * @return
	 */
	public int getCountByType(String type) {
		String sqlString = "";
		// -1 is returned only when the query throws; count(1) always yields one row, so a type
		// with no rows gives 0.
		int count = -1;
		try {
			sqlString = "select count(1) from "+TBL_NAME+" where " + KEY_STYPE
			+ " = ? ;";
			String[] args = { type };
			cursor = selectDBInfo(sqlString, args);
			cursor.moveToFirst();
			if (cursor.getCount() != 0) {
				count = cursor.getInt(0);
			}
			closeAll();
		} catch (Exception e) {
			SportQApplication.reortError(e, "SnsDictDB", "getCountByType");
		}
		return count;
	}
	
	public ArrayList<SnsDictEntity> getsnsDictEntiyByStype(String stype, int allno) {
		String sqlString = "";
		SnsDictEntity dictEntity;
		ArrayList<SnsDictEntity> list = null;
		try {
			// allno picks one of two complementary filters on strDispOrder. With 0, a row is kept
			// only if its order is neither '99' nor '9999999'; with 1, only those two orders are
			// kept. Example: rows ordered '1', '2' and '99' give two entries for 0 and one for 1.
			switch (allno) {
			case 0:// 不插入不限和附近
				// in(?) binds one argument, so stype is compared as a single whole string; several
				// types joined together match only a row with that exact text.
				sqlString = "select * from sns_dict where "+KEY_STYPE+" in(?) and "+KEY_STRDISPORDER+" not  in('99' , '9999999');";
				break;
			case 1:// 插入不限和附近
				sqlString = "select * from sns_dict where "+KEY_STYPE+" in(?) and "+KEY_STRDISPORDER+"  in('99' , '9999999');";
				break;
				}
			String[] args = { stype };
			cursor = selectDBInfo(sqlString, args);
			// When nothing matches, list stays null instead of empty, and it is also null after an
			// exception, so callers must check for null.
			if (cursor.getCount() > 0) {
				list = new ArrayList<SnsDictEntity>();
				while (cursor.moveToNext()) {
					dictEntity = new SnsDictEntity();
					dictEntity.setsName(cursor.getString(cursor.getColumnIndex(KEY_SNAME)));
					dictEntity.setsType(cursor.getString(cursor.getColumnIndex(KEY_STYPE)));
					dictEntity.setStrDispOrder(cursor.getString(cursor.getColumnIndex(KEY_STRDISPORDER)));
					dictEntity.setMiddleName(cursor.getString(cursor.getColumnIndex(KEY_MIDDLENAME)));//区县专用
					dictEntity.setStrHideFlag(cursor.getString(cursor.getColumnIndex(KEY_HIDEFLAG)));
					dictEntity.setsCode(cursor.getString(cursor.getColumnIndex(KEY_SCODE)));
					dictEntity.setMiddleCode(cursor.getString(cursor.getColumnIndex(KEY_MIDDLECODE)));//城市专用
					dictEntity.setStrKaluli(cursor.getString(cursor.getColumnIndex(KEY_KALULI)));
					list.add(dictEntity);
				}
			}
			closeAll();
		} catch (Exception e) {
			SportQApplication.reortError(e, "SnsDictDB","getsnsDictEntiyByStype");
		}
		return list;
	}
	
	public SnsDictEntity getsnsDictEntiyBySCode(String sCode) {
		String sqlString = "";
		SnsDictEntity dictEntity;
		dictEntity = null;
		try {
			sqlString = "select * from "+TBL_NAME+" where "+KEY_SCODE+" = ? ";				String[] args = { sCode };
			cursor = selectDBInfo(sqlString, args);
			if (cursor.getCount() > 0) {
				// If several rows share the code, each pass replaces dictEntity, so the last row
				// read is returned; no match gives null.
				while (cursor.moveToNext()) {
					dictEntity = new SnsDictEntity();
					dictEntity.setsName(cursor.getString(cursor.getColumnIndex(KEY_SNAME)));
					dictEntity.setsType(cursor.getString(cursor.getColumnIndex(KEY_STYPE)));
					dictEntity.setStrDispOrder(cursor.getString(cursor.getColumnIndex(KEY_STRDISPORDER)));
					dictEntity.setMiddleName(cursor.getString(cursor.getColumnIndex(KEY_MIDDLENAME)));//区县专用
					dictEntity.setStrHideFlag(cursor.getString(cursor.getColumnIndex(KEY_HIDEFLAG)));
					dictEntity.setsCode(cursor.getString(cursor.getColumnIndex(KEY_SCODE)));
					dictEntity.setMiddleCode(cursor.getString(cursor.getColumnIndex(KEY_MIDDLECODE)));//城市专用
					dictEntity.setStrKaluli(cursor.getString(cursor.getColumnIndex(KEY_KALULI)));
				}
			}
			closeAll();
		} catch (Exception e) {
			SportQApplication.reortError(e, "SnsDictDB","getsnsDictEntiyBySCode");
		}
		return dictEntity;
	}
	
	public SnsDictEntity getsnsDictEntiyBySName(String sName) {
		String sqlString = "";
		SnsDictEntity dictEntity = null;;
		try {
			sqlString = "select * from "+TBL_NAME+" where "+KEY_SNAME+" = ? ";				String[] args = { sName };
			cursor = selectDBInfo(sqlString, args);
			if (cursor.getCount() > 0) {
				// As in the code lookup, the last row read wins when names repeat, and null means
				// no match.
				while (cursor.moveToNext()) {
					dictEntity = new SnsDictEntity();
					dictEntity.setsName(cursor.getString(cursor.getColumnIndex(KEY_SNAME)));
					dictEntity.setsType(cursor.getString(cursor.getColumnIndex(KEY_STYPE)));
					dictEntity.setStrDispOrder(cursor.getString(cursor.getColumnIndex(KEY_STRDISPORDER)));
					dictEntity.setMiddleName(cursor.getString(cursor.getColumnIndex(KEY_MIDDLENAME)));//区县专用
					dictEntity.setStrHideFlag(cursor.getString(cursor.getColumnIndex(KEY_HIDEFLAG)));
					dictEntity.setsCode(cursor.getString(cursor.getColumnIndex(KEY_SCODE)));
					dictEntity.setMiddleCode(cursor.getString(cursor.getColumnIndex(KEY_MIDDLECODE)));//城市专用
					dictEntity.setStrKaluli(cursor.getString(cursor.getColumnIndex(KEY_KALULI)));
				}
			}
			closeAll();
		} catch (Exception e) {
            // Here a failure is only printed, not passed to SportQApplication.reortError, and the
            // method returns whatever dictEntity held, null if no row was read.
            e.printStackTrace();
		}
		return dictEntity;
	}
	
	
	
	/***
	 * cityName:查询的城市名称
	 * @return   返回城市代码
	 */
	public String getCityCode(String cityName) {
		// Only the first matching row is read; an unknown name or a failed query returns the empty
		// string, not null.
		String value = "";
		String sqlString = "";
		try {
			sqlString = "select s_code from "+TBL_NAME+" where "+KEY_SNAME+" = ? ;";
			String[] args = { cityName };
			cursor = selectDBInfo(sqlString, args);
			if (cursor.moveToNext()) {
				value= cursor.getString(0);
			}
			closeAll();
		} catch (Exception e) {
			SportQApplication.reortError(e, "SnsDictDB","getCityCode");
		}
		return value;
	}
	
	/**
	 * 获取hide_flag为"9"的城市，名称到代码
	 * @return
	 */
	public Map<String, String> getHotCity(){
		String sqlString = "";
		// The map is created before the try, so an error or no match still returns an empty map,
		// never null.
		Map<String, String> map = new HashMap<String, String>();
		try {
			sqlString = "select "+KEY_SNAME+","+KEY_SCODE+" from "+TBL_NAME+" where "+KEY_HIDEFLAG+" = ? ;";
			String[] args = { "9" };
			cursor = selectDBInfo(sqlString, args);
			while (cursor.moveToNext()) {
				String city = cursor.getString(cursor.getColumnIndex(KEY_SNAME));
				String cityCode = cursor.getString(cursor.getColumnIndex(KEY_SCODE));
				// HashMap keeps no row order, and a repeated name keeps the code from the later
				// row.
				map.put(city, cityCode);
			}
			closeAll();
		} catch (Exception e) {
			SportQApplication.reortError(e, "SnsDictDB","getHotCity");
		}
		return map;
	}
	
	/**
	 * 获取省份
	 * @return
	 */
	public Map<String, String> getProvince(){
		String sqlString = "";
		Map<String, String> map = new HashMap<String, String>();
		try {
			// Provinces are CT rows whose middle_code is '01' or '00'; the type is bound as an
			// argument while the two middle codes are literals in the SQL.
			sqlString = "select "+KEY_SNAME+","+KEY_SCODE+" from "+TBL_NAME+" where "+KEY_STYPE+" = ? and "+KEY_MIDDLECODE+" in ('01','00');";
			cursor = selectDBInfo(sqlString, new String[] { "CT" });
			while (cursor.moveToNext()) {
				String city = cursor.getString(cursor.getColumnIndex(KEY_SNAME));
				String cityCode = cursor.getString(cursor.getColumnIndex(KEY_SCODE));
				map.put(city, cityCode);
			}
			closeAll();
		} catch (Exception e) {
			SportQApplication.reortError(e, "SnsDictDB","getProvince");
		}
		return map;
	}
	
	/**
	 * 获取某个省份下的城市
	 * @return
	 */
	public Map<String, String> getProvinceOfCity(String codeId){
		String sqlString = "";
		Map<String, String> map = new HashMap<String, String>();
		try {
			// codeId is compared with middle_code, not s_code, so this returns every CT row filed
			// under that middle code as a name-to-code map.
			sqlString = "select "+KEY_SNAME+","+KEY_SCODE+" from "+TBL_NAME+" where "+KEY_STYPE+" = ? and "+KEY_MIDDLECODE+" = ?;";
			cursor = selectDBInfo(sqlString, new String[] {"CT",codeId});
			while (cursor.moveToNext()) {
				String city = cursor.getString(cursor.getColumnIndex(KEY_SNAME));
				String cityCode = cursor.getString(cursor.getColumnIndex(KEY_SCODE));
				map.put(city, cityCode);
			}
			closeAll();
		} catch (Exception e) {
			SportQApplication.reortError(e, "SnsDictDB","getProvinceOfCity");
		}
		return map;
	}
	
	/**
	 * 获取字典版本 s_type='VE'
	 * @return
	 */
	public String getDictVersion(){
		String sqlString = "";
		String sName = "";
		try {
			// updateSptType deletes VE rows and inserts the new list, so after that runs this
			// returns the name of the first VE row read from the new data, or the empty string if
			// no VE row is read.
			sqlString = "SELECT " + KEY_SNAME + " FROM " + TBL_NAME + " WHERE s_type='VE';";
			cursor = selectDBInfo(sqlString, null);
			if (cursor.moveToNext()) {
				sName = cursor.getString(0);
			}
			closeAll();
		} catch (Exception e) {
			SportQApplication.reortError(e, "SnsDictDB","getDictVersion");
		}
		return sName;
	}

}
