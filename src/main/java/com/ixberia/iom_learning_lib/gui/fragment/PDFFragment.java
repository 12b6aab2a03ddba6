/*
 * Shows a PDF from a file path or an app asset in a vertically scrolling viewer and, for
 * file-based PDFs, offers a share action. The factories store either a path or an asset name
 * through the parent's putArguments; onCreateView prefers the path when it is set. A share menu
 * item is inflated only when allowShare holds, and choosing it passes the file to another app
 * through a FileProvider content URI.
 */
package com.ixberia.iom_learning_lib.gui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.app.ShareCompat;
import androidx.core.content.FileProvider;

import com.github.barteksc.pdfviewer.PDFView;
import com.ixberia.android_base_lib.util.Logger;
import com.ixberia.iom_learning_lib.IOMApplication;
import com.ixberia.iom_learning_lib.R;
import com.ixberia.iom_learning_lib.databinding.FragmentPdfBinding;
import com.ixberia.iom_learning_lib.gui.fragment.dialog.EventAlertDialogFragment;
import com.ixberia.iom_learning_lib.util.AnalyticsHelper;

import java.io.File;

public class PDFFragment extends URLResourceFragment {

    private static final String KEY_PDF_SOURCE = "KEY_PDF_SOURCE";

    private FragmentPdfBinding binding;

    /**
     * instantiate a new PDF fragment from external PDF file
     */
    public static PDFFragment newInstanceFromFile(final String resourcePath) {
        final PDFFragment fragment = new PDFFragment();
        // Only the path is set, so onCreateView loads from the file and sharing can be allowed.
        putArguments(fragment, resourcePath, null, null, 0);
        return fragment;
    }

    /**
     * instantiate a new PDF fragment from asset PDF file
     */
    public static PDFFragment newInstanceFromAsset(final String assetName) {
        final PDFFragment fragment = new PDFFragment();
        // Only the asset name is set, so the path stays null and the share menu is never shown.
        putArguments(fragment, null, assetName, null, 0);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so onCreateOptionsMenu is called and the share item can appear.
        setHasOptionsMenu(true);
        AnalyticsHelper.setFragmentName("PDF", this, getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentPdfBinding.inflate(inflater, container, false);

        PDFView.Configurator configurator;
        // A non-null path wins; otherwise the asset name is used, which may be null if neither was
        // given.
        if (getResourcePath() != null) {
            configurator = binding.pdfView.fromFile(new File(getResourcePath()));
        } else {
            configurator = binding.pdfView.fromAsset(getAssetName());
        }
        // Pages scroll vertically with swipe and double-tap zoom, are separated by the medium gap,
        // open at the first page and are drawn without annotations.
        configurator.enableSwipe(true)
                .swipeHorizontal(false)
                .enableDoubletap(true)
                .spacing(
                        getResources().getDimensionPixelSize(R.dimen.medium_gap)
                )
                .defaultPage(0)
                .enableAnnotationRendering(false)
                .load();

        return binding.getRoot();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.share) {
            showShareChooser();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void showShareChooser() {
        try {
            // Checked again here because the share item could be triggered without the menu check
            // holding.
            if (!allowShare()) {
                return;
            }
            Logger.i(this, getResourcePath());
            String authority = getString(R.string.file_share_authority);
            File file = new File(getResourcePath());
            // FileProvider throws IllegalArgumentException when the file is outside the paths
            // configured for the authority; that case is caught below and only logged.
            Uri uri = FileProvider.getUriForFile(getActivity(), authority, file);
            if (uri != null) {
                Intent intent = ShareCompat.IntentBuilder.from(getActivity())
                        .setType(getActivity().getContentResolver().getType(uri))
                        .setStream(uri)
                        .getIntent()
                        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // When no app can take the intent, a dialog explains this instead of starting an
                // activity that would fail.
                if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                    startActivity(intent);
                } else {
                    EventAlertDialogFragment.newInstance(R.style.AppTheme_Dialog, 0, null, getString(R.string.microcast_no_other_apps_to_open_title), R.string.alert_ok, null)
                            .show(getChildFragmentManager(), null);
                }
            }
        } catch (IllegalArgumentException e) {
            Log.e(getTag(), "The selected file can't be shared: " + getResourcePath());
        }
    }

    private boolean allowShare() {
        // Requires the application-wide share switch and a file path, since asset PDFs have no
        // file to hand over.
        return IOMApplication.ALLOW_SHARE && getResourcePath() != null;
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        if (allowShare()) {
            getActivity().getMenuInflater().inflate(R.menu.menu_fragment_pdf, menu);
        }

        super.onCreateOptionsMenu(menu, inflater);
    }
}
