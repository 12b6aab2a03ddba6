/*
 * Dialog fragment that shows an AlertDialog built from resource ids and reports the clicked
 * button, together with a caller-chosen code, to a listener. The static factories pack style,
 * code, title, message and button labels into the arguments through fillBundle. onCreate reads
 * them back from the saved state or the arguments, onSaveInstanceState writes the current fields
 * under the same keys, and onCreateDialog builds the dialog from those fields. Optional entries
 * are stored only when non-null, so their absence leaves the matching field null and that element
 * out of the dialog. The hosting activity or parent fragment must implement Listener, which is
 * checked on creation.
 */
package com.ixberia.android_base_lib.gui.fragment.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.ixberia.android_base_lib.gui.util.BundleHelper;

/** The Activity or parent Fragment must implement AlertDialogFragment.Listener */
public class AlertDialogFragment extends DialogFragment {

    private static final String KEY_STYLE = "KEY_STYLE";

    private static final String KEY_TITLE = "KEY_TITLE";

    private static final String KEY_MESSAGE = "KEY_MESSAGE";

    private static final String KEY_MESSAGE_STRING = "KEY_MESSAGE_STRING";

    private static final String KEY_POSITIVE = "KEY_POSITIVE";

    private static final String KEY_NEUTRAL = "KEY_NEUTRAL";

    private static final String KEY_NEGATIVE = "KEY_NEGATIVE";

    private static final String KEY_CODE = "KEY_CODE";

    /**
     * Null means the dialog has no title; it is set only when KEY_TITLE is present in the bundle.
     */
    private Integer title;

    /**
     * When non-null, this text is shown instead of the message resource id in onCreateDialog.
     */
    private String messageString;

    /**
     * Message string resource id; it is 0 when the bundle has no KEY_MESSAGE, which happens when a
     * text message was given.
     */
    private int message;

    private int buttonPositive;

    /**
     * Null leaves the neutral button out of the dialog; buttonNegative below follows the same
     * rule.
     */
    private Integer buttonNeutral;

    private Integer buttonNegative;

    private int styleRes;

    /**
     * Value handed back unchanged to the listener with every click, so one listener can tell
     * several dialogs apart.
     */
    private int dialogCode;

    public enum ButtonType {
        POSITIVE,
        NEUTRAL,
        NEGATIVE,
    }

    public interface Listener {
        void buttonClicked(ButtonType buttonType, int code);
    }

    /**
     * Kept public and argument-free so the fragment framework can re-create the fragment; callers
     * use the newInstance factories, which set the arguments.
     */
    @Deprecated
    public AlertDialogFragment() {
        super();
    }

    /**
     * Passes if either the activity or the parent fragment implements Listener; otherwise it
     * throws, so a missing listener fails at creation rather than on the first click.
     */
    protected void isAnyoneListening() {
        if (!(getActivity() instanceof AlertDialogFragment.Listener)
                && (getParentFragment() == null
                        || !(getParentFragment() instanceof AlertDialogFragment.Listener))) {
            throw new IllegalArgumentException(
                    "Activity or parent fragment must implement AlertDialogFragment.Listener");
        }
    }

    /** Constructs an AlertDialogFragment without neutral button */
    public static AlertDialogFragment newInstance(
            int dialogStyleId,
            int dialogCode,
            Integer dialogTitleId,
            int dialogMessageResourceId,
            int positiveButtonResourceId) {

        AlertDialogFragment alertDialogFragment = new AlertDialogFragment();
        Bundle args = new Bundle();
        // Passes null for the message string and for the neutral and negative buttons, so the
        // bundle holds only style, code, message id, positive button and, when non-null, the
        // title.
        fillBundle(
                dialogStyleId,
                dialogCode,
                dialogTitleId,
                null,
                dialogMessageResourceId,
                positiveButtonResourceId,
                null,
                null,
                args);

        alertDialogFragment.setArguments(args);

        return alertDialogFragment;
    }

    /** Constructs an AlertDialogFragment without neutral button */
    public static AlertDialogFragment newInstance(
            int dialogStyleId,
            int dialogCode,
            Integer dialogTitleId,
            int dialogMessageResourceId,
            int positiveButtonResourceId,
            Integer negativeButtonResourceId) {

        // Delegates to the resource-message overload with a null neutral button.
        return newInstance(
                dialogStyleId,
                dialogCode,
                dialogTitleId,
                dialogMessageResourceId,
                positiveButtonResourceId,
                null,
                negativeButtonResourceId);
    }

    /**
     * Constructs an AlertDialogFragment without neutral button and with a message that is not
     * coming from the specified Android resources
     */
    public static AlertDialogFragment newInstance(
            int dialogStyleId,
            int dialogCode,
            Integer dialogTitleId,
            String messageString,
            int positiveButtonResourceId,
            Integer negativeButtonResourceId) {

        // Delegates to the string-message overload with a null neutral button, so only the given
        // text is stored, not a message resource id.
        return newInstance(
                dialogStyleId,
                dialogCode,
                dialogTitleId,
                messageString,
                positiveButtonResourceId,
                null,
                negativeButtonResourceId);
    }

    /**
     * Constructs a dialog with all buttons
     *
     * @param dialogStyleId the style of the dialog
     * @param dialogCode the code passed to the listener of this dialog
     * @param dialogTitleId the title of the dialog
     * @param messageString the message of the dialog provided as a string
     * @param positiveButtonResourceId the positive button text
     * @param neutralButtonResourceId the neutral button text
     * @param negativeButtonResourceId the negative button text
     * @return the dialog that is created
     */
    public static AlertDialogFragment newInstance(
            int dialogStyleId,
            int dialogCode,
            Integer dialogTitleId,
            String messageString,
            int positiveButtonResourceId,
            Integer neutralButtonResourceId,
            Integer negativeButtonResourceId) {

        AlertDialogFragment alertDialogFragment = new AlertDialogFragment();
        Bundle args = new Bundle();
        // The message resource id is passed as null, so KEY_MESSAGE is not written and the message
        // field later reads as 0, while the string is used for display.
        fillBundle(
                dialogStyleId,
                dialogCode,
                dialogTitleId,
                messageString,
                null,
                positiveButtonResourceId,
                neutralButtonResourceId,
                negativeButtonResourceId,
                args);

        alertDialogFragment.setArguments(args);

        return alertDialogFragment;
    }

    /** Constructs a dialog with all buttons */
    public static AlertDialogFragment newInstance(
            int dialogStyleId,
            int dialogCode,
            Integer dialogTitleId,
            int dialogMessageResourceId,
            int positiveButtonResourceId,
            Integer neutralButtonResourceId,
            Integer negativeButtonResourceId) {

        AlertDialogFragment alertDialogFragment = new AlertDialogFragment();
        Bundle args = new Bundle();
        fillBundle(
                dialogStyleId,
                dialogCode,
                dialogTitleId,
                null,
                dialogMessageResourceId,
                positiveButtonResourceId,
                neutralButtonResourceId,
                negativeButtonResourceId,
                args);

        alertDialogFragment.setArguments(args);

        return alertDialogFragment;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        isAnyoneListening();

        // The factories and onSaveInstanceState write the same keys, so whichever bundle
        // BundleHelper returns is read the same way.
        final Bundle contentBundle =
                BundleHelper.getSavedStateOrArguments(this, savedInstanceState);

        // Required entries are read with getInt, which yields 0 for a missing key; optional ones
        // are checked with containsKey first so that their absence stays null.
        styleRes = contentBundle.getInt(KEY_STYLE);
        buttonPositive = contentBundle.getInt(KEY_POSITIVE);
        message = contentBundle.getInt(KEY_MESSAGE);
        messageString = contentBundle.getString(KEY_MESSAGE_STRING);
        dialogCode = contentBundle.getInt(KEY_CODE);

        if (contentBundle.containsKey(KEY_TITLE)) {
            title = contentBundle.getInt(KEY_TITLE);
        }

        if (contentBundle.containsKey(KEY_NEGATIVE)) {
            buttonNegative = contentBundle.getInt(KEY_NEGATIVE);
        }

        if (contentBundle.containsKey(KEY_NEUTRAL)) {
            buttonNeutral = contentBundle.getInt(KEY_NEUTRAL);
        }
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {

        // Writes the current fields back under the same keys. Because message is an int, it is
        // boxed to a non-null value and written, as 0 when a text message was used; onCreateDialog
        // still prefers the string.
        fillBundle(
                styleRes,
                dialogCode,
                title,
                messageString,
                message,
                buttonPositive,
                buttonNeutral,
                buttonNegative,
                outState);

        super.onSaveInstanceState(outState);
    }

    /**
     * Shared by the factories and onSaveInstanceState. Style, code and positive button are always
     * written, and each nullable value only when non-null: a null negativeButtonResourceId leaves
     * KEY_NEGATIVE out, so after onCreate buttonNegative stays null and no negative button is
     * added.
     */
    protected static void fillBundle(
            final int dialogStyleId,
            final int dialogCode,
            final Integer dialogTitleId,
            final String messageString,
            final Integer messageResourceId,
            final int positiveButtonResourceId,
            final Integer neutralButtonResourceId,
            final Integer negativeButtonResourceId,
            final Bundle argsBundle) {

        argsBundle.putInt(KEY_STYLE, dialogStyleId);
        argsBundle.putInt(KEY_CODE, dialogCode);

        if (messageResourceId != null) {
            argsBundle.putInt(KEY_MESSAGE, messageResourceId);
        }

        if (messageString != null) {
            argsBundle.putString(KEY_MESSAGE_STRING, messageString);
        }

        argsBundle.putInt(KEY_POSITIVE, positiveButtonResourceId);

        if (dialogTitleId != null) {
            argsBundle.putInt(KEY_TITLE, dialogTitleId);
        }

        if (negativeButtonResourceId != null) {
            argsBundle.putInt(KEY_NEGATIVE, negativeButtonResourceId);
        }

        if (neutralButtonResourceId != null) {
            argsBundle.putInt(KEY_NEUTRAL, neutralButtonResourceId);
        }
    }

    protected Listener getListener() {
        // A parent fragment that implements Listener takes precedence over the activity; otherwise
        // the activity is cast, which isAnyoneListening has required at creation.
        return getParentFragment() instanceof Listener
                ? (Listener) getParentFragment()
                : (Listener) getActivity();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // styleRes read from the bundle is passed to the builder as the dialog's theme.
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), styleRes);

        if (title != null) {
            builder.setTitle(title);
        }

        // The text takes precedence: with a non-null messageString and message 0, setMessage
        // receives the text and the resource id is ignored.
        if (messageString != null) {
            builder.setMessage(messageString);
        } else {
            builder.setMessage(message);
        }

        builder.setPositiveButton(
                buttonPositive,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Each click handler dismisses the fragment before reporting the button
                        // type with dialogCode to the listener found at click time.
                        dismiss();
                        getListener().buttonClicked(ButtonType.POSITIVE, dialogCode);
                    }
                });

        // The neutral and negative buttons are added only when their ids were stored, while the
        // positive button is always present.
        if (buttonNeutral != null) {

            builder.setNeutralButton(
                    buttonNeutral,
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dismiss();
                            getListener().buttonClicked(ButtonType.NEUTRAL, dialogCode);
                        }
                    });
        }

        if (buttonNegative != null) {

            builder.setNegativeButton(
                    buttonNegative,
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dismiss();
                            getListener().buttonClicked(ButtonType.NEGATIVE, dialogCode);
                        }
                    });
        }

        return builder.create();
    }
}
