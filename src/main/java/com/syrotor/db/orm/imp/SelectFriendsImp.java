/*
 * Holds the list of selected contacts, keyed in practice by friend id. Each insert first deletes
 * any row with the same friend id, so re-adding a contact replaces it instead of duplicating it.
 * Contacts are read back ordered by NumFlag.
 */
package com.syrotor.db.orm.imp;

import com.syrotor.db.orm.dao.SelectFriendDao;
import com.syrotor.db.orm.util.DaoSession;
import com.syrotor.model.entity.FriendEntity;

import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.query.DeleteQuery;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;

public class SelectFriendsImp extends SelectFriendDao {

	public SelectFriendsImp(DaoConfig config) {
		super(config);
	}

	public SelectFriendsImp(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	// 批量插入联系人
	public void insertFriendEntityList(ArrayList<FriendEntity> datas) {
		// Each contact gets its own delete and insert with no surrounding transaction. If the loop
		// fails part-way, contacts already processed stay written. A list holding the same friend
		// id twice ends up keeping only the later entry.
		for(FriendEntity friendEntity : datas){
			deleteByFriendId(friendEntity.getFriendId());
			insert(friendEntity);
		}
	}

	// 插入指定联系人
	public void insertFriendEntity(FriendEntity entity) {
		deleteByFriendId(entity.getFriendId());
		insert(entity);
	}

	// 查找所有联系人
	public  ArrayList<FriendEntity> getFriends() {
		QueryBuilder<FriendEntity> qb = queryBuilder();
		// Largest NumFlag first; rows sharing a NumFlag come back in whatever order the database
		// returns.
		qb.orderDesc(Properties.NumFlag);
		return (ArrayList<FriendEntity>) qb.list();
	}

	/**
	 * Empties the whole selected-contacts table.
	 */
	public void deleteFriend() {
		deleteAll();
	}
	public void deleteByFriendId(String strUserId) {
		QueryBuilder<FriendEntity> qb = this.queryBuilder();
		DeleteQuery<FriendEntity> bd = qb.where(
				Properties.FriendId.eq(strUserId)).buildDelete();
		// Deletes every row with this friend id; it runs silently when none exist.
		bd.executeDeleteWithoutDetachingEntities();
	}

}
