/*
 * Holds one document of a training as listed to the user, and opens it. doAction switches on the
 * type. PDF, audio and image open the resource's local file in DocumentActivity with a matching
 * fragment, and a gallery gets the whole resource. The note reads its text from the current
 * training, a video opens in VideoActivity, and the three web types hand the resource's URL to an
 * ACTION_VIEW intent.
 */
package com.ixberia.iom_learning_lib.gui.entities;

import android.content.Intent;
import android.net.Uri;

import androidx.annotation.DrawableRes;
import androidx.fragment.app.FragmentActivity;

import com.ixberia.iom_learning_lib.gui.activity.DocumentActivity;
import com.ixberia.iom_learning_lib.gui.activity.VideoActivity;
import com.ixberia.iom_learning_lib.gui.entities.enums.DocumentType;
import com.ixberia.iom_learning_lib.gui.fragment.AudioFragment;
import com.ixberia.iom_learning_lib.gui.fragment.GalleryFragment;
import com.ixberia.iom_learning_lib.gui.fragment.ImageFragment;
import com.ixberia.iom_learning_lib.gui.fragment.NoteFragment;
import com.ixberia.iom_learning_lib.gui.fragment.PDFFragment;
import com.ixberia.iom_learning_lib.model.resource.URLResource;
import com.ixberia.iom_learning_lib.model.services.TrainingService;

/**
 * A document of a training as listed to the user: its type, the name shown and its resource (none
 * for the note).
 */
public class Document {

    private final DocumentType type;
    private final String name;
    /**
     * Null for the note; every other type reads it in doAction.
     */
    private final URLResource resource;

    public Document(DocumentType type, String name, URLResource resource) {
        this.type = type;
        this.name = name;
        this.resource = resource;
    }

    public String getName() {
        return name;
    }

    @DrawableRes
    public int getIcon() {
        // Delegates to the type, so every document of one type shows the same icon.
        return type.getIcon();
    }

    /**
     * Opens the document: files and the note in their viewer, a video full screen and web links in
     * the browser.
     */
    public void doAction(FragmentActivity activity) {
        // The switch has no default, so a type not listed here does nothing.
        switch (type) {
            case PDF:
                // These three file types need a downloaded file path; LevelsAdapter adds a success
                // resource of such a type only when its path is set.
                DocumentActivity.startActivity(activity, name, PDFFragment.newInstanceFromFile(resource.getFilePath()));
                break;
            case AUDIO:
                DocumentActivity.startActivity(activity, name, AudioFragment.newInstance(resource.getFilePath()));
                break;
            case IMAGE:
                DocumentActivity.startActivity(activity, name, ImageFragment.newInstance(resource.getFilePath()));
                break;
            case GALLERY:
                DocumentActivity.startActivity(activity, name, GalleryFragment.newInstance(resource));
                break;
            case NOTE:
                // the note is text of the training, not a resource
                String note = TrainingService.getInstance().getCurrentTraining().getTraining().getNote();
                DocumentActivity.startActivity(activity, name, NoteFragment.newInstance(note));
                break;
            case VIDEO:
                VideoActivity.startActivity(activity, resource);
                break;
            case WEB_LINK:
            case WEB_VIDEO:
            case WEB_AUDIO:
                // Left to any app that handles ACTION_VIEW for the URL's URI.
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(resource.getUrl())));
                break;
        }
    }
}
