/*
 * Stores search topics that can be added singly or in batches, listed newest first by insert time,
 * and removed either all together or by topic name. Inserts do not check whether a topic already
 * exists, so the same name can be stored in more than one row.
 */
package com.syrotor.db.orm.imp;

import com.syrotor.db.orm.dao.SearchTopicDao;
import com.syrotor.db.orm.entity.SearchTopic;
import com.syrotor.db.orm.util.DaoSession;

import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.query.DeleteQuery;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;

public class SearchTopicImp extends SearchTopicDao {

	public SearchTopicImp(DaoConfig config) {
		super(config);
	}

	public SearchTopicImp(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	//插入单个热门话题
	public void insertSearchTopic(SearchTopic searchTopicEntity) {
		insert(searchTopicEntity);
	}

	//一次性插入多条话题
	public void insertSearchTopics(ArrayList<SearchTopic> searchTopicEntities) {
		// All topics in the list are inserted in one transaction: either all are stored or none
		// are.
		insertInTx(searchTopicEntities);
	}

	//获取所有的话题列表
	public ArrayList<SearchTopic> getSearchTopic() {
		QueryBuilder<SearchTopic> qb = this.queryBuilder();
		// InsertTime descending puts the latest inserted topics first; rows whose InsertTime is
		// unset sort according to the database's ordering for nulls.
		qb.orderDesc(Properties.InsertTime);
		return (ArrayList<SearchTopic>) qb.list();
	}

	/**
	 * Removes every stored topic at once.
	 */
	public void deleteAllTop() {
		deleteAll();
	}
	
	//根据话题的名称删除单个热门话题
	public void delSptInfoBySName(String strTName) {
		QueryBuilder<SearchTopic> qb = this.queryBuilder();
		// Removes all rows whose SName equals the argument, not just the first.
		DeleteQuery<SearchTopic> bd = qb.where(Properties.SName.eq(strTName)).buildDelete();
		bd.executeDeleteWithoutDetachingEntities();
	}

}
