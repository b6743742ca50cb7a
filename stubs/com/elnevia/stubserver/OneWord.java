/*
 * Stand-in part: the first generation's ("OneWord") API (see StubServer), which the tasks of
 * com.elnevia.android.tasks call with form posts to https://<w3wApiHost>/oneword/<call>: accounts
 * (authenticate, signup, update-user, reset-password), three-word and OneWord look-ups (position,
 * search, get-languages, with the stand-in's offline three-word engine), OneWords (oneword-available,
 * purchase, update-oneword, oneword-privacy, active-onewords) and share. State lives in memory. A new
 * account waits for its email to be confirmed, which only a test does (verifyOneWordAccount). Every
 * purchase is refused (its store receipt cannot be checked: "Z8"), so a OneWord is owned only when a
 * test grants it (grantOneWord).
 */
package com.elnevia.stubserver;

import com.elnevia.javasdk.Coordinates;
import com.elnevia.javasdk.Language;
import com.elnevia.javasdk.Optional;
import com.elnevia.javasdk.implementation.JavaEngine;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Every request's form body is parsed and its path after "/oneword/" picks a handler; routing runs
 * under a lock on this object, so the in-memory accounts, OneWords and shares change one call at a
 * time. Only POST is routed, and both other methods and unknown call names get a 404 with error
 * "A0". Any routed call without a "key" field fails with "A1" but still gets a 200. Accounts and
 * OneWords are keyed by their lower-cased email or word, and the test hooks verify and grant use
 * the same maps. Look-ups build the three-word engine on first use by unpacking the bundled data
 * zip into a temporary directory.
 */
final class OneWord {

    static final String PREFIX = "/oneword/";
    private static final Pattern EMAIL = Pattern.compile("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$");
    private static final Pattern WORD = Pattern.compile("^\\p{L}{2,}$");

    private static final class Account {
        String email, password, firstname, lastname, phonearea, phone, country;
        boolean verified;
    }

    private static final class Word {
        String word, owner, password = "";
        double lat, lng;
        LocalDate expires;
        JsonObject info = new JsonObject();
        boolean isPrivate, passwordAccess, userAccess;
        final List<String> access = new ArrayList<>();
    }

    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Map<String, Word> words = new LinkedHashMap<>();
    private final List<JsonObject> shares = new ArrayList<>();
    private JavaEngine engine;

    static boolean handles(HttpExchange exchange) {
        return exchange.getRequestURI().getPath().startsWith(PREFIX);
    }

    void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = StubServer.parseForm(
                new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim());
        String call = exchange.getRequestURI().getPath().substring(PREFIX.length());
        JsonObject reply;
        synchronized (this) {
            reply = exchange.getRequestMethod().equals("POST") ? route(call, form) : null;
        }
        byte[] bytes = new Gson().toJson(reply != null ? reply : fail("A0", "Unknown call " + call))
                .getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(reply != null ? 200 : 404, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JsonObject route(String call, Map<String, String> f) {
        if (blank(f.get("key"))) return fail("A1", "Missing key");
        switch (call) {
            case "authenticate": return authenticate(f);
            case "signup": return signup(f);
            case "update-user": return updateUser(f);
            case "reset-password": return accounts.containsKey(lower(f.get("email"))) ? success() : fail(null, "User not found");
            case "share": return share(f);
            case "get-languages": return languages();
            case "position": return position(f);
            case "search": return search(f);
            case "oneword-available": return available(f);
            case "purchase": return purchase(f);
            case "update-oneword": return updateOneWord(f);
            case "oneword-privacy": return privacy(f);
            case "active-onewords": return activeOneWords(f);
            default: return null;
        }
    }

    // ------------------------------------------------------------------ accounts

    private JsonObject authenticate(Map<String, String> f) {
        Account a = accounts.get(lower(f.get("email")));
        if (a == null || !a.password.equals(f.get("password"))) return fail(null, "Authentication: failed");
        if (!a.verified) return fail(null, "Authentication: user not verified");
        JsonObject o = success();
        o.addProperty("email", a.email);
        o.addProperty("firstname", a.firstname);
        o.addProperty("lastname", a.lastname);
        o.addProperty("phonearea", a.phonearea);
        o.addProperty("phone", a.phone);
        return o;
    }

    private JsonObject signup(Map<String, String> f) {
        String email = f.get("email");
        if (blank(f.get("firstname")) || blank(f.get("lastname")) || blank(email) || blank(f.get("password"))) {
            return fail("51", "Missing data");
        }
        if (!EMAIL.matcher(email).matches()) return fail("52", "Invalid email address");
        if (accounts.containsKey(lower(email))) return fail("53", "Email address already registered");
        Account a = new Account();
        a.email = email;
        a.password = f.get("password");
        a.firstname = f.get("firstname");
        a.lastname = f.get("lastname");
        a.country = f.get("country");
        accounts.put(lower(email), a);
        JsonObject o = new JsonObject();
        o.addProperty("status", "verify");
        return o;
    }

    /** Confirms a new account's email address, as the link in the sign-up email would. */
    boolean verify(String email) {
        Account a = accounts.get(lower(email));
        if (a == null) return false;
        a.verified = true;
        return true;
    }

    /** The signed-in, verified account of the call, or null. */
    private Account user(Map<String, String> f) {
        Account a = accounts.get(lower(f.get("email")));
        return a != null && a.verified && a.password.equals(f.get("password")) ? a : null;
    }

    private JsonObject updateUser(Map<String, String> f) {
        Account a = user(f);
        if (a == null) return fail("A2", "Authentication: failed");
        if (f.containsKey("new-firstname")) a.firstname = f.get("new-firstname");
        if (f.containsKey("new-lastname")) a.lastname = f.get("new-lastname");
        if (f.containsKey("new-password")) a.password = f.get("new-password");
        if (f.containsKey("new-phonearea")) a.phonearea = f.get("new-phonearea");
        if (f.containsKey("new-phone")) a.phone = f.get("new-phone");
        if (f.containsKey("new-country")) a.country = f.get("new-country");
        return success();
    }

    private JsonObject share(Map<String, String> f) {
        String recipient = f.get("recipient");
        if (blank(f.get("type")) || blank(f.get("string")) || blank(recipient) || !EMAIL.matcher(recipient).matches()) {
            return fail("S1", "Missing or invalid share data");
        }
        JsonObject sent = new JsonObject();
        for (String k : new String[] {"type", "string", "recipient", "sender", "message"}) {
            sent.addProperty(k, f.get(k));
        }
        shares.add(sent);
        return success();
    }

    // ------------------------------------------------------------------ look-ups

    /** The stand-in's three-word engine over the bundled data, which the accounts API shares. */
    synchronized JavaEngine engine() {
        if (engine == null) {
            File zip = LanguagePacks.dataZip();
            if (zip == null) throw new IllegalStateException("No w3w data for the three-word engine");
            try (ZipFile data = new ZipFile(zip)) {
                Path dir = Files.createTempDirectory("oneword-engine");
                for (Enumeration<? extends ZipEntry> e = data.entries(); e.hasMoreElements(); ) {
                    ZipEntry entry = e.nextElement();
                    Path target = dir.resolve(entry.getName()).normalize();
                    if (!target.startsWith(dir) || entry.isDirectory()) continue;
                    Files.createDirectories(target.getParent());
                    try (InputStream in = data.getInputStream(entry)) {
                        Files.copy(in, target);
                    }
                }
                engine = new JavaEngine(dir.resolve("w3w-data").toString());
            } catch (IOException e) {
                throw new IllegalStateException("Cannot read " + zip, e);
            }
        }
        return engine;
    }

    private Language language(Map<String, String> f) {
        String lang = blank(f.get("lang")) ? "en" : f.get("lang");
        for (Language l : engine().availableLanguages()) {
            if (l.code.equals(lang)) return l;
        }
        return new Language("en");
    }

    private JsonObject languages() {
        JsonArray list = new JsonArray();
        for (Language l : engine().availableLanguages()) {
            JsonObject o = new JsonObject();
            o.addProperty("code", l.code);
            o.addProperty("name", engine().localeDescription(l));
            list.add(o);
        }
        JsonObject o = success();
        o.add("languages", list);
        return o;
    }

    /** The three-word address of "lat,lng". */
    private JsonObject position(Map<String, String> f) {
        double[] p = latLng(f.get("position"));
        if (p == null) return fail("P1", "Invalid position");
        Optional<String> words = engine().convertTo3WA(new Coordinates(p[0], p[1]), language(f));
        if (!words.isPresent()) return fail("P2", "No three words for this position");
        JsonObject o = success();
        o.addProperty("words", words.get());
        o.addProperty("latitude", p[0]);
        o.addProperty("longitude", p[1]);
        return o;
    }

    /** A OneWord ("*word" or one word) or a three-word address. */
    private JsonObject search(Map<String, String> f) {
        String query = f.get("string") == null ? "" : f.get("string").trim();
        String single = query.startsWith("*") ? query.substring(1) : query;
        if (WORD.matcher(single).matches()) {
            Word w = words.get(lower(single));
            if (w == null) return fail(null, "OneWord not found");
            Account a = user(f);
            boolean allowed = !w.isPrivate || (a != null && (a.email.equalsIgnoreCase(w.owner)
                    || (w.userAccess && w.access.stream().anyMatch(a.email::equalsIgnoreCase))));
            if (!allowed && w.passwordAccess) {
                String password = f.get("oneword-password");
                if (blank(password)) return fail(null, "OneWord requires password");
                if (!password.equals(w.password)) return fail(null, "Incorrect password");
                allowed = true;
            }
            if (!allowed) return fail(null, "OneWord is private");
            JsonObject o = success();
            o.addProperty("type", "OneWord");
            o.addProperty("oneword", "*" + w.word);
            o.add("position", point(w.lat, w.lng));
            o.addProperty("language", language(f).code);
            o.add("info", w.info.deepCopy());
            return o;
        }
        Optional<Coordinates> c = engine().convertToCoordinates(query);
        if (!c.isPresent()) return fail(null, "Invalid three words");
        JsonObject o = success();
        o.addProperty("type", "3 words");
        JsonArray parts = new JsonArray();
        engine().split3wa(query).forEach(parts::add);
        o.add("words", parts);
        o.add("position", point(c.get().lat, c.get().lng));
        o.addProperty("language", engine().languageOf3wa(query).orElse(new Language("en")).code);
        return o;
    }

    // ------------------------------------------------------------------ OneWords

    private JsonObject available(Map<String, String> f) {
        String word = f.get("word") == null ? "" : f.get("word").replace("*", "");
        JsonObject o = success();
        if (!WORD.matcher(word).matches() || words.containsKey(lower(word))) {
            o.addProperty("available", "0");
            o.addProperty("message", "Your OneWord is unavailable");
        } else {
            o.addProperty("available", "1");
        }
        return o;
    }

    /** A purchase or renewal: no store receipt can be checked here, so every one is refused. */
    private JsonObject purchase(Map<String, String> f) {
        if (user(f) == null) return fail("A2", "Authentication: failed");
        return fail("Z8", "The store receipt could not be verified");
    }

    /** Gives an account a OneWord at a place for a number of years (a test's own call). */
    void grant(String email, String word, double lat, double lng, int years) {
        Word w = new Word();
        w.word = word;
        w.owner = email;
        w.lat = lat;
        w.lng = lng;
        w.expires = LocalDate.now().plusYears(years);
        words.put(lower(word), w);
    }

    private Word owned(Map<String, String> f) {
        Account a = user(f);
        String name = f.get("oneword") == null ? "" : f.get("oneword").replace("*", "");
        Word w = words.get(lower(name));
        return a != null && w != null && w.owner.equalsIgnoreCase(a.email) ? w : null;
    }

    private JsonObject updateOneWord(Map<String, String> f) {
        Word w = owned(f);
        if (w == null) return fail("U1", "Not your OneWord");
        String capitalisation = f.get("new-capitalisation");
        if (!blank(capitalisation) && !capitalisation.replace("*", "").equalsIgnoreCase(w.word)) {
            return fail("U2", "Only the capitalisation may change");
        }
        if (!blank(f.get("new-info"))) {
            JsonObject info = JsonParser.parseString(f.get("new-info")).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : info.entrySet()) w.info.add(e.getKey(), e.getValue());
        }
        if (!blank(f.get("new-lat")) && !blank(f.get("new-lng"))) {
            w.lat = Double.parseDouble(f.get("new-lat"));
            w.lng = Double.parseDouble(f.get("new-lng"));
        }
        if (f.containsKey("new-oneword-password")) w.password = f.get("new-oneword-password");
        if (!blank(capitalisation)) w.word = capitalisation.replace("*", "");
        if (!blank(f.get("new-privacy"))) {
            String[] flags = f.get("new-privacy").split(",", -1);
            w.isPrivate = "1".equals(flags[0]);
            w.passwordAccess = flags.length > 1 && "1".equals(flags[1]);
            w.userAccess = flags.length > 2 && "1".equals(flags[2]);
        }
        JsonArray added = new JsonArray();
        JsonArray removed = new JsonArray();
        for (String email : emails(f.get("access-add-emails"))) {
            if (w.access.stream().noneMatch(email::equalsIgnoreCase)) {
                w.access.add(email);
                added.add(email);
            }
        }
        for (String email : emails(f.get("access-remove-emails"))) {
            if (w.access.removeIf(email::equalsIgnoreCase)) removed.add(email);
        }
        JsonObject o = success();
        o.add("access-added", added);
        o.add("access-removed", removed);
        return o;
    }

    private JsonObject privacy(Map<String, String> f) {
        Word w = owned(f);
        if (w == null) return fail("U1", "Not your OneWord");
        JsonObject o = success();
        o.addProperty("private", w.isPrivate ? "1" : "0");
        o.addProperty("access_password", w.passwordAccess ? "1" : "0");
        o.addProperty("access_users", w.userAccess ? "1" : "0");
        JsonArray list = new JsonArray();
        w.access.forEach(list::add);
        o.add("access_list", list);
        return o;
    }

    private JsonObject activeOneWords(Map<String, String> f) {
        Account a = user(f);
        if (a == null) return fail("A2", "Authentication: failed");
        JsonArray list = new JsonArray();
        for (Word w : words.values()) {
            if (!w.owner.equalsIgnoreCase(a.email) || w.expires.isBefore(LocalDate.now())) continue;
            JsonObject o = new JsonObject();
            o.addProperty("oneword", "*" + w.word);
            o.addProperty("expires", w.expires.toString());
            list.add(o);
        }
        JsonObject o = success();
        o.addProperty("user", a.email);
        o.add("onewords", list);
        return o;
    }

    // ------------------------------------------------------------------ helpers

    private static JsonObject success() {
        JsonObject o = new JsonObject();
        o.addProperty("status", "success");
        return o;
    }

    private static JsonObject fail(String error, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", "fail");
        if (error != null) o.addProperty("error", error);
        o.addProperty("message", message);
        return o;
    }

    private static JsonArray point(double lat, double lng) {
        JsonArray a = new JsonArray();
        a.add(lat);
        a.add(lng);
        return a;
    }

    /** "lat,lng" or a JSON array ["lat","lng"]. */
    private static double[] latLng(String value) {
        if (blank(value)) return null;
        String[] parts = value.replaceAll("[\\[\\]\"]", "").split(",");
        try {
            return parts.length == 2 ? new double[] {Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())} : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Emails separated by commas, semicolons or spaces. */
    private static List<String> emails(String value) {
        List<String> list = new ArrayList<>();
        if (blank(value)) return list;
        for (String e : value.split("[,;\\s]+")) {
            if (EMAIL.matcher(e).matches()) list.add(e);
        }
        return list;
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static String lower(String s) {
        return s == null ? "" : s.toLowerCase(Locale.ROOT);
    }
}
