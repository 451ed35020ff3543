/*
 * Delegate hooks: one before destruction, one per key press, returning whether it was handled.
 */
package com.veltevio;

import android.view.KeyEvent;

public interface BaseAppDelegate {
    void beforeDestroy();

    boolean onKeyDown(int pKeyCode, KeyEvent pKeyEvent);
}
