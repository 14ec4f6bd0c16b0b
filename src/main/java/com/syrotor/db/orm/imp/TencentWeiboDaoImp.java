/*
 * Wraps greenDAO calls on the table behind TencentWeiboDao, whose entity type in this code is
 * SinaWeibo: delete every row, read every row into an ArrayList, or insert a list of rows.
 */
package com.syrotor.db.orm.imp;

import com.syrotor.db.orm.dao.TencentWeiboDao;
import com.syrotor.db.orm.entity.SinaWeibo;

import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;

public class TencentWeiboDaoImp extends TencentWeiboDao {
	public TencentWeiboDaoImp(DaoConfig config) {
		super(config);
	}

	public TencentWeiboDaoImp(DaoConfig config, AbstractDaoSession daoSession) {
		super(config, daoSession);
	}

	public void deleteTencent(){
		deleteAll();
	}

	public ArrayList<SinaWeibo> getTententFri() {
		QueryBuilder<SinaWeibo> qb = queryBuilder();
		// The cast succeeds only if list() returns an ArrayList at runtime; any other List type
		// would throw ClassCastException here.
		return (ArrayList<SinaWeibo>) qb.list();
	}

	public void insertTencent(ArrayList<SinaWeibo> tencentWeibo) {
		// insertInTx writes the whole list inside one transaction.
		insertInTx(tencentWeibo);
	}

}
