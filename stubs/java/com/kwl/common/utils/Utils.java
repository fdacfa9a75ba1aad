// Stand-in for the KingWelan common utils (com.kwl.common.utils; the vendor SDK is not served by any registry).
// Device helpers.
package com.kwl.common.utils;

import android.content.Context;

import java.io.File;

public class Utils {

    /**
     * The root of the storage the app may write to, without a trailing separator: the app's own
     * external files folder when external storage is there, else its internal files folder.
     */
    public static String getSDPath(Context context) {
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return dir.getAbsolutePath();
    }
}
