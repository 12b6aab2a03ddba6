/*
 * Defines the persisted record of a final exam result for the requery object mapper: the training
 * id, correct count, completion time, percentage and a list of learning card events. Each getter
 * and setter goes through a per-instance EntityProxy instead of touching the field directly, and
 * the proxy reaches the fields through the Property accessors held by the static attribute
 * descriptors. Each attribute also has a PropertyState field that the proxy reads and writes
 * through a second accessor. The static $TYPE descriptor ties these attributes together with a
 * factory and proxy provider, so the store can create instances and find their proxies.
 */
package com.ixberia.iom_learning_lib.model.training;

import com.ixberia.iom_learning_lib.model.tracking.LearningCardEvent;
import com.ixberia.iom_learning_lib.model.tracking.LearningCardEventEntity;

import io.requery.CascadeAction;
import io.requery.Persistable;
import io.requery.meta.Attribute;
import io.requery.meta.AttributeBuilder;
import io.requery.meta.Cardinality;
import io.requery.meta.ListAttributeBuilder;
import io.requery.meta.NumericAttribute;
import io.requery.meta.Type;
import io.requery.meta.TypeBuilder;
import io.requery.proxy.EntityProxy;
import io.requery.proxy.IntProperty;
import io.requery.proxy.LongProperty;
import io.requery.proxy.Property;
import io.requery.proxy.PropertyState;
import io.requery.util.function.Function;
import io.requery.util.function.Supplier;

import java.util.List;

/**
 * Implements both the FinalExamResult interface, named as the base type in $TYPE, and requery's
 * Persistable marker, so stores accept it as an entity.
 */
public class FinalExamResultEntity implements FinalExamResult, Persistable {

    /**
     * One proxy per instance, bound to this object and the shared $TYPE descriptor; transient
     * keeps it out of Java serialization, and final means the proxy provider in $TYPE always
     * returns the same proxy for a given entity.
     */
    private transient final EntityProxy<FinalExamResultEntity> $proxy = new EntityProxy<>(this, $TYPE);

    /**
     * Primary key; the KEY attribute marks it generated and read-only, so there is no setter and
     * the value is written only through that attribute's accessor.
     */
    private long key;

    /**
     * Boxed so it can hold null, matching the nullable TRAINING_ID attribute.
     */
    private Long trainingId;


    /**
     * Filled through the HISTORY_EVENTS accessor; that attribute is read-only and the class offers
     * no setter, so callers only read this list.
     */
    private List<LearningCardEvent> historyEvents;

    /**
     * Primitive int, so an entity that was never set reports 0 rather than null.
     */
    private int correctCount;

    private long completionTime;

    /**
     * Boxed Float so it can be null, matching the nullable PERCENTAGE attribute.
     */
    private Float percentage;


    @Override
    public long getKey() {
        // Reads through the proxy rather than the field; the long return unboxes whatever Long the
        // KEY attribute yields.
        return $proxy.get(KEY);
    }

    @Override
    public Long getTrainingId() {
        return $proxy.get(TRAINING_ID);
    }

    @Override
    public void setTrainingId(Long trainingId) {
        // Writes through the proxy instead of assigning the field, which lets the proxy update the
        // matching PropertyState as well as the value.
        $proxy.set(TRAINING_ID, trainingId);
    }

    @Override
    public List<LearningCardEvent> getHistoryEvents() {
        // The returned list comes from the proxy; no copy is made in this class, so callers get
        // whatever list the proxy holds.
        return $proxy.get(HISTORY_EVENTS);
    }

    @Override
    public int getCorrectCount() {
        return $proxy.get(CORRECT_COUNT);
    }

    @Override
    public void setCorrectCount(int correctCount) {
        // Goes through the proxy like the other setters, so the change is visible to the store
        // rather than only to the field.
        $proxy.set(CORRECT_COUNT, correctCount);
    }

    @Override
    public long getCompletionTime() {
        return $proxy.get(COMPLETION_TIME);
    }

    @Override
    public void setCompletionTime(long completionTime) {
        $proxy.set(COMPLETION_TIME, completionTime);
    }

    @Override
    public Float getPercentage() {
        return $proxy.get(PERCENTAGE);
    }

    @Override
    public void setPercentage(Float percentage) {
        $proxy.set(PERCENTAGE, percentage);
    }

    @Override
    public boolean equals(Object o) {
        // Two entities are equal only when the other object is also a FinalExamResultEntity and
        // the two proxies compare equal, so a plain FinalExamResult from another class is never
        // equal to this one.
        return o instanceof FinalExamResultEntity &&
                ((FinalExamResultEntity) o).$proxy.equals(this.$proxy);
    }

    @Override
    public int hashCode() {
        // Delegates to the proxy, the same object equals compares, which keeps hashCode consistent
        // with equals.
        return $proxy.hashCode();
    }

    @Override
    public String toString() {
        // The text comes from the proxy, not from the raw fields.
        return $proxy.toString();
    }

    /**
     * Column descriptor for trainingId: nullable, indexed, not generated, and writable through the
     * setter.
     */
    public static final NumericAttribute<FinalExamResultEntity, Long> TRAINING_ID =
            new AttributeBuilder<FinalExamResultEntity, Long>("trainingId", Long.class).setProperty(
                            new Property<FinalExamResultEntity, Long>() {
                                @Override
                                public Long get(FinalExamResultEntity finalExamResult) {
                                    return finalExamResult.trainingId;
                                }
                                @Override
                                public void set(FinalExamResultEntity finalExamResult, Long trainingId) {
                                    finalExamResult.trainingId = trainingId;
                                }
                            })
                    .setPropertyName("getTrainingId").setPropertyState(
                            new Property<FinalExamResultEntity, PropertyState>() {
                                @Override
                                public PropertyState get(FinalExamResultEntity finalExamResult) {
                                    // State accessors like this one let the proxy record
                                    // per-attribute state without reflection.
                                    return finalExamResult.$trainingId_state;
                                }
                                @Override
                                public void set(FinalExamResultEntity finalExamResult, PropertyState value) {
                                    finalExamResult.$trainingId_state = value;
                                }
                            }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true)
                    .setUnique(false).setIndexed(true).setIndexNames("").buildNumeric();

    /**
     * The one-to-many history events, mapped by {@link LearningCardEventEntity#FINAL_EXAM_RESULT}
     * and cascading on save and delete.
     */
    public static final Attribute<FinalExamResultEntity, List<LearningCardEvent>> HISTORY_EVENTS =
            new ListAttributeBuilder<FinalExamResultEntity, List<LearningCardEvent>, LearningCardEvent>("historyEvents",
                    List.class,
                    LearningCardEvent.class)
                    .setProperty(new Property<FinalExamResultEntity, List<LearningCardEvent>>() {
                        @Override
                        public List<LearningCardEvent> get(FinalExamResultEntity finalExamResult) {
                            return finalExamResult.historyEvents;
                        }

                        @Override
                        public void set(FinalExamResultEntity finalExamResult, List<LearningCardEvent> value) {
                            finalExamResult.historyEvents = value;
                        }
                    })
                    .setPropertyName("getHistoryEvents")
                    .setPropertyState(new Property<FinalExamResultEntity, PropertyState>() {
                        @Override
                        public PropertyState get(FinalExamResultEntity finalExamResult) {
                            return finalExamResult.$historyEvents_state;
                        }

                        @Override
                        public void set(FinalExamResultEntity finalExamResult, PropertyState value) {
                            finalExamResult.$historyEvents_state = value;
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
                        @Override
                        public Attribute get() {
                            // The mapped attribute is supplied lazily, so
                            // LearningCardEventEntity.FINAL_EXAM_RESULT is read only when requery
                            // asks for it, not while this static field is being built.
                            return LearningCardEventEntity.FINAL_EXAM_RESULT;
                        }
                    })
                    .build();

    /**
     * Declared with int.class and an IntProperty, so the proxy can read and write the primitive
     * without boxing; nullable is false because an int field cannot hold null.
     */
    public static final NumericAttribute<FinalExamResultEntity, Integer> CORRECT_COUNT =
            new AttributeBuilder<FinalExamResultEntity, Integer>("correctCount", int.class)
                    .setProperty(new IntProperty<FinalExamResultEntity>() {
                        @Override
                        public int getInt(FinalExamResultEntity finalExamResultEntity) {
                            return finalExamResultEntity.correctCount;
                        }

                        @Override
                        public void setInt(FinalExamResultEntity finalExamResultEntity, int value) {
                            finalExamResultEntity.correctCount = value;
                        }

                        @Override
                        public Integer get(FinalExamResultEntity finalExamResultEntity) {
                            return finalExamResultEntity.correctCount;
                        }

                        @Override
                        public void set(FinalExamResultEntity finalExamResultEntity, Integer value) {
                            // Unboxing here means a null Integer passed to this boxed setter
                            // throws NullPointerException instead of storing a value.
                            finalExamResultEntity.correctCount = value;
                        }
                    }).setPropertyName("getCorrectCount").setPropertyState(
                            new Property<FinalExamResultEntity, PropertyState>() {
                                @Override
                                public PropertyState get(FinalExamResultEntity finalExamResultEntity) {
                                    return finalExamResultEntity.$correctCount_state;
                                }

                                @Override
                                public void set(FinalExamResultEntity finalExamResultEntity, PropertyState value) {
                                    finalExamResultEntity.$correctCount_state = value;
                                }
                            }).setGenerated(false).setReadOnly(false).setLazy(false)
                    .setNullable(false).setUnique(false).buildNumeric();

    /**
     * Same primitive pattern as CORRECT_COUNT, with a LongProperty for the long field; it is also
     * non-nullable and writable.
     */
    public static final NumericAttribute<FinalExamResultEntity, Long> COMPLETION_TIME =
            new AttributeBuilder<FinalExamResultEntity, Long>("completionTime", long.class)
                    .setProperty(new LongProperty<FinalExamResultEntity>() {
                        @Override
                        public long getLong(FinalExamResultEntity finalExamResultEntity) {
                            return finalExamResultEntity.completionTime;
                        }

                        @Override
                        public void setLong(FinalExamResultEntity finalExamResultEntity, long value) {
                            finalExamResultEntity.completionTime = value;
                        }

                        @Override
                        public Long get(FinalExamResultEntity finalExamResultEntity) {
                            return finalExamResultEntity.completionTime;
                        }

                        @Override
                        public void set(FinalExamResultEntity finalExamResultEntity, Long value) {
                            // A null Long unboxes here and throws NullPointerException, so only
                            // non-null values can reach the field.
                            finalExamResultEntity.completionTime = value;
                        }
                    }).setPropertyName("getCompletionTime").setPropertyState(
                            new Property<FinalExamResultEntity, PropertyState>() {
                                @Override
                                public PropertyState get(FinalExamResultEntity finalExamResultEntity) {
                                    return finalExamResultEntity.$completionTime_state;
                                }

                                @Override
                                public void set(FinalExamResultEntity finalExamResultEntity, PropertyState value) {
                                    finalExamResultEntity.$completionTime_state = value;
                                }
                            }).setGenerated(false).setReadOnly(false).setLazy(false)
                    .setNullable(false).setUnique(false).buildNumeric();

    /**
     * Plain Property rather than a primitive one, because the field is a boxed Float and the
     * attribute allows null.
     */
    public static final NumericAttribute<FinalExamResultEntity, Float> PERCENTAGE =
            new AttributeBuilder<FinalExamResultEntity, Float>("percentage", Float.class)
                    .setProperty(new Property<FinalExamResultEntity, Float>() {
                        @Override
                        public Float get(FinalExamResultEntity finalExamResultEntity) {
                            return finalExamResultEntity.percentage;
                        }

                        @Override
                        public void set(FinalExamResultEntity finalExamResultEntity, Float value) {
                            finalExamResultEntity.percentage = value;
                        }
                    }).setPropertyName("getPercentage").setPropertyState(
                            new Property<FinalExamResultEntity, PropertyState>() {
                                @Override
                                public PropertyState get(FinalExamResultEntity finalExamResultEntity) {
                                    return finalExamResultEntity.$percentage_state;
                                }

                                @Override
                                public void set(FinalExamResultEntity finalExamResultEntity, PropertyState value) {
                                    finalExamResultEntity.$percentage_state = value;
                                }
                            }).setGenerated(false).setReadOnly(false).setLazy(false)
                    .setNullable(true).setUnique(false).buildNumeric();

    /**
     * Identity column: setKey(true) marks it as the key, setGenerated(true) means the store
     * supplies the value, and setReadOnly(true) matches the missing setter on the entity.
     */
    public static final NumericAttribute<FinalExamResultEntity, Long> KEY =
            new AttributeBuilder<FinalExamResultEntity, Long>("key", long.class).setProperty(
                            new LongProperty<FinalExamResultEntity>() {
                                @Override
                                public Long get(FinalExamResultEntity entity) {
                                    return entity.key;
                                }
                                @Override
                                public void set(FinalExamResultEntity entity, Long value) {
                                    // Unboxes into the primitive key, so a null Long here throws
                                    // NullPointerException.
                                    entity.key = value;
                                }
                                @Override
                                public long getLong(FinalExamResultEntity entity) {
                                    return entity.key;
                                }
                                @Override
                                public void setLong(FinalExamResultEntity entity, long value) {
                                    entity.key = value;
                                }
                            }).setPropertyName("getKey").setPropertyState(
                            new Property<FinalExamResultEntity, PropertyState>() {
                                @Override
                                public PropertyState get(FinalExamResultEntity entity) {
                                    return entity.$key_state;
                                }
                                @Override
                                public void set(FinalExamResultEntity entity, PropertyState value) {
                                    entity.$key_state = value;
                                }
                            }).setKey(true).setGenerated(true).setReadOnly(true).setLazy(false)
                    .setNullable(false).setUnique(false).buildNumeric();

    /**
     * One state slot per attribute; each is read and written only through the state accessor of
     * the matching attribute above.
     */
    private PropertyState $key_state;

    private PropertyState $trainingId_state;

    private PropertyState $historyEvents_state;

    private PropertyState $correctCount_state;

    private PropertyState $completionTime_state;

    private PropertyState $percentage_state;

    /**
     * Must stay textually after every attribute it adds: static fields initialise in declaration
     * order, so moving $TYPE above them would pass null attributes to addAttribute.
     */
    public static final Type<FinalExamResultEntity> $TYPE =
            new TypeBuilder<>(FinalExamResultEntity.class, "FinalExamResult")
                    .setBaseType(FinalExamResult.class).setCacheable(true).setImmutable(false)
                    .setReadOnly(false).setStateless(false).setView(false)
                    .setFactory(new Supplier<FinalExamResultEntity>() {
                        @Override
                        public FinalExamResultEntity get() {
                            // The factory creates an empty instance whose fields the store then
                            // fills through the attribute accessors.
                            return new FinalExamResultEntity();
                        }
                    }).setProxyProvider(
                            new Function<FinalExamResultEntity, EntityProxy<FinalExamResultEntity>>() {
                                @Override
                                public EntityProxy<FinalExamResultEntity> apply(FinalExamResultEntity entity) {
                                    // Returns the instance's own final proxy, the same object that
                                    // the getters, setters, equals and hashCode use.
                                    return entity.$proxy;
                                }
                            }).addAttribute(CORRECT_COUNT).addAttribute(TRAINING_ID)
                    .addAttribute(HISTORY_EVENTS).addAttribute(COMPLETION_TIME)
                    .addAttribute(PERCENTAGE).addAttribute(KEY).build();

}
