/*
 * isNotEmpty is false for null and for empty collections, so callers need no separate null check.
 */
package com.pridezo.platformemp.common.utils;

import java.util.Collection;

/**
 * Null-safe collection checks.
 */
public class CollectionUtils {

    public static boolean isNotEmpty(Collection<?> collection) {
        return collection != null && !collection.isEmpty();
    }
}
