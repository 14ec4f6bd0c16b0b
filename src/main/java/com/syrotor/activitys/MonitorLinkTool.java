/*
 * Keeps one process-wide map from keys to link strings; putLink stores a value only while
 * StringUtils.isNull reports the key's current value as empty, and getLink returns it or null.
 */
package com.syrotor.activitys;

import com.syrotor.utils.StringUtils;

import java.util.HashMap;

public class MonitorLinkTool {
	private static MonitorLinkTool monitorLinkTool;
	private HashMap<String,String> linkMap=new HashMap<String,String>();
	
	public static MonitorLinkTool getInstance(){
		if(monitorLinkTool ==null){
			synchronized (MonitorLinkTool.class) {
				monitorLinkTool =new MonitorLinkTool();
			}
		}
		return monitorLinkTool;
	}
	
	public void putLink(String strKey,String strValue){
		if(StringUtils.isNull(linkMap.get(strKey)))
			linkMap.put(strKey, strValue);
	}
	
	public String getLink(String strKey){
		return linkMap.get(strKey);
	}
}
