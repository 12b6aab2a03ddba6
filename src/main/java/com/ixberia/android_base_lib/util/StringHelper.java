package com.ixberia.android_base_lib.util;

public final class StringHelper {

    private StringHelper() {}

    /** True if the string is neither null nor of length 0. */
    public static boolean isNotEmpty(String string) {
        return string != null && !string.isEmpty();
    }

    /** True if the string is not null and holds at least one non-whitespace character. */
    public static boolean isNotBlank(String string) {
        // trim() removes only characters up to U+0020, so other Unicode spaces count as content.
        return string != null && !string.trim().isEmpty();
    }
}
