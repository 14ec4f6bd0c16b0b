/*
 * Defines the app's local SQLite schema and keeps it current through the SQLiteOpenHelper
 * lifecycle. On a fresh database the framework calls onCreate, which hands the connection to
 * creatTable. creatTable runs a fixed sequence of CREATE TABLE statements for profile, friend,
 * comment, chat, push-message, group, setting, counter and watermark data. On an older stored
 * version the framework calls onUpgrade, whose switch falls through from the stored version to the
 * last step so each pending migration runs in order. Every statement goes either through
 * SQLiteInstrumentation.execSQL or straight to SQLiteDatabase.execSQL, chosen by an instanceof
 * check on the connection.
 */
package com.syrotor.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.blueware.agent.android.instrumentation.SQLiteInstrumentation;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.utils.LogUtils;

/**
 * The framework chooses between onCreate and onUpgrade by comparing the version stored in the file
 * with DBVERSION. onDowngrade is not overridden, so the base class behaviour applies when the
 * stored version is higher than DBVERSION, and the base class throws.
 */
public class DatabaseHelper4 extends SQLiteOpenHelper implements CreateTableInterface4{
	/**
	 * Tag passed to every LogUtils.d call below, so all schema messages from this helper can be
	 * filtered together under one value.
	 */
	public final String TAG = "DB_Log";

	/**
	 * Only records the name, cursor factory and version; the file is not opened here, so onCreate
	 * or onUpgrade run later, on the first getReadableDatabase or getWritableDatabase call.
	 */
	public DatabaseHelper4(Context context) {
		// DBNAME and DBVERSION are resolved through CreateTableInterface4, and raising DBVERSION
		// is what sends existing installs through onUpgrade. The null factory selects the default
		// cursor type.
		super(context, DBNAME, null, DBVERSION);
	}
	
	/**
	 * Called only when the file has no schema version yet. The framework wraps it in a transaction
	 * together with setting the version, so an exception that escapes creatTable rolls back every
	 * table created so far and leaves the version unset.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		// All table creation is delegated here. The try block inside creatTable catches failures
		// for the chat, push and group tables, so those never reach this transaction; a failure in
		// any other table does.
		creatTable(db);
	}

	/**
	 * Runs in the same framework transaction as the version bump, so if any statement throws, the
	 * stored version stays at oldVersion and the migration is tried again on the next open.
	 * newVersion is never read; the target is simply whatever the last case reaches.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		// No case ends in break, so execution enters at the stored version and runs every later
		// case. Example: oldVersion 2 enters at case 2, runs case 3's two CREATE TABLE statements,
		// then case 4's ALTER. oldVersion 4 runs only the ALTER, and an oldVersion above 4 matches
		// no label, so nothing is executed.
		switch (oldVersion)
		{
			// Empty labels: versions 0 to 2 need no steps of their own and drop straight into case
			// 3.
			case 0:

			case 1:

			case 2:

			// Creates the two group tables with the same columns creatTable uses. The statements
			// carry no IF NOT EXISTS, so if either table is already present SQLite throws and the
			// whole upgrade is rolled back.
			case 3:
				//版本3增加的2张表
				if(db instanceof SQLiteDatabase){
					// Both branches send identical text; the instanceof test only decides whether
					// it goes through SQLiteInstrumentation or directly to the connection.
					SQLiteInstrumentation.execSQL(db,"Create  TABLE tbl_chat_group("+"[id]"+" integer PRIMARY KEY AUTOINCREMENT NOT NULL,"+"[group_id]"+" varchar(20),"+"[group_name]"+" varchar(50),"+"[group_name_bk]"+" varchar(50),"+"[group_photo]"+" varchar(50),"+"[caret_id]"+" varchar(20),"+"[group_grade]"+" varchar(4),"+"[notifi_flg]"+" varchar(1),"+"[my_id]"+" varchar(11),"+"[update_flg]"+" varchar(1));");
				}else{
					db.execSQL("Create  TABLE tbl_chat_group("+"[id]"+" integer PRIMARY KEY AUTOINCREMENT NOT NULL,"+"[group_id]"+" varchar(20),"+"[group_name]"+" varchar(50),"+"[group_name_bk]"+" varchar(50),"+"[group_photo]"+" varchar(50),"+"[caret_id]"+" varchar(20),"+"[group_grade]"+" varchar(4),"+"[notifi_flg]"+" varchar(1),"+"[my_id]"+" varchar(11),"+"[update_flg]"+" varchar(1));");
				}

				if(db instanceof SQLiteDatabase){
					// tbl_group_user is created here without fullPyin. That column is added by
					// case 4, which this path always reaches by falling through.
					SQLiteInstrumentation.execSQL(db,"Create  TABLE tbl_group_user("+"[id]"+" integer PRIMARY KEY AUTOINCREMENT NOT NULL,"+"[group_id]"+" varchar(20),"+"[user_id]"+" varchar(11),"+"[user_photo]"+" varchar(50),"+"[user_name]"+" varchar(50),"+"[ser_id]"+" integer,"+"[ident]"+" varchar(1),"+"[my_id]"+" varchar(11),"+"[pyin]"+" varchar(10));");
				}else{
					db.execSQL("Create  TABLE tbl_group_user("+"[id]"+" integer PRIMARY KEY AUTOINCREMENT NOT NULL,"+"[group_id]"+" varchar(20),"+"[user_id]"+" varchar(11),"+"[user_photo]"+" varchar(50),"+"[user_name]"+" varchar(50),"+"[ser_id]"+" integer,"+"[ident]"+" varchar(1),"+"[my_id]"+" varchar(11),"+"[pyin]"+" varchar(10));");
				}
				
			// The only migration for stored version 4. ADD COLUMN fails with a duplicate-column
			// error if fullPyin already exists, so it must run exactly once per database; existing
			// rows read NULL in the new column.
			case 4://版本4的时候

				if(db instanceof SQLiteDatabase){
					// char(120) gets TEXT affinity in SQLite, and the length is not enforced, so
					// longer strings are stored in full.
					SQLiteInstrumentation.execSQL(db,"alter table [tbl_group_user] add column [fullPyin] char(120);");
				}else{
					db.execSQL("alter table [tbl_group_user] add column [fullPyin] char(120);");
				}
		}
	}
	
	/**
	 * create new db file
	 * @param db
	 */
	private void creatTable(SQLiteDatabase db){

		// install stay_with_friend
		if(!(db instanceof SQLiteDatabase)){
			// The statements run one after another with no IF NOT EXISTS, so this method expects
			// an empty database. This branch calls the connection directly; the else branch sends
			// the same text through SQLiteInstrumentation.
			db.execSQL("Create  TABLE stay_with_friend("+
					"[stay_with_id]"+" integer PRIMARY KEY,"+      			// stay_with id
					"[friend_id]"+" varchar(15) ,"+     					// user id
					"[spt_info_id]"+" integer,"+   							// spt info id
					"[friend_name]"+" varchar(30));");
		}else{
			// stay_with_id is declared integer PRIMARY KEY, which SQLite treats as the rowid
			// alias. Inserting NULL assigns the next id, normally one above the current maximum;
			// without AUTOINCREMENT a deleted top id can be handed out again.
			SQLiteInstrumentation.execSQL(db,"Create  TABLE stay_with_friend("+
					"[stay_with_id]"+" integer PRIMARY KEY,"+      			// stay_with id
					"[friend_id]"+" varchar(15) ,"+     					// user id
					"[spt_info_id]"+" integer,"+							// spt info id
					"[friend_name]"+" varchar(30));");
		}
		LogUtils.d(TAG, "create table spt_stay_with!");

		if(!(db instanceof SQLiteDatabase)) {
			// sns_dict has no primary key or unique constraint, so inserting the same s_code twice
			// stores two rows; nothing in the schema de-duplicates it.
			db.execSQL("Create  TABLE sns_dict(" +
					"[s_type]" + " text," +
					"[s_name]" + " text," +
					"[hide_flag]" + " text," +
					"[s_code]" + " integer," +
					"[middle_name]" + " text," +
					"[middle_code]" + " integer," +
					"[strKaluli]" + " text," +
					"[strDispOrder]" + " text);");
		}else{
			// s_code and middle_code take INTEGER affinity while hide_flag and strDispOrder are
			// text, so ordering by strDispOrder compares lexically: '10' sorts before '9'.
			SQLiteInstrumentation.execSQL(db,"Create  TABLE sns_dict(" +
					"[s_type]" + " text," +
					"[s_name]" + " text," +
					"[hide_flag]" + " text," +
					"[s_code]" + " integer," +
					"[middle_name]" + " text," +
					"[middle_code]" + " integer," +
					"[strKaluli]" + " text," +
					"[strDispOrder]" + " text);");
		}
		LogUtils.d(TAG, "create table sns_dict!");
		// install user_info table
		if(!(db instanceof SQLiteDatabase)){
			// user_info has no key, so the schema does not limit it to one row per user_id.
			// birthday is declared date, which maps to NUMERIC affinity: values that look like
			// numbers are stored as numbers, and anything else stays text.
			db.execSQL("Create TABLE user_info("+
					"[sport_of_like]" + " text," +			//热爱的运动
					"[sex]" + " integer," + 		    	// sex
					"[tx_twitter]" + " integer," + 			// whether binding to txO 
					"[sina_twitter]" + " integer," +		// whether binding to sina
					"[rr_twitter]" + " integer," +   		// whether binding to rr
					"[record_classic]" + " text,"+   		// recored day
					"[password]" + " text," + 		    	// password
					"[my_target]" + " text," + 	            // target of my
					"[mail_valid]" + " integer," +  		// mail valid flag
					"[mail_address]" + " text," + 	    	// mail address
					"[birthday]" + " date," +  				// brithday
					"[length]" + " text," +                 // length
					"[weight]" + " text," +                 // weight
					"[register_type]" + " text," +   		// register type
					"[thumburl]" + " text," +          			// thumburl
					"[imageurl]" + " text," +            		// imageurl 
					"[largeurl]" + " text," +           		// largeurl
					"[user_name]" + " text," +  	    	// user name
					"[user_id]" + " integer, " +   			// user id
					"[bgurl]" + " text," +					//背景 地址
					"[uuid] text, " +
					"[websocketUrl] text);");
		}else{
			// The column list must stay identical to the branch above, or the two call paths would
			// create different user_info layouts.
			SQLiteInstrumentation.execSQL(db,"Create TABLE user_info("+
					"[sport_of_like]" + " text," +			//热爱的运动
					"[sex]" + " integer," + 		    	// sex
					"[tx_twitter]" + " integer," + 			// whether binding to txO 
					"[sina_twitter]" + " integer," +		// whether binding to sina
					"[rr_twitter]" + " integer," +   		// whether binding to rr
					"[record_classic]" + " text,"+   		// recored day
					"[password]" + " text," + 		    	// password
					"[my_target]" + " text," + 	            // target of my
					"[mail_valid]" + " integer," +  		// mail valid flag
					"[mail_address]" + " text," + 	    	// mail address
					"[birthday]" + " date," +  				// brithday
					"[length]" + " text," +                 // length
					"[weight]" + " text," +                 // weight
					"[register_type]" + " text," +   		// register type
					"[thumburl]" + " text," +          			// thumburl
					"[imageurl]" + " text," +            		// imageurl 
					"[largeurl]" + " text," +           		// largeurl
					"[user_name]" + " text," +  	    	// user name
					"[user_id]" + " integer, " +   			// user id
					"[bgurl]" + " text," +					//背景 地址					
					"[uuid] text, " +
					"[websocketUrl] text);");
		}
		LogUtils.d(TAG, "create table user_info!");
		
		// install cmt_info
		if(!(db instanceof SQLiteDatabase)){
			// cmt_id is declared int PRIMARY KEY rather than integer PRIMARY KEY, so SQLite does
			// not make it a rowid alias. It is an ordinary unique key: inserting an existing
			// cmt_id fails unless the insert names a conflict resolution, and NULL is accepted
			// because the column is not declared NOT NULL.
			db.execSQL("Create  TABLE cmt_info("+
					"[cmt_id]" + " int PRIMARY KEY," +            	//评论ID
					"[user_id]" + " int," +             			//评论者ID
					"[spt_info_id]" + " int," +          			//评论所指向
					"[cmt_username]" + " varchar(50)," +    		//评论用户名
					"[cmt_userphoto]" + " varchar(250)," +   		//评论用户照片
					"[cmt_reply_id]" + " int," +   					//回复评论ID
					"[cmt_time]" + " datetime," +       			//评论的时间
					"[cmt_content]" + " varchar(300)," +  			//评论的内容
					"[private_cmt_flg]" + " varchar(2)," +         //私密评论标志
					"[like_flg]"+ " varchar(2));");                 //是否赞
		}else{
			// cmt_time is declared datetime, which takes NUMERIC affinity. The varchar sizes are
			// not enforced, so a 400-character cmt_content is stored as is.
			SQLiteInstrumentation.execSQL(db,"Create  TABLE cmt_info("+
					"[cmt_id]" + " int PRIMARY KEY," +            	//评论ID
					"[user_id]" + " int," +             			//评论者ID
					"[spt_info_id]" + " int," +          			//评论所指向
					"[cmt_username]" + " varchar(50)," +    		//评论用户名
					"[cmt_userphoto]" + " varchar(250)," +   		//评论用户照片
					"[cmt_reply_id]" + " int," +   					//回复评论ID
					"[cmt_time]" + " datetime," +       			//评论的时间
					"[cmt_content]" + " varchar(300)," +  			//评论的内容
					"[private_cmt_flg]" + " varchar(2)," +         //私密评论标志
					"[like_flg]"+ " varchar(2));");                 //是否赞
		}
		LogUtils.d(TAG, "create table cmt_info!");
		
		// install myfriend 
		if(!(db instanceof SQLiteDatabase)){
			// friend_msg_id uses AUTOINCREMENT, so SQLite records the highest id in
			// sqlite_sequence and never issues a smaller one, even after deletes. friendId has no
			// unique constraint, so the same friend can occupy several rows.
			db.execSQL("Create  TABLE myfriend("+
					"[friend_msg_id]" + " integer PRIMARY KEY AUTOINCREMENT," +          							//表自增ID
					"[friendId]" + " varchar(15)," +          						//好友ID
					"[friendName]" + " varchar(50)," + 							//好友name
					"[signature]" + " varchar(320)," +  	 					//好友signature
					"[thumburl]" + " varchar(250)," +  							//好友头像
					"[imageurl]" + " varchar(250)," +   	 					//好友图像
					"[largeurl]" + " varchar(250)," + 		 					//好友大图像
					"[sex]" + " varchar(2)," + 	   								//好友sex
					"[bg_url]" + " varchar(10)," + 								//好友 背景地址
					"[strangerflag]" + " varchar(2)," + 						//关注关系标志
					"[sportOfLike]" + " varchar(250)," + 		                 //热爱的运动
					"[totalplancount]" + " varchar(250)," + 		             //好友总的计划数
					"[totalmsgcount]" + " varchar(250)," +  		             //好友总的留言数
					"[area]" + " varchar(250)," +  		                         //归属地
					"[inputDate]" + " varchar(12)," +  							//注册 时间
					"[insertDate]" + " varchar(30)," + 							//数据生成日期
					"[strFPinyin]" + " varchar(2)," +                            //好友名字的索引
					"[concernTime]" + " varchar(30)," +                          //此好友被关注的时间
					"[birthday]" + " varchar(25)," +                            //生日
					"[length]" + " varchar(15)," +                               //身高
					"[weight]" + " varchar(15)," +                               //体重
					"[constellation]" + " varchar(15)," +                        //星座
					"[myTarget]" + " varchar(250)," +                            //目标
					"[friendtype]" + " varchar(10)," +                           //关注关系类别：2 双向关注 1数据好友等
					"[atflg]" + " varchar(10)," +                                //全局@的信息存在标志符
					"[atres]" + " varchar(10)," +                                //影响remak 的资源文件的键值 因明需求不一致进行区分	
					"[spy]" + " varchar(50));");	                             //remak 的全拼音，用于排序
		}else{
			// Counters such as totalplancount are varchar columns with TEXT affinity. A comparison
			// like totalplancount > 9 therefore converts the 9 to text and compares strings, so
			// '10' counts as smaller unless the query casts the column.
			SQLiteInstrumentation.execSQL(db,"Create  TABLE myfriend("+
					"[friend_msg_id]" + " integer PRIMARY KEY AUTOINCREMENT," +          							//表自增ID
					"[friendId]" + " varchar(15)," +          						//好友ID
					"[friendName]" + " varchar(50)," + 							//好友name
					"[signature]" + " varchar(320)," +  	 					//好友signature
					"[thumburl]" + " varchar(250)," +  							//好友头像
					"[imageurl]" + " varchar(250)," +   	 					//好友图像
					"[largeurl]" + " varchar(250)," + 		 					//好友大图像
					"[sex]" + " varchar(2)," + 	   								//好友sex
					"[bg_url]" + " varchar(10)," + 								//好友 背景地址
					"[strangerflag]" + " varchar(2)," + 						//关注关系标志
					"[sportOfLike]" + " varchar(250)," + 		                 //热爱的运动
					"[totalplancount]" + " varchar(250)," + 		             //好友总的计划数
					"[totalmsgcount]" + " varchar(250)," +  		             //好友总的留言数
					"[area]" + " varchar(250)," +  		                         //归属地
					"[inputDate]" + " varchar(12)," +  							//注册 时间
					"[insertDate]" + " varchar(30)," + 							//数据生成日期
					"[strFPinyin]" + " varchar(2)," +                            //好友名字的索引
					"[concernTime]" + " varchar(30)," +                          //此好友被关注的时间
					"[birthday]" + " varchar(25)," +                            //生日
					"[length]" + " varchar(15)," +                               //身高
					"[weight]" + " varchar(15)," +                               //体重
					"[constellation]" + " varchar(15)," +                        //星座
					"[myTarget]" + " varchar(250)," +                            //目标
					"[friendtype]" + " varchar(10)," +                           //关注关系类别：2 双向关注 1数据好友等
					"[atflg]" + " varchar(10)," +                                //全局@的信息存在标志符
					"[atres]" + " varchar(10)," +                                //影响remak 的资源文件的键值 因明需求不一致进行区分	
					"[spy]" + " varchar(50));");                                 //remak 的全拼音，用于排序		
		}
		LogUtils.d(TAG, "create table myfriend!");

		// install chat_msg
			try {
				// The try block covers chatmsg, chatlist, pushmsg, tbl_chat_group and
				// tbl_group_user. If one of them throws, the rest of the block is skipped, the
				// error goes to SportQApplication.reortError, and creatTable continues with
				// setting, so onCreate returns normally and the version is recorded without the
				// skipped tables.
				if (!(db instanceof SQLiteDatabase)) {
					db.execSQL("Create  TABLE chatmsg(" + "[chat_msg_id]" + " integer PRIMARY KEY AUTOINCREMENT NOT NULL," +    //主键ID
							"[fort]" + " char(1)," +             //聊天类型
							"[sorf]" + " char(1)," +            //发送或接收
							"[from_id]" + " varchar(15)," +        //联系人ID
							"[from_name]" + " varchar(50)," +      //好友昵称
							"[from_img_url]" + " varchar(250)," + //好友图像URL
							"[my_id]" + " integer," +           //我的ID
							"[my_img_url]" + " varchar(250)," +   // 我的图像URL
							"[msg_content]" + " varchar(500)," +  //消息内容
							"[msg_date]" + " varchar(50)," +    //消息时间
							"[from_sex]" + " varchar(2)," +      // 消息朋友的性别
							"[my_sex]" + " varchar(2)," +     //我的性别
							"[binary_file_flag]" + " varchar(2)," +   // 文件标示:图片文件或语音文件
							"[from_msg_id]" + " varchar(100)," +   // 消息id
							"[ser_msgid]" + " varchar(50)," +  //message 服务器ID
							"[f_prop]" + " varchar(5)," +  //消息发送状态
							"[loc_img_url]" + " varchar(500)," +      //图片保存路径
							"[bk_01]" + " varchar(500)," +
							"[bk_02]" + " varchar(500)," +
							"[bk_03]" + " varchar(500)," +
							"[bk_04]" + " varchar(500)," +
							"[bk_05]" + " varchar(500)," +
							"[bk_06]" + " varchar(500)," +
							"[bk_07]" + " varchar(500)," +
							"[bk_08]" + " varchar(500)," +
							"[bk_09]" + " varchar(500)," +
							"[bk_10]" + " varchar(500));");  //预留栏位

				} else {
					// chat_msg_id is the rowid alias with AUTOINCREMENT, so ids only ever rise and
					// follow insertion order. An insert that leaves it out still succeeds, because
					// SQLite fills the rowid before NOT NULL is checked. bk_01 to bk_10 are ten
					// spare varchar(500) columns.
					SQLiteInstrumentation.execSQL(db, "Create  TABLE chatmsg(" + "[chat_msg_id]" + " integer PRIMARY KEY AUTOINCREMENT NOT NULL," +    //主键ID
							"[fort]" + " char(1)," +             //聊天类型
							"[sorf]" + " char(1)," +            //发送或接收
							"[from_id]" + " varchar(15)," +        //联系人ID
							"[from_name]" + " varchar(50)," +      //好友昵称
							"[from_img_url]" + " varchar(250)," + //好友图像URL
							"[my_id]" + " integer," +           //我的ID
							"[my_img_url]" + " varchar(250)," +   // 我的图像URL
							"[msg_content]" + " varchar(500)," +  //消息内容
							"[msg_date]" + " varchar(50)," +    //消息时间
							"[from_sex]" + " varchar(2)," +      // 消息朋友的性别
							"[my_sex]" + " varchar(2)," +     //我的性别
							"[binary_file_flag]" + " varchar(2)," +   // 文件标示:图片文件或语音文件
							"[from_msg_id]" + " varchar(100)," +   // 消息id
							"[ser_msgid]" + " varchar(50)," +  //message 服务器ID
							"[f_prop]" + " varchar(5)," +  //消息发送状态
							"[loc_img_url]" + " varchar(500)," +      //图片保存路径
							"[bk_01]" + " varchar(500)," +
							"[bk_02]" + " varchar(500)," +
							"[bk_03]" + " varchar(500)," +
							"[bk_04]" + " varchar(500)," +
							"[bk_05]" + " varchar(500)," +
							"[bk_06]" + " varchar(500)," +
							"[bk_07]" + " varchar(500)," +
							"[bk_08]" + " varchar(500)," +
							"[bk_09]" + " varchar(500)," +
							"[bk_10]" + " varchar(500));");  //预留栏位

				}
				LogUtils.d(TAG, "create table chatmsg!");

				//install recent chat msg table
				if (!(db instanceof SQLiteDatabase)) {
					// chatlist has no primary key, and its chat_msg_id is a plain integer column,
					// so the schema does not stop two rows for the same from_id or the same
					// message.
					db.execSQL("Create  TABLE chatlist(" + "[chat_msg_id]" + " integer," +    //消息ID
							"[from_id]" + " integer," +        //联系人ID
							"[from_name]" + " varchar(50)," +      //好友昵称
							"[from_img_url]" + " varchar(250)," + //好友图像URL
							"[from_sex]" + " varchar(2)," +      // 消息朋友的性别
							"[msg_content]" + " varchar(500)," +   //消息内容
							"[msg_date]" + " varchar(50)," +      //消息时间
							"[binary_file_flag]" + " varchar(2)," +   // 文件标示:图片文件或语音文件
							"[sorf]" + " char(1)," +      //发送或接收标示
							"[my_id]" + " varchar(11)," +    //我的ID标示
							"[bk_01]" + " varchar(500)," +    //备用栏位
							"[bk_02]" + " varchar(500)," +
							"[bk_03]" + " varchar(500)," +
							"[bk_04]" + " varchar(500)," +
							"[bk_05]" + " varchar(500)," +
							"[bk_06]" + " varchar(500)," +
							"[bk_07]" + " varchar(500)," +
							"[bk_08]" + " varchar(500)," +
							"[bk_09]" + " varchar(500)," +
							"[bk_10]" + " varchar(500));");  //预留栏位

				} else {
					// The columns are a subset of chatmsg's, plus the same ten bk_ spares. Here
					// from_id is integer and my_id is varchar(11); in chatmsg from_id is
					// varchar(15) and my_id is integer.
					SQLiteInstrumentation.execSQL(db, "Create  TABLE chatlist(" + "[chat_msg_id]" + " integer," +    //消息ID
							"[from_id]" + " integer," +        //联系人ID
							"[from_name]" + " varchar(50)," +      //好友昵称
							"[from_img_url]" + " varchar(250)," + //好友图像URL
							"[from_sex]" + " varchar(2)," +      // 消息朋友的性别
							"[msg_content]" + " varchar(500)," +   //消息内容
							"[msg_date]" + " varchar(50)," +      //消息时间
							"[binary_file_flag]" + " varchar(2)," +   // 文件标示:图片文件或语音文件
							"[sorf]" + " char(1)," +      //发送或接收标示
							"[my_id]" + " varchar(11)," +    //我的ID标示
							"[bk_01]" + " varchar(500)," +    //备用栏位
							"[bk_02]" + " varchar(500)," +
							"[bk_03]" + " varchar(500)," +
							"[bk_04]" + " varchar(500)," +
							"[bk_05]" + " varchar(500)," +
							"[bk_06]" + " varchar(500)," +
							"[bk_07]" + " varchar(500)," +
							"[bk_08]" + " varchar(500)," +
							"[bk_09]" + " varchar(500)," +
							"[bk_10]" + " varchar(500));");  //预留栏位

				}
				LogUtils.d(TAG, "create table chatlist!");

				//pushMsg
				if (!(db instanceof SQLiteDatabase)) {
					// push_msg_id is int PRIMARY KEY, an ordinary unique key rather than a rowid
					// alias, so each row needs its id supplied by the insert, and a repeated id is
					// rejected.
					db.execSQL("Create  TABLE pushmsg(" +
							"[push_msg_id]" + " int PRIMARY KEY," +    //主键ID
							"[msg_id]" + " int," +              		//信息ID
							"[content]" + " varchar(500)," +      	//信息内容
							"[msg_type]" + " varchar(50)," +        //消息类型 tgr:被@ pls:点赞 cmt：被评论
							"[msg_photo]" + " varchar(200)," +     //消息图片
							"[small_head_img]" + " varchar(200)," +//消息用户头像
							"[userId]" + " varchar(11)," +        //消息用户ID
							"[username]" + " varchar(32)," +      //消息用户昵称
							"[replyUserName]" + " varchar(32)," +      //消息回复用户昵称
							"[sex]" + " varchar(1)," +      //消息用户性别
							"[status]" + " varchar(1) DEFAULT 0," +      //消息状态，0未查看，1已查看
							"[tpMsg]" + " varchar(30)," +    		//消息时间
							"[root_msg_id]" + " int," +   			//运动ID
							"[my_id]" + " varchar(11)," +      		//我的ID
							"[bk_01]" + " varchar(500)," +    		//备用栏位
							"[bk_02]" + " varchar(500)," +
							"[bk_03]" + " varchar(500)," +
							"[bk_04]" + " varchar(500)," +
							"[bk_05]" + " varchar(500)," +
							"[bk_06]" + " varchar(500)," +
							"[bk_07]" + " varchar(500)," +
							"[bk_08]" + " varchar(500)," +
							"[bk_09]" + " varchar(500)," +
							"[bk_10]" + " varchar(500));");  		//预留栏位

				} else {
					// status defaults to 0, so a row inserted without that column gets it filled
					// in. Because the column has TEXT affinity, the default is stored as the text
					// '0', and reads with getString return "0".
					SQLiteInstrumentation.execSQL(db, "Create  TABLE pushmsg(" +
							"[push_msg_id]" + " int PRIMARY KEY," +    //主键ID
							"[msg_id]" + " int," +              		//信息ID
							"[content]" + " varchar(500)," +      	//信息内容
							"[msg_type]" + " varchar(50)," +        //消息类型 tgr:被@ pls:点赞 cmt：被评论
							"[msg_photo]" + " varchar(200)," +     //消息图片
							"[small_head_img]" + " varchar(200)," +//消息用户头像
							"[userId]" + " varchar(11)," +        //消息用户ID
							"[username]" + " varchar(32)," +      //消息用户昵称
							"[replyUserName]" + " varchar(32)," +      //消息回复用户昵称
							"[sex]" + " varchar(1)," +      //消息用户性别
							"[status]" + " varchar(1) DEFAULT 0," +      //消息状态，0未查看，1已查看
							"[tpMsg]" + " varchar(30)," +    		//消息时间
							"[root_msg_id]" + " int," +   			//运动ID
							"[my_id]" + " varchar(11)," +      		//我的ID
							"[bk_01]" + " varchar(500)," +    		//备用栏位
							"[bk_02]" + " varchar(500)," +
							"[bk_03]" + " varchar(500)," +
							"[bk_04]" + " varchar(500)," +
							"[bk_05]" + " varchar(500)," +
							"[bk_06]" + " varchar(500)," +
							"[bk_07]" + " varchar(500)," +
							"[bk_08]" + " varchar(500)," +
							"[bk_09]" + " varchar(500)," +
							"[bk_10]" + " varchar(500));");  		//预留栏位
				}
				LogUtils.d(TAG, "create table pushmsg!");

				// The definition matches onUpgrade's case 3, so fresh and upgraded databases share
				// this layout; any change has to be made in both places.
				if (!(db instanceof SQLiteDatabase)) {
					db.execSQL("Create  TABLE tbl_chat_group(" + "[id]" + " integer PRIMARY KEY AUTOINCREMENT NOT NULL," +
							"[group_id]" + " varchar(20)," +
							"[group_name]" + " varchar(50)," +
							"[group_name_bk]" + " varchar(50)," +
							"[group_photo]" + " varchar(50)," +
							"[caret_id]" + " varchar(20)," +
							"[group_grade]" + " varchar(4)," +
							"[notifi_flg]" + " varchar(1)," +
							"[my_id]" + " varchar(11)," +
							"[update_flg]" + " varchar(1));");
				} else {
					// id is an AUTOINCREMENT rowid. group_id has no unique constraint, so one
					// group can appear in several rows, for example once per my_id.
					SQLiteInstrumentation.execSQL(db, "Create  TABLE tbl_chat_group(" + "[id]" + " integer PRIMARY KEY AUTOINCREMENT NOT NULL," +
							"[group_id]" + " varchar(20)," +
							"[group_name]" + " varchar(50)," +
							"[group_name_bk]" + " varchar(50)," +
							"[group_photo]" + " varchar(50)," +
							"[caret_id]" + " varchar(20)," +
							"[group_grade]" + " varchar(4)," +
							"[notifi_flg]" + " varchar(1)," +
							"[my_id]" + " varchar(11)," +
							"[update_flg]" + " varchar(1));");
				}
				LogUtils.d(TAG, "create table tbl_chat_group!");

				if (!(db instanceof SQLiteDatabase)) {
					// The table is created without fullPyin and then altered to add it, repeating
					// exactly the steps onUpgrade runs from version 3. The ALTER depends on the
					// CREATE just before it succeeding, and it sits in the same try block.
					db.execSQL("Create  TABLE tbl_group_user(" + "[id]" + " integer PRIMARY KEY AUTOINCREMENT NOT NULL," +
							"[group_id]" + " varchar(20)," +
							"[user_id]" + " varchar(11)," +
							"[user_photo]" + " varchar(50)," +
							"[user_name]" + " varchar(50)," +
							"[ser_id]" + " integer," +
							"[ident]" + " varchar(1)," +
							"[my_id]" + " varchar(11)," +
							"[pyin]" + " varchar(10));");
					//增加module之后，增加一条，方便以后寻找好友
					db.execSQL("alter table [tbl_group_user] add column [fullPyin] char(120);");
				} else {
					// After the ALTER, the column order is the nine created columns followed by
					// fullPyin, the same order an upgraded database ends with.
					SQLiteInstrumentation.execSQL(db, "Create  TABLE tbl_group_user(" + "[id]" + " integer PRIMARY KEY AUTOINCREMENT NOT NULL," +
							"[group_id]" + " varchar(20)," +
							"[user_id]" + " varchar(11)," +
							"[user_photo]" + " varchar(50)," +
							"[user_name]" + " varchar(50)," +
							"[ser_id]" + " integer," +
							"[ident]" + " varchar(1)," +
							"[my_id]" + " varchar(11)," +
							"[pyin]" + " varchar(10));");
					//增加module之后，增加一条，方便以后寻找好友
					SQLiteInstrumentation.execSQL(db, "alter table [tbl_group_user] add column [fullPyin] char(120);");
				}
				LogUtils.d(TAG, "create table tbl_group_user!");
			} catch (Exception e) {
                // Because the exception is reported here and not rethrown, only this block's
                // tables can end up missing. The statements after the catch still run, and
                // onCreate sees no error.
                SportQApplication.reortError(e,"DatabaseHelper","creatTable");
			}

		// install setting info table
		if(!(db instanceof SQLiteDatabase)){
			// setting has a user_id column but no key, so nothing in the schema keeps one row per
			// user.
			db.execSQL(
					// setting table
					"Create  TABLE setting("+
							"[user_id]" + " integer,"+
							"[friend_flag]" + " text," +            //好友关注保护
							"[spt_data_flag]" + " text," +          //运动数据保护
							"[spt_sort_flag]" + " text," +          //运动sort保护
							"[private_letter_flag]" + " text," +   //私信
							"[private_letter_detail_flag]" + " text," + //私信详情
							"[silence_time]" + " text," +           //静默时间
							"[warning_tone]" + " text);");          //提示音
		}else{
			// Both branches define the same eight text and integer columns; only the branch above
			// carries the per-column notes.
			SQLiteInstrumentation.execSQL(db,
					// setting table
					"Create  TABLE setting("+
							"[user_id]" + " integer,"+
							"[friend_flag]" + " text," +
							"[spt_data_flag]" + " text," +
							"[spt_sort_flag]" + " text," +
							"[private_letter_flag]" + " text," +
							"[private_letter_detail_flag]" + " text," +
							"[silence_time]" + " text," +
							"[warning_tone]" + " text);");
		}
		LogUtils.d(TAG, "create table setting!");

		// install levmsg 
		if(!(db instanceof SQLiteDatabase)){
			// lev_time is timestamp here, which gives NUMERIC affinity, but varchar(20) in
			// levmsgdetails. A numeric value such as 1400000000 is therefore stored as an integer
			// in levmsg and as text in levmsgdetails.
			db.execSQL("Create  TABLE levmsg("+
					"[leave_id]" + " int,"+  				//子留言ID
					"[place_cd]" + " char(6)," +            //运动项目
					"[user_id]" + " varchar(10)," +         //留言用户ID
					"[lev_message]" + " varchar(280)," +    //留言内容
					"[lev_time]" + " timestamp," +          // 留言时间
					"[reply_id]" + " int," + 				//所回复Id
					"[reply_user_id]" + " int," +  			//所回复用户id
					"[root_lev_id]" + " int," +  			//父留言id
					"[like_flg]" + " char(1)," +   		//是否赞
					"[reply_username]" + " varchar(32)," +         //所回复用户名称
					"[reply_count]" + " int," +               //评论数量
					"[sex]" + " varchar(1)," +  			//性别
					"[user_name]" + " varchar(32)," +          //用户名称
					"[user_photo]" + " varchar(200));");       //用户图片
		}else{
			// There is no key. A reply row links to its parent only through the values in
			// root_lev_id and reply_id, and nothing enforces that those rows exist.
			SQLiteInstrumentation.execSQL(db,"Create  TABLE levmsg("+
					"[leave_id]" + " int,"+  				//子留言ID
					"[place_cd]" + " char(6)," +            //运动项目
					"[user_id]" + " varchar(10)," +         //留言用户ID
					"[lev_message]" + " varchar(280)," +    //留言内容
					"[lev_time]" + " timestamp," +          // 留言时间
					"[reply_id]" + " int," + 				//所回复Id
					"[reply_user_id]" + " int," +  			//所回复用户id
					"[root_lev_id]" + " int," +  			//父留言id
					"[like_flg]" + " char(1)," +   		//是否赞
					"[reply_username]" + " varchar(32)," +         //所回复用户名称
					"[reply_count]" + " int," +               //评论数量
					"[sex]" + " varchar(1)," +  			//性别
					"[user_name]" + " varchar(32)," +          //用户名称
					"[user_photo]" + " varchar(200));");       //用户图片
		}
		LogUtils.d(TAG, "create table levmsg!");

		// install levmsgdetails
		if(!(db instanceof SQLiteDatabase)){
			// levmsgdetails has the same columns as levmsg except like_flg, so a copy between the
			// two has to leave that column out.
			db.execSQL("Create  TABLE levmsgdetails("+
					"[leave_id]" + " int,"+  				//子留言ID
					"[place_cd]" + " char(6)," +            //运动项目
					"[user_id]" + " varchar(10)," +         //留言用户ID
					"[lev_message]" + " varchar(280)," +    //留言内容
					"[lev_time]" + " varchar(20)," +          // 留言时间
					"[reply_id]" + " int," + 				//所回复Id
					"[reply_user_id]" + " int," +  			//所回复用户id
					"[root_lev_id]" + " int," +  			//父留言id
					"[reply_username]" + " varchar(32)," +         //所回复用户名称
					"[reply_count]" + " int," +               //评论数量
					"[sex]" + " varchar(1)," +  			//性别
					"[user_name]" + " varchar(32)," +          //用户名称
					"[user_photo]" + " varchar(200));");       //用户图片
		}else{
			SQLiteInstrumentation.execSQL(db,"Create  TABLE levmsgdetails("+
					"[leave_id]" + " int,"+  				//子留言ID
					"[place_cd]" + " char(6)," +            //运动项目
					"[user_id]" + " varchar(10)," +         //留言用户ID
					"[lev_message]" + " varchar(280)," +    //留言内容
					"[lev_time]" + " varchar(20)," +          // 留言时间
					"[reply_id]" + " int," + 				//所回复Id
					"[reply_user_id]" + " int," +  			//所回复用户id
					"[root_lev_id]" + " int," +  			//父留言id
					"[reply_username]" + " varchar(32)," +         //所回复用户名称
					"[reply_count]" + " int," +               //评论数量
					"[sex]" + " varchar(1)," +  			//性别
					"[user_name]" + " varchar(32)," +          //用户名称
					"[user_photo]" + " varchar(200));");       //用户图片
		}
		LogUtils.d(TAG, "create table levmsgdetails!");

		//info_id
		if(!(db instanceof SQLiteDatabase)){
			// A single unkeyed text column. Inserting the same info_id twice keeps both rows.
			db.execSQL("Create TABLE system_info("+
					"[info_id]" + " text);");
		}else{
			SQLiteInstrumentation.execSQL(db,"Create TABLE system_info("+
					"[info_id]" + " text);");
		}
		LogUtils.d(TAG, "create table system_info!");
		if(!(db instanceof SQLiteDatabase)){
			// Pairs an info_id with a two-character update_flg. As with system_info, nothing
			// enforces a single row per info_id.
			db.execSQL("Create TABLE sys_flg_info("+
					"[info_id]" + " text,"+
					"[update_flg]" + " varchar(2));");
		}else{
			SQLiteInstrumentation.execSQL(db,"Create TABLE sys_flg_info("+
					"[info_id]" + " text,"+
					"[update_flg]" + " varchar(2));");
		}
		LogUtils.d(TAG, "create table sys_flg_info!");
		if(!(db instanceof SQLiteDatabase)){

			// kindnum holds only counters: five named int columns and five spare bk_ ints, all
			// nullable with no default. A row inserted with only fans_num set reads NULL for the
			// other nine.
			db.execSQL("Create  TABLE kindnum(" + "[info_num]" + " int, " +

							"[fans_num]" + " int, " +
							"[fri_num]" + " int," +
							"[t003_num]" + " int," +
							"[msg_num]" + " int," +

							"[bk_01]" + " int, " +       //备用栏位
							"[bk_02]" + " int, " +
							"[bk_03]" + " int, " +
							"[bk_04]" + " int, " +
							"[bk_05]" + " int);");   //备用栏位

		}else{
			// The two branches declare the same ten columns in the same order; only the comments
			// differ.
			SQLiteInstrumentation.execSQL(db,"Create  TABLE kindnum(" +
							"[info_num]" + " int, " +
							"[fans_num]" + " int, " +    //重要--粉丝数
							"[fri_num]" + " int," +
							"[t003_num]" + " int," +    //好赞数
							"[msg_num]" + " int," +      //信息数

							"[bk_01]" + " int, " +       //备用栏位
							"[bk_02]" + " int, " +
							"[bk_03]" + " int, " +
							"[bk_04]" + " int, " +
							"[bk_05]" + " int);");   //备用栏位
		}
		LogUtils.d(TAG, "create table kindnum!");
		if(!(db instanceof SQLiteDatabase)){
			// There are thirteen varchar(8) switch columns and no id or user column, so the table
			// itself cannot tell which user a row belongs to.
			db.execSQL(
					"Create  TABLE setting_switch(" +
							"[set_nearby_oexthafng]" + " varchar(8), " + //附近的人的开关
							"[set_sport_record]" + " varchar(8), " +     // 我的运动数据的开关
							"[set_friend_dynamic]" + " varchar(8)," +        // 关注的动态的开关
							"[set_by_comment]" + " varchar(8)," +            //被评论
							"[set_by_like]" + " varchar(8)," +               //被赞
							"[set_by_mention]" + " varchar(8)," +            //被@
							"[set_new_fans]" + " varchar(8)," +              //新增粉丝
							"[set_new_private_letter]" + " varchar(8), " +   //新增私信
							"[set_show_private_letter_content]" + " varchar(8), " +        //显示私信内容
							"[set_open_sound]" + " varchar(8), " +                         //打开声音
							"[set_open_vibrate]" + " varchar(8), " +                       //打开震动
							"[set_weibo_account_number]" + " varchar(8), " +               //微博账号绑定开关
							"[set_renn_account_number]" + " varchar(8));"                    //人人网账号绑定开关
			);
		}else{
			SQLiteInstrumentation.execSQL(db,
					"Create  TABLE setting_switch(" +
							"[set_nearby_oexthafng]" + " varchar(8), " +
							"[set_sport_record]" + " varchar(8), " +
							"[set_friend_dynamic]" + " varchar(8)," +
							"[set_by_comment]" + " varchar(8)," +
							"[set_by_like]" + " varchar(8)," +
							"[set_by_mention]" + " varchar(8)," +
							"[set_new_fans]" + " varchar(8)," +
							"[set_new_private_letter]" + " varchar(8), " +
							"[set_show_private_letter_content]" + " varchar(8), " +
							"[set_open_sound]" + " varchar(8), " +
							"[set_open_vibrate]" + " varchar(8), " +
							"[set_weibo_account_number]" + " varchar(8), " +
							"[set_renn_account_number]" + " varchar(8));"
			);
		}
		LogUtils.d(TAG, "create table setting_switch!");

		//水印更新表
		if(!(db instanceof SQLiteDatabase)){
			// comment is the one unbounded text column; the others are varchar, whose lengths
			// SQLite does not enforce.
			db.execSQL("Create  TABLE water_mark_table("+
					"[comment]" + " text,"+  				//水印备注详情
					"[label]" + " varchar(30), " +           //水印标题
					"[big_img]" + " varchar(300)," +        //水印大图
					"[sm_img]" + " varchar(300)," +         //水印小图
					"[det_img]" + " varchar(300)," +        //水印详情
					"[restDay]" + " varchar(10)," +         //水印可用天数
					"[dOrd]" + " varchar(30)," +            //水印排序
					"[detProp]" + " varchar(30)," +         //水印属性
					"[sVer]" + " varchar(10));");           //水印版本号
		}else{
			// restDay, dOrd and sVer are text, so sorting by them is lexical: '10' sorts before
			// '9' unless the query casts them.
			SQLiteInstrumentation.execSQL(db,"Create  TABLE water_mark_table("+
					"[comment]" + " text,"+  				//水印备注详情
					"[label]" + " varchar(30), " +           //水印标题
					"[big_img]" + " varchar(300)," +        //水印大图
					"[sm_img]" + " varchar(300)," +         //水印小图
					"[det_img]" + " varchar(300)," +        //水印详情
					"[restDay]" + " varchar(10)," +         //水印可用天数
					"[dOrd]" + " varchar(30)," +            //水印排序
					"[detProp]" + " varchar(30)," +         //水印属性
					"[sVer]" + " varchar(10));");           //水印版本号
		}
		// The last step of creatTable. This message shows that every statement outside the try
		// block ran; failures inside that block are visible only through reortError.
		LogUtils.d(TAG, "create table CREATE_ISSUE_SPTINFOTBL!");

	}

}
