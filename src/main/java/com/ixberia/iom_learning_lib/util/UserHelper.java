package com.ixberia.iom_learning_lib.util;

import com.ixberia.iom_learning_lib.model.user.User;

/**
 * How users are shown.
 */
public class UserHelper {

    private UserHelper() {
    }

    /**
     * "First Last"; the e-mail address for a user without name; never null.
     */
    public static String getDisplayName(User user) {
        // Returns an empty string rather than null.
        if (user == null) {
            return "";
        }
        StringBuilder name = new StringBuilder();
        if (user.getFirstName() != null) {
            name.append(user.getFirstName().trim());
        }
        if (user.getLastName() != null) {
            // With no first name this leaves a leading blank, which the trim below removes. For
            // example, null and " Muster " give "Muster".
            name.append(' ').append(user.getLastName().trim());
        }
        String displayName = name.toString().trim();
        // Falls back to the e-mail only when both name parts are absent or blank. With no e-mail
        // either, the result is "".
        if (displayName.isEmpty() && user.getEmail() != null) {
            return user.getEmail();
        }
        return displayName;
    }
}
