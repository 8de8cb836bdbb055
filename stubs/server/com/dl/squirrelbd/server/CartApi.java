/*
 * Backend replacement: the cart, the delivery addresses, checkout and paying an order (see
 * Backend).
 *
 * State (data.json): "cart" (the shop's cart lines: productId, count; or a number card's
 * productId, isContract, packageId), "addresses" (AddressInfo), "orders" (the shop's purchase
 * orders as SellerOrderInfo: status 0 unpaid, 10 paid). Balance payments go through WalletApi.pay
 * (the one balance and ledger, the payment password and the password-free limit).
 *
 * Orders are priced here, never taken from the app: each product's trade price times its count,
 * plus the postage of its seller, from the one catalog (HomeApi.product: the wares and event
 * goods, with their seller, postage and onSale). A number card (RechargeApi's numberCards) is
 * priced by RechargeApi.cardPrice for its plan and package; it stands alone as its seller, under
 * its carrier's name (the app shows one number per seller), its order needs the buyer's real name,
 * ID number and ID card photos, and once ordered the card is sold. Balance payments record the
 * order paid; Alipay and WeChat orders are recorded unpaid and answered with what the pay SDK
 * needs.
 */
package com.dl.squirrelbd.server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class CartApi {

    /** Purchase order statuses as OrderStatusUtils names them. */
    static final int UNPAID = 0, PAID = 10;
    /** Recharge orders (RechargeOrderAdapter) wait for payment in status 99. */
    static final int RECHARGE_UNPAID = 99;
    private static final String DEFAULT_SELLER_ID = "S1", DEFAULT_SELLER = "松鼠帮帮商城";

    static void register(Backend b) {
        // ---- the cart ----
        b.on("/api/addWareToCart", r -> {
            if (r.shop() == null) {
                return Backend.notLoggedIn();
            }
            JsonNode item = r.body.path("payProduct");
            String productId = item.path("productId").asText(null);
            int count = item.path("count").asInt();
            if (RechargeApi.card(b, productId) != null) {
                try {
                    cardItem(b, item);
                } catch (Refused refused) {
                    return refused.reply;
                }
                ObjectNode line = cartLine(b, productId);
                (line == null ? b.list("cart").addObject().put("productId", productId) : line)
                        .put("isContract", item.path("isContract").asInt()).put("packageId", item.path("packageId").asInt());
                return Backend.ok();
            }
            if (product(b, productId) == null) {
                return Backend.fail(1102, "商品不存在");
            }
            if (count < 1) {
                return Backend.fail(1103, "购买数量有误");
            }
            ObjectNode line = cartLine(b, productId);
            if (line == null) {
                b.list("cart").addObject().put("productId", productId).put("count", count);
            } else {
                line.put("count", line.path("count").asInt() + count);
            }
            return Backend.ok();
        });
        b.on("/api/getCartWareList", r -> {
            if (r.shop() == null) {
                return Backend.notLoggedIn();
            }
            Map<String, ObjectNode> sellers = new LinkedHashMap<>();
            for (JsonNode line : b.list("cart")) {
                ObjectNode card = RechargeApi.card(b, line.path("productId").asText());
                if (card != null) {
                    BigDecimal price = RechargeApi.cardPrice(b, card, line.path("isContract").asInt(), line.path("packageId").asInt());
                    ObjectNode seller = sellerOf(sellers, cardSeller(card));
                    seller.withArray("productItemList");
                    seller.putObject("numberItemInfo").put("productId", card.path("wareId").asText())
                            .put("number", card.path("mobileNumber").asText()).put("price", price)
                            .put("numberType", line.path("isContract").asInt()).put("packageId", line.path("packageId").asInt())
                            .put("carrierId", card.path("carrierID").asInt()).put("status", card.path("sold").asBoolean() ? 1 : 0);
                    continue;
                }
                ObjectNode product = product(b, line.path("productId").asText());
                if (product == null) {
                    continue;
                }
                int count = line.path("count").asInt();
                ObjectNode item = sellerOf(sellers, product).withArray("productItemList").addObject();
                item.put("productId", product.path("productID").asText());
                item.put("status", !product.path("onSale").asBoolean(true) ? 1
                        : count > product.path("storeCount").asLong() ? 2 : 0);
                item.put("wareName", product.path("title").asText());
                item.put("price", money(product.path("tradePrice")));
                item.put("thumbUrl", product.path("thumbnailUrl").asText());
                item.put("count", count);
                item.put("activityText", product.path("activityText").asText(""));
            }
            ObjectNode reply = Backend.ok();
            reply.putArray("cartSellerList").addAll(sellers.values());
            return reply;
        });
        b.on("/api/updateCartWare", r -> {
            if (r.shop() == null) {
                return Backend.notLoggedIn();
            }
            JsonNode item = r.body.path("payProduct");
            ObjectNode line = cartLine(b, item.path("productId").asText(null));
            if (line == null) {
                return Backend.fail(1104, "购物车中没有该商品");
            }
            if (item.path("count").asInt() < 1) {
                return Backend.fail(1103, "购买数量有误");
            }
            line.put("count", item.path("count").asInt());
            return Backend.ok();
        });
        b.on("/api/deleteCartWare", r -> {
            if (r.shop() == null) {
                return Backend.notLoggedIn();
            }
            ObjectNode line = cartLine(b, r.str("productId"));
            if (line == null) {
                return Backend.fail(1104, "购物车中没有该商品");
            }
            remove(b.list("cart"), line);
            return Backend.ok();
        });

        // ---- delivery addresses ----
        b.on("/api/getAddressList", r -> {
            if (r.shop() == null) {
                return Backend.notLoggedIn();
            }
            ObjectNode reply = Backend.ok();
            reply.set("addressList", b.list("addresses").deepCopy());
            return reply;
        });
        b.on("/api/addAddress", r -> {
            if (r.shop() == null) {
                return Backend.notLoggedIn();
            }
            JsonNode given = r.body.path("addressInfo");
            if (!complete(given)) {
                return Backend.fail(1111, "收货地址信息不完整");
            }
            long id = b.nextId("addresses", "addressID");
            ObjectNode address = ((ObjectNode) given).deepCopy();
            address.put("addressID", id);
            if (b.list("addresses").size() == 0) {
                address.put("isDefault", 1);
            }
            keepOneDefault(b, address);
            b.list("addresses").add(address);
            ObjectNode reply = Backend.ok();
            reply.put("addressId", id);
            return reply;
        });
        b.on("/api/updateAddress", r -> {
            if (r.shop() == null) {
                return Backend.notLoggedIn();
            }
            JsonNode given = r.body.path("addressInfo");
            ObjectNode address = address(b, given.path("addressID").asLong());
            if (address == null) {
                return Backend.fail(1112, "收货地址不存在");
            }
            if (!complete(given)) {
                return Backend.fail(1111, "收货地址信息不完整");
            }
            // The default address stays default until another one takes its place.
            int isDefault = address.path("isDefault").asInt() == 1 ? 1 : given.path("isDefault").asInt();
            address.setAll((ObjectNode) given);
            address.put("isDefault", isDefault);
            keepOneDefault(b, address);
            ObjectNode reply = Backend.ok();
            reply.put("addressId", address.path("addressID").asLong());
            return reply;
        });
        b.on("/api/deleteAddress", r -> {
            if (r.shop() == null) {
                return Backend.notLoggedIn();
            }
            ObjectNode address = address(b, r.body.path("addressId").asLong());
            if (address == null) {
                return Backend.fail(1112, "收货地址不存在");
            }
            if (address.path("isDefault").asInt() == 1) {
                return Backend.fail(1113, "默认地址不能删除");
            }
            remove(b.list("addresses"), address);
            return Backend.ok();
        });

        // ---- checkout and paying ----
        b.on("/api/calculatePreOrderInfo", r -> {
            if (r.shop() == null) {
                return Backend.notLoggedIn();
            }
            List<JsonNode> items = new ArrayList<>();
            r.body.path("infoList").forEach(items::add);
            try {
                ObjectNode reply = Backend.ok();
                reply.putObject("preOrderInfo").putArray("preSellerOrderList").addAll(price(b, items));
                return reply;
            } catch (Refused refused) {
                return refused.reply;
            }
        });
        b.on("/api/createBalanceOrder", r -> createOrder(b, r, "balance"));
        b.on("/api/createAlipayOrder", r -> createOrder(b, r, "alipay"));
        b.on("/api/createWxpayOrder", r -> createOrder(b, r, "wxpay"));
        // The app pays an unpaid order again here, by Alipay (payType 1) or WeChat (payType 2); a
        // purchase order is orderType 1, a recharge order 2.
        b.on("/api/aliPay", r -> {
            if (r.shop() == null) {
                return Backend.notLoggedIn();
            }
            boolean recharge = r.num("orderType", 1) == 2;
            JsonNode order = find(b.list(recharge ? "rechargeOrders" : "orders"), "orderId", r.str("orderId"));
            if (order == null) {
                return Backend.fail(1121, "订单不存在");
            }
            if (order.path("status").asInt() != (recharge ? RECHARGE_UNPAID : UNPAID)) {
                return Backend.fail(1122, "该订单无需付款");
            }
            return payRequest(order.path("orderId").asText(),
                    money(order.path(recharge ? "payAmount" : "totalPrice")), r.num("payType", 1) == 1);
        });
    }

    /**
     * Creates the orders of a checkout (one per seller), paid from the balance or left unpaid for
     * Alipay or WeChat. The ordered products leave the cart when the checkout came from it
     * (orderType 2).
     */
    private static ObjectNode createOrder(Backend b, Req r, String payType) throws Exception {
        ObjectNode shop = r.shop();
        if (shop == null) {
            return Backend.notLoggedIn();
        }
        List<JsonNode> items = listField(r, "productList");
        if (r.str("addressInfo[addressID]") == null) {
            return Backend.fail(1123, "请选择收货地址");
        }
        List<ObjectNode> sellerOrders;
        try {
            sellerOrders = price(b, items);
        } catch (Refused refused) {
            return refused.reply;
        }
        BigDecimal total = BigDecimal.ZERO;
        for (ObjectNode sellerOrder : sellerOrders) {
            total = total.add(money(sellerOrder.path("totalPrice")));
            if (sellerOrder.has("preCardNumberItem") && (blank(r.str("cardBuyerInfo[idCardName]"))
                    || blank(r.str("cardBuyerInfo[idCardNumber]")) || !r.files.containsKey("idCardFrontPhoto")
                    || !r.files.containsKey("idCardBackPhoto"))) {
                return Backend.fail(1146, "请填写机主实名信息并上传身份证照片");
            }
        }
        if ("balance".equals(payType)) {
            String password = r.str("paymentPassword") == null ? null : r.rsa("paymentPassword");
            ObjectNode refused = WalletApi.pay(b, shop, password, total, "商城订单付款");
            if (refused != null) {
                return refused;
            }
        }
        List<String> orderIds = new ArrayList<>();
        for (ObjectNode sellerOrder : sellerOrders) {
            orderIds.add(addOrder(b, r, sellerOrder, payType).path("orderId").asText());
        }
        if (r.num("orderType", 1) == 2) {
            for (JsonNode item : items) {
                ObjectNode line = cartLine(b, item.path("productId").asText());
                if (line != null) {
                    remove(b.list("cart"), line);
                }
            }
        }
        return "balance".equals(payType) ? Backend.ok() : payRequest(orderIds.get(0), total, "alipay".equals(payType));
    }

    private static ObjectNode addOrder(Backend b, Req r, ObjectNode sellerOrder, String payType) {
        ObjectNode order = b.list("orders").addObject();
        order.put("orderId", String.format("DD%08d", nextOrderNumber(b)));
        order.put("sellerId", sellerOrder.path("sellerId").asText());
        order.put("name", sellerOrder.path("name").asText());
        order.put("status", "balance".equals(payType) ? PAID : UNPAID);
        order.put("payType", payType);
        order.put("orderTime", System.currentTimeMillis() / 1000);
        order.put("postage", sellerOrder.path("postage").decimalValue());
        order.put("totalPrice", sellerOrder.path("totalPrice").decimalValue());
        order.put("comment", r.str("comment") == null ? "" : r.str("comment"));
        order.put("buyerName", r.str("addressInfo[name]"));
        order.put("buyerMobileNumber", r.str("addressInfo[mobileNumber]"));
        order.put("buyerAddress", String.join(" ", r.str("addressInfo[provinceName]"), r.str("addressInfo[cityName]"),
                r.str("addressInfo[townName]"), r.str("addressInfo[detailAddress]")));
        order.put("expressName", "");
        order.put("expressNumber", "");
        ArrayNode products = order.putArray("productItemList");
        for (JsonNode item : sellerOrder.path("preProductItemList")) {
            products.addObject().put("productId", item.path("productId").asText()).put("status", 0)
                    .put("productName", item.path("productName").asText())
                    .put("thumbUrl", item.path("thumbUrl").asText())
                    .put("price", item.path("price").decimalValue()).put("count", item.path("count").asInt());
        }
        JsonNode card = sellerOrder.path("preCardNumberItem");
        if (!card.isMissingNode()) {
            products.addObject().put("productId", card.path("productId").asText()).put("status", 0)
                    .put("productName", card.path("cardNumber").asText()).put("thumbUrl", "")
                    .put("price", card.path("price").decimalValue()).put("count", 1);
            order.set("cardNumberItem", card);
            ObjectNode buyer = order.putObject("cardBuyerInfo");
            buyer.put("idCardName", r.str("cardBuyerInfo[idCardName]"));
            buyer.put("idCardNumber", r.str("cardBuyerInfo[idCardNumber]"));
            for (String photo : new String[]{"idCardFrontPhoto", "idCardBackPhoto", "simCardPhoto"}) {
                if (r.files.containsKey(photo)) {
                    buyer.put(photo, r.files.get(photo));
                }
            }
            RechargeApi.card(b, card.path("productId").asText()).put("sold", true);
        }
        return order;
    }

    /** What the pay SDK needs for an order: Alipay's order string or WeChat's pay parameters. */
    static ObjectNode payRequest(String orderId, BigDecimal amount, boolean alipay) {
        ObjectNode reply = Backend.ok();
        if (alipay) {
            reply.put("aliPayRequestString", "out_trade_no=\"" + orderId + "\"&subject=\"松鼠帮帮订单\"&total_fee=\""
                    + amount.toPlainString() + "\"");
        } else {
            reply.putObject("wxPayParams").put("appid", "wx-squirrelbd").put("partnerid", "1000001")
                    .put("prepayid", "wx" + orderId).put("noncestr", Long.toHexString(System.nanoTime()))
                    .put("timestamp", String.valueOf(System.currentTimeMillis() / 1000)).put("sign", "stand-in");
        }
        return reply;
    }

    /**
     * Prices the products (PayProduct: productId, count) as one order per seller
     * (PreSellerOrderInfo), in the order the sellers first appear.
     */
    private static List<ObjectNode> price(Backend b, List<JsonNode> items) throws Refused {
        if (items.isEmpty()) {
            throw new Refused(Backend.fail(1141, "请选择要购买的商品"));
        }
        Map<String, ObjectNode> sellers = new LinkedHashMap<>();
        for (JsonNode item : items) {
            ObjectNode card = RechargeApi.card(b, item.path("productId").asText(null));
            if (card != null) {
                ObjectNode seller = sellerOf(sellers, cardSeller(card));
                ObjectNode number = cardItem(b, item);
                seller.put("postage", BigDecimal.ZERO.setScale(2));
                seller.put("totalPrice", number.path("price").decimalValue());
                seller.withArray("preProductItemList");
                seller.set("preCardNumberItem", number);
                continue;
            }
            ObjectNode product = product(b, item.path("productId").asText(null));
            int count = item.path("count").asInt();
            if (product == null) {
                throw new Refused(Backend.fail(1102, "商品不存在"));
            }
            if (!product.path("onSale").asBoolean(true)) {
                throw new Refused(Backend.fail(1142, product.path("title").asText() + " 已下架"));
            }
            if (count < 1) {
                throw new Refused(Backend.fail(1103, "购买数量有误"));
            }
            if (count > product.path("storeCount").asLong()) {
                throw new Refused(Backend.fail(1143, product.path("title").asText() + " 库存不足"));
            }
            ObjectNode seller = sellerOf(sellers, product);
            BigDecimal postage = money(product.path("postage")).max(money(seller.path("postage")));
            BigDecimal goods = money(seller.path("goodsPrice")).add(money(product.path("tradePrice")).multiply(BigDecimal.valueOf(count)));
            seller.put("postage", postage);
            seller.put("goodsPrice", goods);
            seller.put("totalPrice", goods.add(postage));
            seller.withArray("preProductItemList").addObject()
                    .put("productId", product.path("productID").asText())
                    .put("productName", product.path("title").asText())
                    .put("thumbUrl", product.path("thumbnailUrl").asText())
                    .put("price", money(product.path("tradePrice")))
                    .put("count", count)
                    .put("activityText", product.path("activityText").asText(""));
        }
        List<ObjectNode> orders = new ArrayList<>(sellers.values());
        for (ObjectNode order : orders) {
            order.remove("goodsPrice");
        }
        return orders;
    }

    /** A product of the one catalog by its id (HomeApi.product); null when there is none. */
    static ObjectNode product(Backend b, String productId) {
        return HomeApi.product(b, productId);
    }

    /**
     * A number card with its plan and package as it is sold (PreCardNumberItem), refused when the
     * card is sold or the package is not one of its carrier's.
     */
    private static ObjectNode cardItem(Backend b, JsonNode item) throws Refused {
        ObjectNode card = RechargeApi.card(b, item.path("productId").asText());
        if (card.path("sold").asBoolean()) {
            throw new Refused(Backend.fail(1144, "所选号码已售出"));
        }
        BigDecimal price = RechargeApi.cardPrice(b, card, item.path("isContract").asInt(), item.path("packageId").asInt());
        if (price == null) {
            throw new Refused(Backend.fail(1145, "请选择号码套餐"));
        }
        ObjectNode number = Backend.JSON.createObjectNode();
        number.put("productId", card.path("wareId").asText());
        number.put("cardNumber", card.path("mobileNumber").asText());
        number.put("carrierId", card.path("carrierID").asInt());
        number.put("count", 1);
        number.put("isContract", item.path("isContract").asInt());
        number.put("packageId", item.path("packageId").asInt());
        number.put("price", price);
        return number;
    }

    /** A number card's seller entry: the card alone, under its carrier's name. */
    private static ObjectNode cardSeller(JsonNode card) {
        ObjectNode seller = Backend.JSON.createObjectNode();
        seller.put("sellerId", "card-" + card.path("wareId").asText());
        seller.put("sellerName", card.path("carrierName").asText());
        return seller;
    }

    // ---- helpers ------------------------------------------------------------------------------

    /** A refusal found deep in the pricing, answered as it is. */
    private static class Refused extends Exception {
        final ObjectNode reply;

        Refused(ObjectNode reply) {
            this.reply = reply;
        }
    }

    /** The entry of the seller of the product, added on first sight. */
    private static ObjectNode sellerOf(Map<String, ObjectNode> sellers, ObjectNode product) {
        String id = product.path("sellerId").asText(DEFAULT_SELLER_ID);
        ObjectNode seller = sellers.get(id);
        if (seller == null) {
            seller = Backend.JSON.createObjectNode();
            seller.put("sellerId", id);
            seller.put("name", product.path("sellerName").asText(DEFAULT_SELLER));
            sellers.put(id, seller);
        }
        return seller;
    }

    /**
     * The items of a list field of a multipart form (productList[][productId], ...): a new item
     * starts where a field of the current one comes again.
     */
    private static List<JsonNode> listField(Req r, String name) {
        List<JsonNode> items = new ArrayList<>();
        ObjectNode current = null;
        String prefix = name + "[][";
        for (String[] field : r.formFields) {
            if (field[0].startsWith(prefix) && field[0].endsWith("]")) {
                String key = field[0].substring(prefix.length(), field[0].length() - 1);
                if (current == null || current.has(key)) {
                    current = Backend.JSON.createObjectNode();
                    items.add(current);
                }
                current.put(key, field[1]);
            }
        }
        return items;
    }

    private static boolean blank(String value) {
        return value == null || value.trim().isEmpty();
    }

    private static ObjectNode cartLine(Backend b, String productId) {
        return (ObjectNode) find(b.list("cart"), "productId", productId);
    }

    private static ObjectNode address(Backend b, long id) {
        for (JsonNode address : b.list("addresses")) {
            if (address.path("addressID").asLong() == id) {
                return (ObjectNode) address;
            }
        }
        return null;
    }

    private static boolean complete(JsonNode address) {
        for (String field : new String[]{"name", "mobileNumber", "cityCode", "detailAddress"}) {
            if (address.path(field).asText().trim().isEmpty()) {
                return false;
            }
        }
        return true;
    }

    /** When the address is the default one, the others stop being it. */
    private static void keepOneDefault(Backend b, ObjectNode address) {
        if (address.path("isDefault").asInt() == 1) {
            for (JsonNode other : b.list("addresses")) {
                if (other != address) {
                    ((ObjectNode) other).put("isDefault", 0);
                }
            }
        }
    }

    private static long nextOrderNumber(Backend b) {
        long max = 0;
        for (JsonNode order : b.list("orders")) {
            String digits = order.path("orderId").asText().replaceAll("\\D", "");
            max = Math.max(max, digits.isEmpty() ? 0 : Long.parseLong(digits));
        }
        return max + 1;
    }

    private static JsonNode find(JsonNode list, String field, String value) {
        for (JsonNode item : list) {
            if (item.path(field).asText().equals(value)) {
                return item;
            }
        }
        return null;
    }

    private static void remove(ArrayNode list, JsonNode item) {
        for (Iterator<JsonNode> it = list.iterator(); it.hasNext(); ) {
            if (it.next() == item) {
                it.remove();
                return;
            }
        }
    }

    private static BigDecimal money(JsonNode node) {
        return new BigDecimal(node.asText("0").isEmpty() ? "0" : node.asText("0")).setScale(2, RoundingMode.HALF_UP);
    }
}
