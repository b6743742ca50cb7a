/*
 * Stand-in for the ElneVia AI voice chat server (WebSocket <voice endpoint>v2/voice-chat, and
 * GET <voice endpoint>v1/languages), which cannot be had here. com.sun.net.httpserver cannot
 * upgrade a connection, so this is a small TLS WebSocket server of its own on another port of the
 * same loopback address. It takes the app's 16-bit PCM frames (48 kHz mono), reports what it
 * hears as it arrives (interim transcripts), then an utterance transcript once a second of audio
 * is in; on the app's stop_listening command it stops recognition and answers with the resolved
 * transcript and a reply. Transcript and reply are worked out from the frames (duration and
 * loudness): speech recognition itself is out of reach. The quota is the text chat's (AiChat).
 */
package com.elnevia.stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

final class AiVoiceSocket {

    private static final String GUID = "258EAFA5-E914-47DA-95CA-C5AB0DC85B11";
    private static final int BYTES_PER_SECOND = 48_000 * 2;

    private final ServerSocket server;
    private final AiChat ai;
    private final String ip;

    private AiVoiceSocket(ServerSocket server, AiChat ai, String ip) {
        this.server = server;
        this.ai = ai;
        this.ip = ip;
    }

    static AiVoiceSocket start(String ip, AiChat ai) throws IOException {
        ServerSocket server = StubTls.contextFor(ip).getServerSocketFactory()
                .createServerSocket(0, 50, InetAddress.getByName(ip));
        AiVoiceSocket socket = new AiVoiceSocket(server, ai, ip);
        Thread accept = new Thread(socket::acceptLoop, "stubserver-voice");
        accept.setDaemon(true);
        accept.start();
        return socket;
    }

    String baseUrl() {
        return "https://" + ip + ":" + server.getLocalPort() + AiChat.PREFIX;
    }

    void stop() {
        try {
            server.close();
        } catch (IOException ignored) {
        }
    }

    private void acceptLoop() {
        while (!server.isClosed()) {
            try {
                Socket client = server.accept();
                Thread t = new Thread(() -> serve(client), "stubserver-voice-client");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket client) {
        try (Socket s = client) {
            DataInputStream in = new DataInputStream(s.getInputStream());
            OutputStream out = s.getOutputStream();
            String requestLine = line(in);
            Map<String, String> headers = new HashMap<>();
            for (String h = line(in); !h.isEmpty(); h = line(in)) {
                int colon = h.indexOf(':');
                if (colon > 0) headers.put(h.substring(0, colon).trim().toLowerCase(Locale.ROOT), h.substring(colon + 1).trim());
            }
            String path = requestLine.split(" ")[1].split("\\?")[0];
            if (path.endsWith("v1/languages")) {
                http(out, "200 OK", "{\"languages\":[{\"code\":\"en\",\"name\":\"English\"}]}");
            } else if (!path.endsWith("v2/voice-chat") || !headers.containsKey("sec-websocket-key")) {
                http(out, "404 Not Found", "{\"message\":\"No endpoint " + path + "\"}");
            } else if (!ai.spend(headers.get("x-auth-token"))) {
                http(out, "402 Payment Required", AiChat.quotaError().toString());
            } else {
                // Only the path and Sec-WebSocket-Key are checked before the upgrade; the request
                // method and the Sec-WebSocket-Version, Upgrade and Connection headers are not,
                // unlike an RFC 6455 server.
                String accept = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1")
                        .digest((headers.get("sec-websocket-key") + GUID).getBytes(StandardCharsets.ISO_8859_1)));
                out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n"
                        + "Sec-WebSocket-Accept: " + accept + "\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
                converse(in, out);
            }
        } catch (Exception ignored) {
            // The app went away; nothing to answer.
        }
    }

    /** One voice session: frames in, transcripts and replies out. */
    private void converse(DataInputStream in, OutputStream out) throws IOException {
        send(out, "connected", "Connected to voice chat");
        send(out, "recognition_started", null);
        long bytes = 0;
        int peak = 0;
        boolean uttered = false;
        while (true) {
            // The FIN bit in b0 is never read, so each frame is handled as a whole message on its
            // own, whereas RFC 6455 lets one message span several frames.
            int b0 = in.readUnsignedByte();
            int b1 = in.readUnsignedByte();
            long length = b1 & 0x7f;
            if (length == 126) length = in.readUnsignedShort();
            else if (length == 127) length = in.readLong();
            byte[] mask = new byte[4];
            // An unmasked client frame is accepted as it is, whereas RFC 6455 requires the server
            // to close the connection when it receives one.
            if ((b1 & 0x80) != 0) in.readFully(mask);
            byte[] payload = new byte[(int) length];
            in.readFully(payload);
            for (int i = 0; i < payload.length; i++) payload[i] ^= mask[i % 4];
            switch (b0 & 0x0f) {
                case 0x2: {
                    for (int i = 0; i + 1 < payload.length; i += 2) {
                        peak = Math.max(peak, Math.abs((short) ((payload[i] & 0xff) | (payload[i + 1] << 8))));
                    }
                    long before = bytes;
                    bytes += payload.length;
                    if (bytes / (BYTES_PER_SECOND / 2) > before / (BYTES_PER_SECOND / 2)) {
                        send(out, "interim_transcript", heard(bytes, peak));
                    }
                    if (!uttered && bytes >= BYTES_PER_SECOND) {
                        uttered = true;
                        send(out, "utterance_transcript", heard(bytes, peak));
                    }
                    break;
                }
                case 0x1: {
                    JsonObject message = JsonParser.parseString(new String(payload, StandardCharsets.UTF_8)).getAsJsonObject();
                    if (message.has("command") && message.get("command").getAsString().equals("stop_listening") && bytes > 0) {
                        String transcript = heard(bytes, peak);
                        send(out, "recognition_stopped", null);
                        send(out, "resolved_transcript", transcript);
                        send(out, "chat_response", "I heard " + transcript + ", but no three word address in it.");
                        bytes = 0;
                        peak = 0;
                        uttered = false;
                        send(out, "recognition_started", null);
                    }
                    break;
                }
                case 0x8:
                    frame(out, 0x8, payload);
                    return;
                case 0x9:
                    frame(out, 0xA, payload);
                    break;
                // Continuation frames (opcode 0x0) fall through to here and are dropped, whereas
                // an RFC 6455 server joins them into the message they continue.
                default:
                    break;
            }
        }
    }

    /** What the audio so far amounts to: its length and loudness. */
    private static String heard(long bytes, int peak) {
        double seconds = bytes / (double) BYTES_PER_SECOND;
        String level = peak == 0 ? "silence" : String.format(Locale.ROOT, "peak %.0f dBFS", 20 * Math.log10(peak / 32768.0));
        return String.format(Locale.ROOT, "%.1f seconds of audio (%s)", seconds, level);
    }

    private static void send(OutputStream out, String type, String message) throws IOException {
        JsonObject json = new JsonObject();
        json.addProperty("type", type);
        json.addProperty("timestamp", String.valueOf(System.currentTimeMillis()));
        if (message != null) {
            JsonObject payload = new JsonObject();
            payload.addProperty("message", message);
            json.add("payload", payload);
        }
        frame(out, 0x1, json.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static synchronized void frame(OutputStream out, int opcode, byte[] payload) throws IOException {
        ByteArrayOutputStream f = new ByteArrayOutputStream();
        f.write(0x80 | opcode);
        if (payload.length < 126) {
            f.write(payload.length);
        } else if (payload.length < 65536) {
            f.write(126);
            f.write(payload.length >> 8);
            f.write(payload.length & 0xff);
        } else {
            f.write(127);
            for (int i = 7; i >= 0; i--) f.write((int) ((long) payload.length >> (8 * i)) & 0xff);
        }
        f.write(payload);
        out.write(f.toByteArray());
        out.flush();
    }

    private static void http(OutputStream out, String status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        out.write(("HTTP/1.1 " + status + "\r\nContent-Type: application/json\r\nContent-Length: " + bytes.length
                + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
        out.write(bytes);
        out.flush();
    }

    private static String line(InputStream in) throws IOException {
        StringBuilder s = new StringBuilder();
        for (int c = in.read(); c != -1 && c != '\n'; c = in.read()) {
            if (c != '\r') s.append((char) c);
        }
        return s.toString();
    }
}
