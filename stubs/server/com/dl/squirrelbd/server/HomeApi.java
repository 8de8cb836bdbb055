/*
 * Backend replacement: the endpoints of one area of the app (see Backend). For now only the
 * phone/part detail (J11), over the cart's catalog (CartApi), so that a product can be added to
 * the cart and bought from its detail screen.
 */
package com.dl.squirrelbd.server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

class HomeApi {

    static void register(Backend b) {
        b.on("/api/getPhoneDetailInfo", r -> {
            for (JsonNode ware : b.list("cartCatalog")) {
                if (ware.path("wareId").asText().equals(r.str("wareId"))) {
                    ObjectNode reply = Backend.ok();
                    ObjectNode info = reply.putObject("detailInfo");
                    ObjectNode base = info.putObject("baseInfo");
                    base.putArray("picUrlList").add(ware.path("thumbnailUrl").asText());
                    base.put("title", ware.path("title").asText());
                    base.put("wareId", ware.path("wareId").asText());
                    ObjectNode sku = info.putObject("skuModel");
                    for (JsonNode product : CartApi.products(ware)) {
                        sku.withArray("priceEntryList").addObject().set("product", product.deepCopy());
                    }
                    sku.putArray("skuProps");
                    info.putObject("sellerInfo");
                    return reply;
                }
            }
            return Backend.fail(1201, "商品不存在");
        });
    }
}
