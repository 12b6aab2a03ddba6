package com.ixberia.iom_learning_lib.gui.events;

/**
 * Posted when a question has been answered.
 */
public class QuestionDoneEvent {

    /**
     * All fields are final and set once, so one subscriber can't change what the next subscriber
     * receives.
     */
    private final boolean wasCorrect;

    private final long startTime;

    private final long referenceId;

    /**
     * Milliseconds, as documented below.
     */
    private final long duration;

    /**
     * @param wasCorrect  true if the question was answered correctly
     * @param startTime   time stamp when the question was shown
     * @param referenceId reference id of the learning card
     * @param duration    time needed to answer in milliseconds
     */
    public QuestionDoneEvent(boolean wasCorrect, long startTime, long referenceId, long duration) {
        this.wasCorrect = wasCorrect;
        this.startTime = startTime;
        this.referenceId = referenceId;
        this.duration = duration;
    }

    public boolean wasCorrect() {
        return wasCorrect;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getReferenceId() {
        return referenceId;
    }

    public long getDuration() {
        return duration;
    }
}
