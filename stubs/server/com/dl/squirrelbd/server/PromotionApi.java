/*
 * Backend replacement: the shop's promotion campaigns, the entries it hands in for them, its
 * rebates and the photos it uploads (see Backend).
 *
 * State (data.json): promotions (campaigns by promotionId; promotionType 0 are promoted with a QR
 * code and a registration form of "items", promotionType 1 are the poster campaigns, whose poster
 * fields OtherApi also serves), promotionData (the entries handed in: promotionId, status 0 under
 * review, 1 approved, 2 rejected, 3 rewarded, statusName, submitDate, submitInfo, reward, items)
 * and rebates (the shop's sold items: status 0 not applied, 1 under review, 2 rejected (may apply
 * again), 3-6 closed; money is the rebate per piece, imgList the proof photos).
 */
package com.dl.squirrelbd.server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Arrays;

class PromotionApi {

    static void register(Backend b) {
        // ---- campaigns ----
        b.on("/api/getPromotionList", r -> {
            if (r.shop() == null) {
                return Backend.notLoggedIn();
            }
            ArrayNode rows = Backend.JSON.createArrayNode();
            for (JsonNode campaign : b.list("promotions")) {
                if (campaign.path("promotionType").asInt() == r.num("promotionType", 0)) {
                    rows.addObject().put("promotionId", campaign.path("promotionId").asInt())
                            .put("name", campaign.path("name").asText())
                            .put("reward", campaign.path("reward").decimalValue());
                }
            }
            return Backend.ok().set("promotionList", r.page(rows));
        });
        b.on("/api/getPromotionDetail", r -> {
            ObjectNode campaign = campaign(b, r.num("promotionId", 0));
            if (r.shop() == null || campaign == null) {
                return r.shop() == null ? Backend.notLoggedIn() : noCampaign();
            }
            ObjectNode detail = campaign.deepCopy();
            detail.remove(Arrays.asList("promotionType", "items"));
            return Backend.ok().set("promotionDetail", detail);
        });
        b.on("/api/getPromotionItem", r -> {
            ObjectNode campaign = campaign(b, r.num("promotionId", 0));
            if (r.shop() == null || campaign == null) {
                return r.shop() == null ? Backend.notLoggedIn() : noCampaign();
            }
            return Backend.ok().set("promotionItemList", campaign.path("items").deepCopy());
        });
        // An entry waits for review, in front of the earlier ones. A poster campaign takes the
        // poster (item1) and store front (item2) photos once the shop has its poster, one at a time.
        b.on("/api/addPromotionData", r -> {
            ObjectNode campaign = campaign(b, r.num("promotionId", 0));
            if (r.shop() == null || campaign == null) {
                return r.shop() == null ? Backend.notLoggedIn() : noCampaign();
            }
            int id = campaign.path("promotionId").asInt();
            JsonNode items = r.body.path("subPromotionItemList");
            if (campaign.path("promotionType").asInt() == 1) {
                if (campaign.path("applyPlacardStatus").asInt() < 2) {
                    return Backend.fail(1011, "请先参加该海报活动");
                }
                if (value(items, "item1").isEmpty() || value(items, "item2").isEmpty()) {
                    return Backend.fail(1012, "请上传海报和店面门脸图片");
                }
                for (JsonNode entry : b.list("promotionData")) {
                    if (entry.path("promotionId").asInt() == id && entry.path("status").asInt() == 0) {
                        return Backend.fail(1013, "海报正在审核中，请勿重复提交");
                    }
                }
            }
            ObjectNode entry = Backend.JSON.createObjectNode();
            entry.put("promotionId", id).put("status", 0).put("statusName", "审核中")
                    .put("submitDate", Backend.now()).put("submitInfo", "").set("items", items.deepCopy());
            b.list("promotionData").insert(0, entry);
            return Backend.ok();
        });

        // ---- the shop's results per campaign and per entry (posters: promotionType 1) ----
        b.on("/api/getPromotionDataList", r -> {
            if (r.shop() == null) {
                return Backend.notLoggedIn();
            }
            ArrayNode rows = Backend.JSON.createArrayNode();
            for (JsonNode campaign : b.list("promotions")) {
                int id = campaign.path("promotionId").asInt();
                int submitted = 0;
                int approved = 0;
                String state = null;
                for (JsonNode entry : b.list("promotionData")) {
                    if (entry.path("promotionId").asInt() == id) {
                        submitted++;
                        approved += entry.path("status").asInt() == 1 || entry.path("status").asInt() == 3 ? 1 : 0;
                        state = state == null ? entry.path("statusName").asText() : state;
                    }
                }
                // Campaigns the shop took part in: an entry handed in, or a poster received.
                if (campaign.path("promotionType").asInt() == r.num("promotionType", 0)
                        && (submitted > 0 || campaign.path("applyPlacardStatus").asInt() >= 2)) {
                    rows.addObject().put("promotionId", id).put("name", campaign.path("name").asText())
                            .put("submitNum", submitted).put("successNum", approved).put("applyStatusPoster", state);
                }
            }
            return Backend.ok().set("promotionDataList", r.page(rows));
        });
        b.on("/api/getPromotionDataDetail", r -> {
            ObjectNode campaign = campaign(b, r.num("promotionId", 0));
            if (r.shop() == null || campaign == null) {
                return r.shop() == null ? Backend.notLoggedIn() : noCampaign();
            }
            ArrayNode rows = Backend.JSON.createArrayNode();
            for (JsonNode entry : b.list("promotionData")) {
                if (entry.path("promotionId").asInt() == campaign.path("promotionId").asInt()) {
                    rows.add(((ObjectNode) entry).deepCopy().without(Arrays.asList("promotionId", "items")));
                }
            }
            return Backend.ok().set("promotionDataDetailList", r.page(rows));
        });

        // ---- rebates ----
        b.on("/api/getRebateList", r -> {
            if (r.shop() == null) {
                return Backend.notLoggedIn();
            }
            ArrayNode rows = Backend.JSON.createArrayNode();
            for (JsonNode rebate : b.list("rebates")) {
                ObjectNode row = rows.addObject();
                for (String field : new String[]{"itemId", "name", "orderId", "count", "status", "statusName", "updateAt"}) {
                    row.set(field, rebate.get(field));
                }
                row.put("thumbnailUrl", full(b, rebate.path("thumbnailUrl").asText()));
                row.put("total", rebate.path("money").decimalValue().multiply(new BigDecimal(rebate.path("count").asInt()))
                        .setScale(2, RoundingMode.HALF_UP));
            }
            return Backend.ok().set("rebateList", r.page(rows));
        });
        b.on("/api/getRebateDetail", r -> {
            ObjectNode rebate = rebate(b, r.num("itemId", 0));
            if (r.shop() == null || rebate == null) {
                return r.shop() == null ? Backend.notLoggedIn() : Backend.fail(1202, "返利商品不存在");
            }
            ObjectNode detail = rebate.deepCopy().without(Arrays.asList("orderId", "statusName", "updateAt"));
            detail.put("thumbnailUrl", full(b, rebate.path("thumbnailUrl").asText()));
            ArrayNode photos = detail.putArray("imgList");
            for (JsonNode photo : rebate.path("imgList")) {
                photos.add(full(b, photo.asText()));
            }
            return Backend.ok().set("rebateDetail", detail);
        });
        // Proof photos of an item not applied for or rejected; the item then waits for review.
        b.on("/api/submitRebate", r -> {
            ObjectNode rebate = rebate(b, r.num("itemId", 0));
            if (r.shop() == null || rebate == null) {
                return r.shop() == null ? Backend.notLoggedIn() : Backend.fail(1202, "返利商品不存在");
            }
            if (rebate.path("status").asInt() != 0 && rebate.path("status").asInt() != 2) {
                return Backend.fail(1203, "该商品的返利申请已提交");
            }
            if (r.body.path("imgList").size() == 0) {
                return Backend.fail(1204, "请上传销售凭证照片");
            }
            rebate.put("status", 1).put("statusName", "未处理").put("updateAt", Backend.now()).put("reason", "");
            rebate.set("imgList", r.body.path("imgList").deepCopy());
            return Backend.ok();
        });
        // A photo: stored and served; its URL goes into a later request (rebates, posters).
        b.on("/api/uploadImage", r -> {
            if (r.shop() == null) {
                return Backend.notLoggedIn();
            }
            if (r.files.get("image") == null) {
                return Backend.fail(1014, "图片上传失败");
            }
            return Backend.ok().put("imgUrl", r.files.get("image"));
        });
    }

    private static ObjectNode noCampaign() {
        return Backend.fail(1201, "推广活动不存在");
    }

    /** A campaign of either type, or null. */
    static ObjectNode campaign(Backend b, int promotionId) {
        for (JsonNode campaign : b.list("promotions")) {
            if (campaign.path("promotionId").asInt() == promotionId) {
                return (ObjectNode) campaign;
            }
        }
        return null;
    }

    private static ObjectNode rebate(Backend b, int itemId) {
        for (JsonNode rebate : b.list("rebates")) {
            if (rebate.path("itemId").asInt() == itemId) {
                return (ObjectNode) rebate;
            }
        }
        return null;
    }

    /** A catalog image's URL with the host (the rebate screens load it as given). */
    private static String full(Backend b, String url) {
        return url.startsWith("/") ? b.baseUrl() + url : url;
    }

    /** The value handed in under a key, or "". */
    private static String value(JsonNode items, String key) {
        for (JsonNode item : items) {
            if (key.equals(item.path("key").asText())) {
                return item.path("value").asText("");
            }
        }
        return "";
    }
}
