// Stand-in for the game SDK's order API (stubs/): the server is not rebuilt and marks no order as paid.
// An order is answered with the pay page sdk.pay_url, the posted params as its sorted query.
package com.game.network;

import com.game.sdk.reconstract.listeners.HttpRequestCallback;

import org.json.JSONException;
import org.json.JSONObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;

public class HttpProxy {

    public static void postGame(Map<String, String> params, HttpRequestCallback callback) {
        String payUrl = System.getProperty("sdk.pay_url");
        JSONObject answer = new JSONObject();
        if (payUrl != null) {
            StringBuilder query = new StringBuilder();
            for (Map.Entry<String, String> param : new TreeMap<String, String>(params).entrySet()) {
                query.append(query.length() == 0 ? "?" : "&")
                        .append(URLEncoder.encode(param.getKey(), StandardCharsets.UTF_8)).append('=')
                        .append(URLEncoder.encode(String.valueOf(param.getValue()), StandardCharsets.UTF_8));
            }
            try {
                answer.put("message", payUrl + query);
            } catch (JSONException e) {
                callback.onFail(e.getMessage());
                return;
            }
        }
        callback.onSuccess(answer.toString());
    }
}
