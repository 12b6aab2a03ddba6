/*
 * Forwards a message and an optional throwable to the android.util.Log method of the same level.
 * Each method first turns its tag argument into a String through tag, so the tag is worked out the
 * same way at every level.
 */
package com.ixberia.android_base_lib.util;

import android.util.Log;

/**
 * Static wrapper around android.util.Log. The tag is either a String, used as it is, or any
 * object, whose simple class name is used.
 */
public final class Logger {

    private Logger() {}

    private static String tag(Object tag) {
        // A null tag is not a String, so it reaches getClass() and throws NullPointerException.
        // Passing an instance of a class named MainActivity gives the tag "MainActivity".
        return tag instanceof String ? (String) tag : tag.getClass().getSimpleName();
    }

    public static void d(Object tag, String message) {
        Log.d(tag(tag), message);
    }

    public static void i(Object tag, String message) {
        Log.i(tag(tag), message);
    }

    public static void i(Object tag, Throwable throwable) {
        // The throwable's own message becomes the log message, and Log adds the stack trace after
        // it.
        Log.i(tag(tag), throwable.getMessage(), throwable);
    }

    public static void i(Object tag, String message, Throwable throwable) {
        Log.i(tag(tag), message, throwable);
    }

    public static void w(Object tag, String message) {
        Log.w(tag(tag), message);
    }

    public static void w(Object tag, Throwable throwable) {
        Log.w(tag(tag), throwable.getMessage(), throwable);
    }

    public static void w(Object tag, String message, Throwable throwable) {
        Log.w(tag(tag), message, throwable);
    }

    public static void e(Object tag, String message) {
        Log.e(tag(tag), message);
    }

    public static void e(Object tag, Throwable throwable) {
        Log.e(tag(tag), throwable.getMessage(), throwable);
    }
}
