package com.ixberia.iom_learning_lib.model.training;

import com.ixberia.iom_learning_lib.model.resource.URLResource;

import io.requery.CascadeAction;
import io.requery.Entity;
import io.requery.ForeignKey;
import io.requery.Generated;
import io.requery.Key;
import io.requery.ManyToOne;
import io.requery.OneToOne;

/**
 * One answer of a learning card.
 */
@Entity
public interface AnswerOption {

    @Key
    @Generated
    Long getId();

    @ForeignKey
    @OneToOne(cascade = {CascadeAction.SAVE, CascadeAction.DELETE})
    URLResource getImageResource();

    void setImageResource(URLResource imageResource);

    @ForeignKey
    @ManyToOne
    LearningCard getBelongsTo();

    void setBelongsTo(LearningCard belongsTo);

    boolean isCorrect();

    void setCorrect(boolean correct);

    String getText();

    void setText(String text);
}
