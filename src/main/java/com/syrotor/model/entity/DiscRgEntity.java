/*
 * Parses the discovery page's JSON arrays into five lists: category icons, sub-types, topics, hot
 * items and guided entries. Each list can be filled three ways. A JSONArray setter builds one
 * entity per element and appends it through the matching add method. An ArrayList setter replaces
 * the list reference. The add method itself recreates the list if it is null. JSON setters append
 * rather than replace, so calling one twice leaves both batches in the list. Parse errors are
 * caught and dropped, keeping whatever was added before the failure.
 */
package com.syrotor.model.entity;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DiscRgEntity implements Serializable{
    /**
     * Serialization version 1; the lists serialize with their elements, which must themselves be
     * Serializable whenever a list is non-empty.
     */
    private static final long serialVersionUID = 1L;
    
    //大类图标
    private ArrayList<FindSportEntity> lstDLbl=new ArrayList<FindSportEntity>();
    //小类图标
    private ArrayList<SnsDictEntity> lstSTyp=new ArrayList<SnsDictEntity>();
    //主题
    private ArrayList<HotLstEntity> lstTopic=new ArrayList<HotLstEntity>();
    
    //热门
    private ArrayList<HotLstEntity> lstHot=new ArrayList<HotLstEntity>();
    
    //达人带练
    private ArrayList<HotLstEntity> lstGui=new ArrayList<HotLstEntity>();
    
    /**
     * Returns the live list, so changes a caller makes to it show up in this object.
     */
    public ArrayList<HotLstEntity> getLstGui() {
        return lstGui;
    }
    
    /**
     * Reads twelve string keys per element. org.json getString throws JSONException when a key is
     * missing, and the outer catch then ends the whole loop. Example: with three elements where
     * the second lacks "sIcon", only the first is added and the third is never read.
     */
    public void setLstGui(JSONArray jArr) {
        try {
            if(null!=jArr){
                if(jArr.length()>0){
                    for(int i=0;i<jArr.length();i++){
                        HotLstEntity hotttEntity=new HotLstEntity();
                        JSONObject jo=jArr.getJSONObject(i);
                        // The JSON key "sBgImg" feeds setsBigImg; keys must match the server's
                        // spelling, not the setter names.
                        hotttEntity.setsBigImg(jo.getString("sBgImg"));//大图URL
                        hotttEntity.setsIcon(jo.getString("sIcon"));//小图片图标
                        hotttEntity.setsLesDt(jo.getString("sLesDt"));//单个课程活跃度
                        hotttEntity.setsLesId(jo.getString("sLesId"));//部分课程ID
                        hotttEntity.setsLesUrl(jo.getString("sLesUrl"));//部分课程URL地址
                        hotttEntity.setsRdNum(jo.getString("sRdNum"));//阅读数
                        hotttEntity.setsShLbl(jo.getString("sShLbl"));//部分课程标题
                        hotttEntity.setsSmImg(jo.getString("sSmImg"));//课程小图
                        hotttEntity.setsSptType(jo.getString("sSptType"));//运动类型
                        hotttEntity.setsTpCon(jo.getString("sTpCon"));//部分课程内容说明
                        hotttEntity.setsTpLbl(jo.getString("sTpLbl"));//部分课程title
                        hotttEntity.setsTpTitle(jo.getString("sTpTitle"));//部分课程课程简介
                        addLstGui(hotttEntity);
                    }
                }
            }
            
        } catch (Exception e) {
            
        }
        
    }
    /**
     * Recreates the list when null, because setLstGui(ArrayList) may have stored null.
     */
    public void addLstGui(HotLstEntity hotttEntity) {
        if(null==lstGui){
            lstGui=new ArrayList<HotLstEntity>();
        }
        lstGui.add(hotttEntity);
    }
    
    /**
     * Overloaded with the JSONArray version, so a literal setLstGui(null) fails to compile as
     * ambiguous; a cast to one parameter type picks the overload.
     */
    public void setLstGui(ArrayList<HotLstEntity> lstGui) {
        this.lstGui = lstGui;
    }
    
    public ArrayList<FindSportEntity>  getLstDLbl() {
        return lstDLbl;
    }
    
    /**
     * Unlike the other JSON setters, each element here has its own try. A bad element is skipped
     * with a stack trace and the loop goes on. Example: with three elements where the second lacks
     * "sImg", the first and third are added.
     */
    public void setLstDLbl(JSONArray jArr) {
        try {
            if(null!=jArr){
                if(jArr.length()>0){
                    for(int i=0;i<jArr.length();i++){
                        try {
                        FindSportEntity discRgEntity=new FindSportEntity();
                        JSONObject jo=jArr.getJSONObject(i);
                        discRgEntity.setsIcon(jo.getString("sIcon")); //运动图标
                        discRgEntity.setsImg(jo.getString("sImg"));//运动图片
                        // The key "sLesT" is stored as the title, "sType" as the sport type and
                        // "sCrnId" as lunId.
                        discRgEntity.setsTitle(jo.getString("sLesT"));//运动名
                        discRgEntity.setsLink(jo.getString("sLink"));//运动连接
                        discRgEntity.setsSptId(jo.getString("sSptId"));//运动ID
                        discRgEntity.setsTp(jo.getString("sTp"));//分类ID
                        discRgEntity.setsTpCon(jo.getString("sTpCon"));//运动描述
                        discRgEntity.setsTpLbl(jo.getString("sTpLbl"));//运动分类
                        discRgEntity.setsSptType(jo.getString("sType"));
                        discRgEntity.setLunId(jo.getString("sCrnId"));
                        addLstDLbl(discRgEntity);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            
        } catch (Exception e) {
            
        }
    }

    public void addLstDLbl(FindSportEntity discRgEntity) {
        if(null==lstDLbl){
            lstDLbl=new ArrayList<FindSportEntity>();
        }
        lstDLbl.add(discRgEntity);
    }

    public void setLstDLbl(ArrayList<FindSportEntity> lstDLbl) {
        this.lstDLbl = lstDLbl;
    }

    public ArrayList<HotLstEntity> getLstHot() {
        return lstHot;
    }
    
    public void setLstHot(ArrayList<HotLstEntity> lstHot) {
        this.lstHot = lstHot;
    }

    /**
     * Reads only "sptId" and "strUrl"; every other HotLstEntity field stays at its default.
     */
    public void setLstHot(JSONArray jArr) {
        try {
            if(null!=jArr){
                if(jArr.length()>0){
                    for(int i=0;i<jArr.length();i++){
                        HotLstEntity hotttEntity=new HotLstEntity();
                        JSONObject jo=jArr.getJSONObject(i);
                        hotttEntity.setSptId(jo.getString("sptId"));//运动秀ID
                        hotttEntity.setStrUrl(jo.getString("strUrl"));//图片连接
                        addLstHot(hotttEntity);
                    }
                }
            }
            
        } catch (Exception e) {
            
        }
    }

    public void addLstHot(HotLstEntity hotttEntity) {
        if(null==lstHot){
            lstHot=new ArrayList<HotLstEntity>();
        }
        lstHot.add(hotttEntity);
    }

    public ArrayList<HotLstEntity> getLstTopic() {
        return lstTopic;
    }

    public void setLstTopic(ArrayList<HotLstEntity> lstTopic) {
        this.lstTopic = lstTopic;
    }

    public void setLstTopic(JSONArray jArr) {
        try {
            if(null!=jArr){
                if(jArr.length()>0){
                    for(int i=0;i<jArr.length();i++){
                        HotLstEntity topicEntity=new HotLstEntity();
                        JSONObject jo=jArr.getJSONObject(i);
                        topicEntity.setsLblUrl(jo.getString("sLblUrl"));//主题图标
                        // Topic entries reuse HotLstEntity: "sLbUrl" lands in strUrl and the topic
                        // id "tpId" lands in sptId, so for topics sptId holds a topic id.
                        topicEntity.setStrUrl(jo.getString("sLbUrl"));//大主题图片
                        topicEntity.setsType(jo.getString("sType"));//运动类型
                        topicEntity.setTpcLbl(jo.getString("tpcLbl"));//主题标题
                        topicEntity.setSptId(jo.getString("tpId"));//主题ID
                        addLstTopic(topicEntity);
                    }
                }
            }
            
        } catch (Exception e) {
            
        }
    }

    public void addLstTopic(HotLstEntity topicEntity) {
        if(null==lstTopic){
            lstTopic=new ArrayList<HotLstEntity>();
        }
        lstTopic.add(topicEntity);
    }

    public ArrayList<SnsDictEntity> getLstSTyp() {
        return lstSTyp;
    }

    public void setLstSTyp(ArrayList<SnsDictEntity> lstSTyp) {
        this.lstSTyp = lstSTyp;
    }

    /**
     * Maps "sNm" to name, "sTp" to code and "strMidType" to middle code. As in the other setters
     * without a per-element try, one bad element drops all those after it.
     */
    public void setLstSTyp(JSONArray jArr) {
        try {
            if(null!=jArr){
                if(jArr.length()>0){
                    for(int i=0;i<jArr.length();i++){
                        SnsDictEntity sntyEntity=new SnsDictEntity();
                        JSONObject jo=jArr.getJSONObject(i);
                        sntyEntity.setsName(jo.getString("sNm"));
                        sntyEntity.setsCode(jo.getString("sTp"));
                        sntyEntity.setStrKaluli(jo.getString("strKaluli"));
                        sntyEntity.setMiddleCode(jo.getString("strMidType"));
                        addLstSTyp(sntyEntity);
                    }
                }
            }
            
        } catch (Exception e) {
            
        }
    }

    public void addLstSTyp(SnsDictEntity sntyEntity) {
        if(null==lstSTyp){
            lstSTyp=new ArrayList<SnsDictEntity>();
        }
        lstSTyp.add(sntyEntity);
    }
    
}
