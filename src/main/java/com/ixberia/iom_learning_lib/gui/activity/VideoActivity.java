/*
 * Hosts a single VideoFragment chosen from launch extras. Each static startActivity overload packs
 * one kind of source into the Intent: a file path plus URL, a content URI string, or a raw
 * resource id. onCreate reads them back under the same private keys and picks one fragment factory
 * by fixed priority: resource id, then URI, then file path, then URL. The fragment is added only
 * on first creation, so a recreated activity keeps whatever fragment the fragment manager
 * restores.
 */
package com.ixberia.iom_learning_lib.gui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.ixberia.android_base_lib.gui.activity.CalligraphyActivity;
import com.ixberia.android_base_lib.gui.util.BundleHelper;
import com.ixberia.iom_learning_lib.R;
import com.ixberia.iom_learning_lib.databinding.ActivityVideoBinding;
import com.ixberia.iom_learning_lib.gui.fragment.VideoFragment;
import com.ixberia.iom_learning_lib.model.resource.URLResource;
import com.ixberia.iom_learning_lib.util.AnalyticsHelper;
import com.ixberia.iom_learning_lib.util.ColorHelper;

/**
 * An activity that displays videos.
 */
public class VideoActivity extends CalligraphyActivity {

    private static final String KEY_FILE_PATH = "KEY_FILE_PATH";
    private static final String KEY_FILE_URI = "KEY_FILE_URI";
    private static final String KEY_VIDEO_RES = "KEY_VIDEO_RES";
    private static final String KEY_URL_PATH = "KEY_URL_PATH";
    private ActivityVideoBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        binding = ActivityVideoBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        setContentView(view);
        AnalyticsHelper.setActivityName("Video", this);
        super.onCreate(savedInstanceState);

        ColorHelper.setTrainingColors(this);

        // Only on first creation; after a rotation or restore the container already holds the
        // restored fragment, and another replace would swap in a new fragment instance.
        if (savedInstanceState == null) {
            // savedInstanceState is null inside this branch, so no saved state is handed to the
            // helper.
            Bundle extras = BundleHelper.getSavedStateOrExtrasFromIntent(this, savedInstanceState);
            String filePath = extras.getString(KEY_FILE_PATH);
            String url = extras.getString(KEY_URL_PATH);
            String fileUri = extras.getString(KEY_FILE_URI);
            // An absent resource id reads as 0, which is the value that passes the choice on to
            // the URI and path checks.
            int videoRes = extras.getInt(KEY_VIDEO_RES, 0);
            if (videoRes != 0) {
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.container, VideoFragment.newInstanceFromRes(videoRes))
                        .commit();
            } else if (fileUri != null) {
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.container, VideoFragment.newInstanceFromUri(Uri.parse(fileUri)))
                        .commit();
            } else if (filePath != null) {
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.container, VideoFragment.newInstanceFromFile(filePath))
                        .commit();
            } else {
                // Reached when no other key is set; the URL extra may itself be null here and is
                // passed on as it is.
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.container, VideoFragment.newInstanceFromURL(url))
                        .commit();
            }
        }
    }

    /**
     * Puts both the file path and the URL; when the path is non-null it wins in onCreate, so a
     * resource with a local file and a URL plays the local file.
     */
    public static void startActivity(Context context, URLResource resource) {
        Intent intent = new Intent(context, VideoActivity.class);
        intent.putExtra(KEY_FILE_PATH, resource.getFilePath());
        intent.putExtra(KEY_URL_PATH, resource.getUrl());
        context.startActivity(intent);
    }

    /**
     * Stored as its string form because onCreate turns it back into a Uri with Uri.parse.
     */
    public static void startActivity(Context context, Uri uri) {
        Intent intent = new Intent(context, VideoActivity.class);
        intent.putExtra(KEY_FILE_URI, uri.toString());
        context.startActivity(intent);
    }

    /**
     * Only a non-zero id is picked up; a 0 falls through every check to the URL branch with a null
     * URL.
     */
    public static void startActivity(Context context, int videoResource) {
        Intent intent = new Intent(context, VideoActivity.class);
        intent.putExtra(KEY_VIDEO_RES, videoResource);
        context.startActivity(intent);
    }
}
