/*
 * Extends the engine activity so that each creation, after the engine's own setup in
 * super.onCreate, passes the activity to UpdateHelper.initFromJava.
 */
package com.veltevio;

import android.os.Bundle;

import com.veltevio.utils.UpdateHelper;

import org.cocos2dx.lib.Cocos2dxActivity;

public class BaseActivity extends Cocos2dxActivity {
    public static String gameName;
    public static String updatePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UpdateHelper.initFromJava(this);
    }
}
