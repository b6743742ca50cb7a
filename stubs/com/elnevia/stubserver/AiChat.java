/*
 * Stand-in for the ElneVia AI chat server, which cannot be had here. The app reaches it through
 * its AI endpoint preferences (w3wAiTextChatEndpoint = StubServer.aiBaseUrl(),
 * w3wAiVoiceChatEndpoint = StubServer.aiVoiceBaseUrl()):
 *  - POST <text endpoint>chat (multipart: a JSON "form" part with user_input, "files" parts):
 *    a server-sent event stream of "message" chunks, then "custom_actions" with a get_elnevia_url
 *    action for each three-word address found in the question;
 *  - GET v1/languages: the languages voice chat takes (also on AiVoiceSocket);
 *  - <voice endpoint>v2/voice-chat: the voice WebSocket, in AiVoiceSocket.
 * The reply is worked out from the request: the three-word addresses in the question, the
 * attached files (name, type, size), or else the question's own words. Each auth token
 * (X-Auth-Token) has a quota of questions; once spent, the server answers HTTP 402
 * CreditLimitExceeded.
 */
package com.elnevia.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class AiChat {

    static final String PREFIX = "/ai/";
    private static final Pattern THREE_WORD_ADDRESS =
            Pattern.compile("(?:///)?(\\p{L}+\\.\\p{L}+\\.\\p{L}+)");

    private final Map<String, Integer> used = new HashMap<>();
    private volatile int quota = 20;

    void setQuota(int questions) {
        quota = questions;
    }

    /** Counts one question against the token's quota; false when the quota is already spent. */
    synchronized boolean spend(String token) {
        int n = used.getOrDefault(String.valueOf(token), 0);
        if (n >= quota) return false;
        used.put(String.valueOf(token), n + 1);
        return true;
    }

    static boolean handles(HttpExchange exchange) {
        return exchange.getRequestURI().getPath().startsWith(PREFIX);
    }

    void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(PREFIX.length());
        String method = exchange.getRequestMethod();
        if (method.equals("GET") && path.equals("v1/languages")) {
            json(exchange, 200, JsonParser.parseString(
                    "{\"languages\":[{\"code\":\"en\",\"name\":\"English\"}]}").getAsJsonObject());
        } else if (method.equals("POST") && path.equals("chat")) {
            chat(exchange);
        } else {
            JsonObject body = new JsonObject();
            body.addProperty("message", "No endpoint " + method + " " + path);
            json(exchange, 404, body);
        }
    }

    private void chat(HttpExchange exchange) throws IOException {
        byte[] raw = exchange.getRequestBody().readAllBytes();
        if (!spend(exchange.getRequestHeaders().getFirst("X-Auth-Token"))) {
            json(exchange, 402, quotaError());
            return;
        }
        String question = "";
        List<String> files = new ArrayList<>();
        for (Part part : Part.parse(raw, exchange.getRequestHeaders().getFirst("Content-Type"))) {
            if (part.name.equals("form")) {
                JsonObject form = JsonParser.parseString(part.text()).getAsJsonObject();
                question = form.has("user_input") ? form.get("user_input").getAsString() : "";
            } else if (part.name.equals("files")) {
                files.add(part.filename + " (" + part.type + ", " + part.body.length + " bytes)");
            }
        }
        List<String> addresses = addresses(question);
        exchange.getResponseHeaders().set("Content-Type", "text/event-stream");
        exchange.sendResponseHeaders(200, 0);
        try (OutputStream out = exchange.getResponseBody()) {
            // A word at a time, paced as a model would produce them.
            for (String chunk : answer(question, addresses, files).split("(?<= )")) {
                event(out, "message", chunk);
                pause(120);
            }
            JsonArray actions = new JsonArray();
            for (String words : addresses) {
                JsonObject action = new JsonObject();
                action.addProperty("function_name", "get_elnevia_url");
                JsonObject result = new JsonObject();
                result.addProperty("link", "https://w3w.co/" + words);
                action.add("result", result);
                actions.add(action);
            }
            if (actions.size() > 0) event(out, "custom_actions", actions.toString());
        }
    }

    private static void pause(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    static List<String> addresses(String text) {
        List<String> found = new ArrayList<>();
        Matcher m = THREE_WORD_ADDRESS.matcher(text);
        while (m.find()) found.add(m.group(1).toLowerCase());
        return found;
    }

    /** The reply to a question: about its three-word addresses and files, or else its words. */
    static String answer(String question, List<String> addresses, List<String> files) {
        StringBuilder s = new StringBuilder();
        if (!addresses.isEmpty()) {
            s.append(addresses.size() == 1 ? "I found one three word address: " : "I found " + addresses.size() + " three word addresses: ");
            for (int i = 0; i < addresses.size(); i++) {
                s.append(i == 0 ? "" : ", ").append(":w3w[").append(addresses.get(i)).append("]");
            }
            s.append(". Open ").append(addresses.size() == 1 ? "it" : "them").append(" on the map to see the square.");
        }
        if (!files.isEmpty()) {
            s.append(s.length() == 0 ? "" : " ").append("You attached ").append(String.join(", ", files)).append(".");
        }
        if (s.length() == 0) {
            String[] words = question.trim().isEmpty() ? new String[0] : question.trim().split("\\s+");
            s.append("You asked \"").append(question.trim()).append("\" (").append(words.length)
                    .append(words.length == 1 ? " word" : " words").append("), with no three word address in it.");
        }
        return s.toString();
    }

    static JsonObject quotaError() {
        JsonObject error = new JsonObject();
        error.addProperty("code", "CreditLimitExceeded");
        error.addProperty("message", "AI quota spent");
        JsonObject body = new JsonObject();
        body.add("error", error);
        return body;
    }

    private static void event(OutputStream out, String type, String data) throws IOException {
        StringBuilder s = new StringBuilder("event: ").append(type).append('\n');
        for (String line : data.split("\n", -1)) s.append("data: ").append(line).append('\n');
        out.write(s.append('\n').toString().getBytes(StandardCharsets.UTF_8));
        out.flush();
    }

    private static void json(HttpExchange exchange, int status, JsonObject body) throws IOException {
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** One part of a multipart/form-data body. */
    private static final class Part {
        String name = "", filename = "", type = "";
        byte[] body;

        String text() {
            return new String(body, StandardCharsets.UTF_8);
        }

        static List<Part> parse(byte[] raw, String contentType) {
            List<Part> parts = new ArrayList<>();
            int b = contentType == null ? -1 : contentType.indexOf("boundary=");
            if (b < 0) return parts;
            String boundary = "--" + contentType.substring(b + 9).replace("\"", "").trim();
            String all = new String(raw, StandardCharsets.ISO_8859_1);
            for (String section : all.split(Pattern.quote(boundary))) {
                int headerEnd = section.indexOf("\r\n\r\n");
                if (headerEnd < 0) continue;
                Part part = new Part();
                for (String header : section.substring(0, headerEnd).split("\r\n")) {
                    String lower = header.toLowerCase();
                    if (lower.startsWith("content-disposition:")) {
                        part.name = attribute(header, "name");
                        part.filename = attribute(header, "filename");
                    } else if (lower.startsWith("content-type:")) {
                        part.type = header.substring(13).trim();
                    }
                }
                String content = section.substring(headerEnd + 4);
                if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
                part.body = content.getBytes(StandardCharsets.ISO_8859_1);
                parts.add(part);
            }
            return parts;
        }

        private static String attribute(String header, String key) {
            Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(header);
            return m.find() ? m.group(1) : "";
        }
    }
}
