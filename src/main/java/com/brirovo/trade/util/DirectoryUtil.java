/*
 * Makes sure a directory path exists, creating any missing parents.
 */
package com.brirovo.trade.util;

import java.io.File;

public class DirectoryUtil {

    private static final LogConfig logConfig = LogConfigFactory.create();

    public static boolean createDirectory(String directory) {
        boolean ret = false;
        if (directory != null) {
            File dir = new File(directory);
            // This reports true for any existing path, even a plain file. A null path gives false,
            // and otherwise the result of mkdirs is returned.
            if (dir.exists()) {
                ret = true;
            }
            else {
                ret = dir.mkdirs();
            }
        }
        return ret;
    }
}
