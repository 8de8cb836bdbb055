/*
 * Response to a payment password check, carrying the outcome in validateResult next to the
 * BaseRespObj fields.
 */
package com.dl.squirrelbd.bean;

/**
 * 验证支付密码 返回
 */
public class WareValidatePayPassResultInfo extends BaseRespObj {
    /**
     * Defaults to false, so a response that never sets it reads as not validated.
     */
    private boolean validateResult;

    public boolean isValidateResult() {
        return validateResult;
    }

    public void setValidateResult(boolean validateResult) {
        this.validateResult = validateResult;
    }
}
