package com.dl.squirrelbd.qrcode;

import com.google.zxing.BarcodeFormat;

import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;

/**
 * The barcode formats a decoder is told to look for, in three groups: product and other
 * one-dimensional codes, QR codes, and Data Matrix codes.
 */
public class BarcodeFormats {

    public static final Collection<BarcodeFormat> FIRST_DECODE_FORMATS = Collections.unmodifiableSet(EnumSet.of(
            BarcodeFormat.UPC_A, BarcodeFormat.UPC_E, BarcodeFormat.EAN_13, BarcodeFormat.EAN_8,
            BarcodeFormat.RSS_14, BarcodeFormat.RSS_EXPANDED, BarcodeFormat.CODE_39, BarcodeFormat.CODE_93,
            BarcodeFormat.CODE_128, BarcodeFormat.ITF, BarcodeFormat.CODABAR));

    public static final Collection<BarcodeFormat> SECOND_DECODE_FORMATS = Collections.unmodifiableSet(EnumSet.of(
            BarcodeFormat.QR_CODE));

    public static final Collection<BarcodeFormat> THIRD_DECODE_FORMATS = Collections.unmodifiableSet(EnumSet.of(
            BarcodeFormat.DATA_MATRIX));
}
