// Stand-in for the game SDK's purchase callback (stubs/).
package com.game.sdk.reconstract.listeners;

import com.game.sdk.reconstract.model.Purchase;

public interface PurchaseCallback {
    void onSuccess(String orderId, Purchase purchase);

    void onFail(String msg);

    void onCancel(String msg);
}
