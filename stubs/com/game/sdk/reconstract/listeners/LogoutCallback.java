// Stand-in for the game SDK's logout callback (stubs/).
package com.game.sdk.reconstract.listeners;

public interface LogoutCallback {
    void onLogoutSuccess();

    void onLogoutFail();
}
