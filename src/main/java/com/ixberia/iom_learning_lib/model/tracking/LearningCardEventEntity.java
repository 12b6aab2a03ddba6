/*
 * Maps LearningCardEvent onto the table LearningCardEvent for requery, with one private field for
 * each interface getter. Each static attribute pairs a field with its PropertyState slot, and
 * $TYPE collects them into the runtime model used by the per-instance EntityProxy, through which
 * every getter and setter goes. The final exam link is a many-to-one foreign key to
 * FinalExamResultEntity.KEY, mirrored by HISTORY_EVENTS on the other side. FINAL_EXAM_RESULT_ID
 * exposes the same column as a plain value for queries. No insert listener is registered, so
 * saving an event stores its own row plus whatever the cascades reach.
 */
package com.ixberia.iom_learning_lib.model.tracking;

import com.ixberia.iom_learning_lib.model.enums.LearningCardEventType;
import com.ixberia.iom_learning_lib.model.training.FinalExamResult;
import com.ixberia.iom_learning_lib.model.training.FinalExamResultEntity;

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
import io.requery.proxy.BooleanProperty;
import io.requery.proxy.EntityProxy;
import io.requery.proxy.LongProperty;
import io.requery.proxy.Property;
import io.requery.proxy.PropertyState;
import io.requery.util.function.Function;
import io.requery.util.function.Supplier;

/**
 * Persistent form of LearningCardEvent. The values live in the private fields below and are
 * read and written through $proxy.
 */
public class LearningCardEventEntity implements LearningCardEvent, Persistable {

    /**
     * Local key, assigned by the database on insert.
     */
    public static final NumericAttribute<LearningCardEventEntity, Long> ID = new AttributeBuilder<LearningCardEventEntity, Long>("id", Long.class)
        .setProperty(new Property<LearningCardEventEntity, Long>() {
            // Read by the proxy; the key stays null until the database generates it on insert.
            @Override
            public Long get(LearningCardEventEntity entity) {
                return entity.id;
            }

            @Override
            public void set(LearningCardEventEntity entity, Long value) {
                entity.id = value;
            }
        })
        .setPropertyName("getId")
        .setPropertyState(new Property<LearningCardEventEntity, PropertyState>() {
            // Property names here are the getter names of LearningCardEvent (getId, isCorrect),
            // which differ from the attribute names passed to AttributeBuilder.
            @Override
            public PropertyState get(LearningCardEventEntity entity) {
                return entity.$id_state;
            }

            @Override
            public void set(LearningCardEventEntity entity, PropertyState value) {
                entity.$id_state = value;
            }
        })
        .setKey(true)
        .setGenerated(true)
        .setReadOnly(true)
        .setLazy(false)
        .setNullable(true)
        .setUnique(false)
        .buildNumeric();

    /**
     * Id of the answered card, kept as a nullable Long column without a foreign key, so the
     * database does not check that the card exists.
     */
    public static final NumericAttribute<LearningCardEventEntity, Long> REFERENCE_ID = new AttributeBuilder<LearningCardEventEntity, Long>("referenceId", Long.class)
        .setProperty(new Property<LearningCardEventEntity, Long>() {
            @Override
            public Long get(LearningCardEventEntity entity) {
                return entity.referenceId;
            }

            @Override
            public void set(LearningCardEventEntity entity, Long value) {
                entity.referenceId = value;
            }
        })
        .setPropertyName("getReferenceId")
        .setPropertyState(new Property<LearningCardEventEntity, PropertyState>() {
            @Override
            public PropertyState get(LearningCardEventEntity entity) {
                return entity.$referenceId_state;
            }

            @Override
            public void set(LearningCardEventEntity entity, PropertyState value) {
                entity.$referenceId_state = value;
            }
        })
        .setGenerated(false)
        .setReadOnly(false)
        .setLazy(false)
        .setNullable(true)
        .setUnique(false)
        .buildNumeric();

    /**
     * Declared with long.class and a LongProperty, so the column is non-nullable and the proxy can
     * move the value as a primitive through getLong and setLong.
     */
    public static final NumericAttribute<LearningCardEventEntity, Long> START_TIME = new AttributeBuilder<LearningCardEventEntity, Long>("startTime", long.class)
        .setProperty(new LongProperty<LearningCardEventEntity>() {
            @Override
            public Long get(LearningCardEventEntity entity) {
                // The boxed get and set read and write the same field as getLong and setLong.
                return entity.startTime;
            }

            @Override
            public void set(LearningCardEventEntity entity, Long value) {
                // Unboxing throws a NullPointerException if the proxy passes null.
                entity.startTime = value;
            }

            @Override
            public long getLong(LearningCardEventEntity entity) {
                return entity.startTime;
            }

            @Override
            public void setLong(LearningCardEventEntity entity, long value) {
                entity.startTime = value;
            }
        })
        .setPropertyName("getStartTime")
        .setPropertyState(new Property<LearningCardEventEntity, PropertyState>() {
            @Override
            public PropertyState get(LearningCardEventEntity entity) {
                return entity.$startTime_state;
            }

            @Override
            public void set(LearningCardEventEntity entity, PropertyState value) {
                entity.$startTime_state = value;
            }
        })
        .setGenerated(false)
        .setReadOnly(false)
        .setLazy(false)
        .setNullable(false)
        .setUnique(false)
        .buildNumeric();

    /**
     * Length of the answer, mapped like START_TIME; the code sets no unit or range, so zero and
     * negative values are stored unchanged.
     */
    public static final NumericAttribute<LearningCardEventEntity, Long> DURATION = new AttributeBuilder<LearningCardEventEntity, Long>("duration", long.class)
        .setProperty(new LongProperty<LearningCardEventEntity>() {
            @Override
            public Long get(LearningCardEventEntity entity) {
                return entity.duration;
            }

            @Override
            public void set(LearningCardEventEntity entity, Long value) {
                entity.duration = value;
            }

            @Override
            public long getLong(LearningCardEventEntity entity) {
                return entity.duration;
            }

            @Override
            public void setLong(LearningCardEventEntity entity, long value) {
                entity.duration = value;
            }
        })
        .setPropertyName("getDuration")
        .setPropertyState(new Property<LearningCardEventEntity, PropertyState>() {
            @Override
            public PropertyState get(LearningCardEventEntity entity) {
                return entity.$duration_state;
            }

            @Override
            public void set(LearningCardEventEntity entity, PropertyState value) {
                entity.$duration_state = value;
            }
        })
        .setGenerated(false)
        .setReadOnly(false)
        .setLazy(false)
        .setNullable(false)
        .setUnique(false)
        .buildNumeric();

    /**
     * Whether the answer was right, as a non-null boolean column handled through BooleanProperty
     * so that no boxing is needed.
     */
    public static final QueryAttribute<LearningCardEventEntity, Boolean> CORRECT = new AttributeBuilder<LearningCardEventEntity, Boolean>("correct", boolean.class)
        .setProperty(new BooleanProperty<LearningCardEventEntity>() {
            @Override
            public Boolean get(LearningCardEventEntity entity) {
                return entity.correct;
            }

            @Override
            public void set(LearningCardEventEntity entity, Boolean value) {
                entity.correct = value;
            }

            @Override
            public boolean getBoolean(LearningCardEventEntity entity) {
                return entity.correct;
            }

            @Override
            public void setBoolean(LearningCardEventEntity entity, boolean value) {
                entity.correct = value;
            }
        })
        .setPropertyName("isCorrect")
        .setPropertyState(new Property<LearningCardEventEntity, PropertyState>() {
            @Override
            public PropertyState get(LearningCardEventEntity entity) {
                return entity.$correct_state;
            }

            @Override
            public void set(LearningCardEventEntity entity, PropertyState value) {
                entity.$correct_state = value;
            }
        })
        .setGenerated(false)
        .setReadOnly(false)
        .setLazy(false)
        .setNullable(false)
        .setUnique(false)
        .build();

    /**
     * Enum column, declared nullable, so an event saved without a call to setType keeps a null
     * type.
     */
    public static final QueryAttribute<LearningCardEventEntity, LearningCardEventType> TYPE = new AttributeBuilder<LearningCardEventEntity, LearningCardEventType>("type", LearningCardEventType.class)
        .setProperty(new Property<LearningCardEventEntity, LearningCardEventType>() {
            @Override
            public LearningCardEventType get(LearningCardEventEntity entity) {
                return entity.type;
            }

            @Override
            public void set(LearningCardEventEntity entity, LearningCardEventType value) {
                entity.type = value;
            }
        })
        .setPropertyName("getType")
        .setPropertyState(new Property<LearningCardEventEntity, PropertyState>() {
            @Override
            public PropertyState get(LearningCardEventEntity entity) {
                return entity.$type_state;
            }

            @Override
            public void set(LearningCardEventEntity entity, PropertyState value) {
                entity.$type_state = value;
            }
        })
        .setGenerated(false)
        .setReadOnly(false)
        .setLazy(false)
        .setNullable(true)
        .setUnique(false)
        .build();

    /**
     * Raw value of the foreign-key column finalExamResult, added to $TYPE with addExpression so
     * queries can filter events by a result's key without loading the result.
     */
    public static final QueryExpression<Long> FINAL_EXAM_RESULT_ID = new AttributeBuilder<>("finalExamResult", Long.TYPE)
        .setGenerated(false)
        .setReadOnly(false)
        .setLazy(false)
        .setNullable(true)
        .setUnique(false)
        .setForeignKey(true)
        .setReferencedClass(FinalExamResultEntity.class)
        .setReferencedAttribute(new Supplier<Attribute>() {
            @Override
            public Attribute get() {
                // Both this expression and FINAL_EXAM_RESULT reference FinalExamResultEntity.KEY,
                // so they describe the same column.
                return FinalExamResultEntity.KEY;
            }
        })
        .setDeleteAction(ReferentialAction.CASCADE)
        .setUpdateAction(ReferentialAction.CASCADE)
        .setCascadeAction(CascadeAction.SAVE)
        .setMappedAttribute(new Supplier<Attribute>() {
            // The Supplier defers the lookup until it is needed, so building this expression does
            // not read FinalExamResultEntity's statics during this class's initialisation.
            @Override
            public Attribute get() {
                return FinalExamResultEntity.HISTORY_EVENTS;
            }
        })
        .build();

    /**
     * Owning side of FinalExamResultEntity.HISTORY_EVENTS; the column holds the result's key.
     */
    public static final QueryAttribute<LearningCardEventEntity, FinalExamResult> FINAL_EXAM_RESULT = new AttributeBuilder<LearningCardEventEntity, FinalExamResult>("finalExamResult", FinalExamResult.class)
        .setProperty(new Property<LearningCardEventEntity, FinalExamResult>() {
            // Null for answers given outside a final exam.
            @Override
            public FinalExamResult get(LearningCardEventEntity entity) {
                return entity.finalExamResult;
            }

            // Because of the SAVE cascade, saving an event also saves the result set here, and the
            // CASCADE delete action on the foreign key removes a result's events when the result
            // row is deleted.
            @Override
            public void set(LearningCardEventEntity entity, FinalExamResult value) {
                entity.finalExamResult = value;
            }
        })
        .setPropertyName("getFinalExamResult")
        .setPropertyState(new Property<LearningCardEventEntity, PropertyState>() {
            @Override
            public PropertyState get(LearningCardEventEntity entity) {
                return entity.$finalExamResult_state;
            }

            @Override
            public void set(LearningCardEventEntity entity, PropertyState value) {
                entity.$finalExamResult_state = value;
            }
        })
        .setGenerated(false)
        .setReadOnly(false)
        .setLazy(false)
        .setNullable(true)
        .setUnique(false)
        .setForeignKey(true)
        .setReferencedClass(FinalExamResultEntity.class)
        .setReferencedAttribute(new Supplier<Attribute>() {
            @Override
            public Attribute get() {
                return FinalExamResultEntity.KEY;
            }
        })
        .setDeleteAction(ReferentialAction.CASCADE)
        .setUpdateAction(ReferentialAction.CASCADE)
        .setCascadeAction(CascadeAction.SAVE)
        .setCardinality(Cardinality.MANY_TO_ONE)
        .setMappedAttribute(new Supplier<Attribute>() {
            // Names HISTORY_EVENTS as the other end, so requery treats this link and that list as
            // one relation.
            @Override
            public Attribute get() {
                return FinalExamResultEntity.HISTORY_EVENTS;
            }
        })
        .build();

    /**
     * Runtime model of the table "LearningCardEvent"; every attribute above is added here.
     */
    public static final Type<LearningCardEventEntity> $TYPE = new TypeBuilder<LearningCardEventEntity>(LearningCardEventEntity.class, "LearningCardEvent")
        .setBaseType(LearningCardEvent.class)
        .setCacheable(true)
        .setImmutable(false)
        .setReadOnly(false)
        .setStateless(false)
        .setView(false)
        .setFactory(new Supplier<LearningCardEventEntity>() {
            // Factory that requery calls to get an empty instance, for example when it turns a
            // queried row into an event.
            @Override
            public LearningCardEventEntity get() {
                return new LearningCardEventEntity();
            }
        })
        .setProxyProvider(new Function<LearningCardEventEntity, EntityProxy<LearningCardEventEntity>>() {
            // Lets requery reach each instance's proxy without a public accessor.
            @Override
            public EntityProxy<LearningCardEventEntity> apply(LearningCardEventEntity entity) {
                return entity.$proxy;
            }
        })
        .addAttribute(ID)
        .addAttribute(REFERENCE_ID)
        .addAttribute(START_TIME)
        .addAttribute(DURATION)
        .addAttribute(CORRECT)
        .addAttribute(TYPE)
        .addAttribute(FINAL_EXAM_RESULT)
        .addExpression(FINAL_EXAM_RESULT_ID)
        .build();

    /**
     * Backing fields, read and written by the Property objects above; other code reaches them only
     * through the getters and setters.
     */
    private Long id;
    private Long referenceId;
    private long startTime;
    private long duration;
    private boolean correct;
    private LearningCardEventType type;
    private FinalExamResult finalExamResult;
    /**
     * One state slot per attribute, used by the proxy to track whether that value has been loaded
     * or modified.
     */
    private PropertyState $id_state;
    private PropertyState $referenceId_state;
    private PropertyState $startTime_state;
    private PropertyState $duration_state;
    private PropertyState $correct_state;
    private PropertyState $type_state;
    private PropertyState $finalExamResult_state;
    /**
     * Transient, so the proxy with its tracked state is never serialized with the entity.
     */
    private final transient EntityProxy<LearningCardEventEntity> $proxy = new EntityProxy<LearningCardEventEntity>(this, $TYPE);

    @Override
    public Long getId() {
        // Null before the first insert, because the key is generated by the database.
        return $proxy.get(ID);
    }

    @Override
    public Long getReferenceId() {
        return $proxy.get(REFERENCE_ID);
    }

    @Override
    public void setReferenceId(Long referenceId) {
        // Setters go through the proxy so that the change is recorded and written on the next save
        // or update.
        $proxy.set(REFERENCE_ID, referenceId);
    }

    @Override
    public long getStartTime() {
        // The proxy returns a boxed Long, which is unboxed here.
        return $proxy.get(START_TIME);
    }

    @Override
    public void setStartTime(long startTime) {
        $proxy.set(START_TIME, startTime);
    }

    @Override
    public long getDuration() {
        return $proxy.get(DURATION);
    }

    @Override
    public void setDuration(long duration) {
        $proxy.set(DURATION, duration);
    }

    @Override
    public boolean isCorrect() {
        // The proxy returns a Boolean, which is unboxed here.
        return $proxy.get(CORRECT);
    }

    @Override
    public void setCorrect(boolean correct) {
        $proxy.set(CORRECT, correct);
    }

    @Override
    public LearningCardEventType getType() {
        return $proxy.get(TYPE);
    }

    @Override
    public void setType(LearningCardEventType type) {
        $proxy.set(TYPE, type);
    }

    @Override
    public FinalExamResult getFinalExamResult() {
        return $proxy.get(FINAL_EXAM_RESULT);
    }

    @Override
    public void setFinalExamResult(FinalExamResult finalExamResult) {
        // Links this answer to a final exam; if it is never set, the foreign-key column stays
        // null.
        $proxy.set(FINAL_EXAM_RESULT, finalExamResult);
    }

    @Override
    public boolean equals(Object obj) {
        // Equality is whatever the proxies' equals decides; objects that are not
        // LearningCardEventEntity instances are not equal.
        return obj instanceof LearningCardEventEntity && ((LearningCardEventEntity) obj).$proxy.equals($proxy);
    }

    @Override
    public int hashCode() {
        // Consistent with equals, since both come from the proxy.
        return $proxy.hashCode();
    }

    @Override
    public String toString() {
        // The text form comes from the proxy.
        return $proxy.toString();
    }
}
