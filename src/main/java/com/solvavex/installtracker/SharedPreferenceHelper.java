/*
 * Saves one string under a key in a named private preference file, using a synchronous commit
 * whose result is ignored.
 */
package com.solvavex.installtracker;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferenceHelper {


    public void writeValue(Context c, String file, String key, String value){
        SharedPreferences p = c.getSharedPreferences(file, Context.MODE_PRIVATE);
        SharedPreferences.Editor e = p.edit();
        e.putString(key, value);
        e.commit();
    }
}
