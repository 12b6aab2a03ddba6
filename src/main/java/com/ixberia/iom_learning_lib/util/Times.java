package com.ixberia.iom_learning_lib.util;

import java.io.Serializable;

/**
 * A time interval given by its start and end time stamp in milliseconds.
 */
public class Times implements Serializable {

    private static final long serialVersionUID = 1L;

    private final long start;

    private final long end;

    /**
     * The bounds are not checked. If end is before start, getDuration is negative.
     */
    public Times(long start, long end) {
        this.start = start;
        this.end = end;
    }

    /**
     * @return length of the interval in milliseconds
     */
    public long getDuration() {
        // For example, start 1000 and end 4500 give 3500.
        return end - start;
    }
}
