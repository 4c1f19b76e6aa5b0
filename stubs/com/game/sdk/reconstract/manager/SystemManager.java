// Stand-in for the game SDK's review check (stubs/): the SDK's server is not rebuilt; the review flag
// is the system property sdk.review ("true" or "false", default false; any other value fails the check).
package com.game.sdk.reconstract.manager;

import com.game.sdk.reconstract.listeners.HttpRequestCallback;
import com.game.sdk.reconstract.model.BlackBean;

public class SystemManager {

    public static void getBlackVersion(HttpRequestCallback callback) {
        String review = System.getProperty("sdk.review", "false");
        if (review.equals("true") || review.equals("false")) {
            callback.onSuccess(new BlackBean(Boolean.parseBoolean(review)));
        } else {
            callback.onFail("bad review flag: " + review);
        }
    }
}
