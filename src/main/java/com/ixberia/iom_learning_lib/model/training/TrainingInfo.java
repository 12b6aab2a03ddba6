/*
 * Declares the abstract training-info model that requery maps as an entity. Protected fields carry
 * the column options, relations and cascade rules, while every accessor is abstract and left for a
 * concrete subclass. Lifecycle hooks keep the linked URL resources in step with the record through
 * the PersistenceService singleton: the success resource and additional resources are saved before
 * an insert or update and deleted before a delete.
 */
package com.ixberia.iom_learning_lib.model.training;

import com.ixberia.iom_learning_lib.exception.PersistenceException;
import com.ixberia.iom_learning_lib.model.IdHolder;
import com.ixberia.iom_learning_lib.model.enums.Language;
import com.ixberia.iom_learning_lib.model.enums.LearningAlgorithm;
import com.ixberia.iom_learning_lib.model.resource.URLResource;
import com.ixberia.iom_learning_lib.model.user.Company;
import com.ixberia.iom_learning_lib.model.user.User;
import com.ixberia.iom_learning_lib.persistence.PersistenceService;
import com.ixberia.iom_learning_lib.persistence.converter.URLResoureceListConverter;

import io.requery.CascadeAction;
import io.requery.Column;
import io.requery.Convert;
import io.requery.Entity;
import io.requery.ForeignKey;
import io.requery.ManyToOne;
import io.requery.OneToOne;
import io.requery.PreDelete;
import io.requery.PreUpdate;
import io.requery.ReferentialAction;

import java.util.List;

import javax.persistence.PrePersist;

/**
 * Each one-to-one link below puts a foreign key column in this table; only training is owned by
 * the other side.
 */
@Entity
public abstract class TrainingInfo extends IdHolder {

    protected String title;
    protected String note;
    protected String infoText;
    protected Long startDate;
    protected Long endDate;
    protected Long openUntil;
    protected int correctAnswerCountToBeLearned;
    protected LearningAlgorithm learningAlgorithm;

    protected Long chatId;
    protected String color;
    /**
     * Stored under the column name trainingLanguage rather than language.
     */
    @Column(name = "trainingLanguage")
    protected Language language;

    /**
     * URLResoureceListConverter turns the whole list into a single column value, so no separate
     * table holds these resources.
     */
    @Convert(URLResoureceListConverter.class)
    protected List<URLResource> additionalResources;
    /**
     * Integer column defaulting to 0, so a row inserted without a value stores 0 for this flag.
     */
    @Column(definition = "INTEGER default 0")
    protected boolean allowOpenLearning;
    @Column(definition = "INTEGER default 0")
    protected boolean duelEnabled;

    // saves the success resource and the additional resources before the training info is written
    @PrePersist
    @PreUpdate
    public void beforeUpsert() {
        // PersistenceException is checked, so it is rethrown wrapped in a RuntimeException. A
        // failure while saving the success resource leaves the method before the additional
        // resources are saved.
        try {
            // A null success resource means none is attached, so there is nothing to save.
            if (getSuccessResource() != null) {
                PersistenceService.getInstance().save(getSuccessResource());
            }
        } catch (PersistenceException e) {
            throw new RuntimeException(e);
        }
        try {
            PersistenceService.getInstance().saveResources(getAdditionalResources());
        } catch (PersistenceException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Deletion counterpart of beforeUpsert: the success resource is deleted first, then the
     * additional resources. Each failure is rethrown unchecked, so later steps are skipped.
     */
    @PreDelete
    public void beforeDelete() {
        try {
            if (getSuccessResource() != null) {
                PersistenceService.getInstance().delete(getSuccessResource());
            }
        } catch (PersistenceException e) {
            throw new RuntimeException(e);
        }
        try {
            PersistenceService.getInstance().deleteResources(getAdditionalResources());
        } catch (PersistenceException e) {
            throw new RuntimeException(e);
        }
    }

    //final exam settings
    @Column(definition = "INT DEFAULT 0")
    protected boolean finalExamEnabled;
    protected int finalExamMinPercentage;
    /**
     * Rows inserted without a value get 120 minutes between final exams.
     */
    @Column(definition = "INT DEFAULT 120")
    protected int timeBetweenFinalExamsInMinutes;

    @Column("30")
    protected int finalExamTimePerQuestionSec;
    protected int finalExamCoolDownInMinutes;


    /**
     * SAVE and DELETE cascade to the company and the contact person, so deleting this record also
     * deletes them through requery.
     */
    @ForeignKey
    @OneToOne(cascade = {CascadeAction.SAVE, CascadeAction.DELETE})
    protected Company company;

    @ForeignKey
    @OneToOne(cascade = {CascadeAction.SAVE, CascadeAction.DELETE})
    protected ContactInfo contactPerson;

    /**
     * For the URL resources the database also cascades, so deleting a referenced resource row
     * deletes this training info row, and a changed resource key is copied here.
     */
    @ForeignKey(delete = ReferentialAction.CASCADE, update = ReferentialAction.CASCADE)
    @OneToOne(cascade = {CascadeAction.SAVE, CascadeAction.DELETE})
    protected URLResource logo;

    @ForeignKey(delete = ReferentialAction.CASCADE, update = ReferentialAction.CASCADE)
    @OneToOne(cascade = {CascadeAction.SAVE, CascadeAction.DELETE})
    protected URLResource microCast;

    @ForeignKey(delete = ReferentialAction.CASCADE, update = ReferentialAction.CASCADE)
    @OneToOne(cascade = {CascadeAction.SAVE, CascadeAction.DELETE})
    protected URLResource microPaper;

    @ForeignKey(delete = ReferentialAction.CASCADE, update = ReferentialAction.CASCADE)
    @OneToOne(cascade = {CascadeAction.SAVE, CascadeAction.DELETE})
    protected URLResource successResource;

    /**
     * Many trainings can share one trainer. Only updates of the trainer's key cascade in the
     * database, and only SAVE cascades in requery, so deleting this record keeps the trainer.
     */
    @ForeignKey(update = ReferentialAction.CASCADE)
    @ManyToOne(cascade = CascadeAction.SAVE)
    protected User trainer;


    /**
     * Inverse side of the one-to-one link, whose column lives on the Training table through
     * TrainingEntity.TRAINING, so this field adds no column here.
     */
    @OneToOne(mappedBy = "training")
    protected Training training;

    /**
     * A concrete subclass supplies all accessors below. beforeUpsert and beforeDelete depend on
     * its getSuccessResource and getAdditionalResources.
     */
    public abstract Language getLanguage();


    public abstract Long getChatId();

    public abstract String getInfoText();

    public abstract String getTitle();

    public abstract Long getStartDate();

    public abstract Long getEndDate();

    public abstract Long getOpenUntil();

    public abstract URLResource getLogo();

    public abstract Company getCompany();

    public abstract ContactInfo getContactPerson();

    public abstract User getTrainer();

    public abstract String getColor();

    public abstract String getNote();

    public abstract int getCorrectAnswerCountToBeLearned();

    public abstract LearningAlgorithm getLearningAlgorithm();

    public abstract URLResource getMicroPaper();

    public abstract URLResource getMicroCast();

    public abstract URLResource getSuccessResource();

    public abstract List<URLResource> getAdditionalResources();

    public abstract boolean isFinalExamEnabled();

    public abstract int getFinalExamMinPercentage();

    public abstract int getTimeBetweenFinalExamsInMinutes();

    public abstract boolean isDuelEnabled();

    public abstract boolean isAllowOpenLearning();

    public abstract void setAdditionalResources(List<URLResource> additionalResources);

    public abstract void setAllowOpenLearning(boolean allowOpenLearning);

    public abstract void setChatId(Long chatId);

    public abstract void setColor(String color);

    public abstract void setContactPerson(ContactInfo contactPerson);

    public abstract void setCorrectAnswerCountToBeLearned(int correctAnswerCountToBeLearned);

    public abstract void setDuelEnabled(boolean duelEnabled);

    public abstract void setEndDate(Long endDate);

    public abstract void setInfoText(String infoText);

    public abstract void setOpenUntil(Long openUntil);

    public abstract void setFinalExamEnabled(boolean finalExamEnabled);

    public abstract void setLanguage(Language language);

    public abstract void setLearningAlgorithm(LearningAlgorithm learningAlgorithm);

    public abstract void setLogo(URLResource logo);

    public abstract void setMicroCast(URLResource microCast);

    public abstract void setMicroPaper(URLResource microPaper);

    public abstract void setNote(String note);

    public abstract void setFinalExamMinPercentage(int finalExamMinPercentage);

    public abstract void setTimeBetweenFinalExamsInMinutes(int timeBetweenFinalExamsInMinutes);

    public abstract void setStartDate(Long startDate);

    public abstract void setSuccessResource(URLResource successResource);

    public abstract void setTitle(String title);

    public abstract void setTrainer(User trainer);

    public abstract int getFinalExamTimePerQuestionSec();

    public abstract void setFinalExamTimePerQuestionSec(int finalExamTimePerQuestion);

    public abstract int getFinalExamCoolDownInMinutes();

    public abstract void setFinalExamCoolDownInMinutes(int finalExamCoolDownInMinutes);
}
