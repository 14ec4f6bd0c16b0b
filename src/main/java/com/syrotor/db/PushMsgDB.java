/*
 * Stores push and chat messages in the pushmsg table and scopes them to the signed-in user by
 * writing and filtering the my_id column with SportQApplication's current user ID.
 * setContentValues turns a PriMsgEntity into a row and always marks it unread. setEntity maps a
 * cursor row back into an entity. Each list query runs its SQL through the inherited selectDBInfo,
 * builds entities row by row, calls closeAll and then drops duplicate messages with
 * removeHaveBeenData. Other methods mark unread rows as read, delete by user, type or id, test for
 * read messages, and count or update rows by sender.
 */
package com.syrotor.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.syrotor.activitys.SportQApplication;
import com.syrotor.model.entity.PriMsgEntity;
import com.syrotor.utils.DateUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**消息   */
public class PushMsgDB extends BaseDB4{

	private final static String TBL_NAME = "pushmsg"; // 表名
	private final static String KEY_BK_01 = "bk_01"; // log,电台视频标记
	private final static String KEY_BK_02 = "bk_02"; // 是否带@标记
	private final static String KEY_BK_03 = "bk_03"; // 在消息推送表pushmsg中存储修改消息表的字段delid

	private final static String KEY_PUSHMSGID = "push_msg_id"; // 自增主键
	private final static String KEY_MSGPHOTO = "msg_photo"; // 推送电台，相册，活动图片
	private final static String KEY_CHATMSGID = "msg_id"; // 消息id
	private final static String KEY_CONTENT = "content"; // 消息内容
	private final static String KEY_MSGTYPE = "msg_type"; // 消息类型
	private final static String KEY_SMALLHEADIMG = "small_head_img"; // 用户头像
	private final static String KEY_USERID = "userId"; // 发送消息的用户ID
	private final static String KEY_USERNAME = "username"; // 用户名
	private final static String KEY_REPLYUSERNAME = "replyUserName"; // 回复用户名
	private final static String KEY_SEX = "sex"; // 性别
	private final static String KEY_TPMSG = "tpMsg"; // 时间
	private final static String KEY_STATUS = "status"; // 消息状态
	private final static String KEY_MYID = "my_id"; // 谁的消息
	private final static String ROOT_MSG_ID = "root_msg_id"; //原随笔消息id

	public PushMsgDB(Context context) {
		super(context);
	}

	/**
	 * Reads every mapped column of the cursor's current row. If any lookup throws, the error is
	 * reported and the method returns an entity holding only the fields set before the failure, so
	 * callers never receive null.
	 */
	private PriMsgEntity setEntity(Cursor cursor) {

		PriMsgEntity priMsgEntity = new PriMsgEntity();
		try {
			priMsgEntity.setPushMsgId(cursor.getInt(cursor
					.getColumnIndex(KEY_PUSHMSGID)));
			// 消息id,推送消息为大于零的数，userid为0，系统消息msg=0,userid=0
			priMsgEntity
					.setStrMsgId(cursor.getInt(cursor
							.getColumnIndex(KEY_CHATMSGID)));
			// 实体类表示消息内容
			priMsgEntity.setStrContent(cursor.getString(cursor
					.getColumnIndex(KEY_CONTENT)));
			// 实体类标识消息类型
			priMsgEntity.setStrMsgType(cursor.getString(cursor
					.getColumnIndex(KEY_MSGTYPE)));
			// 推送活动图片
			priMsgEntity.setStrMsgPhoto(cursor.getString(cursor
					.getColumnIndex(KEY_MSGPHOTO)));
			// 实体类标识  发送消息的用户头像
			priMsgEntity.setStrSmallHeadImg(cursor.getString(cursor
					.getColumnIndex(KEY_SMALLHEADIMG)));
			// 实体类标识 userid
			priMsgEntity.setStrUserId(cursor.getString(cursor
					.getColumnIndex(KEY_USERID)));
			// 实体类标识为消息发送方的实体类 ,用户名表示发送消息用户,系统消息username=系统消息,系统消息的回复不需要添加前缀“回复XX：”
			priMsgEntity.setStrUserName(cursor.getString(cursor
					.getColumnIndex(KEY_USERNAME)));
			// 消息推送标记该消息属于“回复我的”还是“掌上”
			priMsgEntity.setStrReplyUserName(cursor.getString(cursor
					.getColumnIndex(KEY_REPLYUSERNAME)));

			priMsgEntity.setStrSex(cursor.getString(cursor
					.getColumnIndex(KEY_SEX)));

			// 0:未读，1:已读
			priMsgEntity.setStatus(cursor.getString(cursor
					.getColumnIndex(KEY_STATUS)));
			// 实体类标识发送时间
			priMsgEntity.setTpMsg(cursor.getString(cursor
					.getColumnIndex(KEY_TPMSG)));
			// bk01.首页视频log插播电台直播标记  1-插播  0-不插播（显示log）
			priMsgEntity.setVdFlg(cursor.getString(cursor
					.getColumnIndex(KEY_BK_01)));
			// atFlg.是否带@
			priMsgEntity.setAtFlg(cursor.getString(cursor
					.getColumnIndex(KEY_BK_02)));
			//原随笔消息id
			priMsgEntity.setRootMsgId(cursor.getString(cursor
					.getColumnIndex(ROOT_MSG_ID)));
			
			priMsgEntity.setDelId(cursor.getString(cursor
					.getColumnIndex(KEY_BK_03)));
			
			priMsgEntity.setMyId(cursor.getString(cursor
					.getColumnIndex(KEY_MYID)));
		} catch (Exception e) {
			SportQApplication.reortError(e, "PushMsgDB", "setEntity");
		}

		return priMsgEntity;
	}

	private ContentValues setContentValues(PriMsgEntity priMsgEntity) {
		// push_msg_id is never put, so a new row gets its value from the table definition rather
		// than from the entity.
		ContentValues cv = new ContentValues();
		// 消息id,推送消息为大于零的数，userid为0，系统消息msg=0,userid=0
		cv.put(KEY_CHATMSGID, priMsgEntity.getStrMsgId());
		// 实体类表示消息内容
		cv.put(KEY_CONTENT, priMsgEntity.getStrContent());
		// 实体类标识消息类型
		cv.put(KEY_MSGTYPE, priMsgEntity.getStrMsgType());
		// 推送活动图片
		cv.put(KEY_MSGPHOTO, priMsgEntity.getStrMsgPhoto());
		// 实体类标识  发送消息的用户头像
		cv.put(KEY_SMALLHEADIMG, priMsgEntity.getStrSmallHeadImg());
		// 实体类标识 userid
		cv.put(KEY_USERID, priMsgEntity.getStrUserId());
		// 实体类标识为消息发送方的实体类
		cv.put(KEY_USERNAME, priMsgEntity.getStrUserName());
		// 消息推送标记该消息属于“回复我的”还是“掌上”
		cv.put(KEY_REPLYUSERNAME, priMsgEntity.getStrReplyUserName());
		cv.put(KEY_SEX, priMsgEntity.getStrSex());
		// 实体类标识发送时间
		cv.put(KEY_TPMSG, priMsgEntity.getTpMsg());
		// bk01.首页视频log标记  1-直播  0-log
		cv.put(KEY_BK_01, priMsgEntity.getVdFlg());
		// atFlg.是否带@
		cv.put(KEY_BK_02, priMsgEntity.getAtFlg());
		//原随笔消息id
		cv.put(ROOT_MSG_ID, priMsgEntity.getRootMsgId());
		
		// Every inserted message starts unread as 0, whatever the entity's status. It shows up in
		// getPushMsgList("0") until setPushMsgStatus changes it to 1.
		cv.put(KEY_STATUS, 0);
		
		cv.put(KEY_MYID, priMsgEntity.getMyId());
		
		// The entity's delId is stored in bk_03, and deleteMessageById later requires this value
		// to match along with msg_id.
		cv.put(KEY_BK_03, priMsgEntity.getDelId());
		
		return cv;
	}

	/** 查询聊天消息status 已读：1   未读：0 */
	public ArrayList<PriMsgEntity> getPushMsgList(String status) {
		ArrayList<PriMsgEntity> priMsgEntities = new ArrayList<PriMsgEntity>();
		try {
			// status is concatenated into the SQL, so callers pass the bare digit, e.g. "0" for
			// unread or "1" for read. Only my_id is a bound parameter, and rows come back in
			// descending tpMsg order.
			String sqlString = "SELECT * FROM " + TBL_NAME
					+ " WHERE status=" + status + " AND my_id=? ORDER BY tpMsg DESC;";
			String[] strings = {SportQApplication.getInstance().getUserID()};
			Cursor cursor = this.selectDBInfo(sqlString, strings);
			if (cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					priMsgEntities.add(setEntity(cursor));
				}
			}
			this.closeAll();
			// Duplicates are removed after the cursor is closed and only within this result, so
			// the returned size can be smaller than the number of matching rows.
			removeHaveBeenData(priMsgEntities);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return priMsgEntities;
	}
	
	/** 查询聊天消息status 已读：1   未读：0 TYPE */
	public ArrayList<PriMsgEntity> getPushMsgListNew(String status,String TYPE) {
		ArrayList<PriMsgEntity> priMsgEntities = new ArrayList<PriMsgEntity>();
		try {
			String sqlString = "SELECT * FROM " + TBL_NAME
					+ " WHERE msg_type IN (" + TYPE +") AND status=" + status + " AND my_id=? ORDER BY tpMsg DESC;";
			String[] strings = {SportQApplication.getInstance().getUserID()};
			Cursor cursor = this.selectDBInfo(sqlString, strings);
			if (cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					priMsgEntities.add(setEntity(cursor));
				}
			}
			this.closeAll();
			removeHaveBeenData(priMsgEntities);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return priMsgEntities;
	}

	/** 分页查询消息，每页10条 */
	public ArrayList<PriMsgEntity> getPushMsgList(int start) {
		ArrayList<PriMsgEntity> priMsgEntities = new ArrayList<PriMsgEntity>();
		try {
			// LIMIT start,10 skips start rows of the user's messages, sorted by descending tpMsg,
			// and returns at most 10. For example, start 20 yields the 21st to 30th rows.
			String sqlString = "SELECT * FROM (SELECT * FROM " + TBL_NAME + " WHERE my_id=? ORDER BY tpMsg DESC" + ") LIMIT "+start+",10;";
			String[] strings = {SportQApplication.getInstance().getUserID()};
			Cursor cursor = this.selectDBInfo(sqlString, strings);
			if (cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					priMsgEntities.add(setEntity(cursor));
				}
			}
			this.closeAll();
			// Deduplication runs per page, so a page may hold fewer than 10 entries, and
			// duplicates that fall on two different pages are both kept.
			removeHaveBeenData(priMsgEntities);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return priMsgEntities;
	}
	
	/** 按类型分页查询消息，每页10条 TYPE*/
	public ArrayList<PriMsgEntity> getPushMsgListNew(int start,String TYPE) {
		ArrayList<PriMsgEntity> priMsgEntities = new ArrayList<PriMsgEntity>();
		try {
			// Paging works as in getPushMsgList(int), but the type filter is applied before LIMIT,
			// so start counts only rows of the listed types.
			String sqlString = "SELECT * FROM (SELECT * FROM " + TBL_NAME + " WHERE msg_type IN (" + TYPE + ") AND my_id=? ORDER BY tpMsg DESC" + ") LIMIT "+start+",10;";
			String[] strings = {SportQApplication.getInstance().getUserID()};
			Cursor cursor = this.selectDBInfo(sqlString, strings);
			if (cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					priMsgEntities.add(setEntity(cursor));
				}
			}
			this.closeAll();
			removeHaveBeenData(priMsgEntities);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return priMsgEntities;
	}

	//去重处理 时间戳和内容都相同时删除重复项
	private void removeHaveBeenData(ArrayList<PriMsgEntity> priMsgEntities){
		
		// Two entries count as duplicates when DateUtils.compareDate01 reports their tpMsg values
		// as matching and their contents are equal. For each i from the end, every earlier
		// matching j is queued, so only the highest-index copy survives. With equal items at 0, 1
		// and 2, i=2 queues 1 and 0, then i=1 queues 0 again, giving [1,0,0]. Removals happen only
		// after both loops, so an exception during the comparisons, such as from a null content,
		// leaves the list untouched.
		try {
			//判断集合是否有数据
			if (priMsgEntities != null && priMsgEntities.size()>0) {
				//用来去重后对象删除所用的下标
				ArrayList<Integer>removeList = new ArrayList<Integer>();
				
				//大循环从后向前取值
				for (int i = priMsgEntities.size()-1; i >=0; i--) {
					String strTpMsg01 = priMsgEntities.get(i).getTpMsg();
					String strMsg01 = priMsgEntities.get(i).getStrContent();
					
					//小循环从大循环的前一个开始取值
					for (int j = i-1; j >= 0 ; j--) {
						String strTpMsg02 = priMsgEntities.get(j).getTpMsg();
						String strMsg02 = priMsgEntities.get(j).getStrContent();
						
						//比较时间戳
						boolean flagDate = DateUtils.compareDate01(strTpMsg01,strTpMsg02);
						//比较消息内容
						boolean flagMsg = strMsg01.equals(strMsg02);
						
						if (flagDate && flagMsg) {
							//如果条件满足  则将对应的下标添加到集合中  找到相同的对象
							removeList.add(j);
						}
					}
				}
				
				//判断需要删除的内容
				if (removeList != null && removeList.size()>0) {
					//从大到小删除，避免下标移位和重复删除
					Collections.sort(removeList, Collections.<Integer>reverseOrder());
					for (int i = 0; i <removeList .size(); i++) {
						if (i > 0 && removeList.get(i).equals(removeList.get(i - 1))) {
							continue;
						}
						// intValue() selects List.remove(int), which removes by position. Passing
						// the Integer itself would call remove(Object) and look for an element
						// equal to it.
						priMsgEntities.remove(removeList.get(i).intValue());
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	/** 将消息状态设置为已读 */
	public void setPushMsgStatus() {
		try {
			// Marks only the current user's unread rows as read; other users' rows and rows that
			// are already read are left as they are.
			String sqlString = "UPDATE " + TBL_NAME
					+ " SET status = 1 WHERE status = 0 AND my_id=?;";
			Object[] args = {SportQApplication.getInstance().getUserID()};
			execSQL(sqlString, args);
		} catch (Exception e) {
			SportQApplication.reortError(e, "PushMsgDB", "setPushMsgStatus");
		}
	}

	/**
	 * 插入推送消息
	 */
	public long insertPushMsg(List<PriMsgEntity> priMsgEntities) {
		// Stays -1 when the list is null or empty or an exception occurs; otherwise it holds what
		// insertDBInfo returns for the whole batch. closeAll still runs for an empty list.
		long i = -1;
		try {
			if (priMsgEntities != null && priMsgEntities.size() > 0) {
				ArrayList<ContentValues> temp = new ArrayList<ContentValues>();
				for (PriMsgEntity priMsgEntity : priMsgEntities) {
					temp.add(setContentValues(priMsgEntity));
				}

				i = this.insertDBInfo(temp, TBL_NAME);
			}

			this.closeAll();
		} catch (Exception e) {
			SportQApplication.reortError(e, "PushMsgDB", "insertPushMsg");
		}
		return i;
	}

	// 删除数据库记录
	public void deleteAllMessage() {
		try {
			// Removes only the signed-in user's messages and leaves rows stored under other my_id
			// values.
			String sqlString = "DELETE FROM " + TBL_NAME + " WHERE my_id=?;";
			Object[] args = {SportQApplication.getInstance().getUserID()};
			this.execSQL(sqlString, args);
		} catch (Exception e) {
			SportQApplication.reortError(e, "PushMsgDB", "deleteAllMessage");
		}
	}

	public void deleteAllMessage(String TYPE) {
		try {
			// TYPE uses the same verbatim IN-list format as the typed queries, which limits the
			// delete to those message types of the current user.
			String sqlString = "DELETE FROM " + TBL_NAME + " WHERE my_id=? AND msg_type IN (" + TYPE + ");";
			Object[] args = {SportQApplication.getInstance().getUserID()};
			this.execSQL(sqlString, args);
		} catch (Exception e) {
			SportQApplication.reortError(e, "PushMsgDB", "deleteAllMessage");
		}
	}
	
	/** 根据id删除数据库记录 */
	public void deleteMessageById(int id,String delId) {
		try {
			// A row is deleted only when msg_id, my_id and bk_03 all match; the int id is bound as
			// a string.
			String sqlString = "DELETE FROM " + TBL_NAME + " WHERE msg_id=?"
					+ " AND my_id=? AND " + KEY_BK_03 + "=?;";
			Object[] args = {String.valueOf(id), SportQApplication.getInstance().getUserID(), delId};
			this.execSQL(sqlString, args);
		} catch (Exception e) {
			SportQApplication.reortError(e, "PushMsgDB", "deleteMessageById");
		}
	}

	/** 是否存在已读消息 存在返回true,否则返回false */
	public boolean getReadCount() {
		int row = 0;
		try {
			// SELECT 1 yields one row per read message, so the cursor count is the number of
			// matches. If the query throws before the count is taken, row stays 0 and the method
			// returns false.
			String sqlString = "SELECT 1 FROM " + TBL_NAME + " WHERE status =1 AND my_id=?;";
			String[] string = {SportQApplication.getInstance().getUserID()};
			cursor = this.selectDBInfo(sqlString,string);
			row = cursor.getCount();
			this.closeAll();
		} catch (Exception e) {
			SportQApplication.reortError(e, "PushMsgDB", "getReadCount");
		}
		return row>0?true:false;
	}
	
	/** 指定类型中是否存在已读消息 存在返回true,否则返回false TYPE*/
	public boolean getReadCount(String TYPE) {
		int row = 0;
		try {
			// Same check as getReadCount(), restricted to the listed message types.
			String sqlString = "SELECT 1 FROM " + TBL_NAME + " WHERE msg_type IN (" + TYPE 
					+ ") AND status =1 AND my_id=?;";
			String[] string = {SportQApplication.getInstance().getUserID()};
			cursor = this.selectDBInfo(sqlString,string);
			row = cursor.getCount();
			this.closeAll();
		} catch (Exception e) {
			SportQApplication.reortError(e, "PushMsgDB", "getReadCount");
		}
		return row>0?true:false;
	}
	
	public int isExsitUser(String userid) {
		// Returns how many of the current user's stored messages came from the given sender, e.g.
		// 3 for three messages. It stays -1 when an exception occurs before the count is read.
		int row = -1;
		try {
			String sql = "select count(userId) from " + TBL_NAME + " where " + KEY_USERID + " = ? AND my_id=?";
			String[] strings = {userid,SportQApplication.getInstance().getUserID()};
			cursor = this.selectDBInfo(sql, strings);
			cursor.moveToFirst();
			row = cursor.getInt(0);
			this.closeAll();
		} catch (Exception e) {
			SportQApplication.reortError(e, "PushMsgDB", "isExsitUser");
		}
		return row;
	}

	public void upDateNameAndPhoto(String userid, String username, String photo) {
		try {
			// Refreshes the sender's name and avatar on all of that sender's rows for the current
			// user, so older messages show the new values too.
			String sql = "update " + TBL_NAME + " set " + KEY_USERNAME + " = ?," + KEY_SMALLHEADIMG + " = ? " + "where " + KEY_USERID + " = ? AND my_id=?";
			Object[] strings = {username,photo,userid,SportQApplication.getInstance().getUserID()};
			this.execSQL(sql,strings);
		} catch (Exception e) {
			SportQApplication.reortError(e, "PushMsgDB", "upDateNameAndPhoto");
		}
	}
	
	public ArrayList<PriMsgEntity> getPushMsgAllInfo() {
		ArrayList<PriMsgEntity> priMsgEntities = new ArrayList<PriMsgEntity>();
		try {
			// Unlike the other queries, this one has no my_id filter and no ordering. It returns
			// messages of every stored user, in whatever order the database yields, before
			// deduplication.
			String sqlString = "SELECT * FROM " + TBL_NAME;
			String[] strings = {};
			Cursor cursor = this.selectDBInfo(sqlString, strings);
			if (cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					priMsgEntities.add(setEntity(cursor));
				}
			}
			this.closeAll();
			removeHaveBeenData(priMsgEntities);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return priMsgEntities;
	}

}
