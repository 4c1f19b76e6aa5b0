// Stand-in for the game SDK's review answer (stubs/).
package com.game.sdk.reconstract.model;

public class BlackBean {
    private final boolean mReview;

    public BlackBean(boolean review) {
        mReview = review;
    }

    public boolean getReview() {
        return mReview;
    }
}
