/*
 * Maps DuelRound onto the requery table "DuelRound" as runtime metadata plus a proxy-backed
 * implementation. Each static attribute pairs a Property that reads or writes the raw protected
 * field with one that holds a PropertyState, and $TYPE collects them all with a factory and a
 * proxy provider. Public accessors never touch fields directly; they call $proxy, which uses those
 * attributes to track loading and changes. The challenge link appears twice: CHALLENGE as the
 * object relation and CHALLENGE_ID as a query expression over the same "challenge" column. Both
 * point at DuelChallengeEntity.ID and are mirrored by DuelChallengeEntity.ROUNDS.
 */
package com.ixberia.iom_learning_lib.model.duel;

import com.ixberia.iom_learning_lib.persistence.converter.LongListConverter;

import io.requery.CascadeAction;
import io.requery.Persistable;
import io.requery.ReferentialAction;
import io.requery.meta.Attribute;
import io.requery.meta.AttributeBuilder;
import io.requery.meta.Cardinality;
import io.requery.meta.NumericAttribute;
import io.requery.meta.QueryAttribute;
import io.requery.meta.QueryExpression;
import io.requery.meta.Type;
import io.requery.meta.TypeBuilder;
import io.requery.proxy.EntityProxy;
import io.requery.proxy.Property;
import io.requery.proxy.PropertyState;
import io.requery.util.function.Function;
import io.requery.util.function.Supplier;

import java.util.List;

/**
 * Persistent form of DuelRound. Every mapped value is read and written through $proxy.
 */
public class DuelRoundEntity extends DuelRound implements Persistable {

    /**
     * Primary key, the id of the round on the server (not generated).
     */
    public static final NumericAttribute<DuelRoundEntity, Long> ID = new AttributeBuilder<DuelRoundEntity, Long>("id", Long.class)
        .setProperty(new Property<DuelRoundEntity, Long>() {
            // The proxy uses this raw accessor pair to move values into and out of the field;
            // application code goes through getId and setId instead.
            @Override
            public Long get(DuelRoundEntity entity) {
                return entity.id;
            }

            @Override
            public void set(DuelRoundEntity entity, Long value) {
                entity.id = value;
            }
        })
        .setPropertyName("id")
        .setPropertyState(new Property<DuelRoundEntity, PropertyState>() {
            // Holds the per-field state the proxy keeps for id, such as whether the value was
            // loaded or modified; it is null on a new instance.
            @Override
            public PropertyState get(DuelRoundEntity entity) {
                return entity.$id_state;
            }

            @Override
            public void set(DuelRoundEntity entity, PropertyState value) {
                entity.$id_state = value;
            }
        })
        .setKey(true)
        .setGenerated(false)
        .setReadOnly(false)
        .setLazy(false)
        .setNullable(true)
        .setUnique(false)
        .buildNumeric();

    /**
     * Query-only view of the foreign-key column. It is added with addExpression rather than
     * addAttribute, so queries can filter rounds by challenge id without loading DuelChallenge
     * objects. It carries no Property because it has no field of its own.
     */
    public static final QueryExpression<Long> CHALLENGE_ID = new AttributeBuilder<>("challenge", Long.class)
        .setGenerated(false)
        .setReadOnly(false)
        .setLazy(false)
        .setNullable(true)
        .setUnique(false)
        .setForeignKey(true)
        .setReferencedClass(DuelChallengeEntity.class)
        .setReferencedAttribute(new Supplier<Attribute>() {
            // The Supplier defers reading DuelChallengeEntity.ID until the model asks for it, so
            // the static fields of the two classes, which refer to each other, do not depend on
            // which class is initialized first.
            @Override
            public Attribute get() {
                return DuelChallengeEntity.ID;
            }
        })
        .setDeleteAction(ReferentialAction.CASCADE)
        .setUpdateAction(ReferentialAction.CASCADE)
        .setCascadeAction(CascadeAction.SAVE)
        .setMappedAttribute(new Supplier<Attribute>() {
            // Links this column to the inverse collection on the challenge, so both sides describe
            // one relation.
            @Override
            public Attribute get() {
                return DuelChallengeEntity.ROUNDS;
            }
        })
        .build();

    /**
     * Object side of the same "challenge" column: many rounds point to one challenge. CASCADE on
     * delete and update means removing a challenge row removes its rounds, and a changed challenge
     * id is carried into them. CascadeAction.SAVE lets saving a round also save its attached
     * challenge.
     */
    public static final QueryAttribute<DuelRoundEntity, DuelChallenge> CHALLENGE = new AttributeBuilder<DuelRoundEntity, DuelChallenge>("challenge", DuelChallenge.class)
        .setProperty(new Property<DuelRoundEntity, DuelChallenge>() {
            @Override
            public DuelChallenge get(DuelRoundEntity entity) {
                // Returns the field as stored, without the proxy; calling getChallenge here would
                // recurse, because getChallenge asks the proxy, which calls this method.
                return entity.challenge;
            }

            @Override
            public void set(DuelRoundEntity entity, DuelChallenge value) {
                entity.challenge = value;
            }
        })
        .setPropertyName("challenge")
        .setPropertyState(new Property<DuelRoundEntity, PropertyState>() {
            @Override
            public PropertyState get(DuelRoundEntity entity) {
                return entity.$challenge_state;
            }

            @Override
            public void set(DuelRoundEntity entity, PropertyState value) {
                entity.$challenge_state = value;
            }
        })
        .setGenerated(false)
        .setReadOnly(false)
        .setLazy(false)
        .setNullable(true)
        .setUnique(false)
        .setForeignKey(true)
        .setReferencedClass(DuelChallengeEntity.class)
        .setReferencedAttribute(new Supplier<Attribute>() {
            @Override
            public Attribute get() {
                // Kept identical to the reference in CHALLENGE_ID, since both attributes describe
                // the same column.
                return DuelChallengeEntity.ID;
            }
        })
        .setDeleteAction(ReferentialAction.CASCADE)
        .setUpdateAction(ReferentialAction.CASCADE)
        .setCascadeAction(CascadeAction.SAVE)
        .setCardinality(Cardinality.MANY_TO_ONE)
        .setMappedAttribute(new Supplier<Attribute>() {
            @Override
            public Attribute get() {
                return DuelChallengeEntity.ROUNDS;
            }
        })
        .build();

    /**
     * Stored in one column through LongListConverter.
     */
    public static final QueryAttribute<DuelRoundEntity, List<Long>> LEARNING_CARD_REFERENCE_IDS = new AttributeBuilder<DuelRoundEntity, List<Long>>("learningCardReferenceIds", (Class) List.class)
        .setProperty(new Property<DuelRoundEntity, List<Long>>() {
            // The raw List class is passed because a class literal cannot carry List<Long>; the
            // cast makes it fit the builder's generic type.
            @Override
            public List<Long> get(DuelRoundEntity entity) {
                return entity.learningCardReferenceIds;
            }

            @Override
            public void set(DuelRoundEntity entity, List<Long> value) {
                entity.learningCardReferenceIds = value;
            }
        })
        .setPropertyName("learningCardReferenceIds")
        .setPropertyState(new Property<DuelRoundEntity, PropertyState>() {
            @Override
            public PropertyState get(DuelRoundEntity entity) {
                return entity.$learningCardReferenceIds_state;
            }

            @Override
            public void set(DuelRoundEntity entity, PropertyState value) {
                entity.$learningCardReferenceIds_state = value;
            }
        })
        .setGenerated(false)
        .setReadOnly(false)
        .setLazy(false)
        .setNullable(true)
        .setUnique(false)
        .setConverter(new LongListConverter())
        .build();

    /**
     * An Integer rather than an int, so null stays distinct from a score of 0 in the column;
     * buildNumeric types it as a NumericAttribute for numeric use in queries.
     */
    public static final NumericAttribute<DuelRoundEntity, Integer> CORRECT_COUNT_CHALLENGER = new AttributeBuilder<DuelRoundEntity, Integer>("correctCountChallenger", Integer.class)
        .setProperty(new Property<DuelRoundEntity, Integer>() {
            @Override
            public Integer get(DuelRoundEntity entity) {
                return entity.correctCountChallenger;
            }

            @Override
            public void set(DuelRoundEntity entity, Integer value) {
                entity.correctCountChallenger = value;
            }
        })
        .setPropertyName("correctCountChallenger")
        .setPropertyState(new Property<DuelRoundEntity, PropertyState>() {
            @Override
            public PropertyState get(DuelRoundEntity entity) {
                return entity.$correctCountChallenger_state;
            }

            @Override
            public void set(DuelRoundEntity entity, PropertyState value) {
                entity.$correctCountChallenger_state = value;
            }
        })
        .setGenerated(false)
        .setReadOnly(false)
        .setLazy(false)
        .setNullable(true)
        .setUnique(false)
        .buildNumeric();

    /**
     * Mirror of CORRECT_COUNT_CHALLENGER for the other player; the two are set independently, so a
     * round can have one count filled and the other null.
     */
    public static final NumericAttribute<DuelRoundEntity, Integer> CORRECT_COUNT_CHALLENGED = new AttributeBuilder<DuelRoundEntity, Integer>("correctCountChallenged", Integer.class)
        .setProperty(new Property<DuelRoundEntity, Integer>() {
            @Override
            public Integer get(DuelRoundEntity entity) {
                return entity.correctCountChallenged;
            }

            @Override
            public void set(DuelRoundEntity entity, Integer value) {
                entity.correctCountChallenged = value;
            }
        })
        .setPropertyName("correctCountChallenged")
        .setPropertyState(new Property<DuelRoundEntity, PropertyState>() {
            @Override
            public PropertyState get(DuelRoundEntity entity) {
                return entity.$correctCountChallenged_state;
            }

            @Override
            public void set(DuelRoundEntity entity, PropertyState value) {
                entity.$correctCountChallenged_state = value;
            }
        })
        .setGenerated(false)
        .setReadOnly(false)
        .setLazy(false)
        .setNullable(true)
        .setUnique(false)
        .buildNumeric();

    /**
     * Stored as a nullable Long; nothing in this class sets or derives it, so it holds only what
     * setCompletionTime or a loaded row puts there.
     */
    public static final NumericAttribute<DuelRoundEntity, Long> COMPLETION_TIME = new AttributeBuilder<DuelRoundEntity, Long>("completionTime", Long.class)
        .setProperty(new Property<DuelRoundEntity, Long>() {
            @Override
            public Long get(DuelRoundEntity entity) {
                return entity.completionTime;
            }

            @Override
            public void set(DuelRoundEntity entity, Long value) {
                entity.completionTime = value;
            }
        })
        .setPropertyName("completionTime")
        .setPropertyState(new Property<DuelRoundEntity, PropertyState>() {
            @Override
            public PropertyState get(DuelRoundEntity entity) {
                return entity.$completionTime_state;
            }

            @Override
            public void set(DuelRoundEntity entity, PropertyState value) {
                entity.$completionTime_state = value;
            }
        })
        .setGenerated(false)
        .setReadOnly(false)
        .setLazy(false)
        .setNullable(true)
        .setUnique(false)
        .buildNumeric();

    /**
     * Same mapping as COMPLETION_TIME; the two times are independent columns with no ordering
     * enforced between them.
     */
    public static final NumericAttribute<DuelRoundEntity, Long> EXPIRATION_TIME = new AttributeBuilder<DuelRoundEntity, Long>("expirationTime", Long.class)
        .setProperty(new Property<DuelRoundEntity, Long>() {
            @Override
            public Long get(DuelRoundEntity entity) {
                return entity.expirationTime;
            }

            @Override
            public void set(DuelRoundEntity entity, Long value) {
                entity.expirationTime = value;
            }
        })
        .setPropertyName("expirationTime")
        .setPropertyState(new Property<DuelRoundEntity, PropertyState>() {
            @Override
            public PropertyState get(DuelRoundEntity entity) {
                return entity.$expirationTime_state;
            }

            @Override
            public void set(DuelRoundEntity entity, PropertyState value) {
                entity.$expirationTime_state = value;
            }
        })
        .setGenerated(false)
        .setReadOnly(false)
        .setLazy(false)
        .setNullable(true)
        .setUnique(false)
        .buildNumeric();

    /**
     * Runtime model of the table "DuelRound"; every attribute above is added here.
     */
    public static final Type<DuelRoundEntity> $TYPE = new TypeBuilder<DuelRoundEntity>(DuelRoundEntity.class, "DuelRound")
        .setBaseType(DuelRound.class)
        .setCacheable(true)
        .setImmutable(false)
        .setReadOnly(false)
        .setStateless(false)
        .setView(false)
        .setFactory(new Supplier<DuelRoundEntity>() {
            // Factory the library calls to create an empty instance, for example when it turns a
            // result row into an entity; it relies on the implicit public no-argument constructor.
            @Override
            public DuelRoundEntity get() {
                return new DuelRoundEntity();
            }
        })
        .setProxyProvider(new Function<DuelRoundEntity, EntityProxy<DuelRoundEntity>>() {
            // Lets the library reach the proxy of any instance, since $proxy is private.
            @Override
            public EntityProxy<DuelRoundEntity> apply(DuelRoundEntity entity) {
                return entity.$proxy;
            }
        })
        .addAttribute(ID)
        .addAttribute(CHALLENGE)
        .addAttribute(LEARNING_CARD_REFERENCE_IDS)
        .addAttribute(CORRECT_COUNT_CHALLENGER)
        .addAttribute(CORRECT_COUNT_CHALLENGED)
        .addAttribute(COMPLETION_TIME)
        .addAttribute(EXPIRATION_TIME)
        .addExpression(CHALLENGE_ID)
        .build();

    /**
     * One state slot per attribute, written only through the setPropertyState accessors above;
     * each starts null.
     */
    private PropertyState $id_state;
    private PropertyState $challenge_state;
    private PropertyState $learningCardReferenceIds_state;
    private PropertyState $correctCountChallenger_state;
    private PropertyState $correctCountChallenged_state;
    private PropertyState $completionTime_state;
    private PropertyState $expirationTime_state;
    /**
     * Transient, so the proxy with its tracked state is never serialized with the entity.
     */
    private final transient EntityProxy<DuelRoundEntity> $proxy = new EntityProxy<DuelRoundEntity>(this, $TYPE);

    /**
     * Like every accessor below, this reads through the proxy instead of the field, so the proxy
     * can record state and supply values it has loaded.
     */
    @Override
    public Long getId() {
        return $proxy.get(ID);
    }

    /**
     * Going through the proxy marks the id as modified; the key is not generated, so the table
     * does not supply it and the id comes from this call or from a loaded row.
     */
    @Override
    public void setId(Long id) {
        $proxy.set(ID, id);
    }

    public DuelChallenge getChallenge() {
        return $proxy.get(CHALLENGE);
    }

    public void setChallenge(DuelChallenge challenge) {
        $proxy.set(CHALLENGE, challenge);
    }

    @Override
    public List<Long> getLearningCardReferenceIds() {
        return $proxy.get(LEARNING_CARD_REFERENCE_IDS);
    }

    /**
     * Likewise declared only here; DuelRound exposes the card ids for reading but not for writing.
     */
    public void setLearningCardReferenceIds(List<Long> learningCardReferenceIds) {
        $proxy.set(LEARNING_CARD_REFERENCE_IDS, learningCardReferenceIds);
    }

    @Override
    public Integer getCorrectCountChallenger() {
        return $proxy.get(CORRECT_COUNT_CHALLENGER);
    }

    @Override
    public void setCorrectCountChallenger(Integer correctCountChallenger) {
        $proxy.set(CORRECT_COUNT_CHALLENGER, correctCountChallenger);
    }

    @Override
    public Integer getCorrectCountChallenged() {
        return $proxy.get(CORRECT_COUNT_CHALLENGED);
    }

    @Override
    public void setCorrectCountChallenged(Integer correctCountChallenged) {
        $proxy.set(CORRECT_COUNT_CHALLENGED, correctCountChallenged);
    }

    @Override
    public Long getCompletionTime() {
        return $proxy.get(COMPLETION_TIME);
    }

    @Override
    public void setCompletionTime(Long completionTime) {
        $proxy.set(COMPLETION_TIME, completionTime);
    }

    @Override
    public Long getExpirationTime() {
        return $proxy.get(EXPIRATION_TIME);
    }

    @Override
    public void setExpirationTime(Long expirationTime) {
        $proxy.set(EXPIRATION_TIME, expirationTime);
    }

    /**
     * Equality and hashCode both delegate to the proxies, which keeps them consistent; any object
     * that is not a DuelRoundEntity is never equal.
     */
    @Override
    public boolean equals(Object obj) {
        return obj instanceof DuelRoundEntity && ((DuelRoundEntity) obj).$proxy.equals($proxy);
    }

    @Override
    public int hashCode() {
        return $proxy.hashCode();
    }

    /**
     * The text comes from the proxy, which knows the attribute values, rather than from Object's
     * default.
     */
    @Override
    public String toString() {
        return $proxy.toString();
    }
}
