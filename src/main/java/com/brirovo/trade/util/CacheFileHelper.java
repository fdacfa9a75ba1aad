/*
 * Names cache files by key.hashCode(), placed under QHTApp.filePath. For example, the key "a"
 * (hash 97) gives filePath + "97". Keys with equal hashes share one file.
 */
package com.brirovo.trade.util;

import android.content.Context;

import com.brirovo.trade.QHTApp;

public class CacheFileHelper extends FileHelper {

    public CacheFileHelper(Context context) {
        super(context);
    }

    @Override
    public String getFilePath(String key) {
        String filename = String.valueOf(key.hashCode());
        // No separator is inserted, so the directory string has to end with one.
        return getDirectory() + filename;
    }

    @Override
    public String getDirectory() {
        return QHTApp.filePath;
    }
}
