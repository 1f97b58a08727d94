/*
 * Writes a string as UTF-8 bytes to a named file, either in the app's internal files directory or
 * in the app's own folder on external storage. Both public methods build a directory and hand it
 * to writeString, which creates the directory, overwrites the file and logs an I/O failure instead
 * of throwing it.
 */
package com.solvavex.installtracker;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileHelper {


    public void writeStringToData(Context c, String fileName, String value){
        writeString(c.getFilesDir(), fileName, value);
    }

    // Writes where PersistentDataPath.GetExternalStoragePath points, so the game finds the file there.
    public void writeStringToExternal(Context c, String fileName, String value){
        // When storage is not mounted, the write is skipped and only logged, so the caller gets no
        // sign that nothing was written.
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            Log.i("FileHelper", "No external storage is mounted!");
            return;
        }
        // The result is <storage root>/Android/data/<package name>/files.
        writeString(new File(Environment.getExternalStorageDirectory(), "Android/data/" + c.getPackageName() + "/files"), fileName, value);
    }

    private void writeString(File dir, String fileName, String value){
        try {
            // mkdirs returns false when the directory already exists, so its result is not
            // checked; a directory that cannot be made shows up as an IOException from the stream
            // below.
            dir.mkdirs();
            // No append flag is passed, so an existing file is replaced.
            FileOutputStream out = new FileOutputStream(new File(dir, fileName));
            out.write(value.getBytes("UTF-8"));
            out.close();
        } catch (IOException e) {
            Log.e("FileHelper", e.getMessage());
        }
    }
}
