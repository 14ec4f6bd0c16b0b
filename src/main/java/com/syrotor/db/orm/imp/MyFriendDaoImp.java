/*
 * Manages the local friend table on top of the generated MyfriendDao. It covers inserts, lookup
 * and deletion by friend id, lists filtered by Friendtype, and fuzzy search. Two update methods
 * bypass the query builder and run raw SQL through db, so FriendEntity objects that are already
 * loaded are not refreshed by them. Both updates swallow their exceptions, so callers get no
 * signal when an update fails.
 */
package com.syrotor.db.orm.imp;

import com.syrotor.db.orm.dao.MyfriendDao;
import com.syrotor.db.orm.util.DaoSession;
import com.syrotor.model.entity.FriendEntity;
import com.syrotor.utils.DateUtils;

import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.query.DeleteQuery;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;

public class MyFriendDaoImp extends MyfriendDao {

    public MyFriendDaoImp(DaoConfig config) {
        super(config);
    }

    public MyFriendDaoImp(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public void insertsnsDict(ArrayList<FriendEntity> list) {
        // The true argument is greenDAO's setPrimaryKey flag: every inserted entity gets its
        // generated row key written back. The whole batch runs in one transaction.
        insertInTx(list, true);
    }

    public void setFriendEntity(FriendEntity friendEntity) {
        insert(friendEntity);
    }

    public FriendEntity getFriById(String strId) {
        QueryBuilder<FriendEntity> qb = queryBuilder();
        // A friend id can match several rows; sorting Strangerflag descending picks the row with
        // the highest flag. The sort compares the column's stored values, so for text "2" sorts
        // before "1".
        qb.where(Properties.FriendId.eq(strId)).orderDesc(Properties.Strangerflag);
        ArrayList<FriendEntity> users = (ArrayList<FriendEntity>) qb.list();
        if (users != null && users.size() > 0) {
            return users.get(0);
        }
        // Returns null, not an exception, when no row has this friend id.
        return null;
    }

    public void delFriById(String strId) {

        QueryBuilder<FriendEntity> qb = queryBuilder();
        DeleteQuery<FriendEntity> bd = qb.where(
                Properties.FriendId.eq(strId)).buildDelete();
        // Deletes every row for this friend id, whatever its Friendtype or Strangerflag.
        bd.executeDeleteWithoutDetachingEntities();

    }

    public ArrayList<FriendEntity> getFriendList01(String type) {

        QueryBuilder<FriendEntity> qb = queryBuilder();
        // Type "2" applies no ordering, so rows come back in whatever order the database returns.
        // Every other type is sorted with the latest ConcernTime first.
        if ("2".equals(type)) {
            qb.where(Properties.Friendtype.eq(type));
        } else {
            qb.where(Properties.Friendtype.eq(type)).orderDesc(
                    Properties.ConcernTime);
        }
        ArrayList<FriendEntity> users = (ArrayList<FriendEntity>) qb.list();

        return users;
    }

    public void delFriWithStrangerflag01(String strangerflag) {
        QueryBuilder<FriendEntity> qb = queryBuilder();
        // Despite the parameter name, the filter is on the Friendtype column: every row whose
        // Friendtype equals the argument is removed.
        DeleteQuery<FriendEntity> bd = qb.where(
                Properties.Friendtype.eq(strangerflag)).buildDelete();
        bd.executeDeleteWithoutDetachingEntities();
    }

    public void updateSptFriStatus(String strStatus, String strFriId,
            String strFirType) {
        try {
            StringBuffer strBuf = new StringBuffer();
            strBuf.append("UPDATE ").append(" MYFRIEND ").append(" SET ")
                    .append(" FRIENDTYPE ").append(" = ").append(" ? ,")
                    .append(" STRANGERFLAG ").append(" = ").append(" ? ")
                    .append(" WHERE ").append(" FRIEND_ID ").append(" = ")
                    .append(" ? ").append(" AND ").append(" FRIENDTYPE ")
                    .append(" = ").append(" ? ");

            // Binding order follows the placeholders: the new status goes into both FRIENDTYPE and
            // STRANGERFLAG, and the row is matched on friend id and its current FRIENDTYPE. For
            // example, ("1", "u7", "2") turns u7's type-2 row into type 1 with flag 1.
            Object[] obj = { strStatus, strStatus, strFriId, strFirType };
            db.execSQL(strBuf.toString(), obj);
        } catch (Exception e) {
            // The failure is only printed; the caller cannot tell whether any row changed.
            e.printStackTrace();
        }
    }

    public void updateRelation(String strFrindId, String strOldFlag,
            String strNewFlag) {
        try {
            // Changes the flag only where the row still has strOldFlag. If the flag has already
            // moved on, zero rows match and nothing is updated. The lowercase table name still
            // matches, because SQLite table names are case-insensitive.
            String sqlCretMainInfo = "UPDATE myfriend SET " + Properties.Strangerflag.columnName + "=? , "
                    + Properties.ConcernTime.columnName + " = ? WHERE " + Properties.FriendId.columnName + "= ? AND "
                    + Properties.Strangerflag.columnName + "=?;";
            db.execSQL(
                    sqlCretMainInfo,
                    new String[] { strNewFlag, DateUtils.getSystemDateToString(),
                            strFrindId, strOldFlag });
        } catch (Exception e) {
        }
    }

    public ArrayList<FriendEntity> searchFriends(String searchKey) {
        ArrayList<FriendEntity> users;
        QueryBuilder<FriendEntity> qb = queryBuilder();
        // searchKey is wrapped as %key% for LIKE, so any % or _ it contains acts as a wildcard. A
        // null key becomes the literal text "%null%".
        qb.where(Properties.Friendtype.eq("2")).where(
                Properties.Spy.like("%" + searchKey + "%")).orderDesc(
                Properties.Id);
        ArrayList<FriendEntity> hostUsers = (ArrayList<FriendEntity>) qb.list();
        // The name search runs only when the Spy search returned an empty list. If list() returned
        // null, the else branch runs and the method returns an empty list.
        if (hostUsers != null && hostUsers.size() == 0) {
            QueryBuilder<FriendEntity> qb1 = queryBuilder();
            qb1.where(Properties.Friendtype.eq("2")).where(
                    Properties.FriendName.like("%" + searchKey + "%"))
                    .orderDesc(Properties.Id);
            ArrayList<FriendEntity> ghostUsers = (ArrayList<FriendEntity>) qb1
                    .list();
            users = new ArrayList<FriendEntity>();
            ArrayList<String> strIds = new ArrayList<String>();
            if (ghostUsers != null && ghostUsers.size() > 0) {
                for (FriendEntity flirn : ghostUsers) {
                    // Keeps the first row seen for each friend id. Because of the descending Id
                    // order, that is the newest row. For example, ids 5 (friend A), 3 (friend A)
                    // and 2 (friend B) give [5, 2].
                    if (!strIds.contains(flirn.getFriendId())) {
                        strIds.add(flirn.getFriendId());
                        // Sets the flag on the returned objects in memory only; nothing is written
                        // back to the table.
                        flirn.setStrangerflag("2");
                        users.add(flirn);
                    }
                }
            }
        } else {
            users = new ArrayList<FriendEntity>();
            ArrayList<String> strIds = new ArrayList<String>();
            if (hostUsers != null && hostUsers.size() > 0) {
                for (FriendEntity username : hostUsers) {
                    if (!strIds.contains(username.getFriendId())) {
                        strIds.add(username.getFriendId());
                        username.setStrangerflag("2");
                        users.add(username);
                    }
                }
            }
        }
        return users;
    }

    public void deleteAllFriends() {
        // Clears the entire friend table, regardless of friend type.
        deleteAll();
    }
}
