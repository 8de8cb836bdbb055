/*
 * Backend replacement: number cards with their packages, phone recharge, utility bills and the
 * recharge order history of the app (see Backend). Number cards ("numberCards", by wareId) are
 * sold through the cart and the checkout (CartApi), priced by cardPrice; a card sold there is
 * marked "sold" and leaves the number list. Balance payments take the money from
 * the wallet's balance through WalletApi.pay (payment password or password-free limit, ledger
 * entry) and record the order in "rechargeOrders"; Alipay and WeChat orders stay unpaid
 * (status 99) until paid.
 */
package com.dl.squirrelbd.server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Date;

class RechargeApi {

    /** Recharge order types as RechargeOrderAdapter names them. */
    static final int PHONE = 2, WATER = 3, ELECTRICITY = 4, GAS = 5;
    /** Recharge order statuses as RechargeOrderAdapter names them. */
    static final int DONE = 1, UNPAID = 99;

    static void register(Backend b) {
        b.on("/api/getLuckyNumberType", r -> {
            ObjectNode reply = Backend.ok();
            reply.set("luckyNumberType", b.list("luckyNumberTypes"));
            return reply;
        });
        b.on("/api/getCardInfoList", r -> {
            int carrier = r.num("carrierId", 0);
            boolean lucky = r.num("numberType", 1) == 2;
            int rule = r.num("luckyNumberRule", 0);
            String search = r.str("numberSearch");
            String pattern = search == null ? null : search.replace('_', '.');
            ArrayNode found = Backend.JSON.createArrayNode();
            for (JsonNode card : b.list("numberCards")) {
                if (!card.path("sold").asBoolean()
                        && card.path("carrierID").asInt() == carrier && card.path("isLuckyNumber").asBoolean() == lucky
                        && (!lucky || rule == 0 || card.path("luckyNumberRule").asInt() == rule)
                        && (pattern == null || card.path("mobileNumber").asText().matches(pattern))) {
                    found.add(card);
                }
            }
            ObjectNode reply = Backend.ok();
            reply.set("cardInfoList", r.page(found));
            return reply;
        });
        b.on("/api/getPackageList", r -> {
            ObjectNode reply = Backend.ok();
            ArrayNode list = reply.putArray("packageList");
            for (JsonNode item : b.list("cardPackages")) {
                if (item.path("carrierID").asInt() == r.num("carrierID", 0)) {
                    list.add(item);
                }
            }
            return reply;
        });
        b.on("/api/getPhoneInfoDetail", r -> {
            ObjectNode reply = Backend.ok();
            ObjectNode account = phoneAccount(b, r.str("mobileNumber"));
            if (account != null) {
                reply.setAll(account);
                reply.put("balance", money(account.path("balance").decimalValue()));
            }
            return reply;
        });

        b.on("/api/rechargePhoneByBalance", r -> {
            ObjectNode shop = r.shop();
            String mobile = r.str("mobileNumber");
            BigDecimal amount = amount(r.str("rechargeAmount"));
            String content = "话费充值 " + mobile;
            ObjectNode refused = refusal(shop, amount, mobile != null && mobile.matches("1\\d{10}"));
            if (refused == null) {
                refused = WalletApi.pay(b, shop, r.rsa("paymentPassword"), amount, content);
            }
            if (refused != null) {
                return refused;
            }
            ObjectNode account = phoneAccount(b, mobile);
            if (account != null) {
                account.put("balance", account.path("balance").decimalValue().add(amount));
            }
            addOrder(b, PHONE, mobile, amount, DONE);
            ObjectNode reply = Backend.ok();
            reply.putObject("successDetail").put("money", money(amount) + "元")
                    .put("productInfo", content + " " + money(amount) + "元").put("payDetail", "余额支付");
            return reply;
        });
        b.on("/api/rechargePhoneByAlipay", r -> unpaid(b, r, PHONE, r.str("mobileNumber"), true));
        b.on("/api/rechargePhoneByWxpay", r -> unpaid(b, r, PHONE, r.str("mobileNumber"), false));

        b.on("/api/rechargeLifeByBalance", r -> {
            ObjectNode shop = r.shop();
            BigDecimal amount = amount(r.str("rechargeAmount"));
            int type = lifeType(r.str("type"));
            ObjectNode refused = refusal(shop, amount,
                    type != 0 && r.str("unitId") != null && r.str("rechargeAccount") != null);
            if (refused == null) {
                refused = WalletApi.pay(b, shop, r.rsa("paymentPassword"), amount, "生活缴费 " + r.str("rechargeAccount"));
            }
            if (refused != null) {
                return refused;
            }
            addOrder(b, type, r.str("rechargeAccount"), amount, DONE)
                    .put("provinceId", r.str("provinceId")).put("cityId", r.str("cityId")).put("unitId", r.str("unitId"));
            return Backend.ok();
        });
        b.on("/api/rechargeLifeByAlipay", r -> unpaid(b, r, lifeType(r.str("type")), r.str("rechargeAccount"), true));
        b.on("/api/rechargeLifeByWxpay", r -> unpaid(b, r, lifeType(r.str("type")), r.str("rechargeAccount"), false));

        b.on("/api/getRechargeOrderList", r -> {
            if (r.shop() == null) {
                return Backend.notLoggedIn();
            }
            int type = r.num("type", 0);
            ArrayNode found = Backend.JSON.createArrayNode();
            for (JsonNode order : b.list("rechargeOrders")) {
                if (type == 0 || order.path("type").asInt() == type) {
                    found.insert(0, order); // newest first
                }
            }
            ObjectNode reply = Backend.ok();
            reply.set("rechargeOrderInfoList", r.page(found));
            return reply;
        });
    }

    /** A number card by its wareId, sold or not; null when there is none. */
    static ObjectNode card(Backend b, String wareId) {
        for (JsonNode card : b.list("numberCards")) {
            if (card.path("wareId").asText().equals(wareId)) {
                return (ObjectNode) card;
            }
        }
        return null;
    }

    /**
     * What the shop pays for a card with a plan and a package, as NumberInfoFragment shows its
     * purchase price: the single-card price (or the contract price, isContract 1), the prestored
     * fee, the value-added fee and the package's pre-bill for a lucky or a normal number. Null when
     * the package is not one of the card's carrier.
     */
    static BigDecimal cardPrice(Backend b, JsonNode card, int isContract, int packageId) {
        for (JsonNode item : b.list("cardPackages")) {
            if (item.path("packageId").asInt() == packageId
                    && item.path("carrierID").asInt() == card.path("carrierID").asInt()) {
                return card.path(isContract == 1 ? "contractCardPrice" : "singleCardPrice").decimalValue()
                        .add(card.path("prestoreCost").decimalValue()).add(card.path("valueAddedPrice").decimalValue())
                        .add(item.path(card.path("isLuckyNumber").asBoolean() ? "luckyPreBill" : "normalPreBill").decimalValue())
                        .setScale(2, RoundingMode.HALF_UP);
            }
        }
        return null;
    }

    /**
     * Why a recharge is refused before it is paid, or null when the balance payment may go on:
     * no shop, a bad order. The payment itself is WalletApi.pay's.
     */
    private static ObjectNode refusal(ObjectNode shop, BigDecimal amount, boolean orderValid) {
        if (shop == null) {
            return Backend.notLoggedIn();
        }
        if (amount == null || amount.signum() <= 0 || !orderValid) {
            return Backend.fail(1003, "充值信息有误");
        }
        return null;
    }

    /** An Alipay or WeChat order: recorded unpaid, answered with what the pay SDK needs. */
    private static ObjectNode unpaid(Backend b, Req r, int type, String account, boolean alipay) {
        BigDecimal amount = amount(r.str("rechargeAmount"));
        if (r.shop() == null) {
            return Backend.notLoggedIn();
        }
        if (amount == null || amount.signum() <= 0 || type == 0 || account == null || account.isEmpty()) {
            return Backend.fail(1003, "充值信息有误");
        }
        String orderId = addOrder(b, type, account, amount, UNPAID).path("orderId").asText();
        return CartApi.payRequest(orderId, amount, alipay);
    }

    private static ObjectNode addOrder(Backend b, int type, String account, BigDecimal amount, int status) {
        ArrayNode orders = b.list("rechargeOrders");
        String orderId = String.format("CZ%08d", orders.size() + 1);
        return orders.addObject().put("orderId", orderId)
                .put("orderTime", System.currentTimeMillis() / 1000).put("type", type).put("status", status)
                .put("rechargeAccount", account).put("rechargeAmount", amount).put("payAmount", amount);
    }

    private static ObjectNode phoneAccount(Backend b, String mobile) {
        for (JsonNode account : b.list("phoneAccounts")) {
            if (account.path("mobileNumber").asText().equals(mobile)) {
                return (ObjectNode) account;
            }
        }
        return null;
    }

    /** The labels RechargeService sends for the bill types. */
    private static int lifeType(String label) {
        return "Water".equals(label) ? WATER : "Electricity".equals(label) ? ELECTRICITY : "Coal".equals(label) ? GAS : 0;
    }

    private static BigDecimal amount(String value) {
        try {
            return new BigDecimal(value).setScale(2, RoundingMode.HALF_UP);
        } catch (Exception e) {
            return null;
        }
    }

    private static String money(BigDecimal value) {
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
