package com.ixberia.iom_learning_lib.http.rest;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.ixberia.android_base_lib.util.Logger;
import com.ixberia.iom_learning_lib.exception.RestServerException;
import com.ixberia.iom_learning_lib.http.HttpClientHolder;
import com.ixberia.iom_learning_lib.http.rest.dto.RestResult;

import com.ixberia.iom_learning_lib.model.Models;
import com.ixberia.iom_learning_lib.model.tracking.LearningCardEvent;
import com.ixberia.iom_learning_lib.model.training.FinalExamResult;
import com.ixberia.iom_learning_lib.persistence.PersistenceService;
import com.ixberia.iom_learning_lib.util.PreferenceHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import io.requery.meta.Type;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Entry to the REST service: the service is built for the current base url and HTTP client, and
 * answers are unwrapped from their RestResult envelope.
 */
public class RestService {

    private static final String LOG_TAG = "RestService";

    /**
     * Stays null until init runs, so createService fails before that.
     */
    private static Retrofit retrofit;

    private RestService() {
    }

    /**
     * @throws IllegalArgumentException if the url can not be used as base url
     */
    public static void init(String baseUrl) {
        // Every call replaces the template. Services built earlier keep the old base url.
        retrofit = new Retrofit.Builder().baseUrl(baseUrl)
                // answers of enqueued calls on the main thread, as Retrofit does on a phone (not on the JVM)
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .addConverterFactory(GsonConverterFactory.create(createGson()))
                .build();
    }

    public static RestApi createService() {
        // A new Retrofit is built for each service, so it uses whatever client HttpClientHolder
        // returns at that moment.
        return retrofit.newBuilder().client(HttpClientHolder.getOKHttpClient()).build().create(RestApi.class);
    }

    /**
     * Returns the object of a successful answer whose result code is OK, else throws with the
     * HTTP status or the result code.
     */
    public static <T> T checkAndUnwrap(Response<RestResult<T>> response) throws RestServerException {
        // For an HTTP error only the status code is reported.
        if (!response.isSuccessful()) {
            throw new RestServerException(response.code());
        }
        RestResult<T> body = response.body();
        // A successful status can still come with no body, for example 204.
        if (body == null) {
            throw new RestServerException(response.code(), "empty body");
        }
        // HTTP succeeded, but the envelope reports a failure through its result code.
        if (!body.isOK()) {
            throw new RestServerException(body.getResultCode());
        }
        // The returned object may be null even when the result is OK.
        return body.getReturnObject();
    }

    /**
     * Applies the same checks as checkAndUnwrap, but answers false instead of throwing.
     */
    public static boolean isResponseOkAndBodyNotEmpty(Response<? extends RestResult<?>> response) {
        return response.isSuccessful() && response.body() != null && response.body().isOK();
    }

    /**
     * Sends the stored history events (answers outside final exams) and deletes them once the
     * server took them. Failures are logged; the events stay for the next try.
     */
    public static synchronized void sendHistoryEvents() {
        // The method is synchronized, so concurrent runs from sendHistoryEventsAsync cannot send
        // the same events twice. The second run reads the events only after the first has deleted
        // them.
        try {
            List<LearningCardEvent> events = PersistenceService.getInstance().getHistoryEvents();
            if (!events.isEmpty()) {
                checkAndUnwrap(createService().sendHistoryEvents(events).execute());
                // Only the events just sent are deleted. Events stored while the call ran stay for
                // the next send.
                PersistenceService.getInstance().deleteHistoryEvents(events);
            }
        } catch (Exception e) {
            // Every failure, the server's included, ends here, and the events are kept.
            Logger.i(LOG_TAG, "Failed to send history events", e);
        }
    }

    public static void sendHistoryEventsAsync() {
        // Runs on a new thread on every call, because execute() blocks and Android forbids network
        // calls on the main thread.
        new Thread(RestService::sendHistoryEvents).start();
    }

    /**
     * Sends the stored final exam results with their events and deletes them once the server
     * took them.
     *
     * @return the number of results sent
     */
    public static int sendFinalExamResults() throws Exception {
        // Errors reach the caller, and the results then stay stored.
        List<FinalExamResult> results = PersistenceService.getInstance().getFinalExamResults();
        if (results.isEmpty()) {
            return 0;
        }
        checkAndUnwrap(createService().sendFinalExamResults(results).execute());
        PersistenceService.getInstance().deleteFinalExamResults(results);
        // Returns the size of the list that was sent. An empty store gives 0 without any request.
        return results.size();
    }

    /**
     * Registers the device's push token with the server, once for each new token.
     */
    public static void sendPushRegToServer(Context context) {
        String token = PreferenceHelper.getPushToken();
        // Returns without a request when there is no token or it was already sent.
        if (token == null || PreferenceHelper.isPushTokenSent()) {
            return;
        }
        try {
            checkAndUnwrap(createService().sendPushToken(token).execute());
            // The flag is set only after success, so a failed send is tried again on the next
            // call.
            PreferenceHelper.setPushTokenSent(true);
        } catch (Exception e) {
            Logger.i(LOG_TAG, "Failed to send push token", e);
        }
    }

    /**
     * Fields that point back to the owner of an entity: the server does not send them, and they
     * are not sent back.
     */
    private static final Set<String> BACK_REFERENCES = new HashSet<>(Arrays.asList(
            "TrainingInfo.training", "ProgressGroup.training", "LearningCard.progressGroup",
            "AnswerOptionEntity.belongsTo", "URLResource.parent", "Company.belongsTo",
            "LearningCardEventEntity.finalExamResult", "DuelRound.challenge"));

    /**
     * Model types are abstract: Gson reads and writes them as their entity classes. Fields of
     * requery's proxy state ($…) and back references are skipped.
     */
    public static Gson createGson() {
        // Maps each abstract model type to its entity class, for example DuelChallenge to
        // DuelChallengeEntity, through the base type set on each $TYPE.
        final Map<Class<?>, Class<?>> entityClasses = new HashMap<>();
        for (Type<?> type : Models.DEFAULT.getTypes()) {
            entityClasses.put(type.getBaseType(), type.getClassType());
        }
        return new GsonBuilder().setExclusionStrategies(new ExclusionStrategy() {
            @Override
            public boolean shouldSkipField(FieldAttributes f) {
                // Skips $proxy and the $…_state fields of the entity classes.
                return f.getName().startsWith("$")
                        || BACK_REFERENCES.contains(f.getDeclaringClass().getSimpleName() + "." + f.getName());
            }

            @Override
            public boolean shouldSkipClass(Class<?> clazz) {
                return false;
            }
        }).registerTypeAdapterFactory(new TypeAdapterFactory() {
            @Override
            @SuppressWarnings("unchecked")
            public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
                // Returning null lets Gson use its other adapters. The equality check stops a type
                // mapped to itself from asking for its own adapter.
                Class<?> entityClass = entityClasses.get(type.getRawType());
                return entityClass == null || entityClass == type.getRawType() ? null
                        : (TypeAdapter<T>) gson.getAdapter(entityClass);
            }
        }).create();
    }
}
