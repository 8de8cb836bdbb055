/*
 * Backend replacement: the wallet endpoints (see Backend). One balance ("balance") and one ledger
 * ("transactions") that every movement of money is booked on; the income details ("incomes");
 * the shop's bank cards ("bankCards") and the banks they can be of ("banks"); the withdrawal
 * limits ("keepMoneyHint"); top-up orders ("moneyOrders"). The payment password and the
 * password-free limit live on the shop account (paymentPassword, nonPaymentSwitch,
 * nonPaymentMoney). Payment passwords arrive RSA-sealed; SMS codes come from Backend.sendSms.
 */
package com.dl.squirrelbd.server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

class WalletApi {

    /** Ledger projects, as getDetailCondition (type 1) names them. */
    static final int PROJECT_RECHARGE = 1, PROJECT_WITHDRAW = 2, PROJECT_PAY = 3, PROJECT_INCOME = 4;

    private static final String TIME = "yyyy-MM-dd HH:mm:ss";
    private static final int PAGE_COUNT = 20;

    static void register(Backend b) {
        b.on("/api/getWalletBaseInfo", r -> {
            ObjectNode shop = r.shop();
            if (shop == null) {
                return Backend.notLoggedIn();
            }
            BigDecimal today = BigDecimal.ZERO;
            long dayStart = dayStart(new Date()).getTime();
            for (JsonNode income : b.list("incomes")) {
                if (parse(income.path("time").asText()) >= dayStart) {
                    today = today.add(money(income.path("reward")));
                }
            }
            ObjectNode reply = Backend.ok();
            ObjectNode info = reply.putObject("walletBaseInfo");
            info.put("balance", balance(b));
            info.put("todayRevenue", today);
            info.put("cardCount", b.list("bankCards").size());
            info.put("openPaymentPassword", shop.path("nonPaymentSwitch").asBoolean());
            info.put("canclePaymentMoney", money(shop.path("nonPaymentMoney")));
            return reply;
        });
        b.on("/api/getPaymentInfo", r -> {
            ObjectNode shop = r.shop();
            if (shop == null) {
                return Backend.notLoggedIn();
            }
            ObjectNode reply = Backend.ok();
            ObjectNode info = reply.putObject("paymentInfo");
            info.put("isSetPaymentPassword", shop.hasNonNull("paymentPassword"));
            info.put("isSetNonPayment", shop.path("nonPaymentSwitch").asBoolean());
            info.put("nonPaymentMoney", money(shop.path("nonPaymentMoney")));
            return reply;
        });
        // type 0: the income filters; type 1: the ledger filters.
        b.on("/api/getDetailCondition", r -> {
            JsonNode conditions = b.data.path("walletConditions");
            ObjectNode reply = Backend.ok();
            reply.set("oftenUseDate", conditions.get("oftenUseDate"));
            if (r.num("type", 0) == 1) {
                reply.set("projectType", conditions.get("projectType"));
            } else {
                reply.set("incomeSource", conditions.get("incomeSource"));
                reply.set("incomeType", conditions.get("incomeType"));
            }
            return reply;
        });
        b.on("/api/getIncomeDetailList", r -> {
            if (r.shop() == null) {
                return Backend.notLoggedIn();
            }
            long[] range = range(r);
            int source = r.num("incomeSource", 0);
            int type = r.num("incomeType", 0);
            List<JsonNode> found = new ArrayList<>();
            BigDecimal total = BigDecimal.ZERO;
            for (JsonNode income : newestFirst(b.list("incomes"))) {
                long time = parse(income.path("time").asText());
                if (time >= range[0] && time <= range[1]
                        && (source == 0 || income.path("incomeSource").asInt() == source)
                        && (type == 0 || income.path("incomeType").asInt() == type)) {
                    found.add(income);
                    total = total.add(money(income.path("reward")));
                }
            }
            JsonNode conditions = b.data.path("walletConditions");
            ObjectNode reply = Backend.ok();
            ObjectNode result = reply.putObject("incomeResultInfo");
            putRange(result, range, found);
            result.put("total", total);
            ArrayNode list = result.putArray("incomeInfoList");
            for (JsonNode income : page(found, r)) {
                ObjectNode item = list.addObject();
                item.put("name", income.path("name").asText());
                item.put("time", income.path("time").asText());
                item.put("orderPrice", money(income.path("orderPrice")));
                item.put("reward", money(income.path("reward")));
                item.put("incomeSourceName", conditionName(conditions.path("incomeSource"), income.path("incomeSource").asInt()));
                item.put("incomeTypeName", conditionName(conditions.path("incomeType"), income.path("incomeType").asInt()));
            }
            return reply;
        });
        b.on("/api/getAccountTransactionDetailList", r -> {
            if (r.shop() == null) {
                return Backend.notLoggedIn();
            }
            long[] range = range(r);
            int project = r.num("projectType", -1);
            List<JsonNode> found = new ArrayList<>();
            BigDecimal total = BigDecimal.ZERO;
            for (JsonNode line : newestFirst(b.list("transactions"))) {
                long time = parse(line.path("time").asText());
                if (time >= range[0] && time <= range[1]
                        && (project == -1 || line.path("projectType").asInt() == project)) {
                    found.add(line);
                    total = total.add(money(line.path("transactionMoney")));
                }
            }
            ObjectNode reply = Backend.ok();
            ObjectNode result = reply.putObject("accountTransactionResultInfo");
            putRange(result, range, found);
            result.put("total", total);
            ArrayNode list = result.putArray("accountTransactionInfoList");
            for (JsonNode line : page(found, r)) {
                ObjectNode item = list.addObject();
                item.put("name", line.path("name").asText());
                item.put("content", line.path("content").asText());
                item.put("time", line.path("time").asText());
                item.put("transactionMoney", money(line.path("transactionMoney")));
                item.put("balance", money(line.path("balance")));
            }
            return reply;
        });

        // ---- bank cards ----------------------------------------------------------------------

        b.on("/api/getBankList", r -> {
            ObjectNode reply = Backend.ok();
            ArrayNode list = reply.putArray("bankList");
            for (JsonNode bank : b.list("banks")) {
                list.add(bankInfo(b, bank));
            }
            return reply;
        });
        b.on("/api/getBankCardInfoList", r -> {
            if (r.shop() == null) {
                return Backend.notLoggedIn();
            }
            ObjectNode reply = Backend.ok();
            ArrayNode list = reply.putArray("bankCardList");
            for (JsonNode card : b.list("bankCards")) {
                ObjectNode item = bankInfo(b, bank(b, card.path("bankId").asInt()));
                item.remove("bankId");
                item.put("cardId", card.path("cardId").asInt());
                // The app shows the last four digits after its own mask.
                item.put("accountNum", tail(card.path("accountNum").asText()));
                list.add(item);
            }
            return reply;
        });
        // The cards a bank-transfer top-up can be reported from: the shop's own.
        b.on("/api/getBankCardList", r -> {
            if (r.shop() == null) {
                return Backend.notLoggedIn();
            }
            ObjectNode reply = Backend.ok();
            ArrayNode list = reply.putArray("bankCardList");
            for (JsonNode card : b.list("bankCards")) {
                ObjectNode item = list.addObject();
                item.put("cardId", card.path("cardId").asLong());
                item.put("bankName", bank(b, card.path("bankId").asInt()).path("bankName").asText());
                item.put("accountNum", mask(card.path("accountNum").asText()));
            }
            return reply;
        });
        b.on("/api/checkBankCard", r -> {
            ObjectNode shop = r.shop();
            if (shop == null) {
                return Backend.notLoggedIn();
            }
            return checkCard(b, shop, r.rsa("accountNum"), r.rsa("accountName"));
        });
        // type 2: binding a card, to the number the bank keeps; type 3: resetting the payment
        // password, to the shop's own number.
        b.on("/api/getVerifyCode", r -> {
            ObjectNode shop = r.shop();
            if (shop == null) {
                return Backend.notLoggedIn();
            }
            String mobile = r.str("mobileNumber");
            if (mobile == null || mobile.isEmpty()) {
                mobile = shop.path("mobileNumber").asText();
            }
            if (!mobile.matches("1\\d{10}")) {
                return Backend.fail(2101, "手机号码有误");
            }
            b.sendSms(mobile);
            return Backend.ok();
        });
        b.on("/api/bindBankCard", r -> {
            ObjectNode shop = r.shop();
            if (shop == null) {
                return Backend.notLoggedIn();
            }
            String tel = r.rsa("tel");
            String accountNum = r.rsa("accountNum");
            String accountName = r.rsa("accountName");
            ObjectNode refused = checkCard(b, shop, accountNum, accountName);
            if (refused.path("resultInfo").path("code").asInt() != 1000) {
                return refused;
            }
            if (bank(b, r.num("bankId", -1)).isMissingNode()) {
                return Backend.fail(2102, "请选择银行");
            }
            String code = b.smsCodes.get(String.valueOf(tel));
            if (code == null || !code.equals(r.rsa("idCode"))) {
                return Backend.fail(2103, "验证码错误");
            }
            b.smsCodes.remove(tel);
            long cardId = b.nextId("bankCards", "cardId");
            ObjectNode card = b.list("bankCards").addObject();
            card.put("cardId", cardId);
            card.put("bankId", r.num("bankId", -1));
            card.put("accountNum", accountNum.replace(" ", ""));
            card.put("accountName", accountName);
            card.put("tel", tel);
            return Backend.ok();
        });
        b.on("/api/unbindBankCard", r -> {
            ObjectNode shop = r.shop();
            if (shop == null) {
                return Backend.notLoggedIn();
            }
            ObjectNode refused = checkPassword(shop, r.rsa("paymentPassword"));
            if (refused != null) {
                return refused;
            }
            ArrayNode cards = b.list("bankCards");
            for (int i = 0; i < cards.size(); i++) {
                if (cards.get(i).path("cardId").asInt() == r.num("cardId", -1)) {
                    cards.remove(i);
                    return Backend.ok();
                }
            }
            return Backend.fail(2104, "银行卡不存在");
        });

        // ---- withdrawal and top-up -------------------------------------------------------------

        b.on("/api/getKeepMoneyHint", r -> {
            if (r.shop() == null) {
                return Backend.notLoggedIn();
            }
            ObjectNode reply = Backend.ok();
            reply.setAll((ObjectNode) b.data.get("keepMoneyHint"));
            return reply;
        });
        b.on("/api/keepMoney", r -> {
            ObjectNode shop = r.shop();
            if (shop == null) {
                return Backend.notLoggedIn();
            }
            ObjectNode refused = checkPassword(shop, r.rsa("paymentPassword"));
            if (refused != null) {
                return refused;
            }
            JsonNode card = null;
            for (JsonNode each : b.list("bankCards")) {
                if (each.path("cardId").asInt() == r.num("cardId", -1)) {
                    card = each;
                }
            }
            if (card == null) {
                return Backend.fail(2104, "银行卡不存在");
            }
            BigDecimal amount = new BigDecimal(r.str("money")).setScale(2, RoundingMode.FLOOR);
            JsonNode hint = b.data.path("keepMoneyHint");
            if (amount.compareTo(money(hint.path("min"))) < 0) {
                return Backend.fail(2201, "提现金额不得小于" + hint.path("min").asText() + "元");
            }
            if (amount.compareTo(money(hint.path("max"))) > 0) {
                return Backend.fail(2202, "提现金额不得大于" + hint.path("max").asText() + "元");
            }
            if (amount.compareTo(balance(b)) > 0) {
                return Backend.fail(2203, "余额不足");
            }
            String cardName = bank(b, card.path("bankId").asInt()).path("bankName").asText()
                    + "(尾号" + tail(card.path("accountNum").asText()) + ")";
            book(b, PROJECT_WITHDRAW, "提现", "提现至" + cardName, amount.negate());
            ObjectNode reply = Backend.ok();
            reply.put("remind", "提现申请已提交，预计1-3个工作日到账" + cardName);
            return reply;
        });
        // A bank-transfer top-up waits (status 2) until the money is seen on the account.
        b.on("/api/createMoneyOrder", r -> {
            if (r.shop() == null) {
                return Backend.notLoggedIn();
            }
            JsonNode card = null;
            for (JsonNode each : b.list("bankCards")) {
                if (each.path("cardId").asLong() == Long.parseLong(r.str("cardId"))) {
                    card = each;
                }
            }
            if (card == null) {
                return Backend.fail(2104, "银行卡不存在");
            }
            BigDecimal amount = new BigDecimal(r.str("money")).setScale(2, RoundingMode.HALF_UP);
            if (amount.signum() <= 0) {
                return Backend.fail(2301, "金额有误");
            }
            if (!r.files.containsKey("picture")) {
                return Backend.fail(2302, "请上传转账凭证");
            }
            ObjectNode order = moneyOrder(b, "bank", amount);
            order.put("bankName", bank(b, card.path("bankId").asInt()).path("bankName").asText());
            order.put("bankAccount", mask(card.path("accountNum").asText()));
            order.put("picture", r.files.get("picture"));
            return Backend.ok();
        });
        b.on("/api/getMoneyOrderList", r -> {
            if (r.shop() == null) {
                return Backend.notLoggedIn();
            }
            List<JsonNode> bankOrders = new ArrayList<>();
            for (JsonNode order : newestFirst(b.list("moneyOrders"))) {
                if ("bank".equals(order.path("payType").asText())) {
                    bankOrders.add(order);
                }
            }
            ObjectNode reply = Backend.ok();
            ArrayNode list = reply.putArray("moneyOrderList");
            for (JsonNode order : page(bankOrders, r)) {
                ObjectNode item = list.addObject();
                item.put("bankName", order.path("bankName").asText());
                item.put("bankAccount", order.path("bankAccount").asText());
                item.put("orderTime", order.path("orderTime").asLong());
                item.put("status", order.path("status").asInt());
                item.put("money", order.path("money").floatValue());
            }
            return reply;
        });
        // Online top-ups: the order waits for the payment SDK, which answers unpaid here.
        b.on("/api/createWxpayMoneyOrder", r -> topUp(b, r, false));
        b.on("/api/createAlipayMoneyOrder", r -> topUp(b, r, true));

        // ---- payment password and password-free limit ------------------------------------------

        b.on("/api/setPaymentPassword", r -> {
            ObjectNode shop = r.shop();
            if (shop == null) {
                return Backend.notLoggedIn();
            }
            if (!shop.path("password").asText().equals(r.rsa("loginPassword"))) {
                return Backend.fail(2401, "登录密码错误");
            }
            return setPassword(shop, r.rsa("paymentPassword"));
        });
        b.on("/api/validatePaymentPassword", r -> {
            ObjectNode shop = r.shop();
            if (shop == null) {
                return Backend.notLoggedIn();
            }
            ObjectNode refused = checkPassword(shop, r.rsa("paymentPassword"));
            return refused != null ? refused : Backend.ok();
        });
        b.on("/api/modifyPaymentPassword", r -> {
            ObjectNode shop = r.shop();
            if (shop == null) {
                return Backend.notLoggedIn();
            }
            ObjectNode refused = checkPassword(shop, r.rsa("oldPassword"));
            return refused != null ? refused : setPassword(shop, r.rsa("newPassword"));
        });
        b.on("/api/validateVerifyCode", r -> {
            ObjectNode shop = r.shop();
            if (shop == null) {
                return Backend.notLoggedIn();
            }
            return codeMatches(b, shop, r.str("verifyCode")) ? Backend.ok() : Backend.fail(2103, "验证码错误");
        });
        b.on("/api/resetPaymentPassword", r -> {
            ObjectNode shop = r.shop();
            if (shop == null) {
                return Backend.notLoggedIn();
            }
            if (!codeMatches(b, shop, r.str("verifyCode"))) {
                return Backend.fail(2103, "验证码错误");
            }
            ObjectNode reply = setPassword(shop, r.rsa("newPassword"));
            b.smsCodes.remove(shop.path("mobileNumber").asText());
            return reply;
        });
        b.on("/api/setNonPaymentSwitchAndMoney", r -> {
            ObjectNode shop = r.shop();
            if (shop == null) {
                return Backend.notLoggedIn();
            }
            ObjectNode refused = checkPassword(shop, r.rsa("paymentPassword"));
            if (refused != null) {
                return refused;
            }
            boolean open = Boolean.parseBoolean(r.str("switchFlg"));
            BigDecimal limit = open ? new BigDecimal(r.str("money")).setScale(2, RoundingMode.HALF_UP) : BigDecimal.ZERO;
            if (open && !limit.stripTrailingZeros().toPlainString().matches("200|300|500|800|1000")) {
                return Backend.fail(2501, "免密金额有误");
            }
            shop.put("nonPaymentSwitch", open);
            shop.put("nonPaymentMoney", limit);
            return Backend.ok();
        });
    }

    // ---- the balance and the ledger, for every area that moves money ---------------------------

    static BigDecimal balance(Backend b) {
        return money(b.data.path("balance"));
    }

    /**
     * Moves the balance by amount (negative takes money out) and books the move on the ledger.
     */
    static void book(Backend b, int projectType, String name, String content, BigDecimal amount) {
        BigDecimal balance = balance(b).add(amount);
        b.data.put("balance", balance);
        long id = b.nextId("transactions", "id");
        ObjectNode line = b.list("transactions").addObject();
        line.put("id", id);
        line.put("projectType", projectType);
        line.put("name", name);
        line.put("content", content);
        line.put("time", new SimpleDateFormat(TIME).format(new Date()));
        line.put("transactionMoney", amount);
        line.put("balance", balance);
    }

    /**
     * A payment from the balance: null when it is made, otherwise the refusal to answer with. The
     * password (RSA-opened) may be null when the password-free limit covers the amount.
     */
    static ObjectNode pay(Backend b, ObjectNode shop, String password, BigDecimal amount, String content) {
        if (!shop.hasNonNull("paymentPassword")) {
            return Backend.fail(2402, "请您先设置支付密码");
        }
        boolean passwordFree = shop.path("nonPaymentSwitch").asBoolean()
                && amount.compareTo(money(shop.path("nonPaymentMoney"))) <= 0;
        if (!passwordFree || password != null) {
            ObjectNode refused = checkPassword(shop, password);
            if (refused != null) {
                return refused;
            }
        }
        if (amount.compareTo(balance(b)) > 0) {
            return Backend.fail(2203, "余额不足");
        }
        book(b, PROJECT_PAY, "消费", content, amount.negate());
        return null;
    }

    static ObjectNode checkPassword(ObjectNode shop, String password) {
        if (!shop.hasNonNull("paymentPassword")) {
            return Backend.fail(2402, "请您先设置支付密码");
        }
        if (!shop.path("paymentPassword").asText().equals(password)) {
            return Backend.fail(2403, "支付密码错误");
        }
        return null;
    }

    // ---- helpers ------------------------------------------------------------------------------

    /** An online top-up: the money order, and what the pay SDK needs for it. */
    private static ObjectNode topUp(Backend b, Req r, boolean alipay) {
        if (r.shop() == null) {
            return Backend.notLoggedIn();
        }
        BigDecimal amount = new BigDecimal(r.str("money")).setScale(2, RoundingMode.HALF_UP);
        if (amount.signum() <= 0) {
            return Backend.fail(2301, "金额有误");
        }
        return CartApi.payRequest(moneyOrder(b, alipay ? "alipay" : "wxpay", amount).path("orderId").asText(), amount, alipay);
    }

    private static ObjectNode setPassword(ObjectNode shop, String password) {
        if (password == null || !password.matches("\\d{6}")) {
            return Backend.fail(2404, "支付密码须为6位数字");
        }
        shop.put("paymentPassword", password);
        return Backend.ok();
    }

    private static boolean codeMatches(Backend b, ObjectNode shop, String code) {
        String sent = b.smsCodes.get(shop.path("mobileNumber").asText());
        return sent != null && sent.equals(code);
    }

    /** The checks a card passes before it is bound: its number, its holder, not bound yet. */
    private static ObjectNode checkCard(Backend b, ObjectNode shop, String accountNum, String accountName) {
        String number = accountNum == null ? "" : accountNum.replace(" ", "");
        if (!number.matches("\\d{16,19}")) {
            return Backend.fail(2105, "银行卡号有误");
        }
        if (!shop.path("ownerName").asText().equals(accountName)) {
            return Backend.fail(2106, "持卡人须为店主本人");
        }
        for (JsonNode card : b.list("bankCards")) {
            if (card.path("accountNum").asText().equals(number)) {
                return Backend.fail(2107, "该银行卡已绑定");
            }
        }
        return Backend.ok();
    }

    private static ObjectNode moneyOrder(Backend b, String payType, BigDecimal amount) {
        long id = b.nextId("moneyOrders", "orderId");
        ObjectNode order = b.list("moneyOrders").addObject();
        order.put("orderId", id);
        order.put("payType", payType);
        order.put("money", amount);
        order.put("orderTime", System.currentTimeMillis() / 1000);
        order.put("status", 2);
        return order;
    }

    private static JsonNode bank(Backend b, int bankId) {
        for (JsonNode bank : b.list("banks")) {
            if (bank.path("bankId").asInt() == bankId) {
                return bank;
            }
        }
        return com.fasterxml.jackson.databind.node.MissingNode.getInstance();
    }

    private static ObjectNode bankInfo(Backend b, JsonNode bank) {
        ObjectNode info = bank.deepCopy();
        info.put("logoImageUrl", b.baseUrl() + bank.path("logoImageUrl").asText());
        return info;
    }

    private static String tail(String number) {
        return number.substring(Math.max(0, number.length() - 4));
    }

    private static String mask(String number) {
        return "**** **** **** " + tail(number);
    }

    private static BigDecimal money(JsonNode node) {
        return new BigDecimal(node.asText("0")).setScale(2, RoundingMode.HALF_UP);
    }

    private static String conditionName(JsonNode conditions, int key) {
        for (JsonNode condition : conditions) {
            if (condition.path("commonKey").asInt() == key) {
                return condition.path("commonValue").asText();
            }
        }
        return "";
    }

    /** Newest first; of two made in the same second, the one added later first. */
    private static List<JsonNode> newestFirst(ArrayNode list) {
        List<JsonNode> sorted = new ArrayList<>();
        list.forEach(item -> sorted.add(0, item));
        sorted.sort((x, y) -> Long.compare(stamp(y), stamp(x)));
        return sorted;
    }

    private static long stamp(JsonNode item) {
        return item.has("time") ? parse(item.path("time").asText()) : item.path("orderTime").asLong();
    }

    private static List<JsonNode> page(List<JsonNode> all, Req r) {
        int from = Math.max(0, r.num("pageNumber", 0)) * r.num("pageCount", PAGE_COUNT);
        return all.subList(Math.min(from, all.size()), Math.min(from + r.num("pageCount", PAGE_COUNT), all.size()));
    }

    /**
     * The time range of a list request: a preset (oftenUseDate 1 today, 2 a week, 3 a month,
     * 4 three months, 0 or absent everything), else startTime/endTime, else everything.
     */
    private static long[] range(Req r) {
        Calendar from = Calendar.getInstance();
        from.setTime(dayStart(new Date()));
        switch (r.num("oftenUseDate", 0)) {
            case 1:
                return new long[]{from.getTimeInMillis(), Long.MAX_VALUE};
            case 2:
                from.add(Calendar.DAY_OF_MONTH, -6);
                return new long[]{from.getTimeInMillis(), Long.MAX_VALUE};
            case 3:
                from.add(Calendar.MONTH, -1);
                return new long[]{from.getTimeInMillis(), Long.MAX_VALUE};
            case 4:
                from.add(Calendar.MONTH, -3);
                return new long[]{from.getTimeInMillis(), Long.MAX_VALUE};
            default:
                String start = r.str("startTime");
                String end = r.str("endTime");
                return new long[]{start == null || start.isEmpty() ? 0 : parse(start),
                        end == null || end.isEmpty() ? Long.MAX_VALUE : parse(end)};
        }
    }

    /** The range as the list header shows it: from its first day (or the oldest item) to its last. */
    private static void putRange(ObjectNode result, long[] range, List<JsonNode> found) {
        SimpleDateFormat day = new SimpleDateFormat("yyyy.MM.dd");
        long start = range[0];
        if (start == 0) {
            start = System.currentTimeMillis();
            for (JsonNode item : found) {
                start = Math.min(start, parse(item.path("time").asText()));
            }
        }
        long end = range[1] == Long.MAX_VALUE ? System.currentTimeMillis() : range[1];
        result.put("startTime", day.format(new Date(start)));
        result.put("endTime", day.format(new Date(end)));
    }

    private static Date dayStart(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    private static long parse(String time) {
        try {
            return new SimpleDateFormat(TIME).parse(time).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }
}
