package com.dl.squirrelbd.util;

/**
 * Texts shown for server values.
 */
public class HtmlUtil {

    /**
     * A data amount given in MB, as a label: below 1024 in MB ("500MB"), from 1024 on in GB
     * ("1GB", "1.5GB").
     */
    public static String formatFlowSize(int sizeMb) {
        if (sizeMb < 1024) {
            return sizeMb + "MB";
        }
        if (sizeMb % 1024 == 0) {
            return (sizeMb / 1024) + "GB";
        }
        return new java.math.BigDecimal(sizeMb).divide(new java.math.BigDecimal(1024), 1,
                java.math.BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString() + "GB";
    }
}
