/*
 * Turns a group-creation reply into a GroupChatResult. parse always records the result string.
 * Only a "YES" reply carries the group's icon URL, id, max value and tag, under the keys gca_a to
 * gca_d; any other reply carries a message. Any failure while reading returns null instead of a
 * partly filled result.
 */
package com.syrotor.json;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 创建群组JSON数据处理类
 *
 */
public class CreateGroupHandler implements JsonHandler{

    @Override
    public GroupChatResult parse(JSONObject jsonObject) throws JSONException {
    	// A fresh result is built on each call, so repeated parses on one handler share no state.
    	GroupChatResult groupChatResult = new GroupChatResult();
        try {
            String strResult = jsonObject.getString("result");
            groupChatResult.setResult(strResult);
            if("YES".equals(strResult)){
	            String strIconNetUrl = jsonObject.getString("gca_a");
	            String strGroupId = jsonObject.getString("gca_b");
	            String strGroupMaxValue = jsonObject.getString("gca_c");
	            groupChatResult.setStrGroupIconNetUrl(strIconNetUrl);
	            groupChatResult.setStrGroupId(strGroupId);
	            groupChatResult.setStrGroupMaxValue(strGroupMaxValue);
	            groupChatResult.setStrTag(jsonObject.getString("gca_d"));
            }else{
            	groupChatResult.setMessage(jsonObject.getString("message"));
            }
        } catch (Exception e) {
            // This catches everything, including the JSONException the signature declares, so
            // callers get null rather than an exception. For example, a "YES" reply that lacks
            // gca_d yields null even though the other three fields were read.
            return null;
        }
        return groupChatResult;
    }

    public  class  GroupChatResult extends JsonResult{
    	private String strGroupIconNetUrl; 
    	private String strGroupId; 
    	private String strGroupMaxValue;
    	private String strTag;
		public String getStrGroupIconNetUrl() {
			return strGroupIconNetUrl;
		}
		public void setStrGroupIconNetUrl(String strGroupIconNetUrl) {
			this.strGroupIconNetUrl = strGroupIconNetUrl;
		}
		public String getStrGroupId() {
			return strGroupId;
		}
		public void setStrGroupId(String strGroupId) {
			this.strGroupId = strGroupId;
		}
		public String getStrGroupMaxValue() {
			return strGroupMaxValue;
		}
		public void setStrGroupMaxValue(String strGroupMaxValue) {
			this.strGroupMaxValue = strGroupMaxValue;
		}
		public String getStrTag() {
			return strTag;
		}
		public void setStrTag(String strTag) {
			this.strTag = strTag;
		}
    } 
 
}
