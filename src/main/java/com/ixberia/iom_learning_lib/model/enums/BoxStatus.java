package com.ixberia.iom_learning_lib.model.enums;

/**
 * State of a progress group (level): LOCKED until its predecessor is completed, WAITING for its
 * opening time, OPEN for training, COMPLETED when all its cards are learned.
 */
public enum BoxStatus {
    /**
     * ordinal() and compareTo follow this declaration order, so reordering the constants changes
     * any comparison by state.
     */
    LOCKED,
    WAITING,
    OPEN,
    COMPLETED
}
