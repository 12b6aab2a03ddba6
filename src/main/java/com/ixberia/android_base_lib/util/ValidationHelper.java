package com.ixberia.android_base_lib.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Patterns;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.google.android.material.textfield.TextInputLayout;
import com.ixberia.android_base_lib.R;

import java.util.regex.Pattern;

/**
 * Checks the text of input fields. Every check sets its own error on the TextInputLayout when it
 * fails and clears it when it passes, so callers can run all checks and show all errors at once.
 */
public final class ValidationHelper {

    private ValidationHelper() {}

    /**
     * The layout must already hold its EditText; getEditText() is null otherwise and the text
     * cannot be read.
     */
    private static String getText(TextInputLayout inputLayout) {
        return getText(inputLayout.getEditText());
    }

    private static String getText(TextView textView) {
        return textView.getText().toString();
    }

    /** Returns true (and sets the error) if the field is empty or holds only whitespace. */
    public static boolean isEmpty(TextInputLayout inputLayout, @StringRes int error) {
        boolean empty = isEmpty(inputLayout.getEditText());
        setErrorOrClear(inputLayout, empty, error);
        return empty;
    }

    /** Returns true if the field is empty or holds only whitespace. */
    public static boolean isEmpty(EditText editText) {
        return getText(editText).trim().isEmpty();
    }

    public static boolean isValidEmail(TextInputLayout inputLayout, @StringRes int error) {
        // The text is not trimmed, so a leading or trailing space makes the address invalid.
        boolean valid = Patterns.EMAIL_ADDRESS.matcher(getText(inputLayout)).matches();
        setErrorOrClear(inputLayout, !valid, error);
        return valid;
    }

    public static boolean isValidPassword(
            TextInputLayout inputLayout, Pattern pattern, @StringRes int error) {
        // No separate empty check: whether an empty password passes depends on the pattern alone.
        return doesRegexMatch(inputLayout, pattern, error);
    }

    /** An empty password gets the first error, one that does not match the pattern the second. */
    public static boolean isValidPassword(
            TextInputLayout inputLayout,
            Pattern pattern,
            @StringRes int emptyError,
            @StringRes int patternError) {
        // Only length 0 counts as empty here, unlike isEmpty; whitespace goes on to the pattern
        // check.
        if (getText(inputLayout).isEmpty()) {
            // setError, not setErrorOrClear: this path always fails, and a later passing check
            // clears it.
            setError(inputLayout, emptyError);
            return false;
        }
        return doesRegexMatch(inputLayout, pattern, patternError);
    }

    public static boolean doesRegexMatch(
            TextInputLayout inputLayout, Pattern pattern, @StringRes int error) {
        boolean valid = pattern.matcher(getText(inputLayout)).matches();
        setErrorOrClear(inputLayout, !valid, error);
        return valid;
    }

    /** The error is shown on the confirmation field. */
    public static boolean doPasswordsMatch(
            TextInputLayout password, TextInputLayout passwordConfirm, @StringRes int error) {
        // Compared exactly, without trimming; two empty fields match.
        boolean valid = getText(password).equals(getText(passwordConfirm));
        // Only the confirmation field's error is set or cleared; the password field's error is
        // left as it is.
        setErrorOrClear(passwordConfirm, !valid, error);
        return valid;
    }

    /**
     * Shows the error on the field. It is cleared again as soon as the user edits the field.
     */
    public static void setError(final TextInputLayout inputLayout, @StringRes int error) {
        inputLayout.setError(inputLayout.getContext().getString(error));
        EditText editText = inputLayout.getEditText();
        // One watcher per field, kept in a tag so that repeated errors do not add more watchers.
        if (editText != null && editText.getTag(R.id.text_watcher) == null) {
            TextWatcher watcher =
                    new TextWatcher() {
                        @Override
                        public void beforeTextChanged(
                                CharSequence s, int start, int count, int after) {}

                        @Override
                        public void onTextChanged(
                                CharSequence s, int start, int before, int count) {}

                        @Override
                        public void afterTextChanged(Editable s) {
                            // Any edit clears the current error, whichever check set it; the
                            // watcher stays for later errors.
                            inputLayout.setError(null);
                        }
                    };
            editText.addTextChangedListener(watcher);
            editText.setTag(R.id.text_watcher, watcher);
        }
    }

    private static void setErrorOrClear(
            TextInputLayout inputLayout, boolean failed, @StringRes int error) {
        // A passing check clears the error, which may have been set by another check on the same
        // field.
        if (failed) {
            setError(inputLayout, error);
        } else {
            inputLayout.setError(null);
        }
    }
}
