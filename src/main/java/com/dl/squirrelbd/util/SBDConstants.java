package com.dl.squirrelbd.util;

/**
 * App-wide constants: the server's address and the enums passed between screens and services.
 */
public class SBDConstants {

    /**
     * The backend's address, taken from the setting (system property) squirrelbd.base_url.
     */
    public static final String BASE_URL = System.getProperty("squirrelbd.base_url", "http://127.0.0.1:8080");

    /** Carriers; the index is the carrier code the server uses (0 means none). */
    public enum CarrierType {
        kMobilecom(1), kUnicom(2), kTelecom(3);

        private final int index;

        CarrierType(int index) {
            this.index = index;
        }

        public int getIndex() {
            return index;
        }
    }

    /** Number-card kinds; the index is the numberType the server uses. */
    public enum MobileNumberType {
        kNormal(1), kLucky(2);

        private final int index;

        MobileNumberType(int index) {
            this.index = index;
        }

        public int getIndex() {
            return index;
        }
    }

    /** Which goods a list, a detail or an order comes from. */
    public enum MainPageType {
        kSameCity, kNational, kEvent, kPhone, kPart, kProster
    }

    /** What an order pays for. */
    public enum OrderPaymentType {
        kProduct, kNumber
    }

    /** An order made at once from a product, or from the cart. */
    public enum OrderType {
        kBuy, kCart
    }

    public enum ListType {
        jD, posters
    }

    /** What the payment-password screen is opened for. */
    public enum PaymentType {
        kSet, kModify, kReset
    }

    /** Reward bill types and their labels. */
    public enum BillTypeLabel {
        kWare("1", "商品奖励"), kNumber("2", "号卡奖励"), kBroadband("3", "宽带奖励"), kBusiness("4", "集团奖励");

        private final String type;
        private final String label;

        BillTypeLabel(String type, String label) {
            this.type = type;
            this.label = label;
        }

        /** The label of a type code; an unknown code is shown as it is. */
        public static String toLabel(String type) {
            for (BillTypeLabel item : values()) {
                if (item.type.equals(type)) {
                    return item.label;
                }
            }
            return type;
        }
    }
}
