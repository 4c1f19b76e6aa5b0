// Stand-in for the game SDK's entry point (stubs/): sign-in is not rebuilt and no SDK view shows.
// login() signs in the account named by the system property sdk.user, with a new random token.
package com.game.sdk;

import android.app.Activity;

import com.game.sdk.reconstract.base.Config;
import com.game.sdk.reconstract.listeners.LoginCallback;
import com.game.sdk.reconstract.listeners.LogoutCallback;
import com.game.sdk.reconstract.listeners.PurchaseCallback;
import com.game.sdk.reconstract.model.User;
import com.game.sdk.reconstract.presenter.UserModel;

import java.util.UUID;

public class Platform {
    private static final Platform sInstance = new Platform();
    private LoginCallback mLoginCallback;
    private LogoutCallback mLogoutCallback;

    public static Platform getInstance() {
        return sInstance;
    }

    public void initPlatform(Activity activity, String gameId) {
        Config.setGameId(gameId);
    }

    public void setShouldShowLoginViewAuto(boolean show) {
    }

    public void shouldHideLogout() {
    }

    public void setCallbacks(LoginCallback login, LogoutCallback logout, PurchaseCallback purchase) {
        mLoginCallback = login;
        mLogoutCallback = logout;
    }

    public void login() {
        String name = System.getProperty("sdk.user");
        if (name == null || name.isEmpty()) {
            mLoginCallback.loginFail("no account: sdk.user is not set");
            return;
        }
        User user = new User(name, name, UUID.randomUUID().toString());
        UserModel.getInstance().setUser(user);
        mLoginCallback.loginSuccess(user);
    }

    public void exit() {
        UserModel.getInstance().setUser(null);
        mLogoutCallback.onLogoutSuccess();
    }
}
