/*
 * Stores and edits third-party info rows, each keyed by the pair of a spt info id and a
 * device-type flag. Inserts skip a pair that is already stored. Reads filter by device type and,
 * in some methods, by a delete flag or sync flag of "0". One method deletes every row for a device
 * type. The flag update uses raw parameterised SQL on the DAO's db field rather than the query
 * builder, so the flag columns are named in the SQL strings.
 */
package com.syrotor.db.orm.imp;

import android.database.sqlite.SQLiteDatabase;

import com.blueware.agent.android.instrumentation.SQLiteInstrumentation;
import com.syrotor.db.orm.dao.TripartiteInfoDao;
import com.syrotor.db.orm.entity.TripartiteInfo;
import com.syrotor.db.orm.util.DaoSession;
import com.syrotor.utils.StringUtils;

import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.query.DeleteQuery;
import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;

public class TripartiteInfoDaoImp extends TripartiteInfoDao {
	public TripartiteInfoDaoImp(DaoConfig config) {
		super(config);
	}
	public TripartiteInfoDaoImp(DaoConfig config, DaoSession daoSession){
		super(config,daoSession);
	}
	//插入三方信息
	public void insertTriparInfoEntity(TripartiteInfo tripar) {
		// The lookup makes the insert idempotent per (sptInfoId, flag) pair: a second insert with
		// the same pair is dropped, even if other fields differ.
		TripartiteInfo rEntity = getTriparInfoByMsgId(tripar.getTriparSptInfoId(), tripar.getTriparFlag());
		if(rEntity==null){
			insert(tripar);
		}
	}
	//根据消息id获取三方信息
	public TripartiteInfo getTriparInfoByMsgId(String sptInfoId, String devicesType) {
		QueryBuilder<TripartiteInfo> qb = queryBuilder();
		qb.where(TripartiteInfoDao.Properties.TriparSptInfoId.eq(sptInfoId),TripartiteInfoDao.Properties.TriparFlag.eq(devicesType));
		// unique() returns null when nothing matches; greenDAO throws if more than one row
		// matches, so duplicate pairs written by other code paths would break this lookup.
		return qb.unique();
	}
	//删除所有三方信息
	public void deleteAllTop(){
		deleteAll();
	}
	public ArrayList<TripartiteInfo> getTriparSptInfo(String devicesType) {
		QueryBuilder<TripartiteInfo> qb = queryBuilder();
		qb.where(TripartiteInfoDao.Properties.TriparFlag.eq(devicesType));
		ArrayList<TripartiteInfo> triListEntity = new ArrayList<TripartiteInfo>();
		ArrayList<TripartiteInfo> triList= (ArrayList<TripartiteInfo>) qb.list();
		// The cap only applies above 50 rows, and the loop then copies indices 0 to 50, which is
		// 51 rows. For example, 80 matches return 51 rows, while exactly 50 matches return all 50.
		if(triList != null && triList.size()> 50){
			for(int i = 0;i<51;i++){
				triListEntity.add(triList.get(i));
			}
		}else{
			// Within the cap, the caller gets the query's own list, not a copy.
			triListEntity = triList;
		}
		return triListEntity;
	}
	public ArrayList<TripartiteInfo> getTriparSptInfoByNoDelete(String devicesType) {
		QueryBuilder<TripartiteInfo> qb = queryBuilder();
		// Only rows whose delete flag is "0" are kept. They are sorted by spt info id, descending.
		Query<TripartiteInfo> query = qb.where(TripartiteInfoDao.Properties.TriparDeleteFlag.eq("0"),TripartiteInfoDao.Properties.TriparFlag.eq(devicesType)).orderDesc(TripartiteInfoDao.Properties.TriparSptInfoId).build();
		return  (ArrayList<TripartiteInfo>) query.list();
	}
	//查询未同步的三方信息
	public ArrayList<TripartiteInfo> getTriparSptInfoByNoSyn(String devicesType) {
		QueryBuilder<TripartiteInfo> qb = queryBuilder();
		Query<TripartiteInfo> query = qb.where(TripartiteInfoDao.Properties.TriparSynFlag.eq("0"),TripartiteInfoDao.Properties.TriparFlag.eq(devicesType)).build();
		return  (ArrayList<TripartiteInfo>) query.list();
	}
	//删除指定设备类型的三方信息
	public void getTriparSptInfoByTriparFlag(String devicesType) {
		QueryBuilder<TripartiteInfo> qb = queryBuilder();
		DeleteQuery<TripartiteInfo> deleteQuery = qb.where(TripartiteInfoDao.Properties.TriparFlag.eq(devicesType)).buildDelete();
		deleteQuery.executeDeleteWithoutDetachingEntities();
	}
	//修改三方信息删除及同步标志
	public void upTriparDate(String delFlg,String synFlg, String sptInfoId, String devicesType) {
		try{
			String sql= "";
			Object[] objArray = null;
			// The statement is chosen by which flags are non-null per StringUtils.isNull. Both set
			// updates both columns, and one set updates only that column. If neither is set, sql
			// stays "" and objArray stays null.
			if(!StringUtils.isNull(delFlg)&&!StringUtils.isNull(synFlg)){
				sql = "UPDATE TRIPARTITE_INFO SET TRIPAR_DELETE_FLAG = ? ,TRIPAR_SYN_FLAG = ? WHERE TRIPAR_SPT_INFO_ID = ? AND  TRIPAR_FLAG = ?";
				objArray = new Object[]{delFlg,synFlg,sptInfoId,devicesType};
			}else if(!StringUtils.isNull(delFlg)){
				sql = "UPDATE TRIPARTITE_INFO SET TRIPAR_DELETE_FLAG = ? WHERE TRIPAR_SPT_INFO_ID = ? AND  TRIPAR_FLAG = ?";
				objArray = new Object[]{delFlg,sptInfoId,devicesType};
			}else if(!StringUtils.isNull(synFlg)){
				sql = "UPDATE TRIPARTITE_INFO SET TRIPAR_SYN_FLAG = ? WHERE TRIPAR_SPT_INFO_ID = ? AND  TRIPAR_FLAG = ?";
				objArray = new Object[]{synFlg,sptInfoId,devicesType};
			}
			// When db is an SQLiteDatabase, the call is routed through
			// SQLiteInstrumentation.execSQL; any other db type gets execSQL directly.
			if(db instanceof SQLiteDatabase){
				SQLiteInstrumentation.execSQL(db, sql, objArray);
			}else{
				db.execSQL(sql, objArray);
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
}
