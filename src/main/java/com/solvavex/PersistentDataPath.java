/*
 * Resolves an app's internal files directory or its app-specific folder on external storage,
 * returning an empty string whenever the path cannot be found.
 */
package com.solvavex;

import android.app.Activity;
import android.os.Environment;
import android.util.Log;

public class  PersistentDataPath {

	public static String GetInternalStoragePath(Activity pathActivity)
	{
		String path = "";

		try
		{
			path = pathActivity.getApplicationContext()
					.getFilesDir()
	                   .getAbsolutePath();
			   
			
		}catch(Error e)
		{
			// Only Error subclasses are caught here; when one is caught, the empty path is
			// returned.
			Log.i("GetLocalPath: "," Error");
		}

	
		return path;
	}

	public static String GetExternalStoragePath(Activity pActivity)
	{
		String path = "";

		try
		{
			String state = Environment.getExternalStorageState();
			
			if (Environment.MEDIA_MOUNTED.equals(state) ||Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
			    path = Environment.getExternalStorageDirectory()
			                       .getAbsolutePath();
			    if(path.length() > 0)
				{
					// Builds <storage root>/Android/data/<package>/files/, which ends in a slash,
					// unlike the internal path.
					path += "/Android/data/" + pActivity.getApplicationContext().getPackageName() + "/files/";
				}
			} else {
				path="";
			    Log.i("GetExternalPath:"," No external storage is mounted!");
			}
		}catch(Error e)
		{
			Log.i("GetExternalPath:"," Error");
		}

		return path;
	}
}
