// Stand-in for the 19Game sign-in SDK's logout listener (the SDK is not here).
package com.onenine.game.lib.callback;

public interface OneNineGameLogoutListener {
    void onLogoutSuccess();
}
