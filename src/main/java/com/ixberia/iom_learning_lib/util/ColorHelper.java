/*
 * Applies the colour of the current training to toolbars, the status bar, progress bars, toasts,
 * buttons and other views, and parses colour texts. The private helpers isSet(), color() and
 * darkColor() read TrainingService on every call, so a change of training shows from the next call
 * on. The methods that use the training colour return early when no colour is set or the view is
 * null, so callers need no checks of their own. changeDrawableBackgroundColor works from a given
 * colour text instead and does not depend on the training.
 */
package com.ixberia.iom_learning_lib.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.StringRes;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.ColorUtils;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.ViewCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixberia.android_base_lib.util.Logger;
import com.ixberia.iom_learning_lib.model.services.TrainingService;

/**
 * Colours the screens in the colour of the current training (TrainingService). Without a current
 * training colour the tinting methods leave the views as they are.
 */
public class ColorHelper {

    private static final String LOG_TAG = "ColorHelper";

    /** Used for a training whose colour can not be read. */
    private static final int DEFAULT_COLOR = Color.DKGRAY;

    private ColorHelper() {
    }

    /**
     * @param rgbString "#RRGGBB" (also without "#", or "#AARRGGBB") or "r,g,b" (also as
     *                  "rgb(r,g,b)")
     */
    public static int rgbStringToColor(String rgbString) {
        // A null text gives DEFAULT_COLOR without a log entry; only an unreadable text is logged.
        if (rgbString == null) {
            return DEFAULT_COLOR;
        }
        String value = rgbString.trim();
        try {
            // A comma selects the r,g,b form; any other text is read as hex.
            if (value.contains(",")) {
                // Strips "rgb" in any letter case, brackets and white space, so "rgb( 255, 128, 0
                // )" becomes "255,128,0" and then Color.rgb(255, 128, 0). Fewer than three parts
                // throw ArrayIndexOutOfBoundsException, which the catch below turns into
                // DEFAULT_COLOR.
                String[] parts = value.replaceAll("(?i)rgb|[()\\s]", "").split(",");
                return Color.rgb(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
            }
            // Adds the "#" that Color.parseColor needs, so "FF8800" is read as "#FF8800"; an
            // unknown format makes parseColor throw IllegalArgumentException.
            return Color.parseColor(value.startsWith("#") ? value : "#" + value);
        } catch (RuntimeException e) {
            Logger.w(LOG_TAG, "Invalid colour: " + rgbString);
            return DEFAULT_COLOR;
        }
    }

    /**
     * Scales the red, green and blue part by the factor (below 1 darker, above 1 lighter).
     */
    public static int manipulateColor(int color, float factor) {
        // Alpha is kept; each channel is rounded and capped at 255. Red 200 with factor 1.5 gives
        // 300, capped to 255, and with factor 0.8 gives 160.
        return Color.argb(Color.alpha(color),
                Math.min(Math.round(Color.red(color) * factor), 255),
                Math.min(Math.round(Color.green(color) * factor), 255),
                Math.min(Math.round(Color.blue(color) * factor), 255));
    }

    public static boolean isColorDark(int color) {
        // Luminance runs from 0 for black to 1 for white, and anything below one half counts as
        // dark.
        return ColorUtils.calculateLuminance(color) < 0.5;
    }

    /**
     * Toolbar in the training colour, status bar in its dark variant.
     */
    public static void setTrainingColors(Activity activity, Toolbar toolbar) {
        // Without a training colour neither the toolbar nor the status bar is touched.
        if (!isSet()) {
            return;
        }
        if (toolbar != null) {
            toolbar.setBackgroundColor(color());
        }
        // Runs even for a null toolbar, since colorStatusBar checks the activity on its own.
        colorStatusBar(activity);
    }

    /**
     * Action bar (if any) in the training colour, status bar in its dark variant.
     */
    public static void setTrainingColors(Activity activity) {
        if (!isSet()) {
            return;
        }
        // Only an AppCompatActivity has a support action bar; for other activities only the status
        // bar is coloured.
        if (activity instanceof AppCompatActivity) {
            ActionBar actionBar = ((AppCompatActivity) activity).getSupportActionBar();
            if (actionBar != null) {
                // The action bar takes a drawable rather than a colour, so a new ColorDrawable is
                // made on each call.
                actionBar.setBackgroundDrawable(new ColorDrawable(color()));
            }
        }
        colorStatusBar(activity);
    }

    public static void tintProgressBar(ProgressBar progressBar) {
        if (isSet() && progressBar != null) {
            tint(progressBar, color());
        }
    }

    public static void tintProgressBarDark(ProgressBar progressBar) {
        if (isSet() && progressBar != null) {
            tint(progressBar, darkColor());
        }
    }

    /**
     * Resolves the string resource and delegates; a null context shows nothing.
     */
    public static void showTintedToast(Context context, @StringRes int text, int duration) {
        if (context != null) {
            showTintedToast(context, context.getString(text), duration);
        }
    }

    /**
     * A toast whose background has the training colour.
     */
    public static void showTintedToast(Context context, String text, int duration) {
        if (context == null) {
            return;
        }
        Toast toast = Toast.makeText(context, text, duration);
        // getView() can return null, and then the toast is shown in its default look.
        View view = toast.getView();
        if (isSet() && view != null && view.getBackground() != null) {
            // mutate() keeps the filter from reaching other toasts that share the background
            // drawable. SRC_IN keeps the background's shape and replaces its colours with the
            // training colour.
            view.getBackground().mutate().setColorFilter(color(), PorterDuff.Mode.SRC_IN);
        }
        toast.show();
    }

    public static void tintWithTrainingColor(ImageView imageView) {
        if (isSet() && imageView != null) {
            // ImageLoader.show clears this tint again before it shows a loaded image.
            ImageViewCompat.setImageTintList(imageView, ColorStateList.valueOf(color()));
        }
    }

    public static void tintBackgroundWithTrainingColor(View view) {
        if (isSet() && view != null) {
            // A background tint list keeps the background's shape and states and only changes
            // their colour.
            ViewCompat.setBackgroundTintList(view, ColorStateList.valueOf(color()));
        }
    }

    /**
     * Background in the training colour, text in a colour readable on it.
     */
    public static void tintButtonWithTrainingColors(Button button) {
        if (isSet() && button != null) {
            ViewCompat.setBackgroundTintList(button, ColorStateList.valueOf(color()));
            // The text colour follows TrainingService's own darkness flag, not isColorDark.
            button.setTextColor(TrainingService.getInstance().isTrainingColorDark() ? Color.WHITE : Color.BLACK);
        }
    }

    public static void tintImageButtonWithTrainingColors(ImageButton imageButton) {
        // An ImageButton is an ImageView, so only its image is tinted and its background stays as
        // it is.
        tintWithTrainingColor(imageButton);
    }

    public static void tintEditTextWithTrainingColors(EditText editText) {
        if (isSet() && editText != null) {
            ViewCompat.setBackgroundTintList(editText, ColorStateList.valueOf(color()));
        }
    }

    public static void colorRefreshLayout(SwipeRefreshLayout refreshLayout) {
        if (isSet() && refreshLayout != null) {
            // The refresh spinner cycles between the training colour and its dark variant.
            refreshLayout.setColorSchemeColors(color(), darkColor());
        }
    }

    /**
     * Fills the view's background (e.g. a shape) with the given colour; nothing for no colour.
     */
    public static void changeDrawableBackgroundColor(View view, String colorString) {
        // Does not need a training colour; only the given text is used.
        if (view == null || colorString == null) {
            return;
        }
        // An unreadable text yields DEFAULT_COLOR rather than leaving the view unchanged.
        int color = rgbStringToColor(colorString);
        Drawable background = view.getBackground();
        // A view without any background gets a plain colour background.
        if (background == null) {
            view.setBackgroundColor(color);
        } else if (background instanceof GradientDrawable) {
            ((GradientDrawable) background.mutate()).setColor(color);
        } else {
            // Other drawables are wrapped for tinting. mutate() keeps the tint off other views
            // that share the drawable, and the wrapped drawable is set back because wrap may
            // return a new instance.
            Drawable wrapped = DrawableCompat.wrap(background.mutate());
            DrawableCompat.setTint(wrapped, color);
            view.setBackground(wrapped);
        }
    }

    private static boolean isSet() {
        return TrainingService.getInstance().isTrainingColorSet();
    }

    private static int color() {
        return TrainingService.getInstance().getTrainingColor();
    }

    private static int darkColor() {
        return TrainingService.getInstance().getTrainingColorDark();
    }

    private static void tint(ProgressBar progressBar, int color) {
        ColorStateList tint = ColorStateList.valueOf(color);
        // Both tint lists are set, so an indeterminate spinner and a determinate bar get the same
        // colour.
        progressBar.setIndeterminateTintList(tint);
        progressBar.setProgressTintList(tint);
    }

    private static void colorStatusBar(Activity activity) {
        if (activity != null) {
            // The status bar always takes the dark variant of the training colour.
            activity.getWindow().setStatusBarColor(darkColor());
        }
    }
}
