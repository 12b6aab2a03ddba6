package com.ixberia.iom_learning_lib.model.tracking;

import com.ixberia.iom_learning_lib.model.enums.LearningCardEventType;
import com.ixberia.iom_learning_lib.model.training.FinalExamResult;

import io.requery.Entity;
import io.requery.ForeignKey;
import io.requery.Generated;
import io.requery.Key;
import io.requery.ManyToOne;

/**
 * One answer given by the learner (history event), stored until it is sent to the server.
 */
@Entity
public interface LearningCardEvent {

    @Key
    @Generated
    Long getId();

    /**
     * The answered card.
     */
    Long getReferenceId();

    void setReferenceId(Long referenceId);

    long getStartTime();

    void setStartTime(long startTime);

    long getDuration();

    void setDuration(long duration);

    boolean isCorrect();

    void setCorrect(boolean correct);

    LearningCardEventType getType();

    void setType(LearningCardEventType type);

    /**
     * The final exam the answer belongs to; null outside final exams.
     */
    @ForeignKey
    @ManyToOne
    FinalExamResult getFinalExamResult();

    void setFinalExamResult(FinalExamResult finalExamResult);
}
