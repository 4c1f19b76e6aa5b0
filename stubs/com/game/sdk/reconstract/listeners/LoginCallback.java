// Stand-in for the game SDK's sign-in callback (stubs/).
package com.game.sdk.reconstract.listeners;

import com.game.sdk.reconstract.model.User;

public interface LoginCallback {
    void loginSuccess(User user);

    void loginFail(String msg);

    void loginCancel(String msg);
}
