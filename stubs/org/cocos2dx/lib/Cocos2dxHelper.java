// Stand-in for the cocos2d-x engine's helper (the engine is not here):
// keeps the game's delegate and gives the game's folder on external storage.
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Environment;

import com.veltevio.BaseAppDelegate;

public class Cocos2dxHelper {
    static BaseAppDelegate sFDelegate;
    private static String sPackageName;

    static void init(Activity pActivity) {
        sPackageName = pActivity.getPackageName();
    }

    public static void setFDelegate(BaseAppDelegate pDelegate) {
        sFDelegate = pDelegate;
    }

    public static String getAbsolutePathOnExternalStorage() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + sPackageName + "/";
    }
}
