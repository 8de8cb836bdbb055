/*
 * Backend replacement: the app's HTTP API, answered on 127.0.0.1 from in-memory state that is
 * seeded from stubs/server/data.json. Compiled for the tests and the start only, not into the app.
 * Requests arrive as the app seals them (TokenUtil's AES body, CryptoUtil's RSA fields); replies
 * take the shape of the app's beans, resultInfo.code 1000 on success.
 */
package com.dl.squirrelbd.server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.spec.PKCS8EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

public class Backend {

    /** The half of CryptoUtil's key pair that opens the sealed fields; it lives only here. */
    private static final String PRIVATE_KEY = "MIICdQIBADANBgkqhkiG9w0BAQEFAASCAl8wggJbAgEAAoGBAKy8cdwS5oyO/mg5PXGaaIkMupvwE3uqi3GPPRAtzHFnPBOwOVyWQhmmcN9VPefqa7rHcfz6sR7D1Yxvo4xtX0yBfoZOMrW3iSs+3CmkSo1pO8MJtI7jr/xM2eWq67auw82QIQ3DX2O3/F3LuSQRCbLDyEaKYq+Q0kKLPTwHxJyhAgMBAAECgYBQ6H+Ibo3wnnXJia4fDQ0TzJOHwP7POQXRrh8S+fC92XYJXsyvcm4Jp61M3pd9jo7hUNQyg5X87AuVmSEJAJ3W6T/t8qZTTQEsQC9d54gjUMzI9u15t3vbVSt+mK2Vhbv3VK/Ioh2ngrpaFDaLxOrguwQ7RSARosw4KSfoFoGotQJBAOVXb0VQ8xT+8WhXQuoIGqRB7HyA/jBBsBDE1RtcdAvY9grzqED/Pz2oDEqNcbnBGwUKjOB+paFcj5dppYOjTXMCQQDA0JcZytGLF+vrFnWiqqLMLjRKcqHQZdOJKHkLwEdWVtsEdHr8Cgw9Zszs9Fr4v8KJTSngxU0WNwkp8ya2WmibAkALVo9BtgbOeuwkZGwCdfQbOsceQKJQcG7r5U9D0wZJr6g6UmF3FSdjPPOem++LZ2iWjzb3wksd9x2CNs7f+yrRAkBmY955kdyoknFzi5+4XAjLiJW4GxuWwRwOL/HnrZm0Xbc8rGZKxUMusBKOmkxc3+f8ZX+hnuSKsXsqTbb3CxeVAkB2ZGZJkc3VVUrrYZ6aeeaD8GTyb7JbwUZEGNBsxTh50QiQsvhIeOewhg0NO9nFtictxIbAWj7HbtI7zJzgpQKx";
    private static final String APP_KEY = "squirrelbd-app";

    public interface Api {
        JsonNode handle(Req req) throws Exception;
    }

    public static final ObjectMapper JSON = new ObjectMapper();
    private static Backend instance;

    private final Map<String, Api> routes = new HashMap<>();
    private final HttpServer server;
    private final File uploadDir;
    /** The whole state; reset() seeds it again from the data file. */
    public ObjectNode data;
    /** Session tokens handed out at login, and the shop each stands for. */
    public final Map<String, String> sessions = new ConcurrentHashMap<>();
    /** SMS codes sent by /api/getVerifyCode, by mobile number. */
    public final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    /** The City-Code header of the last request answered (the city the app has chosen). */
    public String lastCityCode;

    private Backend(int port) throws Exception {
        uploadDir = Files.createTempDirectory("squirrelbd-uploads").toFile();
        reset();
        AccountApi.register(this);
        HomeApi.register(this);
        CartApi.register(this);
        RechargeApi.register(this);
        OrderApi.register(this);
        ApplyApi.register(this);
        ShopApi.register(this);
        WalletApi.register(this);
        PromotionApi.register(this);
        OtherApi.register(this);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        server.start();
    }

    /**
     * Starts the replacement once, on a free port, and points the app's BASE_URL setting at it.
     * Call it before the app's classes load.
     */
    public static synchronized Backend start() throws Exception {
        if (instance == null) {
            instance = new Backend(0);
            System.setProperty("squirrelbd.base_url", instance.baseUrl());
        }
        return instance;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Seeds the state again from the data file and forgets sessions and codes. */
    public synchronized void reset() throws Exception {
        File file = new File(System.getProperty("squirrelbd.data", "stubs/server/data.json"));
        data = (ObjectNode) JSON.readTree(file);
        sessions.clear();
        smsCodes.clear();
    }

    public void on(String path, Api api) {
        routes.put(path, api);
    }

    // ---- replies --------------------------------------------------------------------------

    public static ObjectNode ok() {
        ObjectNode reply = JSON.createObjectNode();
        reply.putObject("resultInfo").put("code", 1000).put("msg", "成功");
        return reply;
    }

    public static ObjectNode fail(int code, String msg) {
        ObjectNode reply = JSON.createObjectNode();
        reply.putObject("resultInfo").put("code", code).put("msg", msg);
        return reply;
    }

    /** The refusal of a request from nobody logged in (NetworkConst.SESSION_INVALID_CODE). */
    public static ObjectNode notLoggedIn() {
        return fail(101, "请先登录");
    }

    // ---- state helpers --------------------------------------------------------------------

    /** The shop account (one per data file). */
    public ObjectNode shop() {
        return (ObjectNode) data.get("shop");
    }

    /** A list of the state, made empty when the data file has none. */
    public ArrayNode list(String name) {
        return data.has(name) ? (ArrayNode) data.get(name) : data.putArray(name);
    }

    /** The next id for a new record of a list, one above the highest id field in it. */
    public long nextId(String name, String idField) {
        long max = 0;
        for (JsonNode item : list(name)) {
            max = Math.max(max, item.path(idField).asLong());
        }
        return max + 1;
    }

    /** The time now as the app's beans show times. */
    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    public String sendSms(String mobile) {
        String code = String.format("%06d", (int) (Math.random() * 1000000));
        smsCodes.put(mobile, code);
        System.out.println("[backend] SMS code for " + mobile + ": " + code);
        return code;
    }

    /** Stores an uploaded file and gives back the URL it is served at. */
    public String store(String name, byte[] content) throws Exception {
        String stored = System.nanoTime() + "_" + name.replaceAll("[^A-Za-z0-9._-]", "_");
        Files.write(new File(uploadDir, stored).toPath(), content);
        return baseUrl() + "/files/" + stored;
    }

    // ---- sealing ----------------------------------------------------------------------------

    /** Opens a value sealed with TokenUtil.encryptText / encryptValue. */
    public static String open(String sealed) throws Exception {
        byte[] key = MessageDigest.getInstance("MD5").digest(APP_KEY.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(key));
        return new String(cipher.doFinal(Base64.getDecoder().decode(sealed)), StandardCharsets.UTF_8);
    }

    /** Opens a field sealed with CryptoUtil.encryptRsa. */
    public static String openRsa(String sealed) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, KeyFactory.getInstance("RSA")
                .generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(PRIVATE_KEY))));
        return new String(cipher.doFinal(Base64.getDecoder().decode(sealed)), StandardCharsets.UTF_8);
    }

    // ---- HTTP -------------------------------------------------------------------------------

    private void serve(HttpExchange exchange) {
        try {
            String path = exchange.getRequestURI().getPath();
            byte[] reply;
            String type = "application/json; charset=utf-8";
            int status = 200;
            if (path.startsWith("/files/")) {
                File file = new File(uploadDir, path.substring(7));
                if (file.isFile()) {
                    reply = Files.readAllBytes(file.toPath());
                    type = "application/octet-stream";
                } else {
                    reply = new byte[0];
                    status = 404;
                }
            } else if (path.startsWith("/img/")) {
                reply = placeholderImage(path);
                type = "image/png";
            } else if (path.startsWith("/qa/")) {
                JsonNode page = data.path("pages").path(path.substring(4));
                reply = ("<html><head><meta charset=\"utf-8\"></head><body>" + page.asText() + "</body></html>")
                        .getBytes(StandardCharsets.UTF_8);
                type = "text/html; charset=utf-8";
                status = page.isMissingNode() ? 404 : 200;
            } else {
                Api api = routes.get(path);
                if (api == null) {
                    reply = new byte[0];
                    status = 404;
                    System.out.println("[backend] no such endpoint: " + path);
                } else {
                    JsonNode answer;
                    synchronized (this) {
                        Req req = new Req(this, exchange);
                        lastCityCode = req.cityCode;
                        answer = api.handle(req);
                    }
                    reply = JSON.writeValueAsBytes(answer);
                }
            }
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(status, reply.length == 0 ? -1 : reply.length);
            if (reply.length > 0) {
                exchange.getResponseBody().write(reply);
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                exchange.sendResponseHeaders(500, -1);
            } catch (Exception ignored) {
            }
        } finally {
            exchange.close();
        }
    }

    /** A catalog image: one solid square whose colour comes from its name. */
    private static byte[] placeholderImage(String path) throws Exception {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Color color = Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.5f, 0.9f);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                image.setRGB(x, y, color.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    static byte[] readAll(InputStream in) throws Exception {
        return in.readAllBytes();
    }
}
