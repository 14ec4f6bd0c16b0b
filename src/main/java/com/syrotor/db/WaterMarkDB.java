/*
 * Stores watermark records in water_mark_table through the BaseDB3 helpers, keyed by the wmId
 * column. insertWaterMarkInfo replaces records one at a time: for each entity it asks
 * getWaterMarkInfo whether rows with that wmId exist, removes them with deleteWaterMarkInfo and
 * then writes the entity through the private insert. The readers assign the inherited cursor, copy
 * columns by name and call closeAll; both return null rather than an empty list when nothing is
 * found.
 */
package com.syrotor.db;

import android.content.ContentValues;
import android.content.Context;

import com.syrotor.activitys.SportQApplication;
import com.syrotor.model.entity.WaterMarkEntity;
import com.syrotor.utils.StringUtils;

import java.util.ArrayList;

/**
 * 数据库操作,水印信息
 *
 */
public class WaterMarkDB extends BaseDB3 {

    public final static String TBL_NAME = "water_mark_table";
    /**
     * These names serve as ContentValues keys in insert and as getColumnIndex lookups in the
     * readers, so they must match the table's columns.
     */
    private final static String KEY_LABEL = "label";           //名称
    private final static String KEY_BIG_IMG = "big_img";        //大图标
    private final static String KEY_SM_IMG = "sm_img";          //小图标
    private final static String KEY_RESTDAYG = "restDay";        //剩余天数
    private final static String KEY_DORD = "dOrd";
    private final static String KEY_DETPROP = "detProp";
    private final static String KEY_WMID = "wmId";            //水印sid(对应水印报名)
    private final static String KEY_SUBID = "subId";           //水印子类id(它所属的)
    private final static String KEY_HOTFLG = "hotFlg";         //热门标志,最新标志,最火标志

    public WaterMarkDB(Context ctx) {
        super(ctx);
    }

    /**
     * 插入水印信息，已存在相同wmId的先删除再插入
     *
     * @param linkedList 水印信息
     */
    public void insertWaterMarkInfo(ArrayList<WaterMarkEntity> linkedList) {
        // A null or empty list returns at once without touching the table.
        if (linkedList == null || linkedList.size() == 0) {
            return;
        }
        for (int i = 0; i < linkedList.size(); i++) {
            WaterMarkEntity waterMarkEntity = linkedList.get(i);
            String WmId = waterMarkEntity.getWmId();
            // A non-null result means at least one row already has this wmId, since
            // getWaterMarkInfo returns null for no rows; deleting first leaves exactly one row for
            // that wmId after the insert. For a wmId that StringUtils.isNull accepts, the lookup
            // reads the whole table instead, so the delete branch runs whenever any row exists.
            ArrayList<WaterMarkEntity> waterMarkEntity2 = getWaterMarkInfo(WmId);
            if (waterMarkEntity2 != null) {
                deleteWaterMarkInfo(WmId);
                insert(waterMarkEntity);
                continue;
            } else {
                insert(waterMarkEntity);
            }
        }
    }

    /**插入水印信息*/
    private void insert(WaterMarkEntity waterMarkEntity) {
        // One ContentValues per entity, passed to the single-row insertDBInfo overload.
        ContentValues cv = new ContentValues();
        cv.put(KEY_LABEL, waterMarkEntity.getLabel());
        cv.put(KEY_BIG_IMG, waterMarkEntity.getBig_img());
        cv.put(KEY_SM_IMG, waterMarkEntity.getSm_img());
        cv.put(KEY_RESTDAYG, waterMarkEntity.getRestDay());
        cv.put(KEY_DORD, waterMarkEntity.getdOrd());
        cv.put(KEY_DETPROP, waterMarkEntity.getDetProp());
        cv.put(KEY_WMID, waterMarkEntity.getWmId());
        cv.put(KEY_SUBID, waterMarkEntity.getSubId());
        cv.put(KEY_HOTFLG, waterMarkEntity.getHotFlg());

        insertDBInfo(cv, TBL_NAME);
    }

    /**
     * 根据wmId删除对应的水印
     */
    public void deleteWaterMarkInfo(String wmId) {
        // This method has no try/catch, so a failure in execSQL reaches the caller, including
        // insertWaterMarkInfo.
        String sql = "DELETE FROM " + TBL_NAME + " WHERE " + KEY_WMID + "=? ";
        String[] aa = {wmId};
        execSQL(sql, aa);
    }

    /**
     * 根据wmId查询水印信息，wmId为空时按wmId降序查询全部
     *
     * @return 水印信息列表，无数据时为null
     */
    public ArrayList<WaterMarkEntity> getWaterMarkInfo(String wmId) {
        ArrayList<WaterMarkEntity> entityList = null;
        try {
            String sql = null;
            String[] paras = {};
            // StringUtils.isNull picks the branch: a usable wmId filters by it, otherwise the
            // whole table is returned ordered by wmId descending, and paras stays empty so nothing
            // is bound.
            if (!StringUtils.isNull(wmId)) {
                sql = "select * from " + TBL_NAME + " where " + KEY_WMID + "=?;";
                paras = new String[] {wmId};
            } else {
                sql = "select * from " + TBL_NAME + " ORDER BY " + KEY_WMID + " DESC;";
            }
            cursor = this.selectDBInfo(sql, paras);
            // entityList stays null when no row matches or when the query throws.
            if (cursor.getCount() > 0) {
                entityList = new ArrayList<>();
                while (cursor.moveToNext()) {
                    WaterMarkEntity waterMarkEntity = new WaterMarkEntity();
                    waterMarkEntity.setLabel(cursor.getString(cursor.getColumnIndex(KEY_LABEL)));
                    waterMarkEntity.setBig_img(cursor.getString(cursor.getColumnIndex(KEY_BIG_IMG)));
                    waterMarkEntity.setSm_img(cursor.getString(cursor.getColumnIndex(KEY_SM_IMG)));
                    waterMarkEntity.setRestDay(cursor.getString(cursor.getColumnIndex(KEY_RESTDAYG)));
                    waterMarkEntity.setdOrd(cursor.getString(cursor.getColumnIndex(KEY_DORD)));
                    waterMarkEntity.setDetProp(cursor.getString(cursor.getColumnIndex(KEY_DETPROP)));
                    waterMarkEntity.setWmId(cursor.getString(cursor.getColumnIndex(KEY_WMID)));
                    waterMarkEntity.setSubId(cursor.getString(cursor.getColumnIndex(KEY_SUBID)));
                    waterMarkEntity.setHotFlg(cursor.getString(cursor.getColumnIndex(KEY_HOTFLG)));
                    entityList.add(waterMarkEntity);
                }
            }
            closeAll();
        } catch (Exception e) {
            SportQApplication.reortError(e, "WaterMarkDB", "getWaterMarkInfo");
        }
        return entityList;

    }

    /**
     * 功能:查询出所有的wmId,按照wmid从大到小排序
     */
    public ArrayList<Integer> getWmidInfo() {
        ArrayList<Integer> entityList = null;
        try {
            String sql = "select " + KEY_WMID + " from " + TBL_NAME + " ORDER BY " + KEY_WMID + " DESC;";
            String[] paras = {};
            cursor = this.selectDBInfo(sql, paras);
            if (cursor.getCount() > 0) {
                entityList = new ArrayList<>();
                while (cursor.moveToNext()) {
                    String wmId = cursor.getString(cursor.getColumnIndex(KEY_WMID));
                    // Each wmId is parsed as an int; a null or non-numeric value such as "a1"
                    // throws NumberFormatException, the catch below only prints the trace, and the
                    // returned list keeps the ids parsed before the failure.
                    int wmIds = Integer.valueOf(wmId);
                    entityList.add(wmIds);
                }
            }
            closeAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return entityList;
    }
}
