package com.ixberia.iom_learning_lib.events.duel;

/**
 * Posted after the duel challenges were loaded from the server and stored.
 */
public class DuelsUpdatedEvent {
}
