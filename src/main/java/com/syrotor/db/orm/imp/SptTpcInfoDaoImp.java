/*
 * Stores topic entries linked to a message id in the SPtId column. Topics are written in batches
 * after older rows are cleared, and read back by message id or by title.
 */
package com.syrotor.db.orm.imp;

import com.syrotor.db.orm.dao.SptTpcInfoDao;
import com.syrotor.db.orm.util.DaoSession;
import com.syrotor.model.entity.TopicEntity;

import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.query.DeleteQuery;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;

public class SptTpcInfoDaoImp extends SptTpcInfoDao {

	public SptTpcInfoDaoImp(DaoConfig config) {
		super(config);
	}

	public SptTpcInfoDaoImp(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}
	
	//一次性提交多个话题
	public void insertSptTpcInfoEntities(ArrayList<TopicEntity> tEntitys) {
        for (TopicEntity bean : tEntitys) {
            // The value removed is each entity's TpcLbl, matched against the SPtId column. These
            // deletes run one by one before, and outside, the insert transaction.
            delSptInfoById(bean.getTpcLbl());
		}
		// All entities are inserted in one transaction after the deletes finish.
		insertInTx(tEntitys);
	}

	//根据消息的ID删除话题
	public void delSptInfoById(String strID) {
		QueryBuilder<TopicEntity> qb = this.queryBuilder();
		DeleteQuery<TopicEntity> bd = qb.where(Properties.SPtId.eq(strID))
				.buildDelete();
		// Removes every topic row whose SPtId equals strID.
		bd.executeDeleteWithoutDetachingEntities();
	}

	//根据消息的ID获取话题列表
	public ArrayList<TopicEntity> getSptTpcInfoByMsgId(String sptid) {
		QueryBuilder<TopicEntity> qb = this.queryBuilder();
		qb.where(Properties.SPtId.eq(sptid));
		// Returns all topics for the message, in the database's order, or an empty list when there
		// are none.
		return (ArrayList<TopicEntity>) qb.list();
	}

	//根据话题标签获取对应的话题信息
	public TopicEntity getSptTpcInfoByTpclbl(String tpclbl) {
		QueryBuilder<TopicEntity> qb = this.queryBuilder();
		qb.where(Properties.STpTitle.eq(tpclbl));
		ArrayList<TopicEntity> le = (ArrayList<TopicEntity>) qb.list();
		// With two or more title matches, the first row of the list is returned instead of calling
		// unique(), which would not accept more than one result.
		if(le != null && le.size() > 1){
			return le.get(0);
		}
		// Reached with zero or one match; this runs the query a second time and yields the single
		// row or null.
		return qb.unique();
	}

}
