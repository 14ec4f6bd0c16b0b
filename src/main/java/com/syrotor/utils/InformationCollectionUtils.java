/*
 * Joins string values with "|!|" and passes the text and an action code to LogUtils.sendMsg. The
 * send flag is false for a fixed set of action codes. In the timed variant, the last value is the
 * time: it is kept out of the text and passed separately. getStr pulls the "#topic#" spans out of
 * a text and joins them with "/".
 */
package com.syrotor.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class InformationCollectionUtils {
	
	
	/***************发送一般信息******************/
	public static void readyStrToCollent(String sendAct, String... listStr){

		convertData(1, sendAct, listStr);
		
	}
	
	/***************发送一般信息  含有时间的值******************/
	/***************数组最后一个 值必须为时间******************/
	public static void readyStrToCollent01(String sendAct, String... listStr){

		convertData(2, sendAct, listStr);
		
	}
	
	private static void convertData(int type, String sendAct, String... listStr){
		
		StringBuilder strBuilder = new StringBuilder();
		
		int size = 0;//循环下标
		
		if(type == 2){
			
			// The loop starts at 1 and reads size-1, so it covers indices 0 to length-2 and leaves
			// out the last, time value. For ("a", "b", "t") the text is "a|!|b" and "t" is the
			// time.
			size = 1;
			
			// 最后一个值为时间，不拼接
			while (listStr.length - size > 0) {

				if (!StringUtils.isNull(listStr[size - 1]))
					strBuilder.append(listStr[size - 1]);
				if (listStr.length - size != 1) {
					strBuilder.append("|!|");
				}
				size += 1;
			}
			
		}else{
			
			while (listStr.length - size > 0) {

				// Values that StringUtils.isNull flags are left out, but their separators stay.
				// For ("a", null, "c") the text is "a|!||!|c".
				if (!StringUtils.isNull(listStr[size]))
					strBuilder.append(listStr[size]);
				if (listStr.length - size != 1) {
					strBuilder.append("|!|");
				}
				size += 1;
			}
		}
		
		
        String msg = strBuilder.toString();

        // Nothing is sent only when the text is empty and no values were given. A timed call with
        // just the time still sends an empty text.
        if (StringUtils.isNull(strBuilder.toString()) && listStr.length==0) {
                
        } else {
                boolean sendFlg = true;
                // The same code set as readyStrToCollent(String), except that this one has
                // "p.c.logout" where the other has "p.c.e".
                if ("p.c.reg".equals(sendAct)) {
                        sendFlg = false;
                } else if ("p.c.dl".equals(sendAct)) {
                        sendFlg = false;
                } else if ("p.c.jh".equals(sendAct)) {
                        sendFlg = false;
                } else if ("p.c.p".equals(sendAct)) {
                        sendFlg = false;
                } else if ("p.c.logout".equals(sendAct)) {
                        sendFlg = false;
                } else if ("p.c.jh".equals(sendAct)) {
                        sendFlg = false;
				}
				// 发送日志
				if(type == 2){
					// The last value is passed as the time argument; the plain variant passes null
					// instead.
					LogUtils.sendMsg(msg, sendAct, sendFlg, listStr[listStr.length - 1]);
				}else{
					LogUtils.sendMsg(msg, sendAct, sendFlg, null);
				}
        }
		
		
	}
	
	/***************发送一般信息******************/
	public static void readyStrToCollent(String sendAct){
		
		boolean sendFlg = true;
		if ("p.c.reg".equals(sendAct)) {
			sendFlg = false;
		} else if ("p.c.dl".equals(sendAct)) {
			sendFlg = false;
		}  else if ("p.c.jh".equals(sendAct)) {
			sendFlg = false;
		} else if ("p.c.p".equals(sendAct)) {
			sendFlg = false;
		} else if ("p.c.e".equals(sendAct)) {
			sendFlg = false;
		} else if ("p.c.jh".equals(sendAct)) {
			sendFlg = false;
		}
		// 发送日志
		LogUtils.sendMsg(sendAct, sendFlg);
	}
	

	public  static String getStr(String sb){
		
		StringBuilder strBuilder = new StringBuilder();
		
		// A topic is searched for only if there is a '#' whose last occurrence is not at index 0:
		// "#a" is skipped.
		if(sb.indexOf("#") != -1 && Integer.valueOf(sb.lastIndexOf("#"))!=0){
							        // The non-greedy pattern takes pairs of '#' from left to
							        // right. "go #run# and #swim#" gives "#run#" and "#swim#". In
							        // "#a#b#", only "#a#" matches, because the search resumes
							        // after the match.
							        String regex = "\\#(.*?)\\#";
	        Pattern pattern = Pattern.compile(regex);
	        Matcher matcher = pattern.matcher(sb);
	        String emo = null;
	        while(matcher.find()) 
	        {
	        	emo = matcher.group();
	        	// An empty pair "##" is not treated as a topic.
	        	if(!"##".equals(emo)){
					//start() 和end() 是找到子字符串的开始和结束的索引的，
					// 但索引中的内容只能通过group方法获取
			        int i = matcher.start();
			        int j = matcher.end();
			        String topic = sb.substring(i, j);
			        strBuilder.append(topic+"/");
	        	}
			}
	        
		}
		
		// Every kept topic is at least 4 characters long with its "/" (e.g. "#x#/"), so any
		// non-empty result loses its trailing "/": the example above gives "#run#/#swim#".
		return strBuilder.toString().length()>2 ? 
				strBuilder.toString().substring(0, strBuilder.toString().length()-1) : strBuilder.toString();
	}

}
