/*
 * Backend replacement: the account and settings endpoints of the app (see Backend): login and
 * logout, the login password, the shop's balance, areas and supported cities, app version and
 * feedback.
 */
package com.dl.squirrelbd.server;

import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.UUID;

class AccountApi {

    /** Fields of the shop account that are never sent back to the app. */
    private static final String[] PRIVATE_FIELDS = {"password", "paymentPassword"};

    static void register(Backend b) {
        b.on("/api/cvsLogin", r -> {
            ObjectNode shop = b.shop();
            if (!shop.path("mobileNumber").asText().equals(r.str("mobileNumber"))
                    || !shop.path("password").asText().equals(r.str("password"))) {
                return Backend.fail(1001, "用户名或密码错误");
            }
            String token = UUID.randomUUID().toString();
            b.sessions.put(token, shop.path("cvsId").asText());
            ObjectNode reply = Backend.ok();
            reply.set("cvsInfo", cvsInfo(b));
            reply.put("token", token);
            return reply;
        });
        b.on("/api/getAreas", r -> {
            ObjectNode reply = Backend.ok();
            long stamp = b.data.path("areasTimestamp").asLong();
            reply.put("updateTimestamp", stamp);
            if (r.num("updateTimestamp", 0) != stamp) {
                reply.set("areas", b.data.get("areas"));
            }
            return reply;
        });
        b.on("/api/appUpgrade", r -> {
            ObjectNode reply = Backend.ok();
            reply.setAll((ObjectNode) b.data.get("upgrade"));
            // The app opens the download address in the browser as it comes: make it whole.
            if (reply.path("downloadUrl").asText().startsWith("/")) {
                reply.put("downloadUrl", b.baseUrl() + reply.path("downloadUrl").asText());
            }
            return reply;
        });
        b.on("/api/userLogout", r -> {
            if (r.shop() == null) {
                return Backend.notLoggedIn();
            }
            b.sessions.remove(r.token);
            return Backend.ok();
        });
        b.on("/api/getCvsBalance", r -> {
            if (r.shop() == null) {
                return Backend.notLoggedIn();
            }
            ObjectNode reply = Backend.ok();
            reply.put("balance", b.data.path("balance").decimalValue());
            return reply;
        });
        b.on("/api/resetPassword", r -> {
            ObjectNode shop = r.shop();
            if (shop == null) {
                return Backend.notLoggedIn();
            }
            if (!shop.path("password").asText().equals(r.str("oldPassWord"))) {
                return Backend.fail(1002, "原密码错误");
            }
            shop.put("password", r.str("newPassword"));
            return Backend.ok();
        });
        b.on("/api/getCities", r -> {
            ObjectNode reply = Backend.ok();
            long stamp = b.data.path("citiesTimestamp").asLong();
            reply.put("updateTimestamp", stamp);
            if (r.num("updateTimestamp", 0) != stamp) {
                reply.set("cityList", b.list("cities"));
            }
            return reply;
        });
        b.on("/api/createQA", r -> {
            String details = r.str("qaDetails");
            if (details == null || details.trim().isEmpty()) {
                return Backend.fail(1004, "请填写问题描述");
            }
            ObjectNode shop = r.shop();
            ObjectNode qa = b.list("feedback").addObject();
            qa.put("id", b.nextId("feedback", "id"));
            qa.put("cvsId", shop == null ? null : shop.path("cvsId").asText());
            qa.put("mail", r.str("mail"));
            qa.put("qaDetails", details);
            qa.put("time", Backend.now());
            return Backend.ok();
        });
    }

    /** The shop account as the app's CvsUserInfo, without its passwords. */
    static ObjectNode cvsInfo(Backend b) {
        ObjectNode info = b.shop().deepCopy();
        info.remove(java.util.Arrays.asList(PRIVATE_FIELDS));
        info.put("isSetPaymentPassword", b.shop().hasNonNull("paymentPassword"));
        return info;
    }
}
