// The camera and the Firebase ML Vision barcode detector are a device, so in this build they are
// stood in for: the preview is an empty view, and the barcodes a test or run hands to
// deliverBarcodes(List) take the place of those the detector finds in the camera images.
package com.ixberia.barcode_reader;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.firebase.ml.vision.barcode.FirebaseVisionBarcode;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment showing the camera preview that reports the barcodes of one format found in it.
 * Detection runs while the preview runs: from resume (or {@link #startCameraSource()}) to pause
 * (or {@link #stopPreview()}).
 */
public abstract class BaseBarCodeScannerFragment extends Fragment implements OnFailureListener {

    /**
     * True from startCameraSource to stopPreview; while false, deliverBarcodes drops everything.
     */
    private boolean previewRunning;

    /**
     * @return the format of the barcodes to detect, e.g. {@link FirebaseVisionBarcode#FORMAT_QR_CODE}
     */
    protected abstract int getBarcodeFormat();

    /**
     * Called with the barcodes (at least one) found in a camera image, possibly off the UI thread.
     */
    public abstract void barcodeDetected(List<FirebaseVisionBarcode> barcodes);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Stand-in for the camera preview.
        return new FrameLayout(inflater.getContext());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Detection restarts on every resume, since onPause stopped it.
        startCameraSource();
    }

    @Override
    public void onPause() {
        // Stopped before super.onPause, so no barcode is reported once the fragment is pausing.
        stopPreview();
        super.onPause();
    }

    /**
     * Starts (or restarts) the camera preview and the detection.
     */
    public void startCameraSource() {
        previewRunning = true;
    }

    /**
     * Stops the camera preview and the detection.
     */
    public void stopPreview() {
        previewRunning = false;
    }

    /**
     * Stand-in for the detector's result: the barcodes found in a camera image. While the preview
     * runs, those of {@link #getBarcodeFormat()} are passed on to {@link #barcodeDetected(List)}.
     */
    public void deliverBarcodes(List<FirebaseVisionBarcode> barcodes) {
        // Barcodes arriving while stopped are dropped, not queued for the next start.
        if (!previewRunning) {
            return;
        }
        // A new list, so the given one is left unchanged.
        List<FirebaseVisionBarcode> found = new ArrayList<>();
        for (FirebaseVisionBarcode barcode : barcodes) {
            // Only an exact format match counts; barcodes of other formats in the same image are
            // dropped.
            if (barcode.getFormat() == getBarcodeFormat()) {
                found.add(barcode);
            }
        }
        // An image with no barcode of the format reports nothing, so barcodeDetected never gets an
        // empty list.
        if (!found.isEmpty()) {
            barcodeDetected(found);
        }
    }
}
