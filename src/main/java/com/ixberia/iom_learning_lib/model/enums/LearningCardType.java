package com.ixberia.iom_learning_lib.model.enums;

/**
 * SINGLE: exactly one answer can be selected; MULTIPLE: any number of answers.
 */
public enum LearningCardType {
    SINGLE,
    MULTIPLE
}
