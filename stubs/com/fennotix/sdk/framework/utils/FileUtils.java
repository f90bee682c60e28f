// Stand-in for the maker's framework library (not in this repository): deletes a file by path.
package com.fennotix.sdk.framework.utils;

import android.text.TextUtils;

import java.io.File;

public class FileUtils {

    public static boolean deleteFile(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        File file = new File(filePath);
        return !file.exists() || (file.isFile() && file.delete());
    }
}
