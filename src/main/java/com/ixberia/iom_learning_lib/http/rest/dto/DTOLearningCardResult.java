/*
 * Carries one card's learning state to the server as a JSON object, and Gson reads the private
 * fields by reflection, so none of them needs a getter.
 */
package com.ixberia.iom_learning_lib.http.rest.dto;

/**
 * The learner's progress on one learning card, as sent to the server.
 */
public class DTOLearningCardResult {

    private Long learningCardId;
    private Long referenceId;
    private int consecutiveCorrectAnswerCount;
    /**
     * It is boxed, so a null value is left out of the JSON under createGson's default settings.
     */
    private Integer probabilityValue;
    private boolean learned;

    public DTOLearningCardResult(Long learningCardId, Long referenceId, int consecutiveCorrectAnswerCount,
                                 Integer probabilityValue, boolean learned) {
        this.learningCardId = learningCardId;
        this.referenceId = referenceId;
        this.consecutiveCorrectAnswerCount = consecutiveCorrectAnswerCount;
        this.probabilityValue = probabilityValue;
        this.learned = learned;
    }
}
