package com.ixberia.android_base_lib.util;

import java.util.Collection;

public final class CollectionUtil {

    private CollectionUtil() {}

    /** True if the collection is neither null nor empty. */
    public static boolean isNotEmpty(Collection<?> collection) {
        // Null is treated like an empty collection.
        return collection != null && !collection.isEmpty();
    }
}
