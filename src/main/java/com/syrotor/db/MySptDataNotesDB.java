/*
 * Persists sport data records in table table01 and reads them back through the insert, select, SQL
 * execution and closeAll helpers inherited from BaseDB5. Each SportDataRecordEntity becomes one
 * row whose seventeen columns hold its string fields, except that column15 takes a flag supplied
 * by the caller. Reads return distinct rows ordered by column01. Deletion works either by one
 * column01 value or over the whole table. Both the insert and the read end by calling the
 * inherited closeAll when they succeed.
 */
package com.syrotor.db;

import android.content.ContentValues;
import android.content.Context;

import com.syrotor.activitys.SportQApplication;
import com.syrotor.model.entity.SportDataRecordEntity;

import java.util.ArrayList;

/**  我的运动数据  */
public class MySptDataNotesDB extends BaseDB5{

	private static final String COLUMN01 = "column01";// 历史主键id
	// 关注:1 推荐:2     1.我关注的红人记录 2.推荐的名人堂记录
	private static final String COLUMN02 = "column02";
	private static final String COLUMN03 = "column03";// 运动id/自定义运动id
	private static final String COLUMN04 = "column04";// 计划开始时间yyyyMMdd
	private static final String COLUMN05 = "column05";// 总距离
	private static final String COLUMN06 = "column06";// 第几天
	private static final String COLUMN07 = "column07";// 计划ID
	private static final String COLUMN08 = "column08";// 计划标题
	private static final String COLUMN09 = "column09";// 总天数
	private static final String COLUMN10 = "column10";// 状态 p:计划中 r:进行中 s:计划结束
	private static final String COLUMN11 = "column11";// 运动类型 00:普通 01:自定义
	private static final String COLUMN12 = "column12";// 总时间
	private static final String COLUMN13 = "column13";// 总卡路里
	private static final String COLUMN14 = "column14";// 最后一天 0:否，1:是
	private static final String COLUMN15 = "column15";// 有无数据 0:否，1:是
	private static final String COLUMN16 = "column16";// 月
	private static final String COLUMN17 = "column17";// 日

	/**
	 * Every statement in this class targets this table, and column01 is the key used for ordering
	 * and for single-row deletion.
	 */
	public static final String TBL_NAME = "table01";

	public MySptDataNotesDB(Context context) {
		super(context);
	}

	/**
	 * 插入记录
	 */
	@SuppressWarnings("static-access")
	public long insertSptDataInfo(ArrayList<SportDataRecordEntity> entities,
			String hasN) {
		// Stays -2 only when an exception is thrown before insertDBInfo returns; otherwise the
		// method returns whatever insertDBInfo reports for the batch.
		long i = -2;
		try {
			// All rows are collected first and handed to insertDBInfo as one batch, so an
			// exception while building any entity's values means no row from this call is
			// inserted.
			ArrayList<ContentValues> contentValueList = new ArrayList<ContentValues>();
			for (SportDataRecordEntity entity : entities) {
				ContentValues initialValues = new ContentValues();
				initialValues.put(COLUMN01, entity.getStrHisId());
				initialValues.put(COLUMN02, entity.getStrDist());
				initialValues.put(COLUMN03, entity.getSDaySptId());
				initialValues.put(COLUMN04, entity.getStrDate());
				initialValues.put(COLUMN05, entity.getStrDistance());
				initialValues.put(COLUMN06, entity.getStrNoday());
				initialValues.put(COLUMN07, entity.getStrPId());
				initialValues.put(COLUMN08, entity.getStrPlanTitle());
				initialValues.put(COLUMN09, entity.getSrTtlDay());
				initialValues.put(COLUMN10, entity.getStrStat());
				initialValues.put(COLUMN11, entity.getStrSptTp());
				initialValues.put(COLUMN12, entity.getStrSptCst());
				initialValues.put(COLUMN13, entity.getStrSptCal());
				initialValues.put(COLUMN14, entity.getStrLast());
				// column15 gets the same hasN value for every entity in the batch, not a value
				// taken from each record.
				initialValues.put(COLUMN15, hasN);
				initialValues.put(COLUMN16, entity.getStrMonth());
				initialValues.put(COLUMN17, entity.getStrDay());

				contentValueList.add(initialValues);
			}
			i = this.insertDBInfo(contentValueList, TBL_NAME);
			this.closeAll();
		} catch (Exception e) {
			SportQApplication.reortError(e, "CommentDB", "insertCmtInfo");
		}
		return i;
	}

	/**
	 * 查询我的运动数据
	 * 
	 * @return
	 */
	public ArrayList<SportDataRecordEntity> getDataInfo() {
		ArrayList<SportDataRecordEntity> entityList = new ArrayList<SportDataRecordEntity>();
		try {
			// distinct means rows that are identical in every stored column come back only once,
			// and the result is sorted by column01.
			String sqlString = "select distinct * from " + TBL_NAME
					+ " order by column01";
			// The query has no placeholders, so an empty argument array is passed.
			String[] ss = {};
			// cursor is the inherited field, not a local, and the null check below makes a missing
			// cursor yield an empty list.
			cursor = this.selectDBInfo(sqlString, ss);
			if ((cursor != null) && (cursor.getCount() > 0)) {
				while (cursor.moveToNext()) {
					SportDataRecordEntity entity = new SportDataRecordEntity();
					entity.setStrHisId(cursor.getString(cursor
							.getColumnIndex(COLUMN01)));// 历史主键id
					entity.setStrDist(cursor.getString(cursor
							.getColumnIndex(COLUMN02)));// 关注:1 推荐:2 1.我关注的红人记录
														// 2.推荐的名人堂记录
					entity.setSDaySptId(cursor.getString(cursor
							.getColumnIndex(COLUMN03)));// 运动id/自定义运动id
					entity.setStrDate(cursor.getString(cursor
							.getColumnIndex(COLUMN04)));// 计划开始时间yyyyMMdd
					entity.setStrDistance(cursor.getString(cursor
							.getColumnIndex(COLUMN05)));// 总距离
					entity.setStrNoday(cursor.getString(cursor
							.getColumnIndex(COLUMN06)));// 第几天
					entity.setStrPId(cursor.getString(cursor
							.getColumnIndex(COLUMN07)));// 计划ID
					entity.setStrPlanTitle(cursor.getString(cursor
							.getColumnIndex(COLUMN08)));// 计划标题
					entity.setStrTtlDay(cursor.getString(cursor
							.getColumnIndex(COLUMN09)));// 总天数

					entity.setStrStat(cursor.getString(cursor
							.getColumnIndex(COLUMN10)));// 状态 p:计划中 r:进行中
														// s:计划结束
					entity.setStrSptTp(cursor.getString(cursor
							.getColumnIndex(COLUMN11)));// 运动类型 00:普通 01:自定义
					entity.setStrSptCst(cursor.getString(cursor
							.getColumnIndex(COLUMN12)));// 总时间
					entity.setStrSptCal(cursor.getString(cursor
							.getColumnIndex(COLUMN13)));// 总卡路里
					entity.setStrLast(cursor.getString(cursor
							.getColumnIndex(COLUMN14)));// 最后一天 0:否，1:是
					// column15 is not read here, so the hasN flag written at insert never reaches
					// the returned entities.
					entity.setStrMonth(cursor.getString(cursor
							.getColumnIndex(COLUMN16)));// 月
					entity.setStrDay(cursor.getString(cursor
							.getColumnIndex(COLUMN17)));// 日

					entityList.add(entity);
				}
			}

			this.closeAll();
		} catch (Exception e) {
			e.printStackTrace();
			// Clearing on failure means callers get either every row or an empty list, never the
			// partial set read before the error.
			entityList.clear();
			SportQApplication.reortError(e, "MySptDataNotesDB", "getDataInfo");
		}
		return entityList;
	}

	/**
	 * 删除
	 */
	public void deleteOne(String msgid) {
		// Matches on column01, the history id. The id is spliced into the statement unquoted, so
		// it has to be a bare numeric literal for the comparison to work as intended.
		String sql = "delete from " + TBL_NAME + " where " + COLUMN01 + "="
				+ msgid;
		this.execSql(sql);
	}

	/**
	 * 删除全部记录
	 */
	public void deleteAll() {
		// There is no WHERE clause, so every stored record is removed.
		String sql = "delete from " + TBL_NAME;
		this.execSql(sql);
	}

	public void updateNewNumbers(String num, String praise, String msgid,
			String userid) {
		String sql = "update " + TBL_NAME + " set lknum=" + num + " , praise="
				+ praise;
		sql += " where msgid=" + msgid;
		sql += " and userid=" + userid;
		this.execSql(sql);
	}

}
