/*
 * Turns learning cards into the DTOs posted by RestApi.sendLearningCardProgress, one DTO per card
 * in the same order.
 */
package com.ixberia.iom_learning_lib.http.rest.dto;

import com.ixberia.iom_learning_lib.model.training.LearningCard;

import java.util.ArrayList;
import java.util.List;

public class DTOUtil {

    private DTOUtil() {
    }

    public static List<DTOLearningCardResult> wrapLearningCards(List<LearningCard> learningCards) {
        // The list is sized to the input; a null list throws NullPointerException here, and an
        // empty one gives an empty result.
        List<DTOLearningCardResult> results = new ArrayList<>(learningCards.size());
        for (LearningCard card : learningCards) {
            results.add(new DTOLearningCardResult(card.getId(), card.getReferenceId(),
                    card.getConsecutiveCorrectAnswerCount(), card.getProbabilityValue(), card.isLearned()));
        }
        return results;
    }
}
