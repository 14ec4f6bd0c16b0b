/*
 * Models one wristband-sharing view between the user and a friend, and fills itself from a server
 * JSON object. setJsonToEntity copies the scalar keys into the target through its setters. It then
 * passes the two nested arrays to the private iWList and oWList parsers, which turn each element
 * into an InfoWristEntity or OnWristEntity and append it through addiWEentityList or
 * addoWEntityList. Several getters replace a missing value with a display default and write it
 * back into the field. userId, mName, allId and fUserId are not read from the JSON and keep
 * whatever their setters stored.
 */
package com.syrotor.model.entity;

import com.syrotor.utils.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 星环予我实体
 * 
 * */
public class MineWristEntity implements Serializable {

	/**
	 * Fixed serialization id; older serialized copies still load as long as this value and the
	 * field types stay compatible.
	 */
	private static final long serialVersionUID = 1L;

	private String rMflg;// 1.虚拟我戴上虚拟对方授权 右上角图标	0间不显示/1：显示
	private String authFlag;// 我和对方授权关系：1 已授权	0 未授权
	private String devId;// 设备号(用来标示参与运动的设备id)0:老版本星环
	private String userId;// 运动者账号
	private String rLflg;// 对方戴上虚拟我授权 右上角图标	0间不显示/1：显示
	private String ranking;// 排名	“--”
	private String stepNum;// 步数
	private String stepGdt;// 步数高过佩戴者百分点
	private String mName;// 目标名称
	private String allrnkFlg;// 总排名	0显示/1：不显示-1:弱网
	private String topFlg;// 目标点赞数置顶	1：朋友列表中置顶显示/0：正常显示
	private String stepHigerst;// 星环可显示最大步数
	private String mImg;// 目标头像
	private String fImg;// 朋友头像
	private String aRflg;// 他戴上自己授权关系
	private String allId;// 他的总排名
	private String fBgImg;// 他人背景图
	private String fUserId;// 朋友设备id
	private String time;// 分享(评论)时间
	private String msgId;// 分享id
	private String mBgImg;// 我的背景图
	private String fSignature;// 朋友个性签名
	private String mSignature;// 我的个性签名

	/**
	 * Both lists start empty and parsing only appends to them, so parsing the same instance twice
	 * leaves duplicate entries.
	 */
	private ArrayList<OnWristEntity> oWList = new ArrayList<OnWristEntity>();
	private ArrayList<InfoWristEntity> iWList = new ArrayList<InfoWristEntity>();

	/**
	 * Fills rEntity, which need not be this, and returns it. Keys are read in order with
	 * getString, which throws JSONException when a key is absent, and the catch then skips every
	 * later key and both arrays. For example, a response lacking "devId" leaves all the fields
	 * after it null and both lists unparsed.
	 */
	public MineWristEntity setJsonToEntity(MineWristEntity rEntity,
			JSONObject jb) {
		try {

			rEntity.setaRflg(jb.getString("aRflg"));
			rEntity.setAuthFlag(jb.getString("authFlag"));
			rEntity.setDevId(jb.getString("devId"));
			rEntity.setfBgImg(jb.getString("fBgImg"));
			rEntity.setfImg(jb.getString("fImg"));
			rEntity.setmBgImg(jb.getString("mBgImg"));
			// The two signature fields come from the keys "mBgTxt" and "fBgTxt", not from keys
			// named after the fields.
			rEntity.setmSignature(jb.getString("mBgTxt"));
			rEntity.setfSignature(jb.getString("fBgTxt"));
			rEntity.setmImg(jb.getString("mImg"));
			rEntity.setMsgId(jb.getString("msgId"));
			rEntity.setrLflg(jb.getString("rLflg"));
			rEntity.setrMflg(jb.getString("rMflg"));
			rEntity.setRanking(jb.getString("ranking"));
			rEntity.setStepGdt(jb.getString("stepGdt"));
			rEntity.setStepHigerst(jb.getString("stepHigerst"));
			rEntity.setStepNum(jb.getString("stepNum"));
			rEntity.setTime(jb.getString("time"));
			rEntity.setTopFlg(jb.getString("topFlg"));
			rEntity.setAllrnkFlg(jb.getString("allrnkFlg"));
			// 关注的数组
			JSONArray iWLlst = jb.getJSONArray("iWList");
			// Called on rEntity, so the parsed entries land in the returned object's lists even
			// when rEntity is not this.
			rEntity.iWList(iWLlst);
			// 被我关注的数组
			JSONArray oWLlst = jb.getJSONArray("oWList");
			rEntity.oWList(oWLlst);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return rEntity;
	}

	/**
	 * A null or empty array adds nothing. Each element is parsed in its own try, so an element
	 * missing a key is printed and dropped while later elements are still added. For three
	 * elements where the second lacks "bgTxt", the list grows by two.
	 */
	private void iWList(JSONArray iWLlst) {
		if (iWLlst != null && iWLlst.length() > 0) {
			for (int i = 0; i < iWLlst.length(); i++) {
				InfoWristEntity rEntity = new InfoWristEntity();
				try {
					JSONObject jb = iWLlst.getJSONObject(i);
					rEntity.setAuthFlag(jb.getString("authFlag"));
					rEntity.setUserId(jb.getString("userId"));
					rEntity.setUserImg(jb.getString("userImg"));
					rEntity.setUserName(jb.getString("userName"));
					rEntity.setUserStep(jb.getString("userStep"));
					rEntity.setLkNum(jb.getString("lkNum"));
					// The JSON key "lkFlg" is stored through setPraise.
					rEntity.setPraise(jb.getString("lkFlg"));

					rEntity.setBgImg(jb.getString("bgImg"));
					rEntity.setDevType(jb.getString("devType"));
					rEntity.setBgTxt(jb.getString("bgTxt"));
					this.addiWEentityList(rEntity);

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		}

	}

	/**
	 * Follows the same pattern as iWList but reads only four keys per element; a bad element is
	 * skipped and the rest are appended.
	 */
	private void oWList(JSONArray oWLlst) {
		if (oWLlst != null && oWLlst.length() > 0) {
			for (int i = 0; i < oWLlst.length(); i++) {
				OnWristEntity rEntity = new OnWristEntity();
				try {
					JSONObject jb = oWLlst.getJSONObject(i);
					rEntity.setAuthFlag(jb.getString("authFlag"));
					rEntity.setUserId(jb.getString("userId"));
					rEntity.setUserImg(jb.getString("userImg"));
					rEntity.setUserName(jb.getString("userName"));

					this.addoWEntityList(rEntity);
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		}

	}

	/**
	 * When StringUtils.isNull reports the value as missing, the getter stores "0" in the field
	 * itself. The default then persists through later reads and serialization.
	 */
	public String getDevId() {
		if (StringUtils.isNull(devId)) {
			devId = "0";
		}
		return devId;
	}

	public void setDevId(String devId) {
		this.devId = devId;
	}

	public String getMsgId() {
		return msgId;
	}

	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}

	public String getmBgImg() {
		return mBgImg;
	}

	public void setmBgImg(String mBgImg) {
		this.mBgImg = mBgImg;
	}

	public String getStepNum() {
		if (StringUtils.isNull(stepNum)) {
			stepNum = "0";
		}
		return stepNum;
	}

	public void setStepNum(String stepNum) {
		this.stepNum = stepNum;
	}

	public String getStepGdt() {
		return stepGdt;
	}

	public void setStepGdt(String stepGdt) {
		this.stepGdt = stepGdt;
	}

	public String getStepHigerst() {
		return stepHigerst;
	}

	public void setStepHigerst(String stepHigerst) {
		this.stepHigerst = stepHigerst;
	}

	public String getrLflg() {
		return rLflg;
	}

	public void setrLflg(String rLflg) {
		this.rLflg = rLflg;
	}

	public String getrMflg() {
		return rMflg;
	}

	public void setrMflg(String rMflg) {
		this.rMflg = rMflg;
	}

	public String getaRflg() {
		return aRflg;
	}

	public void setaRflg(String aRflg) {
		this.aRflg = aRflg;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	/**
	 * A missing ranking becomes "--" and is written back into the field, just as the other
	 * defaulting getters do.
	 */
	public String getRanking() {

		if (StringUtils.isNull(ranking)) {
			ranking = "--";
		}
		return ranking;
	}

	public void setRanking(String ranking) {
		this.ranking = ranking;
	}

	public String getAuthFlag() {
		return authFlag;
	}

	public void setAuthFlag(String authFlag) {
		this.authFlag = authFlag;
	}

	public String getmImg() {
		return mImg;
	}

	public void setmImg(String mImg) {
		this.mImg = mImg;
	}

	public String getmName() {
		return mName;
	}

	public void setmName(String mName) {
		this.mName = mName;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	/**
	 * The null check covers a list cleared by setoWList(null): the add recreates the list instead
	 * of throwing.
	 */
	public void addoWEntityList(OnWristEntity oWEntity) {
		if (oWList == null) {
			oWList = new ArrayList<OnWristEntity>();
		}
		oWList.add(oWEntity);
	}

	public void addiWEentityList(InfoWristEntity iWEntity) {
		if (iWList == null) {
			iWList = new ArrayList<InfoWristEntity>();
		}
		iWList.add(iWEntity);
	}

	public ArrayList<OnWristEntity> getoWList() {
		return oWList;
	}

	public void setoWList(ArrayList<OnWristEntity> oWList) {
		this.oWList = oWList;
	}

	public ArrayList<InfoWristEntity> getiWList() {
		return iWList;
	}

	public void setiWList(ArrayList<InfoWristEntity> iWList) {
		this.iWList = iWList;
	}

	public String getfBgImg() {
		return fBgImg;
	}

	public void setfBgImg(String fBgImg) {
		this.fBgImg = fBgImg;
	}

	public String getfImg() {
		return fImg;
	}

	public void setfImg(String fImg) {
		this.fImg = fImg;
	}

	public String getfUserId() {
		return fUserId;
	}

	public void setfUserId(String fUserId) {
		this.fUserId = fUserId;
	}

	/**
	 * topFlg and allrnkFlg both fall back to "0" and keep it, so an absent flag reads like the "0"
	 * code given in the field comments.
	 */
	public String getTopFlg() {

		if (StringUtils.isNull(topFlg)) {
			topFlg = "0";
		}
		return topFlg;
	}

	public void setTopFlg(String topFlg) {
		this.topFlg = topFlg;
	}

	public String getAllrnkFlg() {

		if (StringUtils.isNull(allrnkFlg)) {
			allrnkFlg = "0";
		}

		return allrnkFlg;
	}

	public void setAllrnkFlg(String allrnkFlg) {
		this.allrnkFlg = allrnkFlg;
	}

	public String getAllId() {
		return allId;
	}

	public void setAllId(String allId) {
		this.allId = allId;
	}

	public String getfSignature() {
		return fSignature;
	}

	public void setfSignature(String fSignature) {
		this.fSignature = fSignature;
	}

	public String getmSignature() {
		return mSignature;
	}

	public void setmSignature(String mSignature) {
		this.mSignature = mSignature;
	}
}
