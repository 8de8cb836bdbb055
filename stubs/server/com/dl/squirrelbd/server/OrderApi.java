/*
 * Backend replacement: the Orders tab of the app (see Backend). The shop's own purchase orders live
 * in "orders" (SellerOrderInfo with its productItemList), customers' orders placed with the shop
 * in "cvsOrders" (CvsOrderInfo), broadband applications in "broadbandOrders" and group-customer
 * applications in "businessCustomerOrders" (BroadbandApplyInfo / BusinessCustomerApplyInfo).
 * Each action moves an order to its next status only where its status allows it; otherwise the
 * request is refused with a Chinese message and the order stays as it is.
 */
package com.dl.squirrelbd.server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

class OrderApi {

    /** Purchase order statuses as OrderStatusUtils names them. */
    static final int UNPAID = 0, DONE = 2, CANCELLED = 4, CLOSED = 5, SHIPPED = 7, PAID = 10, REFUNDING = 11;
    /** Customers' order statuses (OrderStatusUtils.getRefundStatusText). */
    static final int CVS_NEW = 101, CVS_REJECTED = 102, CVS_ACCEPTED = 103, CVS_DONE = 104, CVS_CANCELLED = 106;
    /** Application statuses (apply_status0..4): checking, refused, in progress, done, cancelled. */
    static final int APPLY_CHECKING = 0, APPLY_CANCELLED = 4;
    static final List<Integer> APPLY_DELETABLE = Arrays.asList(1, 3, 4);

    static void register(Backend b) {
        // ---- the shop's own purchase orders ----
        b.on("/api/getOrderList", r -> r.shop() == null ? login()
                : list(b, "orders", "sellerOrderList", r, "status", r.str("orderStatus")));
        b.on("/api/getOrderDetail", r -> detail(r, find(b, "orders", "orderId", r.str("orderId"))));
        b.on("/api/cancelOrder", r -> move(r, find(b, "orders", "orderId", r.str("orderId")), "status",
                UNPAID, CANCELLED, "只有待付款的订单可以取消"));
        b.on("/api/applyRefund", r -> move(r, find(b, "orders", "orderId", r.str("orderId")), "status",
                PAID, REFUNDING, "只有已付款未发货的订单可以申请退款"));
        b.on("/api/receiveOrder", r -> {
            ObjectNode order = find(b, "orders", "orderId", r.str("orderId"));
            ObjectNode reply = move(r, order, "status", SHIPPED, DONE, "只有已发货的订单可以确认收货");
            if (reply.path("resultInfo").path("code").asInt() == 1000) {
                ArrayNode items = reply.put("orderId", order.path("orderId").asText()).putArray("itemList");
                for (JsonNode item : order.path("productItemList")) {
                    ((ObjectNode) item).put("status", DONE);
                    items.addObject().put("productId", item.path("productId").asText()).put("status", DONE);
                }
            }
            return reply;
        });
        b.on("/api/deleteOrder", r -> delete(r, b.list("orders"), "orderId", r.str("orderId"), "status",
                Arrays.asList(CANCELLED, CLOSED), "该订单不能删除"));
        b.on("/api/applyReturn", r -> {
            ObjectNode order = find(b, "orders", "orderId", r.str("orderId"));
            if (r.shop() == null) {
                return login();
            }
            ObjectNode product = null;
            for (JsonNode item : order == null ? Backend.JSON.createArrayNode() : order.path("productItemList")) {
                if (item.path("productId").asText().equals(r.str("productId"))) {
                    product = (ObjectNode) item;
                }
            }
            int count = r.num("count", 0);
            String reason = r.str("reason");
            if (product == null) {
                return Backend.fail(1007, "订单不存在");
            }
            if (order.path("status").asInt() != DONE || product.path("status").asInt() != DONE) {
                return Backend.fail(1008, "该商品不能申请退货");
            }
            if (count <= 0 || count > product.path("count").asInt()) {
                return Backend.fail(1009, "退货数量不能超过购买数量（最多" + product.path("count").asInt() + "件）");
            }
            if (reason == null || reason.trim().isEmpty()) {
                return Backend.fail(1009, "请输入退货原因");
            }
            product.put("status", REFUNDING).put("returnCount", count).put("returnReason", reason);
            ObjectNode reply = Backend.ok();
            reply.set("orderProductItem", product);
            return reply;
        });

        // ---- customers' orders placed with the shop ----
        b.on("/api/getCvsOrderList", r -> r.shop() == null ? login()
                : list(b, "cvsOrders", "orderList", r, "status", r.str("orderStatus")));
        b.on("/api/getCvsOrderDetail", r -> detail(r, find(b, "cvsOrders", "orderId", r.str("orderId"))));
        b.on("/api/acceptOrRejectCvsOrder", r -> move(r, find(b, "cvsOrders", "orderId", r.str("orderId")), "status",
                CVS_NEW, r.num("isAcceptOrder", 0) == 1 ? CVS_ACCEPTED : CVS_REJECTED, "该订单已处理"));
        b.on("/api/takeCvsOrder", r -> move(r, find(b, "cvsOrders", "orderId", r.str("orderId")), "status",
                CVS_ACCEPTED, CVS_DONE, "只有已接单的订单可以确认取货"));
        b.on("/api/cancelCvsOrder", r -> {
            ObjectNode order = find(b, "cvsOrders", "orderId", r.str("orderId"));
            int from = order != null && order.path("status").asInt() == CVS_ACCEPTED ? CVS_ACCEPTED : CVS_NEW;
            return move(r, order, "status", from, CVS_CANCELLED, "该订单不能取消");
        });
        b.on("/api/deleteCvsOrder", r -> delete(r, b.list("cvsOrders"), "orderId", r.str("orderId"), "status",
                Arrays.asList(CVS_REJECTED, CVS_DONE, CVS_CANCELLED), "该订单不能删除"));

        // ---- broadband and group-customer applications ----
        b.on("/api/getBdOrderList", r -> r.shop() == null ? login()
                : photos(b, list(b, "broadbandOrders", "bdOrderList", r, null, null)));
        b.on("/api/getBdOrderDetail", r -> photos(b, detail(r, find(b, "broadbandOrders", "orderId", r.str("orderId")))));
        b.on("/api/cancelBroadbandOrder", r -> cancelApplication(r, find(b, "broadbandOrders", "orderId", r.str("orderId"))));
        b.on("/api/deleteBroadbandOrder", r -> delete(r, b.list("broadbandOrders"), "orderId", r.str("orderId"),
                "applyStatus", APPLY_DELETABLE, "审核中或办理中的申请不能删除"));
        b.on("/api/getBusinessCustomerOrderList", r -> r.shop() == null ? login()
                : photos(b, list(b, "businessCustomerOrders", "bcOrderList", r, null, null)));
        b.on("/api/getBusinessCustomerOrderDetail", r -> photos(b, detail(r,
                find(b, "businessCustomerOrders", "orderId", r.str("orderId")))));
        b.on("/api/cancelBusinessCustomerOrder", r -> cancelApplication(r,
                find(b, "businessCustomerOrders", "orderId", r.str("orderId"))));
        b.on("/api/deleteBusinessCustomerOrder", r -> delete(r, b.list("businessCustomerOrders"), "orderId",
                r.str("orderId"), "applyStatus", APPLY_DELETABLE, "审核中或办理中的申请不能删除"));
    }

    private static ObjectNode login() {
        return Backend.notLoggedIn();
    }

    /** The record of a list whose id field equals the id, or null. */
    private static ObjectNode find(Backend b, String name, String idField, String id) {
        for (JsonNode item : b.list(name)) {
            if (item.path(idField).asText().equals(id)) {
                return (ObjectNode) item;
            }
        }
        return null;
    }

    /** One page of a list, newest first, optionally only the records with the given status. */
    private static ObjectNode list(Backend b, String name, String key, Req r, String statusField, String status) {
        int page = r.num("pageNumber", 0), count = r.num("pageCount", 20);
        ArrayNode found = Backend.JSON.createArrayNode();
        for (JsonNode item : b.list(name)) {
            if (status == null || status.isEmpty() || item.path(statusField).asText().equals(status)) {
                found.insert(0, item);
            }
        }
        ObjectNode reply = Backend.ok();
        ArrayNode list = reply.putArray(key);
        for (int i = page * count; i < Math.min(found.size(), (page + 1) * count); i++) {
            list.add(found.get(i));
        }
        return reply;
    }

    private static ObjectNode detail(Req r, ObjectNode order) {
        if (r.shop() == null) {
            return login();
        }
        if (order == null) {
            return Backend.fail(1007, "订单不存在");
        }
        ObjectNode reply = Backend.ok();
        reply.set("orderDetail", order);
        return reply;
    }

    /** Moves the order from one status to the next, answering the new status. */
    private static ObjectNode move(Req r, ObjectNode order, String field, int from, int to, String refusal) {
        if (r.shop() == null) {
            return login();
        }
        if (order == null) {
            return Backend.fail(1007, "订单不存在");
        }
        if (order.path(field).asInt() != from) {
            return Backend.fail(1008, refusal);
        }
        order.put(field, to);
        return Backend.ok().put(field, to);
    }

    /** Removes a record whose status is one of the deletable ones. */
    private static ObjectNode delete(Req r, ArrayNode list, String idField, String id, String field,
                                     List<Integer> deletable, String refusal) {
        if (r.shop() == null) {
            return login();
        }
        for (Iterator<JsonNode> it = list.elements(); it.hasNext(); ) {
            JsonNode item = it.next();
            if (item.path(idField).asText().equals(id)) {
                if (!deletable.contains(item.path(field).asInt())) {
                    return Backend.fail(1008, refusal);
                }
                it.remove();
                return Backend.ok();
            }
        }
        return Backend.fail(1007, "订单不存在");
    }

    /** Cancels an application still being checked; the reply is a BroadbandOrderStatusResponse. */
    private static ObjectNode cancelApplication(Req r, ObjectNode order) {
        if (r.shop() == null) {
            return login();
        }
        if (order == null) {
            return Backend.fail(1007, "申请不存在");
        }
        if (order.path("applyStatus").asInt() != APPLY_CHECKING) {
            return Backend.fail(1008, "只有审核中的申请可以取消");
        }
        String now = Backend.now();
        order.put("applyStatus", String.valueOf(APPLY_CANCELLED)).put("applyStatusName", "已取消").put("updateAt", now);
        return Backend.ok().put("applyStatus", APPLY_CANCELLED).put("applyStatusName", "已取消")
                .put("updateAt", now).put("orderId", order.path("orderId").asInt());
    }

    /** Seeded photos and images named "/img/..." are answered as full URLs (the app shows them as given). */
    private static ObjectNode photos(Backend b, ObjectNode answer) {
        ObjectNode reply = answer.deepCopy();
        for (JsonNode order : reply.has("orderDetail") ? Arrays.asList(reply.get("orderDetail"))
                : reply.path(reply.has("bdOrderList") ? "bdOrderList" : "bcOrderList")) {
            ObjectNode copy = (ObjectNode) order;
            for (String field : new String[]{"idCardFrontPhoto", "idCardBackPhoto", "imageUrl"}) {
                if (copy.path(field).asText().startsWith("/")) {
                    copy.put(field, b.baseUrl() + copy.path(field).asText());
                }
            }
        }
        return reply;
    }
}
