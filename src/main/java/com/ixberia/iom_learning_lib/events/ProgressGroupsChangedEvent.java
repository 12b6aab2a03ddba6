package com.ixberia.iom_learning_lib.events;

/**
 * Posted when the status or the progress of progress groups has changed and was saved.
 */
public class ProgressGroupsChangedEvent {
}
