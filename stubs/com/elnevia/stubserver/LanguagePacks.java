/*
 * Stand-in for the language-pack downloads the app makes with the AWS S3 transfer client
 * (sharingsettings/download/DownloadManager: Cognito identity pool credentials, then S3 GetObject
 * of a pack's downloadKey from the downloads bucket):
 *  - Cognito Identity (JSON 1.1, X-Amz-Target AWSCognitoIdentityService.GetId and
 *    .GetCredentialsForIdentity): issues an identity per pool and short-lived credentials for it;
 *  - S3 GetObject, path style (/bucket/key) or virtual-host style (Host bucket.s3..., /key): serves
 *    the packs that language_config.json lists, each as a zip of its word-list directory, under the
 *    key the app builds (wordlist_download_url less "s3://bucket/", plus wordlist_suffix), and the
 *    w3w-data zip itself under its file name (the word-list data update, s3://bucket/w3w-data.zip);
 *    the ETag is the object's MD5, as S3 gives it.
 * The packs come from a w3w-data zip laid out as the app's asset (w3w-data/language_config.json,
 * w3w-data/languages/<code>/...): by default src/main/assets/w3w-data.zip, or -Dstubserver.w3wdata;
 * those the app does not bundle from stubs/w3w-data/language-packs.zip (languages/<code>/...), or
 * -Dstubserver.packs.
 * StubServer hands every request to handles()/handle() first.
 */
package com.elnevia.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

final class LanguagePacks {

    private static final String COGNITO_TARGET = "AWSCognitoIdentityService.";
    private static final long CREDENTIALS_LIFETIME_S = 3600;

    private static final Map<String, String> identities = new HashMap<>();   // identity id -> pool id
    private static Map<String, byte[]> packs;                                // S3 key -> pack zip
    private static String bucket;

    private LanguagePacks() {
    }

    /** True for the Cognito calls and for GETs of a pack key. */
    static boolean handles(HttpExchange exchange) {
        String target = exchange.getRequestHeaders().getFirst("X-Amz-Target");
        if (target != null && target.startsWith(COGNITO_TARGET)) return true;
        return "GET".equals(exchange.getRequestMethod()) && key(exchange) != null;
    }

    static void handle(HttpExchange exchange) throws IOException {
        String target = exchange.getRequestHeaders().getFirst("X-Amz-Target");
        if (target != null && target.startsWith(COGNITO_TARGET)) {
            cognito(exchange, target.substring(COGNITO_TARGET.length()));
            return;
        }
        byte[] zip = packs().get(key(exchange));
        exchange.getResponseHeaders().set("Content-Type", "application/zip");
        // S3 gives a single-part object's MD5 as its ETag; the SDK checks the download against it.
        exchange.getResponseHeaders().set("ETag", "\"" + md5Hex(zip) + "\"");
        exchange.sendResponseHeaders(200, zip.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(zip);
        }
    }

    /** The pack key the request names, or null when it names none of the served packs. */
    private static String key(HttpExchange exchange) {
        String path = exchange.getRequestURI().getPath();
        while (path.startsWith("/")) path = path.substring(1);
        Map<String, byte[]> served = packs();
        if (served.containsKey(path)) return path;                  // virtual-host style
        int slash = path.indexOf('/');
        if (slash > 0 && served.containsKey(path.substring(slash + 1))) {
            return path.substring(slash + 1);                       // path style: bucket/key
        }
        return null;
    }

    private static synchronized void cognito(HttpExchange exchange, String action) throws IOException {
        JsonObject body;
        try (InputStream in = exchange.getRequestBody()) {
            body = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
        JsonObject reply = new JsonObject();
        int status = 200;
        if ("GetId".equals(action) && body.has("IdentityPoolId")) {
            String pool = body.get("IdentityPoolId").getAsString();
            String region = pool.contains(":") ? pool.substring(0, pool.indexOf(':')) : "eu-west-2";
            String id = region + ":" + UUID.randomUUID();
            identities.put(id, pool);
            reply.addProperty("IdentityId", id);
        } else if ("GetCredentialsForIdentity".equals(action) && body.has("IdentityId")
                && identities.containsKey(body.get("IdentityId").getAsString())) {
            JsonObject credentials = new JsonObject();
            credentials.addProperty("AccessKeyId", "ASIA" + UUID.randomUUID().toString().replace("-", "").substring(0, 16).toUpperCase());
            credentials.addProperty("SecretKey", UUID.randomUUID().toString());
            credentials.addProperty("SessionToken", UUID.randomUUID().toString());
            credentials.addProperty("Expiration", System.currentTimeMillis() / 1000 + CREDENTIALS_LIFETIME_S);
            reply.addProperty("IdentityId", body.get("IdentityId").getAsString());
            reply.add("Credentials", credentials);
        } else {
            status = 400;
            reply.addProperty("__type", "ResourceNotFoundException");
            reply.addProperty("message", "Unknown identity or action " + action);
        }
        byte[] bytes = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/x-amz-json-1.1");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The served packs, read once from the w3w-data zip. */
    static synchronized Map<String, byte[]> packs() {
        if (packs != null) return packs;
        Map<String, byte[]> result = new LinkedHashMap<>();
        File source = dataZip();
        if (source == null) {
            packs = result;
            return packs;
        }
        File packSource = packsZip();
        try (ZipFile zip = new ZipFile(source); ZipFile packZip = packSource == null ? null : new ZipFile(packSource)) {
            result.put(source.getName(), dataUpdate(zip));   // the word-list data update
            JsonObject config;
            try (InputStream in = zip.getInputStream(zip.getEntry("w3w-data/language_config.json"))) {
                config = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            }
            bucket = config.get("bucket_name").getAsString();
            String root = config.get("wordlist_download_url").getAsString().replace("s3://" + bucket + "/", "");
            JsonArray dialects = config.getAsJsonArray("dialects");
            for (JsonElement element : dialects) {
                JsonObject dialect = element.getAsJsonObject();
                if (dialect.get("wordlist_suffix").isJsonNull()) continue;
                String code = dialect.get("w3w_language_code").getAsString();
                byte[] pack = zipDirectory(zip, "w3w-data/languages/" + code + "/");
                if (pack == null && packZip != null) pack = zipDirectory(packZip, "languages/" + code + "/");
                if (pack != null) result.put(root + dialect.get("wordlist_suffix").getAsString(), pack);
            }
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read " + source, e);
        }
        packs = result;
        return packs;
    }

    private static String md5Hex(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The w3w-data zip as S3 holds it, made like `zip -r`: each folder an entry of its own before its files. */
    private static byte[] dataUpdate(ZipFile zip) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        Set<String> folders = new HashSet<>();
        try (ZipOutputStream out = new ZipOutputStream(bytes)) {
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                if (entry.isDirectory()) continue;
                String name = entry.getName();
                for (int slash = name.indexOf('/'); slash > 0; slash = name.indexOf('/', slash + 1)) {
                    if (folders.add(name.substring(0, slash + 1))) {
                        out.putNextEntry(new ZipEntry(name.substring(0, slash + 1)));
                        out.closeEntry();
                    }
                }
                out.putNextEntry(new ZipEntry(name));
                try (InputStream in = zip.getInputStream(entry)) {
                    in.transferTo(out);
                }
                out.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    /** The files under prefix, zipped with paths relative to it; null when there are none. */
    private static byte[] zipDirectory(ZipFile zip, String prefix) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        boolean any = false;
        try (ZipOutputStream out = new ZipOutputStream(bytes)) {
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                if (entry.isDirectory() || !entry.getName().startsWith(prefix)) continue;
                out.putNextEntry(new ZipEntry(entry.getName().substring(prefix.length())));
                try (InputStream in = zip.getInputStream(entry)) {
                    in.transferTo(out);
                }
                out.closeEntry();
                any = true;
            }
        }
        return any ? bytes.toByteArray() : null;
    }

    /** The packs the app does not bundle (stubs/w3w-data/language-packs.zip, or -Dstubserver.packs). */
    private static File packsZip() {
        String configured = System.getProperty("stubserver.packs");
        if (configured != null) return new File(configured);
        for (String candidate : new String[]{"stubs/w3w-data/language-packs.zip", "../stubs/w3w-data/language-packs.zip"}) {
            File file = new File(candidate);
            if (file.isFile()) return file;
        }
        return null;
    }

    static File dataZip() {
        String configured = System.getProperty("stubserver.w3wdata");
        if (configured != null) return new File(configured);
        for (String candidate : new String[]{"src/main/assets/w3w-data.zip", "../src/main/assets/w3w-data.zip"}) {
            File file = new File(candidate);
            if (file.isFile()) return file;
        }
        return null;
    }
}
