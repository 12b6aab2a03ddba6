/*
 * Declares the abstract requery model of one duel round. Its annotated protected fields define the
 * mapped columns. Its abstract accessors are implemented by DuelRoundEntity, which routes every
 * read and write through that entity's proxy instead of touching the fields.
 */
package com.ixberia.iom_learning_lib.model.duel;

import com.ixberia.iom_learning_lib.model.IdHolder;
import com.ixberia.iom_learning_lib.persistence.converter.LongListConverter;

import io.requery.Convert;
import io.requery.Entity;
import io.requery.ForeignKey;
import io.requery.ManyToOne;

import java.util.List;

/**
 * A round of a duel: the same questions for both players; a count stays null until its player
 * has played the round.
 */
@Entity
public abstract class DuelRound extends IdHolder {

    /**
     * Owning side of the many-to-one link from rounds to a challenge; the column holds the
     * challenge's key.
     */
    @ForeignKey
    @ManyToOne
    protected DuelChallenge challenge;

    /**
     * Persisted through LongListConverter rather than as a separate table; only a getter is
     * declared for it here.
     */
    @Convert(LongListConverter.class)
    protected List<Long> learningCardReferenceIds;

    protected Integer correctCountChallenger;

    protected Integer correctCountChallenged;

    protected Long completionTime;

    protected Long expirationTime;

    public abstract List<Long> getLearningCardReferenceIds();

    public abstract Integer getCorrectCountChallenger();

    public abstract void setCorrectCountChallenger(Integer correctCountChallenger);

    public abstract Integer getCorrectCountChallenged();

    public abstract void setCorrectCountChallenged(Integer correctCountChallenged);

    public abstract Long getCompletionTime();

    public abstract void setCompletionTime(Long completionTime);

    public abstract Long getExpirationTime();

    public abstract void setExpirationTime(Long expirationTime);
}
