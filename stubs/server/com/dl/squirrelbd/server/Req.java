/*
 * Backend replacement: one request as the app sends it. Fields are looked up in the opened JSON
 * body, then the multipart form, then the query string.
 */
package com.dl.squirrelbd.server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Req {

    public final Backend backend;
    public final String path;
    public final String token;
    public final String cityCode;
    /** The opened JSON body, or an empty object. */
    public final JsonNode body;
    public final Map<String, String> query = new HashMap<>();
    public final Map<String, String> form = new LinkedHashMap<>();
    /** The multipart form fields in the order sent, repeated names (a list's items) included. */
    public final List<String[]> formFields = new ArrayList<>();
    /** Uploaded files: form field name to the URL the backend now serves them at. */
    public final Map<String, String> files = new LinkedHashMap<>();

    Req(Backend backend, HttpExchange exchange) throws Exception {
        this.backend = backend;
        this.path = exchange.getRequestURI().getPath();
        this.token = exchange.getRequestHeaders().getFirst("token");
        this.cityCode = exchange.getRequestHeaders().getFirst("City-Code");
        String rawQuery = exchange.getRequestURI().getRawQuery();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                            URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        byte[] raw = Backend.readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        JsonNode opened = Backend.JSON.createObjectNode();
        if (type != null && type.startsWith("multipart/form-data")) {
            parseMultipart(raw, type.substring(type.indexOf("boundary=") + 9));
        } else if (raw.length > 0) {
            JsonNode wrapper = Backend.JSON.readTree(raw);
            if (wrapper.has("jsonBody")) {
                opened = Backend.JSON.readTree(Backend.open(wrapper.get("jsonBody").asText()));
            }
        }
        this.body = opened;
        System.out.println("[backend] " + path + " " + query + " " + body + " " + form + " " + files.keySet());
    }

    /** A field of the request as text, or null when it is absent. */
    public String str(String name) {
        JsonNode node = body.get(name);
        if (node != null && !node.isNull()) {
            return node.isValueNode() ? node.asText() : node.toString();
        }
        if (form.containsKey(name)) {
            return form.get(name);
        }
        return query.get(name);
    }

    public int num(String name, int fallback) {
        String value = str(name);
        try {
            return value == null || value.isEmpty() ? fallback : (int) Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    public double dbl(String name) {
        String value = str(name);
        return value == null || value.isEmpty() ? 0 : Double.parseDouble(value);
    }

    /** One page of rows: pageNumber counts from 0, pageCount rows a page (20 when not given). */
    public ArrayNode page(ArrayNode rows) {
        int count = num("pageCount", 20);
        int from = num("pageNumber", 0) * count;
        ArrayNode page = Backend.JSON.createArrayNode();
        for (int i = from; i < rows.size() && i < from + count; i++) {
            page.add(rows.get(i));
        }
        return page;
    }

    /** A field the app sealed with CryptoUtil.encryptRsa, opened. */
    public String rsa(String name) throws Exception {
        String value = str(name);
        return value == null ? null : Backend.openRsa(value);
    }

    /** An id the app may send plain or sealed with TokenUtil.encryptValue (getDisplayCvsId). */
    public String id(String name) {
        String value = str(name);
        if (value == null) {
            return null;
        }
        try {
            return Backend.open(value);
        } catch (Exception e) {
            return value;
        }
    }

    /**
     * The shop of this request: the session of its token, or the shop id it names (userId or
     * cvsId, plain or sealed). Null when the request comes from nobody logged in.
     */
    public ObjectNode shop() {
        ObjectNode shop = backend.shop();
        String cvsId = shop.path("cvsId").asText();
        if (token != null && cvsId.equals(backend.sessions.get(token))) {
            return shop;
        }
        for (String field : new String[]{"userId", "cvsId"}) {
            if (cvsId.equals(id(field)) && !backend.sessions.isEmpty()) {
                return shop;
            }
        }
        return null;
    }

    private void parseMultipart(byte[] raw, String boundary) throws Exception {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(raw, delimiter, 0);
        while (start >= 0) {
            int partStart = start + delimiter.length + 2;
            int next = indexOf(raw, delimiter, partStart);
            if (next < 0) {
                break;
            }
            int headerEnd = indexOf(raw, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), partStart);
            String headers = new String(raw, partStart, headerEnd - partStart, StandardCharsets.UTF_8);
            ByteArrayOutputStream content = new ByteArrayOutputStream();
            content.write(raw, headerEnd + 4, next - 2 - (headerEnd + 4));
            String name = between(headers, "name=\"", "\"");
            String filename = between(headers, "filename=\"", "\"");
            if (filename != null) {
                files.put(name, backend.store(filename, content.toByteArray()));
            } else if (name != null) {
                form.put(name, new String(content.toByteArray(), StandardCharsets.UTF_8));
                formFields.add(new String[]{name, form.get(name)});
            }
            start = next;
        }
    }

    private static String between(String text, String from, String to) {
        int a = text.indexOf(from);
        if (a < 0) {
            return null;
        }
        a += from.length();
        return text.substring(a, text.indexOf(to, a));
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
