package com.ixberia.iom_learning_lib.events.sync;

/**
 * Posted when the sync starts uploading local data.
 */
public class SyncUploadDataEvent {
}
