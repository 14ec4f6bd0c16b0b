/*
 * Measures text length with non-ASCII characters counting double, and uses that count to cap an
 * EditText's input, showing a toast when text is refused. A second measure, String_length, counts
 * CJK characters as 2 and other characters by their GB2312 byte count. bubbleSort returns the
 * smallest numeric id in a list of entities.
 */
package com.syrotor.utils;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;

import com.syrotor.R;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.model.entity.MainEntity;

import java.util.ArrayList;
import java.util.List;

public class EditTextLimitedUtils {
	
	//EditText输入字符数的限制
	public static void lengthFilter(final Context context,EditText e_tv,final int max_length,boolean alowFace){
		try{
			// setFilters replaces any filters the field already had with this single length
			// filter.
			InputFilter[] filters = {
									new InputFilter() {
											@Override
											public CharSequence filter(CharSequence source, int start,
													int end, Spanned dest, int dstart, int dend) {
												  // The existing text outside the replaced range
												  // dstart..dend is counted plus the inserted
												  // text. An insertion that would
												  // pass the limit is dropped entirely, not truncated.
												  // Example: with max 10, "abcd你好" counts 8, so
												  // pasting "xyz" (3) is rejected.
												  int destCount = EditTextLimitedUtils.getCharacterNum(dest.toString())
														  - EditTextLimitedUtils.getCharacterNum(dest.subSequence(dstart, dend).toString());
												  int sourceCount = EditTextLimitedUtils.getCharacterNum(source.toString());
												  if(destCount + sourceCount > max_length) {
													  ToastConstantUtil.makeToast(context,context.getResources().getString(R.string.MSG_Q0331));
													  return "";
												  }
										    	  return source;
											}
									}
			};
			e_tv.setFilters(filters);
			
		} catch (Exception e) {
			SportQApplication.reortError(e ,"EditTextLimitedUtils","lengthFilter");
			e.printStackTrace();
		}
	}
	
	//判断一段字符串中中文的个数
	public static int getChineseNum(String s){
		
		int ret = 0;
    	char[]myChar=s.toCharArray();
	    for (int i = 0; i < myChar.length; i++) {
	    	 // Casting to byte keeps the low 8 bits, and casting back sign-extends them, so the
	    	 // value survives only for codes 0–127. Every non-ASCII character counts, not only
	    	 // Chinese: 'a' (97) is unchanged, while 'é' (233) becomes 0xFFE9 and is counted.
	    	 if((char)(byte)myChar[i]!=myChar[i]){
	    		 ret++;
	    	 }
    	}
	    return ret;
	}
	
	//返回字符串的个数，包括中文
	public static int getCharacterNum(String content) {
		if (null == content || "".equals(content)) {
			return 0;
		} else {
			// Each non-ASCII character is counted twice: "ab你" gives 3 + 1 = 4. Null or empty text
			// gives 0.
			return (content.length() + getChineseNum(content));
		}
	}
	//计算字符串的长度，中文算两个字符；为空时返回60
	public static int String_length(String value) {
		try{
			if(value != null && !"".equals(value)){
				int valueLength = 0;
				
				// Only characters from U+4E00 to U+9FA5 take the fixed cost of 2.
				String chinese = "[\u4e00-\u9fa5]";
				// 获取字段值的长度，如果含中文字符，则每个中文字符长度为2，否则为1
				for (int i = 0; i < value.length(); i++) {
					// 获取一个字符
					String temp = value.substring(i, i + 1);
					// 判断是否为中文字符
					if (temp.matches(chinese)) {
						// 中文字符长度为2
						valueLength += 2;
					} else {
						// 其他字符按gb2312编码后的字节数计算
						String temp1 = null;
						try {
							// Decoding the bytes as ISO-8859-1 maps each byte to one char, so
							// temp1.length() equals the GB2312 byte count: 1 for ASCII.
							temp1 = new String(temp.getBytes("gb2312"),"iso-8859-1");
						} catch (Exception e) {
							SportQApplication.reortError(e ,"EditTextLimitedUtils","String_length:中文算两个字符");
							// A failed encoding returns 0 at once, dropping any length counted so
							// far.
							return 0;
						}
						valueLength += temp1.length();
					}
				}
				return valueLength;
			}
		}catch(Exception ex){
			SportQApplication.reortError(ex ,"EditTextLimitedUtils","String_length:中文算两个字符");
			ex.printStackTrace();
		}
		// Also reached when an exception is caught above, so a failure reads as 60.
		return 60;
	}
	

	
	/**
	 * 冒泡排序，取出最小值
	 * @param topEntities
	 * @return 返回最小值
	 */
	public static String bubbleSort(ArrayList<MainEntity> topEntities){
		List<Integer> numbers = new ArrayList<Integer>();
		for(MainEntity entity:topEntities){
			// Each id must parse as an integer, or NumberFormatException is thrown. An empty list
			// later fails at get(-1).
			numbers.add(Integer.valueOf(entity.getsInfId()));
		}
        
        int size = numbers.size();    
       
        // The swap happens when the earlier value is smaller, so the list ends sorted in
        // descending order and the last element is the minimum: [5, 2, 9] becomes [9, 5, 2] and
        // "2" is returned.
        for(int i=0; i<size-1; i++){    
               for(int j=i+1; j<size ;j++){
                      if(numbers.get(i) < numbers.get(j)){    
                             int temp = numbers.get(i);    
                             numbers.set(i, numbers.get(j));
                             numbers.set(j,temp);
                      }    
               }    
         }
        
        
        return String.valueOf(numbers.get(numbers.size()-1));
	}
	
}
