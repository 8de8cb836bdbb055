/*
 * Backend replacement: the shop's own endpoints (see Backend): its profile and settings (position,
 * delivery, parcels, introduction and photo, kept in "shop"), the parcel-arrival notices it sends
 * to customers ("expressNotices"), its own goods ("cvsWares") and the system notices it reads
 * ("systemNotices": type 1 headquarters, type 2 local to the shop's city).
 */
package com.dl.squirrelbd.server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

class ShopApi {

    /** Fields of the shop that the app's updateCvs may not change. */
    private static final List<String> FIXED = Arrays.asList("cvsId", "mobileNumber", "password",
            "paymentPassword", "balance", "shopImageUrl", "shopDesc");

    static void register(Backend b) {
        b.on("/api/updateCvs", r -> {
            ObjectNode shop = r.shop();
            JsonNode info = r.body.path("cvsInfo");
            if (shop == null) {
                return Backend.notLoggedIn();
            }
            if (!shop.path("cvsId").asText().equals(info.path("cvsId").asText())) {
                return Backend.fail(1101, "店铺信息有误");
            }
            Iterator<String> names = info.fieldNames();
            while (names.hasNext()) {
                String name = names.next();
                if (shop.has(name) && !FIXED.contains(name)) {
                    shop.set(name, info.get(name));
                }
            }
            return Backend.ok();
        });
        b.on("/api/updateCvsDetailInfo", r -> {
            ObjectNode shop = r.shop();
            if (shop == null) {
                return Backend.notLoggedIn();
            }
            if (r.str("shopDesc") != null) {
                shop.put("shopDesc", r.str("shopDesc"));
            }
            if (r.files.containsKey("shopImage")) {
                shop.put("shopImageUrl", r.files.get("shopImage"));
            }
            return Backend.ok().put("picUrl", shop.path("shopImageUrl").asText());
        });

        b.on("/api/getExpressNoticeList", r -> {
            if (r.shop() == null) {
                return Backend.notLoggedIn();
            }
            ObjectNode reply = Backend.ok();
            reply.set("noticeList", r.page(newestFirst(b.list("expressNotices"))));
            return reply;
        });
        b.on("/api/createExpressNotice", r -> {
            ObjectNode shop = r.shop();
            if (shop == null) {
                return Backend.notLoggedIn();
            }
            if (shop.path("isAcceptExpress").asInt() == 0) {
                return Backend.fail(1102, "本店未开通代收快递");
            }
            String mobile = r.str("userMobileNumber");
            if (mobile == null || !mobile.matches("1\\d{10}")) {
                return Backend.fail(1103, "手机号码有误");
            }
            ObjectNode notice = Backend.JSON.createObjectNode();
            notice.put("noticeId", b.nextId("expressNotices", "noticeId"));
            notice.put("cvsName", shop.path("shopName").asText());
            notice.put("cvsMobileNumber", shop.path("mobileNumber").asText());
            notice.put("noticeTime", System.currentTimeMillis() / 1000);
            notice.put("userMobileNumber", mobile);
            notice.put("expressNumber", r.str("expressNumber"));
            notice.put("expressName", r.str("expressName"));
            notice.put("message", r.str("message"));
            notice.set("price", shop.get("expressPrice"));
            b.list("expressNotices").add(notice);
            return Backend.ok();
        });
        b.on("/api/deleteExpressNotice", r -> {
            if (r.shop() == null) {
                return Backend.notLoggedIn();
            }
            return remove(b.list("expressNotices"), "noticeId", r.str("noticeId"))
                    ? Backend.ok() : Backend.fail(1104, "通知不存在");
        });

        b.on("/api/getCvsWareList", r -> {
            if (r.shop() == null) {
                return Backend.notLoggedIn();
            }
            ObjectNode reply = Backend.ok();
            reply.set("wareList", r.page(newestFirst(b.list("cvsWares"))));
            return reply;
        });
        b.on("/api/addCvsWare", r -> {
            ObjectNode shop = r.shop();
            if (shop == null) {
                return Backend.notLoggedIn();
            }
            if (shop.path("isDeliver").asInt() == 0) {
                return Backend.fail(1105, "本店未开通配送");
            }
            String title = r.str("cvsWareInfo[title]");
            if (title == null || title.trim().isEmpty()) {
                return Backend.fail(1106, "请输入商品名称");
            }
            ObjectNode ware = Backend.JSON.createObjectNode();
            ware.put("wareId", String.valueOf(b.nextId("cvsWares", "wareId")));
            ware.put("title", title);
            ware.put("thumbnailUrl", r.files.containsKey("wareImgFile") ? r.files.get("wareImgFile") : "");
            ware.put("shopPrice", r.dbl("cvsWareInfo[shopPrice]"));
            ware.put("sellCount", 0);
            b.list("cvsWares").add(ware);
            return Backend.ok();
        });
        b.on("/api/deleteCvsWare", r -> {
            if (r.shop() == null) {
                return Backend.notLoggedIn();
            }
            return remove(b.list("cvsWares"), "wareId", r.str("cvsWareId"))
                    ? Backend.ok() : Backend.fail(1107, "商品不存在");
        });

        b.on("/api/getSystemNoticeList", r -> {
            ObjectNode shop = r.shop();
            if (shop == null) {
                return Backend.notLoggedIn();
            }
            int type = r.num("type", 1);
            ArrayNode found = Backend.JSON.createArrayNode();
            for (JsonNode notice : newestFirst(b.list("systemNotices"))) {
                if (notice.path("type").asInt() == type && (type == 1
                        || notice.path("cityCode").asText().equals(shop.path("cityCode").asText()))) {
                    ObjectNode item = ((ObjectNode) notice).deepCopy();
                    item.remove(Arrays.asList("type", "cityCode", "noticeContent"));
                    found.add(item);
                }
            }
            ObjectNode reply = Backend.ok();
            reply.set("systemNoticeList", r.page(found));
            return reply;
        });
        b.on("/api/getSystemNoticeContent", r -> {
            if (r.shop() == null) {
                return Backend.notLoggedIn();
            }
            for (JsonNode notice : b.list("systemNotices")) {
                if (notice.path("noticeId").asText().equals(r.str("noticeId"))) {
                    ((ObjectNode) notice).put("isRead", 1);
                    return Backend.ok().put("content", notice.path("noticeContent").asText());
                }
            }
            return Backend.fail(1108, "消息不存在");
        });
    }

    /** The records of a list, the newest (highest id, last added) first. */
    private static ArrayNode newestFirst(ArrayNode all) {
        ArrayNode list = Backend.JSON.createArrayNode();
        for (int i = all.size() - 1; i >= 0; i--) {
            list.add(all.get(i));
        }
        return list;
    }
    private static boolean remove(ArrayNode list, String idField, String id) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).path(idField).asText().equals(id)) {
                list.remove(i);
                return true;
            }
        }
        return false;
    }
}
