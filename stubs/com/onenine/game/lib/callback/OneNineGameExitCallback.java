// Stand-in for the 19Game sign-in SDK's exit callback (the SDK is not here).
package com.onenine.game.lib.callback;

public interface OneNineGameExitCallback {
    void exitGame();
}
