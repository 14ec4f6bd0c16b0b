/*
 * Gathers a user's account data, profile, social counts, sport totals, third-party account ids and
 * display flags as strings, plus a list of MainEntity records. Most members are plain accessors
 * that store and return values as given. getSPeInf is the one method with logic: it copies a fixed
 * set of keys from a JSONObject into a supplied instance. No field is transient, so every value,
 * password and gmRefToken included, is written whenever an instance is serialized.
 */
package com.syrotor.model.entity;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * <p>
 * Title: UserInfoEntiy.java
 * </p>
 * <p>
 * Description:用户信息实体
 * </p>
 */
public class UserInfoEntiy implements Serializable
{

	/**
	 * Field serialVersionUID long
	 */
	private static final long serialVersionUID = -6753933944070480212L;

	/**
	 * Kept apart from userId further down; the two are set and read independently, and nothing in
	 * this class keeps them in step.
	 */
	private String strUID;

	// 生日
	private String birthday;

	// 身长
	private String length;

	// 邮箱
	private String mailAddress;

	// 是否验证 0未 1已验证
	private String mailValid;

	private String myTarget;

	private String password;

	private String registerType;

	private String personality;

	private String pushlimited;

	private String constellation;

	private String strPinYin;

	private String inputDate;

	private String userId;

	private String userName;

	private String weight;

	// 体养关注数
	private String concern;

	// 体养粉丝数
	private String fans;

	// 赞数总计
	private String likeCount;

	// 地点
	private String location;

	// 和我的关系
	private String relationship;

	// 个人首页的关系标识符
	private String strRelation;

	// 性别
	private String sex;

	// 运动时长
	private String spttimecount;

	// 运动发表的评论总数加上收到的评论总数
	private String totalmsgcount;

	// 运动计划的总数
	private String totalplancount;

	// 我的记录History的总数
	private String myrecord;

	// 关注与粉丝总数
	private String totalfriscount;

	// 喜爱的运动
	private String sportOfLike;

	// 运动次数和排名
	private String sportTAndR;

	// 微信关联
	private String wxUid;

	// 1：跑步②：跑步+自行车③：跑步+健身
	private String checkDatePower;

	// 总运动时间
	private String totalTime;

	// 总公里，单位米
	private String tDistance;

	// 总卡路里，单位千卡
	private String tKaluli;

	// 在线朋友运动数据展示标识（0展示1不展示）
	private String sportDataFlag;

	// 在线朋友运动数据排序标识（0时间升序1时间降序2距离升序3距离降序）
	private String sportSortFlag;

	// 是否接收陌生人私信的标识（0接收1屏蔽，默认接受）
	private String friendShowFlag;

	// 设备类型[0:android,1:iphone,2:ipad]
	private String userDevice;

	// 推送地址
	private String strWSAddress;

	// 微博的相关界面添加的用户ID
	// tencent的用户ID
	private String sqqUid;
	
	// weibo tencent的用户ID
	private String txTwitter;

	// 在运动详细中使用到的参数
	private String atRes;
	// 在运动详细中使用到的参数
	private String atFlg;
	// 用户的背景地址变更标识
	private String bgUrlChangeFlg;

	// RUNNING people of user icon URL
	private String thumburl;

	// RUNNING people's of user icon URL
	private String imageurl;
	
	// 新浪 运动足迹的用户ID
	private String sinaTwitter;
	
	// 人人 运动足迹的用户ID
	private String rrTwitter;
	
	// 人人 sport id
	private String srrUid;
	
	// qq sport id
	private String cdUid;
	
	// qq oid
	private String qqOid;
	
	// strava sport id
	private String stravaUid;
	
	// runkeeper sport id
	private String runkeeperUid;
	
	// phone sport id
	private String phoneUid;
	
	/**
	 * Like stravaUid, runkeeperUid and phoneUid above, this id is only stored and read through its
	 * accessors, and getSPeInf never fills it.
	 */
	private String xiaoMiUid;
	
	// 我的记录中的备注
	private String recordClassic;
	
	/**
	 * Written through setgmRefToken, with a lower-case g, and read through getGmRefToken, so
	 * callers and any reflection-based mapping must use those exact names.
	 */
	private String gmRefToken;
	
	/**
	 * Copies seventeen keys from js into the user argument and returns that same object, not a new
	 * one and not this, so the receiver's own fields stay untouched. The mapping is fixed, for
	 * example "sCn" to concern, "sFn" to fans and "sBk" to bgurl. Because the setters run in a
	 * fixed order, that order decides which fields get filled when a key is missing.
	 */
	public UserInfoEntiy getSPeInf(UserInfoEntiy user,JSONObject js){
		// JSONObject.getString throws JSONException for an absent key, so if "sLn" is missing only
		// concern and fans are set, and likeCount and every later field keep their old values. A
		// null user throws NullPointerException on the first setter, which is caught, and the
		// method returns null. A null js leaves user unchanged.
		try
		{
			user.setConcern(js.getString("sCn"));
			user.setFans(js.getString("sFn"));
			user.setLikeCount(js.getString("sLn"));
			user.setLocation(js.getString("sCt"));
			user.setRelationship(js.getString("sRs"));
			user.setSex(js.getString("sex"));
			user.setSportOfLike(js.getString("sLike"));
			user.setSportTAndR(js.getString("sSpn"));
			user.settDistance(js.getString("sTDis"));
			user.settKaluli(js.getString("sTCal"));
			user.setTotalTime(js.getString("sTDis"));
			// The background address from "sBk" goes into bgurl, whose field is declared near the
			// end of the class; this method never touches bgUrlChangeFlg.
			user.setBgurl(js.getString("sBk"));
			// The two image addresses come from different keys: "sUImg" fills thumburl and "sSImg"
			// fills imageurl, while largeurl is never set here.
			user.setThumburl(js.getString("sUImg"));
			user.setImageurl(js.getString("sSImg"));
			user.setUserName(js.getString("sUn"));
			// These two keys match the field names exactly, unlike the shortened keys used above.
			user.setAtRes(js.getString("atRes"));
	        user.setAtFlg(js.getString("atFlg"));
		} catch(Exception e){
			// The exception is only printed and user is still returned, so the return value cannot
			// tell a caller whether the copy was complete or partial.
			e.printStackTrace();
		}
		return user;
	}
	
	public String getWxUid()
	{
		return wxUid;
	}

	public void setWxUid(String wxUid)
	{
		this.wxUid = wxUid;
	}

	public String getAtRes()
	{
		return atRes;
	}

	public void setAtRes(String atRes)
	{
		this.atRes = atRes;
	}

	public String getAtFlg()
	{
		return atFlg;
	}

	public void setAtFlg(String atFlg)
	{
		this.atFlg = atFlg;
	}

	public String getCdUid()
	{
		return cdUid;
	}

	public void setCdUid(String cdUid)
	{
		this.cdUid = cdUid;
	}

	private String area;

	public String getConcern()
	{
		return concern;
	}

	public void setConcern(String concern)
	{
		this.concern = concern;
	}

	public String getLocation()
	{
		return location;
	}

	public void setLocation(String location)
	{
		this.location = location;
	}

	public String getSportTAndR()
	{
		return sportTAndR;
	}

	public void setSportTAndR(String sportTAndR)
	{
		this.sportTAndR = sportTAndR;
	}

	public String getLikeCount()
	{
		return likeCount;
	}

	public void setLikeCount(String likeCount)
	{
		this.likeCount = likeCount;
	}

	public String getFans()
	{
		return fans;
	}

	public void setFans(String fans)
	{
		this.fans = fans;
	}

	public String getRelationship()
	{
		return relationship;
	}

	public void setRelationship(String relationship)
	{
		this.relationship = relationship;
	}

	public String getCheckDatePower()
	{
		return checkDatePower;
	}

	public void setCheckDatePower(String checkDatePower)
	{
		this.checkDatePower = checkDatePower;
	}

	public String getTotalTime()
	{
		return totalTime;
	}

	public void setTotalTime(String totalTime)
	{
		this.totalTime = totalTime;
	}

	public String gettDistance()
	{
		return tDistance;
	}

	public void settDistance(String tDistance)
	{
		this.tDistance = tDistance;
	}

	public String gettKaluli()
	{
		return tKaluli;
	}

	public void settKaluli(String tKaluli)
	{
		this.tKaluli = tKaluli;
	}

	public String getStrUID()
	{
		return strUID;
	}

	/**
	 * Set and returned by reference, not copied, so a list passed to setEntity and later edited by
	 * its owner changes what getEntity returns.
	 */
	private ArrayList<MainEntity> entity;
	
	public ArrayList<MainEntity> getEntity()
	{
		return entity;
	}

	public void setEntity(ArrayList<MainEntity> entity)
	{
		this.entity = entity;
	}

	public void setStrUID(String strUID)
	{
		this.strUID = strUID;
	}

	public String getRegisterType()
	{
		return registerType;
	}

	public void setRegisterType(String registerType)
	{
		this.registerType = registerType;
	}

	public String getPersonality()
	{
		return personality;
	}

	public void setPersonality(String personality)
	{
		this.personality = personality;
	}

	public String getPushlimited()
	{
		return pushlimited;
	}

	public void setPushlimited(String pushlimited)
	{
		this.pushlimited = pushlimited;
	}

	public String getConstellation()
	{
		return constellation;
	}

	public void setConstellation(String constellation)
	{
		this.constellation = constellation;
	}

	public String getStrPinYin()
	{
		return strPinYin;
	}

	public void setStrPinYin(String strPinYin)
	{
		this.strPinYin = strPinYin;
	}

	public String getInputDate()
	{
		return inputDate;
	}

	public void setInputDate(String inputDate)
	{
		this.inputDate = inputDate;
	}

	public String getUserId()
	{
		return userId;
	}

	public void setUserId(String userId)
	{
		this.userId = userId;
	}

	public String getUserName()
	{
		return userName;
	}

	public void setUserName(String userName)
	{
		this.userName = userName;
	}

	public String getWeight()
	{
		return weight;
	}

	public void setWeight(String weight)
	{
		this.weight = weight;
	}

	public String getBirthday()
	{
		return birthday;
	}

	public void setBirthday(String birthday)
	{
		this.birthday = birthday;
	}

	public String getLength()
	{
		return length;
	}

	public void setLength(String length)
	{
		this.length = length;
	}

	public String getMailAddress()
	{
		return mailAddress;
	}

	public void setMailAddress(String mailAddress)
	{
		this.mailAddress = mailAddress;
	}

	/**
	 * The value is text, so a verified check reads "1".equals(getMailValid()); null means the
	 * value was never set.
	 */
	public String getMailValid()
	{
		return mailValid;
	}

	public void setMailValid(String mailValid)
	{
		this.mailValid = mailValid;
	}

	public String getMyTarget()
	{
		return myTarget;
	}

	public void setMyTarget(String myTarget)
	{
		this.myTarget = myTarget;
	}

	public String getPassword()
	{
		return password;
	}

	public void setPassword(String password)
	{
		this.password = password;
	}

	public String getRecordClassic()
	{
		return recordClassic;
	}

	public void setRecordClassic(String recordClassic)
	{
		this.recordClassic = recordClassic;
	}

	public String getRrTwitter() {
		return rrTwitter;
	}

	public void setRrTwitter(String rrTwitter) {
		this.rrTwitter = rrTwitter;
	}
	
	public String getSinaTwitter() {
		return sinaTwitter;
	}

	public void setSinaTwitter(String sinaTwitter) {
		this.sinaTwitter = sinaTwitter;
	}

	public String getTxTwitter()
	{
		return txTwitter;
	}

	public void setTxTwitter(String txTwitter)
	{
		this.txTwitter = txTwitter;
	}

	public String getSex()
	{
		return sex;
	}

	public void setSex(String sex)
	{
		this.sex = sex;
	}

	public String getSportOfLike()
	{
		return sportOfLike;
	}

	public void setSportOfLike(String sportOfLike)
	{
		this.sportOfLike = sportOfLike;
	}

	public String getMyrecord()
	{
		return myrecord;
	}

	public void setMyrecord(String myrecord)
	{
		this.myrecord = myrecord;
	}

	public String getTotalplancount()
	{
		return totalplancount;
	}

	public void setTotalplancount(String totalplancount)
	{
		this.totalplancount = totalplancount;
	}

	public String getTotalmsgcount()
	{
		return totalmsgcount;
	}

	public void setTotalmsgcount(String totalmsgcount)
	{
		this.totalmsgcount = totalmsgcount;
	}

	public String getThumburl()
	{
		return thumburl;
	}

	public void setThumburl(String thumburl)
	{
		this.thumburl = thumburl;
	}

	public String getImageurl()
	{
		return imageurl;
	}

	public void setImageurl(String imageurl)
	{
		this.imageurl = imageurl;
	}

	public String getLargeurl()
	{
		return largeurl;
	}

	public void setLargeurl(String largeurl)
	{
		this.largeurl = largeurl;
	}

	public String getBgurl()
	{
		return bgurl;
	}

	public void setBgurl(String bgurl)
	{
		this.bgurl = bgurl;
	}

	public String getBgUrlChangeFlg()
	{
		return bgUrlChangeFlg;
	}

	public void setBgUrlChangeFlg(String bgUrlChangeFlg)
	{
		this.bgUrlChangeFlg = bgUrlChangeFlg;
	}

	public String getSpttimecount()
	{
		return spttimecount;
	}

	public void setSpttimecount(String spttimecount)
	{
		this.spttimecount = spttimecount;
	}

	public String getTotalfriscount()
	{
		return totalfriscount;
	}

	public void setTotalfriscount(String totalfriscount)
	{
		this.totalfriscount = totalfriscount;
	}

	public String getArea()
	{
		return area;
	}

	public void setArea(String area)
	{
		this.area = area;
	}

	private String largeurl;

	/**
	 * This is the field getSPeInf fills from "sBk". Declaring it after its accessors is allowed,
	 * because field position in a Java class body does not limit access from methods.
	 */
	private String bgurl;

	public String getStrRelation()
	{
		return strRelation;
	}

	public void setStrRelation(String strRelation)
	{
		this.strRelation = strRelation;
	}

	/**
	 * Held as text, so a check that the data is shown compares with "0" through equals, not
	 * through == or numeric parsing.
	 */
	public String getSportDataFlag()
	{
		return sportDataFlag;
	}

	public void setSportDataFlag(String sportDataFlag)
	{
		this.sportDataFlag = sportDataFlag;
	}

	/**
	 * One of four codes from the field note, for example "3" for descending distance; nothing here
	 * rejects other values.
	 */
	public String getSportSortFlag()
	{
		return sportSortFlag;
	}

	public void setSportSortFlag(String sportSortFlag)
	{
		this.sportSortFlag = sportSortFlag;
	}

	/**
	 * The field starts as null until set, and the default of accepting that the field note
	 * describes is not applied here, so readers must decide how to treat null.
	 */
	public String getFriendShowFlag()
	{
		return friendShowFlag;
	}

	public void setFriendShowFlag(String friendShowFlag)
	{
		this.friendShowFlag = friendShowFlag;
	}

	/**
	 * Stored as the code string, for example "1", and never validated against the three values in
	 * the field note.
	 */
	public String getUserDevice()
	{
		return userDevice;
	}

	public void setUserDevice(String userDevice)
	{
		this.userDevice = userDevice;
	}

	public String getStrWSAddress()
	{
		return strWSAddress;
	}

	public void setStrWSAddress(String strWSAddress)
	{
		this.strWSAddress = strWSAddress;
	}

	public String getSqqUid()
	{
		return sqqUid;
	}

	public void setSqqUid(String sqqUid)
	{
		this.sqqUid = sqqUid;
	}

	public String getSrrUid() {
		return srrUid;
	}

	public void setSrrUid(String srrUid) {
		this.srrUid = srrUid;
	}

	public String getQqOid() {
		return qqOid;
	}

	public void setQqOid(String qqOid) {
		this.qqOid = qqOid;
	}

	public String getStravaUid() {
		return stravaUid;
	}

	public void setStravaUid(String stravaUid) {
		this.stravaUid = stravaUid;
	}

	public String getRunkeeperUid() {
		return runkeeperUid;
	}

	public void setRunkeeperUid(String runkeeperUid) {
		this.runkeeperUid = runkeeperUid;
	}

	public String getPhoneUid() {
		return phoneUid;
	}

	public void setPhoneUid(String phoneUid) {
		this.phoneUid = phoneUid;
	}

	public String getXiaoMiUid() {
		return xiaoMiUid;
	}

	public void setXiaoMiUid(String xiaoMiUid) {
		this.xiaoMiUid = xiaoMiUid;
	}

	public String getGmRefToken() {
		return gmRefToken;
	}
	
	/**
	 * The lower-case g in this setter's name does not match the getter's getGmRefToken, so a bean
	 * lookup for a writable gmRefToken property will not find this method.
	 */
	public void setgmRefToken(String gmRefToken) {
		this.gmRefToken = gmRefToken;
	}
	
}
