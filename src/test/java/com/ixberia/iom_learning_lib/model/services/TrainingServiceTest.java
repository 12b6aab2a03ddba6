/*
 * Checks TrainingService's level states and question drawing on trainings stored by
 * TestTrainings.sync. Levels move from LOCKED through OPEN or WAITING to COMPLETED. The percentage
 * grows with each correct answer, and the next level opens once its delay after the previous
 * completion has passed. The service is a shared singleton, so each test sets its own current
 * training, and stored() clears PersistenceService's cache before each read so the assertions see
 * what was persisted.
 */
package com.ixberia.iom_learning_lib.model.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.fail;


import com.ixberia.iom_learning_lib.exception.WrongStateException;
import com.ixberia.iom_learning_lib.model.enums.BoxStatus;
import com.ixberia.iom_learning_lib.model.training.LearningCard;
import com.ixberia.iom_learning_lib.model.training.ProgressGroup;
import com.ixberia.iom_learning_lib.persistence.PersistenceService;
import com.ixberia.iom_learning_lib.persistence.TestTrainings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TrainingServiceTest {

    /**
     * The singleton is the same instance for every test, and each test sets its own current
     * training.
     */
    private final TrainingService service = TrainingService.getInstance();

    @Test
    public void levelsOpenOneAfterTheOther() throws Exception {
        service.setCurrentTraining(TestTrainings.sync(1, "CLASSIC", 2, 30).get(0));
        // Both levels are evaluated: the first opens, and the second stays locked because the
        // first is not completed.
        service.updateStatus(stored(11), true);
        service.updateStatus(stored(12), true);
        assertEquals(BoxStatus.OPEN, stored(11).getStatus());
        assertEquals(BoxStatus.LOCKED, stored(12).getStatus());

        // 2 cards, 2 correct answers each: one correct answer is a quarter
        service.update(stored(11).getLearningCards().get(0), true);
        // One of 2 cards × 2 answers = 4 answers is 25%.
        assertEquals(25f, stored(11).getPercentage(), 0.01f);
        service.update(stored(11).getLearningCards().get(0), true);
        service.update(stored(11).getLearningCards().get(1), true);
        // Three of four answers still leave the level open.
        assertEquals(BoxStatus.OPEN, stored(11).getStatus());
        service.update(stored(11).getLearningCards().get(1), true);

        ProgressGroup first = stored(11);
        assertEquals(BoxStatus.COMPLETED, first.getStatus());
        assertEquals(100f, first.getPercentage(), 0.01f);
        assertEquals(BoxStatus.WAITING, stored(12).getStatus());
        // Level 2 opens 30 × 60000 ms, which is 30 minutes, after level 1's completion time.
        assertEquals(first.getCompletionTime() + 30 * 60000L, (long) stored(12).getOpeningTime());

        // the delay is over
        first.setCompletionTime(System.currentTimeMillis() - 31 * 60000L);
        PersistenceService.getInstance().update(first);
        service.updateStatus(stored(12), true);
        assertEquals(BoxStatus.OPEN, stored(12).getStatus());
        assertEquals(0f, stored(12).getPercentage(), 0.01f);
    }

    @Test
    public void finalExamOnlyTrainingIsOpenUntilTheExamIsPassed() throws Exception {
        service.setCurrentTraining(TestTrainings.sync(2, "FINAL_EXAM_ONLY", 2, 0).get(0));
        service.updateStatus(stored(21), true);
        assertEquals(BoxStatus.OPEN, stored(21).getStatus());

        ProgressGroup first = stored(21);
        // The passed flag is set on the training of the group in memory, and the status is then
        // evaluated from that group.
        first.getTraining().setFinalExamPassed(true);
        service.updateStatus(first, true);
        assertEquals(BoxStatus.COMPLETED, stored(21).getStatus());
    }

    @Test
    public void questionsComeOnlyFromAnOpenLevelAndNeverTwiceInARow() throws Exception {
        service.setCurrentTraining(TestTrainings.sync(3, "CLASSIC", 12, 30).get(0));
        service.updateStatus(stored(31), true);
        service.updateStatus(stored(32), true);
        try {
            // A locked level must throw WrongStateException instead of giving questions.
            service.getNextQuestions(stored(32));
            fail("a locked level gives no questions");
        } catch (WrongStateException expected) {
            // as wanted
        }

        // Over 50 draws, each must give 10 cards with no card id twice in a row.
        for (int run = 0; run < 50; run++) {
            List<LearningCard> questions = new ArrayList<>(service.getNextQuestions(stored(31)));
            assertEquals(10, questions.size());
            for (int i = 1; i < questions.size(); i++) {
                assertNotEquals(questions.get(i - 1).getId(), questions.get(i).getId());
            }
        }
    }

    /**
     * The level as stored, not as held in memory.
     */
    private ProgressGroup stored(long id) {
        // Without clearing the cache, this would return the in-memory group instead of the stored
        // one.
        PersistenceService.getInstance().clearCache();
        return service.getProgressGroup(id);
    }
}
