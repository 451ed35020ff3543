// Stand-in for the cocos2d-x engine's activity (the engine and its renderer are not here):
// hands the back key and its end to the game's delegate, as the engine does.
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

public class Cocos2dxActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This stub only initialises the helper; cocos2d-x's own onCreate also loads the native
        // libraries and builds the GL view.
        super.onCreate(savedInstanceState);
        Cocos2dxHelper.init(this);
    }

    @Override
    public boolean onKeyDown(int pKeyCode, KeyEvent pKeyEvent) {
        if (pKeyCode == KeyEvent.KEYCODE_BACK && Cocos2dxHelper.sFDelegate != null) {
            return Cocos2dxHelper.sFDelegate.onKeyDown(pKeyCode, pKeyEvent);
        }
        return super.onKeyDown(pKeyCode, pKeyEvent);
    }

    @Override
    protected void onDestroy() {
        if (Cocos2dxHelper.sFDelegate != null) {
            Cocos2dxHelper.sFDelegate.beforeDestroy();
        }
        super.onDestroy();
    }
}
