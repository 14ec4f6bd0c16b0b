/*
 * Stores search site entries, which can be added singly or in batches, listed newest first by
 * insert time, and removed either all together or by site name. Inserts do not check for
 * duplicates, so the same site name can appear in more than one row.
 */
package com.syrotor.db.orm.imp;

import com.syrotor.db.orm.dao.SearchSiteDao;
import com.syrotor.db.orm.entity.SearchSite;
import com.syrotor.db.orm.util.DaoSession;

import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.query.DeleteQuery;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;

public class SearchSiteImp extends SearchSiteDao {

	public SearchSiteImp(DaoConfig config) {
		super(config);
	}

	public SearchSiteImp(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	//插入单个地址
	public void insertSearchTopic(SearchSite searchSiteEntity) {
		insert(searchSiteEntity);
	}

	//一次性添加多个地址
	public void insertSearchTopics(ArrayList<SearchSite> searchSiteEntities) {
		// The batch goes in through one transaction, so a failure part-way leaves none of the list
		// inserted.
		insertInTx(searchSiteEntities);
	}

	//获取所有的地址
	public ArrayList<SearchSite> getSearchSite() {
		QueryBuilder<SearchSite> qb = this.queryBuilder();
		// Sorts by InsertSiteTime descending, so the most recently inserted sites come first,
		// given that the caller fills that field.
		qb.orderDesc(Properties.InsertSiteTime);
		return (ArrayList<SearchSite>) qb.list();
	}

	//删除所有的地址
	public void deleteAllSite() {
		deleteAll();
	}
	
	//根据地址名称删除该地址
	public void delSptInfoBySiteName(String strSiteName) {
		QueryBuilder<SearchSite> qb = this.queryBuilder();
		// Deletes every row with this exact site name, including duplicates left by repeated
		// inserts.
		DeleteQuery<SearchSite> bd = qb.where(Properties.SiteName.eq(strSiteName)).buildDelete();
		bd.executeDeleteWithoutDetachingEntities();
	}

}
