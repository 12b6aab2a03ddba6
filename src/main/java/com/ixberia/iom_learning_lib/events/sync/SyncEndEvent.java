package com.ixberia.iom_learning_lib.events.sync;

/**
 * Holds information regarding the results of a sync.
 */
public class SyncEndEvent {

    /**
     * Result of syncing learning card results. 0 means success.
     */
    private final int statusCodeLearningCardResults;

    /**
     * Result of syncing trainings. 0 means success.
     */
    private final int statusCodeTraining;

    /**
     * Result of syncing users. 0 means success.
     */
    private final int statusCodeUser;

    /**
     * Result of syncing final exam results. 0 means success.
     */
    private final int statusCodeFinalExamResults;

    /**
     * Result of syncing client infos. 0 means success.
     */
    private final int statusCodeClientInfo;

    /**
     * Constructor.
     *
     * @param statusCodeUser Sync transaction result
     * @param statusCodeLearningCardResults Sync transaction result
     * @param statusCodeTraining Sync transaction result
     * @param statusCodeClientInfo Sync transaction result
     * @param statusCodeFinalExamResults Sync transaction result
     */
    public SyncEndEvent(int statusCodeUser,
                        int statusCodeLearningCardResults,
                        int statusCodeTraining,
                        int statusCodeClientInfo,
                        int statusCodeFinalExamResults) {
        // The constructor's parameter order differs from the field order, with user first and
        // client info before final exam results, so callers must follow the parameter list rather
        // than the field declarations.
        this.statusCodeLearningCardResults = statusCodeLearningCardResults;
        this.statusCodeTraining = statusCodeTraining;
        this.statusCodeUser = statusCodeUser;
        this.statusCodeFinalExamResults = statusCodeFinalExamResults;
        this.statusCodeClientInfo = statusCodeClientInfo;
    }

    /**
     * @return True if everything went well, false otherwise.
     */
    public boolean isFullSuccess() {
        // Any status code other than 0 counts as a failure.
        return isOK(getStatusCodeLearningCardResults()) &&
               isOK(getStatusCodeTraining()) &&
               isOK(getStatusCodeUser()) &&
               isOK(getStatusCodeFinalExamResults()) &&
               isOK(getStatusCodeClientInfo());
    }

    /**
     * @return Result of syncing learning card results.
     */
    public int getStatusCodeLearningCardResults() {
        // Each getter returns the raw code so that callers can tell which of the five sync steps
        // failed when isFullSuccess is false.
        return statusCodeLearningCardResults;
    }

    /**
     * @return Result of syncing trainings.
     */
    public int getStatusCodeTraining() {
        return statusCodeTraining;
    }

    /**
     * @return Result of syncing users.
     */
    public int getStatusCodeUser() {
        return statusCodeUser;
    }

    /**
     * @return Result of syncing client infos.
     */
    public int getStatusCodeClientInfo() {
        return statusCodeClientInfo;
    }

    /**
     * @return Result of syncing final exam results.
     */
    public int getStatusCodeFinalExamResults() {
        return statusCodeFinalExamResults;
    }

    /**
     * Only exactly 0 counts as success; negative codes and any other nonzero value count as
     * failure, so isFullSuccess is true only when all five codes are 0.
     */
    private static boolean isOK(int statusCode) {
        return statusCode == 0;
    }
}
