// Stand-in for the game SDK's signed-in user (stubs/).
package com.game.sdk.reconstract.model;

public class User {
    private final String mUid;
    private final String mSid;
    private final String mToken;

    public User(String uid, String sid, String token) {
        mUid = uid;
        mSid = sid;
        mToken = token;
    }

    public String getUid() {
        return mUid;
    }

    public String getSid() {
        return mSid;
    }

    public String getToken() {
        return mToken;
    }
}
