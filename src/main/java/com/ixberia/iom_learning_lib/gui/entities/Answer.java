package com.ixberia.iom_learning_lib.gui.entities;

import com.ixberia.iom_learning_lib.model.training.AnswerOption;

/**
 * An answer option of the question on screen together with whether the user has selected it.
 */
public class Answer {

    private final AnswerOption answerOption;
    /**
     * Starts unselected. The option never changes; only the selection does.
     */
    private boolean selected;

    public Answer(AnswerOption answerOption) {
        this.answerOption = answerOption;
    }

    public AnswerOption getAnswerOption() {
        return answerOption;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
