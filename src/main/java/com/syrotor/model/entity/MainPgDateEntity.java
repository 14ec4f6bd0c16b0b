/*
 * Holds one activity post: who posted it, the sport, its duration, distance and calories, the
 * feeling text, companions, location, images and video. Most setters also copy the value into the
 * matching field inherited from MainEntity, so the same object can be read either way; both
 * field-filling constructors assign fields directly and skip that copy. toStringInfo1 builds a
 * stats line from duration, distance and calories. toStringInfo2 builds the feeling, friends and
 * location sentence and refills withFriends as a side effect. getStrIndexList returns character
 * ranges laid out the same way as that sentence. valueOf converts a list of MainEntity objects
 * back into this type through the mirroring setters.
 */
package com.syrotor.model.entity;

import com.syrotor.activitys.SportQApplication;

import com.syrotor.utils.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 首页实体
 * 作为MainEntity使用时（HotEventAdapter等），各setter同时填入MainEntity对应的字段
 */
public class MainPgDateEntity extends MainEntity implements Serializable {

	/**
	 * Fixed so that serialized instances stay compatible with this class across builds.
	 */
	private static final long serialVersionUID = -9024564156262115149L;
	private int likeCount;
	private int cmtCount;
	private String sportTime;
	private String sportType;
	private String sportTypeImg;
	private String sptInfoId;
	private String userId;
	private String userName;
	private String userPhotoUrl;
	private String miduserPhotoUrl;
	private String biguserPhotoUrl;
	private String smalluserPhotoUrl;
	private String feeling;
	private String inputDate;
	private String currentTime;
	private String location;
	private String placeCd;
	private String privateFlag;
	private String sportStatus;
	private int calorie;
	/**
	 * Held in seconds; getCosttime turns it into HH:MM:SS text, for example 3725 into 01:02:05.
	 */
	private int costTime;
	/**
	 * Shown with a km suffix and cut, not rounded, to one decimal place by toStringInfo1.
	 */
	private double distance;
	private int onlineFlag;
	private ArrayList<FriendEntity> friends;
	private String strProportion;
	private String hotOptionsInfoFlg;
	private ArrayList<ImageEntity> urlEntityList;
	private String vdFlg;
	private String vdUrl;
	private String vdImg;
	private String dSrc;
	private String strD;
	private String numCr;
	private String dDist;
	private double lat;
	private double lon;
	private String routeImage;
	private String strSex;
	private String likeFlag;
	private String pubCity;
	private String delFlag;
	private String sNwNum;
	private String strCmtFlg;
	private String dataFlg;
	/**
	 * Starts as null; every call to toStringInfo2 replaces it with a new list of the current
	 * friends' ids, which discards anything passed to setWithFriends.
	 */
	private ArrayList<String> withFriends = null;
	private String atFlg;
	private String atRes;

	private String lesTC;
	private String lesBI;
	private String lesLL;
	private String lesICI;
	private String lesTT;

	public String getAtFlg() {
		return atFlg;
	}

	public void setAtFlg(String atFlg) {
		this.atFlg = atFlg;
	}

	public String getAtRes() {
		return atRes;
	}

	public void setAtRes(String atRes) {
		this.atRes = atRes;
	}

	/**
	 * The Integer and Double parameters are unboxed into primitive fields, so each must be
	 * non-null or construction throws NullPointerException; nothing here is mirrored into the
	 * inherited MainEntity fields.
	 */
	public MainPgDateEntity(Integer likeCount, Integer cmtCount,
			String sportTime, String sportType, String sportTypeImg,
			String sptInfoId, String userId, String userName,
			String userPhotoUrl, String biguserPhotoUrl,
			String smalluserPhotoUrl, String dDist, String delFlag,String vdFlg,String vdUrl,String vdImg,String dSrc,String routeImage,
			String sNwNum, String dataFlg,String numCr,String strD,String feeling, String inputDate, String currentTime,
			String location, String placeCd, String privateFlag,
			String sportStatus, Integer calorie, Integer costTime,
			Double distance, Integer onlineFlag,
			ArrayList<FriendEntity> friends, String likeFlag, String pubCity,String strSex,String strProportion,
			ArrayList<ImageEntity> urlEntityList,String strCmtFlg,String atFlag, String atRes, String lesTC,String lesBI,String lesLL,String lesICI,String lesTT,ArrayList<LikeImageEntity> likeEntities,ArrayList<CmtEntity> cmtEntities) {
		super();
		this.likeCount = likeCount;
		this.cmtCount = cmtCount;
		this.sportTime = sportTime;
		this.sportType = sportType;
		this.sportTypeImg = sportTypeImg;
		this.sptInfoId = sptInfoId;
		this.userId = userId;
		this.userName = userName;
		this.userPhotoUrl = userPhotoUrl;
		this.biguserPhotoUrl = biguserPhotoUrl;
		this.smalluserPhotoUrl = smalluserPhotoUrl;
		this.dDist = dDist;
		this.delFlag = delFlag;
		this.vdFlg = vdFlg;
		this.vdUrl = vdUrl;
		this.vdImg = vdImg;
		this.dSrc = dSrc;
		this.routeImage = routeImage;
		this.sNwNum = sNwNum;
		this.dataFlg = dataFlg;
		this.numCr = numCr;
		this.strD = strD;
		this.feeling = feeling;
		this.inputDate = inputDate;
		this.currentTime = currentTime;
		this.location = location;
		this.placeCd = placeCd;
		this.privateFlag = privateFlag;
		this.sportStatus = sportStatus;
		this.calorie = calorie;
		this.costTime = costTime;
		this.distance = distance;
		this.onlineFlag = onlineFlag;
		this.friends = friends;
		this.likeFlag = likeFlag;
		this.pubCity = pubCity;
		this.strSex = strSex;
		this.strProportion = strProportion;
		this.urlEntityList = urlEntityList;
		this.strCmtFlg = strCmtFlg;
		this.atFlg = atFlag;
		this.atRes = atRes;
		this.lesBI = lesBI;
		this.lesLL = lesLL;
		this.lesTC = lesTC;
		this.lesICI = lesICI;
		this.lesTT = lesTT;
		this.likeEntities = likeEntities;
		this.cmtEntities = cmtEntities;
	}

	/**
	 * These two are filled only by the long constructor or their setters; the short constructor
	 * and the no-argument constructor leave them null.
	 */
	private ArrayList<LikeImageEntity> likeEntities;
	private ArrayList<CmtEntity> cmtEntities;
	
	
	public ArrayList<LikeImageEntity> getLikeEntities() {
		return likeEntities;
	}

	public void setLikeEntities(ArrayList<LikeImageEntity> likeEntities) {
		this.likeEntities = likeEntities;
	}

	public ArrayList<CmtEntity> getCmtEntities() {
		return cmtEntities;
	}

	public void setCmtEntities(ArrayList<CmtEntity> cmtEntities) {
		this.cmtEntities = cmtEntities;
	}

	/**
	 * Leaves every field at its default (counts 0, lists null); valueOf starts from this and fills
	 * the fields through the mirroring setters.
	 */
	public MainPgDateEntity()

	{

	}

	/**
	 * Skips the like and comment counts, likeFlag, delFlag and the comment and data flags, so
	 * those keep their defaults, and, as with the long constructor, nothing is copied into the
	 * inherited fields.
	 */
	public MainPgDateEntity(String sportTime, String sportType, String sportTypeImg, String sptInfoId, String userId,
			String userName, String userPhotoUrl, String biguserPhotoUrl, String smalluserPhotoUrl, String vdFlg,
			String vdUrl, String vdImg, String dSrc, String routeImage, String feeling, String inputDate,
			String currentTime, String location, String placeCd, String privateFlag, String sportStatus,
			Integer calorie, Integer costTime, Double distance, ArrayList<FriendEntity> friends, String pubCity,
			String strSex, String strProportion, ArrayList<ImageEntity> urlEntityList, String atFlag, String atRes,
			String lesTC, String lesBI, String lesLL, String lesICI, String lesTT)

	{
		super();
		this.sportTime = sportTime;
		this.sportType = sportType;
		this.sportTypeImg = sportTypeImg;
		this.sptInfoId = sptInfoId;
		this.userId = userId;
		this.userName = userName;
		this.userPhotoUrl = userPhotoUrl;
		this.biguserPhotoUrl = biguserPhotoUrl;
		this.smalluserPhotoUrl = smalluserPhotoUrl;
		this.vdFlg = vdFlg;
		this.vdUrl = vdUrl;
		this.vdImg = vdImg;
		this.dSrc = dSrc;
		this.routeImage = routeImage;
		this.feeling = feeling;
		this.inputDate = inputDate;
		this.currentTime = currentTime;
		this.location = location;
		this.placeCd = placeCd;
		this.privateFlag = privateFlag;
		this.sportStatus = sportStatus;
		this.calorie = calorie;
		this.costTime = costTime;
		this.distance = distance;
		this.friends = friends;
		this.pubCity = pubCity;
		this.strSex = strSex;
		this.strProportion = strProportion;
		this.urlEntityList = urlEntityList;
		this.atFlg = atFlag;
		this.atRes = atRes;
		this.lesBI = lesBI;
		this.lesLL = lesLL;
		this.lesTC = lesTC;
		this.lesICI = lesICI;
		this.lesTT = lesTT;
	}

	public double getLat() {
		return lat;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public double getLon() {
		return lon;
	}

	public void setLon(double lon) {
		this.lon = lon;
	}

	public String getRouteImage() {
		return routeImage;
	}

	public void setRouteImage(String routeImage) {
		this.routeImage = routeImage;
	}

	public String getVdFlg() {
		return vdFlg;
	}

	public void setVdFlg(String vdFlg) {
		this.vdFlg = vdFlg;
	}

	public String getVdUrl() {
		return vdUrl;
	}

	public void setVdUrl(String vdUrl) {
		this.vdUrl = vdUrl;
	}

	public String getVdImg() {
		return vdImg;
	}

	public void setVdImg(String vdImg) {
		this.vdImg = vdImg;
	}

	public String getdSrc() {
		return dSrc;
	}

	public void setdSrc(String dSrc) {
		this.dSrc = dSrc;
	}

	public String getStrD() {
		return strD;
	}

	public void setStrD(String strD) {
		this.strD = strD;
	}

	public String getNumCr() {
		return numCr;
	}

	public void setNumCr(String numCr) {
		this.numCr = numCr;
	}

	public String getdDist() {
		return dDist;
	}

	public void setdDist(String dDist) {
		this.dDist = dDist;
	}

	public String getBiguserPhotoUrl() {
		return biguserPhotoUrl;
	}

	public void setBiguserPhotoUrl(String biguserPhotoUrl) {
		this.biguserPhotoUrl = biguserPhotoUrl;
	}

	public String getSmalluserPhotoUrl() {
		return smalluserPhotoUrl;
	}

	public void setSmalluserPhotoUrl(String smalluserPhotoUrl) {
		this.smalluserPhotoUrl = smalluserPhotoUrl;
	}

	public ArrayList<ImageEntity> getUrlEntityList() {
		return urlEntityList;
	}

	public void setUrlEntityList(ArrayList<ImageEntity> urlEntityList) {
		this.urlEntityList = urlEntityList;
		// Replaces the inherited image list with this same list, undoing any single-image list
		// that setMiduserPhotoUrl put there earlier.
		setLstImg(urlEntityList);
	}

	
	public String getPlaceCd() {
		return placeCd;
	}

	public void setPlaceCd(String placeCd) {
		this.placeCd = placeCd;
		setsPCd(placeCd);
	}

	public String getStrSex() {
		return strSex;
	}

	public void setStrSex(String strSex) {
		this.strSex = strSex;
	}

	public ArrayList<FriendEntity> getFriends() {
		return friends;
	}

	public void setFriends(ArrayList<FriendEntity> friends) {
		this.friends = friends;
		setFdEnts(friends);
	}

	public String getLikeFlag() {
		return likeFlag;
	}

	public void setLikeFlag(String likeFlag) {
		this.likeFlag = likeFlag;
		setsLike(likeFlag);
	}

	public String getPubCity() {
		return pubCity;
	}

	public void setPubCity(String pubCity) {
		this.pubCity = pubCity;
		setsCity(pubCity);
	}

	public String toStringInfo1() {

		StringBuffer stringBuilder = new StringBuffer();

		// Only a positive duration is shown; zero or negative adds nothing, not even its label.
		if (costTime > 0 && !"".equals(String.valueOf(costTime))) {
			stringBuilder.append(String.valueOf(SportQApplication.charArry[125]));
			stringBuilder.append(getCosttime(costTime) + " ");
		}

		// For source codes 3, 5 and 6, distance and calories always appear, with 0km or 0千卡
		// written when the value is negative; other sources show each value only when it is
		// positive.
		if (dSrc != null && "3".equals(dSrc) || dSrc != null && "5".equals(dSrc) || dSrc != null && "6".equals(dSrc)) {
			if (distance >= 0 && !"".equals(String.valueOf(distance))) {
				stringBuilder.append(String.valueOf(SportQApplication.charArry[2]));
				// Cuts the decimal text to one digit after the point: 5.678 gives "5.6" and 12.0
				// gives "12.0".
				if (String.valueOf(distance).contains(".")) {
					int index = String.valueOf(distance).indexOf(".");
					String distance1 = String.valueOf(distance).substring(0,
							(index + 2));
					stringBuilder.append(distance1 + "km ");

				} else {
					stringBuilder.append(distance + "km ");
				}
			} else {
				stringBuilder.append(String.valueOf(SportQApplication.charArry[2]));
				stringBuilder.append("0km ");
			}
			if (calorie >= 0 && !"".equals(String.valueOf(calorie))) {
				stringBuilder.append(String.valueOf(SportQApplication.charArry[130]));
				stringBuilder.append(calorie + "千卡");
			} else {
				stringBuilder.append(String.valueOf(SportQApplication.charArry[130]));
				stringBuilder.append("0千卡");
			}
		} else {
			// Outside those sources, a zero distance or zero calories is left out entirely, so the
			// line can end up holding only the duration or nothing.
			if (distance > 0 && !"".equals(String.valueOf(distance))) {
				stringBuilder.append(String.valueOf(SportQApplication.charArry[2]));
				if (String.valueOf(distance).contains(".")) {
					int index = String.valueOf(distance).indexOf(".");
					String distance1 = String.valueOf(distance).substring(0,
							(index + 2));
					stringBuilder.append(distance1 + "km ");

				} else {
					stringBuilder.append(distance + "km ");
				}

			}

			if (calorie > 0 && !"".equals(String.valueOf(calorie))) {
				stringBuilder.append(String.valueOf(SportQApplication.charArry[130]));
				stringBuilder.append(calorie + "千卡");
			}

		}

		// An empty result comes back as null rather than "", so callers can use a null check to
		// hide the line.
		return stringBuilder.toString() != null
				&& !"".equals(stringBuilder.toString()) ? stringBuilder
				.toString() : null;
	}

	/**
	 * Formats a count of seconds as HH:MM:SS, padding each part to two digits; the hour part can
	 * grow past two digits for 100 hours or more. Its only caller here passes a positive value.
	 */
	private static String getCosttime(int costtime) {

		String costtimgString = "";
		try {
			// Under one minute: 5 gives 00:00:05 and 42 gives 00:00:42.
			if (costtime < 60) {
				String strCosttime = String.valueOf(costtime);
				if (strCosttime.length() == 1) {
					costtimgString = "00:00:0" + strCosttime;
				} else {
					costtimgString = "00:00:" + String.valueOf(costtime);
				}

			} else if (costtime / 60 < 60) {
				// Under one hour: 600 gives 00:10:00 and 605 gives 00:10:05.
				int min = (costtime / 60);
				if ((costtime % 60) == 0) {
					if (String.valueOf(min).length() == 1) {
						costtimgString = "00:0" + String.valueOf(min) + ":00";
					} else {
						costtimgString = "00:" + String.valueOf(min) + ":00";
					}
				} else {
					costtimgString = "00:"
							+ (String.valueOf(min).length() == 1 ? "0" + String.valueOf(min) : String.valueOf(min))
							+ ":"
							+ (String.valueOf(costtime % 60).length() == 1 ? "0" + String
									.valueOf((costtime % 60)) : String
									.valueOf((costtime % 60)));
				}

			} else {
				// One hour or more: the hour part is whole hours, and the remainder is split into
				// minutes and seconds.
				int hour = costtime / 3600;
				// This holds the seconds left after whole hours: for 3725 it is
				// 125, which is split below into 2 minutes and 5 seconds.
				int restSeconds = costtime - hour * 60 * 60;
				if (restSeconds > 0) {
					if (restSeconds % 60 == 0) {
						costtimgString = (String.valueOf(hour).length() == 1 ? "0"
								+ String.valueOf(hour)
								: String.valueOf(hour))
								+ ":"
								+ (String.valueOf(restSeconds / 60).length() == 1 ? "0"
										+ String.valueOf(restSeconds / 60)
										: String.valueOf(restSeconds / 60)) + ":" + "00";
					} else {
						costtimgString = (String.valueOf(hour).length() == 1 ? "0"
								+ String.valueOf(hour)
								: String.valueOf(hour))
								+ ":"
								+ (String.valueOf(restSeconds / 60).length() == 1 ? "0"
										+ String.valueOf(restSeconds / 60)
										: String.valueOf(restSeconds / 60))
								+ ":"
								+ (String.valueOf(restSeconds % 60).length() == 1 ? "0"
										+ String.valueOf(restSeconds % 60)
										: String.valueOf(restSeconds % 60));
					}

				} else {
					// An exact number of hours, for example 7200, gives 02:00:00.
					costtimgString = (String.valueOf(hour).length() == 1 ? "0"
							+ String.valueOf(hour) : String.valueOf(hour))
							+ ":" + "00:00";
				}
			}
		} catch (Exception e) {

			// On any exception the error is reported and whatever text was built so far is
			// returned, which is the empty string if the failure came before any branch assigned
			// it.
			SportQApplication.reortError(e, "MainPgDateEntity", "getCosttime");

		}
		return costtimgString;
	}

	/**
	 * Builds the sentence feeling, then the charArry[6] marker, then " 和" with the friend names
	 * joined by commas and 在一起, then the charArry[0] marker with the location. Each part is
	 * skipped when its source is null or empty. Feeling "Run", friends A and B and location "Park"
	 * give "Run", the marker, " 和A,B在一起", then " ", the marker and " Park".
	 */
	public String toStringInfo2() {
		boolean flg = true;
		StringBuffer sb = new StringBuffer();

		// Rebuilt on every call so that the id list always matches the names placed in this
		// sentence.
		withFriends = new ArrayList<String>();

		if (feeling != null && !"".equals(feeling)) {
			sb.append(feeling);

			if (friends != null && friends.size() > 0) {

				sb.append(" " + String.valueOf(SportQApplication.charArry[6]));

			}

		} else {
			if (friends != null && friends.size() > 0) {
				sb.append(String.valueOf(SportQApplication.charArry[6]));
				flg = false;
			}

		}

		// Names and ids are appended in list order, so the id at each position in withFriends
		// belongs to the name at the same position in the text.
		if (friends != null && friends.size() > 0) {
			sb.append(" 和");
			String temp;
			for (FriendEntity entity_ : friends) {
				sb.append(entity_.getFriendName() + ",");
				withFriends.add(entity_.getFriendId());
			}
			// drop the trailing comma
			temp = sb.substring(0, sb.toString().length() - 1);
			sb.setLength(0);
			sb.append(temp);

			flg = true;
		}

		// The location part always starts with a space, even when nothing comes before it.
		if (location != null && !"".equals(location)) {

			if (friends != null && friends.size() > 0) {
				sb.append("在一起");
			}

			sb.append(" " + String.valueOf(SportQApplication.charArry[0]));
			sb.append(" " + location);
			flg = true;
		} else {

			if (friends != null && friends.size() > 0) {
				sb.append("在一起");
				flg = true;
			}

		}

		// Returns null when no part was added, the same convention toStringInfo1 uses.
		return sb.toString() != null && !"".equals(sb.toString()) && flg ? sb
				.toString() : null;
	}

	/**
	 * Returns {start, end} character ranges (end exclusive) in the order marker, each friend name,
	 * location. These ranges follow the layout of toStringInfo2, except that each link in the
	 * feeling is first replaced by the charArry[78] placeholder, so the offsets are measured
	 * against the shortened text. The result is null when that text is empty.
	 */
	public ArrayList<int[]> getStrIndexList() {
		ArrayList<int[]> arrayList = new ArrayList<int[]>();

		int[] fritxt;
		int[] loctxt;
		int startindex, endindex;
		StringBuffer sb = new StringBuffer();

		if (feeling != null && !"".equals(feeling)) {
			
			    String content = feeling;
				// replace each link in the text with a placeholder character
				String regex = "(((?i)http[s]{0,1}|ftp)://[a-zA-Z0-9\\.\\-]+\\.([a-zA-Z]{2,4})(:\\d+)?(/[a-zA-Z0-9\\.\\-~!@#$%^&*+?:_/=<>]*)?)|(www.[a-zA-Z0-9\\.\\-]+\\.([a-zA-Z]{2,4})(:\\d+)?(/[a-zA-Z0-9\\.\\-~!@#$%^&*+?:_/=<>]*)?)";
				Pattern pattern1 = Pattern.compile(regex);
				Matcher matcher1 = pattern1.matcher(feeling);
				StringBuilder su = new StringBuilder(content);
				// indexOf searches the text as already partly replaced, so a link that appears
				// twice is found again at its next remaining copy after the first copy has been
				// swapped out.
				while (matcher1.find()) {
					String emo1 = matcher1.group();

					if (emo1 != null && !"".equals(emo1)) {
						int start = su.indexOf(emo1);
						int end = start + emo1.length();
						su.delete(start, end);
						su.insert(start, String.valueOf(SportQApplication.charArry[78]));
						content = su.toString();
					}

				}
				
				
				sb.append(content);

			// The marker range starts after the separating space: with the text "hi", the range
			// begins at 3.
			if (friends != null && friends.size() > 0) {
				fritxt = new int[2];
				sb.append(" ");
				startindex = sb.toString().length();
				sb.append(String.valueOf(SportQApplication.charArry[6]));
				endindex = sb.toString().length();
				fritxt[0] = startindex;
				fritxt[1] = endindex;
				arrayList.add(fritxt);
			}

		} else {
			if (friends != null && friends.size() > 0) {
				fritxt = new int[2];
				startindex = sb.toString().length();
				sb.append(String.valueOf(SportQApplication.charArry[6]));
				endindex = sb.toString().length();
				fritxt[0] = startindex;
				fritxt[1] = endindex;
				arrayList.add(fritxt);

			}

		}

		// Every name except the last takes its comma into its range. If the marker ends at L, then
		// for friends Al and Bo the ranges are {L+2, L+5} and {L+5, L+7}, because " 和" takes the
		// first two positions.
		if (friends != null && friends.size() > 0) {
			sb.append(" 和");
			for (int i = 0; i < friends.size(); i++) {
				FriendEntity entity_ = friends.get(i);
				startindex = sb.toString().length();
				sb.append(entity_.getFriendName() + ",");
				// the last name's range excludes the trailing comma
				if (i == friends.size() - 1) {
					endindex = sb.toString().length() - 1;
				} else {
					endindex = sb.toString().length();
				}

				fritxt = new int[] { startindex, endindex };
				arrayList.add(fritxt);

			}

			// Cuts the text to match the trimmed sentence, so the location range computed next
			// begins at the same offset it has there.
			String temp = sb.substring(0, sb.toString().length() - 1);
			sb.setLength(0);
			sb.append(temp);

		}

		if (location != null && !"".equals(location)) {

			if (friends != null && friends.size() > 0) {
				sb.append("在一起");
			}
			// The location range starts at the space before the charArry[0] marker, after 在一起, and
			// runs to the end of the location text.
			startindex = sb.toString().length();
			sb.append(" " + String.valueOf(SportQApplication.charArry[0]));
			sb.append(" " + location);
			endindex = sb.toString().length();
			loctxt = new int[] { startindex, endindex };
			arrayList.add(loctxt);
		} else {

			if (friends != null && friends.size() > 0) {
				sb.append("在一起");

			}

		}

		// When feeling, friends and location are all empty, null is returned instead of an empty
		// list.
		if (!(sb.toString() != null && !"".equals(sb.toString()))) {
			arrayList = null;
		}

		return arrayList;
	}

	public int getLikeCount() {
		return likeCount;
	}

	public void setLikeCount(int likeCount) {
		this.likeCount = likeCount;
		setsLn(likeCount);
	}

	public int getCmtCount() {
		return cmtCount;
	}

	public void setCmtCount(int cmtCount) {
		this.cmtCount = cmtCount;
		setsCmN(cmtCount);
	}

	public String getSportTime() {
		return sportTime;
	}

	public void setSportTime(String sportTime) {
		this.sportTime = sportTime;
	}

	public String getSportType() {
		return sportType;
	}

	public void setSportType(String sportType) {
		this.sportType = sportType;
		setSptTp(sportType);
	}

	public String getSportTypeImg() {
		return sportTypeImg;
	}

	public void setSportTypeImg(String sportTypeImg) {
		this.sportTypeImg = sportTypeImg;
		setsTpImg(sportTypeImg);
	}

	public String getSptInfoId() {
		return sptInfoId;
	}

	public void setSptInfoId(String sptInfoId) {
		this.sptInfoId = sptInfoId;
		setsInfId(sptInfoId);
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
		setsUid(userId);
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserPhotoUrl() {
		return userPhotoUrl;
	}

	public void setUserPhotoUrl(String userPhotoUrl) {
		this.userPhotoUrl = userPhotoUrl;
	}

	public String getFeeling() {
		return feeling;
	}

	public void setFeeling(String feeling) {
		this.feeling = feeling;
		setsFeel(feeling);
	}

	public String getInputDate() {
		return inputDate;
	}

	public void setInputDate(String inputDate) {
		this.inputDate = inputDate;
		setsIpD(inputDate);
	}

	public String getCurrentTime() {
		return currentTime;
	}

	public void setCurrentTime(String currentTime) {
		this.currentTime = currentTime;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
		setsLoc(location);
	}

	public String getPrivateFlag() {
		return privateFlag;
	}

	public void setPrivateFlag(String privateFlag) {
		this.privateFlag = privateFlag;
	}

	public String getSportStatus() {
		return sportStatus;
	}

	public void setSportStatus(String sportStatus) {
		this.sportStatus = sportStatus;
	}

	public int getCalorie() {
		return calorie;
	}

	public void setCalorie(int calorie) {
		this.calorie = calorie;
		setsCal(calorie);
	}

	public int getCostTime() {
		return costTime;
	}

	public void setCostTime(int costTime) {
		this.costTime = costTime;
		setsCost(costTime);
	}

	public double getDistance() {
		return distance;
	}

	public void setDistance(double distance) {
		this.distance = distance;
		// The inherited field stores the value as text, for example 5.0 becomes "5.0"; valueOf
		// parses that text back into a double.
		setsDis(String.valueOf(distance));
	}

	public int getOnlineFlag() {
		return onlineFlag;
	}

	public void setOnlineFlag(int onlineFlag) {
		this.onlineFlag = onlineFlag;
	}

	public String getStrProportion() {
		return strProportion;
	}

	public void setStrProportion(String strProportion) {
		this.strProportion = strProportion;
		setsPtn(strProportion);
	}

	public String getHotOptionsInfoFlg() {
		return hotOptionsInfoFlg;
	}

	public void setHotOptionsInfoFlg(String hotOptionsInfoFlg) {
		this.hotOptionsInfoFlg = hotOptionsInfoFlg;
	}

	public String getMiduserPhotoUrl() {
		return miduserPhotoUrl;
	}

	/**
	 * Replaces the inherited image list with a new one-element list whose only entry carries this
	 * URL as its mid-size image.
	 */
	public void setMiduserPhotoUrl(String miduserPhotoUrl) {
		this.miduserPhotoUrl = miduserPhotoUrl;
		ImageEntity img = new ImageEntity();
		img.setMidImg(miduserPhotoUrl);
		ArrayList<ImageEntity> imgs = new ArrayList<ImageEntity>();
		imgs.add(img);
		setLstImg(imgs);
	}

	public String getDelFlag() {
		return delFlag;
	}

	public void setDelFlag(String delFlag) {
		this.delFlag = delFlag;
	}

	public String getsNwNum() {
		return sNwNum;
	}

	public void setsNwNum(String sNwNum) {
		this.sNwNum = sNwNum;
	}

	public String getStrCmtFlg() {
		return strCmtFlg;
	}

	public void setStrCmtFlg(String strCmtFlg) {
		this.strCmtFlg = strCmtFlg;
	}

	public String getDataFlg() {
		return dataFlg;
	}

	public void setDataFlg(String dataFlg) {
		this.dataFlg = dataFlg;
	}

	public ArrayList<String> getWithFriends() {
		return withFriends;
	}

	public void setWithFriends(ArrayList<String> withFriends) {
		this.withFriends = withFriends;
	}

	public String getLesTC() {
		return lesTC;
	}

	public void setLesTC(String lesTC) {
		this.lesTC = lesTC;
	}

	public String getLesBI() {
		return lesBI;
	}

	public void setLesBI(String lesBI) {
		this.lesBI = lesBI;
	}

	public String getLesLL() {
		return lesLL;
	}

	public void setLesLL(String lesLL) {
		this.lesLL = lesLL;
	}

	public String getLesICI() {
		return lesICI;
	}

	public void setLesICI(String lesICI) {
		this.lesICI = lesICI;
	}

	public String getLesTT() {
		return lesTT;
	}

	public void setLesTT(String lesTT) {
		this.lesTT = lesTT;
	}

	/**
	 * 详情接口（GetCmtEntityAndLikeListHandler1）解析成MainEntity，旧版详情页按本类读取：逐项转过来
	 */
	public static ArrayList<MainPgDateEntity> valueOf(ArrayList<MainEntity> list) {
		// Expects a non-null list, since the for-each loop dereferences it. Each element yields a
		// new object in the same order, and the mirroring setters write most values into both the
		// new fields and the inherited ones.
		ArrayList<MainPgDateEntity> rows = new ArrayList<MainPgDateEntity>();
		for (MainEntity m : list) {
			MainPgDateEntity e = new MainPgDateEntity();
			// This call has to come before setUrlEntityList: both write the inherited image list,
			// and the later call must leave the real image list in place.
			e.setMiduserPhotoUrl(m.getMiduserPhotoUrl());
			e.setSptInfoId(m.getsInfId());
			e.setUserId(m.getsUid());
			e.setUserName(m.getUserName());
			e.setUserPhotoUrl(m.getUserPhotoUrl());
			e.setSportType(m.getSptTp());
			e.setSportTypeImg(m.getsTpImg());
			e.setSportTime(m.getSptDt());
			e.setFeeling(m.getsFeel());
			e.setInputDate(m.getsIpD());
			e.setLocation(m.getsLoc());
			e.setPlaceCd(m.getsPCd());
			e.setPubCity(m.getsCity());
			e.setPrivateFlag(m.getsPFlag());
			e.setLikeFlag(m.getsLike());
			e.setLikeCount(m.getsLn());
			e.setCmtCount(m.getsCmN());
			e.setStrCmtFlg(m.getsCmFg());
			e.setCalorie(m.getsCal());
			e.setCostTime(m.getsCost());
			// A missing value becomes 0. Any other value must be numeric text, because
			// Double.parseDouble throws NumberFormatException otherwise.
			e.setDistance(StringUtils.isNull(m.getsDis()) ? 0 : Double.parseDouble(m.getsDis()));
			e.setStrProportion(m.getsPtn());
			e.setFriends(m.getFdEnts());
			// Copied as is, but toStringInfo2 will later replace it with ids taken from the
			// friends copied just above.
			e.setWithFriends(m.getWithfdEnts());
			// Overwrites the one-image list left by setMiduserPhotoUrl with the source's full
			// image list, which may be null.
			e.setUrlEntityList(m.getLstImg());
			e.setVdFlg(m.getVdFlg());
			e.setVdUrl(m.getVdUrl());
			e.setVdImg(m.getVdImg());
			e.setdSrc(m.getdSrc());
			e.setAtFlg(m.getAtFlg());
			e.setLesTC(m.getLesTC());
			e.setLesBI(m.getLesBI());
			e.setLesLL(m.getLesLL());
			e.setLesICI(m.getLesICI());
			e.setLesTT(m.getLesTT());
			rows.add(e);
		}
		return rows;
	}

}
