/*
 * Extends the generated ChatmsgDao with two helpers: one removes every chat message row with
 * deleteAll, and the other returns every row through an unfiltered query builder.
 */
package com.syrotor.db.orm.imp;

import com.syrotor.db.orm.dao.ChatmsgDao;
import com.syrotor.db.orm.entity.Chatmsg;
import com.syrotor.db.orm.util.DaoSession;

import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

public class ChatmsgDaoImp extends ChatmsgDao {

	public ChatmsgDaoImp(DaoConfig config) {
		super(config);
	}

	public ChatmsgDaoImp(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	public void clearCityInfo() {
		deleteAll();
	}


	public List<Chatmsg> getIphRegionList(int cityID) {
		QueryBuilder<Chatmsg> qb = queryBuilder();
		return qb.list();
	}

}
