/*
 * Base class for mapping keys to files inside a directory that the subclass chooses. The
 * constructor creates that directory and logs whether this worked.
 */
package com.brirovo.trade.util;

import android.content.Context;
import android.util.Log;

import java.io.File;

public abstract class FileHelper {

    /**
     * This initializer calls the abstract getDirectory before the subclass's constructor body and
     * field initializers run. The subclass's answer must therefore not depend on its own instance
     * fields; CacheFileHelper reads a static.
     */
    private String directory = getDirectory();

    public FileHelper(Context context) {
        boolean ret = DirectoryUtil.createDirectory(directory);
        Log.e("", "FileHelper.createDirectory:" + directory + ", ret = " + ret);

    }

    public abstract String getDirectory();

    public abstract String getFilePath(String fileKey);

    public File getFile(String fileKey) {
        // The File is only built, not checked; callers test exists themselves.
        return new File(getFilePath(fileKey));
    }
}
