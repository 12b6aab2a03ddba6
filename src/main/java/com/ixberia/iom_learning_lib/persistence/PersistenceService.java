package com.ixberia.iom_learning_lib.persistence;

import android.content.Context;

import com.ixberia.iom_learning_lib.exception.NoSuchTrainingException;
import com.ixberia.iom_learning_lib.exception.PersistenceException;
import com.ixberia.iom_learning_lib.model.Models;
import com.ixberia.iom_learning_lib.model.chat.ChatMessage;
import com.ixberia.iom_learning_lib.model.duel.DuelChallenge;
import com.ixberia.iom_learning_lib.model.duel.DuelChallengeEntity;
import com.ixberia.iom_learning_lib.model.duel.DuelRound;
import com.ixberia.iom_learning_lib.model.duel.DuelRoundEntity;
import com.ixberia.iom_learning_lib.model.enums.LearningCardEventType;
import com.ixberia.iom_learning_lib.model.resource.URLResource;
import com.ixberia.iom_learning_lib.model.resource.URLResourceEntity;
import com.ixberia.iom_learning_lib.model.system.ClientInfo;
import com.ixberia.iom_learning_lib.model.system.ClientInfoEntity;
import com.ixberia.iom_learning_lib.model.tracking.LearningCardEvent;
import com.ixberia.iom_learning_lib.model.tracking.LearningCardEventEntity;
import com.ixberia.iom_learning_lib.model.training.AnswerOptionEntity;
import com.ixberia.iom_learning_lib.model.training.ContactInfoEntity;
import com.ixberia.iom_learning_lib.model.training.FinalExamResult;
import com.ixberia.iom_learning_lib.model.training.FinalExamResultEntity;
import com.ixberia.iom_learning_lib.model.training.LearningCard;
import com.ixberia.iom_learning_lib.model.training.LearningCardEntity;
import com.ixberia.iom_learning_lib.model.training.ProgressGroup;
import com.ixberia.iom_learning_lib.model.training.ProgressGroupEntity;
import com.ixberia.iom_learning_lib.model.training.Training;
import com.ixberia.iom_learning_lib.model.training.TrainingEntity;
import com.ixberia.iom_learning_lib.model.training.TrainingInfo;
import com.ixberia.iom_learning_lib.model.training.TrainingInfoEntity;
import com.ixberia.iom_learning_lib.model.user.CompanyEntity;
import com.ixberia.iom_learning_lib.model.user.User;
import com.ixberia.iom_learning_lib.model.user.UserEntity;

import io.requery.EntityCache;
import io.requery.Transaction;
import io.requery.android.sqlite.DatabaseSource;
import io.requery.meta.Attribute;
import io.requery.meta.QueryAttribute;
import io.requery.meta.Type;
import io.requery.proxy.EntityProxy;
import io.requery.proxy.PropertyState;
import io.requery.query.Tuple;
import io.requery.sql.Configuration;
import io.requery.sql.EntityDataStore;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

/**
 * The local database (requery on Android's SQLite). Write errors of requery are reported as
 * PersistenceException. Every method may also be called from an entity's lifecycle hook, i.e.
 * inside a running write: it then joins that write's transaction.
 */
public class PersistenceService {

    private static final int DB_VERSION = 1;

    /**
     * SQLite allows a limited number of parameters per statement, so long "in" lists are split.
     */
    private static final int MAX_IN_PARAMETERS = 500;

    /**
     * This is null until init has run.
     */
    private static PersistenceService instance;

    private final EntityDataStore<Object> data;
    private final EntityCache cache;

    private PersistenceService(Context context) {
        DatabaseSource source = new DatabaseSource(context, Models.DEFAULT, DB_VERSION);
        Configuration configuration = source.getConfiguration();
        data = new EntityDataStore<>(configuration);
        // This is the store's own cache, so clearing it affects every read through data.
        cache = configuration.getCache();
    }

    public static void init(Context context) {
        // The application context keeps the singleton from holding an activity. Each call opens a
        // new store.
        instance = new PersistenceService(context.getApplicationContext());
    }

    public static PersistenceService getInstance() {
        return instance;
    }

    // ---------------------------------------------------------------------------------------------
    // generic

    /**
     * Inserts the entity if it has no row yet, else updates it. null is ignored.
     */
    public <E> E save(E entity) throws PersistenceException {
        if (entity == null) {
            return null;
        }
        try {
            // An entity with no key, or with a key but no row, is inserted.
            if (isStored(entity)) {
                return data.update(entity);
            }
            // Only an insert needs the default columns marked; an update writes what the proxy
            // tracks.
            writeValuesWithDefault(entity);
            return data.insert(entity);
        } catch (RuntimeException e) {
            throw new PersistenceException(e);
        }
    }

    /**
     * Writes the changed values of a stored entity; a duel challenge is written with its rounds.
     */
    public <E> E update(E entity) throws PersistenceException {
        return inTransaction(() -> {
            E updated = data.update(entity);
            // The rounds are written in the same transaction, so a failed round undoes the
            // challenge update unless an outer transaction is running.
            if (entity instanceof DuelChallenge && ((DuelChallenge) entity).getRounds() != null) {
                for (DuelRound round : ((DuelChallenge) entity).getRounds()) {
                    data.update(round);
                }
            }
            return updated;
        });
    }

    /**
     * Empties every table (logout).
     */
    public void clearAll() throws PersistenceException {
        try {
            inTransaction(() -> {
                for (Type<?> type : Models.DEFAULT.getTypes()) {
                    data.delete(type.getClassType()).get().value();
                }
                return null;
            });
        } finally {
            // The cache is cleared even when the transaction failed, because the query deletes
            // bypass it.
            cache.clear();
        }
    }

    /**
     * Forgets the entities requery keeps in memory, so the next reads come from the database.
     */
    public void clearCache() {
        cache.clear();
    }

    // ---------------------------------------------------------------------------------------------
    // resources and client info

    public ClientInfo getClientInfo() {
        return data.select(ClientInfoEntity.class).get().firstOrNull();
    }

    public void deleteClientInfo() {
        data.delete(ClientInfoEntity.class).get().value();
        // A query delete bypasses the cache, so the class is invalidated by hand.
        cache.invalidate(ClientInfoEntity.class);
    }

    public URLResource getURLResource(Long localId) {
        return localId != null ? data.findByKey(URLResourceEntity.class, localId) : null;
    }

    /**
     * All resources, gallery children included.
     */
    public List<URLResource> getAllResources() {
        // The list is copied to widen the entity type and return a list the caller can change.
        return new ArrayList<>(data.select(URLResourceEntity.class).get().toList());
    }

    /**
     * The local files of the downloaded resources.
     */
    public Set<String> getLocalResourcePaths() {
        Set<String> paths = new HashSet<>();
        // Rows without a file are filtered out, and the set merges duplicate paths.
        for (Tuple tuple : data.select(URLResourceEntity.FILE_PATH).where(URLResourceEntity.FILE_PATH.notNull()).get().toList()) {
            paths.add(tuple.get(URLResourceEntity.FILE_PATH));
        }
        return paths;
    }

    public void saveResources(List<URLResource> resources) throws PersistenceException {
        if (resources == null) {
            return;
        }
        for (URLResource resource : resources) {
            // Each save is its own write, so a failure partway leaves the earlier resources
            // stored.
            save(resource);
        }
    }

    public void updateResources(List<URLResource> resources) throws PersistenceException {
        if (resources == null) {
            return;
        }
        inTransaction(() -> {
            for (URLResource resource : resources) {
                data.update(resource);
            }
            return null;
        });
    }

    /**
     * Deletes the resource's row; the database deletes its children (gallery) and every row that
     * references it.
     */
    public void delete(URLResource resource) throws PersistenceException {
        if (resource == null || resource.getLocalId() == null) {
            return;
        }
        try {
            List<Long> localIds = new ArrayList<>();
            localIds.add(resource.getLocalId());
            // The delete goes by query and also invalidates the cached resources.
            deleteByKeys(URLResourceEntity.class, URLResourceEntity.LOCAL_ID, localIds);
        } catch (RuntimeException e) {
            throw new PersistenceException(e);
        }
    }

    public void deleteResource(URLResource resource) throws PersistenceException {
        delete(resource);
    }

    public void deleteResources(List<URLResource> resources) throws PersistenceException {
        if (resources == null) {
            return;
        }
        for (URLResource resource : resources) {
            delete(resource);
        }
    }

    // ---------------------------------------------------------------------------------------------
    // trainings

    /**
     * Stores trainings as the server delivers them. The entity hooks store the chains below a
     * training (info, groups, cards, answer options, media); what the training info references
     * besides is stored here first. Returns the stored trainings as read back.
     */
    public List<Training> saveTrainings(List<Training> trainings) throws PersistenceException {
        if (trainings == null) {
            return null;
        }
        try {
            inTransaction(() -> {
                for (Training training : trainings) {
                    // What the info references is saved first, so its keys exist when the training
                    // is written. save ignores null references.
                    TrainingInfo info = training.getTraining();
                    if (info != null) {
                        save(info.getLogo());
                        save(info.getMicroCast());
                        save(info.getMicroPaper());
                        save(info.getCompany());
                        save(info.getContactPerson());
                        save(info.getTrainer());
                    }
                    save(training);
                }
                return null;
            });
        } finally {
            // The cache is cleared so the read-back below comes from the database.
            cache.clear();
        }
        List<Training> stored = new ArrayList<>();
        for (Training training : trainings) {
            // An id that is null or has no row adds null to the result.
            stored.add(getTraining(training.getId()));
        }
        return stored;
    }

    /**
     * Deletes all trainings with everything that belongs to them only: info, company, contact
     * person, trainer, groups, cards, answer options and their resources. Rows are deleted by
     * query (requery's entity delete would delete the rows the database already removed by its
     * cascades a second time).
     */
    public void deleteTrainings() throws PersistenceException {
        try {
            inTransaction(() -> {
                // All ids are collected before anything is deleted, because the rows that hold
                // them disappear below. The sets merge a resource that several rows share.
                Set<Long> resourceIds = new HashSet<>();
                Set<Long> userIds = new HashSet<>();
                Set<Long> companyIds = new HashSet<>();
                Set<Integer> contactIds = new HashSet<>();
                for (Tuple tuple : data.select(TrainingInfoEntity.LOGO_ID, TrainingInfoEntity.MICRO_CAST_ID,
                        TrainingInfoEntity.MICRO_PAPER_ID, TrainingInfoEntity.SUCCESS_RESOURCE_ID,
                        TrainingInfoEntity.TRAINER_ID, TrainingInfoEntity.COMPANY_ID,
                        TrainingInfoEntity.CONTACT_PERSON_ID).get().toList()) {
                    addIfSet(resourceIds, tuple.get(TrainingInfoEntity.LOGO_ID));
                    addIfSet(resourceIds, tuple.get(TrainingInfoEntity.MICRO_CAST_ID));
                    addIfSet(resourceIds, tuple.get(TrainingInfoEntity.MICRO_PAPER_ID));
                    addIfSet(resourceIds, tuple.get(TrainingInfoEntity.SUCCESS_RESOURCE_ID));
                    addIfSet(userIds, tuple.get(TrainingInfoEntity.TRAINER_ID));
                    addIfSet(companyIds, tuple.get(TrainingInfoEntity.COMPANY_ID));
                    addIfSet(contactIds, tuple.get(TrainingInfoEntity.CONTACT_PERSON_ID));
                }
                // Additional resources come through the loaded relation, not through a column of
                // the info row.
                for (TrainingInfoEntity info : data.select(TrainingInfoEntity.class).get().toList()) {
                    if (info.getAdditionalResources() != null) {
                        for (URLResource resource : info.getAdditionalResources()) {
                            addIfSet(resourceIds, resource.getLocalId());
                        }
                    }
                }
                for (Tuple tuple : data.select(LearningCardEntity.IMAGE_RESOURCE_ID, LearningCardEntity.VIDEO_RESOURCE_ID,
                        LearningCardEntity.DESCRIPTION_IMAGE_ID, LearningCardEntity.DESCRIPTION_VIDEO_ID).get().toList()) {
                    addIfSet(resourceIds, tuple.get(LearningCardEntity.IMAGE_RESOURCE_ID));
                    addIfSet(resourceIds, tuple.get(LearningCardEntity.VIDEO_RESOURCE_ID));
                    addIfSet(resourceIds, tuple.get(LearningCardEntity.DESCRIPTION_IMAGE_ID));
                    addIfSet(resourceIds, tuple.get(LearningCardEntity.DESCRIPTION_VIDEO_ID));
                }
                for (Tuple tuple : data.select(AnswerOptionEntity.IMAGE_RESOURCE_ID).get().toList()) {
                    addIfSet(resourceIds, tuple.get(AnswerOptionEntity.IMAGE_RESOURCE_ID));
                }
                // Deletes run from child to parent, and the rows owned by the info go only after
                // every row that references them is gone.
                data.delete(AnswerOptionEntity.class).get().value();
                data.delete(LearningCardEntity.class).get().value();
                data.delete(ProgressGroupEntity.class).get().value();
                data.delete(TrainingEntity.class).get().value();
                data.delete(TrainingInfoEntity.class).get().value();
                deleteByKeys(CompanyEntity.class, CompanyEntity.LOCAL_ID, companyIds);
                deleteByKeys(ContactInfoEntity.class, ContactInfoEntity.ID, contactIds);
                deleteByKeys(UserEntity.class, UserEntity.LOCAL_ID, userIds);
                // gallery children go with their parent (database cascade)
                deleteByKeys(URLResourceEntity.class, URLResourceEntity.LOCAL_ID, resourceIds);
                return null;
            });
        } finally {
            // Query deletes and the database cascades are not seen by the cache, so it is cleared
            // even when the transaction failed.
            cache.clear();
        }
    }

    public List<Training> getAllTrainings() throws PersistenceException {
        try {
            return new ArrayList<>(data.select(TrainingEntity.class).get().toList());
        } catch (RuntimeException e) {
            throw new PersistenceException(e);
        }
    }

    /**
     * @return the training, null if there is none with this id
     */
    public Training getTraining(Long id) {
        return id != null ? data.findByKey(TrainingEntity.class, id) : null;
    }

    /**
     * A primitive argument picks this overload, because widening is preferred over boxing. It
     * throws instead of returning null.
     */
    public Training getTraining(long id) throws NoSuchTrainingException {
        Training training = getTraining(Long.valueOf(id));
        if (training == null) {
            throw new NoSuchTrainingException("No training with id " + id);
        }
        return training;
    }

    // ---------------------------------------------------------------------------------------------
    // progress groups and learning cards

    public ProgressGroup getProgressGroup(Long id) {
        return id != null ? data.findByKey(ProgressGroupEntity.class, id) : null;
    }

    /**
     * The last level of the training: the group no other follows, the final exam group aside
     * unless it is the only one (a training of the final exam alone).
     */
    public ProgressGroup getLastGroup(Training training) {
        // Ascending order puts false before true. With groups A→B, B without next and the final
        // exam group without next, this returns B. The exam group is returned only when no other
        // group is last.
        return data.select(ProgressGroupEntity.class)
                .where(ProgressGroupEntity.TRAINING_ID.eq(training.getId()))
                .and(ProgressGroupEntity.NEXT_ID.isNull())
                .orderBy(ProgressGroupEntity.FINAL_EXAM_GROUP.asc())
                .get().firstOrNull();
    }

    /**
     * The group whose next group is the given one, null for the first level.
     */
    public ProgressGroup getPrevious(ProgressGroup progressGroup) {
        // If several groups name the same next group, any one of them is returned.
        return data.select(ProgressGroupEntity.class)
                .where(ProgressGroupEntity.NEXT_ID.eq(progressGroup.getId()))
                .get().firstOrNull();
    }

    public boolean hasPrevious(ProgressGroup progressGroup) {
        return data.count(ProgressGroupEntity.class)
                .where(ProgressGroupEntity.NEXT_ID.eq(progressGroup.getId()))
                .get().value() > 0;
    }

    /**
     * The cards of the group that are not learned yet (answered correctly fewer times in a row
     * than the training demands).
     */
    public List<LearningCard> getUnCompletedLearningCards(ProgressGroup progressGroup) {
        // The training and its info must be set. The comparison is strict, so with a demand of 3,
        // cards at 0, 1 or 2 are returned.
        int correctAnswerCountToBeLearned = progressGroup.getTraining().getTraining().getCorrectAnswerCountToBeLearned();
        return new ArrayList<>(data.select(LearningCardEntity.class)
                .where(LearningCardEntity.PROGRESS_GROUP_ID.eq(progressGroup.getId()))
                .and(LearningCardEntity.CONSECUTIVE_CORRECT_ANSWER_COUNT.lt(correctAnswerCountToBeLearned))
                .get().toList());
    }

    /**
     * The cards whose progress has not been sent to the server yet.
     */
    public List<LearningCard> getDirtyLearningCards() {
        return new ArrayList<>(data.select(LearningCardEntity.class)
                .where(LearningCardEntity.DIRTY.eq(true))
                .get().toList());
    }

    public LearningCard getLearningCard(long id) {
        return data.findByKey(LearningCardEntity.class, id);
    }

    public LearningCard getLearningCardByReferenceId(long referenceId) {
        // If several cards share the reference id, the first row is returned.
        return data.select(LearningCardEntity.class)
                .where(LearningCardEntity.REFERENCE_ID.eq(referenceId))
                .get().firstOrNull();
    }

    /**
     * A new, not yet stored history event.
     */
    public LearningCardEvent createLearningCardEvent(Long referenceId, long startTime, long duration, boolean correct, LearningCardEventType type) {
        // The event is not saved; the caller must store it.
        LearningCardEventEntity event = new LearningCardEventEntity();
        event.setReferenceId(referenceId);
        event.setStartTime(startTime);
        event.setDuration(duration);
        event.setCorrect(correct);
        event.setType(type);
        return event;
    }

    /**
     * The stored history events that belong to no final exam.
     */
    public List<LearningCardEvent> getHistoryEvents() {
        return new ArrayList<>(data.select(LearningCardEventEntity.class)
                .where(LearningCardEventEntity.FINAL_EXAM_RESULT_ID.isNull())
                .get().toList());
    }

    public void deleteHistoryEvents(List<LearningCardEvent> events) throws PersistenceException {
        Set<Long> ids = new HashSet<>();
        for (LearningCardEvent event : events) {
            // Events without an id are skipped. An empty list deletes nothing but still
            // invalidates the cache.
            addIfSet(ids, event.getId());
        }
        inTransaction(() -> {
            deleteByKeys(LearningCardEventEntity.class, LearningCardEventEntity.ID, ids);
            return null;
        });
    }

    /**
     * The stored final exam results, each with its history events loaded.
     */
    public List<FinalExamResult> getFinalExamResults() {
        List<FinalExamResult> results = new ArrayList<>(data.select(FinalExamResultEntity.class).get().toList());
        for (FinalExamResult result : results) {
            // The call loads each result's events while the result is in hand; its return value is
            // not needed.
            result.getHistoryEvents();
        }
        return results;
    }

    /**
     * Deletes the results; the database deletes their history events with them.
     */
    public void deleteFinalExamResults(List<FinalExamResult> results) throws PersistenceException {
        Set<Long> keys = new HashSet<>();
        for (FinalExamResult result : results) {
            keys.add(result.getKey());
        }
        inTransaction(() -> {
            deleteByKeys(FinalExamResultEntity.class, FinalExamResultEntity.KEY, keys);
            return null;
        });
        // Events the database deleted by cascade are still in the cache until this runs.
        // deleteByKeys invalidated only the results.
        cache.invalidate(LearningCardEventEntity.class);
    }

    /**
     * Chat messages are not stored: this only builds one.
     */
    public ChatMessage createChatMessage(Long messageId, Long chatId, String text, Long creationTime, String senderName, URL senderImage, Long senderId) {
        return new ChatMessage(messageId, chatId, text, creationTime, senderName, senderImage, senderId);
    }

    // ---------------------------------------------------------------------------------------------
    // duels

    public DuelChallenge getDuelChallenge(Long id) {
        return id != null ? data.findByKey(DuelChallengeEntity.class, id) : null;
    }

    /**
     * Stores challenges as the server delivers them: their players first, then the challenge,
     * then its rounds linked to it.
     */
    public void saveDuelChallenges(List<DuelChallenge> challenges) throws PersistenceException {
        if (challenges == null) {
            return;
        }
        inTransaction(() -> {
            for (DuelChallenge challenge : challenges) {
                // Players are saved first, then the challenge, then its rounds, so each reference
                // has a key when written. Every round must be a DuelRoundEntity, because of the
                // cast.
                List<DuelRound> rounds = challenge.getRounds();
                save(challenge.getChallenger());
                save(challenge.getChallenged());
                save(challenge);
                if (rounds != null) {
                    for (DuelRound round : rounds) {
                        ((DuelRoundEntity) round).setChallenge(challenge);
                        save(round);
                    }
                }
            }
            return null;
        });
    }

    /**
     * Deletes all challenges with their rounds and players.
     */
    public void deleteAllDuelChallenges() throws PersistenceException {
        try {
            inTransaction(() -> {
                Set<Long> userIds = new HashSet<>();
                // The player ids are read before the challenges holding them are deleted. Rounds
                // are deleted first, because they reference the challenge.
                for (Tuple tuple : data.select(DuelChallengeEntity.CHALLENGER_ID, DuelChallengeEntity.CHALLENGED_ID).get().toList()) {
                    addIfSet(userIds, tuple.get(DuelChallengeEntity.CHALLENGER_ID));
                    addIfSet(userIds, tuple.get(DuelChallengeEntity.CHALLENGED_ID));
                }
                data.delete(DuelRoundEntity.class).get().value();
                data.delete(DuelChallengeEntity.class).get().value();
                deleteByKeys(UserEntity.class, UserEntity.LOCAL_ID, userIds);
                return null;
            });
        } finally {
            cache.clear();
        }
    }

    // ---------------------------------------------------------------------------------------------
    // user

    /**
     * @param localId the local key of the user's row
     */
    public User getUser(Long localId) {
        return localId != null ? data.findByKey(UserEntity.class, localId) : null;
    }

    // ---------------------------------------------------------------------------------------------
    // helpers

    /**
     * Whether the entity's row exists: an entity without key has none.
     */
    @SuppressWarnings("unchecked")
    private <E> boolean isStored(E entity) {
        Type<E> type = Models.DEFAULT.typeOf((Class<E>) entity.getClass());
        Object key = type.getProxyProvider().apply(entity).key();
        if (key == null) {
            return false;
        }
        QueryAttribute<E, Object> keyAttribute = (QueryAttribute<E, Object>) type.getSingleKeyAttribute();
        // The row is checked with a count query rather than the proxy's state, because an entity
        // built from JSON carries its key but no loaded state. If the row was deleted, save
        // inserts the entity again.
        return data.count(type.getClassType()).where(keyAttribute.eq(key)).get().value() > 0;
    }

    /**
     * requery leaves a column that has a default value (e.g. ProgressGroup.finalExamGroup) out of
     * an insert unless the value was set through the entity's setter. An entity built from the
     * server's JSON holds its values in the fields, so these columns are marked to be written.
     */
    @SuppressWarnings("unchecked")
    private <E> void writeValuesWithDefault(E entity) {
        Type<E> type = Models.DEFAULT.typeOf((Class<E>) entity.getClass());
        EntityProxy<E> proxy = type.getProxyProvider().apply(entity);
        for (Attribute<E, ?> attribute : type.getAttributes()) {
            // An attribute already MODIFIED is left alone. For example, a ProgressGroup read from
            // JSON with finalExamGroup false would otherwise be left out of the insert, and the
            // column default would apply instead.
            if (attribute.getDefaultValue() != null && proxy.getState(attribute) != PropertyState.MODIFIED) {
                proxy.setState(attribute, PropertyState.MODIFIED);
            }
        }
    }

    /**
     * Runs the work in a transaction, or in the one already running on this thread (a write
     * started from an entity hook).
     */
    private <V> V inTransaction(Callable<V> work) throws PersistenceException {
        Transaction transaction = data.transaction();
        // An outer transaction, begun by a hook's write, keeps commit, rollback and close for
        // itself. A failure here is only rethrown, so the outer one can roll back.
        boolean own = !transaction.active();
        try {
            if (own) {
                transaction.begin();
            }
            V result = work.call();
            if (own) {
                transaction.commit();
            }
            return result;
        } catch (Exception e) {
            // Rollback runs only while the transaction is still active, so a failed commit that
            // already ended it is not rolled back a second time.
            if (own && transaction.active()) {
                transaction.rollback();
            }
            // An error that is already a PersistenceException, such as one from save, passes
            // through without being wrapped twice.
            throw e instanceof PersistenceException ? (PersistenceException) e : new PersistenceException(e);
        } finally {
            if (own) {
                transaction.close();
            }
        }
    }

    private <E, K> void deleteByKeys(Class<E> entityClass, QueryAttribute<E, K> key, Collection<K> keys) {
        List<K> all = new ArrayList<>(keys);
        for (int from = 0; from < all.size(); from += MAX_IN_PARAMETERS) {
            // Chunks keep each "in" list within SQLite's parameter limit. For example, 1200 keys
            // run as three deletes of 500, 500 and 200. An empty collection runs no statement.
            List<K> chunk = all.subList(from, Math.min(all.size(), from + MAX_IN_PARAMETERS));
            data.delete(entityClass).where(key.in(chunk)).get().value();
        }
        // Deletes by query bypass the entity cache, so the class is invalidated even when nothing
        // was deleted.
        cache.invalidate(entityClass);
    }

    private static <K> void addIfSet(Set<K> set, K value) {
        // Null values are dropped, and duplicates collapse in the set.
        if (value != null) {
            set.add(value);
        }
    }
}
