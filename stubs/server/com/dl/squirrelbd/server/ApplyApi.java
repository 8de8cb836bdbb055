/*
 * Backend replacement: the applications a shop makes for its customers (see Backend).
 * Group-customer products ("businessCustomers": the products of each city with their packages and
 * description) and home broadband ("broadbandOperators", "courts" of the districts of the "areas"
 * key with the operators serving them, "broadbands" by operator and court). An application is
 * stored with its ID photos' URLs in "businessCustomerOrders" or "broadbandOrders", in the shape of
 * BusinessCustomerApplyInfo / BroadbandApplyInfo, where the Orders tab lists it.
 */
package com.dl.squirrelbd.server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.text.SimpleDateFormat;
import java.util.Date;

class ApplyApi {

    static void register(Backend b) {
        // ---- group-customer products ----
        b.on("/api/isOpenedBusinessCustomer", r -> {
            ObjectNode reply = Backend.ok();
            reply.put("isOpened", cityCustomers(b, r).size() > 0);
            return reply;
        });
        b.on("/api/getBusinessCustomerList", r -> {
            ArrayNode list = Backend.JSON.createArrayNode();
            for (JsonNode customer : r.page(cityCustomers(b, r))) {
                ObjectNode brief = list.addObject();
                for (String field : new String[]{"businessCustomerId", "name", "price", "reward"}) {
                    brief.set(field, customer.get(field));
                }
                brief.put("imageUrl", b.baseUrl() + customer.path("imageUrl").asText());
            }
            ObjectNode reply = Backend.ok();
            reply.set("businessCustomerList", list);
            return reply;
        });
        b.on("/api/getBusinessCustomerInfo", r -> {
            JsonNode customer = find(b.list("businessCustomers"), "businessCustomerId", r.str("businessCustomerId"));
            if (customer == null) {
                return Backend.fail(1201, "该集团产品不存在");
            }
            ObjectNode info = customer.deepCopy();
            info.remove("cityCode");
            info.remove("detailInfo");
            info.put("imageUrl", b.baseUrl() + customer.path("imageUrl").asText());
            ObjectNode reply = Backend.ok();
            reply.set("businessCustomerInfo", info);
            return reply;
        });
        b.on("/api/getBusinessCustomerDescription", r -> {
            JsonNode customer = find(b.list("businessCustomers"), "descriptionId", r.str("descriptionId"));
            if (customer == null) {
                return Backend.fail(1201, "该集团产品不存在");
            }
            return Backend.ok().put("detailInfo", customer.path("detailInfo").asText());
        });
        b.on("/api/createBusinessCustomerOrder", r -> {
            if (r.shop() == null) {
                return Backend.notLoggedIn();
            }
            JsonNode customer = find(b.list("businessCustomers"), "businessCustomerId", r.str("businessCustomerId"));
            JsonNode pack = customer == null ? null : find(customer.path("packageList"), "packageId", r.str("packageId"));
            if (pack == null) {
                return Backend.fail(1202, "该套餐不存在");
            }
            ObjectNode refused = refuse(r, r.str("detailAddress"), true);
            if (refused != null) {
                return refused;
            }
            ObjectNode order = application(b, r, "businessCustomerOrders", "JT", r.str("detailAddress"));
            order.put("productName", customer.path("name").asText());
            order.put("packageName", pack.path("packageName").asText());
            order.put("imageUrl", customer.path("imageUrl").asText());
            order.put("price", pack.path("packagePrice").asText());
            order.set("reward", pack.get("packageReward"));
            return Backend.ok();
        });

        // ---- home broadband ----
        b.on("/api/getDistricts", r -> {
            ObjectNode reply = Backend.ok();
            ArrayNode districts = reply.putArray("districts");
            JsonNode city = city(b, r.cityCode);
            if (city != null) {
                districts.addAll((ArrayNode) city.path("districts"));
            }
            return reply;
        });
        b.on("/api/getCourtList", r -> {
            ObjectNode reply = Backend.ok();
            reply.put("updateTimestamp", 1);
            ArrayNode courts = reply.putArray("courtList");
            for (JsonNode court : b.list("courts")) {
                if (court.path("districtCode").asText().equals(r.str("districtId"))) {
                    ObjectNode out = courts.addObject();
                    out.set("courtId", court.get("courtId"));
                    out.set("courtName", court.get("courtName"));
                    ArrayNode operators = out.putArray("operatorList");
                    for (JsonNode id : court.path("operatorIds")) {
                        operators.add(find(b.list("broadbandOperators"), "operatorId", id.asText()));
                    }
                }
            }
            return reply;
        });
        b.on("/api/getBroadbandList", r -> {
            ArrayNode found = Backend.JSON.createArrayNode();
            for (JsonNode broadband : b.list("broadbands")) {
                if (broadband.path("operatorId").asText().equals(r.str("operatorId"))
                        && servedAt(broadband, r.str("courtId"))) {
                    ObjectNode out = broadband.deepCopy();
                    out.remove("operatorId");
                    out.remove("courtIds");
                    found.add(out);
                }
            }
            ObjectNode reply = Backend.ok();
            reply.set("broadbandList", r.page(found));
            return reply;
        });
        b.on("/api/createBroadbandOrder", r -> {
            if (r.shop() == null) {
                return Backend.notLoggedIn();
            }
            JsonNode broadband = find(b.list("broadbands"), "broadbandId", r.str("broadbandId"));
            JsonNode court = find(b.list("courts"), "courtId", r.str("courtId"));
            if (broadband == null || court == null || !servedAt(broadband, r.str("courtId"))) {
                return Backend.fail(1203, "该小区不能办理此宽带");
            }
            JsonNode operator = find(b.list("broadbandOperators"), "operatorId", broadband.path("operatorId").asText());
            ObjectNode refused = refuse(r, r.str("unitNumber"), operator.path("isCardNecessary").asBoolean());
            if (refused != null) {
                return refused;
            }
            String addr = courtAddress(b, court) + " " + r.str("unitNumber");
            ObjectNode order = application(b, r, "broadbandOrders", "BD", addr);
            order.put("operatorType", operator.path("operatorType").asInt());
            order.put("operatorName", operator.path("operatorName").asText());
            order.put("isCardNecessary", operator.path("isCardNecessary").asBoolean());
            order.put("broadbandName", broadband.path("name").asText());
            order.put("descrip", broadband.path("descrip").asText());
            order.set("price", broadband.get("price"));
            order.set("reward", broadband.get("reward"));
            return Backend.ok();
        });
    }

    /** Why an application's form is refused, or null: its address, name, phone and ID photos. */
    private static ObjectNode refuse(Req r, String address, boolean photosNeeded) {
        if (isEmpty(address) || isEmpty(r.str("applyName")) || isEmpty(r.str("phoneNum"))) {
            return Backend.fail(1204, "申请信息不完整");
        }
        if (!r.str("phoneNum").matches("1\\d{10}")) {
            return Backend.fail(1205, "手机号码有误");
        }
        if (photosNeeded && !(r.files.containsKey("idCardFrontPhoto") && r.files.containsKey("idCardBackPhoto"))) {
            return Backend.fail(1206, "请上传身份证正反面照片");
        }
        return null;
    }

    /** A new application under review, with its applicant and ID photos, added to the list. */
    private static ObjectNode application(Backend b, Req r, String list, String prefix, String addr) {
        Date now = new Date();
        long id = b.nextId(list, "orderId");
        ObjectNode order = b.list(list).addObject();
        order.put("orderId", id);
        order.put("applyCode", prefix + new SimpleDateFormat("yyyyMMdd").format(now) + String.format("%03d", id));
        order.put("applyDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(now));
        order.put("updateAt", order.path("applyDate").asText());
        order.put("applyStatus", "0");
        order.put("applyStatusName", "审核中");
        order.put("applyName", r.str("applyName"));
        order.put("phoneNum", r.str("phoneNum"));
        order.put("addr", addr);
        for (String photo : new String[]{"idCardFrontPhoto", "idCardBackPhoto"}) {
            if (r.files.containsKey(photo)) {
                order.put(photo, r.files.get(photo));
            }
        }
        return order;
    }

    /** The group-customer products of the city the request comes from. */
    private static ArrayNode cityCustomers(Backend b, Req r) {
        ArrayNode found = Backend.JSON.createArrayNode();
        for (JsonNode customer : b.list("businessCustomers")) {
            if (customer.path("cityCode").asText().equals(r.cityCode)) {
                found.add(customer);
            }
        }
        return found;
    }

    /** The city of the areas key with the given code, or null. */
    private static JsonNode city(Backend b, String code) {
        for (JsonNode province : b.list("areas")) {
            JsonNode city = find(province.path("cities"), "code", code);
            if (city != null) {
                return city;
            }
        }
        return null;
    }

    /** City, district and name of a court, as a customer's address begins. */
    private static String courtAddress(Backend b, JsonNode court) {
        for (JsonNode province : b.list("areas")) {
            for (JsonNode city : province.path("cities")) {
                JsonNode district = find(city.path("districts"), "code", court.path("districtCode").asText());
                if (district != null) {
                    return city.path("name").asText() + district.path("name").asText() + court.path("courtName").asText();
                }
            }
        }
        return court.path("courtName").asText();
    }

    private static boolean servedAt(JsonNode broadband, String courtId) {
        for (JsonNode id : broadband.path("courtIds")) {
            if (id.asText().equals(courtId)) {
                return true;
            }
        }
        return false;
    }

    private static JsonNode find(JsonNode list, String field, String value) {
        for (JsonNode item : list) {
            if (item.path(field).asText().equals(value)) {
                return item;
            }
        }
        return null;
    }
    private static boolean isEmpty(String value) {
        return value == null || value.trim().isEmpty();
    }
}
