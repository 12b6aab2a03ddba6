package com.ixberia.iom_learning_lib.model.training;

import com.ixberia.iom_learning_lib.exception.PersistenceException;
import com.ixberia.iom_learning_lib.model.IdHolder;
import com.ixberia.iom_learning_lib.persistence.PersistenceService;

import io.requery.CascadeAction;
import io.requery.Column;
import io.requery.Entity;
import io.requery.ForeignKey;
import io.requery.OneToMany;
import io.requery.OneToOne;
import io.requery.PostInsert;
import io.requery.PreInsert;
import io.requery.Transient;

import java.util.List;

/**
 * A training of the current user: its description (TrainingInfo), its levels (progress groups)
 * and the state of its final exam.
 */
@Entity
public abstract class Training extends IdHolder {

    /**
     * Saving or deleting a training cascades to its training info; the foreign key column is in
     * this table.
     */
    @ForeignKey
    @OneToOne(cascade = {CascadeAction.SAVE, CascadeAction.DELETE})
    protected TrainingInfo training;

    /**
     * Read-only side of ProgressGroup.training; groups are stored from their own side (see
     * afterPersist).
     */
    @OneToMany(mappedBy = "training", cascade = CascadeAction.DELETE)
    protected List<ProgressGroup> progressGroups;

    /**
     * Stored as an integer defaulting to 0, so a row inserted without a value reads as not passed.
     */
    @Column(definition = "INTEGER default 0")
    protected boolean finalExamPassed;

    protected Float finalExamPercentage;

    protected Long lastFinalExamAttemptTimeStamp;

    /**
     * The groups delivered with a new training, kept from beforePersist to afterPersist.
     */
    @Transient
    protected List<ProgressGroup> temp;

    /**
     * The training info is stored first, since this row references it. The delivered groups are
     * kept aside: after the insert the group list is read from the database.
     */
    @PreInsert
    protected void beforePersist() {
        // Taken before the insert, because afterPersist stores only what temp holds.
        temp = progressGroups;
        try {
            // Without info, nothing is saved first.
            if (getTraining() != null) {
                PersistenceService.getInstance().save(getTraining());
            }
        } catch (PersistenceException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Stores the delivered groups, each linked to this training.
     */
    @PostInsert
    protected void afterPersist() {
        if (temp == null) {
            return;
        }
        try {
            for (ProgressGroup group : temp) {
                // Set before saving so each group row gets this training's key. Saving a group
                // then stores its own cards through its postPersist.
                group.setTraining(this);
                PersistenceService.getInstance().save(group);
            }
        } catch (PersistenceException e) {
            // Wrapped because the callback cannot throw the checked exception; saving stops at the
            // first failing group.
            throw new RuntimeException(e);
        }
    }

    public abstract TrainingInfo getTraining();

    public abstract void setTraining(TrainingInfo training);

    public abstract List<ProgressGroup> getProgressGroups();

    public abstract boolean isFinalExamPassed();

    public abstract void setFinalExamPassed(boolean finalExamPassed);

    public abstract Float getFinalExamPercentage();

    public abstract void setFinalExamPercentage(Float finalExamPercentage);

    public abstract Long getLastFinalExamAttemptTimeStamp();

    public abstract void setLastFinalExamAttemptTimeStamp(Long lastFinalExamAttemptTimeStamp);
}
