/*
 * Form of address of a user; each value carries the string resource of its display text.
 */
package com.ixberia.iom_learning_lib.model.enums;

import android.content.Context;

import com.ixberia.iom_learning_lib.R;

public enum Salutation {
    MISTER(R.string.salutation_mister),
    MISS(R.string.salutation_miss),
    NEUTRAL(R.string.salutation_neutral);

    private final int stringRes;

    Salutation(int stringRes) {
        this.stringRes = stringRes;
    }

    /**
     * Looks the label up in the given Context, so the text follows that context's resources and
     * locale.
     */
    public String getString(Context context) {
        return context.getString(stringRes);
    }
}
