/*
 * Backend replacement: the endpoints of the screens from the later version (see Backend): JD goods
 * with their QR links, poster ("placard") campaigns, poster orders and the orders customers placed
 * through posters, the small-treasury reward lists and mobile-data packages.
 *
 * State (data.json): jdCommodities, placards (poster campaigns, ids from 901, with the shop's
 * applyPlacardStatus: 1 not joined, 2 poster received, 3 poster ordered, and the wareIds of their
 * goods in the home catalog),
 * posterSubmissions (the shop's poster photos per campaign), posterOrders, placardOrders,
 * wareRewards, numberRewards, rewards, flowPackages (by carrier) and flowPrefixes.
 *
 * Poster campaigns are promotions too: /api/getPromotionDataList with promotionType 1 and
 * /api/getPromotionDataDetail and /api/addPromotionData for a campaign's id are answered here; any
 * other request to those paths, and /api/uploadImage, goes to the area that registered them.
 */
package com.dl.squirrelbd.server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

class OtherApi {

    /** QR pictures made so far: the link they encode to the URL they are served at. */
    private static final Map<String, String> QR_IMAGES = new ConcurrentHashMap<>();

    static void register(Backend b) {
        // ---- JD goods (U1) ----
        b.on("/api/commodityJd/getCommodityJdList", r -> {
            if (r.shop() == null) {
                return notLoggedIn();
            }
            ArrayNode onSale = Backend.JSON.createArrayNode();
            for (JsonNode item : b.list("jdCommodities")) {
                if (item.path("isOnSale").asBoolean(true)) {
                    ObjectNode commodity = ((ObjectNode) item).deepCopy();
                    commodity.remove("qrLink");
                    commodity.put("qrPath", qrImage(b, item.path("qrLink").asText()));
                    onSale.add(commodity);
                }
            }
            ObjectNode reply = Backend.ok();
            reply.set("commodityJdList", page(onSale, r));
            return reply;
        });

        // ---- poster campaigns (U2) ----
        b.on("/api/getPlacardDetail", r -> {
            if (r.shop() == null) {
                return notLoggedIn();
            }
            ObjectNode placard = placard(b, r.num("promotionId", 0));
            if (placard == null) {
                return noPlacard();
            }
            ObjectNode reply = Backend.ok();
            reply.put("applyPlacardStatus", placard.path("applyPlacardStatus").asInt());
            reply.put("endDate", Math.max(0, placard.path("endTime").asLong() - System.currentTimeMillis() / 1000));
            reply.put("limitedAmount", placard.path("limitedAmount").asInt());
            reply.put("promotionDetail", placard.path("promotionDetail").asText());
            return reply;
        });
        b.on("/api/getPlacardCommodityList", r -> {
            if (r.shop() == null) {
                return notLoggedIn();
            }
            ObjectNode placard = placard(b, r.num("promotionId", 0));
            if (placard == null) {
                return noPlacard();
            }
            // The campaign's goods are wares of the home catalog, so their detail is the catalog's.
            ArrayNode goods = Backend.JSON.createArrayNode();
            for (JsonNode wareId : placard.path("wareIds")) {
                JsonNode ware = HomeApi.ware(b, wareId.asText());
                if (ware != null) {
                    ObjectNode row = goods.addObject();
                    for (String field : new String[]{"wareId", "title", "thumbnailUrl", "standardPrice",
                            "shopPrice", "saleCount", "storeCount"}) {
                        row.set(field, ware.get(field));
                    }
                }
            }
            ObjectNode reply = Backend.ok();
            reply.set("commodityList", goods);
            return reply;
        });
        // The shop already has the campaign's poster: it joins without ordering one.
        b.on("/api/createPosterOrderWithOutApply", r -> {
            if (r.shop() == null) {
                return notLoggedIn();
            }
            ObjectNode placard = placard(b, r.num("promotionId", 0));
            if (placard == null) {
                return noPlacard();
            }
            if (placard.path("applyPlacardStatus").asInt() != 1) {
                return Backend.fail(1005, "您已参与该海报活动");
            }
            placard.put("applyPlacardStatus", 2);
            return Backend.ok();
        });
        b.on("/api/createPosterOrder", r -> {
            if (r.shop() == null) {
                return notLoggedIn();
            }
            ObjectNode placard = placard(b, r.num("promotionId", 0));
            if (placard == null) {
                return noPlacard();
            }
            int amount = r.num("amount", 0);
            int limit = placard.path("limitedAmount").asInt();
            if (placard.path("applyPlacardStatus").asInt() != 1) {
                return Backend.fail(1005, "您已参与该海报活动");
            }
            if (r.num("addressId", 0) <= 0) {
                return Backend.fail(1009, "请选择收货地址");
            }
            if (amount <= 0) {
                return Backend.fail(1010, "海报数量不能小于一张");
            }
            if (limit > 0 && amount > limit) {
                return Backend.fail(1010, "领取海报数量不能大于" + limit + "张");
            }
            long id = b.nextId("posterOrders", "posterDealId");
            ObjectNode order = Backend.JSON.createObjectNode();
            order.put("posterDealId", id);
            order.put("orderNumber", "HB" + (20260000 + id));
            order.put("posterName", placard.path("name").asText());
            order.put("providerId", 1);
            order.put("providerName", "松鼠海报中心");
            order.put("statusId", 1);
            order.put("statusName", "待发货");
            order.put("submitTime", now());
            order.put("promotionId", placard.path("promotionId").asInt());
            order.put("amount", amount);
            order.put("addressId", r.num("addressId", 0));
            b.list("posterOrders").insert(0, order);
            placard.put("applyPlacardStatus", 3);
            return Backend.ok();
        });

        // ---- poster orders and the orders placed through posters (U3) ----
        b.on("/api/getPosterOrderList", r -> {
            if (r.shop() == null) {
                return notLoggedIn();
            }
            ArrayNode orders = Backend.JSON.createArrayNode();
            for (JsonNode order : b.list("posterOrders")) {
                ObjectNode row = ((ObjectNode) order).deepCopy();
                row.remove(Arrays.asList("promotionId", "amount", "addressId"));
                orders.add(row);
            }
            ObjectNode reply = Backend.ok();
            reply.set("posterDealInfoApiList", page(orders, r));
            return reply;
        });
        b.on("/api/cancelPosterOrder", r -> {
            if (r.shop() == null) {
                return notLoggedIn();
            }
            ObjectNode order = posterOrder(b, r.num("posterDealId", 0));
            if (order == null || order.path("statusId").asInt() != 1) {
                return Backend.fail(1006, "该订单不能取消");
            }
            order.put("statusId", 5);
            order.put("statusName", "已取消");
            // The campaign can be joined again.
            ObjectNode placard = placard(b, order.path("promotionId").asInt());
            if (placard != null && placard.path("applyPlacardStatus").asInt() == 3) {
                placard.put("applyPlacardStatus", 1);
            }
            return Backend.ok();
        });
        b.on("/api/receivePosterOrder", r -> {
            if (r.shop() == null) {
                return notLoggedIn();
            }
            ObjectNode order = posterOrder(b, r.num("posterDealId", 0));
            if (order == null || order.path("statusId").asInt() != 7) {
                return Backend.fail(1007, "该订单尚未发货");
            }
            order.put("statusId", 4);
            order.put("statusName", "已收货");
            return Backend.ok();
        });
        b.on("/api/getPersonPlacardOrderList", r -> {
            if (r.shop() == null) {
                return notLoggedIn();
            }
            ObjectNode reply = Backend.ok();
            reply.set("orderList", page(b.list("placardOrders"), r));
            return reply;
        });

        // ---- poster campaigns as promotions: the shop's poster photos ----
        chain(b, "/api/getPromotionDataList", r -> {
            if (!"1".equals(r.str("promotionType"))) {
                return null;
            }
            if (r.shop() == null) {
                return notLoggedIn();
            }
            ArrayNode rows = Backend.JSON.createArrayNode();
            for (JsonNode placard : b.list("placards")) {
                if (placard.path("applyPlacardStatus").asInt() < 2) {
                    continue;
                }
                int id = placard.path("promotionId").asInt();
                int submitted = 0;
                int approved = 0;
                String state = null;
                for (JsonNode submission : b.list("posterSubmissions")) {
                    if (submission.path("promotionId").asInt() == id) {
                        submitted++;
                        approved += submission.path("status").asInt() == 1 ? 1 : 0;
                        if (state == null) {
                            state = submission.path("statusName").asText();
                        }
                    }
                }
                ObjectNode row = rows.addObject();
                row.put("promotionId", id);
                row.put("name", placard.path("name").asText());
                row.put("submitNum", submitted);
                row.put("successNum", approved);
                row.put("applyStatusPoster", state);
            }
            ObjectNode reply = Backend.ok();
            reply.set("promotionDataList", page(rows, r));
            return reply;
        });
        chain(b, "/api/getPromotionDataDetail", r -> {
            ObjectNode placard = placard(b, r.num("promotionId", 0));
            if (placard == null) {
                return null;
            }
            if (r.shop() == null) {
                return notLoggedIn();
            }
            ArrayNode rows = Backend.JSON.createArrayNode();
            for (JsonNode submission : b.list("posterSubmissions")) {
                if (submission.path("promotionId").asInt() == placard.path("promotionId").asInt()) {
                    ObjectNode row = ((ObjectNode) submission).deepCopy();
                    row.remove(Arrays.asList("promotionId", "items"));
                    rows.add(row);
                }
            }
            ObjectNode reply = Backend.ok();
            reply.set("promotionDataDetailList", page(rows, r));
            return reply;
        });
        // The poster (item1) and the store front (item2) photos of a campaign whose poster the
        // shop has; a new submission waits for review, in front of the earlier ones.
        chain(b, "/api/addPromotionData", r -> {
            ObjectNode placard = placard(b, r.num("promotionId", 0));
            if (placard == null) {
                return null;
            }
            if (r.shop() == null) {
                return notLoggedIn();
            }
            if (placard.path("applyPlacardStatus").asInt() < 2) {
                return Backend.fail(1011, "请先参加该海报活动");
            }
            JsonNode items = r.body.path("subPromotionItemList");
            String poster = null;
            String storeFace = null;
            for (JsonNode item : items) {
                if ("item1".equals(item.path("key").asText())) {
                    poster = item.path("value").asText(null);
                } else if ("item2".equals(item.path("key").asText())) {
                    storeFace = item.path("value").asText(null);
                }
            }
            if (poster == null || poster.isEmpty() || storeFace == null || storeFace.isEmpty()) {
                return Backend.fail(1012, "请上传海报和店面门脸图片");
            }
            for (JsonNode submission : b.list("posterSubmissions")) {
                if (submission.path("promotionId").asInt() == placard.path("promotionId").asInt()
                        && submission.path("status").asInt() == 0) {
                    return Backend.fail(1013, "海报正在审核中，请勿重复提交");
                }
            }
            ObjectNode submission = Backend.JSON.createObjectNode();
            submission.put("promotionId", placard.path("promotionId").asInt());
            submission.put("status", 0);
            submission.put("statusName", "审核中");
            submission.put("submitDate", now());
            submission.put("submitInfo", "");
            submission.set("items", items.deepCopy());
            b.list("posterSubmissions").insert(0, submission);
            return Backend.ok();
        });
        chain(b, "/api/uploadImage", r -> {
            if (r.shop() == null) {
                return notLoggedIn();
            }
            String url = r.files.get("image");
            if (url == null) {
                return Backend.fail(1014, "图片上传失败");
            }
            ObjectNode reply = Backend.ok();
            reply.put("imgUrl", url);
            return reply;
        }, true);

        // ---- small-treasury rewards (U4) ----
        b.on("/api/getWareRewardList", r -> {
            if (r.shop() == null) {
                return notLoggedIn();
            }
            ObjectNode reply = Backend.ok();
            reply.set("wareRewardList", page(b.list("wareRewards"), r));
            return reply;
        });
        b.on("/api/getNumberRewardList", r -> {
            if (r.shop() == null) {
                return notLoggedIn();
            }
            ObjectNode reply = Backend.ok();
            reply.set("numberRewardList", page(b.list("numberRewards"), r));
            return reply;
        });
        // type: one reward type, or several separated by commas.
        b.on("/api/getRewardList", r -> {
            if (r.shop() == null) {
                return notLoggedIn();
            }
            List<String> types = Arrays.asList(String.valueOf(r.str("type")).split(","));
            ArrayNode rows = Backend.JSON.createArrayNode();
            for (JsonNode reward : b.list("rewards")) {
                if (types.contains(reward.path("type").asText())) {
                    rows.add(reward);
                }
            }
            ObjectNode reply = Backend.ok();
            reply.set("rewardList", page(rows, r));
            return reply;
        });

        // ---- mobile-data packages (U6) ----
        b.on("/api/getFlowList", r -> {
            if (r.shop() == null) {
                return notLoggedIn();
            }
            String phone = r.str("phoneNumber");
            if (phone == null || !phone.matches("1[0-9]{10}")) {
                return Backend.fail(1008, "手机号码格式不正确");
            }
            String carrier = null;
            JsonNode prefixes = b.data.path("flowPrefixes");
            for (java.util.Iterator<String> it = prefixes.fieldNames(); it.hasNext(); ) {
                String name = it.next();
                for (JsonNode prefix : prefixes.get(name)) {
                    if (phone.startsWith(prefix.asText())) {
                        carrier = name;
                    }
                }
            }
            if (carrier == null) {
                return Backend.fail(1015, "暂不支持该号码的充值");
            }
            ObjectNode reply = Backend.ok();
            reply.set("flowInfoList", b.data.path("flowPackages").path(carrier).deepCopy());
            reply.put("mobileOperators", carrier);
            return reply;
        });
    }

    /**
     * Answers a path that another area may also serve: the handler answers the requests that are
     * this area's and returns null for the others, which go to the area that registered the path
     * (or get a refusal when none did).
     */
    private static void chain(Backend b, String path, Backend.Api mine) {
        chain(b, path, mine, false);
    }

    /**
     * With onlyIfAlone, the handler answers only when no other area serves the path at all.
     */
    @SuppressWarnings("unchecked")
    private static void chain(Backend b, String path, Backend.Api mine, boolean onlyIfAlone) {
        Backend.Api other;
        try {
            Field routes = Backend.class.getDeclaredField("routes");
            routes.setAccessible(true);
            other = ((Map<String, Backend.Api>) routes.get(b)).get(path);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        if (onlyIfAlone && other != null) {
            return;
        }
        final Backend.Api earlier = other;
        b.on(path, r -> {
            JsonNode answer = mine.handle(r);
            if (answer != null) {
                return answer;
            }
            return earlier != null ? earlier.handle(r) : Backend.fail(1004, "推广活动不存在");
        });
    }

    private static ObjectNode notLoggedIn() {
        return Backend.fail(1003, "请先登录");
    }

    private static ObjectNode noPlacard() {
        return Backend.fail(1004, "海报活动不存在");
    }

    private static ObjectNode placard(Backend b, int promotionId) {
        for (JsonNode placard : b.list("placards")) {
            if (placard.path("promotionId").asInt() == promotionId) {
                return (ObjectNode) placard;
            }
        }
        return null;
    }

    private static ObjectNode posterOrder(Backend b, int posterDealId) {
        for (JsonNode order : b.list("posterOrders")) {
            if (order.path("posterDealId").asInt() == posterDealId) {
                return (ObjectNode) order;
            }
        }
        return null;
    }

    /** One page of rows: pageNumber counts from 0, pageCount rows a page (20 when not given). */
    private static ArrayNode page(ArrayNode rows, Req r) {
        int count = r.num("pageCount", 20);
        int from = r.num("pageNumber", 0) * count;
        ArrayNode page = Backend.JSON.createArrayNode();
        for (int i = from; i < rows.size() && i < from + count; i++) {
            page.add(rows.get(i));
        }
        return page;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** The QR picture of a link, made once and then served from the uploads. */
    private static String qrImage(Backend b, String link) throws Exception {
        if (link == null || link.isEmpty()) {
            return null;
        }
        String url = QR_IMAGES.get(link);
        if (url == null) {
            BitMatrix matrix = new QRCodeWriter().encode(link, BarcodeFormat.QR_CODE, 200, 200);
            BufferedImage image = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < 200; x++) {
                for (int y = 0; y < 200; y++) {
                    image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            url = b.store("qr.png", out.toByteArray());
            QR_IMAGES.put(link, url);
        }
        return url;
    }
}
