/*
 * Unity player activity that catches short presses of the volume keys and reports them to the
 * Unity object VolumeToggle.
 */
package com.solvavex.solitaire;

import android.util.Log;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

public class UnityBridge extends  UnityPlayerActivity {

    @Override
    public boolean dispatchKeyEvent(KeyEvent event)
    {
	int action = event.getAction();
	int keyCode = event.getKeyCode();	

	switch (keyCode) {
	    case KeyEvent.KEYCODE_VOLUME_UP:
	        // Fires on key release only if the press lasted no longer than the long-press timeout:
	        // with a 500 ms timeout, a 200 ms press sends and an 800 ms press does not.
	        if (action == KeyEvent.ACTION_UP && event.getEventTime()-event.getDownTime() <= ViewConfiguration.getLongPressTimeout()) {
	    	    Log.w("UnityBridge"," in VolumePlugin pressed volume up");
	            UnityPlayer.UnitySendMessage("VolumeToggle", "ShowVolumeButton", "VolumeUp");
	        }
	        // Volume keys return false without calling super, so the Unity activity's dispatch
	        // never sees them.
	        return false;
	    case KeyEvent.KEYCODE_VOLUME_DOWN:
	        if (action == KeyEvent.ACTION_UP && event.getEventTime()-event.getDownTime() <= ViewConfiguration.getLongPressTimeout()) {

	            UnityPlayer.UnitySendMessage("VolumeToggle", "ShowVolumeButton", "VolumeDown");
		    	Log.w("UnityBridge"," in VolumePlugin pressed volume down");
	        }
	        return false;
	    default:
	        return super.dispatchKeyEvent(event);
	}
    }


}
