/*
 * Adds to the generated SportInfoDao: reading all rows, inserting one entity, and finding or
 * deleting rows by SptInfoId through greenDAO query builders.
 */
package com.syrotor.db.orm.imp;

import com.syrotor.db.orm.dao.SportInfoDao;
import com.syrotor.db.orm.util.DaoSession;
import com.syrotor.model.entity.MainPgDateEntity;

import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.query.DeleteQuery;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;

public class SportInfoDaoImp extends SportInfoDao {

	public SportInfoDaoImp(DaoConfig config) {
		super(config);
	}

	public SportInfoDaoImp(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	public ArrayList<MainPgDateEntity> getSportInfo() {
		QueryBuilder<MainPgDateEntity> qb = queryBuilder();
		// The cast throws ClassCastException if list() ever returns a List type other than
		// ArrayList.
		return (ArrayList<MainPgDateEntity>) qb.list();
	}
	
	public void insertSportInfo(MainPgDateEntity data) {
		insert(data);
	}
	
	public MainPgDateEntity getSportInfoByMsgId(String strMsgId) {
        MainPgDateEntity mainEntity = null;
        QueryBuilder<MainPgDateEntity> qb = queryBuilder();
        qb.where(Properties.SptInfoId.eq(strMsgId));
        ArrayList<MainPgDateEntity> mainList = (ArrayList<MainPgDateEntity>) qb.list();
        // When two or more rows share the id, the first listed row is returned; with one or zero
        // matches, unique() returns that row or null.
        if(mainList != null && mainList.size() > 1){
            mainEntity = mainList.get(0);
        }else{
            mainEntity =  qb.unique();
        }
		return mainEntity;
	}

	public void delSptInfoById(String sptid) {
		DeleteQuery<MainPgDateEntity> delQuery = queryBuilder()
				.where(Properties.SptInfoId.eq(sptid)).buildDelete();
		// Matching rows are deleted without detaching them from the session's identity scope, so
		// cached instances of deleted rows can stay in memory.
		delQuery.executeDeleteWithoutDetachingEntities();
	}

	
}
