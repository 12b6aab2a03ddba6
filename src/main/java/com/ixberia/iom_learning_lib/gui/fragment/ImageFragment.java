/*
 * Displays a single image from a file path given to newInstance. The path travels in the
 * fragment's arguments, is read in onCreateView from saved state or arguments, and is written back
 * in onSaveInstanceState, so a recreated fragment loads the same image.
 */
package com.ixberia.iom_learning_lib.gui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ixberia.android_base_lib.gui.util.BundleHelper;
import com.ixberia.iom_learning_lib.databinding.FragmentImageBinding;
import com.ixberia.iom_learning_lib.util.AnalyticsHelper;
import com.ixberia.iom_learning_lib.util.ImageLoader;

public class ImageFragment extends Fragment {

    private static final String KEY_FILE_PATH = "KEY_FILE_PATH";

    /**
     * Set only in onCreateView; if the state is saved before the view is created, the path of the
     * arguments is written to the bundle.
     */
    String filePath;
    private FragmentImageBinding binding;

    public static ImageFragment newInstance(@NonNull String filePath) {
        ImageFragment fragment = new ImageFragment();
        Bundle args = new Bundle();
        writeToBundle(filePath, args);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        writeToBundle(this.filePath != null ? this.filePath : requireArguments().getString(KEY_FILE_PATH), outState);
        super.onSaveInstanceState(outState);
    }

    /**
     * Both newInstance and onSaveInstanceState write through this method, so the arguments and the
     * saved state share the single key that onCreateView reads.
     */
    private static void writeToBundle(@NonNull String filePath, Bundle arguments) {
        arguments.putString(KEY_FILE_PATH, filePath);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnalyticsHelper.setFragmentName("Image", this, getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.binding = FragmentImageBinding.inflate(inflater, container, false);

        // Saved state takes precedence; on first creation the path comes from the arguments set by
        // newInstance.
        Bundle args = BundleHelper.getSavedStateOrArguments(this, savedInstanceState);
        this.filePath = args.getString(KEY_FILE_PATH);
        ImageLoader.loadImage(this.filePath, this.binding.imageView);

        return this.binding.getRoot();
    }
}
