// Stand-in for Firebase ML Kit Vision (com.google.firebase:firebase-ml-vision), which no registry
// here serves. It is a stand-in: a detected barcode is just its format and raw value.
package com.google.firebase.ml.vision.barcode;

/**
 * A barcode found by the detector.
 */
public class FirebaseVisionBarcode {

    public static final int FORMAT_QR_CODE = 256;

    private final int format;
    private final String rawValue;

    /**
     * Only in the stand-in: a barcode as the detector would report it.
     */
    public FirebaseVisionBarcode(int format, String rawValue) {
        this.format = format;
        this.rawValue = rawValue;
    }

    public int getFormat() {
        return format;
    }

    /**
     * @return the barcode's value as it was encoded
     */
    public String getRawValue() {
        return rawValue;
    }
}
