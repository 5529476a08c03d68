/*
 * Stand-in for the Omelet ad backend (an ad service, which can't be had here): a small HTTP server on
 * the JDK alone. A POST is an ad request as RequestSender encodes it; the answer is the banner JSON kept
 * for the requested kind in a folder of ad files (KIND.json, where {{server}} stands for this server's
 * address), encoded as RequestSender decodes it, or an empty answer where the folder has none. Any GET
 * is a tracking ping: it is printed and answered 200.
 */
package com.cyratro.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Base64;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class OmeletBackend {
    private static final int KEY_LENGTH = 32;
    private static final Pattern KIND = Pattern.compile("\"kind\":\"(\\w+)\"");
    private final HttpServer server;
    private final Path ads;

    /** starts on a free port of 127.0.0.1 */
    public OmeletBackend(Path ads) throws IOException {
        this.ads = ads;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String answer = "";
        if ("GET".equals(exchange.getRequestMethod())) {
            System.out.println("backend: tracking ping " + exchange.getRequestURI());
        } else {
            String request = decode(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            Matcher matcher = KIND.matcher(request);
            String kind = matcher.find() ? matcher.group(1) : "";
            Path ad = ads.resolve(kind + ".json");
            System.out.println("backend: request for " + kind + ": " + (Files.isRegularFile(ad) ? "answering " + ad : "no ad"));
            if (Files.isRegularFile(ad)) {
                answer = encode(Files.readString(ad).replace("{{server}}", url()));
            }
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** the body of an encoded message: Base64 of a 32-byte key, then the body XOR-ed with it */
    public static String decode(String message) {
        byte[] data = Base64.getMimeDecoder().decode(message);
        byte[] key = Arrays.copyOf(data, KEY_LENGTH);
        return new String(xor(Arrays.copyOfRange(data, KEY_LENGTH, data.length), key), StandardCharsets.UTF_8);
    }

    public static String encode(String body) {
        byte[] key = new byte[KEY_LENGTH];
        new java.util.Random().nextBytes(key);
        byte[] data = xor(body.getBytes(StandardCharsets.UTF_8), key);
        byte[] message = Arrays.copyOf(key, KEY_LENGTH + data.length);
        System.arraycopy(data, 0, message, KEY_LENGTH, data.length);
        return Base64.getEncoder().encodeToString(message);
    }

    private static byte[] xor(byte[] data, byte[] key) {
        byte[] result = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            result[i] = (byte) (data[i] ^ key[i % key.length]);
        }
        return result;
    }
}
