/*
 * Maps DuelChallenge onto the table DuelChallenge for requery, and Models.DEFAULT registers its
 * $TYPE. Each static attribute pairs a column with two Property objects, one for the model field
 * and one for that field's PropertyState, and $TYPE joins them with a factory and a proxy
 * provider. Gson, used by RestService, fills the inherited protected fields directly. It skips the
 * static attributes, the transient $proxy and the $-prefixed state fields, so values from JSON
 * reach the fields without passing through the proxy.
 */
package com.ixberia.iom_learning_lib.model.duel;

import com.ixberia.iom_learning_lib.model.enums.ChallengeStatus;
import com.ixberia.iom_learning_lib.model.user.User;
import com.ixberia.iom_learning_lib.model.user.UserEntity;

import io.requery.CascadeAction;
import io.requery.Persistable;
import io.requery.ReferentialAction;
import io.requery.meta.Attribute;
import io.requery.meta.AttributeBuilder;
import io.requery.meta.Cardinality;
import io.requery.meta.ListAttributeBuilder;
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
 * Persistent form of DuelChallenge. Every mapped value is read and written through $proxy.
 */
public class DuelChallengeEntity extends DuelChallenge implements Persistable {

    /**
     * Primary key, the id of the challenge on the server (not generated).
     */
    public static final NumericAttribute<DuelChallengeEntity, Long> ID = new AttributeBuilder<DuelChallengeEntity, Long>("id", Long.class)
        .setProperty(new Property<DuelChallengeEntity, Long>() {
            // Reads the field itself, never getId(): getId asks $proxy, and the proxy reads values
            // through this Property, so calling getId here would recurse.
            @Override
            public Long get(DuelChallengeEntity entity) {
                return entity.id;
            }

            @Override
            public void set(DuelChallengeEntity entity, Long value) {
                entity.id = value;
            }
        })
        .setPropertyName("id")
        .setPropertyState(new Property<DuelChallengeEntity, PropertyState>() {
            // Keeps the id's state in $id_state, which requery reads and writes to know whether
            // the id is loaded or changed.
            @Override
            public PropertyState get(DuelChallengeEntity entity) {
                return entity.$id_state;
            }

            @Override
            public void set(DuelChallengeEntity entity, PropertyState value) {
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
     * Holds the ChallengeStatus enum as a plain query attribute; like every column here, it is
     * nullable and not unique.
     */
    public static final QueryAttribute<DuelChallengeEntity, ChallengeStatus> STATUS = new AttributeBuilder<DuelChallengeEntity, ChallengeStatus>("status", ChallengeStatus.class)
        .setProperty(new Property<DuelChallengeEntity, ChallengeStatus>() {
            @Override
            public ChallengeStatus get(DuelChallengeEntity entity) {
                // The field holds whatever constant requery or Gson supplied, and an unknown enum
                // name in JSON gives null from Gson's enum adapter.
                return entity.status;
            }

            @Override
            public void set(DuelChallengeEntity entity, ChallengeStatus value) {
                entity.status = value;
            }
        })
        .setPropertyName("status")
        .setPropertyState(new Property<DuelChallengeEntity, PropertyState>() {
            @Override
            public PropertyState get(DuelChallengeEntity entity) {
                return entity.$status_state;
            }

            @Override
            public void set(DuelChallengeEntity entity, PropertyState value) {
                entity.$status_state = value;
            }
        })
        .setGenerated(false)
        .setReadOnly(false)
        .setLazy(false)
        .setNullable(true)
        .setUnique(false)
        .build();

    /**
     * Gives a column-only view of the challenger foreign key as a Long and shares the column name
     * "challenger" with CHALLENGER. It has no Property, so it maps to no field, and it is
     * registered with addExpression instead of addAttribute so queries can compare the raw key.
     */
    public static final QueryExpression<Long> CHALLENGER_ID = new AttributeBuilder<>("challenger", Long.class)
        .setGenerated(false)
        .setReadOnly(false)
        .setLazy(false)
        .setNullable(true)
        .setUnique(false)
        .setForeignKey(true)
        .setReferencedClass(UserEntity.class)
        .setReferencedAttribute(new Supplier<Attribute>() {
            // The Supplier puts off reading UserEntity.LOCAL_ID until requery asks for it, so
            // building this static field does not depend on UserEntity's static fields already
            // being set.
            @Override
            public Attribute get() {
                return UserEntity.LOCAL_ID;
            }
        })
        .setDeleteAction(ReferentialAction.CASCADE)
        .setUpdateAction(ReferentialAction.CASCADE)
        .setCascadeAction(CascadeAction.SAVE, CascadeAction.DELETE)
        .build();

    /**
     * Holds the mapped challenger object. As a MANY_TO_ONE foreign key, only the referenced user's
     * key is stored in the challenger column. With CASCADE as the delete and update action, the
     * database deletes this challenge row when that user row is deleted, and it copies a changed
     * user key into this column.
     */
    public static final QueryAttribute<DuelChallengeEntity, User> CHALLENGER = new AttributeBuilder<DuelChallengeEntity, User>("challenger", User.class)
        .setProperty(new Property<DuelChallengeEntity, User>() {
            @Override
            public User get(DuelChallengeEntity entity) {
                // For a row loaded by requery this is the referenced user; for a challenge built
                // by Gson it is the nested JSON object, read as UserEntity through createGson's
                // mapping.
                return entity.challenger;
            }

            @Override
            public void set(DuelChallengeEntity entity, User value) {
                entity.challenger = value;
            }
        })
        .setPropertyName("challenger")
        .setPropertyState(new Property<DuelChallengeEntity, PropertyState>() {
            @Override
            public PropertyState get(DuelChallengeEntity entity) {
                return entity.$challenger_state;
            }

            @Override
            public void set(DuelChallengeEntity entity, PropertyState value) {
                entity.$challenger_state = value;
            }
        })
        .setGenerated(false)
        .setReadOnly(false)
        .setLazy(false)
        .setNullable(true)
        .setUnique(false)
        .setForeignKey(true)
        .setReferencedClass(UserEntity.class)
        .setReferencedAttribute(new Supplier<Attribute>() {
            @Override
            public Attribute get() {
                return UserEntity.LOCAL_ID;
            }
        })
        .setDeleteAction(ReferentialAction.CASCADE)
        .setUpdateAction(ReferentialAction.CASCADE)
        .setCascadeAction(CascadeAction.SAVE, CascadeAction.DELETE)
        .setCardinality(Cardinality.MANY_TO_ONE)
        .build();

    /**
     * The same as CHALLENGER_ID, for the challenged player.
     */
    public static final QueryExpression<Long> CHALLENGED_ID = new AttributeBuilder<>("challenged", Long.class)
        .setGenerated(false)
        .setReadOnly(false)
        .setLazy(false)
        .setNullable(true)
        .setUnique(false)
        .setForeignKey(true)
        .setReferencedClass(UserEntity.class)
        .setReferencedAttribute(new Supplier<Attribute>() {
            // Put off for the same reason as the challenger's referenced attribute.
            @Override
            public Attribute get() {
                return UserEntity.LOCAL_ID;
            }
        })
        .setDeleteAction(ReferentialAction.CASCADE)
        .setUpdateAction(ReferentialAction.CASCADE)
        .setCascadeAction(CascadeAction.SAVE, CascadeAction.DELETE)
        .build();

    /**
     * Mirrors CHALLENGER for the second player; both reference the same user table, so one user
     * can appear in either role across challenges.
     */
    public static final QueryAttribute<DuelChallengeEntity, User> CHALLENGED = new AttributeBuilder<DuelChallengeEntity, User>("challenged", User.class)
        .setProperty(new Property<DuelChallengeEntity, User>() {
            @Override
            public User get(DuelChallengeEntity entity) {
                return entity.challenged;
            }

            @Override
            public void set(DuelChallengeEntity entity, User value) {
                entity.challenged = value;
            }
        })
        .setPropertyName("challenged")
        .setPropertyState(new Property<DuelChallengeEntity, PropertyState>() {
            @Override
            public PropertyState get(DuelChallengeEntity entity) {
                return entity.$challenged_state;
            }

            @Override
            public void set(DuelChallengeEntity entity, PropertyState value) {
                entity.$challenged_state = value;
            }
        })
        .setGenerated(false)
        .setReadOnly(false)
        .setLazy(false)
        .setNullable(true)
        .setUnique(false)
        .setForeignKey(true)
        .setReferencedClass(UserEntity.class)
        .setReferencedAttribute(new Supplier<Attribute>() {
            @Override
            public Attribute get() {
                return UserEntity.LOCAL_ID;
            }
        })
        .setDeleteAction(ReferentialAction.CASCADE)
        .setUpdateAction(ReferentialAction.CASCADE)
        .setCascadeAction(CascadeAction.SAVE, CascadeAction.DELETE)
        .setCardinality(Cardinality.MANY_TO_ONE)
        .build();

    /**
     * Inverse side of DuelRoundEntity.CHALLENGE; read-only, the rounds are linked from their side.
     */
    public static final Attribute<DuelChallengeEntity, List<DuelRound>> ROUNDS = new ListAttributeBuilder<DuelChallengeEntity, List<DuelRound>, DuelRound>("rounds", List.class, DuelRound.class)
        .setProperty(new Property<DuelChallengeEntity, List<DuelRound>>() {
            @Override
            public List<DuelRound> get(DuelChallengeEntity entity) {
                return entity.rounds;
            }

            @Override
            public void set(DuelChallengeEntity entity, List<DuelRound> value) {
                entity.rounds = value;
            }
        })
        .setPropertyName("rounds")
        .setPropertyState(new Property<DuelChallengeEntity, PropertyState>() {
            @Override
            public PropertyState get(DuelChallengeEntity entity) {
                return entity.$rounds_state;
            }

            @Override
            public void set(DuelChallengeEntity entity, PropertyState value) {
                entity.$rounds_state = value;
            }
        })
        .setGenerated(false)
        .setReadOnly(true)
        .setLazy(false)
        .setNullable(true)
        .setUnique(false)
        .setCascadeAction(CascadeAction.SAVE, CascadeAction.DELETE)
        .setCardinality(Cardinality.ONE_TO_MANY)
        .setMappedAttribute(new Supplier<Attribute>() {
            // DuelRoundEntity.CHALLENGE is the owning column. The rounds of a challenge are the
            // rows whose challenge key points at it, so this table has no rounds column.
            @Override
            public Attribute get() {
                return DuelRoundEntity.CHALLENGE;
            }
        })
        .build();

    /**
     * Built numeric, so queries get numeric operations on the count of rounds won; like the other
     * counts, it is a nullable Integer column.
     */
    public static final NumericAttribute<DuelChallengeEntity, Integer> CHALLENGER_ROUNDS_WON = new AttributeBuilder<DuelChallengeEntity, Integer>("challengerRoundsWon", Integer.class)
        .setProperty(new Property<DuelChallengeEntity, Integer>() {
            @Override
            public Integer get(DuelChallengeEntity entity) {
                return entity.challengerRoundsWon;
            }

            @Override
            public void set(DuelChallengeEntity entity, Integer value) {
                // Writes the boxed value as given, so a null from JSON or from the database is
                // kept and no default of 0 is applied.
                entity.challengerRoundsWon = value;
            }
        })
        .setPropertyName("challengerRoundsWon")
        .setPropertyState(new Property<DuelChallengeEntity, PropertyState>() {
            @Override
            public PropertyState get(DuelChallengeEntity entity) {
                return entity.$challengerRoundsWon_state;
            }

            @Override
            public void set(DuelChallengeEntity entity, PropertyState value) {
                entity.$challengerRoundsWon_state = value;
            }
        })
        .setGenerated(false)
        .setReadOnly(false)
        .setLazy(false)
        .setNullable(true)
        .setUnique(false)
        .buildNumeric();

    /**
     * Has the same shape as CHALLENGER_ROUNDS_WON, for the challenged player.
     */
    public static final NumericAttribute<DuelChallengeEntity, Integer> CHALLENGED_ROUNDS_WON = new AttributeBuilder<DuelChallengeEntity, Integer>("challengedRoundsWon", Integer.class)
        .setProperty(new Property<DuelChallengeEntity, Integer>() {
            @Override
            public Integer get(DuelChallengeEntity entity) {
                return entity.challengedRoundsWon;
            }

            @Override
            public void set(DuelChallengeEntity entity, Integer value) {
                entity.challengedRoundsWon = value;
            }
        })
        .setPropertyName("challengedRoundsWon")
        .setPropertyState(new Property<DuelChallengeEntity, PropertyState>() {
            @Override
            public PropertyState get(DuelChallengeEntity entity) {
                return entity.$challengedRoundsWon_state;
            }

            @Override
            public void set(DuelChallengeEntity entity, PropertyState value) {
                entity.$challengedRoundsWon_state = value;
            }
        })
        .setGenerated(false)
        .setReadOnly(false)
        .setLazy(false)
        .setNullable(true)
        .setUnique(false)
        .buildNumeric();

    /**
     * A nullable Integer column, so a null count stays null in the database instead of becoming 0.
     */
    public static final NumericAttribute<DuelChallengeEntity, Integer> CHALLENGER_CORRECT_COUNT = new AttributeBuilder<DuelChallengeEntity, Integer>("challengerCorrectCount", Integer.class)
        .setProperty(new Property<DuelChallengeEntity, Integer>() {
            @Override
            public Integer get(DuelChallengeEntity entity) {
                return entity.challengerCorrectCount;
            }

            @Override
            public void set(DuelChallengeEntity entity, Integer value) {
                entity.challengerCorrectCount = value;
            }
        })
        .setPropertyName("challengerCorrectCount")
        .setPropertyState(new Property<DuelChallengeEntity, PropertyState>() {
            @Override
            public PropertyState get(DuelChallengeEntity entity) {
                return entity.$challengerCorrectCount_state;
            }

            @Override
            public void set(DuelChallengeEntity entity, PropertyState value) {
                entity.$challengerCorrectCount_state = value;
            }
        })
        .setGenerated(false)
        .setReadOnly(false)
        .setLazy(false)
        .setNullable(true)
        .setUnique(false)
        .buildNumeric();

    public static final NumericAttribute<DuelChallengeEntity, Integer> CHALLENGED_CORRECT_COUNT = new AttributeBuilder<DuelChallengeEntity, Integer>("challengedCorrectCount", Integer.class)
        .setProperty(new Property<DuelChallengeEntity, Integer>() {
            @Override
            public Integer get(DuelChallengeEntity entity) {
                return entity.challengedCorrectCount;
            }

            @Override
            public void set(DuelChallengeEntity entity, Integer value) {
                entity.challengedCorrectCount = value;
            }
        })
        .setPropertyName("challengedCorrectCount")
        .setPropertyState(new Property<DuelChallengeEntity, PropertyState>() {
            @Override
            public PropertyState get(DuelChallengeEntity entity) {
                return entity.$challengedCorrectCount_state;
            }

            @Override
            public void set(DuelChallengeEntity entity, PropertyState value) {
                entity.$challengedCorrectCount_state = value;
            }
        })
        .setGenerated(false)
        .setReadOnly(false)
        .setLazy(false)
        .setNullable(true)
        .setUnique(false)
        .buildNumeric();

    /**
     * The last column attribute; the minutes are kept as a nullable Integer.
     */
    public static final NumericAttribute<DuelChallengeEntity, Integer> TIME_BONUS_MINUTES = new AttributeBuilder<DuelChallengeEntity, Integer>("timeBonusMinutes", Integer.class)
        .setProperty(new Property<DuelChallengeEntity, Integer>() {
            @Override
            public Integer get(DuelChallengeEntity entity) {
                return entity.timeBonusMinutes;
            }

            @Override
            public void set(DuelChallengeEntity entity, Integer value) {
                entity.timeBonusMinutes = value;
            }
        })
        .setPropertyName("timeBonusMinutes")
        .setPropertyState(new Property<DuelChallengeEntity, PropertyState>() {
            @Override
            public PropertyState get(DuelChallengeEntity entity) {
                return entity.$timeBonusMinutes_state;
            }

            @Override
            public void set(DuelChallengeEntity entity, PropertyState value) {
                entity.$timeBonusMinutes_state = value;
            }
        })
        .setGenerated(false)
        .setReadOnly(false)
        .setLazy(false)
        .setNullable(true)
        .setUnique(false)
        .buildNumeric();

    /**
     * Runtime model of the table "DuelChallenge"; every attribute above is added here.
     */
    public static final Type<DuelChallengeEntity> $TYPE = new TypeBuilder<DuelChallengeEntity>(DuelChallengeEntity.class, "DuelChallenge")
        .setBaseType(DuelChallenge.class)
        .setCacheable(true)
        .setImmutable(false)
        .setReadOnly(false)
        .setStateless(false)
        .setView(false)
        .setFactory(new Supplier<DuelChallengeEntity>() {
            // requery calls this to create an empty entity before filling it from a row, and the
            // no-argument constructor also creates $proxy.
            @Override
            public DuelChallengeEntity get() {
                return new DuelChallengeEntity();
            }
        })
        .setProxyProvider(new Function<DuelChallengeEntity, EntityProxy<DuelChallengeEntity>>() {
            // Hands requery the instance's own proxy, which it uses for every read and write of
            // this entity.
            @Override
            public EntityProxy<DuelChallengeEntity> apply(DuelChallengeEntity entity) {
                return entity.$proxy;
            }
        })
        .addAttribute(ID)
        .addAttribute(STATUS)
        .addAttribute(CHALLENGER)
        .addAttribute(CHALLENGED)
        .addAttribute(ROUNDS)
        .addAttribute(CHALLENGER_ROUNDS_WON)
        .addAttribute(CHALLENGED_ROUNDS_WON)
        .addAttribute(CHALLENGER_CORRECT_COUNT)
        .addAttribute(CHALLENGED_CORRECT_COUNT)
        .addAttribute(TIME_BONUS_MINUTES)
        .addExpression(CHALLENGER_ID)
        .addExpression(CHALLENGED_ID)
        .build();

    /**
     * Holds one PropertyState per attribute, reached only through that attribute's state Property;
     * the $ prefix makes RestService.createGson skip these fields.
     */
    private PropertyState $id_state;
    private PropertyState $status_state;
    private PropertyState $challenger_state;
    private PropertyState $challenged_state;
    private PropertyState $rounds_state;
    private PropertyState $challengerRoundsWon_state;
    private PropertyState $challengedRoundsWon_state;
    private PropertyState $challengerCorrectCount_state;
    private PropertyState $challengedCorrectCount_state;
    private PropertyState $timeBonusMinutes_state;
    /**
     * Transient, so the proxy with its tracked state is never serialized with the entity.
     */
    private final transient EntityProxy<DuelChallengeEntity> $proxy = new EntityProxy<DuelChallengeEntity>(this, $TYPE);

    /**
     * Goes through $proxy.get so requery can load and track the id; only the ID attribute's
     * Property reads the inherited field.
     */
    @Override
    public Long getId() {
        return $proxy.get(ID);
    }

    /**
     * Writes through $proxy, so the change is recorded in $id_state.
     */
    @Override
    public void setId(Long id) {
        $proxy.set(ID, id);
    }

    @Override
    public ChallengeStatus getStatus() {
        return $proxy.get(STATUS);
    }

    /**
     * DuelChallenge declares only the getter, so code holding a DuelChallenge must have the entity
     * type to change the status.
     */
    public void setStatus(ChallengeStatus status) {
        $proxy.set(STATUS, status);
    }

    @Override
    public User getChallenger() {
        return $proxy.get(CHALLENGER);
    }

    /**
     * Also entity-only, and because of the SAVE cascade the user passed in is saved with the
     * challenge.
     */
    public void setChallenger(User challenger) {
        $proxy.set(CHALLENGER, challenger);
    }

    @Override
    public User getChallenged() {
        return $proxy.get(CHALLENGED);
    }

    /**
     * Entity-only, like setChallenger.
     */
    public void setChallenged(User challenged) {
        $proxy.set(CHALLENGED, challenged);
    }

    @Override
    public List<DuelRound> getRounds() {
        return $proxy.get(ROUNDS);
    }

    @Override
    public Integer getChallengerRoundsWon() {
        // Returns null when the count was never set, and unboxing that null into an int throws
        // NullPointerException.
        return $proxy.get(CHALLENGER_ROUNDS_WON);
    }

    @Override
    public void setChallengerRoundsWon(Integer challengerRoundsWon) {
        $proxy.set(CHALLENGER_ROUNDS_WON, challengerRoundsWon);
    }

    @Override
    public Integer getChallengedRoundsWon() {
        return $proxy.get(CHALLENGED_ROUNDS_WON);
    }

    @Override
    public void setChallengedRoundsWon(Integer challengedRoundsWon) {
        $proxy.set(CHALLENGED_ROUNDS_WON, challengedRoundsWon);
    }

    @Override
    public Integer getChallengerCorrectCount() {
        return $proxy.get(CHALLENGER_CORRECT_COUNT);
    }

    @Override
    public void setChallengerCorrectCount(Integer challengerCorrectCount) {
        $proxy.set(CHALLENGER_CORRECT_COUNT, challengerCorrectCount);
    }

    @Override
    public Integer getChallengedCorrectCount() {
        return $proxy.get(CHALLENGED_CORRECT_COUNT);
    }

    @Override
    public void setChallengedCorrectCount(Integer challengedCorrectCount) {
        $proxy.set(CHALLENGED_CORRECT_COUNT, challengedCorrectCount);
    }

    @Override
    public Integer getTimeBonusMinutes() {
        // May be null, since nothing here supplies a default bonus.
        return $proxy.get(TIME_BONUS_MINUTES);
    }

    /**
     * Entity-only like the status setter, because DuelChallenge has no setter for the bonus.
     */
    public void setTimeBonusMinutes(Integer timeBonusMinutes) {
        $proxy.set(TIME_BONUS_MINUTES, timeBonusMinutes);
    }

    /**
     * Two entities are equal when their proxies are, as requery decides, and an instance of any
     * other DuelChallenge subclass is never equal.
     */
    @Override
    public boolean equals(Object obj) {
        return obj instanceof DuelChallengeEntity && ((DuelChallengeEntity) obj).$proxy.equals($proxy);
    }

    /**
     * Taken from the same proxy as equals, so hash codes stay consistent with it.
     */
    @Override
    public int hashCode() {
        return $proxy.hashCode();
    }

    /**
     * Hands back the proxy's text form.
     */
    @Override
    public String toString() {
        return $proxy.toString();
    }
}
