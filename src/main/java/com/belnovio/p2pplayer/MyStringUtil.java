/*
 * Match returns capture group 1 of the first match of regex jc in sourceStr, or null when either
 * input is empty or nothing matches. jc must hold at least one group, or group(1) throws.
 */
package com.belnovio.p2pplayer;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MyStringUtil {
	
	public static String Match(String sourceStr, String jc){
		String MyStr = null;   
		if(!TextUtils.isEmpty(sourceStr)&&!TextUtils.isEmpty(jc)) {  
			final Pattern p = Pattern.compile(jc);  
			final Matcher m = p.matcher(sourceStr);  
			
			if(m.find()){  
				MyStr = m.group(1);  
			}  
		}  
		
		return MyStr;   
	}
}
