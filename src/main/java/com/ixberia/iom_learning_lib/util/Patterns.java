package com.ixberia.iom_learning_lib.util;

import java.util.regex.Pattern;

/**
 * Patterns used to validate user input.
 */
public class Patterns {

    /**
     * At least 6 characters, no whitespace.
     */
    public static final Pattern PASSWORD = Pattern.compile("[^\\s]{6,}");
}
