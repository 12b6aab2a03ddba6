package com.ixberia.iom_learning_lib.model.enums;

/**
 * State of a duel challenge. The declaration order is the sort order of the duel overview.
 */
public enum ChallengeStatus {
    /**
     * Inserting or reordering constants here changes the order of the duel overview.
     */
    PENDING,
    ACCEPTED,
    DECLINED,
    COMPLETED
}
