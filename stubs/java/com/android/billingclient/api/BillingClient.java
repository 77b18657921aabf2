/*
 * Stand-in for Google Play Billing's client (the Play Store is not part of this project). It
 * answers on the main looper and answers unpaid: the store holds a purchase only after a test's
 * own call to userPaid, and consumeAsync takes it away again.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BillingClient {

    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int ITEM_NOT_OWNED = 8;
    }

    public static final class ProductType {
        public static final String INAPP = "inapp";
    }

    private static final String TAG = "BillingClient";
    /** Paid and not yet consumed purchases, by product id. */
    private static final Map<String, Purchase> store = new LinkedHashMap<>();
    private static int orders = 0;

    private final Handler main = new Handler(Looper.getMainLooper());
    private PurchasesUpdatedListener listener;
    private boolean ready = false;

    /** The user has paid for productId: the store holds it, purchased and not consumed. */
    public static void userPaid(String productId) {
        orders++;
        store.put(productId, new Purchase(productId, "token" + orders));
    }

    public static BillingClient newBuilder(Context context) {
        return new BillingClient();
    }

    public BillingClient setListener(PurchasesUpdatedListener listener) {
        this.listener = listener;
        return this;
    }

    public BillingClient enablePendingPurchases() {
        return this;
    }

    public BillingClient build() {
        return this;
    }

    public void startConnection(BillingClientStateListener stateListener) {
        ready = true;
        // Always answers OK, whereas the real client can fail to connect.
        main.post(() -> stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK)));
    }

    public boolean isReady() {
        return ready;
    }

    public void endConnection() {
        ready = false;
        Log.i(TAG, "endConnection");
    }

    /**
     * Ignores params, whereas the real client returns only purchases of the queried product type.
     */
    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener responseListener) {
        List<Purchase> owned = new ArrayList<>(store.values());
        main.post(() -> responseListener.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.OK), owned));
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener responseListener) {
        List<ProductDetails> details = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.productList) {
            details.add(new ProductDetails(product.productId));
        }
        main.post(() -> responseListener.onProductDetailsResponse(new BillingResult(BillingResponseCode.OK), details));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        // Does no readiness check, whereas the real client answers SERVICE_DISCONNECTED when not
        // connected.
        String productId = params.productDetailsParamsList.get(0).productDetails.getProductId();
        Purchase paid = store.get(productId);
        Log.i(TAG, "launchBillingFlow " + productId);
        main.post(() -> {
            if (paid == null) {
                Log.i(TAG, "onPurchasesUpdated USER_CANCELED " + productId);
                listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED), null);
            } else {
                Log.i(TAG, "onPurchasesUpdated OK " + productId);
                listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK), Collections.singletonList(paid));
            }
        });
        return new BillingResult(BillingResponseCode.OK);
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener responseListener) {
        boolean owned = store.values().removeIf(purchase -> purchase.getPurchaseToken().equals(params.purchaseToken));
        int code = owned ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED;
        main.post(() -> responseListener.onConsumeResponse(new BillingResult(code), params.purchaseToken));
    }
}
