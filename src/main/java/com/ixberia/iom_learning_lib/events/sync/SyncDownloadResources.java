package com.ixberia.iom_learning_lib.events.sync;

/**
 * Progress of the resource download during a sync.
 */
public class SyncDownloadResources {

    /**
     * Number of resources handled so far.
     */
    public final int count;

    /**
     * Number of resources to handle.
     */
    public final int total;

    /**
     * Values are stored unchecked, so guard a count / total ratio against total being zero.
     */
    public SyncDownloadResources(int count, int total) {
        this.count = count;
        this.total = total;
    }
}
