package com.ixberia.android_base_lib.gui.fragment.dialog;

import android.app.Dialog;
import android.os.Bundle;

/**
 * The AlertDialogFragment with a title given as a String. It has the same Listener and ButtonType;
 * the Activity or parent Fragment must implement the Listener.
 */
public class AlertDialogFragmentV4 extends AlertDialogFragment {

    private static final String KEY_TITLE_STRING = "KEY_TITLE_STRING";

    /**
     * Constructs a dialog with all buttons, its title and message given as strings
     *
     * @param dialogTitle the title of the dialog, null for none
     */
    public static AlertDialogFragmentV4 newInstance(
            int dialogStyleId,
            int dialogCode,
            String dialogTitle,
            String messageString,
            int positiveButtonResourceId,
            Integer neutralButtonResourceId,
            Integer negativeButtonResourceId) {

        // Built through this factory so that all options live in the arguments and survive
        // recreation.
        AlertDialogFragmentV4 alertDialogFragment = new AlertDialogFragmentV4();
        Bundle args = new Bundle();
        // The string title is not passed to fillBundle; it is put under its own key below.
        fillBundle(
                dialogStyleId,
                dialogCode,
                null,
                messageString,
                null,
                positiveButtonResourceId,
                neutralButtonResourceId,
                negativeButtonResourceId,
                args);
        // A null title is stored as null, and onCreateDialog then leaves the title alone.
        args.putString(KEY_TITLE_STRING, dialogTitle);

        alertDialogFragment.setArguments(args);

        return alertDialogFragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The base dialog is built first, so the title set below replaces any title it already
        // has.
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The arguments survive recreation, so the title is read from them and not saved again.
        final String title = requireArguments().getString(KEY_TITLE_STRING);
        if (title != null) {
            dialog.setTitle(title);
        }
        return dialog;
    }
}
