/*
 * Extends the generated comment DAO with two operations on stored CmtEntity rows: reading them
 * all, and deleting those with a given comment time. Both build queries through greenDAO's
 * QueryBuilder, using the Properties columns of the parent DAO.
 */
package com.syrotor.db.orm.imp;

import com.syrotor.db.orm.dao.CmtFailDao;
import com.syrotor.db.orm.util.DaoSession;
import com.syrotor.model.entity.CmtEntity;

import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.query.DeleteQuery;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;

public class CmtFailDaoImp extends CmtFailDao {

	public CmtFailDaoImp(DaoConfig config) {
		super(config);
	}

	public CmtFailDaoImp(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}
	// query all failed comments
	public ArrayList<CmtEntity> getEntities() {
		QueryBuilder<CmtEntity> qb = queryBuilder();
		// The cast requires list() to return an ArrayList at runtime; any other List type would
		// raise ClassCastException.
		return (ArrayList<CmtEntity>) qb.list();
	}
	public void deleteByCmtTime(String strTime) {
		QueryBuilder<CmtEntity> qb = queryBuilder();
		DeleteQuery<CmtEntity> bd = qb.where(
				Properties.CmtTime.eq(strTime)).buildDelete();
		// Removes every row whose CmtTime equals strTime. Already-loaded CmtEntity objects stay in
		// the DAO's identity scope and are not detached.
		bd.executeDeleteWithoutDetachingEntities();
	}

}
