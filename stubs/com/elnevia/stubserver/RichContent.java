/*
 * Stand-in for the ElneVia content server that holds the rich-content slide decks, which cannot be
 * had here. A "w3w://rich-content/<Base64 URL>" deep link names a deck's URL; the app fetches it
 * (DeepLinksDelegateImpl) and RichContentViewModel reads it:
 *  - GET /rich-content/<id>: the deck in its HAL form, "_links.self" (href, title) and
 *    "_embedded.content", one entry per slide: headline, body, duration (seconds, 0 for a slide
 *    that stays), "_links" with "w3w:background-image" and, when the slide has one,
 *    "w3w:call-to-action" (title, profile, href: the deep link the button opens).
 * Decks are held in memory; the editors' side of the server is StubServer.publishRichContent.
 */
package com.elnevia.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class RichContent {

    static final String PREFIX = "/rich-content/";

    /** One slide of a deck as an editor publishes it; the action fields may be null. */
    public static final class Slide {
        final String headline, body, backgroundHref, actionTitle, actionDeepLink;
        final long durationSeconds;

        public Slide(String headline, String body, long durationSeconds, String backgroundHref,
                     String actionTitle, String actionDeepLink) {
            this.headline = headline;
            this.body = body;
            this.durationSeconds = durationSeconds;
            this.backgroundHref = backgroundHref;
            this.actionTitle = actionTitle;
            this.actionDeepLink = actionDeepLink;
        }
    }

    private final Map<String, JsonObject> decks = new LinkedHashMap<>();
    private int lastId;

    /** Stores the deck and returns its URL. */
    synchronized String publish(String baseUrl, String title, List<Slide> slides) {
        String href = baseUrl + PREFIX.substring(1) + (++lastId);
        JsonArray content = new JsonArray();
        for (Slide slide : slides) {
            JsonObject links = new JsonObject();
            JsonObject background = new JsonObject();
            background.addProperty("href", slide.backgroundHref);
            links.add("w3w:background-image", background);
            if (slide.actionDeepLink != null) {
                JsonObject action = new JsonObject();
                action.addProperty("title", slide.actionTitle);
                action.addProperty("profile", "deeplink");
                action.addProperty("href", slide.actionDeepLink);
                JsonArray actions = new JsonArray();
                actions.add(action);
                links.add("w3w:call-to-action", actions);
            }
            JsonObject item = new JsonObject();
            item.add("_links", links);
            item.addProperty("headline", slide.headline);
            item.addProperty("body", slide.body);
            item.addProperty("duration", slide.durationSeconds);
            content.add(item);
        }
        JsonObject self = new JsonObject();
        self.addProperty("href", href);
        self.addProperty("title", title);
        JsonObject links = new JsonObject();
        links.add("self", self);
        JsonObject embedded = new JsonObject();
        embedded.add("content", content);
        JsonObject deck = new JsonObject();
        deck.add("_links", links);
        deck.add("_embedded", embedded);
        decks.put(String.valueOf(lastId), deck);
        return href;
    }

    static boolean handles(HttpExchange exchange) {
        return exchange.getRequestURI().getPath().startsWith(PREFIX);
    }

    void handle(HttpExchange exchange) throws IOException {
        String id = exchange.getRequestURI().getPath().substring(PREFIX.length());
        JsonObject deck;
        synchronized (this) {
            deck = exchange.getRequestMethod().equals("GET") ? decks.get(id) : null;
        }
        int status = 200;
        if (deck == null) {
            status = 404;
            deck = new JsonObject();
            deck.addProperty("message", "No rich content " + id);
        }
        byte[] bytes = new Gson().toJson(deck).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/hal+json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
