/*
 * Reports network state through the Android ConnectivityManager. The active network is captured
 * once in the constructor, so isOpenNetwork reflects that moment only, while isMobileNetwork
 * queries the mobile network again on each call.
 */
package com.melrivik.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;

public class Network {
	
	private ConnectivityManager connManager = null; 
	private NetworkInfo networkInfo = null;
	
	public Network(Context context){
		connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);  
		// When no connectivity service is returned, both checks report false.
		if(connManager != null){
			networkInfo = connManager.getActiveNetworkInfo();  
		}
	}
		//判断当前网络是否打开
    public boolean isOpenNetwork() {  
        if(networkInfo != null){  
            return networkInfo.isAvailable();  
        }  
        return false;  
    }  
    
    //判断当前网络是否为移动网络
    public boolean isMobileNetwork() {  
        if(connManager != null){  
            NetworkInfo mobNetInfo = connManager  
                    .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);  
            if(mobNetInfo != null){  
                State mobile = mobNetInfo.getState() ;  
                // A link that is still connecting counts as mobile too.
                if(mobile == State.CONNECTED || mobile == State.CONNECTING)  
                    return true;  
                else  
                    return false;  
            }  
        }  
        return false;  
    } 
}
