// Stand-in for pdfium-android (com.github.mhiew:pdfium-android 1.9.2), whose renderer is Android
// native code with no JVM build. Only what the pdf viewer library calls.
package com.shockwave.pdfium.util;

/**
 * A width and height in whole units.
 */
public class Size {
    private final int width;
    private final int height;

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
