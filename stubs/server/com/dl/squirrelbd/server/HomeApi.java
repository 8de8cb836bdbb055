/*
 * Backend replacement: the Home tab and the stock catalog (see Backend): home ads and sections,
 * investment pictures, phones and parts, same-city and nationwide goods with their brands and
 * categories, flash-sale events and their goods, the product details and descriptions, and the
 * number cards of the home section.
 *
 * State (data.json): homeAds, homeSections (ids of wares, or of RechargeApi's numberCards for
 * type 4; a sold card is left out), investmentPictures, phoneBrands, cityBrands, cityCategories,
 * nationalBrands, nationalCategories, wares (kind phone, part, city or national; a ware with
 * skuProps lists its products by entryKey, any other ware is one product whose id is its wareId;
 * its seller sellerId and sellerName, absent for the platform's own, its postage, and onSale,
 * absent means on sale: a ware off sale is left out of the lists), events (goods by wareId; times
 * are offsets in seconds from the first event request after a reset, kept in eventsClock).
 *
 * Product ids: a ware's productID, or "E<eventId>-<wareId>" for an event good; product() finds
 * either with its prices. This is the one catalog: the cart and the checkout price from it.
 */
package com.dl.squirrelbd.server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

class HomeApi {

    private static final String[] BRIEF_FIELDS = {"wareId", "title", "thumbnailUrl", "standardPrice", "shopPrice",
            "saleCount", "storeCount"};

    static void register(Backend b) {
        // ---- home page ----
        b.on("/api/getHomeAD", r -> {
            ArrayNode ads = Backend.JSON.createArrayNode();
            for (JsonNode ad : b.list("homeAds")) {
                if (ad.path("userType").asInt() == r.num("userType", 1)) {
                    ObjectNode copy = ((ObjectNode) ad).deepCopy();
                    copy.remove("userType");
                    ads.add(copy);
                }
            }
            ObjectNode reply = Backend.ok();
            reply.set("adList", ads);
            return reply;
        });
        b.on("/api/getHomeWare", r -> {
            ArrayNode sections = Backend.JSON.createArrayNode();
            for (JsonNode section : b.list("homeSections")) {
                int type = section.path("sectionType").asInt();
                ArrayNode items = Backend.JSON.createArrayNode();
                for (JsonNode id : section.path("ids")) {
                    JsonNode item = type == 4 ? find(b.list("numberCards"), "wareId", id.asText()) : ware(b, id.asText());
                    if (item != null && !item.path("sold").asBoolean()) {
                        items.add(type == 4 ? cardBrief(item) : brief(item));
                    }
                }
                ObjectNode out = sections.addObject();
                out.put("sectionTitle", section.path("sectionTitle").asText());
                out.put("sectionType", type);
                out.set("dataList", items);
            }
            ObjectNode reply = Backend.ok();
            reply.set("sectionList", sections);
            return reply;
        });
        b.on("/api/getInvestmentPictureInfo", r -> {
            ObjectNode reply = Backend.ok();
            reply.set("investmentPictureInfo", b.list("investmentPictures").deepCopy());
            return reply;
        });
        b.on("/api/getCardDetailInfo", r -> {
            JsonNode card = find(b.list("numberCards"), "wareId", r.str("wareId"));
            if (card == null || card.path("sold").asBoolean()) {
                return Backend.fail(1201, "该号码已售出");
            }
            ObjectNode reply = Backend.ok();
            reply.set("cardInfo", card.deepCopy());
            return reply;
        });

        // ---- phones and parts ----
        b.on("/api/getPhoneList", r -> {
            String kind = r.num("wareType", 1) == 2 ? "part" : "phone";
            ObjectNode reply = Backend.ok();
            reply.set("wareList", r.page(filter(b, kind, null, r)));
            return reply;
        });
        b.on("/api/getPhoneBrandList", r -> {
            ObjectNode reply = Backend.ok();
            reply.set("brandList", r.page(b.list("phoneBrands")));
            return reply;
        });

        // ---- same-city and nationwide goods ----
        b.on("/api/getCityWareList", r -> {
            String city = r.cityCode == null || r.cityCode.isEmpty() ? null : r.cityCode;
            ObjectNode reply = Backend.ok();
            reply.set("wareList", r.page(filter(b, "city", city, r)));
            return reply;
        });
        b.on("/api/getCityBrandList", r -> listReply("brandList", b.list("cityBrands")));
        b.on("/api/getCityWareCategoryList", r -> listReply("categoryList", b.list("cityCategories")));
        b.on("/api/getNationwideCommodityList", r -> {
            ObjectNode reply = Backend.ok();
            reply.set("commodityList", r.page(filter(b, "national", null, r)));
            return reply;
        });
        b.on("/api/getNationwideBrandList", r -> listReply("brandList", b.list("nationalBrands")));
        b.on("/api/geNationwideCommodityCategoryList", r -> listReply("categoryList", b.list("nationalCategories")));

        // ---- flash-sale events ----
        b.on("/api/getEventInfo", r -> {
            ArrayNode events = Backend.JSON.createArrayNode();
            for (JsonNode event : b.list("events")) {
                events.add(eventInfo(b, event));
            }
            ObjectNode reply = Backend.ok();
            reply.set("eventList", r.page(events));
            return reply;
        });
        b.on("/api/getEventGoodInfo", r -> {
            JsonNode event = r.num("nearestEventFlg", 0) == 1 ? nearestEvent(b)
                    : find(b.list("events"), "eventId", r.str("eventId"));
            ObjectNode reply = Backend.ok();
            ArrayNode goods = Backend.JSON.createArrayNode();
            if (event != null) {
                reply.set("eventInfo", eventInfo(b, event));
                for (JsonNode good : event.path("goods")) {
                    goods.add(eventGood(b, good));
                }
            }
            reply.set("eventGoodList", r.page(goods));
            return reply;
        });

        // ---- product detail ----
        b.on("/api/getPhoneDetailInfo", r -> detail(b, ware(b, r.str("wareId"))));
        b.on("/api/getCityWareDetailInfo", r -> detail(b, ware(b, r.str("wareId"))));
        b.on("/api/getNationwideCommodityDetail", r -> detail(b, ware(b, r.str("commodityId"))));
        b.on("/api/getEventGoodDetail", r -> {
            JsonNode event = find(b.list("events"), "eventId", r.str("eventId"));
            JsonNode good = event == null ? null : find(event.path("goods"), "wareId", r.str("commodityId"));
            if (good == null) {
                return Backend.fail(1202, "活动商品不存在");
            }
            ObjectNode reply = detail(b, ware(b, good.path("wareId").asText()));
            ArrayNode entries = (ArrayNode) reply.path("detailInfo").path("skuModel").path("priceEntryList");
            entries.removeAll();
            entries.addObject().set("product", eventProduct(b, event, good));
            return reply;
        });
        b.on("/api/getWareDetailInfo", r -> {
            JsonNode ware = ware(b, r.str("wareId"));
            if (ware == null) {
                return Backend.fail(1201, "商品不存在");
            }
            ObjectNode reply = Backend.ok();
            reply.put("detailInfo", ware.has("description") ? ware.path("description").asText()
                    : "<h3>" + ware.path("title").asText() + "</h3>");
            return reply;
        });
    }

    /**
     * A product of the catalog by its id, with productID, title, thumbnailUrl, price, tradePrice,
     * storeCount and its ware's sellerId, sellerName, postage and onSale (and the event fields for
     * an event good, on sale while its event runs); null when there is none.
     */
    static ObjectNode product(Backend b, String productId) {
        if (productId == null) {
            return null;
        }
        if (productId.startsWith("E") && productId.contains("-")) {
            JsonNode event = find(b.list("events"), "eventId", productId.substring(1, productId.indexOf('-')));
            JsonNode good = event == null ? null
                    : find(event.path("goods"), "wareId", productId.substring(productId.indexOf('-') + 1));
            if (good != null) {
                ObjectNode product = eventProduct(b, event, good);
                JsonNode ware = ware(b, good.path("wareId").asText());
                product.put("title", ware.path("title").asText());
                product.put("thumbnailUrl", product.path("picUrl").asText());
                sale(ware, product);
                product.put("onSale", product.path("onSale").asBoolean(true) && product.path("eventStatus").asInt() == 1);
                return product;
            }
        }
        for (JsonNode ware : b.list("wares")) {
            for (JsonNode product : products(ware)) {
                if (productId.equals(product.path("productID").asText())) {
                    ObjectNode copy = ((ObjectNode) product).deepCopy();
                    copy.put("title", ware.path("title").asText());
                    copy.put("thumbnailUrl", ware.path("thumbnailUrl").asText());
                    sale(ware, copy);
                    return copy;
                }
            }
        }
        return null;
    }

    /** Copies the ware's seller, postage and onSale onto its product. */
    private static void sale(JsonNode ware, ObjectNode product) {
        for (String field : new String[]{"sellerId", "sellerName", "postage", "onSale"}) {
            if (ware.has(field)) {
                product.set(field, ware.get(field));
            }
        }
    }

    // ---- catalog ------------------------------------------------------------------------------

    static JsonNode ware(Backend b, String wareId) {
        return find(b.list("wares"), "wareId", wareId);
    }

    private static JsonNode find(JsonNode list, String field, String value) {
        for (JsonNode item : list) {
            if (item.path(field).asText().equals(value)) {
                return item;
            }
        }
        return null;
    }

    private static ObjectNode listReply(String name, ArrayNode list) {
        ObjectNode reply = Backend.ok();
        reply.set(name, list.deepCopy());
        return reply;
    }

    /** A ware as the lists show it (WareBaseInfo). */
    private static ObjectNode brief(JsonNode ware) {
        ObjectNode out = Backend.JSON.createObjectNode();
        for (String field : BRIEF_FIELDS) {
            out.set(field, ware.get(field));
        }
        return out;
    }

    /** A number card as the home section shows it (MobileCardBaseInfo). */
    private static ObjectNode cardBrief(JsonNode card) {
        ObjectNode out = Backend.JSON.createObjectNode();
        out.put("wareId", card.path("wareId").asText());
        out.put("number", card.path("mobileNumber").asText());
        out.put("carrier", card.path("carrierID").asLong());
        out.put("price", card.path("singleCardPrice").asDouble());
        return out;
    }

    /**
     * The wares of one kind (and city) that the request's keyword and filter let through, sorted
     * by price when asked ("price" with value 1 ascending, 0 descending). "brand" and "category"
     * narrow to the chosen id, "promotion" to wares on promotion; "all", or a brand or category
     * not chosen yet (0), lets every ware through.
     */
    private static ArrayNode filter(Backend b, String kind, String city, Req r) {
        String keyword = r.str("searchWord") == null ? "" : r.str("searchWord").trim().toLowerCase();
        JsonNode filterInfo = r.body.path("filterInfo");
        String key = filterInfo.path("filterKey").asText("all");
        long value = filterInfo.path("filterValue").asLong(0);
        List<JsonNode> found = new ArrayList<>();
        for (JsonNode ware : b.list("wares")) {
            if (!kind.equals(ware.path("kind").asText()) || !ware.path("onSale").asBoolean(true)
                    || city != null && !city.equals(ware.path("cityCode").asText())
                    || !ware.path("title").asText().toLowerCase().contains(keyword)
                    || "promotion".equals(key) && !ware.path("promotion").asBoolean()
                    || "brand".equals(key) && value != 0 && ware.path("brandId").asLong() != value
                    || "category".equals(key) && value != 0 && ware.path("categoryId").asLong() != value) {
                continue;
            }
            found.add(ware);
        }
        if ("price".equals(key)) {
            Comparator<JsonNode> byPrice = Comparator.comparingDouble(w -> w.path("shopPrice").asDouble());
            found.sort(value == 1 ? byPrice : byPrice.reversed());
        }
        ArrayNode out = Backend.JSON.createArrayNode();
        for (JsonNode ware : found) {
            out.add(brief(ware));
        }
        return out;
    }

    /** A ware's products: those listed by entryKey, or the ware itself as its one product. */
    private static JsonNode products(JsonNode ware) {
        if (ware.has("products")) {
            return ware.get("products");
        }
        ArrayNode one = Backend.JSON.createArrayNode();
        one.addObject().put("productID", ware.path("wareId").asText())
                .put("price", ware.path("standardPrice").asDouble())
                .put("tradePrice", ware.path("shopPrice").asDouble())
                .put("storeCount", ware.path("storeCount").asLong());
        return one;
    }

    /** The detail of a ware (WareDetailResultInfo): pictures, title, SKU properties and prices. */
    private static ObjectNode detail(Backend b, JsonNode ware) {
        if (ware == null) {
            return Backend.fail(1201, "商品不存在");
        }
        ObjectNode reply = Backend.ok();
        ObjectNode info = reply.putObject("detailInfo");
        ObjectNode base = info.putObject("baseInfo");
        if (ware.has("pics")) {
            base.set("picUrlList", ware.get("pics").deepCopy());
        } else {
            base.putArray("picUrlList").add(ware.path("thumbnailUrl").asText());
        }
        base.put("title", ware.path("title").asText());
        base.put("wareId", ware.path("wareId").asText());
        ObjectNode sku = info.putObject("skuModel");
        ArrayNode entries = sku.putArray("priceEntryList");
        for (JsonNode product : products(ware)) {
            ObjectNode entry = entries.addObject();
            if (product.has("entryKey")) {
                entry.put("entryKey", product.path("entryKey").asText());
            }
            ObjectNode copy = ((ObjectNode) product).deepCopy();
            copy.remove("entryKey");
            copy.put("picUrl", ware.path("thumbnailUrl").asText());
            entry.set("product", copy);
        }
        sku.set("skuProps", ware.has("skuProps") ? ware.get("skuProps").deepCopy() : Backend.JSON.createArrayNode());
        info.putObject("sellerInfo");
        return reply;
    }

    // ---- events -------------------------------------------------------------------------------

    /** Seconds since the epoch at which the events' offsets start: the first request after a reset. */
    private static long clock(Backend b) {
        if (!b.data.has("eventsClock")) {
            b.data.put("eventsClock", System.currentTimeMillis() / 1000);
        }
        return b.data.path("eventsClock").asLong();
    }

    /** 0 not started, 1 running, 2 ended; and the seconds left to the start or the end. */
    private static long[] status(Backend b, JsonNode event) {
        long now = System.currentTimeMillis() / 1000;
        long begin = clock(b) + event.path("beginOffset").asLong();
        long end = begin + event.path("duration").asLong();
        if (now < begin) {
            return new long[]{0, begin - now};
        }
        return now < end ? new long[]{1, end - now} : new long[]{2, 0};
    }

    private static ObjectNode eventInfo(Backend b, JsonNode event) {
        long[] status = status(b, event);
        ObjectNode info = Backend.JSON.createObjectNode();
        info.put("eventId", event.path("eventId").asInt());
        info.put("eventName", event.path("eventName").asText());
        info.put("imageUrl", event.path("imageUrl").asText());
        info.put("displayKind", event.path("displayKind").asInt());
        info.put("status", (int) status[0]);
        info.put("beginEndFlg", status[0] == 0 ? 0 : 1);
        info.put("viewTime", String.valueOf(status[1]));
        info.put("eventDuration", String.valueOf(event.path("duration").asLong()));
        return info;
    }

    /** The running event that ends first, else the next one to start; null when all have ended. */
    private static JsonNode nearestEvent(Backend b) {
        JsonNode nearest = null;
        long[] best = null;
        for (JsonNode event : b.list("events")) {
            long[] status = status(b, event);
            if (status[0] != 2 && (best == null || status[0] > best[0] || status[0] == best[0] && status[1] < best[1])) {
                nearest = event;
                best = status;
            }
        }
        return nearest;
    }

    /** An event good as the lists show it (EventGoodInfo); its picture as a full URL, as the app shows it. */
    private static ObjectNode eventGood(Backend b, JsonNode good) {
        JsonNode ware = ware(b, good.path("wareId").asText());
        ObjectNode out = Backend.JSON.createObjectNode();
        out.put("commodityId", ware.path("wareId").asText());
        out.put("commodityName", ware.path("title").asText());
        out.put("host", b.baseUrl());
        out.put("imageUrl", b.baseUrl() + ware.path("thumbnailUrl").asText());
        out.set("marketPrice", ware.get("standardPrice"));
        out.set("oldRetailPrice", ware.get("standardPrice"));
        out.set("oldWholesalePrice", ware.get("shopPrice"));
        for (String field : new String[]{"retailPrice", "wholesalePrice", "discount", "discountKind", "rebatePercent",
                "rebateAmmount", "stock", "totalStock"}) {
            if (good.has(field)) {
                out.set(field, good.get(field));
            }
        }
        return out;
    }

    /** The one product of an event good (ProductInfo), at the event's prices and limit. */
    private static ObjectNode eventProduct(Backend b, JsonNode event, JsonNode good) {
        JsonNode ware = ware(b, good.path("wareId").asText());
        ObjectNode product = Backend.JSON.createObjectNode();
        product.put("productID", "E" + event.path("eventId").asText() + "-" + ware.path("wareId").asText());
        product.put("activityGoodsId", event.path("eventId").asText() + "-" + ware.path("wareId").asText());
        product.set("price", good.get("retailPrice"));
        product.set("tradePrice", good.get("wholesalePrice"));
        product.set("oldRetailPrice", ware.get("standardPrice"));
        product.set("oldWholesalePrice", ware.get("shopPrice"));
        product.set("discount", good.get("discount"));
        product.put("discountKind", good.path("discountKind").asInt());
        product.put("displayKind", event.path("displayKind").asInt());
        product.put("quantityLimit", good.path("quantityLimit").asInt(-1));
        if (good.has("rebateAmmount")) {
            product.set("rebateAmmount", good.get("rebateAmmount"));
            product.set("rebatePercent", good.get("rebatePercent"));
        }
        product.put("storeCount", good.path("stock").asLong());
        product.put("picUrl", ware.path("thumbnailUrl").asText());
        product.put("eventStatus", (int) status(b, event)[0]);
        return product;
    }
}
