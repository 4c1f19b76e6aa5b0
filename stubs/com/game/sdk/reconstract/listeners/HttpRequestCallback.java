// Stand-in for the game SDK's request callback (stubs/): both answers do nothing unless overridden.
package com.game.sdk.reconstract.listeners;

public class HttpRequestCallback {

    public void onSuccess(Object data) {
    }

    public void onFail(String msg) {
    }
}
