package com.ixberia.iom_learning_lib.events.duel;

/**
 * Push message telling that the duels of a training have changed on the server.
 */
public class UpdateDuelsEvent {

    private final Long trainingId;

    private final String title;

    private final String message;

    /**
     * Stores values unchecked. trainingId is a boxed Long and may be null, so unboxing it can
     * throw.
     */
    public UpdateDuelsEvent(Long trainingId, String title, String message) {
        this.trainingId = trainingId;
        this.title = title;
        this.message = message;
    }

    public Long getTrainingId() {
        return trainingId;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }
}
