/*
 * Keeps at most one saved comment draft per SptCmtId by deleting before inserting, and reads it
 * back by the same id.
 */
package com.syrotor.db.orm.imp;

import com.syrotor.db.orm.dao.SavaCmtTextDao;
import com.syrotor.db.orm.entity.SavaCmtText;
import com.syrotor.db.orm.util.DaoSession;

import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.query.DeleteQuery;
import de.greenrobot.dao.query.QueryBuilder;

public class SavaCmtTextDaoImp extends SavaCmtTextDao {

	public SavaCmtTextDaoImp(DaoConfig config) {
		super(config);
	}

	public SavaCmtTextDaoImp(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}
	//保存编辑的评论信息
	public void insertSavaCmtText(SavaCmtText tEntity) {
		// 先删除以前的再新增
		getDeleteBySptCmtId(tEntity.getSptCmtId());
		// Runs after the delete, so a failed insert leaves no draft at all for that id. The two
		// steps are not wrapped in one transaction.
		insert(tEntity);
	}

	/**
	 * Despite the get prefix, this deletes every draft row for the id and returns nothing.
	 */
	public void getDeleteBySptCmtId(String strSptCmtId) {
		QueryBuilder<SavaCmtText> qb = this.queryBuilder();
		DeleteQuery<SavaCmtText> bd = qb.where(
				Properties.SptCmtId.eq(strSptCmtId)).buildDelete();
		bd.executeDeleteWithoutDetachingEntities();
	}

	//根据不同的评论ID获取对应的编辑评论信息
	public SavaCmtText getDataBySptCmtId(String strSptCmtId) {
		QueryBuilder<SavaCmtText> qb = this.queryBuilder();
		qb.where(Properties.SptCmtId.eq(strSptCmtId));
		// unique() yields null when no draft exists. It expects at most one row per id, which
		// insertSavaCmtText maintains.
		return qb.unique();
	}

	//一次性删除所有的评论列表
	public void deleteAllData() {
		// Clears all saved drafts at once.
		deleteAll();
	}

}
