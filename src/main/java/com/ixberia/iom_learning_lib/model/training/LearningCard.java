package com.ixberia.iom_learning_lib.model.training;

import com.ixberia.iom_learning_lib.exception.PersistenceException;
import com.ixberia.iom_learning_lib.model.IdHolder;
import com.ixberia.iom_learning_lib.model.enums.LearningCardType;
import com.ixberia.iom_learning_lib.model.resource.URLResource;
import com.ixberia.iom_learning_lib.persistence.PersistenceService;

import io.requery.CascadeAction;
import io.requery.Entity;
import io.requery.ForeignKey;
import io.requery.ManyToOne;
import io.requery.OneToMany;
import io.requery.OneToOne;
import io.requery.PostInsert;
import io.requery.PreInsert;

import java.util.List;

/**
 * A question with its answer options and the learner's progress on it. A card is learned when it
 * was answered correctly as often in a row as the training demands.
 */
@Entity
public abstract class LearningCard extends IdHolder {

    @ForeignKey
    @ManyToOne
    protected ProgressGroup progressGroup;

    @OneToMany(mappedBy = "belongsTo", cascade = {CascadeAction.SAVE, CascadeAction.DELETE})
    protected List<AnswerOption> answerOptions;

    /**
     * Id of the card's question on the server, the same for every training that uses it.
     */
    protected Long referenceId;

    protected LearningCardType type;

    protected String question;

    @ForeignKey
    @OneToOne(cascade = {CascadeAction.SAVE, CascadeAction.DELETE})
    protected URLResource imageResource;

    @ForeignKey
    @OneToOne(cascade = {CascadeAction.SAVE, CascadeAction.DELETE})
    protected URLResource videoResource;

    protected String descriptionText;

    @ForeignKey
    @OneToOne(cascade = {CascadeAction.SAVE, CascadeAction.DELETE})
    protected URLResource descriptionImage;

    @ForeignKey
    @OneToOne(cascade = {CascadeAction.SAVE, CascadeAction.DELETE})
    protected URLResource descriptionVideo;

    protected int consecutiveCorrectAnswerCount;

    /**
     * Weight of the card when the next questions are drawn; null until first computed.
     */
    protected Integer probabilityValue;

    /**
     * Set when the progress changed and has not been sent to the server yet.
     */
    protected boolean dirty;

    /**
     * The media are stored first, since this row references them.
     */
    @PreInsert
    protected void prePersist() {
        // The checked PersistenceException is rethrown unchecked because this insert hook cannot
        // declare it, so a failed media save surfaces through the insert that triggered it.
        try {
            PersistenceService.getInstance().save(getImageResource());
            PersistenceService.getInstance().save(getVideoResource());
            PersistenceService.getInstance().save(getDescriptionImage());
            PersistenceService.getInstance().save(getDescriptionVideo());
        } catch (PersistenceException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Stores the delivered answer options (each with its image), linked to this card.
     */
    @PostInsert
    protected void postPersist() {
        // A card delivered without options has nothing more to store.
        if (answerOptions == null) {
            return;
        }
        try {
            // This runs after the insert so the card row exists for the options to point at. Each
            // option's image is saved before the option, and belongsTo is set before saving,
            // because the option row holds both foreign keys.
            for (AnswerOption answerOption : answerOptions) {
                PersistenceService.getInstance().save(answerOption.getImageResource());
                answerOption.setBelongsTo(this);
                PersistenceService.getInstance().save(answerOption);
            }
        } catch (PersistenceException e) {
            throw new RuntimeException(e);
        }
    }

    public void updateCorrectAnswer() {
        // The streak keeps growing past the required count. isLearned compares with >=, and the
        // weight stays at its floor of 1.
        setConsecutiveCorrectAnswerCount(getConsecutiveCorrectAnswerCount() + 1);
        setDirty(true);
        updateProbabilityValue();
    }

    public void updateFalseAnswer() {
        // One wrong answer drops the whole streak, which returns the card to its highest weight.
        setConsecutiveCorrectAnswerCount(0);
        setDirty(true);
        updateProbabilityValue();
    }

    public boolean isLearned() {
        // With 3 required answers, counts of 3 and above are learned and 0 to 2 are not.
        return getConsecutiveCorrectAnswerCount() >= getCorrectAnswerCountToBeLearned();
    }

    /**
     * The fewer correct answers in a row are still missing, the less likely the card is drawn:
     * with 3 required answers a new card weighs 4, a learned one 1. Never below 1.
     */
    public void updateProbabilityValue() {
        setProbabilityValue(Math.max(1, getCorrectAnswerCountToBeLearned() + 1 - getConsecutiveCorrectAnswerCount()));
    }

    private int getCorrectAnswerCountToBeLearned() {
        // The progress group and both getTraining() steps must be non-null. Every answer update
        // and weight computation goes through here.
        return getProgressGroup().getTraining().getTraining().getCorrectAnswerCountToBeLearned();
    }

    public abstract ProgressGroup getProgressGroup();

    public abstract void setProgressGroup(ProgressGroup progressGroup);

    public abstract List<AnswerOption> getAnswerOptions();

    public abstract Long getReferenceId();

    public abstract LearningCardType getType();

    public abstract String getQuestion();

    public abstract URLResource getImageResource();

    public abstract URLResource getVideoResource();

    public abstract String getDescriptionText();

    public abstract URLResource getDescriptionImage();

    public abstract URLResource getDescriptionVideo();

    public abstract int getConsecutiveCorrectAnswerCount();

    public abstract void setConsecutiveCorrectAnswerCount(int consecutiveCorrectAnswerCount);

    public abstract Integer getProbabilityValue();

    public abstract void setProbabilityValue(Integer probabilityValue);

    public abstract boolean isDirty();

    public abstract void setDirty(boolean dirty);
}
