package com.ixberia.iom_learning_lib.model.training;

import com.ixberia.iom_learning_lib.exception.PersistenceException;
import com.ixberia.iom_learning_lib.model.IdHolder;
import com.ixberia.iom_learning_lib.model.enums.BoxStatus;
import com.ixberia.iom_learning_lib.persistence.PersistenceService;

import io.requery.CascadeAction;
import io.requery.Column;
import io.requery.Entity;
import io.requery.ForeignKey;
import io.requery.Index;
import io.requery.ManyToOne;
import io.requery.OneToMany;
import io.requery.PostInsert;
import io.requery.PreInsert;
import io.requery.Transient;

import java.util.List;

/**
 * A level of a training. The levels form a chain through nextId (the last one has none); the
 * final exam group is not part of the chain.
 */
@Entity
public abstract class ProgressGroup extends IdHolder {

    /**
     * Read-only side of LearningCard.progressGroup; cards are stored from their own side (see
     * postPersist).
     */
    @OneToMany(mappedBy = "progressGroup", cascade = CascadeAction.DELETE)
    protected List<LearningCard> learningCards;

    @Column("true")
    protected boolean finalExamGroup;

    /**
     * Index named "next" on the column used to find the group that follows another in the chain.
     */
    @Index("next")
    protected Long nextId;

    @ForeignKey
    @ManyToOne
    protected Training training;

    protected Long openingTime;

    protected Long delayInMinutes;

    protected Float percentage;

    protected Long completionTime;

    protected BoxStatus status;

    /**
     * The cards delivered with a new group, kept from prePersist to postPersist.
     */
    @Transient
    protected List<LearningCard> temp;

    /**
     * Keeps the delivered cards aside: after the insert the card list is read from the database.
     */
    @PreInsert
    protected void prePersist() {
        // Taken before the insert, because postPersist stores only what temp holds.
        temp = learningCards;
    }

    /**
     * Stores the delivered cards, each linked to this group.
     */
    @PostInsert
    protected void postPersist() {
        // Null when the group came without cards; nothing is stored then.
        if (temp == null) {
            return;
        }
        try {
            for (LearningCard card : temp) {
                // Linked here because the group's key exists only after the insert; each card row
                // takes it as its foreign key.
                card.setProgressGroup(this);
                PersistenceService.getInstance().save(card);
            }
        } catch (PersistenceException e) {
            // The callback cannot throw the checked exception. Saving stops at the first failing
            // card, and this method does not undo the cards saved before it.
            throw new RuntimeException(e);
        }
    }

    public abstract Long getNextId();

    public abstract void setNextId(Long nextId);

    public abstract List<LearningCard> getLearningCards();

    public abstract boolean isFinalExamGroup();

    public abstract void setFinalExamGroup(boolean finalExamGroup);

    public abstract Training getTraining();

    public abstract void setTraining(Training training);

    public abstract Long getOpeningTime();

    public abstract void setOpeningTime(Long openingTime);

    public abstract Long getDelayInMinutes();

    public abstract void setDelayInMinutes(Long delayInMinutes);

    public abstract Float getPercentage();

    public abstract void setPercentage(Float percentage);

    public abstract Long getCompletionTime();

    public abstract void setCompletionTime(Long completionTime);

    public abstract BoxStatus getStatus();

    public abstract void setStatus(BoxStatus status);
}
