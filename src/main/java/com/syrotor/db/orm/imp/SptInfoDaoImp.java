/*
 * Extends the generated SptInfoDao with list inserts, filtered reads and deletes over
 * MainPgDateEntity rows. DataFlg divides the rows into two groups. Rows where it is null (and
 * SptInfoId is not "-1") form the main list; rows where it is "1" are read by getHostEventInfo and
 * removed by deleteCityInfo. The like update writes raw SQL through db instead of going through
 * the entity API.
 */
package com.syrotor.db.orm.imp;

import com.syrotor.activitys.SportQApplication;
import com.syrotor.db.orm.dao.SptInfoDao;
import com.syrotor.db.orm.util.DaoSession;
import com.syrotor.model.entity.MainPgDateEntity;

import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.query.DeleteQuery;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;

public class SptInfoDaoImp extends SptInfoDao {

	public SptInfoDaoImp(DaoConfig config) {
		super(config);
	}

	public SptInfoDaoImp(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}
	
	public void insertMainPgDateEntityList(ArrayList<MainPgDateEntity> mainDataEntity) {
		insertInTx(mainDataEntity);
	}
	
	public void insertMainPgDateEntity(MainPgDateEntity mainDataEntity) {
		insert(mainDataEntity);
	}

	public ArrayList<MainPgDateEntity> getMainInfo() {
		QueryBuilder<MainPgDateEntity> qb = queryBuilder();
		// Both conditions must hold, so a row whose SptInfoId is "-1" is left out even when its
		// DataFlg is null.
		qb.where(Properties.DataFlg.isNull(),Properties.SptInfoId.notEq("-1"));
		return (ArrayList<MainPgDateEntity>) qb.list();
	}

    public ArrayList<MainPgDateEntity> getHostEventInfo() {
        QueryBuilder<MainPgDateEntity> qb = queryBuilder();
        qb.where(Properties.DataFlg.eq("1"));
        return (ArrayList<MainPgDateEntity>) qb.list();
    }
	public void deleteCityInfo() {
		DeleteQuery<MainPgDateEntity> qb = queryBuilder().where(Properties.DataFlg.eq("1")).buildDelete();
		qb.executeDeleteWithoutDetachingEntities();
	}
	
	
	public void updateLuadFlg(int count, String strSptId, boolean flg) {
		StringBuffer sbSql = new StringBuffer();
		try {
			sbSql.append("UPDATE ");
			sbSql.append("SPT_INFO");
			sbSql.append(" SET ");
			sbSql.append("LIKE_COUNT");
			sbSql.append(" = ");
			sbSql.append(" ? ,");

			sbSql.append("LIKE_FLAG");
			sbSql.append(" = ");
			// The flag is written into the SQL as a literal 1 or 0, while the count and the id are
			// bound; updateLuadFlg(5, "a", true) runs "... LIKE_COUNT = ? ,LIKE_FLAG = 1 WHERE
			// SPT_INFO_ID = ?" with the values {5, "a"}.
			if (flg) {
				sbSql.append("1");
			} else {
				sbSql.append("0");
			}
			sbSql.append(" WHERE ");
			sbSql.append("SPT_INFO_ID");
			sbSql.append(" = ");
			sbSql.append(" ? ");
			Object[] bindArgs = new Object[] { count, strSptId };
			// This runs directly on the database, so entity instances already loaded into the
			// session keep their old like values.
			db.execSQL(sbSql.toString(), bindArgs);

		} catch (Exception e) {
			// The error report includes the SQL text built so far, which shows which part failed.
			SportQApplication.reortError(e, "SptInfoDaoImp", "updateLuadFlg:"
					+sbSql.toString());
		}
	}

	public void delSptInfoById(String chat_msg_id) {
		DeleteQuery<MainPgDateEntity> delQuery = queryBuilder()
				.where(Properties.SptInfoId.eq(chat_msg_id)).buildDelete();
		delQuery.executeDeleteWithoutDetachingEntities();
	}

	public MainPgDateEntity getMainInfoByMsgId(String msgId) {
		MainPgDateEntity maineity = null;
		QueryBuilder<MainPgDateEntity> qb = queryBuilder();
		qb.where(Properties.SptInfoId.eq(msgId));

		// Counting first makes a missing id return null; unique() would throw if more than one row
		// matched.
		if (qb.count() > 0) {
			maineity = qb.unique();
		}
		return maineity;
	}

	public void deleteAllSptInfo() {
		this.deleteAll();
	}




}
