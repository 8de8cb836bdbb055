/*
 * Backend replacement: the account endpoints (login, areas, app version) of the app (see Backend).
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
            return reply;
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
