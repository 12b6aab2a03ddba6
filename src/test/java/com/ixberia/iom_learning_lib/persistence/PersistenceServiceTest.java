/*
 * Tests the persistence layer on Robolectric by writing server-shaped data through
 * PersistenceService.getInstance(), calling clearCache, and reading the data back through the same
 * service. Trainings come from TestTrainings.sync, which parses JSON with the app's Gson and saves
 * it. Duel challenges are parsed inline with RestService.createGson(). The tests check that nested
 * objects survive storage: levels, cards, answers and resources. They also check that deletes
 * remove dependent rows and that an update of a challenge also writes its changed rounds.
 */
package com.ixberia.iom_learning_lib.persistence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;


import com.google.gson.reflect.TypeToken;
import com.ixberia.iom_learning_lib.http.rest.RestService;
import com.ixberia.iom_learning_lib.model.duel.DuelChallenge;
import com.ixberia.iom_learning_lib.model.resource.URLResource;
import com.ixberia.iom_learning_lib.model.training.AnswerOption;
import com.ixberia.iom_learning_lib.model.training.LearningCard;
import com.ixberia.iom_learning_lib.model.training.ProgressGroup;
import com.ixberia.iom_learning_lib.model.training.Training;
import com.ixberia.iom_learning_lib.model.training.TrainingInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PersistenceServiceTest {

    @Test
    public void trainingFromServerIsStoredWithLevelsCardsAnswersAndResources() throws Exception {
        // TestTrainings.sync deletes the stored trainings before it saves, so syncing the same
        // training twice must still leave exactly one training, as the size check below expects.
        TestTrainings.sync(1, "CLASSIC", 3, 30);
        TestTrainings.sync(1, "CLASSIC", 3, 30); // a second sync replaces the first
        PersistenceService.getInstance().clearCache();

        List<Training> trainings = PersistenceService.getInstance().getAllTrainings();
        assertEquals(1, trainings.size());
        TrainingInfo info = trainings.get(0).getTraining();
        assertEquals("Erste Hilfe", info.getTitle());
        assertEquals("https://example.org/files/logo.png", info.getLogo().getUrl());
        assertEquals("Rettungsschule", info.getCompany().getName());
        assertEquals("Keller", info.getTrainer().getLastName());
        assertEquals("Anna", info.getContactPerson().getName());
        assertEquals("https://example.org/files/success.png", info.getSuccessResource().getUrl());
        assertEquals(2, info.getAdditionalResources().size());
        // Index 1 is the gallery, because doc.pdf comes first in additionalResources; it is loaded
        // again by local id so its two children g1 and g2 come from storage.
        URLResource gallery = PersistenceService.getInstance().getURLResource(info.getAdditionalResources().get(1).getLocalId());
        assertEquals(2, gallery.getChildren().size());

        Training training = trainings.get(0);
        // Training id 1 gives groups 11 and 12 (the levels) and 19 (the final exam group).
        assertEquals(3, training.getProgressGroups().size());
        // Both 12 and 19 have a null nextId, yet the expected last group is 12 and not the exam
        // group 19.
        ProgressGroup last = PersistenceService.getInstance().getLastGroup(training);
        assertEquals(Long.valueOf(12), last.getId());
        // Group 11 carries nextId 12, which links it to 12 as 12's previous group.
        ProgressGroup first = PersistenceService.getInstance().getPrevious(last);
        assertEquals(Long.valueOf(11), first.getId());
        assertFalse(PersistenceService.getInstance().hasPrevious(first));
        // Three cards, the cardsInFirstLevel passed to sync.
        assertEquals(3, first.getLearningCards().size());

        // Reference id 51101 is card id 1101 (group 11 × 100 + 1) plus 50000.
        LearningCard card = PersistenceService.getInstance().getLearningCardByReferenceId(51101);
        assertEquals(Long.valueOf(1101), card.getId());
        assertEquals(first, card.getProgressGroup());
        assertEquals("https://example.org/files/q1101.png", card.getImageResource().getUrl());
        List<AnswerOption> answers = card.getAnswerOptions();
        assertEquals(2, answers.size());
        // The order of the stored answers is not asserted, so the correct one is picked by its
        // flag.
        AnswerOption right = answers.get(0).isCorrect() ? answers.get(0) : answers.get(1);
        assertEquals("Ja", right.getText());
        assertEquals("https://example.org/files/a1101.png", right.getImageResource().getUrl());

        // logo, success, document, gallery with 2 pictures; 2 pictures for each of the 5 cards
        assertEquals(6 + 2 * 5, PersistenceService.getInstance().getAllResources().size());
    }

    @Test
    public void deletedTrainingsLeaveNoRows() throws Exception {
        TestTrainings.sync(1, "CLASSIC", 3, 30);

        // The assertions below check that the delete removes cards and resources along with the
        // trainings.
        PersistenceService.getInstance().deleteTrainings();

        assertTrue(PersistenceService.getInstance().getAllTrainings().isEmpty());
        assertNull(PersistenceService.getInstance().getLearningCard(1101));
        assertTrue(PersistenceService.getInstance().getAllResources().isEmpty());
    }

    @Test
    public void updatedDuelChallengeKeepsItsChangedRounds() throws Exception {
        // One accepted challenge with two rounds; the first round has reference ids 7 and 8, the
        // second has none.
        String json = "[{\"id\":5,\"status\":\"ACCEPTED\",\"challenger\":{\"id\":1,\"firstName\":\"A\"},"
                + "\"challenged\":{\"id\":2,\"firstName\":\"B\"},\"rounds\":[{\"id\":51,\"learningCardReferenceIds\":[7,8]},{\"id\":52}]}]";
        List<DuelChallenge> challenges = RestService.createGson().fromJson(json, new TypeToken<List<DuelChallenge>>() {}.getType());
        PersistenceService.getInstance().saveDuelChallenges(challenges);
        PersistenceService.getInstance().clearCache();

        DuelChallenge challenge = PersistenceService.getInstance().getDuelChallenge(5L);
        // A field of the challenge and a field of its first round are both changed before a single
        // update, so the reads below show whether the update also writes the round.
        challenge.setChallengerRoundsWon(1);
        challenge.getRounds().get(0).setCorrectCountChallenger(3);
        PersistenceService.getInstance().update(challenge);
        PersistenceService.getInstance().clearCache();

        DuelChallenge stored = PersistenceService.getInstance().getDuelChallenge(5L);
        assertEquals(Integer.valueOf(1), stored.getChallengerRoundsWon());
        // The challenged user and both rounds must still be there after the update, not just the
        // changed values.
        assertEquals("B", stored.getChallenged().getFirstName());
        assertEquals(2, stored.getRounds().size());
        assertEquals(Integer.valueOf(3), stored.getRounds().get(0).getCorrectCountChallenger());
        assertEquals(2, stored.getRounds().get(0).getLearningCardReferenceIds().size());

        // After this call the challenge must no longer be found by its id.
        PersistenceService.getInstance().deleteAllDuelChallenges();
        assertNull(PersistenceService.getInstance().getDuelChallenge(5L));
    }
}
