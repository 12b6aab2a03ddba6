package com.ixberia.iom_learning_lib.model.training;

import com.ixberia.iom_learning_lib.model.tracking.LearningCardEvent;

import io.requery.CascadeAction;
import io.requery.Entity;
import io.requery.Generated;
import io.requery.Index;
import io.requery.Key;
import io.requery.OneToMany;

import java.util.List;

@Entity
public interface FinalExamResult {

    @Key @Generated
    long getKey();

    @Index
    Long getTrainingId();

    void setTrainingId(Long trainingId);

    @OneToMany(mappedBy = "finalExamResult", cascade = { CascadeAction.SAVE, CascadeAction.DELETE })
    List<LearningCardEvent> getHistoryEvents();

    Float getPercentage();

    void setPercentage(Float percentage);

    int getCorrectCount();
    void setCorrectCount(int count);

    long getCompletionTime();
    void setCompletionTime(long completionTime);
}
