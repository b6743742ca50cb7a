/*
 * Stand-in for the ElneVia servers the app talks to, which cannot be had here:
 *  - the accounts API (Retrofit W3WApi through APIInterceptor: https://<w3wApiHost>/accounts/v1/...;
 *    Ktor HttpClientBuilder / RemoteProAccountNetworkDataSource: same base, Bearer token):
 *    app-config, iplookup, authenticate, register, user-info, update-user, reset-password,
 *    update-existing-password, delete-user, search-history, saved locations and lists, sharing,
 *    copies, access requests, blocked users, registration token, Pro subscriptions, platforms,
 *    messaging OTP and device links;
 *  - the auth server (BasicAuthInterceptor: https://<w3wAuthEndpoint>/v1/token);
 *  - the notifications server (NotificationsInterceptor: https://<w3wNotificationsEndpoint>/v1/notifications);
 *  - the AI chat server (AiChat: aiBaseUrl() for the AI text chat endpoint preference; AiVoiceSocket:
 *    aiVoiceBaseUrl() for the AI voice chat endpoint preference);
 *  - the first generation's ("OneWord") API (OneWord: https://<w3wApiHost>/oneword/...);
 *  - the ads config host (AdsModule's HttpAdsConfigFetcher, https://<w3wApiHost>/am-config/config-android.json
 *    when the API host is an address): the document a test publishes with publishAdsConfig, else 404.
 * One program on a loopback address, state in memory. The app reaches it only through its host
 * preferences; the host to store there is host(). Pro stays unpaid unless a test calls grantPro().
 */
package com.elnevia.stubserver;

import com.elnevia.javasdk.Coordinates;
import com.elnevia.javasdk.Language;
import com.elnevia.javasdk.Optional;
import com.elnevia.javasdk.implementation.JavaEngine;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Pattern;

public final class StubServer {

    private static final Pattern EMAIL = Pattern.compile("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$");
    private static final int MIN_PASSWORD = 8;
    private static final int QUOTA = 1000;
    private static final int FREE_QUOTA = 10;
    private static final long OTP_LIFETIME_MS = 10 * 60 * 1000L;
    private static final long DEVICE_CODE_LIFETIME_MS = 15 * 60 * 1000L;
    private static final int MAX_OTP_REQUESTS = 5;
    private static final int MAX_DEVICES = 5;

    private final HttpServer server;
    private final ExecutorService executor;
    private final String host;
    private final SecureRandom random = new SecureRandom();
    private final AtomicLong ids = new AtomicLong(1000);

    // ---- state ----
    private final Map<String, Account> accountsByEmail = new LinkedHashMap<>();
    private final Map<String, String> tokens = new HashMap<>();          // auth token -> email
    private final Map<String, String> accessTokens = new HashMap<>();    // notifications access token -> email
    private final Map<Long, Place> places = new LinkedHashMap<>();
    private final Map<Long, PlaceList> lists = new LinkedHashMap<>();
    private final Map<Long, Share> shares = new LinkedHashMap<>();       // shared list id -> share
    private final Map<Long, Snapshot> sentCopies = new LinkedHashMap<>();
    private final Map<Long, Note> notifications = new LinkedHashMap<>();
    private final List<String> passwordResets = new ArrayList<>();
    private final Map<String, Otp> otps = new HashMap<>();               // phone|platform -> otp
    private final Map<String, Device> devicesByCode = new LinkedHashMap<>();
    private String ipCountryIso = "GB";
    private String ipCountryName = "United Kingdom";
    private String ipGeoNameId = "2635167";
    private final AiChat ai = new AiChat();
    private final RichContent richContent = new RichContent();
    private final OneWord oneWord = new OneWord();
    private final Billing billing = new Billing();
    private AiVoiceSocket voice;
    private volatile String adsConfig;

    private StubServer(HttpServer server, ExecutorService executor, String host) {
        this.server = server;
        this.executor = executor;
        this.host = host;
    }

    // ------------------------------------------------------------------ start / stop

    /**
     * Starts on a random loopback address (127.x.y.z) at port 443, so the host preferences can hold
     * a plain host name as the app's interceptors require. Without the right to bind port 443 it
     * falls back to 127.0.0.1 and a free port (host() then holds "127.0.0.1:port", which only the
     * Ktor clients accept).
     */
    public static StubServer start() throws IOException {
        SecureRandom random = new SecureRandom();
        IOException last = null;
        List<String> known = StubTls.certifiedAddresses();
        java.util.Collections.shuffle(known, random);
        for (int attempt = 0; attempt < 20; attempt++) {
            // Addresses certified by an earlier start come first (no new key to make), then new ones.
            String ip = attempt < known.size() && attempt < 5 ? known.get(attempt)
                    : "127." + (1 + random.nextInt(254)) + "." + random.nextInt(256) + "." + (1 + random.nextInt(254));
            try {
                return start(ip, 443);
            } catch (BindException e) {
                last = e;
                if (String.valueOf(e.getMessage()).contains("ermission")) {
                    break;
                }
            } catch (SocketException e) {
                last = e;
                break;
            }
        }
        try {
            return start("127.0.0.1", 0);
        } catch (IOException e) {
            if (last != null) e.addSuppressed(last);
            throw e;
        }
    }

    public static StubServer start(String ip, int port) throws IOException {
        HttpsServer https = HttpsServer.create(new InetSocketAddress(InetAddress.getByName(ip), port), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(StubTls.contextFor(ip)));
        ExecutorService executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stubserver");
            t.setDaemon(true);
            return t;
        });
        https.setExecutor(executor);
        int bound = https.getAddress().getPort();
        StubServer stub = new StubServer(https, executor, bound == 443 ? ip : ip + ":" + bound);
        https.createContext("/", stub::handle);
        https.start();
        return stub;
    }

    public void stop() {
        synchronized (this) {
            if (voice != null) voice.stop();
        }
        server.stop(0);
        executor.shutdownNow();
    }

    /** The value for the API, auth and notifications host preferences (and the adb_api_host extra). */
    public String host() {
        return host;
    }

    public String baseUrl() {
        return "https://" + host + "/";
    }

    /** The trust store holding the stand-in's certificate authority (PKCS12, password "changeit"). */
    /** The value for the AI text chat endpoint preference. */
    public String aiBaseUrl() {
        return baseUrl() + AiChat.PREFIX.substring(1);
    }

    /** The value for the AI voice chat endpoint preference (its WebSocket has a port of its own). */
    public synchronized String aiVoiceBaseUrl() throws IOException {
        if (voice == null) voice = AiVoiceSocket.start(host.split(":")[0], ai);
        return voice.baseUrl();
    }

    public static String trustStorePath() {
        return StubTls.trustStore().getPath();
    }

    public static String trustStorePassword() {
        return StubTls.PASSWORD;
    }

    /** Points this JVM's default trust store at the stand-in's (call before the first TLS use). */
    public static void trustInThisJvm() {
        System.setProperty("javax.net.ssl.trustStore", trustStorePath());
        System.setProperty("javax.net.ssl.trustStorePassword", trustStorePassword());
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
    }

    // ------------------------------------------------------------------ test controls

    /** Gives the account a current Pro subscription, as a store purchase would. */
    public synchronized void grantPro(String email, int planId, String interval) {
        Account account = accountsByEmail.get(email.toLowerCase(Locale.ROOT));
        if (account == null) throw new IllegalArgumentException("no account " + email);
        account.subscriptionId = ids.incrementAndGet();
        account.planId = planId;
        account.interval = interval;
        account.subscriptionStart = System.currentTimeMillis() / 1000;
        account.subscriptionEnd = account.subscriptionStart + ("year".equals(interval) ? 365L : 30L) * 86400;
        account.touch();
    }

    /** The products of the purchases the billing stand-in was asked to confirm (and refused), oldest first. */
    public List<String> refusedPurchases() {
        return billing.refusedPurchases();
    }

    /** The one-time code last sent to this phone number (the SMS/messaging delivery itself is out of reach). */
    public synchronized String lastOtp(String phoneNumber, String platform) {
        Otp otp = otps.get(phoneNumber + "|" + platform);
        return otp == null ? null : otp.code;
    }

    /** The emails a password reset was asked for, oldest first. */
    public synchronized List<String> passwordResets() {
        return new ArrayList<>(passwordResets);
    }

    /** How many AI chat questions each auth token may ask before the server answers 402. */
    public void setAiQuota(int questions) {
        ai.setQuota(questions);
    }

    /** Publishes a rich-content slide deck, as the content editors do; returns its URL. */
    /** Confirms a first-generation (OneWord) account's email address; false when there is no such account. */
    public boolean verifyOneWordAccount(String email) {
        synchronized (oneWord) {
            return oneWord.verify(email);
        }
    }

    /** Gives a first-generation account the OneWord {@code word} at a place for some years (purchases are refused). */
    public void grantOneWord(String email, String word, double lat, double lng, int years) {
        synchronized (oneWord) {
            oneWord.grant(email, word, lat, lng, years);
        }
    }

    public String publishRichContent(String title, List<RichContent.Slide> slides) {
        return richContent.publish(baseUrl(), title, slides);
    }

    /** Publishes the ads config document (JSON) that the ads config host serves from now on. */
    public void publishAdsConfig(String document) {
        adsConfig = document;
    }

    /** The country the iplookup call reports for every caller. */
    public synchronized void setIpCountry(String isoCode2, String name, String geoNameId) {
        ipCountryIso = isoCode2;
        ipCountryName = name;
        ipGeoNameId = geoNameId;
    }

    public static void main(String[] args) throws Exception {
        StubServer stub = args.length > 0
                ? start(args[0], args.length > 1 ? Integer.parseInt(args[1]) : 443)
                : start();
        System.out.println("ElneVia stand-in server on https://" + stub.host() + "/");
        System.out.println("host preference / adb_api_host: " + stub.host());
        System.out.println("trust store: -Djavax.net.ssl.trustStore=" + trustStorePath()
                + " -Djavax.net.ssl.trustStorePassword=" + trustStorePassword()
                + " -Djavax.net.ssl.trustStoreType=PKCS12");
        Runtime.getRuntime().addShutdownHook(new Thread(stub::stop));
        Thread.currentThread().join();
    }

    // ------------------------------------------------------------------ model

    private final class Account {
        long id = ids.incrementAndGet();
        String email, password, firstname, lastname, country, language, oauthProvider = "";
        int newsletter;
        long lastUpdated = System.currentTimeMillis();
        boolean eligibleForProTrial = true;
        long subscriptionId, subscriptionStart, subscriptionEnd;
        int planId;
        String interval;
        final List<JsonObject> history = new ArrayList<>();
        final Set<Long> blocked = new LinkedHashSet<>();
        final Set<String> registrationTokens = new LinkedHashSet<>();
        final List<Messaging> messaging = new ArrayList<>();
        String platformsLanguage;

        void touch() {
            lastUpdated = Math.max(lastUpdated + 1, System.currentTimeMillis());
        }

        boolean isPro() {
            return subscriptionId != 0 && subscriptionEnd * 1000 > System.currentTimeMillis();
        }

        String fullName() {
            return (nz(firstname) + " " + nz(lastname)).trim();
        }
    }

    private static final class Place {
        long id, createdAt, updatedAt;
        String owner, words, label, countryCode, languageCode, nearestLocation;
        double lat, lng;
        int locationType;
    }

    private static final class PlaceList {
        long id, createdAt, updatedAt;
        String owner, label, colour;
        int listTypeId = 2;   // lists users make or copy are OTHER (2); FAVOURITE (1) is the default list
        final Set<Long> placeIds = new LinkedHashSet<>();
        final Set<String> followers = new LinkedHashSet<>();   // emails that saved the shared list
    }

    private static final class Share {
        long id, listId;
        String shareType;
        final Map<Long, Collaborator> collaborators = new LinkedHashMap<>();
        final Map<Long, Collaborator> requests = new LinkedHashMap<>();
    }

    private static final class Collaborator {
        long id;
        String email, permission;
        boolean accepted;
    }

    private static final class Snapshot {
        long id;
        String from, label, colour;
        final List<Place> places = new ArrayList<>();
    }

    private static final class Note {
        long id;
        String email, type;
        Long placeId, listId;
    }

    private static final class Otp {
        String code, email;
        long expires;
        int requests;
    }

    private static final class Messaging {
        String phone, platform;
        long createdAt;
    }

    private static final class Device {
        String deviceCode, userCode, platform, deviceName, email, token;
        long created;
    }

    // ------------------------------------------------------------------ HTTP plumbing

    private static final class Reply extends RuntimeException {
        final int status;
        final JsonObject body;

        Reply(int status, JsonObject body) {
            super(null, null, false, false);
            this.status = status;
            this.body = body;
        }
    }

    private static Reply error(int status, int code, String message) {
        JsonObject body = new JsonObject();
        body.addProperty("message", message);
        body.addProperty("message_code", code);
        return new Reply(status, body);
    }

    private static JsonObject message(String text) {
        JsonObject body = new JsonObject();
        body.addProperty("message", text);
        return body;
    }

    private final class Call {
        final HttpExchange exchange;
        final String method;
        final String path;
        final Map<String, String> query;
        final JsonObject body;

        Call(HttpExchange exchange, String path) throws IOException {
            this.exchange = exchange;
            this.method = exchange.getRequestMethod();
            this.path = path;
            this.query = parseForm(exchange.getRequestURI().getRawQuery());
            byte[] raw = exchange.getRequestBody().readAllBytes();
            String text = new String(raw, StandardCharsets.UTF_8).trim();
            String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            JsonObject parsed = new JsonObject();
            if (type.contains("x-www-form-urlencoded")) {
                parseForm(text).forEach(parsed::addProperty);
            } else if (text.startsWith("{")) {
                parsed = JsonParser.parseString(text).getAsJsonObject();
            }
            this.body = parsed;
        }

        String q(String name) {
            return query.get(name);
        }

        String b(String name) {
            JsonElement e = body.get(name);
            return e == null || e.isJsonNull() ? null : e.getAsString();
        }

        long longParam(String name) {
            String v = q(name) != null ? q(name) : b(name);
            if (v == null || v.isEmpty()) throw error(400, 929, "Missing " + name);
            try {
                return (long) Double.parseDouble(v);
            } catch (NumberFormatException e) {
                throw error(400, 929, "Invalid " + name);
            }
        }

        int intParam(String name, int fallback) {
            String v = q(name);
            return v == null || v.isEmpty() ? fallback : Integer.parseInt(v);
        }

        /** The signed-in account: auth_token query parameter (Retrofit) or Bearer header (Ktor). */
        Account user() {
            String token = q("auth_token");
            String auth = exchange.getRequestHeaders().getFirst("Authorization");
            if ((token == null || token.isEmpty()) && auth != null && auth.startsWith("Bearer ")) {
                token = auth.substring(7).trim();
            }
            if (token == null || token.isEmpty()) throw error(403, 605, "Missing auth token");
            String email = tokens.get(token);
            Account account = email == null ? null : accountsByEmail.get(email);
            if (account == null) throw error(403, 702, "Invalid auth token");
            return account;
        }
    }

    static Map<String, String> parseForm(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return map;
    }

    /** The endpoint without the "accounts/v1" and "v1" prefixes the interceptors put in front. */
    static String endpoint(String rawPath) {
        List<String> segments = new ArrayList<>();
        for (String s : rawPath.split("/")) {
            if (!s.isEmpty()) segments.add(s);
        }
        boolean stripped = true;
        while (stripped && !segments.isEmpty()) {
            stripped = false;
            if (segments.size() >= 2 && segments.get(0).equals("accounts") && segments.get(1).equals("v1")) {
                segments.subList(0, 2).clear();
                stripped = true;
            } else if (segments.get(0).equals("v1") || segments.get(0).equals("v3")) {
                segments.remove(0);
                stripped = true;
            }
        }
        return String.join("/", segments);
    }

    private void handle(HttpExchange exchange) throws IOException {
        if (LanguagePacks.handles(exchange)) { LanguagePacks.handle(exchange); return; }
        if (AiChat.handles(exchange)) { ai.handle(exchange); return; }
        if (RichContent.handles(exchange)) { richContent.handle(exchange); return; }
        if (OneWord.handles(exchange)) { oneWord.handle(exchange); return; }
        if (Billing.handles(exchange)) { billing.handle(exchange); return; }
        if (exchange.getRequestURI().getPath().equals("/am-config/config-android.json")) { serveAdsConfig(exchange); return; }
        int status;
        JsonElement reply;
        try {
            Call call = new Call(exchange, endpoint(exchange.getRequestURI().getPath()));
            synchronized (this) {
                reply = route(call);
            }
            status = 200;
        } catch (Reply r) {
            status = r.status;
            reply = r.body;
        } catch (RuntimeException e) {
            status = 500;
            reply = message("Stand-in failure: " + e);
        }
        byte[] bytes = new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private void serveAdsConfig(HttpExchange exchange) throws IOException {
        String document = adsConfig;
        boolean found = document != null && exchange.getRequestMethod().equals("GET");
        byte[] bytes = (found ? document : new Gson().toJson(message("No ads config published")))
                .getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(found ? 200 : 404, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JsonElement route(Call c) {
        String key = c.method + " " + c.path;
        switch (key) {
            case "GET app-config": return appConfig(c);
            case "GET iplookup": return ipLookup(c);
            case "POST authenticate": return authenticate(c);
            case "GET oauth":
            case "GET oauth-code": return oauth(c);
            case "POST register": return register(c);
            case "GET user-info":
            case "GET user/info": return userInfo(c.user());
            case "POST update-user": return updateUser(c);
            case "POST reset-password": return resetPassword(c);
            case "POST update-existing-password": return updatePassword(c);
            case "DELETE delete-user": return deleteUser(c);
            case "POST search-history": return saveHistory(c);
            case "GET search-history": return getHistory(c);
            case "DELETE search-history": c.user().history.clear(); return message("Search history deleted");
            case "POST saved-locations": return savePlace(c);
            case "DELETE saved-locations": return deletePlace(c);
            case "GET shared-saved-locations-and-lists": return getPlaces(c);
            case "GET shared-saved-location-lists": return getLists(c);
            case "POST saved-location-lists": return saveList(c);
            case "DELETE saved-location-lists": return deleteList(c);
            case "POST saved-location-list-locations": return addToList(c);
            case "DELETE saved-location-list-locations": return removeFromList(c);
            case "GET max-saved-locations": return maxPlaces(c);
            case "POST saved-location-shared-list": return createShare(c);
            case "GET saved-location-shared-list": return getShare(c);
            case "POST saved-location-shared-list-collaborators": return addCollaborator(c);
            case "DELETE saved-location-shared-list-collaborators": return deleteCollaborator(c);
            case "GET saved-location-shared-list-pending": return pendingInvites(c);
            case "DELETE saved-location-shared-list-pending": return declineInvite(c);
            case "GET saved-location-shared-list-recipient": return sharedListLocations(c);
            case "POST saved-location-shared-list-recipient": return saveSharedList(c);
            case "DELETE saved-location-shared-list-recipient": return unfollowSharedList(c);
            case "POST request-saved-location-shared-list": return requestAccess(c);
            case "GET saved-location-shared-list-request": return pendingRequests(c);
            case "POST saved-location-shared-list-request": return answerRequest(c);
            case "POST saved-location-send-a-copy": return sendCopy(c);
            case "POST saved-location-receive-a-copy": return receiveCopy(c);
            case "POST saved-location-copy-shared-list": return copySharedList(c);
            case "GET blocked-user": return blockedUsers(c);
            case "POST blocked-user": return blockUser(c);
            case "DELETE blocked-user": return unblockUser(c);
            case "POST registration-token": return registrationToken(c);
            case "POST token": return accessToken(c);
            case "GET notifications": return getNotifications(c);
            case "DELETE notifications": return deleteNotifications(c);
            case "GET pro/subscriptions":
            case "GET subscriptions": return subscriptions(c);
            case "POST pro/subscription":
            case "POST subscriptions": return createSubscription(c);
            case "GET pro/available-platforms": return availablePlatforms(c);
            case "GET pro/connected-platforms":
            case "GET connected-platforms": return connectedPlatforms(c);
            case "POST pro/platforms/messaging/request-otp":
            case "POST otp/messaging": return requestOtp(c);
            case "POST pro/platforms/messaging/connect":
            case "POST phone/verify-otp": return verifyOtp(c);
            case "POST pro/platforms/messaging/disconnect": return disconnectMessaging(c);
            case "POST pro/devices/authorize": return authorizeDevice(c);
            case "POST pro/devices/connect": return connectDevice(c);
            case "POST pro/devices/status": return deviceStatus(c);
            case "POST pro/devices/disconnect": return disconnectDevice(c);
            default: throw error(404, 404, "No endpoint " + key);
        }
    }

    // ------------------------------------------------------------------ start-up

    private JsonElement appConfig(Call c) {
        JsonObject maps = new JsonObject();
        maps.addProperty("Google", true);
        maps.addProperty("Mapbox", true);
        JsonObject o = new JsonObject();
        o.addProperty("applied_version", nz(c.q("version")));
        o.addProperty("default_map", "Google");
        o.add("available_maps", maps);
        o.addProperty("voice_cerence", false);
        o.addProperty("default_change_date", 0L);
        o.addProperty("validation_status", "valid");
        o.addProperty("minimum_w3w_data_version", nz(c.q("w3w_data_version")));
        o.addProperty("minimum_w3w_data_location", "");
        return o;
    }

    private JsonElement ipLookup(Call c) {
        JsonObject o = new JsonObject();
        o.addProperty("name", ipCountryName);
        o.addProperty("isoCode2", ipCountryIso);
        o.addProperty("geoNameId", ipGeoNameId);
        o.addProperty("ipv4", c.exchange.getRemoteAddress().getAddress().getHostAddress());
        return o;
    }

    // ------------------------------------------------------------------ accounts

    private String newToken() {
        byte[] bytes = new byte[24];
        random.nextBytes(bytes);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }

    private String issueToken(Account account) {
        String token = newToken();
        tokens.put(token, account.email);
        return token;
    }

    private JsonElement authenticate(Call c) {
        String email = nz(c.b("email")).trim().toLowerCase(Locale.ROOT);
        Account account = accountsByEmail.get(email);
        if (account == null || account.password == null || !account.password.equals(c.b("password"))) {
            throw error(403, 701, "Invalid email or password");
        }
        JsonObject o = message("Authenticated");
        o.addProperty("auth_token", issueToken(account));
        return o;
    }

    /**
     * Social sign-in: the stand-in cannot ask the provider, so it knows only accounts registered
     * with that provider, keyed by the email the provider token names ("<email>" or "<email>:..").
     * An unknown one comes back without auth token, as the app's sign-up path expects.
     */
    private JsonElement oauth(Call c) {
        String provider = nz(c.q("oauth_provider"));
        String token = c.q("token") != null ? c.q("token") : nz(c.q("code"));
        String email = token.split(":")[0].toLowerCase(Locale.ROOT);
        Account account = accountsByEmail.get(email);
        if (account != null && provider.equals(account.oauthProvider)) {
            JsonObject o = message("Authenticated");
            o.addProperty("auth_token", issueToken(account));
            return o;
        }
        if (account != null) throw error(409, 750, "An account with this email already exists");
        JsonObject o = message("No account for this " + provider + " user");
        o.addProperty("access_token", token);
        o.addProperty("email", email);
        return o;
    }

    private JsonElement register(Call c) {
        String email = nz(c.b("email")).trim().toLowerCase(Locale.ROOT);
        String provider = c.b("oauth_provider");
        if (!EMAIL.matcher(email).matches()) throw error(400, 705, "Invalid email");
        if (accountsByEmail.containsKey(email)) throw error(409, 703, "Email already registered");
        if (provider == null || provider.isEmpty()) {
            String password = nz(c.b("password"));
            if (password.length() < MIN_PASSWORD) throw error(400, 707, "Password too short");
            if (!password.equals(c.b("password_confirmation"))) throw error(400, 704, "Passwords do not match");
        }
        if (nz(c.b("firstname")).trim().isEmpty()) throw error(400, 709, "First name missing");
        if (nz(c.b("lastname")).trim().isEmpty()) throw error(400, 710, "Last name missing");
        if (nz(c.b("country")).trim().isEmpty()) throw error(400, 711, "Country missing");
        Account account = new Account();
        account.email = email;
        account.password = provider == null || provider.isEmpty() ? c.b("password") : null;
        account.oauthProvider = provider == null ? "" : provider;
        account.firstname = c.b("firstname").trim();
        account.lastname = c.b("lastname").trim();
        account.country = c.b("country");
        account.language = c.b("language");
        account.newsletter = c.b("newsletter") == null ? 0 : (int) Double.parseDouble(c.b("newsletter"));
        accountsByEmail.put(email, account);
        // Every account has its Favourites list (FAVOURITE, 1): the default list that saves go to.
        PlaceList favourites = new PlaceList();
        favourites.id = ids.incrementAndGet();
        favourites.owner = email;
        favourites.label = "Favourites";
        favourites.listTypeId = 1;
        favourites.createdAt = favourites.updatedAt = System.currentTimeMillis() / 1000;
        lists.put(favourites.id, favourites);
        return message("User registered");
    }

    private JsonElement userInfo(Account a) {
        JsonObject o = new JsonObject();
        o.addProperty("user_id", a.id);
        o.addProperty("email", a.email);
        o.addProperty("firstname", a.firstname);
        o.addProperty("lastname", a.lastname);
        o.addProperty("country", a.country);
        o.addProperty("country_iso", a.country);
        o.addProperty("oauth_provider", a.oauthProvider);
        o.addProperty("last_updated_timestamp", a.lastUpdated);
        o.addProperty("eligible_for_pro_trial", a.eligibleForProTrial && !a.isPro());
        return o;
    }

    private JsonElement updateUser(Call c) {
        Account a = c.user();
        String first = c.b("new-firstname"), last = c.b("new-lastname"), country = c.b("new-country");
        if (first != null && first.trim().isEmpty()) throw error(400, 709, "First name missing");
        if (last != null && last.trim().isEmpty()) throw error(400, 710, "Last name missing");
        if (country != null && country.trim().isEmpty()) throw error(400, 711, "Country missing");
        if (first != null) a.firstname = first.trim();
        if (last != null) a.lastname = last.trim();
        if (country != null) a.country = country;
        a.touch();
        return message("User updated");
    }

    private JsonElement resetPassword(Call c) {
        String email = nz(c.b("email")).trim().toLowerCase(Locale.ROOT);
        if (!EMAIL.matcher(email).matches()) throw error(400, 705, "Invalid email");
        if (!accountsByEmail.containsKey(email)) throw error(404, 712, "Email not registered");
        // Nothing is mailed here. The address is only recorded for passwordResets(), even though
        // the reply says a reset email was sent.
        passwordResets.add(email);
        return message("Password reset email sent");
    }

    private JsonElement updatePassword(Call c) {
        Account a = c.user();
        if (a.password == null || !a.password.equals(c.b("existing_password"))) {
            throw error(403, 701, "Invalid email or password");
        }
        String password = nz(c.b("new_password"));
        if (password.length() < MIN_PASSWORD) throw error(400, 707, "Password too short");
        if (!password.equals(c.b("new_password_confirmation"))) throw error(400, 704, "Passwords do not match");
        a.password = password;
        a.touch();
        return message("Password updated");
    }

    private JsonElement deleteUser(Call c) {
        Account a = c.user();
        accountsByEmail.remove(a.email);
        tokens.values().removeIf(a.email::equals);
        accessTokens.values().removeIf(a.email::equals);
        places.values().removeIf(p -> p.owner.equals(a.email));
        for (Iterator<PlaceList> it = lists.values().iterator(); it.hasNext(); ) {
            PlaceList l = it.next();
            l.followers.remove(a.email);
            if (l.owner.equals(a.email)) {
                shares.values().removeIf(s -> s.listId == l.id);
                it.remove();
            }
        }
        notifications.values().removeIf(n -> n.email.equals(a.email));
        devicesByCode.values().removeIf(d -> a.email.equals(d.email));
        return message("User deleted");
    }

    // ------------------------------------------------------------------ search history

    private JsonElement saveHistory(Call c) {
        Account a = c.user();
        String result = c.b("result");
        if (result == null || result.isEmpty()) throw error(400, 400, "Missing result");
        a.history.removeIf(h -> result.equals(h.get("result").getAsString()));
        JsonObject item = new JsonObject();
        item.addProperty("search", c.b("search"));
        item.addProperty("result", result);
        item.addProperty("created_at", System.currentTimeMillis() / 1000);
        JavaEngine engine = oneWord.engine();
        Optional<Coordinates> square = engine.convertToCoordinates(result);
        if (square.isPresent()) {
            Coordinates at = square.get();
            Language language = engine.languageOf3wa(result).orElse(new Language("en"));
            item.addProperty("lat", at.lat);
            item.addProperty("lng", at.lng);
            item.addProperty("language_code", language.code);
            item.addProperty("nearest_location", engine.nearestPlace(at, language).orElse(null));
            item.addProperty("country_code", engine.country(at).code);
        }
        a.history.add(0, item);
        a.touch();
        return message("Search saved");
    }

    private JsonElement getHistory(Call c) {
        Account a = c.user();
        int page = Math.max(1, c.intParam("page", 1));
        int perPage = Math.max(1, c.intParam("per_page", 20));
        JsonArray items = new JsonArray();
        for (int i = (page - 1) * perPage; i < Math.min(a.history.size(), page * perPage); i++) {
            items.add(a.history.get(i));
        }
        JsonObject o = new JsonObject();
        o.addProperty("page", page);
        o.addProperty("per_page", perPage);
        o.addProperty("total", a.history.size());
        o.add("search_history", items);
        return o;
    }

    // ------------------------------------------------------------------ saved places and lists

    private JsonElement savePlace(Call c) {
        Account a = c.user();
        String words = c.b("three_word_address");
        if (words == null || words.isEmpty()) throw error(400, 400, "Missing three_word_address");
        Place place = null;
        for (Place p : places.values()) {
            if (p.owner.equals(a.email) && p.words.equals(words)) place = p;
        }
        long now = System.currentTimeMillis() / 1000;
        if (place == null) {
            if (places.values().stream().filter(p -> p.owner.equals(a.email)).count() >= QUOTA) {
                throw error(403, 780, "Saved locations quota reached");
            }
            place = new Place();
            place.id = ids.incrementAndGet();
            place.owner = a.email;
            place.words = words;
            place.createdAt = now;
            places.put(place.id, place);
        }
        place.label = nz(c.b("label"));
        place.lat = Double.parseDouble(nz(c.b("lat"), "0"));
        place.lng = Double.parseDouble(nz(c.b("lng"), "0"));
        place.countryCode = c.b("country_code");
        place.locationType = (int) Double.parseDouble(nz(c.b("location_type"), "0"));
        place.updatedAt = now;
        String listId = c.b("saved_location_list_id");
        if (listId != null) {
            PlaceList list = editableList(a, (long) Double.parseDouble(listId));
            list.placeIds.add(place.id);
            list.updatedAt = now;
            notifyFollowers(list, "ADDED_LOCATION", place.id, a.email);
        }
        a.touch();
        JsonObject o = message("Saved location saved");
        o.addProperty("saved_location_id", place.id);
        return o;
    }

    private JsonElement deletePlace(Call c) {
        Account a = c.user();
        long id = c.longParam("id");
        Place p = places.get(id);
        if (p == null || !p.owner.equals(a.email)) throw error(404, 770, "Saved location not found");
        places.remove(id);
        for (PlaceList l : lists.values()) {
            l.placeIds.remove(id);
        }
        a.touch();
        return message("Saved location deleted");
    }

    private JsonObject listJson(PlaceList l, Account viewer) {
        JsonObject o = new JsonObject();
        o.addProperty("id", l.id);
        o.addProperty("label", l.label);
        o.addProperty("list_type_id", l.listTypeId);
        o.addProperty("count", l.placeIds.size());
        o.addProperty("created_at", l.createdAt);
        o.addProperty("updated_at", l.updatedAt);
        Account owner = accountsByEmail.get(l.owner);
        o.addProperty("created_by", owner == null ? l.owner : owner.fullName());
        o.addProperty("colour", l.colour);
        Share share = shareOf(l.id);
        if (share != null) {
            o.addProperty("share_type", share.shareType);
            o.addProperty("saved_location_shared_list_id", share.id);
            o.addProperty("follower_count", l.followers.size());
            o.addProperty("collaborator_count", share.collaborators.values().stream().filter(x -> x.accepted).count());
        }
        return o;
    }

    private JsonObject placeJson(Place p, Account viewer) {
        JsonObject o = new JsonObject();
        o.addProperty("id", p.id);
        o.addProperty("three_word_address", p.words);
        o.addProperty("label", p.label);
        o.addProperty("lat", p.lat);
        o.addProperty("lng", p.lng);
        o.addProperty("country_code", p.countryCode);
        o.addProperty("location_type", p.locationType);
        o.addProperty("language_code", p.languageCode);
        o.addProperty("nearest_location", p.nearestLocation);
        o.addProperty("created_at", p.createdAt);
        JsonArray in = new JsonArray();
        for (PlaceList l : lists.values()) {
            if (l.placeIds.contains(p.id) && (l.owner.equals(viewer.email) || l.followers.contains(viewer.email))) {
                in.add(listJson(l, viewer));
            }
        }
        o.add("lists", in);
        return o;
    }

    private JsonElement getPlaces(Call c) {
        Account a = c.user();
        JsonArray own = new JsonArray();
        JsonArray shared = new JsonArray();
        Set<Long> sharedIds = new LinkedHashSet<>();
        for (PlaceList l : lists.values()) {
            if (l.followers.contains(a.email)) sharedIds.addAll(l.placeIds);
        }
        for (Place p : places.values()) {
            if (p.owner.equals(a.email)) own.add(placeJson(p, a));
            else if (sharedIds.contains(p.id)) shared.add(placeJson(p, a));
        }
        JsonObject o = new JsonObject();
        o.addProperty("page", 1);
        o.addProperty("per_page", c.intParam("per_page", 100));
        o.addProperty("total", own.size() + shared.size());
        o.add("saved_locations_and_lists", own);
        o.add("shared_saved_locations_and_lists", shared);
        return o;
    }

    private JsonElement getLists(Call c) {
        Account a = c.user();
        JsonArray own = new JsonArray();
        JsonArray shared = new JsonArray();
        for (PlaceList l : lists.values()) {
            if (l.owner.equals(a.email)) own.add(listJson(l, a));
            else if (l.followers.contains(a.email)) shared.add(listJson(l, a));
        }
        JsonObject o = new JsonObject();
        o.addProperty("total", own.size() + shared.size());
        o.add("location_lists", own);
        o.add("shared_location_lists", shared);
        return o;
    }

    private PlaceList ownList(Account a, long id) {
        PlaceList l = lists.get(id);
        if (l == null || !l.owner.equals(a.email)) throw error(404, 930, "List not found");
        return l;
    }

    /** The owner's list, or one shared with the user as an accepted editor. */
    private PlaceList editableList(Account a, long id) {
        PlaceList l = lists.get(id);
        if (l == null) throw error(404, 930, "List not found");
        if (l.owner.equals(a.email)) return l;
        Share s = shareOf(id);
        if (s != null) {
            for (Collaborator x : s.collaborators.values()) {
                if (x.accepted && x.email.equals(a.email) && "editor".equals(x.permission)) return l;
            }
        }
        throw error(403, 930, "List not found");
    }

    private JsonElement saveList(Call c) {
        Account a = c.user();
        String label = nz(c.b("label")).trim();
        if (label.isEmpty()) throw error(400, 400, "Missing label");
        long now = System.currentTimeMillis() / 1000;
        PlaceList l;
        if (c.b("saved_location_list_id") != null) {
            l = ownList(a, (long) Double.parseDouble(c.b("saved_location_list_id")));
            if (!label.equals(l.label)) notifyFollowers(l, "CHANGE_LIST_NAME", null, a.email);
        } else {
            l = new PlaceList();
            l.id = ids.incrementAndGet();
            l.owner = a.email;
            l.createdAt = now;
            lists.put(l.id, l);
        }
        l.label = label;
        l.colour = c.b("colour");
        l.updatedAt = now;
        a.touch();
        JsonObject o = message("List saved");
        o.addProperty("saved_location_list_id", l.id);
        return o;
    }

    private JsonElement deleteList(Call c) {
        Account a = c.user();
        PlaceList l = ownList(a, c.longParam("saved_location_list_id"));
        lists.remove(l.id);
        shares.values().removeIf(s -> s.listId == l.id);
        a.touch();
        return message("List deleted");
    }

    private JsonElement addToList(Call c) {
        Account a = c.user();
        PlaceList l = editableList(a, c.longParam("saved_location_list_id"));
        long placeId = c.longParam("saved_location_ids");
        Place p = places.get(placeId);
        if (p == null || !p.owner.equals(a.email)) throw error(404, 770, "Saved location not found");
        if (!l.placeIds.add(placeId)) throw error(409, 776, "Already in list");
        l.updatedAt = System.currentTimeMillis() / 1000;
        notifyFollowers(l, "ADDED_LOCATION", placeId, a.email);
        a.touch();
        return message("Location added to list");
    }

    private JsonElement removeFromList(Call c) {
        Account a = c.user();
        PlaceList l = editableList(a, c.longParam("saved_location_list_id"));
        if (!l.placeIds.remove(c.longParam("saved_location_ids"))) throw error(404, 821, "Not in list");
        l.updatedAt = System.currentTimeMillis() / 1000;
        a.touch();
        return message("Location removed from list");
    }

    private JsonElement maxPlaces(Call c) {
        c.user();
        JsonObject o = message("Saved locations quota");
        o.addProperty("quota", QUOTA);
        o.addProperty("free_quota", FREE_QUOTA);
        return o;
    }

    // ------------------------------------------------------------------ sharing

    private Share shareOf(long listId) {
        for (Share s : shares.values()) {
            if (s.listId == listId) return s;
        }
        return null;
    }

    private Share share(long sharedListId) {
        Share s = shares.get(sharedListId);
        if (s == null || !lists.containsKey(s.listId)) throw error(404, 770, "Shared list not found");
        return s;
    }

    private void notify(String email, String type, Long placeId, Long listId) {
        Account a = accountsByEmail.get(email);
        if (a == null) return;
        Note n = new Note();
        n.id = ids.incrementAndGet();
        n.email = email;
        n.type = type;
        n.placeId = placeId;
        n.listId = listId;
        notifications.put(n.id, n);
        a.touch();
    }

    private void notifyFollowers(PlaceList l, String type, Long placeId, String actor) {
        Set<String> audience = new LinkedHashSet<>(l.followers);
        audience.add(l.owner);
        audience.remove(actor);
        for (String email : audience) notify(email, type, placeId, l.id);
    }

    private boolean blocks(String blocker, String other) {
        Account a = accountsByEmail.get(blocker);
        Account b = accountsByEmail.get(other);
        return a != null && b != null && a.blocked.contains(b.id);
    }

    private JsonElement createShare(Call c) {
        Account a = c.user();
        PlaceList l = ownList(a, (long) Double.parseDouble(nz(c.b("saved_location_list_id"), "0")));
        Share s = shareOf(l.id);
        if (s == null) {
            s = new Share();
            s.id = ids.incrementAndGet();
            s.listId = l.id;
            shares.put(s.id, s);
        }
        s.shareType = nz(c.b("share_type"), "private");
        a.touch();
        JsonObject o = message("Shared list created");
        o.addProperty("saved_location_shared_list_id", s.id);
        return o;
    }

    private JsonObject collaboratorJson(Collaborator x) {
        JsonObject perm = new JsonObject();
        perm.addProperty("name", x.permission);
        JsonObject o = new JsonObject();
        o.addProperty("id", x.id);
        o.addProperty("email", x.email);
        o.add("permissions", perm);
        o.addProperty("collaborator_type_id", x.accepted ? 1 : 2);
        return o;
    }

    private JsonElement getShare(Call c) {
        Account a = c.user();
        PlaceList l = ownList(a, c.longParam("saved_location_list_id"));
        Share s = shareOf(l.id);
        if (s == null) throw error(404, 770, "List is not shared");
        JsonArray collaborators = new JsonArray();
        for (Collaborator x : s.collaborators.values()) collaborators.add(collaboratorJson(x));
        JsonObject o = new JsonObject();
        o.addProperty("share_type", s.shareType);
        o.addProperty("saved_location_shared_list_id", s.id);
        o.add("collaborators", collaborators);
        return o;
    }

    private JsonElement addCollaborator(Call c) {
        Account a = c.user();
        Share s = share(c.longParam("saved_location_shared_list_id"));
        ownList(a, s.listId);
        String email = nz(c.b("email")).trim().toLowerCase(Locale.ROOT);
        if (!EMAIL.matcher(email).matches()) throw error(400, 705, "Invalid email");
        Collaborator x = null;
        for (Collaborator y : s.collaborators.values()) {
            if (y.email.equals(email)) x = y;
        }
        if (x == null) {
            x = new Collaborator();
            x.id = ids.incrementAndGet();
            x.email = email;
            s.collaborators.put(x.id, x);
            if (!blocks(email, a.email)) notify(email, "PENDING_INVITE", null, s.listId);
        }
        x.permission = nz(c.b("collaborator_permission"), "viewer");
        JsonObject o = message("Collaborator added");
        o.addProperty("collaborator_id", x.id);
        return o;
    }

    private JsonElement deleteCollaborator(Call c) {
        Account a = c.user();
        Share s = share(c.longParam("saved_location_shared_list_id"));
        PlaceList l = ownList(a, s.listId);
        Collaborator x = s.collaborators.remove(c.longParam("collaborator_id"));
        if (x == null) throw error(404, 821, "Collaborator not found");
        l.followers.remove(x.email);
        return message("Collaborator removed");
    }

    private JsonObject inviteJson(Share s, Collaborator x, String sender) {
        PlaceList l = lists.get(s.listId);
        Account from = accountsByEmail.get(sender);
        Account to = accountsByEmail.get(x.email);
        JsonObject o = new JsonObject();
        o.addProperty("sender_user_id", from.id);
        o.addProperty("sender_first_name", nz(from.firstname));
        o.addProperty("sender_last_name", nz(from.lastname));
        o.addProperty("sender_full_name", from.fullName());
        o.addProperty("collaborator_id", x.id);
        o.addProperty("collaborator_user_id", to == null ? 0 : to.id);
        o.addProperty("collaborator_full_name", to == null ? x.email : to.fullName());
        o.addProperty("collaborator_email", x.email);
        o.addProperty("saved_location_list_id", l.id);
        o.addProperty("saved_location_shared_list_id", s.id);
        o.addProperty("list_name", l.label);
        o.addProperty("list_type_id", String.valueOf(l.listTypeId));
        o.addProperty("count", l.placeIds.size());
        o.addProperty("share_type", s.shareType);
        return o;
    }

    private JsonElement pendingInvites(Call c) {
        Account a = c.user();
        JsonArray out = new JsonArray();
        for (Share s : shares.values()) {
            PlaceList l = lists.get(s.listId);
            if (l == null || blocks(a.email, l.owner)) continue;
            for (Collaborator x : s.collaborators.values()) {
                if (!x.accepted && x.email.equals(a.email)) out.add(inviteJson(s, x, l.owner));
            }
        }
        JsonObject o = new JsonObject();
        o.add("pending_lists", out);
        return o;
    }

    private JsonElement declineInvite(Call c) {
        Account a = c.user();
        Share s = share(c.longParam("saved_location_shared_list_id"));
        if (!s.collaborators.values().removeIf(x -> !x.accepted && x.email.equals(a.email))) {
            throw error(404, 821, "No pending invite");
        }
        return message("Invite declined");
    }

    private JsonElement sharedListLocations(Call c) {
        Account a = c.user();
        Share s = share(c.longParam("saved_location_shared_list_id"));
        PlaceList l = lists.get(s.listId);
        boolean invited = s.collaborators.values().stream().anyMatch(x -> x.email.equals(a.email));
        if (!"public".equals(s.shareType) && !invited && !l.owner.equals(a.email)) {
            throw error(403, 841, "This list is private");
        }
        JsonArray locations = new JsonArray();
        for (long id : l.placeIds) {
            Place p = places.get(id);
            if (p == null) continue;
            JsonObject o = new JsonObject();
            o.addProperty("id", p.id);
            o.addProperty("three_word_address", p.words);
            o.addProperty("label", p.label);
            o.addProperty("lat", p.lat);
            o.addProperty("lng", p.lng);
            o.addProperty("country_code", p.countryCode);
            o.addProperty("location_type", String.valueOf(p.locationType));
            o.addProperty("language_code", p.languageCode);
            o.addProperty("nearest_location", p.nearestLocation);
            o.addProperty("created_at", p.createdAt);
            locations.add(o);
        }
        Account owner = accountsByEmail.get(l.owner);
        JsonObject o = new JsonObject();
        o.addProperty("created_by", owner.fullName());
        o.addProperty("share_type", s.shareType);
        o.addProperty("list_label", l.label);
        o.addProperty("list_type_id", String.valueOf(l.listTypeId));
        o.addProperty("updated_at", String.valueOf(l.updatedAt));
        o.addProperty("colour", l.colour);
        o.addProperty("saved_location_list_id", l.id);
        o.add("locations", locations);
        return o;
    }

    private JsonElement saveSharedList(Call c) {
        Account a = c.user();
        Share s = share((long) Double.parseDouble(nz(c.b("saved_location_shared_list_id"), "0")));
        PlaceList l = lists.get(s.listId);
        Collaborator invite = null;
        for (Collaborator x : s.collaborators.values()) {
            if (x.email.equals(a.email)) invite = x;
        }
        if (invite == null && !"public".equals(s.shareType)) throw error(403, 770, "This list is private");
        if (invite != null) invite.accepted = true;
        l.followers.add(a.email);
        notifications.values().removeIf(n -> n.email.equals(a.email) && "PENDING_INVITE".equals(n.type)
                && Long.valueOf(l.id).equals(n.listId));
        a.touch();
        JsonObject o = new JsonObject();
        o.addProperty("saved_location_list_id", l.id);
        o.addProperty("type", nz(c.b("type")));
        o.addProperty("merge_lists", (int) Double.parseDouble(nz(c.b("merge_lists"), "0")));
        return o;
    }

    private JsonElement unfollowSharedList(Call c) {
        Account a = c.user();
        long listId = c.longParam("saved_location_list_id");
        PlaceList l = lists.get(listId);
        if (l == null || !l.followers.remove(a.email)) throw error(404, 770, "List already gone");
        Share s = shareOf(listId);
        if (s != null) s.collaborators.values().removeIf(x -> x.email.equals(a.email));
        a.touch();
        return message("Shared list removed");
    }

    private JsonElement requestAccess(Call c) {
        Account a = c.user();
        Share s = share(c.longParam("saved_location_shared_list_id"));
        PlaceList l = lists.get(s.listId);
        if (l.owner.equals(a.email)) throw error(400, 400, "Own list");
        Collaborator x = new Collaborator();
        x.id = ids.incrementAndGet();
        x.email = a.email;
        x.permission = nz(c.b("collaborator_permission"), "viewer");
        s.requests.put(x.id, x);
        if (!blocks(l.owner, a.email)) notify(l.owner, "ACCESS_REQUEST", null, l.id);
        return message("Access requested");
    }

    private JsonElement pendingRequests(Call c) {
        Account a = c.user();
        JsonArray out = new JsonArray();
        for (Share s : shares.values()) {
            PlaceList l = lists.get(s.listId);
            if (l == null || !l.owner.equals(a.email)) continue;
            for (Collaborator x : s.requests.values()) {
                if (!blocks(a.email, x.email)) out.add(inviteJson(s, x, x.email));
            }
        }
        JsonObject o = new JsonObject();
        o.add("pending_list_requests", out);
        return o;
    }

    private JsonElement answerRequest(Call c) {
        Account a = c.user();
        Share s = share(c.longParam("saved_location_shared_list_id"));
        PlaceList l = ownList(a, s.listId);
        Collaborator x = s.requests.remove(c.longParam("collaborator_id"));
        if (x == null) throw error(404, 821, "Request not found");
        if (c.longParam("accepted") == 1) {
            x.accepted = true;
            s.collaborators.put(x.id, x);
            l.followers.add(x.email);
            Account requester = accountsByEmail.get(x.email);
            if (requester != null) requester.touch();
        }
        notifications.values().removeIf(n -> n.email.equals(a.email) && "ACCESS_REQUEST".equals(n.type)
                && Long.valueOf(l.id).equals(n.listId));
        return message(x.accepted ? "Request accepted" : "Request declined");
    }

    private Snapshot snapshot(PlaceList l, String from) {
        Snapshot snap = new Snapshot();
        snap.id = ids.incrementAndGet();
        snap.from = from;
        snap.label = l.label;
        snap.colour = l.colour;
        for (long id : l.placeIds) {
            Place p = places.get(id);
            if (p != null) snap.places.add(p);
        }
        return snap;
    }

    /** Copies the snapshot's places into a list of the user (a new one, or merged into one of the same label). */
    private long[] copyInto(Account a, Snapshot snap, String label, boolean merge) {
        long now = System.currentTimeMillis() / 1000;
        PlaceList target = null;
        if (merge) {
            for (PlaceList l : lists.values()) {
                if (l.owner.equals(a.email) && l.label.equals(label)) target = l;
            }
        }
        if (target == null) {
            target = new PlaceList();
            target.id = ids.incrementAndGet();
            target.owner = a.email;
            target.label = label;
            target.colour = snap.colour;
            target.createdAt = now;
            lists.put(target.id, target);
        }
        for (Place src : snap.places) {
            Place own = null;
            for (Place p : places.values()) {
                if (p.owner.equals(a.email) && p.words.equals(src.words)) own = p;
            }
            if (own == null) {
                own = new Place();
                own.id = ids.incrementAndGet();
                own.owner = a.email;
                own.words = src.words;
                own.label = src.label;
                own.lat = src.lat;
                own.lng = src.lng;
                own.countryCode = src.countryCode;
                own.languageCode = src.languageCode;
                own.nearestLocation = src.nearestLocation;
                own.locationType = src.locationType;
                own.createdAt = now;
                own.updatedAt = now;
                places.put(own.id, own);
            }
            target.placeIds.add(own.id);
        }
        target.updatedAt = now;
        a.touch();
        return new long[]{target.id, target.placeIds.size()};
    }

    private JsonElement sendCopy(Call c) {
        Account a = c.user();
        PlaceList l = ownList(a, c.longParam("saved_location_list_id"));
        Snapshot snap = snapshot(l, a.email);
        sentCopies.put(snap.id, snap);
        JsonObject o = message("Copy ready to send");
        o.addProperty("saved_location_send_a_copy_id", snap.id);
        return o;
    }

    private JsonElement receiveCopy(Call c) {
        Account a = c.user();
        Snapshot snap = sentCopies.get(c.longParam("saved_location_send_a_copy_id"));
        if (snap == null) throw error(404, 770, "Copy not found");
        String label = nz(c.b("list_label"), snap.label);
        long[] result = copyInto(a, snap, label, "1".equals(nz(c.b("merge_list")).replace(".0", "")));
        JsonObject o = message("Copy saved");
        o.addProperty("saved_location_list_id", result[0]);
        o.addProperty("total_saved_locations", result[1]);
        return o;
    }

    private JsonElement copySharedList(Call c) {
        Account a = c.user();
        long listId = (long) Double.parseDouble(nz(c.b("saved_location_list_id"), "0"));
        PlaceList l = lists.get(listId);
        if (l == null || !(l.owner.equals(a.email) || l.followers.contains(a.email))) {
            throw error(404, 930, "List not found");
        }
        String label = nz(c.b("list_label"), l.label);
        long[] result = copyInto(a, snapshot(l, l.owner), label, "1".equals(nz(c.b("merge_lists")).replace(".0", "")));
        JsonObject o = message("List copied");
        o.addProperty("saved_location_list_id", result[0]);
        return o;
    }

    // ------------------------------------------------------------------ blocking, push token

    private JsonElement blockedUsers(Call c) {
        Account a = c.user();
        int page = Math.max(1, c.intParam("page", 1));
        int perPage = Math.max(1, c.intParam("per_page", 20));
        List<Long> all = new ArrayList<>(a.blocked);
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * perPage; i < Math.min(all.size(), page * perPage); i++) {
            Account b = byId(all.get(i));
            JsonObject o = new JsonObject();
            o.addProperty("id", all.get(i));
            o.addProperty("blocked_user_id", all.get(i));
            o.addProperty("blocked_user_first_name", b == null ? "" : nz(b.firstname));
            o.addProperty("blocked_user_last_name", b == null ? "" : nz(b.lastname));
            o.addProperty("blocked_user_email", b == null ? "" : b.email);
            out.add(o);
        }
        JsonObject o = new JsonObject();
        o.addProperty("page", page);
        o.addProperty("per_page", perPage);
        o.addProperty("total", all.size());
        o.add("blocked_users", out);
        return o;
    }

    private Account byId(long id) {
        for (Account a : accountsByEmail.values()) {
            if (a.id == id) return a;
        }
        return null;
    }

    private JsonElement blockUser(Call c) {
        Account a = c.user();
        long id = c.longParam("user_id");
        Account other = byId(id);
        if (other == null || other == a) throw error(404, 404, "User not found");
        a.blocked.add(id);
        return message("User blocked");
    }

    private JsonElement unblockUser(Call c) {
        Account a = c.user();
        if (!a.blocked.remove(c.longParam("blocked_user_id"))) throw error(404, 404, "User not blocked");
        return message("User unblocked");
    }

    private JsonElement registrationToken(Call c) {
        Account a = c.user();
        String token = c.b("registration-token");
        if (token == null || token.isEmpty()) throw error(400, 400, "Missing registration-token");
        a.registrationTokens.add(token);
        return message("Registration token saved");
    }

    // ------------------------------------------------------------------ auth server, notifications

    private JsonElement accessToken(Call c) {
        String email = tokens.get(nz(c.b("auth_token")));
        if (email == null) throw error(403, 702, "Invalid auth token");
        String token = newToken();
        accessTokens.put(token, email);
        JsonObject o = new JsonObject();
        o.addProperty("access_token", token);
        // The reply says the token lasts an hour, but this stub never expires it. An access token
        // is only dropped from accessTokens when its account is deleted.
        o.addProperty("expires_in", 3600);
        o.addProperty("token_type", "Bearer");
        o.addProperty("scope", "notifications");
        return o;
    }

    private Account notificationsUser(Call c) {
        String auth = c.exchange.getRequestHeaders().getFirst("Authorization");
        String token = auth != null && auth.startsWith("Bearer ") ? auth.substring(7).trim() : c.q("access_token");
        String email = token == null ? null : accessTokens.get(token);
        if (email == null && c.q("auth_token") != null) email = tokens.get(c.q("auth_token"));
        Account a = email == null ? null : accountsByEmail.get(email);
        if (a == null) throw error(403, 702, "Invalid access token");
        return a;
    }

    private Set<String> typeFilter(Call c) {
        Set<String> types = new LinkedHashSet<>();
        for (String t : nz(c.q("type_identifiers")).split(",")) {
            if (!t.trim().isEmpty()) types.add(t.trim());
        }
        return types;
    }

    private JsonElement getNotifications(Call c) {
        Account a = notificationsUser(c);
        Set<String> types = typeFilter(c);
        JsonArray out = new JsonArray();
        for (Note n : notifications.values()) {
            if (!n.email.equals(a.email) || (!types.isEmpty() && !types.contains(n.type))) continue;
            JsonObject type = new JsonObject();
            type.addProperty("identifier", n.type);
            JsonObject self = new JsonObject();
            self.addProperty("href", String.valueOf(n.id));
            JsonObject links = new JsonObject();
            links.add("self", self);
            JsonArray placeIds = new JsonArray();
            if (n.placeId != null) placeIds.add(String.valueOf(n.placeId));
            JsonArray listIds = new JsonArray();
            if (n.listId != null) listIds.add(String.valueOf(n.listId));
            JsonObject associated = new JsonObject();
            associated.add("saved-location", placeIds);
            associated.add("saved-location-list", listIds);
            JsonObject o = new JsonObject();
            o.add("notification_type", type);
            o.add("_links", links);
            o.add("associated_ids", associated);
            out.add(o);
        }
        JsonObject embedded = new JsonObject();
        embedded.add("notifications", out);
        JsonObject o = new JsonObject();
        o.add("_embedded", embedded);
        return o;
    }

    private JsonElement deleteNotifications(Call c) {
        Account a = notificationsUser(c);
        Set<String> types = typeFilter(c);
        String listId = c.q("saved_location_list_id");
        notifications.values().removeIf(n -> n.email.equals(a.email)
                && (types.isEmpty() || types.contains(n.type))
                && (listId == null || String.valueOf(n.listId).equals(listId)));
        return message("Notifications deleted");
    }

    // ------------------------------------------------------------------ Pro

    private JsonElement subscriptions(Call c) {
        Account a = c.user();
        boolean currentOnly = "true".equals(c.q("is_current")) || "true".equals(c.q("isCurrent"));
        if (a.subscriptionId == 0 || (currentOnly && !a.isPro())) {
            throw error(404, 901, "No current or upcoming subscriptions");
        }
        JsonObject sub = new JsonObject();
        sub.addProperty("subscription_id", a.subscriptionId);
        sub.addProperty("is_current", a.isPro());
        sub.addProperty("name", "Pro");
        sub.addProperty("plan_id", a.planId);
        sub.addProperty("pro_credits_exceeded", false);
        sub.addProperty("subscription_start_date", a.subscriptionStart);
        sub.addProperty("subscription_end_date", a.subscriptionEnd);
        sub.addProperty("interval", a.interval);
        sub.add("trial_end_date", JsonNull.INSTANCE);
        JsonArray features = new JsonArray();
        features.add(1);
        sub.add("available_feature_ids", features);
        JsonArray subs = new JsonArray();
        subs.add(sub);
        JsonObject o = new JsonObject();
        o.addProperty("pro_key", "pro-" + a.id);
        o.addProperty("purchase_platform", "ANDROID");
        o.add("subscriptions", subs);
        return o;
    }

    /** A subscription needs a paid store purchase, which the stand-in cannot see: it stays unpaid. */
    private JsonElement createSubscription(Call c) {
        c.user();
        throw error(403, 882, "No paid purchase for this plan");
    }

    private Account proUser(Call c) {
        Account a = c.user();
        if (!a.isPro()) throw error(403, 882, "No active subscription");
        return a;
    }

    private static JsonObject platform(String subtype, String name, String connection) {
        JsonObject o = new JsonObject();
        o.addProperty("subtype", subtype);
        o.addProperty("display_name", name);
        o.addProperty("connection_type", connection);
        return o;
    }

    private static final String[][] AUTOMOTIVE = {{"android_auto", "Android Auto"}, {"carplay", "CarPlay"}};
    private static final String[][] MESSAGING = {{"whatsapp", "WhatsApp"}, {"telegram", "Telegram"}};
    private static final String[][] WEARABLES = {{"wear_os", "Wear OS"}, {"garmin", "Garmin"}};

    private JsonElement availablePlatforms(Call c) {
        c.user();
        JsonArray automotive = new JsonArray(), messaging = new JsonArray(), wearables = new JsonArray();
        for (String[] p : AUTOMOTIVE) automotive.add(platform(p[0], p[1], "device_code_qr"));
        for (String[] p : MESSAGING) messaging.add(platform(p[0], p[1], "otp"));
        for (String[] p : WEARABLES) wearables.add(platform(p[0], p[1], "device_code_qr"));
        JsonObject platforms = new JsonObject();
        platforms.add("automotive", automotive);
        platforms.add("messaging", messaging);
        platforms.add("wearables", wearables);
        JsonObject o = new JsonObject();
        o.add("platforms", platforms);
        return o;
    }

    private static String displayName(String subtype) {
        for (String[][] group : new String[][][]{AUTOMOTIVE, MESSAGING, WEARABLES}) {
            for (String[] p : group) {
                if (p[0].equals(subtype)) return p[1];
            }
        }
        return null;
    }

    private static boolean isIn(String[][] group, String subtype) {
        for (String[] p : group) {
            if (p[0].equals(subtype)) return true;
        }
        return false;
    }

    private JsonElement connectedPlatforms(Call c) {
        Account a = c.user();
        JsonArray automotive = new JsonArray(), messaging = new JsonArray(), wearables = new JsonArray();
        for (Messaging m : a.messaging) {
            JsonObject o = new JsonObject();
            o.addProperty("created_at", m.createdAt);
            o.addProperty("phone_number", m.phone);
            o.addProperty("display_name", displayName(m.platform));
            o.addProperty("subtype", m.platform);
            messaging.add(o);
        }
        for (Device d : devicesByCode.values()) {
            if (!a.email.equals(d.email)) continue;
            JsonObject o = new JsonObject();
            o.addProperty("created_at", d.created);
            o.addProperty("device_code", d.deviceCode);
            o.addProperty("device_name", d.deviceName);
            o.addProperty("display_name", displayName(d.platform));
            o.addProperty("subtype", d.platform);
            (isIn(AUTOMOTIVE, d.platform) ? automotive : wearables).add(o);
        }
        JsonObject platforms = new JsonObject();
        platforms.add("automotive", automotive);
        platforms.add("messaging", messaging);
        platforms.add("wearables", wearables);
        JsonObject o = new JsonObject();
        o.addProperty("language", a.platformsLanguage);
        o.add("platforms", platforms);
        return o;
    }

    private String checkPhoneAndPlatform(Call c) {
        String phone = c.b("phone_number");
        String platform = c.b("platform");
        if (phone == null || phone.isEmpty()) throw error(400, 903, "Missing phone number");
        if (platform == null || platform.isEmpty()) throw error(400, 904, "Missing platform");
        if (!isIn(MESSAGING, platform)) throw error(400, 905, "Invalid platform");
        return phone + "|" + platform;
    }

    private JsonElement requestOtp(Call c) {
        Account a = proUser(c);
        String key = checkPhoneAndPlatform(c);
        for (Account other : accountsByEmail.values()) {
            for (Messaging m : other.messaging) {
                if (other != a && key.equals(m.phone + "|" + m.platform)) {
                    throw error(409, 910, "Phone number already in use");
                }
            }
        }
        Otp otp = otps.get(key);
        if (otp == null || !a.email.equals(otp.email)) {
            otp = new Otp();
            otp.email = a.email;
            otps.put(key, otp);
        }
        if (++otp.requests > MAX_OTP_REQUESTS) {
            JsonObject body = error(429, 902, "Too many OTP requests").body;
            body.addProperty("retry_after_seconds", 120);
            throw new Reply(429, body);
        }
        // The code is only stored for lastOtp(). No message goes to the phone, even though the
        // reply reads "OTP sent".
        otp.code = String.format(Locale.ROOT, "%06d", random.nextInt(1_000_000));
        otp.expires = System.currentTimeMillis() + OTP_LIFETIME_MS;
        if (c.b("language") != null) a.platformsLanguage = c.b("language");
        return message("OTP sent");
    }

    private JsonElement verifyOtp(Call c) {
        Account a = proUser(c);
        String key = checkPhoneAndPlatform(c);
        String code = c.b("otp");
        if (code == null || code.isEmpty()) throw error(400, 907, "Missing OTP");
        Otp otp = otps.get(key);
        if (otp == null || !a.email.equals(otp.email) || !otp.code.equals(code)) throw error(400, 908, "Invalid OTP");
        if (otp.expires < System.currentTimeMillis()) throw error(400, 909, "Expired OTP");
        otps.remove(key);
        Messaging m = new Messaging();
        m.phone = c.b("phone_number");
        m.platform = c.b("platform");
        m.createdAt = System.currentTimeMillis() / 1000;
        a.messaging.removeIf(x -> x.phone.equals(m.phone) && x.platform.equals(m.platform));
        a.messaging.add(m);
        return message("Messaging platform connected");
    }

    private JsonElement disconnectMessaging(Call c) {
        Account a = c.user();
        checkPhoneAndPlatform(c);
        if (!a.messaging.removeIf(x -> x.phone.equals(c.b("phone_number")) && x.platform.equals(c.b("platform")))) {
            throw error(404, 916, "Already disconnected");
        }
        return message("Messaging platform disconnected");
    }

    private JsonElement authorizeDevice(Call c) {
        String platform = c.b("platform");
        if (platform == null || platform.isEmpty()) throw error(400, 904, "Missing platform");
        if (!isIn(AUTOMOTIVE, platform) && !isIn(WEARABLES, platform)) throw error(400, 905, "Invalid platform");
        String name = nz(c.b("device_name"));
        if (name.length() > 64) throw error(400, 922, "Device name too long");
        Device d = new Device();
        d.deviceCode = newToken();
        String alphabet = "BCDFGHJKLMNPQRSTVWXZ23456789";
        StringBuilder userCode = new StringBuilder();
        for (int i = 0; i < 8; i++) userCode.append(alphabet.charAt(random.nextInt(alphabet.length())));
        d.userCode = userCode.toString();
        d.platform = platform;
        d.deviceName = name;
        d.created = System.currentTimeMillis();
        devicesByCode.put(d.deviceCode, d);
        JsonObject o = new JsonObject();
        o.addProperty("device_code", d.deviceCode);
        o.addProperty("user_code", d.userCode);
        return o;
    }

    private JsonElement connectDevice(Call c) {
        Account a = proUser(c);
        String userCode = c.b("user_code");
        if (userCode == null || userCode.isEmpty()) throw error(400, 920, "Missing user code");
        Device d = null;
        for (Device x : devicesByCode.values()) {
            if (x.userCode.equalsIgnoreCase(userCode.replace("-", "").trim())) d = x;
        }
        if (d == null) throw error(400, 921, "Invalid user code");
        if (d.email != null) throw error(409, 914, "Device already connected");
        if (d.created + DEVICE_CODE_LIFETIME_MS < System.currentTimeMillis()) throw error(400, 913, "Expired device code");
        long count = devicesByCode.values().stream().filter(x -> a.email.equals(x.email)).count();
        if (count >= MAX_DEVICES) throw error(409, 919, "Too many devices connected");
        d.email = a.email;
        d.token = issueToken(a);
        d.created = System.currentTimeMillis() / 1000;
        return message("Device connected");
    }

    private JsonElement deviceStatus(Call c) {
        String code = c.b("device_code");
        if (code == null || code.isEmpty()) throw error(400, 911, "Missing device code");
        Device d = devicesByCode.get(code);
        if (d == null) throw error(404, 918, "Device disconnected");
        if (d.email == null) {
            if (d.created + DEVICE_CODE_LIFETIME_MS < System.currentTimeMillis()) throw error(400, 913, "Expired device code");
            throw error(409, 917, "Pending device authorization");
        }
        Account a = accountsByEmail.get(d.email);
        JsonObject o = new JsonObject();
        o.addProperty("auth_token", d.token);
        o.addProperty("user_id", a.id);
        if (a.isPro()) {
            o.addProperty("pro_key", "pro-" + a.id);
            o.addProperty("subscription_id", a.subscriptionId);
            o.addProperty("plan_id", a.planId);
            o.addProperty("subscription_end_date", a.subscriptionEnd);
        }
        return o;
    }

    private JsonElement disconnectDevice(Call c) {
        Account a = c.user();
        String code = c.b("device_code");
        if (code == null || code.isEmpty()) throw error(400, 911, "Missing device code");
        Device d = devicesByCode.get(code);
        if (d == null || !a.email.equals(d.email)) throw error(404, 916, "Device already disconnected");
        devicesByCode.remove(code);
        tokens.remove(d.token);
        return message("Device disconnected");
    }

    // ------------------------------------------------------------------ helpers

    private static String nz(String s) {
        return s == null ? "" : s;
    }

    private static String nz(String s, String fallback) {
        return s == null || s.isEmpty() ? fallback : s;
    }
}
