/*
 * Loads bitmaps on a pool of two background threads and hands them to the main thread through a
 * Handler. The requested map records the last source asked for each view, and a finished load is
 * shown only while it still matches that entry. A resource's existing local file is preferred over
 * its url. Files and downloads are both decoded in two passes: first the size is read, then a
 * power-of-two sample size is chosen so neither side exceeds MAX_SIZE. Failed loads are logged and
 * leave the view as it was.
 */
package com.ixberia.iom_learning_lib.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.core.widget.ImageViewCompat;

import com.ixberia.android_base_lib.util.Logger;
import com.ixberia.iom_learning_lib.http.HttpClientHolder;
import com.ixberia.iom_learning_lib.model.resource.URLResource;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Shows images in ImageViews: the downloaded file of a resource if there is one, else the image
 * loaded from its url. Images are read off the main thread; a view that was given another image
 * meanwhile (recycled list rows) keeps that one. Nothing is shown for null.
 */
public class ImageLoader {

    private static final String LOG_TAG = "ImageLoader";

    /** Larger images are scaled down on reading. */
    private static final int MAX_SIZE = 2048;

    /**
     * At most two images are read at once; further requests wait in the pool's queue.
     */
    private static final ExecutorService executor = Executors.newFixedThreadPool(2);
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** The image each view is to show last (touched on the main thread only). */
    private static final Map<ImageView, String> requested = new WeakHashMap<>();

    private ImageLoader() {
    }

    public static void loadImage(URLResource resource, ImageView imageView) {
        load(resource, imageView, false);
    }

    public static void loadRoundedImage(URLResource resource, ImageView imageView) {
        load(resource, imageView, true);
    }

    public static void loadImage(URL url, ImageView imageView, boolean round) {
        load(imageView, url != null ? url.toString() : null, round);
    }

    public static void loadImage(String filePath, ImageView imageView) {
        load(imageView, filePath, false);
    }

    public static void loadRoundedImage(@DrawableRes int drawable, ImageView imageView) {
        if (imageView == null) {
            return;
        }
        // Clearing the pending entry means a slower file or network load cannot later replace this
        // drawable.
        requested.remove(imageView);
        Drawable source = ContextCompat.getDrawable(imageView.getContext(), drawable);
        if (source == null) {
            return;
        }
        // Drawables without an intrinsic size report -1, so each side is raised to at least 1
        // pixel to keep createBitmap from failing.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, source.getIntrinsicWidth()), Math.max(1, source.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Renders the drawable into a bitmap because the rounded drawable is built from a bitmap.
        source.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        source.draw(canvas);
        show(imageView, bitmap, true);
    }

    private static void load(URLResource resource, ImageView imageView, boolean round) {
        if (resource == null) {
            return;
        }
        String filePath = resource.getFilePath();
        // The file is used only if the path names an existing file; otherwise the url is used, and
        // a null url loads nothing.
        load(imageView, filePath != null && new File(filePath).isFile() ? filePath : resource.getUrl(), round);
    }

    /**
     * @param source a file path or a http(s) url
     */
    private static void load(ImageView imageView, String source, boolean round) {
        if (imageView == null || source == null) {
            return;
        }
        // Recorded before the job is queued, so a later call for the same view replaces this entry
        // even while this job runs.
        requested.put(imageView, source);
        executor.execute(() -> {
            Bitmap bitmap = read(source);
            // A failed read posts nothing, so the view keeps its current image.
            if (bitmap == null) {
                return;
            }
            mainHandler.post(() -> {
                // Compared with equals, so a repeated request for the same source still accepts
                // this bitmap, while a view given another source in the meantime discards it.
                if (source.equals(requested.get(imageView))) {
                    show(imageView, bitmap, round);
                }
            });
        });
    }

    private static Bitmap read(String source) {
        try {
            // Only an http or https prefix means a download; any other text is read as a file
            // path.
            if (source.startsWith("http://") || source.startsWith("https://")) {
                Request request = new Request.Builder().url(source).build();
                // try-with-resources closes the response once bytes() has read the whole body into
                // memory.
                try (Response response = HttpClientHolder.getOKHttpClient().newCall(request).execute()) {
                    if (!response.isSuccessful() || response.body() == null) {
                        Logger.w(LOG_TAG, "Failed to load image " + source + " [CODE: " + response.code() + "]");
                        return null;
                    }
                    return decode(response.body().bytes());
                }
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            // With inJustDecodeBounds set, the first pass only fills outWidth and outHeight and
            // allocates no pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(source, options);
            options.inSampleSize = sampleSize(options);
            // Must be reset, or the second decode would again return only the bounds and no
            // bitmap.
            options.inJustDecodeBounds = false;
            return BitmapFactory.decodeFile(source, options);
        } catch (IOException | RuntimeException e) {
            Logger.w(LOG_TAG, "Failed to load image " + source, e);
            return null;
        }
    }

    private static Bitmap decode(byte[] bytes) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        options.inSampleSize = sampleSize(options);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
    }

    private static int sampleSize(BitmapFactory.Options bounds) {
        int sampleSize = 1;
        // Doubles until both sides fit. For 5000×3000, a size of 2 still leaves 2500 wide, so the
        // result is 4, giving 1250×750.
        while (bounds.outWidth / sampleSize > MAX_SIZE || bounds.outHeight / sampleSize > MAX_SIZE) {
            sampleSize *= 2;
        }
        return sampleSize;
    }

    private static void show(ImageView imageView, Bitmap bitmap, boolean round) {
        // a placeholder may have been tinted (ColorHelper.tintWithTrainingColor)
        ImageViewCompat.setImageTintList(imageView, null);
        // Round images are shown as a circular RoundedBitmapDrawable; other images are set as the
        // plain bitmap.
        if (round) {
            Resources resources = imageView.getResources();
            RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(resources, bitmap);
            drawable.setCircular(true);
            imageView.setImageDrawable(drawable);
        } else {
            imageView.setImageBitmap(bitmap);
        }
    }
}
