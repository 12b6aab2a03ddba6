package com.ixberia.iom_learning_lib.events.sync;

/**
 * Posted (sticky) when a sync starts; removed when it ends.
 */
public class SyncStartedEvent {
}
