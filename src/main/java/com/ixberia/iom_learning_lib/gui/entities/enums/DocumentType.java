package com.ixberia.iom_learning_lib.gui.entities.enums;

import androidx.annotation.DrawableRes;

import com.ixberia.iom_learning_lib.R;
import com.ixberia.iom_learning_lib.model.resource.URLResource;

import java.util.Locale;

/**
 * The kinds of documents of a training, each with its list icon.
 */
public enum DocumentType {
    PDF(R.drawable.ic_document_pdf),
    AUDIO(R.drawable.ic_document_audio),
    VIDEO(R.drawable.ic_document_video),
    IMAGE(R.drawable.ic_document_image),
    GALLERY(R.drawable.ic_document_gallery),
    NOTE(R.drawable.ic_document_note),
    WEB_LINK(R.drawable.ic_document_web_link),
    WEB_VIDEO(R.drawable.ic_document_web_video),
    WEB_AUDIO(R.drawable.ic_document_web_audio);

    @DrawableRes
    private final int icon;

    DocumentType(@DrawableRes int icon) {
        this.icon = icon;
    }

    @DrawableRes
    public int getIcon() {
        return icon;
    }

    /**
     * The type of a resource: a collection is a gallery, a web link is opened online (as a video,
     * an audio or a page, by its mime type), any other resource goes by its mime type.
     *
     * @return null for no resource or a mime type that can't be shown
     */
    public static DocumentType getTypeForResource(URLResource resource) {
        if (resource == null) {
            return null;
        }
        // Checked first, so a collection is a gallery even when it is also a web link or has a
        // mime type.
        if (resource.isCollection()) {
            return GALLERY;
        }
        // A missing mime type becomes "", so every check below fails without a null test.
        // Locale.ROOT keeps the lowercasing independent of the device language, so "Video/MP4"
        // matches like "video/mp4".
        String mimeType = resource.getMimeType() != null ? resource.getMimeType().toLowerCase(Locale.ROOT) : "";
        // A web link never yields null: an unknown or missing mime type still gives WEB_LINK.
        if (resource.isWebLink()) {
            if (mimeType.startsWith("video/")) {
                return WEB_VIDEO;
            } else if (mimeType.startsWith("audio/")) {
                return WEB_AUDIO;
            }
            return WEB_LINK;
        }
        // PDF must match exactly; the other kinds match by prefix.
        if (mimeType.equals("application/pdf")) {
            return PDF;
        } else if (mimeType.startsWith("audio/")) {
            return AUDIO;
        } else if (mimeType.startsWith("video/")) {
            return VIDEO;
        } else if (mimeType.startsWith("image/")) {
            return IMAGE;
        }
        return null;
    }
}
