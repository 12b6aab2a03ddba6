/*
 * Maps a List<Long> column to text for requery: on write the numbers are joined with commas, on
 * read the text is split and each piece parsed, and null stays null in both directions.
 */
package com.ixberia.iom_learning_lib.persistence.converter;

import io.requery.Converter;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores a list of numbers as a comma separated text ("3,17,42").
 */
public class LongListConverter implements Converter<List<Long>, String> {

    @SuppressWarnings("unchecked")
    @Override
    public Class<List<Long>> getMappedType() {
        return (Class) List.class;
    }

    @Override
    public Class<String> getPersistedType() {
        return String.class;
    }

    @Override
    public Integer getPersistedSize() {
        // Returns no fixed length for the text column.
        return null;
    }

    @Override
    public String convertToPersisted(List<Long> value) {
        if (value == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        for (Long number : value) {
            // A comma goes only between numbers, so [3, 17, 42] gives "3,17,42" and an empty list
            // gives the empty text.
            if (builder.length() > 0) {
                builder.append(',');
            }
            builder.append(number);
        }
        return builder.toString();
    }

    @Override
    public List<Long> convertToMapped(Class<? extends List<Long>> type, String value) {
        if (value == null) {
            return null;
        }
        List<Long> numbers = new ArrayList<>();
        for (String number : value.split(",")) {
            // Empty pieces are skipped, so the empty text reads back as an empty list and "3,,17"
            // as [3, 17].
            if (!number.isEmpty()) {
                numbers.add(Long.valueOf(number));
            }
        }
        return numbers;
    }
}
