package com.ixberia.iom_learning_lib.gui.fragment;

import android.os.Bundle;

import androidx.annotation.RawRes;
import androidx.fragment.app.Fragment;

/**
 * A fragment that shows one resource, given as exactly one of: a local file path, an asset name, a
 * url (or other uri) or a raw resource id. The unset sources are null or 0.
 */
public abstract class URLResourceFragment extends Fragment {

    private static final String KEY_RESOURCE_PATH = "KEY_RESOURCE_PATH";
    private static final String KEY_ASSET_NAME = "KEY_ASSET_NAME";
    private static final String KEY_URL = "KEY_URL";
    private static final String KEY_RAW_RESOURCE = "KEY_RAW_RESOURCE";

    /**
     * All four keys are always written, so the getters return null or 0 for the unset sources.
     * Exactly one source should be given.
     */
    protected static void putArguments(Fragment fragment, String resourcePath, String assetName, String url, @RawRes int rawResource) {
        Bundle args = new Bundle();
        args.putString(KEY_RESOURCE_PATH, resourcePath);
        args.putString(KEY_ASSET_NAME, assetName);
        args.putString(KEY_URL, url);
        args.putInt(KEY_RAW_RESOURCE, rawResource);
        fragment.setArguments(args);
    }

    protected String getResourcePath() {
        // Without arguments every getter returns null or 0, which reads as "no source".
        return getArguments() != null ? getArguments().getString(KEY_RESOURCE_PATH) : null;
    }

    protected String getAssetName() {
        return getArguments() != null ? getArguments().getString(KEY_ASSET_NAME) : null;
    }

    protected String getUrl() {
        return getArguments() != null ? getArguments().getString(KEY_URL) : null;
    }

    @RawRes
    protected int getRawResource() {
        // 0 means no raw resource.
        return getArguments() != null ? getArguments().getInt(KEY_RAW_RESOURCE, 0) : 0;
    }
}
