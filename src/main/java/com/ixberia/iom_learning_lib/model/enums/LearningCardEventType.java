package com.ixberia.iom_learning_lib.model.enums;

/**
 * Kind of answer recorded in a learning card event.
 */
public enum LearningCardEventType {
    /**
     * The only kind, so a stored type is either NORMAL or null.
     */
    NORMAL
}
