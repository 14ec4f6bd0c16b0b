/*
 * Holds one home-page post: its feeling text, distance, duration, calories, location, tagged
 * friends, images, comments, likes, topic labels and a nested entity, plus fields for a cached
 * JSON record. Lists are filled from JSON by the setX(JSONArray) overloads, which append through
 * addX helpers that create each list on first use. setEntSi copies a JSONObject into a nested
 * MainEntity and calls those same overloads for its arrays. toStringInfo1 builds the distance,
 * duration and calorie line, and toStringInfo2 builds the feeling, friends and location line.
 * getStrIndexList returns character ranges inside a variant of that second line, and toStringInfo2
 * also rebuilds withfdEnts as a side effect.
 */
package com.syrotor.model.entity;

import com.syrotor.activitys.SportQApplication;
import com.syrotor.db.orm.util.DaoSession;
import com.syrotor.utils.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serializable with a fixed serialVersionUID, so instances written earlier can only be read back
 * while the field layout stays compatible.
 */
public class MainEntity implements Serializable {

	private static final long serialVersionUID = -9024564156262115149L;
	private String sNwNum;
	private String sLike = "";
	private String sCmFg = "";
	private String sUid = "";
	/**
	 * Distance kept as decimal text, not a number; toStringInfo1 cuts it after one fractional
	 * digit and parses it with Double.valueOf in one branch.
	 */
	private String sDis = "";
	private String sFeel = "";
	private String sLoc = "";
	private String sPFlag = "";
	private String vdFlg = "";
	private String vdUrl = "";
	private String vdImg = "";

	/**
	 * sCal is read as calories and sCost as a count of seconds, formatted by getsCost(int); both
	 * default to 0 when never set.
	 */
	private int sCal;
	private int sCost;
	private int sCmN;
	private int sLn;

	/**
	 * Compared against "3", "5" and "6" in toStringInfo1 to choose whether the distance and
	 * calorie parts are always written.
	 */
	private String dSrc = "";
	/**
	 * fdEnts and lstImg stay null until the first add or setter call, so readers must null-check
	 * them; the JSON setters append rather than replace.
	 */
	private ArrayList<FriendEntity> fdEnts = null;
	private ArrayList<ImageEntity> lstImg = null;
	// 计划用
	private String planId;
	private String sPType;
	/**
	 * The les* fields default to the empty string and are copied by setEntSi from JSON keys of the
	 * same names.
	 */
	private String lesTC = "";
	private String lesBI = "";
	private String lesLL = "";
	private String lesICI = "";
	private String lesTT = "";

	/**
	 * Unlike the other lists this one starts empty rather than null; setLstTpcLab(ArrayList) can
	 * still set it to null, which addLstTpcLab handles.
	 */
	ArrayList<TopicEntity> lstTpcLab = new ArrayList<TopicEntity>();
	private String sSptid = "";
	private String sPFlg;
	/**
	 * Rebuilt by every toStringInfo2 call with the friend ids in fdEnts order, so it stays null
	 * until that method has run once.
	 */
	private ArrayList<String> withfdEnts = null;
	/**
	 * Nested entity filled by the two-argument setEntSi, or assigned directly by the one-argument
	 * overload.
	 */
	private MainEntity entSi = null;
	private ArrayList<CmtEntity> entCi = null;
	private ArrayList<LikeImageEntity> entLki = null;

	private String sptDt = "";
	private String sptTp = "";
	private String sTpImg = "";
	private String sInfId = "";
	private String sCity = "";
	private String sPCd = "";

	private String sPtn = "";
	private String sIpD = "";

	private String atFlg;
	private String atRes;
	private String strDistrict;

	private String userPhotoUrl;
	private String userName;
	private String miduserPhotoUrl;
	private String routeImage;// 路线图片url
	private String dataFlg;
	private String shareTitle;// 分享的标题
	private String sex;
	// 经纬度
	private String sLat;
	private String sLon;
	private String sHot;

	// 计划标签
	private String strPlanLabel;

	private String cType;
	private String cTitle;
	private String cImg;
	private String cUrl;
	public String getShareTitle() {
		return shareTitle;
	}

	public void setShareTitle(String shareTitle) {
		this.shareTitle = shareTitle;
	}

	/**
	 * 主页信息
	 */
	public String toStringInfo1() {
		// Builds the summary line. When dSrc is "3", "5" or "6", the distance and calorie parts
		// are always written, with 0km and 0千卡 when absent, so the result is never empty. For any
		// other dSrc, each part appears only when positive, and with all three missing the method
		// returns null.
		StringBuffer stringBuilder = new StringBuffer();
		if ((this.dSrc != null && "3".equals(this.dSrc))
				|| (this.dSrc != null && "5".equals(this.dSrc))
				|| (this.dSrc != null && "6".equals(this.dSrc))) {
			if (this.sDis == null || "".equals(String.valueOf(this.sDis))) { // dis
																				// 公里数
				stringBuilder.append(SportQApplication.charArry[127] + "");
				stringBuilder.append("0km ");
			} else {
				stringBuilder.append(SportQApplication.charArry[127] + ""); // dis
																				// 公里数
				if (String.valueOf(this.sDis).contains(".")) {
					int index = String.valueOf(this.sDis).indexOf(".");
					String sDis1 = String.valueOf(this.sDis).substring(0,
							index + 2);
					stringBuilder.append(sDis1 + "km ");
				} else {
					stringBuilder.append(this.sDis + "km ");
				}
			}
			// Integer.valueOf(getsCost()) is unboxed into the static getsCost(int) overload, which
			// turns the seconds into mm:ss or hh:mm:ss text.
			if (getsCost() > 0) {
				stringBuilder.append(SportQApplication.charArry[125]);
				stringBuilder.append(getsCost(Integer.valueOf(getsCost()))
						+ " "); // 时间图标
			}
			if (getsCal() > 0) {
				stringBuilder.append(SportQApplication.charArry[130] + ""); // cal
																					// 卡路里
				stringBuilder.append(getsCal() + "千卡");
			} else {
				stringBuilder.append(SportQApplication.charArry[130] + ""); // cal
																					// 卡路里
				stringBuilder.append("0千卡");
			}
		} else {
			// Here Double.valueOf parses sDis, so non-numeric text throws NumberFormatException
			// out of this method, while "0" or "0.0" leaves the distance part out.
			if (this.sDis != null && !"".equals(sDis)
					&& Double.valueOf(sDis) > 0) {
				stringBuilder.append(SportQApplication.charArry[127] + ""); // dis
																					// 公里数
				if (String.valueOf(this.sDis).contains(".")) {
					int index = String.valueOf(this.sDis).indexOf(".");
					String sDis1 = String.valueOf(this.sDis).substring(0,
							index + 2);
					stringBuilder.append(sDis1 + "km ");
				} else {
					stringBuilder.append(this.sDis + "km ");
				}
			}
			if (getsCost() > 0) {
				stringBuilder.append(SportQApplication.charArry[125]); // 时间图标
				stringBuilder.append(getsCost(Integer.valueOf(getsCost()))
						+ " ");
			}
			if (getsCal() > 0) {
				stringBuilder.append(SportQApplication.charArry[130] + ""); // cal
																					// 卡路里
				stringBuilder.append(getsCal() + "千卡");
			}
		}

		return ((null != stringBuilder.toString()) && !"".equals(stringBuilder
				.toString())) ? stringBuilder.toString() : null;
	}

	/**
	 * Formats a count of seconds as 00:ss below 60, as mm:ss below 3600, and as hh:mm:ss
	 * otherwise, padding each part to two digits: 7 gives "00:07" and 3600 gives "01:00:00". Hours
	 * are not capped, so 360000 gives "100:00:00". Any exception is reported under the tag
	 * "MainPgDateEntity", and the empty string is then returned.
	 */
	private static String getsCost(int sCost) {
		String costtimgString = "";
		try {
			if (sCost < 60) {
				String strsCost = String.valueOf(sCost);
				if (strsCost.length() == 1) {
					costtimgString = "00" + ":" + "0" + strsCost;
				} else {
					costtimgString = "00" + ":" + String.valueOf(sCost);
				}

			} else if (sCost / 60 < 60) {
				int min = sCost / 60;
				if (sCost % 60 == 0) {
					if (String.valueOf(min).length() == 1) {
						costtimgString = "0" + String.valueOf(min) + ":"
								+ "00";
					} else {
						costtimgString = String.valueOf(min) + ":" + "00";
					}

				} else {
					String strMin = "";
					String strSec = "";
					if (String.valueOf(min).length() == 1) {
						strMin = "0" + String.valueOf(min);
					} else {
						strMin = String.valueOf(min);
					}
					if (String.valueOf(sCost % 60).length() == 1) {
						strSec = "0" + String.valueOf(sCost % 60);
					} else {
						strSec = String.valueOf(sCost % 60);
					}
					costtimgString = strMin + ":" + strSec;
				}
			} else {
				// restSeconds holds the seconds left after whole hours. For 3725 it
				// is 125, and it is split below into 02 minutes and 05 seconds.
				int hour = sCost / 3600;
				int restSeconds = sCost - hour * 60 * 60;
				// restSeconds of 0 means whole hours, which the last branch writes with fixed "00"
				// minutes and seconds: 7200 gives "02:00:00".
				if (restSeconds > 0) {

					// Whole minutes remaining after the hours: 3660 leaves 60 seconds, giving
					// strMin1 "01" and the text "01:01:00".
					if (restSeconds % 60 == 0) {
						String strHour = "";
						String strMin1 = "";
						String strSec1 = "00";
						if (String.valueOf(hour).length() == 1) {
							strHour = "0" + String.valueOf(hour);
						} else {
							strHour = String.valueOf(hour);
						}
						if (String.valueOf(restSeconds / 60).length() == 1) {
							strMin1 = "0" + String.valueOf(restSeconds / 60);
						} else {
							strMin1 = String.valueOf(restSeconds / 60);
						}
						costtimgString = strHour + ":" + strMin1 + ":"
								+ strSec1;
					} else {
						String strHour = "";
						String strMin1 = "";
						String strSec1 = "";
						if (String.valueOf(hour).length() == 1) {
							strHour = "0" + String.valueOf(hour);
						} else {
							strHour = String.valueOf(hour);
						}
						if (String.valueOf(restSeconds / 60).length() == 1) {
							strMin1 = "0" + String.valueOf(restSeconds / 60);
						} else {
							strMin1 = String.valueOf(restSeconds / 60);
						}

						if (String.valueOf(restSeconds % 60).length() == 1) {
							strSec1 = "0" + String.valueOf(restSeconds % 60);
						} else {
							strSec1 = String.valueOf(restSeconds % 60);
						}
						costtimgString = strHour + ":" + strMin1 + ":"
								+ strSec1;
					}
				} else {
					String strHour = "";
					String strMin1 = "00";
					String strSec1 = "00";
					if (String.valueOf(hour).length() == 1) {
						strHour = "0" + String.valueOf(hour);
					} else {
						strHour = String.valueOf(hour);
					}
					costtimgString = strHour + ":" + strMin1 + ":" + strSec1;
				}

			}

		} catch (Exception e) {
			SportQApplication.reortError(e, "MainPgDateEntity", "getsCost");
		}

		return costtimgString;
	}

	/**
	 * 主页信息
	 */
	public String toStringInfo2() {
		// Builds the text line: the feeling text, then the entry at index 6 of charArry and " 和"
		// followed by comma-joined friend names, then "在一起" when friends exist, and finally the
		// index 0 entry and sLoc. Returns null only when feeling, friends and location are all
		// empty.
		String s = null;
		boolean flg = true;
		StringBuffer sb = new StringBuffer();
		// Replaced on every call, so getWithfdEnts reflects only the friends seen by the latest
		// run of this method.
		withfdEnts = new ArrayList<String>();
		if (this.sFeel != null && !"".equals(sFeel)) {
			sb.append(this.sFeel);
			if (this.fdEnts != null && getFdEnts().size() > 0) {
				sb.append(" " + SportQApplication.charArry[6]);
			}
		} else {
			if (this.fdEnts != null && getFdEnts().size() > 0) {
				sb.append(SportQApplication.charArry[6]);
				flg = false;
			}
		}
		if (this.fdEnts != null && getFdEnts().size() > 0) {
			sb.append(" 和");
			for (FriendEntity entity_ : getFdEnts()) {
				sb.append((entity_).getFriendName() + ",");
				withfdEnts.add((entity_).getFriendId());
			}
			// Drops the comma left after the last name, so friends A and B end as "... 和A,B".
			String temp = sb.substring(0, sb.toString().length() - 1);
			sb.setLength(0);
			sb.append(temp);
			flg = true;
		}

		if (this.sLoc != null && !"".equals(sLoc)) {
			if (this.fdEnts != null && getFdEnts().size() > 0) {
				sb.append("在一起");
			}
			sb.append(" " + SportQApplication.charArry[0]);
			sb.append(" " + this.sLoc);
			flg = true;
		} else {
			if (this.fdEnts != null && getFdEnts().size() > 0) {
				sb.append("在一起");
				flg = true;
			}
		}

		return ((null != sb.toString()) && !"".equals(sb.toString()) && flg) ? sb
				.toString() : s;
	}

	/**
	 * 返回链接、好友和地点文字的下标;
	 */
	public ArrayList<int[]> getStrIndexList() {
		// Returns [start, end) ranges into a text built like toStringInfo2's, except that each
		// link in sFeel is first replaced by the entry at index 78 of charArry. The ranges
		// therefore index that substituted text. They come in order: the friend marker, each
		// friend name, then the location part. Returns null when the built text is empty.
		ArrayList<int[]> arrayList = new ArrayList<int[]>();
		StringBuffer sb = new StringBuffer();
		int[] fritxt;
		int startindex;
		int endindex;
		if (this.sFeel != null && !"".equals(sFeel)) {
			String content = this.sFeel;
			// Matches http, https or ftp URLs, with a case-insensitive scheme, and www-prefixed
			// hosts, each with a two- to four-letter last label, an optional port and an optional
			// path.
			String regex1 = "(((?i)http[s]{0,1}|ftp)://[a-zA-Z0-9\\.\\-]+\\.([a-zA-Z]{2,4})(:\\d+)?(/[a-zA-Z0-9\\.\\-~!@#$%^&*+?:_/=<>]*)?)|(www.[a-zA-Z0-9\\.\\-]+\\.([a-zA-Z]{2,4})(:\\d+)?(/[a-zA-Z0-9\\.\\-~!@#$%^&*+?:_/=<>]*)?)";
			Pattern pattern1 = Pattern.compile(regex1);
			Matcher matcher1 = pattern1.matcher(sFeel);
			StringBuilder su = new StringBuilder(content);
			while (matcher1.find()) {// 处理链接
				String emo1 = matcher1.group();
				if (emo1 != null && !"".equals(emo1)) {

					// Matches come from the unchanged sFeel, but indexOf searches the partly
					// rewritten su, so repeated copies of one link are replaced front to back.
					int start = su.indexOf(emo1);
					int end = start + emo1.length();
					su.delete(start, end);
					su.insert(start, SportQApplication.charArry[78]);
					content = su.toString();
				}
			}
			sb.append(content);// 处理链接图标
			if (this.fdEnts != null && getFdEnts().size() > 0) {
				fritxt = new int[2];
				sb.append(" ");
				startindex = sb.toString().length();
				sb.append(SportQApplication.charArry[6]);
				endindex = sb.toString().length();
				fritxt[0] = startindex;
				fritxt[1] = endindex;
				arrayList.add(fritxt);
			}
		} else {
			if (this.fdEnts != null && getFdEnts().size() > 0) {
				fritxt = new int[2];
				startindex = sb.toString().length();
				sb.append(SportQApplication.charArry[6]);
				endindex = sb.toString().length();
				fritxt[0] = startindex;
				fritxt[1] = endindex;
				arrayList.add(fritxt);
			}
		}
		if (this.fdEnts != null && getFdEnts().size() > 0) {
			sb.append(" 和");
			// Ranges for all friends but the last include the trailing comma. The last excludes it
			// because that comma is cut below. With text length n after " 和", friends A and B give
			// [n, n+2] and [n+2, n+3].
			for (int i = 0; i < getFdEnts().size(); i++) {
				FriendEntity entity_ = getFdEnts().get(i);
				startindex = sb.toString().length();
				sb.append(entity_.getFriendName() + ",");
				if (i == getFdEnts().size() - 1) {
					endindex = sb.toString().length() - 1;
				} else {
					endindex = sb.toString().length();
				}
				fritxt = new int[] { startindex, endindex };
				arrayList.add(fritxt);
			}
			String temp = sb.substring(0, sb.toString().length() - 1);
			sb.setLength(0);
			sb.append(temp);
		}
		if (!StringUtils.isNull(sLoc)) {
			if (this.fdEnts != null && getFdEnts().size() > 0) {
				sb.append("在一起");
			}
			// The location range starts before the leading space, so it covers the marker, both
			// spaces and sLoc.
			startindex = sb.toString().length();
			sb.append(" " + SportQApplication.charArry[0]);
			sb.append(" " + this.sLoc);
			endindex = sb.toString().length();
			fritxt = new int[] { startindex, endindex };
			arrayList.add(fritxt);
		} else {
			if (this.fdEnts != null && getFdEnts().size() > 0) {
				sb.append("在一起");
			}
		}

		return ((null != sb.toString()) && !"".equals(sb.toString())) ? arrayList
				: null;
	}

	public String getsNwNum() {
		return sNwNum;
	}

	public void setsNwNum(String sNwNum) {
		this.sNwNum = sNwNum;
	}

	public String getsUid() {
		return sUid;
	}

	public void setsUid(String sUid) {
		this.sUid = sUid;
	}

	public int getsCal() {
		return sCal;
	}

	public void setsCal(int sCal) {
		this.sCal = sCal;
	}

	public int getsCost() {
		return sCost;
	}

	public void setsCost(int sCost) {
		this.sCost = sCost;
	}

	public String getsDis() {
		return sDis;
	}

	public void setsDis(String sDis) {
		this.sDis = sDis;
	}

	public String getsFeel() {
		return sFeel;
	}

	public void setsFeel(String sFeel) {
		this.sFeel = sFeel;
	}

	public String getsLoc() {
		return sLoc;
	}

	public void setsLoc(String sLoc) {
		this.sLoc = sLoc;
	}

	public String getsPFlag() {
		return sPFlag;
	}

	public void setsPFlag(String sPFlag) {
		this.sPFlag = sPFlag;
	}

	// 运动时间
	public String getSptDt() {
		return sptDt;
	}

	public void setSptDt(String sptDt) {
		this.sptDt = sptDt;
	}

	// 运动类型
	public String getSptTp() {
		return sptTp;
	}

	public void setSptTp(String sptTp) {
		this.sptTp = sptTp;
	}

	// 运动用图标 sTpImg
	public String getsTpImg() {
		return sTpImg;
	}

	public void setsTpImg(String sTpImg) {
		this.sTpImg = sTpImg;
	}

	public String getsInfId() {
		return sInfId;
	}

	public void setsInfId(String sInfId) {
		this.sInfId = sInfId;
	}

	public String getsCity() {
		return sCity;
	}

	public void setsCity(String sCity) {
		this.sCity = sCity;
	}

	public String getsPCd() {
		return sPCd;
	}

	public void setsPCd(String sPCd) {
		this.sPCd = sPCd;
	}

	public String getsPtn() {
		return sPtn;
	}

	public void setsPtn(String sPtn) {
		this.sPtn = sPtn;
	}

	public String getsIpD() {
		return sIpD;
	}

	public void setsIpD(String sIpD) {
		this.sIpD = sIpD;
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

	public ArrayList<FriendEntity> getFdEnts() {
		return fdEnts;
	}

	/**
	 * Appends to any existing fdEnts rather than replacing it, reading sUid as the friend id and
	 * sUn as the name. A missing key or non-object element stops the loop there, keeps the friends
	 * already added and prints the stack trace.
	 */
	public void setFdEnts(JSONArray friObjArray) {
		JSONObject friObj;
		FriendEntity friEntity;
		try {
			for (int j = 0; j < friObjArray.length(); j++) {
				friObj = friObjArray.getJSONObject(j);
				friEntity = new FriendEntity();
				friEntity.setFriendId(friObj.getString("sUid"));
				friEntity.setFriendName(friObj.getString("sUn"));
				addFdEnts(friEntity);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	public void setFdEnts(ArrayList<FriendEntity> fdEnts) {
		this.fdEnts = fdEnts;
	}

	// 标签人
	public void addFdEnts(FriendEntity friEntity) {
		// Creates the list on first use, so the JSON setter and repeated calls share and extend
		// one list.
		if (this.fdEnts == null) {
			this.fdEnts = new ArrayList<FriendEntity>();
		}
		this.fdEnts.add(friEntity);
	}

	public ArrayList<ImageEntity> getLstImg() {
		return lstImg;
	}

	/**
	 * Maps sBImg, sMImg and sSImg to the big, mid and small image of each ImageEntity, appending
	 * through addLstImg so earlier images stay.
	 */
	public void setLstImg(JSONArray imgs) {
		ImageEntity imgEntity;
		JSONObject imgObj;
		try {
			// A null or empty array adds nothing. Any exception is reported, ends parsing and keeps
			// the images added so far.
			if (imgs != null && imgs.length() > 0) {
				for (int k = 0; k < imgs.length(); k++) {
					imgObj = imgs.getJSONObject(k);
					imgEntity = new ImageEntity();
					imgEntity.setBigImg(imgObj.getString("sBImg"));
					imgEntity.setMidImg(imgObj.getString("sMImg"));
					imgEntity.setSmallImg(imgObj.getString("sSImg"));
					addLstImg(imgEntity);
				}
			}
		} catch (Exception e) {
			SportQApplication.reortError(e, "MainEntity", "setLstImg");
		}

	}

	// 多图用
	public void addLstImg(ImageEntity lstImg) {
		if (this.lstImg == null) {
			this.lstImg = new ArrayList<ImageEntity>();
		}
		this.lstImg.add(lstImg);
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

	public ArrayList<TopicEntity> getLstTpcLab() {
		return lstTpcLab;
	}

	/**
	 * Appends one TopicEntity per element. Several JSON keys differ from the setter names:
	 * sLesFlag goes to SptFlg, sTpTitle to sLesT, sLesUrl to sLesLnk, and sSptType to sType.
	 */
	public void setLstTpcLab(JSONArray tompicObjArray) {
		JSONObject tObj;
		try {
			TopicEntity entity;
			if (tompicObjArray != null && tompicObjArray.length() > 0) {
				for (int i = 0; i < tompicObjArray.length(); i++) {
					entity = new TopicEntity();
					tObj = tompicObjArray.getJSONObject(i);
					entity.setsBUrl(tObj.getString("sBUrl"));
					entity.setTpcLbl(tObj.getString("tpcLbl"));
					entity.setSptFlg(tObj.getString("sLesFlag"));
					entity.setsLesT(tObj.getString("sTpTitle"));
					entity.setsTpCon(tObj.getString("sTpCon"));
					entity.setsBigImg(tObj.getString("sBigImg"));
					entity.setsLesLnk(tObj.getString("sLesUrl"));
					entity.setsType(tObj.getString("sSptType"));
					entity.setsPtId(tObj.getString("sPtId"));
					addLstTpcLab(entity);
				}
				// Stores the whole lstTpcLab, including entries from earlier calls, and only after
				// every element parsed; a JSONException skips the store, though the parsed entries
				// stay in the list.
				DaoSession.getInstance().getSptTpcInfoDao()
						.insertSptTpcInfoEntities(lstTpcLab);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	public void addLstTpcLab(TopicEntity lstTpcLab) {
		if (this.lstTpcLab == null) {
			this.lstTpcLab = new ArrayList<TopicEntity>();
		}
		this.lstTpcLab.add(lstTpcLab);
	}

	public String getsSptid() {
		return sSptid;
	}

	public void setsSptid(String sSptid) {
		this.sSptid = sSptid;
	}

	public String getsPFlg() {
		return sPFlg;
	}

	public void setsPFlg(String sPFlg) {
		this.sPFlg = sPFlg;
	}

	public ArrayList<String> getWithfdEnts() {
		return withfdEnts;
	}

	public void setWithfdEnts(ArrayList<String> withfdEnts) {
		this.withfdEnts = withfdEnts;
	}

	public MainEntity getEntSi() {
		return entSi;
	}

	public void setEntSi(MainEntity entity, JSONObject obj) {
		// entity must be non-null. Fields are copied in this order, and the first missing required
		// key raises a JSONException. That exception is reported here, and entSi is left only
		// partly filled.
		try {
			this.entSi = entity;
			entSi.setsPFlag(obj.getString("sPFlag"));
			entSi.setdSrc(obj.getString("dSrc"));
			// sCal and sCost arrive as text. Text that StringUtils.isNull rejects becomes 0;
			// anything else goes through Integer.valueOf.
			String cal = obj.getString("sCal");
			if (!StringUtils.isNull(cal)) {
				entSi.setsCal(Integer.valueOf(cal));
			} else {
				entSi.setsCal(Integer.valueOf(0));
			}

			String sCost = obj.getString("sCost");
			if (!StringUtils.isNull(sCost)) {
				entSi.setsCost(Integer.valueOf(sCost));
			} else {
				entSi.setsCost(Integer.valueOf(0));
			}
			entSi.setsDis(obj.getString("sDis"));
			entSi.setsFeel(obj.getString("sFeel"));
			entSi.setSptDt(obj.getString("sptDt"));
			entSi.setSptTp(obj.getString("sptTp"));
			entSi.setsPtn(obj.getString("sPtn"));
			entSi.setsIpD(obj.getString("sIpD"));
			entSi.setsLoc(obj.getString("sLoc"));
			entSi.setsPCd(obj.getString("sPCd"));
			entSi.setsTpImg(obj.getString("sTpImg"));
			entSi.setsInfId(obj.getString("sInfId"));
			entSi.setsUid(obj.getString("sUid"));
			entSi.setVdFlg(obj.getString("vdFlg"));
			entSi.setVdImg(obj.getString("vdImg"));
			entSi.setVdUrl(obj.getString("vdUrl"));
			entSi.setsCity(obj.getString("sCity"));
			// sPlan is the only scalar key here read with optString, so it may be absent without
			// ending the copy.
			entSi.setStrPlanLabel(obj.optString("sPlan"));
			entSi.setLesTC(obj.getString("lesTC"));
			entSi.setLesLL(obj.getString("lesLL"));
			entSi.setLesBI(obj.getString("lesBI"));
			entSi.setLesICI(obj.getString("lesICI"));
			entSi.setLesTT(obj.getString("lesTT"));

			// The three arrays are read last, and each setter handles its own element errors. A
			// missing array key, however, throws here and skips the arrays after it.
			JSONArray friObjArray = obj.getJSONArray("fdEnts");

			entSi.setFdEnts(friObjArray);
			JSONArray imgs = obj.getJSONArray("lstImg");

			entSi.setLstImg(imgs);

			JSONArray tompicObjArray = obj.getJSONArray("lstTpcLab");

			entSi.setLstTpcLab(tompicObjArray);

		} catch (JSONException e) {
			SportQApplication.reortError(e, "MainEntity", "setEntSi");
		}

	}

	public ArrayList<CmtEntity> getEntCi() {
		return entCi;
	}

	// 主页评论
	public void setEntCi(JSONArray jsonArray) {
		// Appends comments built from cCnt, cUN, sUid and cId, which must be present, plus rUId
		// and rUN, which become empty strings when absent. Any exception ends parsing, keeps the
		// comments added so far and is not reported.
		JSONObject cmtObj;
		CmtEntity cmtEntity;
		try {
			if (jsonArray != null && jsonArray.length() > 0) {
				for (int g = 0; g < jsonArray.length(); g++) {
					cmtObj = jsonArray.getJSONObject(g);
					cmtEntity = new CmtEntity();
					cmtEntity.setCmtContent(cmtObj.getString("cCnt"));
					cmtEntity.setReplyUserId(cmtObj.optString("rUId"));
					cmtEntity.setCmtUserName(cmtObj.getString("cUN"));
					cmtEntity.setReplyUserName(cmtObj.optString("rUN"));
					cmtEntity.setUserId(cmtObj.getString("sUid"));
					cmtEntity.setCommentId(cmtObj.getString("cId"));
					addEntCi(cmtEntity);
				}
			}
		} catch (Exception e) {
		}

	}

	public void addEntCi(CmtEntity entity) {
		if (entCi == null) {
			entCi = new ArrayList<CmtEntity>();
		}
		entCi.add(entity);
	}

	public ArrayList<LikeImageEntity> getEntLki() {
		return entLki;
	}

	public void setEntLki(ArrayList<LikeImageEntity> likes) {
		entLki = likes;
	}

	/**
	 * Appends one LikeImageEntity per element from sImg and sUid. A failure is reported and ends
	 * parsing, keeping the entries already added.
	 */
	public void setEntLki(JSONArray likes) {
		JSONObject likeObj;
		LikeImageEntity likeEntity;
		try {

			if (likes != null && likes.length() > 0) {
				for (int f = 0; f < likes.length(); f++) {
					likeObj = likes.getJSONObject(f);
					likeEntity = new LikeImageEntity();
					likeEntity.setStrSI(likeObj.getString("sImg"));
					likeEntity.setStrUid(likeObj.getString("sUid"));
					addEntLki(likeEntity);
				}

			}

		} catch (Exception e) {
			SportQApplication.reortError(e, "MainEntity", "setEntLki");
		}

	}

	public void addEntLki(LikeImageEntity entLki) {
		if (this.entLki == null) {
			this.entLki = new ArrayList<LikeImageEntity>();
		}
		this.entLki.add(entLki);
	}

	public int getsLn() {
		return sLn;
	}

	public void setsLn(int sLn) {
		this.sLn = sLn;
	}

	public int getsCmN() {
		return sCmN;
	}

	public void setsCmN(int sCmN) {
		this.sCmN = sCmN;
	}

	public String getsLike() {
		return sLike;
	}

	public void setsLike(String sLike) {
		this.sLike = sLike;
	}

	public String getsCmFg() {
		return sCmFg;
	}

	public void setsCmFg(String sCmFg) {
		this.sCmFg = sCmFg;
	}

	public String getUserPhotoUrl() {
		return userPhotoUrl;
	}

	public void setUserPhotoUrl(String userPhotoUrl) {
		this.userPhotoUrl = userPhotoUrl;
	}

	public String getAtFlg() {
		return atFlg;
	}

	public void setAtFlg(String atFlg) {
		this.atFlg = atFlg;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getMiduserPhotoUrl() {
		return miduserPhotoUrl;
	}

	public void setMiduserPhotoUrl(String miduserPhotoUrl) {
		this.miduserPhotoUrl = miduserPhotoUrl;
	}

	public String getRouteImage() {
		return routeImage;
	}

	public void setRouteImage(String routeImage) {
		this.routeImage = routeImage;
	}

	public String getDataFlg() {
		return dataFlg;
	}

	public void setDataFlg(String dataFlg) {
		this.dataFlg = dataFlg;
	}

	/**
	 * Assigns the nested entity as given, without the JSON copy done by the two-argument overload.
	 */
	public void setEntSi(MainEntity entSi) {
		this.entSi = entSi;
	}

	public void setEntCi(ArrayList<CmtEntity> entCi) {
		this.entCi = entCi;
	}

	public void setLstImg(ArrayList<ImageEntity> lstImg) {
		this.lstImg = lstImg;
	}

	public void setLstTpcLab(ArrayList<TopicEntity> lstTpcLab) {
		this.lstTpcLab = lstTpcLab;
	}

	/**
	 * These cache fields are set only by the four-argument constructor and their setters, and no
	 * other method here reads them.
	 */
	private String strJson;
	private String cacheTime;
	private String inputTime;
	private String strUrl;

	public MainEntity() {
		super();

	}

	/**
	 * Builds a cache record from raw JSON text, its cache and input times and strUrl, while every
	 * post field keeps its default.
	 */
	public MainEntity(String strJson_, String cacheTime_, String inputTime_,
			String strUrl_) {
		super();
		strJson = strJson_;
		cacheTime = cacheTime_;
		inputTime = inputTime_;
		strUrl = strUrl_;
	}

	public String getStrJson() {
		return strJson;
	}

	public void setStrJson(String strJson) {
		this.strJson = strJson;
	}

	public String getCacheTime() {
		return cacheTime;
	}

	public void setCacheTime(String cacheTime) {
		this.cacheTime = cacheTime;
	}

	public String getInputTime() {
		return inputTime;
	}

	public void setInputTime(String inputTime) {
		this.inputTime = inputTime;
	}

	public String getStrUrl() {
		return strUrl;
	}

	public void setStrUrl(String strUrl) {
		this.strUrl = strUrl;
	}

	public String getAtRes() {
		return atRes;
	}

	public void setAtRes(String atRes) {
		this.atRes = atRes;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getsLat() {
		return sLat;
	}

	public void setsLat(String sLat) {
		this.sLat = sLat;
	}

	public String getsLon() {
		return sLon;
	}

	public void setsLon(String sLon) {
		this.sLon = sLon;
	}

	public String getsHot() {
		return sHot;
	}

	public void setsHot(String sHot) {
		this.sHot = sHot;
	}

	public String getStrDistrict() {
		return strDistrict;
	}

	public void setStrDistrict(String strDistrict) {
		this.strDistrict = strDistrict;
	}

	public String getStrPlanLabel() {
		return strPlanLabel;
	}

	public void setStrPlanLabel(String strPlanLabel) {
		this.strPlanLabel = strPlanLabel;
	}

	/**
	 * The c* fields are plain holders, and no method here reads them except their own accessors.
	 */
	public String getcType() {
		return cType;
	}

	public void setcType(String cType) {
		this.cType = cType;
	}

	public String getcTitle() {
		return cTitle;
	}

	public void setcTitle(String cTitle) {
		this.cTitle = cTitle;
	}

	public String getcUrl() {
		return cUrl;
	}

	public void setcUrl(String cUrl) {
		this.cUrl = cUrl;
	}

	public String getcImg() {
		return cImg;
	}

	public void setcImg(String cImg) {
		this.cImg = cImg;
	}

	/**
	 * planId and sPType have no default value, so they are null until set, unlike the les* plan
	 * fields.
	 */
	public String getPlanId() {
		return planId;
	}

	public void setPlanId(String planId) {
		this.planId = planId;
	}

	public String getsPType() {
		return sPType;
	}

	public void setsPType(String sPType) {
		this.sPType = sPType;
	}

	
}
