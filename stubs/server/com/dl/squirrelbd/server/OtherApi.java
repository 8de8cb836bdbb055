/*
 * Backend replacement: the endpoints of the screens from the later version (see Backend): JD goods
 * with their QR links, poster ("placard") campaigns, poster orders and the orders customers placed
 * through posters, the small-treasury reward lists and mobile-data packages.
 *
 * State (data.json): jdCommodities, posterOrders, placardOrders, wareRewards, numberRewards,
 * rewards, flowPackages (by carrier), flowPrefixes and flowOrders (the packages paid from the
 * balance). The poster campaigns are PromotionApi's
 * promotions of promotionType 1 (ids from 901), with the shop's applyPlacardStatus (1 not joined,
 * 2 poster received, 3 poster ordered) and the wareIds of their goods in the home catalog; the poster photos handed in for them are
 * promotion entries, answered by PromotionApi.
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
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

class OtherApi {

    /** QR pictures made so far: the link they encode to the URL they are served at. */
    private static final Map<String, String> QR_IMAGES = new ConcurrentHashMap<>();

    static void register(Backend b) {
        // ---- JD goods ----
        b.on("/api/commodityJd/getCommodityJdList", r -> {
            if (r.shop() == null) {
                return Backend.notLoggedIn();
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
            reply.set("commodityJdList", r.page(onSale));
            return reply;
        });

        // ---- poster campaigns ----
        b.on("/api/getPlacardDetail", r -> {
            if (r.shop() == null) {
                return Backend.notLoggedIn();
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
                return Backend.notLoggedIn();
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
                return Backend.notLoggedIn();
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
                return Backend.notLoggedIn();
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
            order.put("submitTime", Backend.now());
            order.put("promotionId", placard.path("promotionId").asInt());
            order.put("amount", amount);
            order.put("addressId", r.num("addressId", 0));
            b.list("posterOrders").insert(0, order);
            placard.put("applyPlacardStatus", 3);
            return Backend.ok();
        });

        // ---- poster orders and the orders placed through posters ----
        b.on("/api/getPosterOrderList", r -> {
            if (r.shop() == null) {
                return Backend.notLoggedIn();
            }
            ArrayNode orders = Backend.JSON.createArrayNode();
            for (JsonNode order : b.list("posterOrders")) {
                ObjectNode row = ((ObjectNode) order).deepCopy();
                row.remove(Arrays.asList("promotionId", "amount", "addressId"));
                orders.add(row);
            }
            ObjectNode reply = Backend.ok();
            reply.set("posterDealInfoApiList", r.page(orders));
            return reply;
        });
        b.on("/api/cancelPosterOrder", r -> {
            if (r.shop() == null) {
                return Backend.notLoggedIn();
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
                return Backend.notLoggedIn();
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
                return Backend.notLoggedIn();
            }
            ObjectNode reply = Backend.ok();
            reply.set("orderList", r.page(b.list("placardOrders")));
            return reply;
        });

        // ---- small-treasury rewards ----
        b.on("/api/getWareRewardList", r -> {
            if (r.shop() == null) {
                return Backend.notLoggedIn();
            }
            ObjectNode reply = Backend.ok();
            reply.set("wareRewardList", r.page(b.list("wareRewards")));
            return reply;
        });
        b.on("/api/getNumberRewardList", r -> {
            if (r.shop() == null) {
                return Backend.notLoggedIn();
            }
            ObjectNode reply = Backend.ok();
            reply.set("numberRewardList", r.page(b.list("numberRewards")));
            return reply;
        });
        // type: one reward type, or several separated by commas.
        b.on("/api/getRewardList", r -> {
            if (r.shop() == null) {
                return Backend.notLoggedIn();
            }
            List<String> types = Arrays.asList(String.valueOf(r.str("type")).split(","));
            ArrayNode rows = Backend.JSON.createArrayNode();
            for (JsonNode reward : b.list("rewards")) {
                if (types.contains(reward.path("type").asText())) {
                    rows.add(reward);
                }
            }
            ObjectNode reply = Backend.ok();
            reply.set("rewardList", r.page(rows));
            return reply;
        });

        // ---- mobile-data packages ----
        b.on("/api/getFlowList", r -> {
            if (r.shop() == null) {
                return Backend.notLoggedIn();
            }
            String phone = r.str("phoneNumber");
            if (phone == null || !phone.matches("1[0-9]{10}")) {
                return Backend.fail(1008, "手机号码格式不正确");
            }
            String carrier = carrier(b, phone);
            if (carrier == null) {
                return Backend.fail(1015, "暂不支持该号码的充值");
            }
            ObjectNode reply = Backend.ok();
            reply.set("flowInfoList", b.data.path("flowPackages").path(carrier).deepCopy());
            reply.put("mobileOperators", carrier);
            return reply;
        });
        // A package of the number's carrier, by its facevalue, paid from the balance (payType 2,
        // as OtherPaymentFragment counts the pay methods) at the package's price.
        b.on("/api/createFlowOrder", r -> {
            ObjectNode shop = r.shop();
            if (shop == null) {
                return Backend.notLoggedIn();
            }
            String phone = r.str("phoneNumber");
            JsonNode pack = null;
            for (JsonNode item : b.data.path("flowPackages").path(String.valueOf(carrier(b, phone)))) {
                if (item.path("facevalue").asText().equals(r.str("facevalue")) && !"0".equals(item.path("trafficvalue").asText())) {
                    pack = item;
                }
            }
            if (pack == null || r.num("payType", 0) != 2) {
                return Backend.fail(1003, "充值信息有误");
            }
            BigDecimal amount = new BigDecimal(pack.path("trafficvalue").asText()).setScale(2, RoundingMode.HALF_UP);
            String content = "流量充值 " + phone + " " + pack.path("facevalue").asText() + "MB";
            ObjectNode refused = WalletApi.pay(b, shop, r.rsa("paymentPassword"), amount, content);
            if (refused != null) {
                return refused;
            }
            long id = b.nextId("flowOrders", "orderId");
            b.list("flowOrders").addObject().put("orderId", id).put("orderTime", System.currentTimeMillis() / 1000)
                    .put("phoneNumber", phone).put("trafficprodid", pack.path("trafficprodid").asText()).put("payAmount", amount);
            ObjectNode reply = Backend.ok();
            reply.putObject("successDetail").put("money", amount.toPlainString() + "元")
                    .put("productInfo", content).put("payDetail", "余额支付");
            return reply;
        });
    }

    /** The carrier whose number prefixes (flowPrefixes) the phone number starts with, or null. */
    private static String carrier(Backend b, String phone) {
        String carrier = null;
        JsonNode prefixes = b.data.path("flowPrefixes");
        for (java.util.Iterator<String> it = prefixes.fieldNames(); it.hasNext(); ) {
            String name = it.next();
            for (JsonNode prefix : prefixes.get(name)) {
                if (phone != null && phone.startsWith(prefix.asText())) {
                    carrier = name;
                }
            }
        }
        return carrier;
    }

    private static ObjectNode noPlacard() {
        return Backend.fail(1004, "海报活动不存在");
    }

    /** A poster campaign: a promotion of promotionType 1 (see PromotionApi), or null. */
    private static ObjectNode placard(Backend b, int promotionId) {
        ObjectNode campaign = PromotionApi.campaign(b, promotionId);
        return campaign != null && campaign.path("promotionType").asInt() == 1 ? campaign : null;
    }

    private static ObjectNode posterOrder(Backend b, int posterDealId) {
        for (JsonNode order : b.list("posterOrders")) {
            if (order.path("posterDealId").asInt() == posterDealId) {
                return (ObjectNode) order;
            }
        }
        return null;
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
