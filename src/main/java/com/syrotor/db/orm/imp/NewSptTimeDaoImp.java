/*
 * Stores one MainEntity per URL, used to look up an update time by web API name. addSptTime keeps
 * the table to one row per URL by deleting before inserting, and getMainInfoByUrl relies on that
 * when it asks for a unique result.
 */
package com.syrotor.db.orm.imp;

import com.syrotor.db.orm.dao.NewSptTimeDao;
import com.syrotor.db.orm.util.DaoSession;
import com.syrotor.model.entity.MainEntity;

import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.query.DeleteQuery;
import de.greenrobot.dao.query.QueryBuilder;

public class NewSptTimeDaoImp extends NewSptTimeDao {

	public NewSptTimeDaoImp(DaoConfig config) {
		super(config);
	}

	public NewSptTimeDaoImp(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	public void addSptTime(MainEntity mainEntity) {
		// Clearing existing rows for the URL first makes this a replace. Without it,
		// getMainInfoByUrl could find several rows for the URL and unique() would fail.
		delSptInfoByUrl(mainEntity.getStrUrl());
		this.insert(mainEntity);
	}

	
	//根据url匹配查找更新时间
	public MainEntity getMainInfoByUrl(String webApiName) {
		QueryBuilder<MainEntity> qb = this.queryBuilder();
		qb.where(Properties.StrUrl.eq(webApiName));
		MainEntity le = null;
		// Counting first means a missing URL returns null, at the cost of a second query when a
		// row does exist.
		if(qb.count()>0){
			le = qb.unique();
		}
		return le;
	}
	
	//根据Url删除该信息
	public void delSptInfoByUrl(String webApiName) {
		QueryBuilder<MainEntity> qb = this.queryBuilder();
		DeleteQuery<MainEntity> bd = qb.where(Properties.StrUrl.eq(webApiName))
				.buildDelete();
		// Removes every row with this URL; any loaded entities stay in the identity scope.
		bd.executeDeleteWithoutDetachingEntities();
	}

}
