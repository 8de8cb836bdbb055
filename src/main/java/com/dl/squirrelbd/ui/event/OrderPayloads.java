/*
 * Defines the event payloads that pass a string key plus typed fields between UI components. Every
 * type extends the nested Payload, which holds a key read through getKey and an untyped data slot
 * that any holder can fill through setData after construction. Subclasses add fields that are set
 * once in their constructors and read through getters: order product lists with payment and order
 * types, a content string, or one result bean. A receiver can tell payloads apart by class and
 * then by getKey. ContentPayload is the one type whose getKey reports something other than the key
 * field.
 */
package com.dl.squirrelbd.ui.event;

import com.dl.squirrelbd.bean.BroadbandApplyResultInfo;
import com.dl.squirrelbd.bean.BusinessCustomerApplyResultInfo;
import com.dl.squirrelbd.bean.CvsOrderListResultInfo;
import com.dl.squirrelbd.bean.PayProduct;
import com.dl.squirrelbd.bean.RechargeOrderResultInfo;
import com.dl.squirrelbd.bean.SellerOrderListResultInfo;
import com.dl.squirrelbd.util.SBDConstants;

import java.util.ArrayList;

public class OrderPayloads {

    public static class LabelPayload extends Payload {

        /**
         * Assigns the key field directly after the implicit no-argument Payload constructor, so
         * the result matches Payload(String).
         */
        public LabelPayload(String key) {
            this.key = key;
        }
    }

    public static class PairPayload extends Payload {

        String content;

        /**
         * The key names the pair, and content is reachable only through getContent, never through
         * getKey.
         */
        public PairPayload(String key, String content) {
            super(key);
            this.content = content;
        }

        public String getContent() {
            return content;
        }

    }

    public static class OrderTypePayload extends Payload {

        ArrayList<PayProduct> products;

        SBDConstants.OrderPaymentType paymentType;

        SBDConstants.OrderType orderType;

        /**
         * Stores the list reference as given, so later changes to that list show through
         * getProducts.
         */
        public OrderTypePayload(String key, ArrayList<PayProduct> products,
                SBDConstants.OrderPaymentType paymentType,
                SBDConstants.OrderType orderType) {
            super(key);
            this.products = products;
            this.paymentType = paymentType;
            this.orderType = orderType;
        }

        public ArrayList<PayProduct> getProducts() {
            return products;
        }

        public SBDConstants.OrderPaymentType getPaymentType() {
            return paymentType;
        }

        public SBDConstants.OrderType getOrderType() {
            return orderType;
        }
    }

    public static class OrderPayload extends Payload {

        ArrayList<PayProduct> products;

        SBDConstants.OrderPaymentType paymentType;

        SBDConstants.OrderType orderType;

        SBDConstants.MainPageType mainPageType;

        /**
         * Holds the same fields as OrderTypePayload plus the main page type. The two classes share
         * only Payload, so a receiver checking for one class will not match the other.
         */
        public OrderPayload(String key, ArrayList<PayProduct> products,
                SBDConstants.OrderPaymentType paymentType,
                SBDConstants.OrderType orderType,SBDConstants.MainPageType mainPageType) {
            super(key);
            this.products = products;
            this.paymentType = paymentType;
            this.orderType = orderType;
            this.mainPageType = mainPageType;
        }

        public ArrayList<PayProduct> getProducts() {
            return products;
        }

        public SBDConstants.OrderPaymentType getPaymentType() {
            return paymentType;
        }

        public SBDConstants.OrderType getOrderType() {
            return orderType;
        }
        
        public SBDConstants.MainPageType getMainPageType() {
            return mainPageType;
        }
    }

    public static class ContentPayload extends Payload {

        String content;

        /**
         * Leaves content null, so getKey returns null for a payload built this way.
         */
        public ContentPayload() {

        }

        public ContentPayload(String content) {
            this.content = content;
        }

        /**
         * Reports content in place of the key field, which no ContentPayload constructor sets. For
         * example, new ContentPayload("a").getKey() returns "a".
         */
        @Override
        public String getKey() {
            return content;
        }
    }

    public static class NamedPayload extends Payload {

        /**
         * Sets the key directly, like LabelPayload; the two differ only in class, which lets a
         * receiver tell them apart by type.
         */
        public NamedPayload(String key) {
            this.key = key;
        }
    }

    public static class Payload {

        /**
         * Identifier that receivers read through getKey; it is null when the no-argument
         * constructor runs and no subclass sets it.
         */
        protected String key;

        /**
         * Untyped extra value, independent of the constructor fields; callers must cast what
         * getData returns.
         */
        protected Object data;

        public Payload() {
        }

        public Payload(String key) {
            this.key = key;
        }

        public void setData(Object data) {
            this.data = data;
        }

        public Object getData() {
            return data;
        }

        public String getKey() {
            return key;
        }

    }

    public static class CvsOrderPayload extends Payload {

        private CvsOrderListResultInfo result;

        /**
         * Wraps one list result together with the key. The four payload classes that follow repeat
         * this key-plus-result shape, each for a different result type.
         */
        public CvsOrderPayload(String key, CvsOrderListResultInfo result) {
            super(key);
            this.result = result;
        }

        public CvsOrderListResultInfo getResult() {
            return result;
        }

    }

    public static class SellerOrderPayload extends Payload {

        private SellerOrderListResultInfo result;

        public SellerOrderPayload(String key, SellerOrderListResultInfo result) {
            super(key);
            this.result = result;
        }

        public SellerOrderListResultInfo getResult() {
            return result;
        }

    }

    public static class BusinessApplyPayload extends Payload {

        private BusinessCustomerApplyResultInfo result;

        public BusinessApplyPayload(String key,
                BusinessCustomerApplyResultInfo result) {
            super(key);
            this.result = result;
        }

        public BusinessCustomerApplyResultInfo getResult() {
            return result;
        }

    }

    public static class BroadbandApplyPayload extends Payload {

        private BroadbandApplyResultInfo result;

        public BroadbandApplyPayload(String key, BroadbandApplyResultInfo result) {
            super(key);
            this.result = result;
        }

        public BroadbandApplyResultInfo getResult() {
            return result;
        }

    }

    public static class RechargePayload extends Payload {

        private RechargeOrderResultInfo result;

        public RechargePayload(String key, RechargeOrderResultInfo result) {
            super(key);
            this.result = result;
        }

        public RechargeOrderResultInfo getResult() {
            return result;
        }

    }

}
