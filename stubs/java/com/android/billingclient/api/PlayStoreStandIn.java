// Stand-in for the Play Store behind Play Billing (not served here). It holds the product
// catalogue and the user's purchases. The catalogue is read from the JSON file that the system
// property "obvera.billing.catalogue" names, else from billing-catalogue.json on the class path:
// [{"productId", "type", "title", "offers": [{"offerToken", "phases": [{"priceAmountMicros",
// "priceCurrencyCode", "billingPeriod"}]}]}]. The user owns nothing: no payment can be made here,
// and only a test's own call to grantPurchase gives the user a purchase.
package com.android.billingclient.api;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class PlayStoreStandIn {
    private static Map<String, ProductDetails> catalogue;
    private static final List<Purchase> owned = new ArrayList<>();
    private static final List<BillingClient> clients = new ArrayList<>();
    private static BillingFlowParams lastLaunch;

    private PlayStoreStandIn() {
    }

    /** For tests only: the user buys productId; connected clients are told as after a real purchase. */
    public static synchronized void grantPurchase(String productId) {
        Purchase purchase = new Purchase(Collections.singletonList(productId), UUID.randomUUID().toString());
        owned.add(purchase);
        for (BillingClient client : clients) client.deliverPurchases(Collections.singletonList(purchase));
    }

    /** For tests only: forgets the purchases and the last flow. */
    public static synchronized void reset() {
        owned.clear();
        lastLaunch = null;
    }

    /** The token of the purchase that the last launched flow replaces, or null for a new purchase. */
    public static synchronized String lastLaunchReplaces() {
        return lastLaunch == null || lastLaunch.subscriptionUpdateParams == null
                ? null : lastLaunch.subscriptionUpdateParams.oldPurchaseToken;
    }

    static synchronized void connect(BillingClient client) {
        if (!clients.contains(client)) clients.add(client);
    }

    static synchronized void recordLaunch(BillingFlowParams params) {
        lastLaunch = params;
    }

    static synchronized List<Purchase> ownedPurchases(String productType) {
        List<Purchase> result = new ArrayList<>();
        for (Purchase purchase : owned) {
            ProductDetails details = catalogue().get(purchase.getProducts().get(0));
            // A purchase whose product is not in the catalogue is listed for every product type
            // here; the Play Store lists a purchase only under its own type.
            if (details == null || details.getProductType().equals(productType)) result.add(purchase);
        }
        return result;
    }

    static synchronized boolean acknowledge(String token) {
        for (Purchase purchase : owned) {
            if (purchase.getPurchaseToken().equals(token)) {
                purchase.acknowledged = true;
                return true;
            }
        }
        return false;
    }

    static synchronized Map<String, ProductDetails> catalogue() {
        if (catalogue == null) catalogue = parse(readCatalogue());
        return catalogue;
    }

    private static String readCatalogue() {
        try {
            String file = System.getProperty("obvera.billing.catalogue");
            if (file != null) return Files.readString(Path.of(file));
            try (InputStream in = PlayStoreStandIn.class.getClassLoader().getResourceAsStream("billing-catalogue.json")) {
                return in == null ? "[]" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read the billing catalogue", e);
        }
    }

    private static Map<String, ProductDetails> parse(String json) {
        Map<String, ProductDetails> products = new LinkedHashMap<>();
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject product = array.getJSONObject(i);
                List<ProductDetails.SubscriptionOfferDetails> offers = new ArrayList<>();
                JSONArray offerArray = product.optJSONArray("offers");
                for (int j = 0; offerArray != null && j < offerArray.length(); j++) {
                    JSONObject offer = offerArray.getJSONObject(j);
                    List<ProductDetails.PricingPhase> phases = new ArrayList<>();
                    JSONArray phaseArray = offer.getJSONArray("phases");
                    for (int k = 0; k < phaseArray.length(); k++) {
                        JSONObject phase = phaseArray.getJSONObject(k);
                        phases.add(new ProductDetails.PricingPhase(phase.getLong("priceAmountMicros"),
                                phase.getString("priceCurrencyCode"), phase.getString("billingPeriod")));
                    }
                    offers.add(new ProductDetails.SubscriptionOfferDetails(offer.getString("offerToken"),
                            new ProductDetails.PricingPhases(phases)));
                }
                String id = product.getString("productId");
                products.put(id, new ProductDetails(id, product.getString("type"), product.optString("title", id), offers));
            }
        } catch (JSONException e) {
            throw new IllegalStateException("Malformed billing catalogue", e);
        }
        return products;
    }
}
