package com.elnevia.android.iap;

/**
 * Stand-in for the in-app billing helper's purchase (see IabHelper): the product, the developer
 * payload, the store's signed receipt and its signature. The stand-in store makes none.
 */
public class Purchase {

    private final String sku;
    private final String developerPayload;
    private final String originalJson;
    private final String signature;

    public Purchase(String sku, String developerPayload, String originalJson, String signature) {
        this.sku = sku;
        this.developerPayload = developerPayload;
        this.originalJson = originalJson;
        this.signature = signature;
    }

    public String getSku() {
        return sku;
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public String getSignature() {
        return signature;
    }
}
