package com.dl.squirrelbd.util;

import com.dl.squirrelbd.R;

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

    /** Reward types, as the reward lists name them, and their labels. */
    public enum BillTypeLabel {
        kPhone("Phone", R.string.telephone_fare), kWater("Water", R.string.life_water),
        kElectricity("Electricity", R.string.life_electricity), kCoal("Coal", R.string.life_gas),
        kBroadband("BroadBand", R.string.order_broadband),
        kBusiness("BusinessCustomer", R.string.order_business_customer),
        kPromoter("Promoter", R.string.me_wallet_promotion_text);

        private final String type;
        private final int label;

        BillTypeLabel(String type, int label) {
            this.type = type;
            this.label = label;
        }

        /** The label of a type name; an unknown type is shown as it is. */
        public static String toLabel(String type) {
            for (BillTypeLabel item : values()) {
                if (item.type.equals(type)) {
                    return OrderStatusUtils.getString(item.label);
                }
            }
            return type;
        }
    }
}
