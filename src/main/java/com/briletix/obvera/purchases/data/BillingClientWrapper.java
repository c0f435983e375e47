/*
 * Connects to Google Play Billing and keeps the app's subscription product details and owned
 * purchases in two state flows. It also launches purchase or replacement flows. The constructor
 * starts the connection. A successful setup calls queryBillingData, which fills
 * productDetailsState through onProductDetailsResponse and purchasesState through
 * onActiveSubscriptionsLoaded. A failed setup or a disconnection retries through scheduleReconnect
 * with a growing delay. launchPurchaseFlow needs product details loaded first, and its outcome
 * returns in onPurchasesUpdated, which publishes the purchases and acknowledges those not yet
 * acknowledged. activePurchaseToken is shared by these callbacks and decides whether the next
 * launch replaces an existing subscription.
 */
package com.briletix.obvera.purchases.data;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import timber.log.Timber;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;


import config.BillingConfig;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;


import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlinx.coroutines.flow.FlowKt;


public final class BillingClientWrapper implements DefaultLifecycleObserver, PurchasesUpdatedListener, ProductDetailsResponseListener, BillingClientStateListener {

    /**
     * Token of the purchase treated as current. It is set from an acknowledged purchase or from
     * the first loaded subscription, and cleared when a successful result has no purchases. When
     * non-null, launchPurchaseFlow passes it as the old token, so the new purchase replaces that
     * subscription.
     */
    @Nullable
    public String activePurchaseToken;

    @NotNull
    public final BillingClient billingClient;

    /**
     * Read-only view of productDetailsState, keyed by product ID; all writes go through
     * productDetailsState.
     */
    @NotNull
    public final StateFlow<Map<String, ProductDetails>> productDetailsFlow;

    @NotNull
    public final MutableStateFlow<Map<String, ProductDetails>> productDetailsState;

    /**
     * Read-only view of purchasesState; all writes go through purchasesState.
     */
    @NotNull
    public final StateFlow<List<Purchase>> purchasesFlow;

    @NotNull
    public final MutableStateFlow<List<Purchase>> purchasesState;
    /**
     * True from a launch that returned 0 until the next onPurchasesUpdated, whatever its outcome.
     * While it is set, onResume skips the refresh.
     */
    public boolean purchaseInProgress;
    /**
     * Wait before the next reconnect attempt, in milliseconds. It grows in scheduleReconnect and
     * returns to the initial value after a successful setup.
     */
    public long reconnectDelayMs;

    @NotNull
    public static final Companion Companion = new Companion(null);

    /**
     * One handler on the main looper, shared by all instances, so delayed reconnect attempts run
     * on the main thread.
     */
    @NotNull
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Holds no state and adds no members.
     */
    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }

        public Companion(int i) {
        }
    }

    /**
     * Registers the wrapper as the purchases listener and, at the end, as the connection listener,
     * so both onPurchasesUpdated and onBillingSetupFinished are delivered to this object.
     */
    public BillingClientWrapper(@NotNull Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        BillingClient.Builder clientBuilder = BillingClient.newBuilder(context);
        clientBuilder.setListener(this);
        // Lets one-time product purchases be reported while still pending; such purchases only
        // become the active token once their state reads as purchased.
        PendingPurchasesParams.Builder businessModelBuilder = PendingPurchasesParams.newBuilder();
        businessModelBuilder.enableOneTimeProducts();
        clientBuilder.enablePendingPurchases(businessModelBuilder.build());

        BillingClient client = clientBuilder.build();
        this.billingClient = client;
        this.reconnectDelayMs = BillingConfig.initialReconnectDelay();
        // Both states start empty, so collectors see an empty map and an empty list until the
        // first queries return.
        MutableStateFlow<Map<String, ProductDetails>> detailsState = StateFlowKt.MutableStateFlow(MapsKt.emptyMap());
        this.productDetailsState = detailsState;
        this.productDetailsFlow = FlowKt.asStateFlow(detailsState);
        MutableStateFlow<List<Purchase>> purchases = StateFlowKt.MutableStateFlow(CollectionsKt.emptyList());
        this.purchasesState = purchases;
        this.purchasesFlow = FlowKt.asStateFlow(purchases);

        // Called only after every field is assigned, because the setup callbacks read
        // reconnectDelayMs and write the state flows.
        client.startConnection(this);
    }

    @Override
    public void onResume(@NotNull LifecycleOwner owner) {
        Intrinsics.checkNotNullParameter(owner, "owner");
        // Skips the refresh while a purchase flow is open or while not connected; a successful
        // setup queries anyway.
        if (!this.purchaseInProgress && this.billingClient.isReady()) {
            queryBillingData();
        }
    }

    @Override
    public void onProductDetailsResponse(@NotNull BillingResult billingResult, @NotNull List<ProductDetails> productDetailsList) {
        Intrinsics.checkNotNullParameter(billingResult, "billingResult");
        Intrinsics.checkNotNullParameter(productDetailsList, "productDetailsList");
        int responseCode = billingResult.getResponseCode();
        String debugMessage = billingResult.getDebugMessage();
        Intrinsics.checkNotNullExpressionValue(debugMessage, "getDebugMessage(...)");

        if (responseCode == 0) {
            Timber.i("Loading product details successful");
            // Works on a copy of the current map, so products missing from this response keep
            // their earlier details and a returned product replaces its old entry with the same
            // ID.
            Map<String, ProductDetails> updatedProductDetails = MapsKt.toMutableMap(this.productDetailsState.getValue());
            if (productDetailsList.isEmpty()) {
                Timber.e("ERROR: onProductDetailsResponse found empty list");
            } else {
                Iterator<ProductDetails> it = productDetailsList.iterator();
                while (it.hasNext()) {
                    ProductDetails item = it.next();
                    updatedProductDetails.put(item.getProductId(), item);
                }
            }
            // Published even for an empty response, which leaves the contents unchanged; a
            // non-zero code publishes nothing.
            this.productDetailsState.setValue(updatedProductDetails);
        } else {
            Timber.e("ERROR: Loading product details failed! " + responseCode + " " + debugMessage);
        }
    }

    @Override
    public void onPurchasesUpdated(@NotNull BillingResult billingResult, @Nullable List<Purchase> list) {
        Intrinsics.checkNotNullParameter(billingResult, "billingResult");
        int responseCode = billingResult.getResponseCode();
        String debugMessage = billingResult.getDebugMessage();
        Intrinsics.checkNotNullExpressionValue(debugMessage, "getDebugMessage(...)");

        // Codes follow BillingClient.BillingResponseCode: 0 is OK, 1 is user canceled, 7 is item
        // already owned.
        switch (responseCode) {
            case 0:
                Timber.i("Purchase successful");
                // A successful result without purchases clears both the published list and the
                // token.
                if (list == null || list.isEmpty()) {
                    MutableStateFlow<List<Purchase>> state = this.purchasesState;
                    List<Purchase> emptyList = CollectionsKt.emptyList();
                    state.setValue(emptyList);
                    this.activePurchaseToken = null;
                } else {
                    ((ArrayList) CollectionsKt.toMutableList(this.purchasesFlow.getValue())).addAll(list);
                    // The new list replaces the previous one as published.
                    this.purchasesState.setValue(list);
                    Iterator<Purchase> it = list.iterator();
                    while (it.hasNext()) {
                        Purchase purchase = it.next();

                        // Each purchase may update activePurchaseToken, at once or after its
                        // acknowledgement, so with several purchases whichever sets it last wins.
                        handlePurchase(purchase);
                    }
                }
                break;
            case 1:
                Timber.i("Purchase canceled");
                break;
            case 7:
                Timber.i("User already owns this item");
                break;
            default:
                Timber.e("ERROR: Purchase failed: " + responseCode + " " + debugMessage);
                break;
        }

        // Reset on every path, including cancel and failure; leaving it set would keep onResume
        // from refreshing.
        this.purchaseInProgress = false;
    }

    @Override
    public void onBillingSetupFinished(@NotNull BillingResult billingResult) {
        Intrinsics.checkNotNullParameter(billingResult, "billingResult");
        // Resetting the delay here makes a later disconnection start again from the initial wait.
        if (billingResult.getResponseCode() == 0) {
            Timber.i("Billing service setup successful");
            this.reconnectDelayMs = BillingConfig.initialReconnectDelay();
            queryBillingData();
        } else {
            Timber.w("WARNING: Billing service setup not successful");
            scheduleReconnect();
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
        Timber.w("WARNING: Billing service disconnected");
        scheduleReconnect();
    }

    /**
     * An already acknowledged purchase becomes the active token at once. Any other purchase is
     * acknowledged asynchronously and only becomes active in onPurchaseAcknowledged.
     */
    public final void handlePurchase(Purchase purchase) {
        if (purchase.isAcknowledged()) {
            this.activePurchaseToken = purchase.getPurchaseToken();
            return;
        }

        AcknowledgePurchaseParams.Builder paramsBuilder = AcknowledgePurchaseParams.newBuilder();
        paramsBuilder.setPurchaseToken(purchase.getPurchaseToken());
        AcknowledgePurchaseParams params = paramsBuilder.build();

        this.billingClient.acknowledgePurchase(params, result -> onPurchaseAcknowledged(purchase, this, result));
    }

    /**
     * Sets the token only when the acknowledgement returned 0 and the purchase state is 1, which
     * is Purchase.PurchaseState.PURCHASED. A failed acknowledgement, or a purchase in another
     * state, leaves the token as it was.
     */
    public static final void onPurchaseAcknowledged(Purchase purchase, BillingClientWrapper billingClientWrapper, BillingResult billingResult) {
        Intrinsics.checkNotNullParameter(billingResult, "billingResult");

        if (billingResult.getResponseCode() == 0 && purchase.getPurchaseState() == 1) {
            billingClientWrapper.activePurchaseToken = purchase.getPurchaseToken();
        }
    }

    @NotNull
    public final StateFlow<Map<String, ProductDetails>> getProductDetailsFlow() {
        return this.productDetailsFlow;
    }

    @NotNull
    public final StateFlow<List<Purchase>> getPurchasesFlow() {
        return this.purchasesFlow;
    }

    /**
     * Requires a ready client and details for productId already loaded by queryProductDetails.
     * Otherwise it logs and returns without starting a flow, so no onPurchasesUpdated follows.
     */
    public final void launchPurchaseFlow(@NotNull Activity activity, @NotNull String productId) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(productId, "productId");
        Timber.i("Launching billing flow for " + productId);
        if (this.billingClient.isReady()) {
            ProductDetails productDetails = this.productDetailsState.getValue().get(productId);
            if (productDetails == null) {
                Timber.e("ERROR: Product details for " + productId + " not found in product details list!");
                return;
            }

            BillingFlowParams.ProductDetailsParams.Builder productParamsBuilder = BillingFlowParams.ProductDetailsParams.newBuilder();
            productParamsBuilder.setProductDetails(productDetails);

            // Uses the token of the first subscription offer; a product without offer details gets
            // an empty offer token.
            List<ProductDetails.SubscriptionOfferDetails> list = productDetails.getSubscriptionOfferDetails();
            ProductDetails.SubscriptionOfferDetails offerDetails = list != null ? (ProductDetails.SubscriptionOfferDetails) list.get(0) : null;
            String str = offerDetails != null ? offerDetails.getOfferToken() : null;
            if (str == null) {
                str = "";
            }
            productParamsBuilder.setOfferToken(str);

            BillingFlowParams.ProductDetailsParams productParams = productParamsBuilder.build();

            BillingFlowParams.Builder subscriptionParamsBuilder = BillingFlowParams.newBuilder();
            subscriptionParamsBuilder.setProductDetailsParamsList(CollectionsKt.listOf(productParams));

            // With an active token, the flow replaces that subscription, using replacement mode 1,
            // instead of making a separate purchase.
            String purchaseToken = this.activePurchaseToken;
            if (purchaseToken != null) {
                BillingFlowParams.SubscriptionUpdateParams.Builder subscriptionUpdateParamsBuilder = BillingFlowParams.SubscriptionUpdateParams.newBuilder();
                subscriptionUpdateParamsBuilder.setOldPurchaseToken(purchaseToken);
                subscriptionUpdateParamsBuilder.setSubscriptionReplacementMode(1);
                subscriptionParamsBuilder.setSubscriptionUpdateParams(subscriptionUpdateParamsBuilder.build());
            }

            BillingFlowParams flowParams = subscriptionParamsBuilder.build();

            BillingResult launchResult = this.billingClient.launchBillingFlow(activity, flowParams);
            Intrinsics.checkNotNullExpressionValue(launchResult, "launchBillingFlow(...)");
            // Set only when the launch returns 0, so a flow that fails to start does not block
            // onResume.
            if (launchResult.getResponseCode() == 0) {
                this.purchaseInProgress = true;
            }
        }
    }

    /**
     * Requests details of every configured product ID as a subscription product, and the answer
     * arrives in onProductDetailsResponse. Nothing is sent when the client is not ready or the
     * device reports subscriptions unsupported.
     */
    public final void queryProductDetails() {
        if (!this.billingClient.isReady()) {
            return;
        }

        Iterable productIdsList = BillingConfig.productIds();
        // collectionSizeOrDefault only presizes the list, using 10 when the IDs are not a
        // collection.
        ArrayList productsList = new ArrayList(CollectionsKt.collectionSizeOrDefault(productIdsList, 10));

        Iterator<String> it = productIdsList.iterator();
        while (it.hasNext()) {
            String productId = it.next();
            QueryProductDetailsParams.Product.Builder productBuilder = QueryProductDetailsParams.Product.newBuilder();
            productBuilder.setProductId(productId);
            productBuilder.setProductType("subs");

            QueryProductDetailsParams.Product product = productBuilder.build();
            productsList.add(product);
        }

        QueryProductDetailsParams.Builder paramsBuilder = QueryProductDetailsParams.newBuilder();
        paramsBuilder.setProductList(productsList);

        QueryProductDetailsParams params = paramsBuilder.build();

        BillingResult featureResult = this.billingClient.isFeatureSupported("subscriptions");
        Intrinsics.checkNotNullExpressionValue(featureResult, "isFeatureSupported(...)");
        if (featureResult.getResponseCode() == 0) {
            this.billingClient.queryProductDetailsAsync(params, this);
        } else {
            Timber.e("ERROR: Subscriptions are not supported!");
        }
    }

    /**
     * Loads the owned subscriptions; the result arrives in onActiveSubscriptionsLoaded. Nothing is
     * sent when the client is not ready.
     */
    public final void queryPurchases() {
        if (!this.billingClient.isReady()) {
            return;
        }

        QueryPurchasesParams.Builder paramsBuilder = QueryPurchasesParams.newBuilder();
        paramsBuilder.setProductType("subs");
        QueryPurchasesParams params = paramsBuilder.build();

        this.billingClient.queryPurchasesAsync(params,
                (result, list) -> onActiveSubscriptionsLoaded(this, result, list));
    }

    /**
     * On a 0 result, publishes the list as given, even when empty. The token comes from the
     * first element, or is null for an empty list. A failed query leaves both the state
     * and the token unchanged.
     */
    public static final void onActiveSubscriptionsLoaded(BillingClientWrapper billingClientWrapper, BillingResult subscriptionBillingResult, List subscriptionList) {
        Intrinsics.checkNotNullParameter(subscriptionBillingResult, "subscriptionBillingResult");
        Intrinsics.checkNotNullParameter(subscriptionList, "subscriptionList");
        if (subscriptionBillingResult.getResponseCode() == 0) {
            Timber.i("Loading active subscriptions successful");
            billingClientWrapper.purchasesState.setValue(subscriptionList);
            billingClientWrapper.activePurchaseToken = subscriptionList.isEmpty() ? null : ((Purchase) CollectionsKt.first(subscriptionList)).getPurchaseToken();
        } else {
            Timber.e("ERROR: Loading active subscriptions failed! " + subscriptionBillingResult.getResponseCode() + " " + subscriptionBillingResult.getDebugMessage());
        }
    }

    /**
     * The two requests run independently, so their results can arrive in either order.
     */
    public final void queryBillingData() {
        queryProductDetails();
        queryPurchases();
    }

    /**
     * Example: with reconnectDelayMs at 1000, the retry is posted for 1000 ms from now, and later
     * calls wait 2000, then 4000, until the maximum stops the growth. Each failed setup and each
     * disconnection posts one more retry.
     */
    public final void scheduleReconnect() {
        Timber.i("Reconnecting to billing service");

        mainHandler.postDelayed(() -> retryConnection(this), this.reconnectDelayMs);

        // Double the delay for the next attempt, capped at the maximum
        this.reconnectDelayMs = BillingConfig.coerceAtMost(this.reconnectDelayMs * 2, BillingConfig.maxReconnectDelay());
    }

    /**
     * Reuses the same listener, so the outcome again reaches onBillingSetupFinished or
     * onBillingServiceDisconnected.
     */
    public static final void retryConnection(BillingClientWrapper billingClientWrapper) {
        billingClientWrapper.billingClient.startConnection(billingClientWrapper);
    }
}
