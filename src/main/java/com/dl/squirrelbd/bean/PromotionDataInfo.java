/*
 * Summarises one promotion: its name and int id, two int counts for submissions and successes, and
 * the poster apply status string.
 */
package com.dl.squirrelbd.bean;

public class PromotionDataInfo extends BaseBean {
    private String name;
    private int promotionId;
    /**
     * submitNum and successNum are separate ints, and nothing checks that successNum stays at or
     * below submitNum; a ratio computed from them needs a guard for a submitNum of 0.
     */
    private int submitNum;
    private int successNum;
    /**
     * State of the shop's poster photos in a poster promotion, as the server names it.
     */
    private String applyStatusPoster;

    public String getName() {
        return name;
    }

    public int getPromotionId() {
        return promotionId;
    }

    public int getSubmitNum() {
        return submitNum;
    }

    public int getSuccessNum() {
        return successNum;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPromotionId(int promotionId) {
        this.promotionId = promotionId;
    }

    public void setSubmitNum(int submitNum) {
        this.submitNum = submitNum;
    }

    public void setSuccessNum(int successNum) {
        this.successNum = successNum;
    }

    public String getApplyStatusPoster() {
        return applyStatusPoster;
    }

    public void setApplyStatusPoster(String applyStatusPoster) {
        this.applyStatusPoster = applyStatusPoster;
    }
}
