/*
 * Stand-in for the billing service (RevenueCat's backend and, through its test store, the store),
 * which cannot be had here. RevenueCat's SDK reaches it when its proxy URL setting
 * (Purchases.proxyURL) is baseUrl(); the app configures the SDK with a test-store key, so the SDK's
 * simulated store asks this server for the products:
 *  - GET  /v1/subscribers/<id>: the customer, who has no entitlement and no purchase;
 *  - POST /v1/subscribers/identify: log-in of an app user id (201 the first time);
 *  - POST /v1/subscribers/<id>/attributes: taken (nothing reads them back);
 *  - GET  /v1/subscribers/<id>/offerings: the plans, offerings "pro_annual" (current) and
 *    "pro_annual_trial", each a monthly and an annual package;
 *  - GET  /rcbilling/v1/subscribers/<id>/products?id=...: the products those packages name;
 *  - POST /v1/receipts: a purchase to confirm. No payment can be taken here, so it is refused (the
 *    store problem error) and the customer stays unpaid; Pro comes only from StubServer.grantPro.
 */
package com.elnevia.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Billing {

    private static final String SUBSCRIBERS = "/v1/subscribers/";
    private static final String PRODUCTS = "/rcbilling/v1/subscribers/";

    /** Product id, title, price in micros, currency, ISO 8601 period. */
    private static final Object[][] PRODUCTS_SOLD = {
        {"live-pro-monthly", "Pro monthly", 2_990_000L, "GBP", "P1M"},
        {"live-pro-annual", "Pro annual", 24_990_000L, "GBP", "P1Y"},
    };
    private static final String[] OFFERINGS = {"pro_annual", "pro_annual_trial"};

    private final Map<String, Instant> firstSeen = new HashMap<>();
    private final List<String> refusedPurchases = new ArrayList<>();

    static boolean handles(HttpExchange exchange) {
        String path = exchange.getRequestURI().getPath();
        return path.startsWith(SUBSCRIBERS) || path.equals("/v1/receipts") || path.startsWith(PRODUCTS)
                || path.equals("/v1/product_entitlement_mapping");
    }

    /** The product ids of the purchases the store was asked to confirm, oldest first. */
    synchronized List<String> refusedPurchases() {
        return new ArrayList<>(refusedPurchases);
    }

    void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
        JsonObject body = text.startsWith("{") ? JsonParser.parseString(text).getAsJsonObject() : new JsonObject();
        int status = 200;
        JsonElement reply;
        synchronized (this) {
            if (path.startsWith(PRODUCTS) && path.endsWith("/products")) {
                reply = products(exchange.getRequestURI().getRawQuery());
            } else if (path.equals("/v1/receipts")) {
                refusedPurchases.add(body.has("product_ids") ? body.get("product_ids").toString() : "");
                status = 400;
                reply = error(7101, "The store cannot take a payment here: the purchase is not confirmed");
            } else if (path.equals("/v1/product_entitlement_mapping")) {
                JsonObject o = new JsonObject();
                o.add("product_entitlement_mapping", new JsonObject());
                reply = o;
            } else if (method.equals("POST") && path.equals(SUBSCRIBERS + "identify")) {
                String id = body.has("new_app_user_id") ? body.get("new_app_user_id").getAsString() : "";
                status = firstSeen.containsKey(id) ? 200 : 201;
                reply = customer(id);
            } else {
                String[] parts = path.substring(SUBSCRIBERS.length()).split("/");
                String id = URLDecoder.decode(parts[0], StandardCharsets.UTF_8);
                String what = parts.length > 1 ? parts[1] : "";
                if (method.equals("GET") && what.isEmpty()) {
                    reply = customer(id);
                } else if (method.equals("GET") && what.equals("offerings")) {
                    reply = offerings();
                } else if (method.equals("POST") && what.equals("attributes")) {
                    reply = new JsonObject();
                } else {
                    status = 404;
                    reply = error(7226, "No endpoint " + method + " " + path);
                }
            }
        }
        byte[] bytes = new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static JsonObject error(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        return o;
    }

    /** A customer with no entitlement, subscription or other purchase. */
    private JsonObject customer(String id) {
        Instant now = Instant.now().truncatedTo(ChronoUnit.SECONDS);
        Instant seen = firstSeen.computeIfAbsent(id, k -> now);
        JsonObject subscriber = new JsonObject();
        subscriber.addProperty("original_app_user_id", id);
        subscriber.add("original_application_version", JsonNull.INSTANCE);
        subscriber.addProperty("first_seen", seen.toString());
        subscriber.add("original_purchase_date", JsonNull.INSTANCE);
        subscriber.add("management_url", JsonNull.INSTANCE);
        subscriber.add("entitlements", new JsonObject());
        subscriber.add("subscriptions", new JsonObject());
        subscriber.add("non_subscriptions", new JsonObject());
        JsonObject o = new JsonObject();
        o.addProperty("request_date", now.toString());
        o.addProperty("request_date_ms", now.toEpochMilli());
        o.add("subscriber", subscriber);
        return o;
    }

    private static JsonObject offerings() {
        JsonArray offerings = new JsonArray();
        for (String id : OFFERINGS) {
            JsonArray packages = new JsonArray();
            packages.add(pkg("$rc_monthly", (String) PRODUCTS_SOLD[0][0]));
            packages.add(pkg("$rc_annual", (String) PRODUCTS_SOLD[1][0]));
            JsonObject offering = new JsonObject();
            offering.addProperty("identifier", id);
            offering.addProperty("description", "Pro");
            offering.add("packages", packages);
            offerings.add(offering);
        }
        JsonObject o = new JsonObject();
        o.addProperty("current_offering_id", OFFERINGS[0]);
        o.add("offerings", offerings);
        return o;
    }

    private static JsonObject pkg(String id, String productId) {
        JsonObject p = new JsonObject();
        p.addProperty("identifier", id);
        p.addProperty("platform_product_identifier", productId);
        return p;
    }

    /** The products sold whose ids the query names (id=...&id=...). */
    private static JsonObject products(String query) {
        List<String> wanted = new ArrayList<>();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith("id=")) wanted.add(URLDecoder.decode(pair.substring(3), StandardCharsets.UTF_8));
        }
        JsonArray details = new JsonArray();
        for (Object[] p : PRODUCTS_SOLD) {
            if (!wanted.contains(p[0])) continue;
            JsonObject price = new JsonObject();
            price.addProperty("amount_micros", (Long) p[2]);
            price.addProperty("currency", (String) p[3]);
            JsonObject base = new JsonObject();
            base.add("price", price);
            base.addProperty("period_duration", (String) p[4]);
            base.addProperty("cycle_count", 0);
            JsonObject option = new JsonObject();
            option.add("base", base);
            JsonObject options = new JsonObject();
            options.add("base", option);
            JsonObject product = new JsonObject();
            product.addProperty("identifier", (String) p[0]);
            product.addProperty("product_type", "subscription");
            product.addProperty("title", (String) p[1]);
            product.addProperty("description", p[1] + ", billed " + ("P1M".equals(p[4]) ? "monthly" : "yearly"));
            product.addProperty("default_purchase_option_id", "base");
            product.add("purchase_options", options);
            details.add(product);
        }
        JsonObject o = new JsonObject();
        o.add("product_details", details);
        return o;
    }
}
