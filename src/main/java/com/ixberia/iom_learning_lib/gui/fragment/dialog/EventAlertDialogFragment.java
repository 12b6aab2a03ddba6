package com.ixberia.iom_learning_lib.gui.fragment.dialog;

import android.os.Bundle;

import com.ixberia.android_base_lib.gui.fragment.dialog.AlertDialogFragment;
import com.ixberia.iom_learning_lib.Bus;

/**
 * The AlertDialogFragment that posts an AlertDialogButtonEvent on the Bus when a button is
 * clicked, instead of calling a Listener. Its host needs no Listener; subscribers tell dialogs
 * apart by the event's code.
 */
public class EventAlertDialogFragment extends AlertDialogFragment {

    /** Posted on the Bus with the clicked button and the dialog's code. */
    public static class AlertDialogButtonEvent {

        private final ButtonType type;

        private final int code;

        /**
         * code is the dialogCode given to newInstance, and subscribers match on it.
         */
        public AlertDialogButtonEvent(ButtonType type, int code) {
            this.type = type;
            this.code = code;
        }

        public ButtonType getType() {
            return type;
        }

        public int getCode() {
            return code;
        }
    }

    /** Constructs an EventAlertDialogFragment with a positive button only */
    public static EventAlertDialogFragment newInstance(
            int dialogStyleId,
            int dialogCode,
            Integer dialogTitleId,
            int dialogMessageResourceId,
            int positiveButtonResourceId) {

        // A null negative button leaves only the positive one.
        return newInstance(
                dialogStyleId,
                dialogCode,
                dialogTitleId,
                dialogMessageResourceId,
                positiveButtonResourceId,
                null);
    }

    /** Constructs an EventAlertDialogFragment without neutral button */
    public static EventAlertDialogFragment newInstance(
            int dialogStyleId,
            int dialogCode,
            Integer dialogTitleId,
            int dialogMessageResourceId,
            int positiveButtonResourceId,
            Integer negativeButtonResourceId) {

        EventAlertDialogFragment alertDialogFragment = new EventAlertDialogFragment();
        Bundle args = new Bundle();
        // The message comes from a resource id, so the string message is null. The neutral button
        // is always null.
        fillBundle(
                dialogStyleId,
                dialogCode,
                dialogTitleId,
                null,
                dialogMessageResourceId,
                positiveButtonResourceId,
                null,
                negativeButtonResourceId,
                args);

        alertDialogFragment.setArguments(args);

        return alertDialogFragment;
    }

    /**
     * Constructs an EventAlertDialogFragment without neutral button and with a message that is not
     * coming from the specified Android resources
     */
    public static EventAlertDialogFragment newInstance(
            int dialogStyleId,
            int dialogCode,
            Integer dialogTitleId,
            String messageString,
            int positiveButtonResourceId,
            Integer negativeButtonResourceId) {

        // A null message literal can only match this overload, because the resource id overload
        // takes an int.
        EventAlertDialogFragment alertDialogFragment = new EventAlertDialogFragment();
        Bundle args = new Bundle();
        // The message is this string, so its resource id is null.
        fillBundle(
                dialogStyleId,
                dialogCode,
                dialogTitleId,
                messageString,
                null,
                positiveButtonResourceId,
                null,
                negativeButtonResourceId,
                args);

        alertDialogFragment.setArguments(args);

        return alertDialogFragment;
    }

    /** The clicks go to the Bus, so no Activity or parent Fragment has to listen. */
    @Override
    protected void isAnyoneListening() {}

    @Override
    protected Listener getListener() {
        // Each call makes a new listener that holds nothing of the dialog. It only posts the
        // button and code. Every such dialog posts the same event class, so subscribers must
        // filter by code.
        return new Listener() {
            @Override
            public void buttonClicked(ButtonType buttonType, int code) {
                Bus.getInstance().post(new AlertDialogButtonEvent(buttonType, code));
            }
        };
    }
}
