package com.syrotor.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.blueware.agent.android.instrumentation.SQLiteInstrumentation;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.model.entity.ChatMsgEntity;
import com.syrotor.utils.DateUtils;

import java.util.ArrayList;

import org.apache.commons.lang.StringUtils;

public class ChatMsgDB extends BaseDB4 {

	private SysFlgInfoDB sysFlgInfoDB;

	// 表名
	private static final String TBL_NAME = "chatmsg";
	// 聊天记录ID
	private static final String KEY_CHATMSGID = "chat_msg_id";
	// 收藏、接收还是发送信息的标识
	private static final String KEY_FORT = "fort";
	// 聊天者的IMID
	private static final String KEY_FROMID = "from_id";
	// 聊天者的图片路径
	private static final String KEY_FROMIMGURL = "from_img_url";
	// 聊天者名字
	private static final String KEY_FROMNAME = "from_name";
	// 自己的ID
	private static final String KEY_MYID = "my_id";
	// 自己图片路径
	private static final String KEY_MYIMGURL = "my_img_url";
	// 聊天内容
	private static final String KEY_MSGCONTENT = "msg_content";
	// 聊天日期
	private static final String KEY_MSGDATE = "msg_date";
	// 聊天者的性别
	private static final String KEY_FROMSEX = "from_sex";
	// 自己的性别
	private static final String KEY_MYSEX = "my_sex";
	// 文件标识
	private static final String KEY_BINARYFILEFLAG = "binary_file_flag";
	// 消息ID
	private static final String KEY_FROMMSGID = "from_msg_id";
	// 是否已读
	private static final String KEY_SORF = "sorf";
	private static final String KEY_PROP = "f_prop";
	// 本地图片路径
	private static final String KEY_LOCIMGURL = "loc_img_url";
	// 在线图片路径,@标识
	private static final String KEY_BK_01 = "bk_01";
	private static final String KEY_BK_02 = "bk_02";

	// 群ID,聊天类型
	private static final String KEY_BK_03 = "bk_03";
	private static final String KEY_BK_04 = "bk_04";

	// 语音时长
	private static final String KEY_BK_05 = "bk_05";

	// amr播放
	private static final String KEY_BK_06 = "bk_06";

	private static final String KEY_BK_07 = "bk_07";

	private static final String KEY_BK_08 = "bk_08";

	private static final String KEY_BK_09 = "bk_09";

	private static final String KEY_BK_10 = "bk_10";

	private static final String KEY_SERMSGID = "ser_msgid";

	public ChatMsgDB(Context context) {
		super(context);
		sysFlgInfoDB = new SysFlgInfoDB(context);
	}

	/**
	 * 将最后的聊天信息插入聊天列表中
	 * 
	 * @param friendid
	 */
	public void insertChatList(String friendid) {

		try {
			delChatListFriendId(friendid);
			StringBuffer sbSql = new StringBuffer();
			sbSql.append("insert into ").append("chatlist");
			sbSql.append("(chat_msg_id,from_id,from_name,msg_content,");
			sbSql.append("from_img_url,from_sex,msg_date,");
			sbSql.append("binary_file_flag,sorf,my_id,bk_01,bk_02,bk_07,bk_06,bk_09)");

			sbSql.append(" SELECT chat_msg_id,from_id,from_name,msg_content,");
			sbSql.append("from_img_url,from_sex,msg_date,");
			sbSql.append("binary_file_flag,sorf,my_id,");
			sbSql.append("from_name,");
			sbSql.append("bk_02,");
			sbSql.append("fort,");
			sbSql.append("bk_06,");
			sbSql.append("bk_09");

			sbSql.append(" FROM ").append(TBL_NAME);
			sbSql.append(" WHERE ");
			sbSql.append(KEY_SERMSGID);
			sbSql.append(" IN (");
			sbSql.append("SELECT MAX(");
			sbSql.append(KEY_SERMSGID).append("+0)");
			sbSql.append(" FROM ").append(TBL_NAME);
			sbSql.append(" WHERE ");
			sbSql.append(KEY_MYID).append("='").append(SportQApplication.getInstance().getUserID()).append("'");
			sbSql.append(" AND ").append(KEY_FROMID);
			sbSql.append(" IN (").append(friendid).append(")");
			sbSql.append(" AND ");
			sbSql.append(KEY_BK_03).append(" IS NULL ");
			sbSql.append(" GROUP BY ").append(KEY_FROMID).append(")");
			sbSql.append(" AND ").append(KEY_FROMID).append(" IN (");
			sbSql.append(friendid).append(")");
			sbSql.append(" AND ").append(KEY_BK_03);
			sbSql.append(" IS NULL ");

			execSql(sbSql.toString());
		} catch (Exception e) {
			SportQApplication.reortError(e, "ChatMsgDB", "insertChatList");
		}
	}

	/**
	 * 将最后的聊天信息插入聊天列表中
	 * 
	 * @param cEntity
	 */
	public void insertChatList(ChatMsgEntity cEntity) {

		try {

			delChatListFriendId(cEntity.getFromId());
			StringBuffer sbSql = new StringBuffer();
			sbSql.append("insert into ").append("chatlist");
			sbSql.append("(chat_msg_id,from_id,from_name,msg_content,");
			sbSql.append("from_img_url,from_sex,msg_date,");
			sbSql.append("binary_file_flag,sorf,my_id,bk_01,bk_02,bk_07,bk_06,bk_09)");

			sbSql.append(" values(");
			sbSql.append("0").append(",");
			sbSql.append(cEntity.getFromId()).append(",");
			// 名字和内容以参数绑定
			sbSql.append("?,");
			sbSql.append("?,");
			sbSql.append("'").append("").append("',");
			sbSql.append("'").append("").append("',");

			sbSql.append("'").append(cEntity.getMsgDate()).append("',");
			sbSql.append("'").append("").append("',");
			sbSql.append("'").append("f").append("',");
			sbSql.append(SportQApplication.getInstance().getUserID()).append(",");
			sbSql.append("'").append("").append("',");
			sbSql.append("'").append("").append("',");
			sbSql.append("'").append("").append("',");
			sbSql.append("'").append("").append("',");
			sbSql.append("'").append("").append("')");

			String[] params = { String.valueOf(cEntity.getFromName()), String.valueOf(cEntity.getMsgContent()) };
			execSQL(sbSql.toString(), params);
		} catch (Exception e) {
			SportQApplication.reortError(e, "ChatMsgDB", "insertChatList");
		}
	}

	public void insertChatListForGroup(String fromId_g, String fromName_g, String chatMsgType, String fromImgUrl_g) {

		try {
			delChatListFriendId(fromId_g);

			StringBuffer sbSql = new StringBuffer();
			sbSql.append("insert into ").append("chatlist");
			sbSql.append("(chat_msg_id,");
			sbSql.append(KEY_BK_03).append(",");
			sbSql.append(KEY_FROMID).append(",");
			sbSql.append(KEY_FROMNAME).append(",");
			sbSql.append(KEY_MSGCONTENT).append(",");
			sbSql.append("from_img_url").append(",");
			sbSql.append(KEY_MSGDATE).append(",");
			sbSql.append(KEY_BINARYFILEFLAG).append(",");
			sbSql.append(KEY_SORF).append(",");
			sbSql.append(KEY_MYID).append(",");
			sbSql.append(KEY_BK_01).append(",");
			sbSql.append(KEY_BK_02).append(",");
			sbSql.append(KEY_BK_07).append(",");
			sbSql.append(KEY_BK_06).append(",");
			sbSql.append(KEY_BK_09).append(")");

			sbSql.append(" SELECT chat_msg_id,");
			sbSql.append("'").append(chatMsgType).append("',");
			sbSql.append("'").append(fromId_g).append("',");
			// 群名以参数绑定
			sbSql.append("?,");
			sbSql.append(KEY_MSGCONTENT).append(",");
			sbSql.append("'").append(fromImgUrl_g).append("',");
			sbSql.append(KEY_MSGDATE).append(",");
			sbSql.append(KEY_BINARYFILEFLAG).append(",");
			sbSql.append(KEY_SORF).append(",");
			sbSql.append(KEY_MYID).append(",");

			sbSql.append(KEY_FROMNAME).append(",");
			sbSql.append(KEY_BK_02).append(",");
			sbSql.append(KEY_FORT).append(",");
			sbSql.append(KEY_BK_06).append(",");
			sbSql.append(KEY_BK_09);

			sbSql.append(" FROM ").append(TBL_NAME);
			sbSql.append(" WHERE ");
			sbSql.append(KEY_SERMSGID);
			sbSql.append(" IN (");
			sbSql.append("SELECT MAX(");
			sbSql.append(KEY_SERMSGID).append("+0)");
			sbSql.append(" FROM ").append(TBL_NAME);
			sbSql.append(" WHERE ");
			sbSql.append(KEY_MYID).append("='").append(SportQApplication.getInstance().getUserID()).append("'");
			sbSql.append(" AND ").append(KEY_BK_03);
			sbSql.append(" ='").append(fromId_g).append("'");
			sbSql.append(" GROUP BY ").append(KEY_BK_03).append(")");
			sbSql.append(" AND ").append(KEY_BK_03).append("='").append(fromId_g).append("'");

			execSQL(sbSql.toString(), new String[] { String.valueOf(fromName_g) });
		} catch (Exception e) {
			SportQApplication.reortError(e, "ChatMsgDB", "insertChatListForGroup");
		}
	}

	/**
	 * 根据friendid删除聊天列表中的数据
	 * 
	 * @param friendid
	 */
	public void delChatListFriendId(String friendid) {

		try {
			sysFlgInfoDB.setUpdateFlg("chat");
			String sqlString = "delete from chatlist where my_id='" + SportQApplication.getInstance().getUserID() + "' and from_id IN (" + friendid + ") ;";

			execSql(sqlString);
		} catch (Exception e) {
			SportQApplication.reortError(e, "ChatMsgDB", "delChatListFriendId");
		}
	}

	/**
	 * 更新聊天列表中的语音播放状态
	 * 
	 * @param friendid
	 */
	public void updateChatListFlag(String friendid, int chat_msg_id, String bk_06) {
		try {
			String sql = "UPDATE chatlist SET bk_06 = '" + bk_06 + "' WHERE from_id ='" + friendid + "' and chat_msg_id='" + chat_msg_id + "';";
			execSql(sql);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 获取聊天信息列表
	 * 
	 * @return ArrayList<ChatMsgEntity>-聊天信息列表
	 */
	public ArrayList<ChatMsgEntity> getChatMsgList(String bk_03) {

		ChatMsgEntity cEntity = null;
		ArrayList<ChatMsgEntity> lstRst = new ArrayList<ChatMsgEntity>();
		try {
			String sqlString = "";

			// 所有聊天列表
			if ("0".equals(bk_03)) {
				sqlString = "SELECT * FROM " + "chatlist";
				sqlString += " WHERE " + KEY_MYID + "=?";
				sqlString += " ORDER BY " + KEY_CHATMSGID + " DESC";
				// 群聊天列表
			} else if ("1".equals(bk_03)) {
				sqlString = "SELECT * FROM " + "chatlist";
				sqlString += " WHERE " + KEY_MYID + "=?";
				sqlString += " AND " + KEY_BK_03 + "='8'";
				sqlString += " ORDER BY " + KEY_CHATMSGID + " DESC";
			}

			String[] params = { SportQApplication.getInstance().getUserID() };

			cursor = selectDBInfo(sqlString, params);
			if (cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					cEntity = new ChatMsgEntity();
					cEntity.setChatMsgId(cursor.getInt(cursor.getColumnIndex(KEY_CHATMSGID)));
					cEntity.setFromId(cursor.getString(cursor.getColumnIndex(KEY_FROMID)));
					cEntity.setFromImgUrl(cursor.getString(cursor.getColumnIndex(KEY_FROMIMGURL)));
					cEntity.setFromName(cursor.getString(cursor.getColumnIndex(KEY_FROMNAME)));
					cEntity.setMsgContent(cursor.getString(cursor.getColumnIndex(KEY_MSGCONTENT)));
					cEntity.setMsgDate(cursor.getString(cursor.getColumnIndex(KEY_MSGDATE)));
					cEntity.setFromSex(cursor.getString(cursor.getColumnIndex(KEY_FROMSEX)));
					cEntity.setBinaryFileFlag(cursor.getString(cursor.getColumnIndex(KEY_BINARYFILEFLAG)));
					cEntity.setSorf(cursor.getString(cursor.getColumnIndex(KEY_SORF)));
					cEntity.setCreatMsgUserName(cursor.getString(cursor.getColumnIndex(KEY_BK_01)));
					cEntity.setAtFlg(cursor.getString(cursor.getColumnIndex(KEY_BK_02)));

					cEntity.setChatMsgType(cursor.getString(cursor.getColumnIndex(KEY_BK_03)));
					cEntity.setChatIsType(cursor.getString(cursor.getColumnIndex(KEY_BK_04)));

					cEntity.setFort(cursor.getString(cursor.getColumnIndex(KEY_BK_07)));
					cEntity.setAmrPlayState(cursor.getString(cursor.getColumnIndex(KEY_BK_06)));
					cEntity.setMyId(cursor.getString(cursor.getColumnIndex(KEY_MYID)));
					cEntity.setCardName(cursor.getString(cursor.getColumnIndex(KEY_BK_09)));

					if (lstRst.size() > 0) {
						// 查看是否是有相同的项
						if (cEntity.getFromId().equals(lstRst.get(lstRst.size() - 1).getFromId())) {
							continue;
						} else {
							lstRst.add(cEntity);
						}
					} else {
						lstRst.add(cEntity);
					}

				}
			}
			closeAll();
		} catch (Exception e) {
			SportQApplication.reortError(e, "ChatMsgDB", "getChatMsgList");
		}
		return lstRst;
	}

	/**
	 * 设置插入用的数据
	 */
	private void setContentValues(ChatMsgEntity chatMsgEntity, ContentValues contentvalue) {

		contentvalue.put(KEY_FORT, chatMsgEntity.getFort());
		contentvalue.put(KEY_SORF, chatMsgEntity.getSorf());
		contentvalue.put(KEY_FROMID, chatMsgEntity.getFromId());
		contentvalue.put(KEY_FROMNAME, chatMsgEntity.getFromName());
		contentvalue.put(KEY_FROMIMGURL, chatMsgEntity.getFromImgUrl());
		contentvalue.put(KEY_MYID, chatMsgEntity.getMyId());
		contentvalue.put(KEY_MYIMGURL, chatMsgEntity.getMyImgUrl());
		contentvalue.put(KEY_MSGCONTENT, chatMsgEntity.getMsgContent());
		contentvalue.put(KEY_BK_01, chatMsgEntity.getNetImgUrl());
		contentvalue.put(KEY_MSGDATE, chatMsgEntity.getMsgDate());
		contentvalue.put(KEY_MYSEX, chatMsgEntity.getMySex());
		contentvalue.put(KEY_FROMSEX, chatMsgEntity.getFromSex());
		contentvalue.put(KEY_BINARYFILEFLAG, chatMsgEntity.getBinaryFileFlag());
		contentvalue.put(KEY_FROMMSGID, chatMsgEntity.getFromMsgId());
		// 序号为空的情况
		if (TextUtils.isEmpty(chatMsgEntity.getSerMsgId())) {

			contentvalue.put(KEY_SERMSGID, getMaxSerId(chatMsgEntity.getFromId()));
		} else {
			contentvalue.put(KEY_SERMSGID, chatMsgEntity.getSerMsgId());
		}

		contentvalue.put(KEY_PROP, chatMsgEntity.getProp());
		contentvalue.put(KEY_LOCIMGURL, chatMsgEntity.getLocImgUrl());
		contentvalue.put(KEY_BK_02, chatMsgEntity.getAtFlg());

		contentvalue.put(KEY_BK_03, chatMsgEntity.getFromId_g());
		contentvalue.put(KEY_BK_04, chatMsgEntity.getChatMsgType());
		contentvalue.put(KEY_BK_05, chatMsgEntity.getAudioTime());
		contentvalue.put(KEY_BK_06, chatMsgEntity.getAmrPlayState());
		contentvalue.put(KEY_BK_07, chatMsgEntity.getCardIdent());
		contentvalue.put(KEY_BK_08, chatMsgEntity.getCardId());
		contentvalue.put(KEY_BK_09, chatMsgEntity.getCardName());
		contentvalue.put(KEY_BK_10, chatMsgEntity.getCardImg());

	}

	/**
	 * 执行保存聊天信息的动作
	 * 
	 * @return 插入结果
	 */
	public long insertsnsDict(ArrayList<ChatMsgEntity> chatMsgEntities) {
		long rowid = -2;
		if (chatMsgEntities == null) {
			return rowid;
		} else if (chatMsgEntities.size() <= 0) {
			return rowid;
		}
		try {
			sysFlgInfoDB.setUpdateFlg("chat");

			// 判断上一人
			String bFromID = null;
			String bFromName = null;
			String bMsgType = null;
			String bImgUrl = null;

			ArrayList<ContentValues> contentvalueList = new ArrayList<ContentValues>();
			StringBuffer sbBuffer = new StringBuffer();
			for (ChatMsgEntity entity : chatMsgEntities) {
				ContentValues cv = new ContentValues();
				setContentValues(entity, cv);
				contentvalueList.add(cv);
			}
			rowid = insertDBInfo(contentvalueList, TBL_NAME);
			for (ChatMsgEntity entity2 : chatMsgEntities) {
				if ("8".equals(entity2.getChatMsgType())) {

					if (!entity2.getFromId_g().equals(bFromID)) {
						if (StringUtils.isNotEmpty(bFromID)) {
							insertChatListForGroup(bFromID, bFromName, bMsgType, bImgUrl);
						}
						bFromID = entity2.getFromId_g();
						bFromName = entity2.getFromName_g();
						bMsgType = entity2.getChatMsgType();
						bImgUrl = entity2.getFromImgUrl_g();
					} else {
						continue;
					}
				} else {
					sbBuffer.append("'").append(entity2.getFromId()).append("',");
				}
			}

			if ("8".equals(bMsgType)) {
				insertChatListForGroup(bFromID, bFromName, bMsgType, bImgUrl);
			} else {
				String strid = sbBuffer.substring(0, sbBuffer.lastIndexOf(","));
				insertChatList(strid);
			}

		} catch (Exception e) {
			SportQApplication.reortError(e, "ChatMsgDB", "insertsnsDict");
		}

		return rowid;
	}

	/**
	 * 执行保存聊天信息的动作
	 * 
	 * @return 插入结果
	 */
	public long insertsnsDict(ChatMsgEntity entity) {
		long rowid = -2;
		try {
			sysFlgInfoDB.setUpdateFlg("chat");
			ContentValues cv = new ContentValues();
			setContentValues(entity, cv);
			rowid = insertDBInfo(cv, TBL_NAME);
			if ("8".equals(entity.getChatMsgType())) {
				insertChatListForGroup(entity.getFromId_g(), entity.getFromName_g(), entity.getChatMsgType(), entity.getFromImgUrl_g());
			} else {
				insertChatList(entity.getFromId());
			}

		} catch (Exception e) {
			SportQApplication.reortError(e, "ChatMsgDB", "insertsnsDict");
		}

		return rowid;
	}

	public void insertsnsDictGetId(ChatMsgEntity chatMsgEntity) {
		try {
			sysFlgInfoDB.setUpdateFlg("chat");
			// 序号为空的情况
			if (TextUtils.isEmpty(chatMsgEntity.getSerMsgId())) {

				chatMsgEntity.setSerMsgId(getMaxSerId(chatMsgEntity.getFromId()) + "");
			}
			StringBuffer sbSql = new StringBuffer();

			sbSql.append("insert into ").append(TBL_NAME);
			sbSql.append(" values(");
			sbSql.append("null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);");

			String sql = sbSql.toString();
			String[] params = { chatMsgEntity.getFort(), chatMsgEntity.getSorf(), chatMsgEntity.getFromId(), chatMsgEntity.getFromName(), chatMsgEntity.getFromImgUrl(), SportQApplication.getInstance().getUserID(),
					chatMsgEntity.getMyImgUrl(), chatMsgEntity.getMsgContent(), chatMsgEntity.getMsgDate(), chatMsgEntity.getFromSex(), chatMsgEntity.getMySex(), chatMsgEntity.getBinaryFileFlag(),
					chatMsgEntity.getFromMsgId(), chatMsgEntity.getSerMsgId(), chatMsgEntity.getProp(), chatMsgEntity.getLocImgUrl(), chatMsgEntity.getNetImgUrl(), chatMsgEntity.getAtFlg(),
					chatMsgEntity.getFromId_g(), chatMsgEntity.getChatMsgType(), chatMsgEntity.getAudioTime() + "", chatMsgEntity.getAmrPlayState(), chatMsgEntity.getCardIdent(), chatMsgEntity.getCardId(),
					chatMsgEntity.getCardName(), chatMsgEntity.getCardImg() };

			int effect = insertAndlastId(sql, params);
			chatMsgEntity.setChatMsgId(effect);

			if ("8".equals(chatMsgEntity.getChatMsgType())) {
				insertChatListForGroup(chatMsgEntity.getFromId_g(), chatMsgEntity.getFromName_g(), chatMsgEntity.getChatMsgType(), chatMsgEntity.getFromImgUrl_g());
			} else {
				insertChatList(chatMsgEntity.getFromId());
			}

		} catch (Exception e) {
			SportQApplication.reortError(e, "ChatMsgDB", "insertsnsDictGetId");
		}

	}

	public Boolean checkInsertsnsDictGetId(String BKImgURL) {
		String strSqlSJ = "";
		Boolean flg = true;
		try {

			strSqlSJ = "SELECT COUNT(1) FROM " + TBL_NAME + " WHERE bk_01=? AND my_id =?";
			String[] params = { BKImgURL, SportQApplication.getInstance().getUserID() };
			cursor = selectDBInfo(strSqlSJ, params);
			cursor.moveToFirst();

			if (cursor.getInt(0) > 0) {
				flg = false;
			}

			closeAll();
		} catch (Exception e) {
			SportQApplication.reortError(e, "ChatMsgDB", "getMaxSerId");
		}

		return flg;

	}

	public void insertTag(ChatMsgEntity chatMsgEntity) {
		insertTag(chatMsgEntity, true);
	}

	/**
	 * 执行直接聊天获取数据
	 * 
	 * @param chatMsgEntity
	 */
	public void insertTag(ChatMsgEntity chatMsgEntity, boolean insertChatList) {
		if (StringUtils.isEmpty(chatMsgEntity.getSerMsgId())) {
			chatMsgEntity.setSerMsgId(String.valueOf(getMaxSerId(chatMsgEntity.getFromId_g())));
		}
		try {
			String sqlString = "insert into chatmsg(" + KEY_FORT + "," + KEY_SORF + "," + KEY_MYID + "," + KEY_MSGCONTENT + "," + KEY_MSGDATE + "," + KEY_BINARYFILEFLAG + "," + KEY_SERMSGID + ","
					+ KEY_BK_03 + "," + KEY_BK_04 + ")values" + "(?,?,?,?,?,?,?,?,?);";

			String[] params = new String[] { chatMsgEntity.getFort(), chatMsgEntity.getSorf(), SportQApplication.getInstance().getUserID(), chatMsgEntity.getMsgContent(), chatMsgEntity.getMsgDate(),
					chatMsgEntity.getBinaryFileFlag(), chatMsgEntity.getSerMsgId(), chatMsgEntity.getFromId_g(), chatMsgEntity.getChatMsgType() };
			int effect = insertAndlastId(sqlString, params);
			chatMsgEntity.setChatMsgId(effect);

			if (insertChatList || checkChatList(chatMsgEntity.getFromId_g())) {
				insertChatListForGroup(chatMsgEntity.getFromId_g(), chatMsgEntity.getFromName_g(), chatMsgEntity.getChatMsgType(), chatMsgEntity.getFromImgUrl_g());
			}
		} catch (Exception e) {
			SportQApplication.reortError(e, "ChatMsgDB", "insertTag");
		}

	}

	private boolean checkChatList(String fromId) {
		String strSqlSJ = "";
		boolean b = false;
		try {

			strSqlSJ = "SELECT COUNT(1) FROM " + "chatlist" + " WHERE from_id=? AND my_id =?";
			String[] params = { fromId, SportQApplication.getInstance().getUserID() };
			cursor = selectDBInfo(strSqlSJ, params);
			cursor.moveToFirst();

			if (cursor.getInt(0) > 0) {
				b = true;
			}
			closeAll();
		} catch (Exception e) {
			SportQApplication.reortError(e, "ChatMsgDB", "getMaxSerId");
		}

		return b;

	}

	public void setChatGroupIsFlg(String keyId, String isFlg) {

		try {
			String sql = "UPDATE " + "chatlist" + " SET " + KEY_BK_04 + " = ?" + " WHERE " + KEY_FROMID + "=?" + " AND " + KEY_MYID + " = ? ";
			String[] params = { isFlg, keyId, SportQApplication.getInstance().getUserID() };

			if (!((Object) this instanceof SQLiteDatabase)) {
				execSQL(sql, params);
			} else {
				SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) this, sql, params);
			}

		} catch (Exception e) {
			SportQApplication.reortError(e, "ChatGroupDB", "setChatGroupUpdateFlg");
		}

	}

	public String getChatMsgByGroupId(String keyId) {

		String isFlag = null;
		try {
			String sql = "SELECT * FROM " + "chatlist" + " WHERE " + KEY_FROMID + "=?" + " AND " + KEY_MYID + " = ? ";
			String[] params = { keyId, SportQApplication.getInstance().getUserID() };

			cursor = selectDBInfo(sql, params);
			if (cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					isFlag = cursor.getString(cursor.getColumnIndex(KEY_BK_04));
				}
			}
			closeAll();
		} catch (Exception e) {
			SportQApplication.reortError(e, "ChatGroupDB", "setChatGroupUpdateFlg");
		}

		return isFlag;

	}

	/**
	 * 执行获取所有聊天数据
	 * 
	 * @param fromId
	 * @return
	 */
	public ArrayList<ChatMsgEntity> getChatMsgListBySort(String fromId) {
		ChatMsgEntity chatMsgEntity = null;
		ArrayList<ChatMsgEntity> chatMsgEntityList = new ArrayList<ChatMsgEntity>();

		try {
			String sortString = "SELECT * FROM " + TBL_NAME + " WHERE " + KEY_SORF + "=0 and " + KEY_MYID + " = ? ORDER BY ser_msgid+0";
			String[] params = { String.valueOf(fromId) };
			cursor = selectDBInfo(sortString, params);

			if (cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					chatMsgEntity = new ChatMsgEntity();
					setChatMsg(chatMsgEntity);
					chatMsgEntityList.add(chatMsgEntity);
				}
			}
			closeAll();
		} catch (Exception e) {
			SportQApplication.reortError(e, "ChatMsgDB", "getChatMsgListBySort");
		}

		return chatMsgEntityList;
	}

	/**
	 * 分页获取聊天数据
	 * 
	 * @param fromId
	 * @param beginRow
	 * @param count
	 * @param fort
	 *            0:普通消息,1:消息记录
	 * @return
	 */
	public ArrayList<ChatMsgEntity> getFriendIdByPage(String fromId, int beginRow, int count, int fort) {
		ChatMsgEntity chatMsgEntity = null;
		ArrayList<ChatMsgEntity> chatMsgEntityList = new ArrayList<ChatMsgEntity>();
		String sortString = null;
		try {
			// 普通消息
			if (fort == 0) {
				sortString = "SELECT * FROM ( SELECT * FROM " + TBL_NAME + " WHERE " + KEY_MYID + "=?" + " AND " + "((" + KEY_FROMID + " =? AND " + KEY_BK_03 + " IS NULL" + ") OR " + KEY_BK_03 + "=?)"
						+ " " + " ORDER BY ser_msgid+0 DESC  LIMIT ? , ?) " + " ORDER BY ser_msgid+0";
				// 消息记录
			} else if (fort == 1) {
				sortString = "SELECT * FROM ( SELECT * FROM " + TBL_NAME + " WHERE " + KEY_BINARYFILEFLAG + "=12 AND " + KEY_MYID + "=?" + " AND " + "((" + KEY_FROMID + " =? AND " + KEY_BK_03 + " IS NULL"
						+ ") OR " + KEY_BK_03 + "=?) ORDER BY ser_msgid+0 DESC  LIMIT ? , ?) ORDER BY ser_msgid+0";
			}
			String[] params = { SportQApplication.getInstance().getUserID(), fromId, fromId, String.valueOf(beginRow), String.valueOf(count) };

			cursor = selectDBInfo(sortString, params);

			if (cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					chatMsgEntity = new ChatMsgEntity();
					setChatMsg(chatMsgEntity);
					chatMsgEntityList.add(chatMsgEntity);
				}
			}
			if (cursor.getCount() > 0) {
				setUnReadByFromid(fromId);
			}
			closeAll();
		} catch (Exception e) {
			SportQApplication.reortError(e, "ChatMsgDB", "getFriendIdByPage");
		}

		return chatMsgEntityList;
	}

	/**
	 * 获取未读的聊天记录
	 * 
	 * @param fromId
	 *            好友ID
	 * @return 未读消息列表
	 */
	public ArrayList<ChatMsgEntity> getUnReadChatMsgByFriendId(String fromId) {
		ChatMsgEntity chatMsgEntity = null;
		ArrayList<ChatMsgEntity> chatMsgEntityList = new ArrayList<ChatMsgEntity>();
		String sortString = null;
		try {

			sortString = "SELECT * FROM " + TBL_NAME + " WHERE " + KEY_MYID + "=?" + " AND " + "((" + KEY_FROMID + " =? AND " + KEY_BK_03 + " IS NULL) OR " + KEY_BK_03 + "=?)" + " AND " + KEY_FORT
					+ "='f' AND " + KEY_SORF + " = 3" + " ORDER BY ser_msgid+0";

			String[] params = { SportQApplication.getInstance().getUserID(), fromId, fromId };

			cursor = selectDBInfo(sortString, params);

			if (cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					chatMsgEntity = new ChatMsgEntity();
					setChatMsg(chatMsgEntity);
					chatMsgEntityList.add(chatMsgEntity);
				}
			}

			closeAll();
		} catch (Exception e) {
			SportQApplication.reortError(e, "ChatMsgDB", "getUnReadChatMsgByFriendId");
		}

		return chatMsgEntityList;
	}

	private void setChatMsg(ChatMsgEntity chatMsgEntity) {
		try {
			chatMsgEntity.setChatMsgId(cursor.getInt(cursor.getColumnIndex(KEY_CHATMSGID)));
			chatMsgEntity.setFort(cursor.getString(cursor.getColumnIndex(KEY_FORT)));
			chatMsgEntity.setFromId(cursor.getString(cursor.getColumnIndex(KEY_FROMID)));
			chatMsgEntity.setFromImgUrl(cursor.getString(cursor.getColumnIndex(KEY_FROMIMGURL)));
			chatMsgEntity.setFromName(cursor.getString(cursor.getColumnIndex(KEY_FROMNAME)));
			chatMsgEntity.setFromSex(cursor.getString(cursor.getColumnIndex(KEY_FROMSEX)));
			chatMsgEntity.setMsgContent(cursor.getString(cursor.getColumnIndex(KEY_MSGCONTENT)));
			chatMsgEntity.setMsgDate(cursor.getString(cursor.getColumnIndex(KEY_MSGDATE)));
			chatMsgEntity.setSorf(cursor.getString(cursor.getColumnIndex(KEY_SORF)));
			chatMsgEntity.setMyId(cursor.getString(cursor.getColumnIndex(KEY_MYID)));
			chatMsgEntity.setMyImgUrl(cursor.getString(cursor.getColumnIndex(KEY_MYIMGURL)));
			chatMsgEntity.setMySex(cursor.getString(cursor.getColumnIndex(KEY_MYSEX)));
			chatMsgEntity.setBinaryFileFlag(cursor.getString(cursor.getColumnIndex(KEY_BINARYFILEFLAG)));
			chatMsgEntity.setFromMsgId(cursor.getString(cursor.getColumnIndex(KEY_FROMMSGID)));
			chatMsgEntity.setSerMsgId(cursor.getString(cursor.getColumnIndex(KEY_SERMSGID)));

			chatMsgEntity.setProp(cursor.getString(cursor.getColumnIndex(KEY_PROP)));
			chatMsgEntity.setLocImgUrl(cursor.getString(cursor.getColumnIndex(KEY_LOCIMGURL)));
			chatMsgEntity.setNetImgUrl(cursor.getString(cursor.getColumnIndex(KEY_BK_01)));
			chatMsgEntity.setAtFlg(cursor.getString(cursor.getColumnIndex(KEY_BK_02)));

			chatMsgEntity.setFromId_g(cursor.getString(cursor.getColumnIndex(KEY_BK_03)));
			chatMsgEntity.setChatMsgType(cursor.getString(cursor.getColumnIndex(KEY_BK_04)));
			chatMsgEntity.setAudioTime(cursor.getInt(cursor.getColumnIndex(KEY_BK_05)));
			chatMsgEntity.setAmrPlayState(cursor.getString(cursor.getColumnIndex(KEY_BK_06)));
			chatMsgEntity.setCardIdent(cursor.getString(cursor.getColumnIndex(KEY_BK_07)));

			chatMsgEntity.setCardId(cursor.getString(cursor.getColumnIndex(KEY_BK_08)));
			chatMsgEntity.setCardName(cursor.getString(cursor.getColumnIndex(KEY_BK_09)));
			chatMsgEntity.setCardImg(cursor.getString(cursor.getColumnIndex(KEY_BK_10)));

		} catch (Exception e) {
			SportQApplication.reortError(e, "ChatMsgDB", "setChatMsg");
		}
	}

	/**
	 * 获取最大序号
	 * 
	 * @param fromId
	 * @return
	 */
	public long getMaxSerId(String fromId) {
		String strSqlSJ = "";
		long row = 1;
		try {

			strSqlSJ = "SELECT MAX(ser_msgid+1) FROM " + TBL_NAME + " WHERE my_id=? AND ((" + KEY_FROMID + " =? AND " + KEY_BK_03 + " IS NULL" + ") OR " + KEY_BK_03 + "=?)";
			String[] params = { SportQApplication.getInstance().getUserID(), fromId, fromId };
			cursor = selectDBInfo(strSqlSJ, params);

			if (cursor == null) {
				return row = 0;
			} else {
				cursor.moveToFirst();
				row = cursor.getLong(0);
				closeAll();
			}
		} catch (Exception e) {
			SportQApplication.reortError(e, "ChatMsgDB", "getMaxSerId");
		}

		return row;

	}

	/**
	 * 获取所有未读记录的数量
	 * 
	 * @return
	 */
	public int getUnreadAllCount() {
		String strSqlSJ = "";
		int row = 0;
		try {

			String groupIds = ChatGroupDB.getInstance(mContext).getChatGroupIdNotifiFlgIsClose();
			strSqlSJ = "SELECT count(1) FROM " + TBL_NAME + " WHERE ";
			strSqlSJ += KEY_FORT;
			strSqlSJ += "='f' AND ";
			strSqlSJ += KEY_SORF;
			strSqlSJ += " = 3";
			strSqlSJ += " AND ";
			strSqlSJ += KEY_BINARYFILEFLAG;
			strSqlSJ += "<>3 ";
			strSqlSJ += " AND ";
			strSqlSJ += KEY_MYID;
			strSqlSJ += "=?";
			strSqlSJ += " AND ";
			strSqlSJ += "(" + KEY_BK_03 + "  IS NULL OR " + KEY_BK_03 + " NOT IN (" + "'" + groupIds + "'" + ")" + ")";

			String[] params = { SportQApplication.getInstance().getUserID() };

			cursor = selectDBInfo(strSqlSJ, params);

			if (cursor != null) {
				cursor.moveToFirst();
				row = cursor.getInt(0);
				closeAll();
			}

		} catch (Exception e) {
			SportQApplication.reortError(e, "ChatMsgDB", "getUnreadAllCount");
		}

		return row;

	}

	/**
	 * 获取未读ID的个数
	 * 
	 * @return
	 */
	public int getUnreadFromIdCount() {
		String strSqlSJ = "";
		int row = -1;
		try {

			strSqlSJ = "SELECT count( from_id ) FROM ";
			strSqlSJ += "( SELECT DISTINCT from_id,sorf FROM ";
			strSqlSJ += TBL_NAME + " WHERE ";
			strSqlSJ += KEY_FORT;
			strSqlSJ += "='f' AND ";
			strSqlSJ += KEY_SORF;
			strSqlSJ += " = 3";
			strSqlSJ += " AND ";
			strSqlSJ += KEY_BINARYFILEFLAG;
			strSqlSJ += "<>3 ";
			strSqlSJ += " AND ";
			strSqlSJ += KEY_MYID;
			strSqlSJ += "=?";
			strSqlSJ += " AND ";
			strSqlSJ += KEY_BK_04;
			strSqlSJ += "<>'8')";
			strSqlSJ += " AAA ;";

			String[] params = { SportQApplication.getInstance().getUserID() };
			cursor = selectDBInfo(strSqlSJ, params);
			cursor.moveToFirst();
			row = cursor.getInt(0);
			closeAll();

		} catch (Exception e) {
			SportQApplication.reortError(e, "ChatMsgDB", "getUnreadFromIdCount");
		}
		return row + getUnreadGroupCountNew();

	}

	/**
	 * 获取未读群ID的个数
	 * 
	 * @return
	 */
	public int getUnreadGroupCountNew() {
		String strSqlSJ = "";
		int row = -1;
		try {

			strSqlSJ = "SELECT count( " + KEY_BK_03 + " ) FROM ";
			strSqlSJ += "( SELECT DISTINCT " + KEY_BK_03 + "," + KEY_SORF + " FROM ";
			strSqlSJ += TBL_NAME + " WHERE ";
			strSqlSJ += KEY_FORT;
			strSqlSJ += "='f' AND ";
			strSqlSJ += KEY_SORF;
			strSqlSJ += " = 3";
			strSqlSJ += " AND ";
			strSqlSJ += KEY_BINARYFILEFLAG;
			strSqlSJ += "<>3 ";
			strSqlSJ += " AND ";
			strSqlSJ += KEY_MYID;
			strSqlSJ += "=?";
			strSqlSJ += " AND ";
			strSqlSJ += KEY_BK_04;
			strSqlSJ += "='8')";
			String[] params = { SportQApplication.getInstance().getUserID() };
			cursor = selectDBInfo(strSqlSJ, params);
			cursor.moveToFirst();
			row = cursor.getInt(0);
			closeAll();

		} catch (Exception e) {
			SportQApplication.reortError(e, "ChatMsgDB", "getUnreadFromIdCount");
		}
		return row;

	}

	/**
	 * 获取单独某人的未读记录数
	 * 
	 * @param fromid
	 * @return
	 */
	public int getUnreadChatCount(String fromid) {
		String strSqlSJ = "";
		int row = -1;
		try {
			strSqlSJ = "SELECT COUNT(1) FROM " + TBL_NAME + " WHERE ";
			strSqlSJ += "((" + KEY_FROMID + " =?" + " AND " + KEY_BK_03 + " IS NULL" + ") OR " + KEY_BK_03 + "=?) AND ";
			strSqlSJ += KEY_FORT;
			strSqlSJ += "='f' AND ";
			strSqlSJ += KEY_SORF;
			strSqlSJ += " = 3";
			strSqlSJ += " AND ";
			strSqlSJ += KEY_BINARYFILEFLAG;
			strSqlSJ += "<>3 AND ";
			strSqlSJ += KEY_MYID;
			strSqlSJ += "=?";
			String[] params = { fromid, fromid, SportQApplication.getInstance().getUserID() };
			cursor = selectDBInfo(strSqlSJ, params);
			cursor.moveToFirst();
			row = cursor.getInt(0);
			closeAll();
		} catch (Exception e) {
			SportQApplication.reortError(e, "ChatMsgDB", "getUnreadChatCount");
		}
		return row;
	}

	/**
	 * 将未读消息设为已读
	 * 
	 * @param fromId
	 */
	public void setUnReadByFromid(String fromId) {

		try {
			sysFlgInfoDB.setUpdateFlg("chat");
			String sql = "UPDATE " + TBL_NAME + " SET " + KEY_SORF + " = 4" + " WHERE " + KEY_SORF + " = 3" + " AND " + "((" + KEY_FROMID + " ='" + fromId + "' AND " + KEY_BK_03 + " IS NULL)" + " OR "
					+ KEY_BK_03 + "='" + fromId + "') " + " AND " + KEY_FORT + "='f' AND " + KEY_MYID + "='" + SportQApplication.getInstance().getUserID() + "';";
			execSql(sql);
		} catch (Exception e) {
			SportQApplication.reortError(e, "ChatMsgDB", "setUnReadByFromid");
		}
	}

	/**
	 * 设置信息的接收与否
	 * 
	 * @param soft
	 * @param messageId
	 */
	public void setSorfByMessageId(String soft, String messageId) {

		try {
			sysFlgInfoDB.setUpdateFlg("chat");
			StringBuffer sb = new StringBuffer("UPDATE ");
			sb.append(TBL_NAME).append(" SET ").append(KEY_SORF).append(" = '").append(soft).append("' WHERE ").append(KEY_FORT).append("='t' AND ").append(KEY_CHATMSGID).append(" = '").append(messageId)
					.append("' AND ").append(KEY_MYID).append("='").append(SportQApplication.getInstance().getUserID()).append("';");

			execSql(sb.toString());

			// 更新聊天列表数据的状态
			if ("3".equals(soft) || "2".equals(soft)) {
				StringBuffer sb2 = new StringBuffer("UPDATE " + "chatlist" + " SET " + KEY_SORF + " = " + soft + " WHERE " + KEY_CHATMSGID + " = '");
				sb2.append(messageId).append("' AND ").append(KEY_MYID).append("='").append(SportQApplication.getInstance().getUserID()).append("';");
				execSql(sb2.toString());
			}

		} catch (Exception e) {
			SportQApplication.reortError(e, "ChatMsgDB", "setSorfByMessageId");
		}
	}

	/**
	 * 设置信息的接收与否
	 * 
	 * @param soft
	 * @param messageId
	 */
	public void updateByMessageId(String soft, String date, int messageId) {

		try {
			sysFlgInfoDB.setUpdateFlg("chat");
			StringBuffer sb = new StringBuffer("UPDATE ");
			sb.append(TBL_NAME).append(" SET ").append(KEY_SORF).append(" = '").append(soft).append("' WHERE ").append(KEY_MSGDATE).append("='").append(date).append("' AND ").append(KEY_CHATMSGID)
					.append(" = '").append(messageId).append("' AND ").append(KEY_MYID).append("='").append(SportQApplication.getInstance().getUserID()).append("';");
			execSql(sb.toString());
		} catch (Exception e) {
			SportQApplication.reortError(e, "ChatMsgDB", "updateByMessageId");
		}
	}

	/**
	 * 更新语音播放状态
	 * 
	 * @param fromId
	 * @param messageId
	 * @param bk_06
	 */
	public void updateAmrCheck(String fromId, int messageId, String bk_06) {
		// 更新聊天列表数据的状态
		String sql = "UPDATE " + "chatlist" + " SET " + KEY_BK_06 + " = '" + bk_06 + "' WHERE " + KEY_CHATMSGID + " ='" + messageId + "' ;";
		execSql(sql);
		try {
			sysFlgInfoDB.setUpdateFlg("chat");
			StringBuffer sb = new StringBuffer("UPDATE ");
			sb.append(TBL_NAME).append(" SET ").append(KEY_BK_06).append(" = '").append(bk_06).append("' WHERE ").append(KEY_CHATMSGID).append(" = '").append(messageId).append("';");
			execSql(sb.toString());
		} catch (Exception e) {
			SportQApplication.reortError(e, "ChatMsgDB", "updateByMessageId");
		}

		updateChatListFlag(fromId, messageId, bk_06);
	}

	/**
	 * 根据聊天记录ID删除聊天数据
	 * 
	 * @return 删除结果
	 */
	public int delChatMsgById(int chat_msg_id) {

		int row = -1;
		try {

			sysFlgInfoDB.setUpdateFlg("chat");
			String sqlString = "delete from " + TBL_NAME + " where " + KEY_CHATMSGID + "= ? " + "AND " + KEY_MYID + "=?" + ";";
			cursor = selectDBInfo(sqlString, new String[] { chat_msg_id + "", SportQApplication.getInstance().getUserID() });
			if (cursor != null && cursor.getCount() > 0) {
				row = cursor.getInt(0);
			}
			closeAll();
		} catch (Exception e) {
			SportQApplication.reortError(e, "ChatMsgDB", "delChatMsgById");
		}

		return row;
	}

	/**
	 * 根据friendid删除聊天数据
	 * 
	 * @param friendid
	 */
	public void delChatMsgFriendId(String friendid) {

		try {
			sysFlgInfoDB.setUpdateFlg("chat");
			String sqlString = "delete from " + TBL_NAME + " where " + KEY_MYID + "='" + SportQApplication.getInstance().getUserID() + "' AND ((" + KEY_FROMID + " ='" + friendid + "' AND " + KEY_BK_03
					+ " IS NULL) OR " + KEY_BK_03 + "='" + friendid + "');";
			execSql(sqlString);
			updateChatList(friendid);
		} catch (Exception e) {
			SportQApplication.reortError(e, "ChatMsgDB", "delChatMsgFriendId");
		}
	}

	/**
	 * 更新聊天列表的共有数据
	 * 
	 * @param friendid
	 */
	public void updateChatList(String friendid) {

		try {
			String sql = "UPDATE " + "chatlist" + " SET " + KEY_MSGCONTENT + " = '',"
					+ KEY_BINARYFILEFLAG + "='',"
					+ KEY_SORF + "='1'" + " WHERE " + KEY_MYID + "='" + SportQApplication.getInstance().getUserID() + "' AND " + KEY_FROMID + " = '" + friendid + "';";
			execSql(sql);
		} catch (Exception e) {
			SportQApplication.reortError(e, "ChatMsgDB", "updateChatList");
		}
	}

	/**
	 * 更新聊天列表中的群名称
	 * 
	 * @param gId
	 * @param groupName
	 */
	public void updateChatGroupName(String gId, String groupName) {

		try {
			String sql = "UPDATE " + "chatlist" + " SET " + KEY_FROMNAME + " = ?" + " WHERE " + KEY_FROMID + "=?" + " AND " + KEY_MYID + "=?;";
			String[] params = { groupName, gId, SportQApplication.getInstance().getUserID() };

			if (!((Object) this instanceof SQLiteDatabase)) {
				execSQL(sql, params);
			} else {
				SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) this, sql, params);
			}
		} catch (Exception e) {
			SportQApplication.reortError(e, "ChatMsgDB", "updateGroupName");
		}
	}

	public void updateChatGroupPhoto(String gId, String groupPhoto) {

		try {
			String sql = "UPDATE " + "chatlist" + " SET " + KEY_FROMIMGURL + " = ?" + " WHERE " + KEY_FROMID + "=?" + " AND " + KEY_MYID + "=?;";
			String[] params = { groupPhoto, gId, SportQApplication.getInstance().getUserID() };

			if (!((Object) this instanceof SQLiteDatabase)) {
				execSQL(sql, params);
			} else {
				SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) this, sql, params);
			}
		} catch (Exception e) {
			SportQApplication.reortError(e, "ChatMsgDB", "updateGroupName");
		}

	}

	/**
	 * 聊天图片路径更新
	 * 
	 * @param locposition
	 *            :本地路径
	 * @param netposition
	 *            :网络路径
	 * @param prop
	 *            :文件大小
	 * @param chatmsgid
	 *            :本地唯一id
	 */

	public void upDateChatImgUrl(String locposition, String netposition, String prop, String chatmsgid) {
		try {
			String sql = "update " + TBL_NAME + " set " + KEY_MSGCONTENT + " = ?," + KEY_BK_01 + "=?," + KEY_PROP + "=?" + " WHERE " + KEY_CHATMSGID + " = ? AND " + KEY_MYID + "=?;";
			String[] params = { locposition, netposition, prop, chatmsgid, SportQApplication.getInstance().getUserID() };

			if (!((Object) this instanceof SQLiteDatabase)) {
				execSQL(sql, params);
			} else {
				SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) this, sql, params);
			}
		} catch (Exception e) {
			SportQApplication.reortError(e, "ChatMsgDB", "upDateChatImgUrl");
		}
	}

	/**
	 * 删除所有聊天数据
	 */
	public void delChatMsg() {

		try {
			String sqlString = "delete from " + TBL_NAME + " WHERE " + KEY_MYID + "='" + SportQApplication.getInstance().getUserID() + "';";

			execSql(sqlString);
		} catch (Exception e) {
			SportQApplication.reortError(e, "ChatMsgDB", "delChatMsg");
		}

	}

	/**
	 * 删除所有聊天列表数据
	 */
	public void delChatList() {

		try {
			String sqlString = "delete from " + "chatlist" + " WHERE " + KEY_MYID + "='" + SportQApplication.getInstance().getUserID() + "';";

			execSql(sqlString);
		} catch (Exception e) {
			SportQApplication.reortError(e, "ChatMsgDB", "delChatList");
		}

	}

	/**
	 * 是否显示客户服务
	 * 
	 * @return
	 */
	public boolean getCountForSC() {

		String sql = "SELECT * FROM " + TBL_NAME + " WHERE " + KEY_FORT + "=" + "'f' AND " + KEY_MYID + "=? AND from_id=?";
		String[] params = { SportQApplication.getInstance().getUserID(), "10006" };
		cursor = selectDBInfo(sql, params);
		if (cursor.getCount() > 0) {
			return false;
		} else {
			return true;
		}
	}

	public boolean checkMsg(String fromId, String serId, String time, String msg) {
		String strSqlSJ = "";
		int row = -1;
		boolean b = false;
		try {

			strSqlSJ = "SELECT count(1) FROM ";
			strSqlSJ += TBL_NAME + " WHERE ";
			strSqlSJ += KEY_FORT;
			strSqlSJ += "='f' AND ";
			strSqlSJ += KEY_MYID;
			strSqlSJ += "=?";

			strSqlSJ += " AND ";
			strSqlSJ += "(" + KEY_FROMID + "=?" + " OR " + KEY_BK_03 + "=?)";
			strSqlSJ += " AND ";
			strSqlSJ += KEY_SERMSGID + "=? ";
			strSqlSJ += " AND ";
			strSqlSJ += KEY_MSGDATE + "=? ";
			strSqlSJ += " AND ";
			strSqlSJ += KEY_MSGCONTENT + "=? ";

			String[] params = { SportQApplication.getInstance().getUserID(), fromId, fromId, serId, time, msg };

			cursor = selectDBInfo(strSqlSJ, params);
			if (cursor == null) {
				return b = false;
			} else {
				cursor.moveToFirst();
				row = cursor.getInt(0);
				if (row > 0) {
					b = true;
				}
				closeAll();
			}

		} catch (Exception e) {
			SportQApplication.reortError(e, "ChatMsgDB.checkMsg", msg);
		}

		return b;
	}

	/**
	 * 将旧版本数据库的聊天数据迁移到当前表
	 * 
	 * @param context
	 */
	public void inserMsgForUpdateDB(Context context) {

		ChatMsgDB_Old oldChatDb = new ChatMsgDB_Old(context);
		ChatMsgDB_Old2 chatDb = new ChatMsgDB_Old2(context);

		ArrayList<ChatMsgEntity> chatMsgEntities = oldChatDb.getChatList();

		if (chatMsgEntities.isEmpty()) {
			chatMsgEntities = chatDb.getChatList();
			chatDb.delChatMsg();
			chatDb.delChatList();
		} else {
			oldChatDb.delChatMsg();
			oldChatDb.delChatList();
		}
		try {
			if (chatMsgEntities == null) {
				return;
			} else if (chatMsgEntities.size() <= 0) {
				return;
			}

			StringBuffer sbBuffer = new StringBuffer();
			ArrayList<ContentValues> contentvalueList = new ArrayList<ContentValues>();
			for (ChatMsgEntity entity : chatMsgEntities) {
				ContentValues cv = new ContentValues();
				setContentValues(entity, cv);
				contentvalueList.add(cv);
				sbBuffer.append("'").append(entity.getFromId()).append("',");
			}
			insertDBInfo(contentvalueList, TBL_NAME);
			String strid = sbBuffer.substring(0, sbBuffer.lastIndexOf(","));

			insertChatList(strid);
		} catch (Exception e) {
			SportQApplication.reortError(e, "ChatMsgDB", "inserMsgForUpdateDB");
		}

	}

	/**
	 * 根据名字检索聊天列表
	 * 
	 * @return ArrayList<ChatMsgEntity>-聊天信息列表
	 */
	public ArrayList<ChatMsgEntity> getChatMsgByUserName(String userName) {

		ChatMsgEntity cEntity = null;
		ArrayList<ChatMsgEntity> lstRst = new ArrayList<ChatMsgEntity>();
		try {
			String sqlString = "";

			sqlString = "SELECT * FROM " + "chatlist" + " WHERE from_name LIKE ? ORDER BY " + KEY_CHATMSGID + " DESC";

			cursor = selectDBInfo(sqlString, new String[] { "%" + userName + "%" });
			if (cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					cEntity = new ChatMsgEntity();
					cEntity.setChatMsgId(cursor.getInt(cursor.getColumnIndex(KEY_CHATMSGID)));
					cEntity.setFromId(cursor.getString(cursor.getColumnIndex(KEY_FROMID)));
					cEntity.setFromImgUrl(cursor.getString(cursor.getColumnIndex(KEY_FROMIMGURL)));
					cEntity.setFromName(cursor.getString(cursor.getColumnIndex(KEY_FROMNAME)));
					cEntity.setMsgContent(cursor.getString(cursor.getColumnIndex(KEY_MSGCONTENT)));
					cEntity.setMsgDate(cursor.getString(cursor.getColumnIndex(KEY_MSGDATE)));
					cEntity.setFromSex(cursor.getString(cursor.getColumnIndex(KEY_FROMSEX)));
					cEntity.setBinaryFileFlag(cursor.getString(cursor.getColumnIndex(KEY_BINARYFILEFLAG)));
					cEntity.setSorf(cursor.getString(cursor.getColumnIndex(KEY_SORF)));
					cEntity.setCreatMsgUserName(cursor.getString(cursor.getColumnIndex(KEY_BK_01)));
					cEntity.setAtFlg(cursor.getString(cursor.getColumnIndex(KEY_BK_02)));

					cEntity.setChatMsgType(cursor.getString(cursor.getColumnIndex(KEY_BK_03)));
					cEntity.setChatIsType(cursor.getString(cursor.getColumnIndex(KEY_BK_04)));

					cEntity.setFort(cursor.getString(cursor.getColumnIndex(KEY_BK_07)));
					cEntity.setAmrPlayState(cursor.getString(cursor.getColumnIndex(KEY_BK_06)));
					cEntity.setMyId(cursor.getString(cursor.getColumnIndex(KEY_MYID)));
					cEntity.setCardName(cursor.getString(cursor.getColumnIndex(KEY_BK_09)));

					if (lstRst.size() > 0) {
						// 查看是否是有相同的项
						if (cEntity.getFromId().equals(lstRst.get(lstRst.size() - 1).getFromId())) {
							continue;
						} else {
							lstRst.add(cEntity);
						}
					} else {
						lstRst.add(cEntity);
					}

				}
			}
			closeAll();
		} catch (Exception e) {
			SportQApplication.reortError(e, "ChatMsgDB", "getChatMsgListBySort");
		}

		return lstRst;
	}

	public void delSportCardInfo(int chat_msg_id, String msgid) {


		String sql = "select * from chatmsg where my_id=" + SportQApplication.getInstance().getUserID() + " and my_sex=" + msgid;

		cursor = selectDBInfo(sql, null);
		if (cursor.getCount() <= 1) {
			RankInfoDB rankinfodb = new RankInfoDB(mContext);
			rankinfodb.deleteOne(msgid);
		}
		
		delChatMsgById(chat_msg_id);

	}

	public void deleteList(String fromId) {

		delChatMsgFriendId(fromId);

		delChatListFriendId(fromId);

		MyInfoDB myinfodb = new MyInfoDB(mContext);
		myinfodb.deleteAll(SportQApplication.getInstance().getUserID());

		RankInfoDB rankinfodb = new RankInfoDB(mContext);
		rankinfodb.deleteAll();

		BannerInfoDB bannerinfodb = new BannerInfoDB(mContext);
		bannerinfodb.deleteAll();
	}

	public ArrayList<ChatMsgEntity> getAllPriture(String fromId) {

		ArrayList<ChatMsgEntity> entitys = new ArrayList<ChatMsgEntity>();
		String sql = "select * from chatmsg where  ((from_id =" + fromId + " AND bk_03 IS NULL" + ") OR " + KEY_BK_03 + "=" + fromId
				+ ") and (binary_file_flag = 1 or binary_file_flag = 9) and my_id=" + SportQApplication.getInstance().getUserID() + " order by ser_msgid+0";

		cursor = selectDBInfo(sql, null);
		int i = 0;
		if (cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				ChatMsgEntity entity = new ChatMsgEntity();

				entity.setChatMsgId(cursor.getInt(cursor.getColumnIndex("chat_msg_id")));
				entity.setMsgContent(cursor.getString(cursor.getColumnIndex("msg_content")));
				entity.setNetImgUrl(cursor.getString(cursor.getColumnIndex("bk_01")));
				entity.setLocImgUrl(cursor.getString(cursor.getColumnIndex("loc_img_url")));
				entity.setMsgDate(DateUtils.showAllPriTime(cursor.getString(cursor.getColumnIndex("msg_date"))));
				entity.setFromSex(String.valueOf(i));
				entitys.add(entity);
				i++;
			}
		}

		return entitys;
	}

	public ArrayList<ChatMsgEntity> getImgMsgEntityList(String fromId, int msgId) {

		ArrayList<ChatMsgEntity> entitys = new ArrayList<ChatMsgEntity>();

		String sql = "select * from chatmsg where from_id=" + fromId + " and (binary_file_flag = 1 or binary_file_flag = 9)" + " and my_id=" + SportQApplication.getInstance().getUserID() + " order by ser_msgid+0";
		cursor = selectDBInfo(sql, null);

		int i = 0;
		if (cursor.getCount() > 0) {
			while (cursor.moveToNext()) {

				ChatMsgEntity entity = new ChatMsgEntity();

				entity.setChatMsgId(cursor.getInt(cursor.getColumnIndex("chat_msg_id")));

				// 只取ID大于当前消息ID的图片
				if (msgId < entity.getChatMsgId()) {
					entity.setMsgContent(cursor.getString(cursor.getColumnIndex("msg_content")));
					entity.setNetImgUrl(cursor.getString(cursor.getColumnIndex("bk_01")));
					entity.setLocImgUrl(cursor.getString(cursor.getColumnIndex("loc_img_url")));
					entity.setMsgDate(DateUtils.showAllPriTime(cursor.getString(cursor.getColumnIndex("msg_date"))));
					entity.setFromSex(String.valueOf(SportQApplication.chatmsgentitylist.size() + i));
					i++;
					entitys.add(entity);
				}

			}
		}

		return entitys;
	}

}
