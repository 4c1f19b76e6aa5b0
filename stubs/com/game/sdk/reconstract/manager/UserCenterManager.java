// Stand-in for the game SDK's game address service (stubs/): the SDK's server is not rebuilt; the
// address is the system property sdk.game_url, given to a signed-in token.
package com.game.sdk.reconstract.manager;

import android.text.TextUtils;

import com.game.sdk.reconstract.listeners.HttpRequestCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class UserCenterManager {

    public static void getGameUrl(String token, HttpRequestCallback callback) {
        String gameUrl = System.getProperty("sdk.game_url");
        try {
            boolean found = gameUrl != null && !TextUtils.isEmpty(token);
            JSONObject answer = new JSONObject();
            answer.put("status", found);
            if (found) {
                answer.put("down_url", gameUrl);
            }
            callback.onSuccess(answer.toString());
        } catch (JSONException e) {
            callback.onFail(e.getMessage());
        }
    }
}
