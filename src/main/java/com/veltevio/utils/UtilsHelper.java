/*
 * Deletes a folder under the game's external-storage path depth first: children go before their
 * parent, because File.delete fails on a non-empty directory. A plain file or a missing path lists
 * as null and is just deleted.
 */
package com.veltevio.utils;

import java.io.File;

import org.cocos2dx.lib.Cocos2dxHelper;

public class UtilsHelper {
    // pDirName is a folder under the game's external-storage path
    public static void removeDirectory(String pDirName) {
        removeFile(new File(Cocos2dxHelper.getAbsolutePathOnExternalStorage() + pDirName));
    }

    private static void removeFile(File pFile) {
        File[] children = pFile.listFiles();
        if (children != null) {
            for (File child : children) {
                removeFile(child);
            }
        }
        pFile.delete();
    }
}
