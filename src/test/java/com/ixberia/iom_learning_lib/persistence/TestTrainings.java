/*
 * Builds the JSON the server sends for one training, parses it with the app's Gson, and stores it
 * the way a sync does, replacing any stored trainings. The ids are derived from the training id.
 * For id 1, the info id is 101 and the groups are 11, 12 and 19. Cards are group × 100 + n, so
 * 1101 to 1103, then 1201 and 1901. Each card's reference id is its card id + 50000.
 */
package com.ixberia.iom_learning_lib.persistence;

import com.google.gson.reflect.TypeToken;
import com.ixberia.iom_learning_lib.exception.PersistenceException;
import com.ixberia.iom_learning_lib.http.rest.RestService;
import com.ixberia.iom_learning_lib.model.training.Training;

import java.util.List;

/**
 * Trainings as the server's JSON delivers them, stored the way a sync stores them.
 */
public final class TestTrainings {

    /**
     * Only static helpers; there are no instances.
     */
    private TestTrainings() {
    }

    /**
     * Stores one training: level id*10+1 (cardsInFirstLevel cards) followed by the last level
     * id*10+2 (one card, opening delayInMinutes after the first is completed), and a final exam
     * group id*10+9. A card is learned after 2 correct answers in a row.
     */
    public static List<Training> sync(long id, String algorithm, int cardsInFirstLevel, long delayInMinutes) throws PersistenceException {
        // Only the first group gets a nextId (id*10+2); the other two pass null, which ends both
        // chains.
        String json = "[{\"id\":" + id + ",\"training\":{\"id\":" + (id + 100) + ",\"title\":\"Erste Hilfe\","
                + "\"correctAnswerCountToBeLearned\":2,\"learningAlgorithm\":\"" + algorithm + "\",\"color\":\"#C62828\","
                + "\"company\":{\"name\":\"Rettungsschule\"},\"contactPerson\":{\"name\":\"Anna\"},"
                + "\"trainer\":{\"id\":900,\"firstName\":\"Jonas\",\"lastName\":\"Keller\"},"
                + "\"logo\":" + resource("logo.png") + ",\"successResource\":" + resource("success.png") + ","
                + "\"additionalResources\":[" + resource("doc.pdf") + ",{\"label\":\"Galerie\",\"collection\":true,"
                + "\"children\":[" + resource("g1.png") + "," + resource("g2.png") + "]}]},"
                + "\"progressGroups\":["
                + group(id * 10 + 1, id * 10 + 2, 0, false, cardsInFirstLevel) + ","
                + group(id * 10 + 2, null, delayInMinutes, false, 1) + ","
                + group(id * 10 + 9, null, 0, true, 1) + "]}]";
        // The TypeToken keeps the List element type, which Gson needs to build Training objects.
        List<Training> trainings = RestService.createGson().fromJson(json, new TypeToken<List<Training>>() {}.getType());
        // Deleting and clearing the cache before saving lets repeated calls leave one training;
        // the saved list is returned.
        PersistenceService.getInstance().deleteTrainings();
        PersistenceService.getInstance().clearCache();
        return PersistenceService.getInstance().saveTrainings(trainings);
    }

    private static String group(long id, Long nextId, long delayInMinutes, boolean finalExamGroup, int cards) {
        // Concatenating a null nextId writes the word null, which is a JSON null.
        StringBuilder json = new StringBuilder("{\"id\":" + id + ",\"nextId\":" + nextId + ",\"delayInMinutes\":" + delayInMinutes
                + ",\"finalExamGroup\":" + finalExamGroup + ",\"learningCards\":[");
        for (int i = 1; i <= cards; i++) {
            // For group 11 and i = 2, the card id is 1102 and the reference id is 51102.
            long cardId = id * 100 + i;
            // Only the correct answer "Ja" gets an image, so each card adds two resources: the
            // question image and that answer's image.
            json.append(i > 1 ? "," : "").append("{\"id\":").append(cardId).append(",\"referenceId\":").append(cardId + 50000)
                    .append(",\"type\":\"SINGLE\",\"question\":\"Frage ").append(cardId).append("\",\"imageResource\":")
                    .append(resource("q" + cardId + ".png")).append(",\"answerOptions\":[{\"text\":\"Ja\",\"correct\":true,")
                    .append("\"imageResource\":").append(resource("a" + cardId + ".png")).append("},{\"text\":\"Nein\",\"correct\":false}]}");
        }
        // Closes the card array and the group object.
        return json.append("]}").toString();
    }

    private static String resource(String file) {
        // The label is the file name, and the URL puts the file under one fixed folder.
        return "{\"url\":\"https://example.org/files/" + file + "\",\"label\":\"" + file + "\"}";
    }
}
