// Stand-in for the game SDK's user store (stubs/): the user that Platform signed in.
package com.game.sdk.reconstract.presenter;

import com.game.sdk.reconstract.model.User;

public class UserModel {
    private static final UserModel sInstance = new UserModel();
    private User mUser;

    public static UserModel getInstance() {
        return sInstance;
    }

    public User getUser() {
        return mUser;
    }

    public void setUser(User user) {
        mUser = user;
    }

    public String getToken() {
        return mUser == null ? null : mUser.getToken();
    }
}
