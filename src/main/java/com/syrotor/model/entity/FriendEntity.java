/*
 * Holds one friend's profile as a serializable bag of fields: identity keys, display names, image
 * URLs, body and sport details, counters and flags, nearly all kept as strings. Values go in
 * either through the setters one at a time or through one of two long constructors that fill many
 * fields at once, and they come out unchanged through the getters; nothing here parses or checks
 * them. The two bulk constructors take different parameter lists and fill different subsets of
 * fields, so the one a caller picks decides which fields start out null.
 */
package com.syrotor.model.entity;

/**
 * Counts, height and weight are stored as strings, so any caller that needs numbers must parse
 * them and handle null or non-numeric text itself.
 */
public class FriendEntity implements java.io.Serializable{
	/**
	 * A fixed value keeps serialized copies readable after fields are added, but changing the
	 * number makes every earlier copy fail to read back.
	 */
	private static final long serialVersionUID = 4449200429501434295L;
	/**
	 * A primitive that defaults to 0 and is set only through setId. Neither bulk constructor
	 * writes it, so an object built by either one reports id 0.
	 */
	private long id;
	private String name;
	private String sinm;
	private String weiboUid;
	private String weiboName;
    private String length;
    private String weight;
    /**
     * An int that defaults to 0, and neither bulk constructor sets it.
     */
    private int isProgress;
    private String constellation;
    private String birthday;
    private String concernTime;
    private String inserDate;
    private String strFPinyin;
    private String myTarget;
    private String sportOfLike;
    private String totalplancount;
    private String totalmsgcount;
    private String area;
    private String inputDate;
    private String bgUrl;
    private String tpCame;
    private String sptInfoId;
    private String strangerflag;
    private String sex;
    private String signature;
    private String thumburl;
    private String imageurl;
	private String largeurl;
    private String inputTime;
    private String friendId;
    private String friendName;
    private String likeCount;
	private String sNf;
	private String friendtype;
    /**
     * A boxed Long, so it stays null until it is set. The first bulk constructor stores its
     * leading id argument here rather than in id, and getFriId then returns that value.
     */
    private Long friId;
    private String atFlg;
    private String atRes;
    private String sPy;
    private String numFlag;
    
    private String strQVal;
	private String rennImgURL;
	private String rennImgSize;
	private String xmUid;
	private String cdUid;
    private String runkeeperUid;
    private String stravaUid;
    public String getXmUid() {
		return xmUid;
	}
	public void setXmUid(String xmUid) {
		this.xmUid = xmUid;
	}
	public String getCdUid() {
		return cdUid;
	}
	public void setCdUid(String cdUid) {
		this.cdUid = cdUid;
	}
	public String getRunkeeperUid() {
		return runkeeperUid;
	}
	public void setRunkeeperUid(String runkeeperUid) {
		this.runkeeperUid = runkeeperUid;
	}
	public String getStravaUid() {
		return stravaUid;
	}
	public void setStravaUid(String stravaUid) {
		this.stravaUid = stravaUid;
	}
	public String getsPy() {
		return sPy;
	}
	public void setsPy(String sPy) {
		this.sPy = sPy;
	}
	public String getNumFlag() {
		return numFlag;
	}
	public void setNumFlag(String numFlag) {
		this.numFlag = numFlag;
	}
	public String getAtRes() {
		return atRes;
	}
	public void setAtRes(String atRes) {
		this.atRes = atRes;
	}
	public String getAtFlg() {
		return atFlg;
	}
	public void setAtFlg(String atFlg) {
		this.atFlg = atFlg;
	}
    public Long getFriId() {
		return friId;
	}
	public void setFriId(Long friId) {
		this.friId = friId;
	}
	public String getStrQVal() {
		return strQVal;
	}
	public void setStrQVal(String strQVal) {
		this.strQVal = strQVal;
	}
	public String getRennImgURL() {
		return rennImgURL;
	}
	public void setRennImgURL(String rennImgURL) {
		this.rennImgURL = rennImgURL;
	}
	public String getRennImgSize() {
		return rennImgSize;
	}
	public void setRennImgSize(String rennImgSize) {
		this.rennImgSize = rennImgSize;
	}
	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getSinm() {
		return sinm;
	}
	public void setSinm(String sinm) {
		this.sinm = sinm;
	}
	public String getWeiboUid() {
		return weiboUid;
	}
	public void setWeiboUid(String weiboUid) {
		this.weiboUid = weiboUid;
	}
	public String getWeiboName() {
		return weiboName;
	}
	public void setWeiboName(String weiboName) {
		this.weiboName = weiboName;
	}
	public String getLength() {
		return length;
	}
	public void setLength(String length) {
		this.length = length;
	}
	public String getWeight() {
		return weight;
	}
	public void setWeight(String weight) {
		this.weight = weight;
	}
	public int getIsProgress() {
		return isProgress;
	}
	public void setIsProgress(int isProgress) {
		this.isProgress = isProgress;
	}
	public String getConstellation() {
		return constellation;
	}
	public void setConstellation(String constellation) {
		this.constellation = constellation;
	}
	public String getBirthday() {
		return birthday;
	}
	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}
	public String getConcernTime() {
		return concernTime;
	}
	public void setConcernTime(String concernTime) {
		this.concernTime = concernTime;
	}
	public String getInserDate() {
		return inserDate;
	}
	public void setInserDate(String inserDate) {
		this.inserDate = inserDate;
	}
	public String getStrFPinyin() {
		return strFPinyin;
	}
	public void setStrFPinyin(String strFPinyin) {
		this.strFPinyin = strFPinyin;
	}
	public String getMyTarget() {
		return myTarget;
	}
	public void setMyTarget(String myTarget) {
		this.myTarget = myTarget;
	}
	public String getSportOfLike() {
		return sportOfLike;
	}
	public void setSportOfLike(String sportOfLike) {
		this.sportOfLike = sportOfLike;
	}
	public String getTotalplancount() {
		return totalplancount;
	}
	public void setTotalplancount(String totalplancount) {
		this.totalplancount = totalplancount;
	}
	public String getTotalmsgcount() {
		return totalmsgcount;
	}
	public void setTotalmsgcount(String totalmsgcount) {
		this.totalmsgcount = totalmsgcount;
	}
	public String getArea() {
		return area;
	}
	public void setArea(String area) {
		this.area = area;
	}
	public String getInputDate() {
		return inputDate;
	}
	public void setInputDate(String inputDate) {
		this.inputDate = inputDate;
	}
	public String getBgUrl() {
		return bgUrl;
	}
	public void setBgUrl(String bgUrl) {
		this.bgUrl = bgUrl;
	}
	public String getTpCame() {
		return tpCame;
	}
	public void setTpCame(String tpCame) {
		this.tpCame = tpCame;
	}
	public String getSptInfoId() {
		return sptInfoId;
	}
	public void setSptInfoId(String sptInfoId) {
		this.sptInfoId = sptInfoId;
	}
	public String getStrangerflag() {
		return strangerflag;
	}
	public void setStrangerflag(String strangerflag) {
		this.strangerflag = strangerflag;
	}
	public String getSex() {
		return sex;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}
	public String getSignature() {
		return signature;
	}
	public void setSignature(String signature) {
		this.signature = signature;
	}
	public String getThumburl() {
		return thumburl;
	}
	public void setThumburl(String thumburl) {
		this.thumburl = thumburl;
	}
	public String getImageurl() {
		return imageurl;
	}
	public void setImageurl(String imageurl) {
		this.imageurl = imageurl;
	}
	public String getLargeurl() {
		return largeurl;
	}
	public void setLargeurl(String largeurl) {
		this.largeurl = largeurl;
	}
	public String getInputTime() {
		return inputTime;
	}
	public void setInputTime(String inputTime) {
		this.inputTime = inputTime;
	}
	/**
	 * Leaves every reference field null and both primitive fields at 0, so the object holds only
	 * what the setters later put in.
	 */
	public FriendEntity() {
		super();
	}
	public String getFriendId() {
		return friendId;
	}
	public void setFriendId(String friendId) {
		this.friendId = friendId;
	}
	/**
	 * Prints only friendId, friendName and the three image fields. The images are joined with ':'
	 * in the order thumb, image, large, so the values a, b and c print as a:b:c.
	 */
	@Override
	public String toString() {
		return "FriendEntity [friendId=" + friendId + ", friendName="
				+ friendName + "friendPhoto=" + thumburl  + ":" + imageurl + ":" + largeurl +  "]";
	}
	public String getFriendName() {
		return friendName;
	}
	public void setFriendName(String friendName) {
		this.friendName = friendName;
	}
	public String getLikeCount() {
		return likeCount;
	}
	public void setLikeCount(String likeCount) {
		this.likeCount = likeCount;
	}
	public String getsNf() {
		return sNf;
	}
	public void setsNf(String sNf) {
		this.sNf = sNf;
	}
	public String getFriendtype() {
		return friendtype;
	}
	public void setFriendtype(String friendtype) {
		this.friendtype = friendtype;
	}


	/**
	 * Takes 28 arguments in a fixed order. The first goes to friId, and res, flg and sPy land in
	 * atRes, atFlg and sPy. This constructor sets sptInfoId, but it leaves numFlag, name, tpCame
	 * and the service uid fields null.
	 */
	public FriendEntity(Long id, String friendId, String friendName,
			String signature, String thumburl, String imageurl,
			String largeurl, String bgUrl,
			String sex, String strangerflag, String sptInfoId,
			String sportOfLike, String totalplancount, String totalmsgcount,
			String area, String inputDate, String myTarget, String strFPinyin,
			String inserDate, String concernTime, String birthday,
			String length, String weight,String constellation,String friendtype,String res,String flg,String sPy) {
		super();
		this.friId = id;
		this.friendId = friendId;
		this.friendName = friendName;
		this.signature = signature;
		this.thumburl = thumburl;
		this.imageurl = imageurl;
		this.largeurl = largeurl;
		this.bgUrl = bgUrl;
		this.sex = sex;
		this.strangerflag = strangerflag;
		this.sptInfoId = sptInfoId;
		this.sportOfLike = sportOfLike;
		this.totalplancount = totalplancount;
		this.totalmsgcount = totalmsgcount;
		this.area = area;
		this.inputDate = inputDate;
		this.myTarget = myTarget;
		this.strFPinyin = strFPinyin;
		this.inserDate = inserDate;
		this.concernTime = concernTime;
		this.birthday = birthday;
		this.length = length;
		this.weight = weight;
		this.constellation=constellation;
		this.friendtype =friendtype;
		this.atRes = res;
		this.atFlg = flg;
		this.sPy = sPy;
	}

	
	/**
	 * Takes 26 arguments. Here sex comes before bgUrl, the reverse of the other constructor, and
	 * because both are Strings a swapped call still compiles. There is no id or sptInfoId
	 * argument, so friId and sptInfoId stay null, and the last argument fills numFlag while sPy
	 * stays null.
	 */
	public FriendEntity(String friendId, String friendName,
			String signature, String thumburl, String imageurl,
			String largeurl, String sex,String bgUrl,String strangerflag, String sportOfLike,
			String totalplancount, String totalmsgcount,
			String area, String inputDate, String myTarget, String strFPinyin,
			String insertDate, String concernTime, String birthday,
			String length, String weight,String constellation,String friendtype,String atRes,String atFlg,String num) {
		super();

		this.friendId = friendId;
		this.friendName = friendName;
		this.signature = signature;
		this.thumburl = thumburl;
		this.imageurl = imageurl;
		this.largeurl = largeurl;
		this.sex = sex;
		this.bgUrl = bgUrl;
		this.strangerflag = strangerflag;
		this.sportOfLike = sportOfLike;
		this.totalplancount = totalplancount;
		this.totalmsgcount = totalmsgcount;
		this.area = area;
		this.inputDate = inputDate;
		this.myTarget = myTarget;
		this.strFPinyin = strFPinyin;
		// The argument is spelled insertDate, but the value is stored in inserDate and read back
		// through getInserDate.
		this.inserDate = insertDate;
		this.concernTime = concernTime;
		this.birthday = birthday;
		this.length = length;
		this.weight = weight;
		this.constellation=constellation;
		this.friendtype =friendtype;
		this.atRes = atRes;
		this.atFlg = atFlg;
		this.numFlag = num;
	}

}
