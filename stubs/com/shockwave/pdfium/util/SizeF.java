// Stand-in for pdfium-android (com.github.mhiew:pdfium-android 1.9.2), whose renderer is Android
// native code with no JVM build. Only what the pdf viewer library calls.
package com.shockwave.pdfium.util;

/**
 * A width and height in fractional units.
 */
public class SizeF {
    private final float width;
    private final float height;

    public SizeF(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }
}
