/*
 * Receives broadcasts and hands each one to the receiver classes listed in its own manifest
 * meta-data. For install-referrer broadcasts it also saves the referrer string to two preference
 * files and two text files, and keeps it in a static field. getRef and clearRef let other code
 * read and reset that field, which lasts only as long as the process.
 */
package com.solvavex.installtracker;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import java.net.URLDecoder;
import java.util.Iterator;
import java.util.Set;

public class InstallReceiver extends BroadcastReceiver {
	
	public static final String PREF_FILE_NAME = "install_tracker";
	public static final String PREF_UTM_SOURCE = "utm_source";
	public static final String PREF_UTM_CAMPAIGN = "utm_campaign";
	/**
	 * Last referrer seen in this process; empty until onReceive stores a non-empty one.
	 */
	public static String ref = "";
	
	public static String getRef() {
		return ref;
	}
	
	public static void clearRef(){
		ref = "";
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Forwarding happens first and for every action, so chained receivers get the intent even
		// when it is not a referrer broadcast.
		passIntent(context, intent);
		if (intent.getAction().equals("com.android.vending.INSTALL_REFERRER")) {
		        String referrerString = intent.getExtras().getString("referrer");
		        if (!TextUtils.isEmpty(referrerString)) {
		        	SharedPreferenceHelper pref = new SharedPreferenceHelper();
		            pref.writeValue(context,PREF_FILE_NAME,"referrer",referrerString);
		            pref.writeValue(context, "", "referrer",referrerString);
		            FileHelper f = new FileHelper();
		            f.writeStringToData(context,"referrerInfo.txt", referrerString);
		            f.writeStringToExternal(context, "referrerInfo.txt", referrerString);
		            Log.d("InstallReceiver", "written referrer " + referrerString);
		            ref = referrerString;
		        } else {
		        	Log.d("InstallReceiver", "No referrer " );
		        }
		 }
	}
	
	public void tryParseValues(Intent intent){
		try {
			
			if (intent.getAction().equals("com.android.vending.INSTALL_REFERRER")) {
			        String referrerString = intent.getExtras().getString("referrer");
			        if (!TextUtils.isEmpty(referrerString)) {
			        	// Only referrers that mention a UTM key are URL-decoded and split; for
			        	// "utm_source=a&utm_campaign=b" the loop sees the pairs (utm_source, a)
			        	// and (utm_campaign, b), while a piece like "x=1=2" gives three parts and
			        	// is skipped.
			        	if(referrerString.contains("utm_source")||referrerString.contains("utm_campaign")){
			        		referrerString = URLDecoder.decode(referrerString, "UTF-8");
				        	String[] params = referrerString.split("&");
				        	for (String param : params){
				        		String[] pair = param.split("=");
				        		if (pair.length == 2) {
				        			String name = pair[0];
				        			String value = pair[1];
				        			if (name.equals(PREF_UTM_SOURCE)){
				        				
				        			}else if (name.endsWith(PREF_UTM_CAMPAIGN)){
				        				String.format("%s:%s",name,value);
				        			}
				        		}
				        	}
			        	}
			        }
			 }
		}catch (Exception e){
			Log.e("InstallReceiver", e.getMessage());
		}
	}
	
	// Forwards the intent to every receiver class named in this receiver's meta-data.
	public void passIntent(Context context, Intent intent){
		try
		{
			Log.d("InstallReceiver", "onReceive action = " + intent.getAction());
			PackageManager pm = context.getPackageManager();
			// Reads the meta-data declared on this receiver's own manifest entry, each value being
			// a receiver class name; with no meta-data the bundle is null and the outer catch ends
			// forwarding.
			Bundle bundle = pm.getReceiverInfo(
					new ComponentName(context, "com.solvavex.installtracker.InstallReceiver"),
				    PackageManager.GET_META_DATA).metaData;
			Set<String> metaDataKeys = bundle.keySet();
			for (Iterator<String> iterator = metaDataKeys.iterator(); iterator.hasNext();)
			{
			    String name = iterator.next();
			    String className = bundle.getString(name);
			    // Each target is built with its public no-argument constructor, and failures are
			    // caught per class, so one bad entry does not stop the rest.
			    try {
			        Class<?> clazz = Class.forName(className);
			        BroadcastReceiver receiver = (BroadcastReceiver)clazz.newInstance();

			        receiver.onReceive(context, intent);
			        Log.d("InstallReceiver", "PASS REFERRER TO..." + className);
			    } catch (Exception e) {
			        e.printStackTrace();
			    }
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}
}
