/*
 * Product detail in three parts: base info (picture URLs, title, id), a SkuModel and seller info,
 * each null until its setter runs.
 */
package com.dl.squirrelbd.bean;

import java.util.List;

/**
 * 商品详情
 */
public class WareDetailInfo extends BaseBean {
    private BaseInfo baseInfo;
    private SkuModel skuModel;
    private Seller sellerInfo;

    public BaseInfo getBaseInfo() {
        return baseInfo;
    }

    public Seller getSellerInfo() {
        return sellerInfo;
    }

    public SkuModel getSkuModel() {
        return skuModel;
    }

    public void setBaseInfo(BaseInfo baseInfo) {
        this.baseInfo = baseInfo;
    }

    public void setSellerInfo(Seller sellerInfo) {
        this.sellerInfo = sellerInfo;
    }

    public void setSkuModel(SkuModel skuModel) {
        this.skuModel = skuModel;
    }

    /**
     * This is a non-static inner class, so creating one needs an enclosing WareDetailInfo
     * instance; its fields are public and set directly.
     */
    public class BaseInfo {
        public List<String> picUrlList;
        public String title;
        public String wareId;
    }
}
