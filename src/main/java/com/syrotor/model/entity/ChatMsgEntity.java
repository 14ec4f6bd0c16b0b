/*
 * Holds one chat message, one-to-one or group, with its sender, the local user, image, voice and
 * card attachment data, and display state such as playback and load progress. Most fields are
 * string codes read and written through pass-through accessors. getProp is the one accessor with
 * logic: it replaces an empty value with "0" and stores it. binaryFileFlag starts as "0" and the
 * int fields start at 0, while the other strings start as null.
 */
package com.syrotor.model.entity;

import java.io.Serializable;

import org.apache.commons.lang.StringUtils;

public class ChatMsgEntity implements Serializable {
	
	/**
	 * Fixed serialization version; keep it unchanged, or earlier serialized messages stop
	 * deserializing.
	 */
	private static final long serialVersionUID = 1048199729203353363L;

	/**
	 * An int, so an unset message id reads as 0 rather than null.
	 */
	private int chatMsgId;

	/**
	 * Type, direction and chat kind are all string codes, so checks against values such as "0" or
	 * "1" must use equals.
	 */
	private String chatMsgType;// 0文本消息 1图片 2语音 消息标记8 为名片消息

	private String sorf;// 1为 接受 0为发送

	private String fort;// 0 单聊 1群聊

	private String fromId;// 发送方用户ID
	// 群聊ID

	private String fromImgUrl;// 发送方用户头像url
	// 群聊用户url

	private String fromName;// 发送方用户昵称
	// 群聊用户昵称

	private String msgContent;// 消息内容

	/**
	 * Stored as text; no accessor parses the date or checks its format.
	 */
	private String msgDate;// 消息发送时间

	private String myId;// 用户自己的ID

	/**
	 * Kept apart from serMsgId; neither accessor derives one id from the other.
	 */
	private String fromMsgId;// 本地产生的msgid

	private String serMsgId;// 服务器端的msgid

	/**
	 * Never seen as null through getProp: the first read replaces null or "" with "0".
	 */
	private String prop;

	private String locImgUrl;// 本地图片url

	private String netImgUrl;// 服务器端 的图片url
	
	private String mySex;// 自己的性别
	
	private String fromSex;// 1是男 0 是女
	
	private String fromId_g;
	
	private String fromName_g;
	
	private String fromImgUrl_g;
	
	private String fromSex_g;
	
	private String strStatusFlg;
	
	private String creatMsgUserName;
	
	private String myImgUrl;// 自己的头像地址
	
	/**
	 * An int that defaults to 0 when no voice length has been set.
	 */
	private int audioTime;//语音消息
	
	private String amrPlayState;//语音播放状态(0--没播放  1--正在播放  2--播放完成)
	
	/**
	 * Starts at "0" rather than null, so reading it before any set gives "0".
	 */
	private String binaryFileFlag="0";
	
	/**
	 * An int that defaults to 0 and is not range-checked, so any value set is returned as given.
	 */
	private int roundProgress;//加载进度条
	
	private String atFlg;  // 圈子和群聊中@标记
	
	private String atRes;  // 圈子和群聊中@回应(0 非@回应 1 @回应)
	
	private String cardIdent;// 圈子和群聊名片卡类型标记 0 个人   1群聊 2 活动 3 装备（cardIdent  表示其中一种即可，   cardId 表示  个人 群聊 活动 装备数据源）
	
	private String cardId;// 圈子和群聊名片卡数据源
	
	private String cardName;// 圈子和群聊名片卡昵称
	
	private String cardImg;// 圈子和群聊名片卡头像
	
	private String chatIsType;// 会话消息类型（0为定制会话页  1是圈子会话页   2是群聊会话页）
	
	public String getCardIdent() {
		return cardIdent;
	}

	public void setCardIdent(String cardIdent) {
		this.cardIdent = cardIdent;
	}

	public String getCardId() {
		return cardId;
	}

	public void setCardId(String cardId) {
		this.cardId = cardId;
	}

	public String getCardName() {
		return cardName;
	}

	public void setCardName(String cardName) {
		this.cardName = cardName;
	}

	public String getCardImg() {
		return cardImg;
	}

	public void setCardImg(String cardImg) {
		this.cardImg = cardImg;
	}

	public String getChatIsType() {
		return chatIsType;
	}

	public void setChatIsType(String chatIsType) {
		this.chatIsType = chatIsType;
	}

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

	public String getSerMsgId() {
		return serMsgId;
	}

	public void setSerMsgId(String serMsgId) {
		this.serMsgId = serMsgId;
	}

	public String getFromMsgId() {
		return fromMsgId;
	}

	public void setFromMsgId(String fromMsgId) {
		this.fromMsgId = fromMsgId;
	}

	public int getRoundProgress() {
		return roundProgress;
	}

	public void setRoundProgress(int roundProgress) {
		this.roundProgress = roundProgress;
	}

	public String getBinaryFileFlag() {
		return binaryFileFlag;
	}

	public void setBinaryFileFlag(String binaryFileFlag) {
		this.binaryFileFlag = binaryFileFlag;
	}

	public String getMyId() {
		return myId;
	}

	public void setMyId(String myId) {
		this.myId = myId;
	}

	public String getMyImgUrl() {
		return myImgUrl;
	}

	public void setMyImgUrl(String myImgUrl) {
		this.myImgUrl = myImgUrl;
	}

	public String getMySex() {
		return mySex;
	}

	public void setMySex(String mySex) {
		this.mySex = mySex;
	}

	public String getFromSex() {
		return fromSex;
	}

	public void setFromSex(String fromSex) {
		this.fromSex = fromSex;
	}

	public int getChatMsgId() {
        return chatMsgId;
    }

    public void setChatMsgId(int chatMsgId) {
        this.chatMsgId = chatMsgId;
    }

    public String getFort() {
        return fort;
    }

    public void setFort(String fort) {
        this.fort = fort;
    }

    public String getSorf() {
        return sorf;
    }

    public void setSorf(String sorf) {
        this.sorf = sorf;
    }

    public String getFromId() {
        return fromId;
    }

    public void setFromId(String fromId) {
        this.fromId = fromId;
    }

    public String getFromName() {
        return fromName;
    }

    public void setFromName(String fromName) {
        this.fromName = fromName;
    }

    public String getFromImgUrl() {
        return fromImgUrl;
    }

    public void setFromImgUrl(String fromImgUrl) {
        this.fromImgUrl = fromImgUrl;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public String getMsgDate() {
        return msgDate;
    }

    public void setMsgDate(String msgDate) {
        this.msgDate = msgDate;
    }

    public String getProp() {
        // Writes to the field as a side effect. If prop is null or "", the field becomes "0" and
        // "0" is returned. If prop is " " (a space), isEmpty is false and " " is returned
        // unchanged. After setProp(null), the next getProp again stores and yields "0".
        if (StringUtils.isEmpty(prop)) {
            prop = "0";
        }
        return prop;
    }

    public void setProp(String prop) {
        this.prop = prop;
    }

	public String getLocImgUrl() {
		return locImgUrl;
	}

	public void setLocImgUrl(String locImgUrl) {
		this.locImgUrl = locImgUrl;
	}

	public String getNetImgUrl() {
		return netImgUrl;
	}

	public void setNetImgUrl(String netImgUrl) {
		this.netImgUrl = netImgUrl;
	}

	public String getStrStatusFlg() {
		return strStatusFlg;
	}

	public void setStrStatusFlg(String strStatusFlg) {
		this.strStatusFlg = strStatusFlg;
	}

	public String getFromId_g() {
		return fromId_g;
	}

	public void setFromId_g(String fromId_g) {
		this.fromId_g = fromId_g;
	}

	public String getFromName_g() {
		return fromName_g;
	}

	public void setFromName_g(String fromName_g) {
		this.fromName_g = fromName_g;
	}

	public String getFromImgUrl_g() {
		return fromImgUrl_g;
	}

	public void setFromImgUrl_g(String fromImgUrl_g) {
		this.fromImgUrl_g = fromImgUrl_g;
	}

	public String getFromSex_g() {
		return fromSex_g;
	}

	public void setFromSex_g(String fromSex_g) {
		this.fromSex_g = fromSex_g;
	}

	public String getChatMsgType() {
		return chatMsgType;
	}

	public void setChatMsgType(String chatMsgType) {
		this.chatMsgType = chatMsgType;
	}

	public int getAudioTime() {
		return audioTime;
	}

	public void setAudioTime(int audioTime) {
		this.audioTime = audioTime;
	}

	public String getAmrPlayState() {
		return amrPlayState;
	}

	public void setAmrPlayState(String amrPlayState) {
		this.amrPlayState = amrPlayState;
	}

	public String getCreatMsgUserName() {
		return creatMsgUserName;
	}

	public void setCreatMsgUserName(String creatMsgUserName) {
		this.creatMsgUserName = creatMsgUserName;
	}

}
