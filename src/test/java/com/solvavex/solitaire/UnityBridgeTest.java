/*
 * Checks how UnityBridge treats key presses. A short volume press sends a ShowVolumeButton message
 * to Unity and a long one does not, while volume presses stay unconsumed. Back finishes the
 * activity without messaging Unity.
 */
package com.solvavex.solitaire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.ViewConfiguration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UnityBridgeTest {

    /**
     * UnityPlayer.UnitySendMessage logs each message under the "UnityPlayer" tag, so the log is
     * read back as the list of messages sent.
     */
    private List<String> sentToUnity() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UnityPlayer")) {
            messages.add(item.msg);
        }
        return messages;
    }

    private static KeyEvent keyUp(int keyCode, long heldFor) {
        // downTime is 0 and eventTime is heldFor, so the event's held time is heldFor
        // milliseconds.
        return new KeyEvent(0, heldFor, KeyEvent.ACTION_UP, keyCode, 0);
    }

    @Test
    public void shortVolumePressesAloneReachUnity() {
        UnityBridge activity = Robolectric.buildActivity(UnityBridge.class).setup().get();
        long longPress = ViewConfiguration.getLongPressTimeout();
        String message = "UnitySendMessage VolumeToggle ShowVolumeButton ";

        // All four return false, leaving volume handling to the system.
        assertFalse(activity.dispatchKeyEvent(keyUp(KeyEvent.KEYCODE_VOLUME_UP, 0)));
        // A press held exactly longPress still counts as short, while longPress + 1 is long and
        // sends nothing; only the first two calls produce messages.
        assertFalse(activity.dispatchKeyEvent(keyUp(KeyEvent.KEYCODE_VOLUME_DOWN, longPress)));
        assertFalse(activity.dispatchKeyEvent(keyUp(KeyEvent.KEYCODE_VOLUME_UP, longPress + 1)));
        assertFalse(activity.dispatchKeyEvent(keyUp(KeyEvent.KEYCODE_VOLUME_DOWN, longPress + 1)));
        assertEquals(List.of(message + "VolumeUp", message + "VolumeDown"), sentToUnity());

        // Back key down is consumed, and the key up that follows finishes the activity.
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
        // Back adds no Unity message, so the count stays at the two volume messages.
        assertEquals(2, sentToUnity().size());
    }
}
