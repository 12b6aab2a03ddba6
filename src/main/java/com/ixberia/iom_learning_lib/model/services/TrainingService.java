/*
 * Holds the one current training and the colours derived from it, and moves a learner through that
 * training's chain of progress groups. When an answer is recorded, the card is updated and
 * persisted, then its group's status is worked out again. Completing a group can ripple forward
 * through checkAndSetCompleted and updateStatus into the groups after it. Questions are drawn in
 * batches by weighted random choice. Results and training lists go to and from the REST service
 * through blocking calls, with one background wrapper. Most methods dereference the current
 * training, so setCurrentTraining or onRestoreInstanceState must run first.
 */
package com.ixberia.iom_learning_lib.model.services;

import android.graphics.Color;
import android.os.Bundle;

import com.ixberia.android_base_lib.gui.util.SnackbarHelper;
import com.ixberia.android_base_lib.util.CollectionUtil;
import com.ixberia.android_base_lib.util.Logger;
import com.ixberia.iom_learning_lib.exception.NoSuchTrainingException;
import com.ixberia.iom_learning_lib.exception.PersistenceException;
import com.ixberia.iom_learning_lib.exception.RestServerException;
import com.ixberia.iom_learning_lib.exception.WrongStateException;
import com.ixberia.iom_learning_lib.http.rest.RestService;
import com.ixberia.iom_learning_lib.http.rest.dto.DTOLearningCardResult;
import com.ixberia.iom_learning_lib.http.rest.dto.DTOUtil;
import com.ixberia.iom_learning_lib.model.enums.BoxStatus;
import com.ixberia.iom_learning_lib.model.enums.LearningAlgorithm;
import com.ixberia.iom_learning_lib.model.training.LearningCard;
import com.ixberia.iom_learning_lib.model.training.ProgressGroup;
import com.ixberia.iom_learning_lib.model.training.Training;
import com.ixberia.iom_learning_lib.persistence.PersistenceService;
import com.ixberia.iom_learning_lib.util.ColorHelper;

import io.requery.Transient;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;
import java.util.Queue;
import java.util.Random;
import java.util.Set;
import java.util.stream.Collectors;

public class TrainingService {

    /**
     * Created eagerly; every caller shares this one instance, so the current training and its
     * colours are global state.
     */
    private static final TrainingService Instance = new TrainingService();

    private TrainingService() {}

    public static TrainingService getInstance() {
        return Instance;
    }

    /**
     * Throws NullPointerException when no current training is set, because getCurrentTraining()
     * then returns null.
     */
    public LearningAlgorithm getLearningAlgorithm() {
        return getCurrentTraining().getTraining().getLearningAlgorithm();
    }

    /**
     * Bundle key under which only the training id is saved; restoring reloads the full training
     * from persistence.
     */
    private static final String KEY_TRAINING_ID = "KEY_TRAINING_ID";

    /**
     * Set by setCurrentTraining and reset to null by clearCurrentTraining; isTrainingColorSet
     * reads null as "no training colour yet".
     */
    private Integer trainingColor;
    private Integer trainingColorDark;
    private boolean isTrainingColorDark;

    private Training currentTraining;

    /**
     * Saves nothing when no training is set, so a later restore finds the -1 default and leaves
     * the state alone.
     */
    public void onSaveInstanceState(Bundle outState) {
        if (currentTraining != null) {
            outState.putLong(KEY_TRAINING_ID, currentTraining.getId());
        }
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) throws NoSuchTrainingException {
        if (savedInstanceState != null) {
            // -1 marks a missing entry, so every id of 0 or more is reloaded, 0 included.
            final long trainingId = savedInstanceState.getLong(KEY_TRAINING_ID, -1);
            if (trainingId >= 0) {
                setCurrentTraining(trainingId);
            }
        }
    }

    public Training getCurrentTraining() {
        return currentTraining;
    }

    /**
     * Any exception, including the one from a missing current training, is logged and gives false.
     */
    public boolean isChatAvailableForCurrentTraining() {
        try {
            return this.getCurrentTraining().getTraining().getChatId() != null;
        } catch (Exception e) {
            Logger.e(this, e);
            return false;
        }
    }

    public void setCurrentTraining(long trainingId) throws NoSuchTrainingException {
        setCurrentTraining(PersistenceService.getInstance().getTraining(trainingId));
    }

    public void setCurrentTraining(final Training training) {
        this.currentTraining = training;
        // A null training makes requireNonNull throw NullPointerException with this message,
        // before any colour is derived.
        Objects.requireNonNull(training, "currentTraining can not be set to null");
        this.trainingColor = ColorHelper.rgbStringToColor(training.getTraining().getColor());
        // The dark variant scales the training colour by 0.80; it then becomes the global snackbar
        // default, so the change reaches every snackbar shown later.
        this.trainingColorDark = ColorHelper.manipulateColor(trainingColor, .80f);
        Logger.i(this, "trainingColor: " + training.getTraining().getColor() + " " + trainingColor + " " + trainingColorDark);
        isTrainingColorDark = ColorHelper.isColorDark(this.trainingColor);
        SnackbarHelper.setDefaultColors(Color.WHITE, this.trainingColorDark , Color.WHITE);
    }

    private int getCorrectAnswerCountToBeLearned() {
        return getCurrentTraining().getTraining().getCorrectAnswerCountToBeLearned();
    }

    /**
     * Order matters: the card's counters change first, the card is persisted, and only then is its
     * group re-evaluated with saving on, so a completed group can open or complete the groups that
     * follow.
     */
    public void update(LearningCard learningCard, boolean isCorrect) throws PersistenceException {
        if(isCorrect) {
            learningCard.updateCorrectAnswer();
        } else {
            learningCard.updateFalseAnswer();
        }

        PersistenceService.getInstance().update(learningCard);
        updateStatus(learningCard.getProgressGroup(), true);
    }

    /**
     * Returns the first group in list order that is WAITING or OPEN, or null if there is
     * none.
     */
    public ProgressGroup getCurrentProgressGroup() {
        final List<ProgressGroup> progressGroups = getCurrentTraining().getProgressGroups();
        for (ProgressGroup pg : progressGroups) {
            switch (pg.getStatus()) {
                case WAITING:
                case OPEN:
                    return pg;
            }
        }
        return null;
    }

    /**
     * Unlike getCurrentProgressGroup, a WAITING group is skipped here; only OPEN counts.
     */
    public ProgressGroup getCurrentlyOpenProgressGroup() {
        final List<ProgressGroup> progressGroups = getCurrentTraining().getProgressGroups();
        for (ProgressGroup pg : progressGroups) {
            if (pg.getStatus() == BoxStatus.OPEN) {
                return pg;
            }
        }
        return null;
    }

    public ProgressGroup getLastGroup() {
        return PersistenceService.getInstance().getLastGroup(getCurrentTraining());
    }

    /**
     * FINAL_EXAM_ONLY trainings get an empty list. Otherwise the chain is walked backwards from
     * the last group, inserting each group at the front: for A→B→C the list grows [C], [B, C], [A,
     * B, C]. Returns null when there is no last group.
     */
    public List<ProgressGroup> getSortedGroups() {
        if (getCurrentTraining().getTraining().getLearningAlgorithm() == LearningAlgorithm.FINAL_EXAM_ONLY) {
            return new LinkedList<>();
        }
        ProgressGroup lastGroup = getLastGroup();
        if (lastGroup != null) {
            List<ProgressGroup> sortedGroups = new LinkedList<>();
            do {
                sortedGroups.add(0, lastGroup);
                lastGroup = getPreviousGroup(lastGroup);
            } while (lastGroup != null);
            return sortedGroups;
        }
        return null;
    }

    /**
     * Throws WrongStateException unless the group is OPEN, and asks for batches of at most 10 of
     * the group's unfinished cards.
     */
    public Queue<LearningCard> getNextQuestions(ProgressGroup progressGroup) throws WrongStateException {
        if (progressGroup.getStatus() != BoxStatus.OPEN) {
            throw new WrongStateException();
        }

        final int correctAnswerCountToBeLearned = getCorrectAnswerCountToBeLearned();


        return getNextNLearningCards(getNotCompletedLearningCards(progressGroup), 10, correctAnswerCountToBeLearned);
    }

    /**
     * A list no larger than amount is returned whole, shuffled. Otherwise exactly amount cards are
     * drawn by weight, and a card can come up again later, but never twice in a row.
     * correctAnswerCountToBeLearned is not read here.
     */
    public Queue<LearningCard> getNextNLearningCards(List<LearningCard> cards, int amount, int correctAnswerCountToBeLearned) {
        final LinkedList<LearningCard> nextQuestions = new LinkedList<>();
        if (cards.size() <= amount) {
            nextQuestions.addAll(cards);
            Collections.shuffle(nextQuestions);
            return nextQuestions;
        }

        // now we know "cards.size() > amount"; the pool holds each card with a positive weight once
        final List<LearningCard> pool = new ArrayList<>();

        int sum = 0;
        for (LearningCard card : cards) {
            // A card without a weight has it computed and stored on the card; cards whose weight
            // is not positive stay out of the pool and are never drawn.
            if (card.getProbabilityValue() == null) {
                card.updateProbabilityValue();
            }
            if (card.getProbabilityValue() > 0) {
                sum += card.getProbabilityValue();
                pool.add(card);
            }
        }

        // weighted random pick; the previous hit is put back only after the next pick
        final Random random = new Random();
        // Holds the previous pick out of the pool for one round, which is what stops the same card
        // being drawn twice in a row.
        LearningCard lastHit = null;
        for (int i = 0; i < amount; i++) {
            // Picks a point in [0, sum) and walks the pool, adding weights until the running total
            // passes that point. With weights 3, 5 and 2 (sum 10) and r = 4, the walk stops after
            // the second card, so index 1 is taken.
            final int r = random.nextInt(sum);
            int startingPoint = 0;
            int index = 0;
            for (; startingPoint <= r && index < pool.size(); index++) {
                startingPoint += pool.get(index).getProbabilityValue();
            }
            // The loop leaves index one past the card whose weight range contains r, so that a
            // card of weight w takes w of the sum's slots; stepping back selects that card.
            index--;
            LearningCard aCard = pool.remove(index);
            nextQuestions.add(aCard);
            // The pick's weight is removed from sum so the next draw covers only the cards still
            // in the pool.
            sum -= aCard.getProbabilityValue();
            // The previous pick goes back only after this draw. With picks X then Y, X rejoins the
            // pool once Y has been taken.
            if (lastHit != null) {
                pool.add(lastHit);
                sum += lastHit.getProbabilityValue();
            }
            lastHit = aCard;
        }
        return nextQuestions;
    }

    public void sendResultsAsync() {
        // Starts a new thread on every call; failures are only logged and the returned list is
        // discarded.
        new Thread() {
            @Override
            public void run() {
                try {
                    sendResultsBlocking();
                } catch (IOException | RestServerException e) {
                    Logger.e(this, e);
                }
            }
        }.start();
    }

    /**
     * Send results to server (REST-interface).<br><b>Blocks the calling thread!</b>
     */
    public List<LearningCard> sendResultsBlocking() throws IOException, RestServerException {
        // Only cards that persistence reports as dirty are sent; a null or empty result returns
        // null without any network call.
        final List<LearningCard> learningCardsToSend = PersistenceService.getInstance().getDirtyLearningCards();

        if (learningCardsToSend == null || learningCardsToSend.isEmpty()) {
            return null;
        }

        final List<DTOLearningCardResult> dtoLearningCardResultList = DTOUtil.wrapLearningCards(learningCardsToSend);
        // When wrapping gives no DTOs, history events are sent in the background instead and null
        // is returned.
        if (dtoLearningCardResultList == null || dtoLearningCardResultList.isEmpty()) {
            RestService.sendHistoryEventsAsync();
            return null;
        }

        return RestService.checkAndUnwrap(RestService.createService().sendLearningCardProgress(dtoLearningCardResultList).execute());
    }

    /**
     * Get Trainings from Server (REST-interface).<br><b>Blocks the calling thread!</b>
     */
    public List<Training> getTrainingsFromServerBlocking() throws IOException, RestServerException, PersistenceException {
        // The server fetch comes first. If it throws, the local trainings are left as they were;
        // only after it succeeds are they deleted, the cache cleared and the new list saved and
        // returned.
        final List<Training> trainings = RestService.checkAndUnwrap(RestService.createService().getTrainings().execute());
        PersistenceService.getInstance().deleteTrainings();
        PersistenceService.getInstance().clearCache();
        return PersistenceService.getInstance().saveTrainings(trainings);
    }

    /**
     * Get a Training by its id from local DB.
     */
    public Training getTrainingById(Long trainingId) {
        return PersistenceService.getInstance().getTraining(trainingId);
    }

    /**
     * Get Trainings from local DB.
     */
    public List<Training> getTrainingsFromLocalDB() throws PersistenceException {
        return PersistenceService.getInstance().getAllTrainings();
    }

    public Set<Long> getAllLearningCardReferencesForTraining() {
        // Needs a current training. Reference ids from every group's cards are gathered into a
        // set, so repeated references appear once.
        return currentTraining.getProgressGroups().stream().map(ProgressGroup::getLearningCards).flatMap(Collection::stream).map(LearningCard::getReferenceId).collect(Collectors.toSet());
    }

    @Transient
    public List<LearningCard> getNotCompletedLearningCards(ProgressGroup progressGroup) {
        return PersistenceService.getInstance().getUnCompletedLearningCards(progressGroup);
    }

    /**
     * Works out the group's status from its place in the chain and returns true only when the
     * status changed.
     */
    public boolean updateStatus(ProgressGroup progressGroup, boolean saveResult) throws PersistenceException {
        final LearningAlgorithm algorithm = progressGroup.getTraining().getTraining().getLearningAlgorithm();
        final BoxStatus from = progressGroup.getStatus();

        // The first group in the chain: under FINAL_EXAM_ONLY its status follows the exam result;
        // otherwise it is COMPLETED when its cards are learned and OPEN when they are not.
        if (!hasPrevious(progressGroup)) {
            if (algorithm == LearningAlgorithm.FINAL_EXAM_ONLY) {
                if (progressGroup.getTraining().isFinalExamPassed()) {
                    progressGroup.setStatus(BoxStatus.COMPLETED);
                } else {
                    progressGroup.setStatus(BoxStatus.OPEN);
                }
            } else {
                if (!checkAndSetCompleted(progressGroup, saveResult)) {
                    progressGroup.setStatus(BoxStatus.OPEN);
                }
            }
        } else {
            // check previous for completion
            final ProgressGroup previous = getPreviousGroup(progressGroup);
            // A later group opens only after its predecessor is COMPLETED; any other predecessor
            // status leaves it LOCKED.
            if (previous.getStatus() == BoxStatus.COMPLETED) {
                if (!checkAndSetCompleted(progressGroup, saveResult)) {
                    // The opening time is the predecessor's completion plus the delay in
                    // milliseconds. Completion 1,000,000 with a 30-minute delay gives 1,000,000 +
                    // 1,800,000 = 2,800,000. With no completion time, now is used, so a zero delay
                    // opens at once.
                    long completionTime = previous.getCompletionTime() != null ? previous.getCompletionTime() : System.currentTimeMillis();
                    long openingTime = completionTime + progressGroup.getDelayInMinutes() * 60000L;
                    if (openingTime <= System.currentTimeMillis()) {
                        progressGroup.setStatus(BoxStatus.OPEN);
                    } else {
                        progressGroup.setStatus(BoxStatus.WAITING);
                        progressGroup.setOpeningTime(openingTime);
                    }
                }
            } else {
                progressGroup.setStatus(BoxStatus.LOCKED);
            }
        }
        // COMPLETED gives 100 and OPEN gives a computed share; WAITING and LOCKED stay at 0. With
        // 4 cards and 3 correct answers needed, the target is 12; counts 3, 2, 0 and 1 add to 6,
        // giving 50. The cap keeps counts above the target from passing 100.
        float percentage = 0f;
        switch (progressGroup.getStatus()) {
            case COMPLETED:
                percentage = 100;
                break;
            case OPEN:
                int cardsGoodDoneSum = 0;
                final int sum = progressGroup.getTraining().getTraining().getCorrectAnswerCountToBeLearned() * progressGroup.getLearningCards().size();
                for (LearningCard c : progressGroup.getLearningCards()) {
                    cardsGoodDoneSum += c.getConsecutiveCorrectAnswerCount();
                }
                percentage = Math.min(100, ((float) cardsGoodDoneSum / sum) * 100);
                break;
        }
        progressGroup.setPercentage(percentage);
        // With saveResult false the new status and percentage are set on the object only and are
        // not persisted.
        if (saveResult) {
            PersistenceService.getInstance().update(progressGroup);
        }
        return from != progressGroup.getStatus();
    }

    /**
     * checks if the given progressGroup is completed. If yes it will be marked as COMPLETED and the
     * next updateStatus-call will be performed.
     */
    private boolean checkAndSetCompleted(ProgressGroup progressGroup, boolean saveResult) throws PersistenceException {
        // The completion time is set once, on the first completion, so later checks do not move
        // the next group's opening time. Status is set to COMPLETED before the following group is
        // updated, so that group sees its predecessor as done, and the update can carry on down
        // the chain.
        if (isCompleted(progressGroup)) {
            if (progressGroup.getCompletionTime() == null) {
                progressGroup.setCompletionTime(System.currentTimeMillis());
            }
            progressGroup.setStatus(BoxStatus.COMPLETED);
            if (hasNext(progressGroup)) {
                updateStatus(getConsecutiveGroup(progressGroup), saveResult);
            }
            return true;
        }
        return false;
    }

    private boolean isCompleted(ProgressGroup progressGroup) {
        // A group with no cards is never complete; otherwise it is complete when every card in the
        // uncompleted list reports isLearned.
        boolean isCompleted = CollectionUtil.isNotEmpty(progressGroup.getLearningCards());
        for (LearningCard card : getNotCompletedLearningCards(progressGroup)) {
            if (!card.isLearned()) {
                isCompleted = false;
                break;
            }
        }
        return isCompleted;
    }

    /**
     * Returns null at the end of the chain, where there is no next id.
     */
    public ProgressGroup getConsecutiveGroup(ProgressGroup progressGroup) {
        if (hasNext(progressGroup)) {
            return PersistenceService.getInstance().getProgressGroup(progressGroup.getNextId());
        }
        return null;
    }

    @Transient
    public ProgressGroup getPreviousGroup(ProgressGroup progressGroup) {
        return PersistenceService.getInstance().getPrevious(progressGroup);
    }

    @Transient
    public boolean hasPrevious(ProgressGroup progressGroup) {
        return PersistenceService.getInstance().hasPrevious(progressGroup);
    }

    public boolean hasNext(ProgressGroup progressGroup) {
        return progressGroup.getNextId() != null;
    }

    /**
     * Computes and persists the percentage the first time it is asked for; later calls return the
     * stored value without computing it again.
     */
    public float getPercentageForProgressGroup(ProgressGroup progressGroup) throws PersistenceException {
        if (progressGroup.getPercentage() == null) {
            updateStatus(progressGroup, true);
        }
        return progressGroup.getPercentage();
    }

    public ProgressGroup getProgressGroup(long id) {
        return PersistenceService.getInstance().getProgressGroup(id);
    }

    public LearningCard getLearningCard(long id) {
        return PersistenceService.getInstance().getLearningCard(id);
    }

    public Integer getTrainingColor() {
        return trainingColor;
    }

    public Integer getTrainingColorDark() {
        return trainingColorDark;
    }

    /**
     * True from setCurrentTraining until clearCurrentTraining.
     */
    public boolean isTrainingColorSet() {
        return getTrainingColor() != null;
    }

    public Long getCurrentTrainingId() {
        return getCurrentTraining().getId();
    }

    public LearningCard getLearningCardByReferenceId(long referenceId) {
        return PersistenceService.getInstance().getLearningCardByReferenceId(referenceId);
    }

    public boolean isCurrentTrainingSet() {
        return getCurrentTraining() != null;
    }

    /**
     * Resets the training and colours; the snackbar defaults set in setCurrentTraining are left
     * unchanged.
     */
    public void clearCurrentTraining() {
        currentTraining = null;
        trainingColor = null;
        trainingColorDark = null;
        isTrainingColorDark = false;
    }

    public boolean isTrainingColorDark() {
        return isTrainingColorDark;
    }
}
