package com.elnevia.android.iap;

/**
 * Stand-in for the in-app billing helper's product details (see IabHelper): the price as the store
 * shows it.
 */
public class SkuDetails {

    private final String price;

    public SkuDetails(String price) {
        this.price = price;
    }

    public String getPrice() {
        return price;
    }
}
