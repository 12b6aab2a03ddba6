// Stand-in for pdfium-android (com.github.mhiew:pdfium-android 1.9.2), whose renderer is Android
// native code with no JVM build. The document is Apache PDFBox's; only what the pdf viewer
// library calls.
package com.shockwave.pdfium;

import android.graphics.RectF;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.rendering.PDFRenderer;

/**
 * An open document, as PdfiumCore hands it out and takes it back.
 */
public class PdfDocument {
    final PDDocument document;
    final PDFRenderer renderer;

    PdfDocument(PDDocument document) {
        this.document = document;
        this.renderer = new PDFRenderer(document);
    }

    /** The document's information; the viewer only passes it on. */
    public static class Meta {
    }

    /** An entry of the table of contents; the viewer only passes it on. */
    public static class Bookmark {
    }

    /** A link area of a page, in page coordinates, to a page or a uri. */
    public static class Link {
        private final RectF bounds;
        private final Integer destPageIdx;
        private final String uri;

        public Link(RectF bounds, Integer destPageIdx, String uri) {
            this.bounds = bounds;
            this.destPageIdx = destPageIdx;
            this.uri = uri;
        }

        public RectF getBounds() {
            return bounds;
        }

        public Integer getDestPageIdx() {
            return destPageIdx;
        }

        public String getUri() {
            return uri;
        }
    }
}
