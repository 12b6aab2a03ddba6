/*
 * Maps ProgressGroup onto a requery table by subclassing it and describing each persisted field as
 * a static attribute whose property accessors read and write fields inherited from ProgressGroup,
 * plus a PropertyState field per attribute. The $TYPE descriptor collects these attributes with a
 * factory and a proxy provider, and each instance owns an EntityProxy built from that descriptor.
 * Every overridden getter and setter goes through the proxy rather than touching the field
 * directly, so the library can track load and change state. Two instance initializers register
 * insert listeners that call the base class's prePersist and postPersist hooks around each insert.
 */
package com.ixberia.iom_learning_lib.model.training;

import com.ixberia.iom_learning_lib.model.enums.BoxStatus;

import io.requery.proxy.EntityProxy;
import io.requery.proxy.PropertyState;

import java.util.List;

public class ProgressGroupEntity extends ProgressGroup implements io.requery.Persistable {

    /**
     * One-to-many list of cards, marked read-only so this side never writes a column for it; the
     * owning side is LearningCardEntity.PROGRESS_GROUP, named through a Supplier so that attribute
     * is only read when requested, after both entity classes have finished static initialization.
     * CascadeAction.DELETE makes deleting a group delete its cards too. The class exposes only
     * getLearningCards, so the property's set accessor is how the proxy fills the list.
     */
    public static final io.requery.meta.Attribute<ProgressGroupEntity, List<LearningCard>> LEARNING_CARDS = new io.requery.meta.ListAttributeBuilder<ProgressGroupEntity, List<LearningCard>, LearningCard>("learningCards", java.util.List.class, LearningCard.class)
            .setProperty(new io.requery.proxy.Property<ProgressGroupEntity, List<LearningCard>>() {
                @Override
                public List<LearningCard> get(ProgressGroupEntity instance) {
                    return instance.learningCards;
                }

                @Override
                public void set(ProgressGroupEntity instance, List<LearningCard> value) {
                    instance.learningCards = value;
                }
            })
            .setPropertyName("learningCards")
            .setPropertyState(new io.requery.proxy.Property<ProgressGroupEntity, io.requery.proxy.PropertyState>() {
                @Override
                public io.requery.proxy.PropertyState get(ProgressGroupEntity instance) {
                    return instance.$learningCards_state;
                }

                @Override
                public void set(ProgressGroupEntity instance, io.requery.proxy.PropertyState value) {
                    instance.$learningCards_state = value;
                }
            })
            .setGenerated(false)
            .setReadOnly(true)
            .setLazy(false)
            .setNullable(true)
            .setUnique(false)
            .setCascadeAction(io.requery.CascadeAction.DELETE)
            .setCardinality(io.requery.meta.Cardinality.ONE_TO_MANY)
            .setMappedAttribute(new io.requery.util.function.Supplier<io.requery.meta.Attribute>() {
                @Override
                public io.requery.meta.Attribute get() {
                    return LearningCardEntity.PROGRESS_GROUP;
                }
            })
            .build();

    /**
     * Uses a BooleanProperty so the proxy can read and write the primitive field without boxing;
     * the boxed get and set are still needed for the generic Property path. The default value is
     * given as the string "true" and applies to the column definition, not to a new Java object.
     */
    public static final io.requery.meta.QueryAttribute<ProgressGroupEntity, Boolean> FINAL_EXAM_GROUP = new io.requery.meta.AttributeBuilder<ProgressGroupEntity, Boolean>("finalExamGroup", boolean.class)
            .setProperty(new io.requery.proxy.BooleanProperty<ProgressGroupEntity>() {
                @Override
                public Boolean get(ProgressGroupEntity instance) {
                    return instance.finalExamGroup;
                }

                @Override
                public void set(ProgressGroupEntity instance, Boolean value) {
                    // The field is a primitive boolean, so unboxing a null from a nullable column
                    // would throw NullPointerException; a null instead leaves the current value
                    // unchanged.
                    if (value != null) {
                        instance.finalExamGroup = value;
                    }
                }

                @Override
                public boolean getBoolean(ProgressGroupEntity instance) {
                    return instance.finalExamGroup;
                }

                @Override
                public void setBoolean(ProgressGroupEntity instance, boolean value) {
                    instance.finalExamGroup = value;
                }
            })
            .setPropertyName("finalExamGroup")
            .setPropertyState(new io.requery.proxy.Property<ProgressGroupEntity, io.requery.proxy.PropertyState>() {
                @Override
                public io.requery.proxy.PropertyState get(ProgressGroupEntity instance) {
                    return instance.$finalExamGroup_state;
                }

                @Override
                public void set(ProgressGroupEntity instance, io.requery.proxy.PropertyState value) {
                    instance.$finalExamGroup_state = value;
                }
            })
            .setGenerated(false)
            .setReadOnly(false)
            .setLazy(false)
            .setNullable(true)
            .setUnique(false)
            .setDefaultValue("true")
            .build();

    /**
     * Built with buildNumeric so queries can use numeric comparisons on it; setIndexed with the
     * index name "next" asks the schema to create an index under that name.
     */
    public static final io.requery.meta.NumericAttribute<ProgressGroupEntity, Long> NEXT_ID = new io.requery.meta.AttributeBuilder<ProgressGroupEntity, Long>("nextId", Long.class)
            .setProperty(new io.requery.proxy.Property<ProgressGroupEntity, Long>() {
                @Override
                public Long get(ProgressGroupEntity instance) {
                    return instance.nextId;
                }

                @Override
                public void set(ProgressGroupEntity instance, Long value) {
                    instance.nextId = value;
                }
            })
            .setPropertyName("nextId")
            .setPropertyState(new io.requery.proxy.Property<ProgressGroupEntity, io.requery.proxy.PropertyState>() {
                @Override
                public io.requery.proxy.PropertyState get(ProgressGroupEntity instance) {
                    return instance.$nextId_state;
                }

                @Override
                public void set(ProgressGroupEntity instance, io.requery.proxy.PropertyState value) {
                    instance.$nextId_state = value;
                }
            })
            .setGenerated(false)
            .setReadOnly(false)
            .setLazy(false)
            .setNullable(true)
            .setUnique(false)
            .setIndexed(true)
            .setIndexNames("next")
            .buildNumeric();

    /**
     * A query-only expression for the raw "training" foreign key column, with no property
     * accessors, so queries can filter on the training's key value without loading a Training. It
     * shares the column name with TRAINING below and is registered with addExpression rather than
     * addAttribute.
     */
    public static final io.requery.meta.QueryExpression<Long> TRAINING_ID = new io.requery.meta.AttributeBuilder<>("training", Long.class)
            .setGenerated(false)
            .setReadOnly(false)
            .setLazy(false)
            .setNullable(true)
            .setUnique(false)
            .setForeignKey(true)
            .setReferencedClass(TrainingEntity.class)
            .setReferencedAttribute(new io.requery.util.function.Supplier<io.requery.meta.Attribute>() {
                @Override
                public io.requery.meta.Attribute get() {
                    return TrainingEntity.ID;
                }
            })
            .setDeleteAction(io.requery.ReferentialAction.CASCADE)
            .setUpdateAction(io.requery.ReferentialAction.CASCADE)
            .setCascadeAction(io.requery.CascadeAction.SAVE)
            .setMappedAttribute(new io.requery.util.function.Supplier<io.requery.meta.Attribute>() {
                @Override
                public io.requery.meta.Attribute get() {
                    return TrainingEntity.PROGRESS_GROUPS;
                }
            })
            .build();

    /**
     * Many-to-one reference to the owning training, stored as a foreign key to TrainingEntity.ID.
     * ReferentialAction.CASCADE on delete and update lets the database remove or re-key these rows
     * when the training row is deleted or its key changes, while CascadeAction.SAVE makes saving a
     * group also save the referenced training. TrainingEntity.PROGRESS_GROUPS is the inverse
     * collection.
     */
    public static final io.requery.meta.QueryAttribute<ProgressGroupEntity, Training> TRAINING = new io.requery.meta.AttributeBuilder<ProgressGroupEntity, Training>("training", Training.class)
            .setProperty(new io.requery.proxy.Property<ProgressGroupEntity, Training>() {
                @Override
                public Training get(ProgressGroupEntity instance) {
                    return instance.training;
                }

                @Override
                public void set(ProgressGroupEntity instance, Training value) {
                    instance.training = value;
                }
            })
            .setPropertyName("training")
            .setPropertyState(new io.requery.proxy.Property<ProgressGroupEntity, io.requery.proxy.PropertyState>() {
                @Override
                public io.requery.proxy.PropertyState get(ProgressGroupEntity instance) {
                    return instance.$training_state;
                }

                @Override
                public void set(ProgressGroupEntity instance, io.requery.proxy.PropertyState value) {
                    instance.$training_state = value;
                }
            })
            .setGenerated(false)
            .setReadOnly(false)
            .setLazy(false)
            .setNullable(true)
            .setUnique(false)
            .setForeignKey(true)
            .setReferencedClass(TrainingEntity.class)
            .setReferencedAttribute(new io.requery.util.function.Supplier<io.requery.meta.Attribute>() {
                @Override
                public io.requery.meta.Attribute get() {
                    return TrainingEntity.ID;
                }
            })
            .setDeleteAction(io.requery.ReferentialAction.CASCADE)
            .setUpdateAction(io.requery.ReferentialAction.CASCADE)
            .setCascadeAction(io.requery.CascadeAction.SAVE)
            .setCardinality(io.requery.meta.Cardinality.MANY_TO_ONE)
            .setMappedAttribute(new io.requery.util.function.Supplier<io.requery.meta.Attribute>() {
                @Override
                public io.requery.meta.Attribute get() {
                    return TrainingEntity.PROGRESS_GROUPS;
                }
            })
            .build();

    /**
     * Primary key; setGenerated(false) means the database does not assign it, so setId must be
     * called with a value before the entity is inserted.
     */
    public static final io.requery.meta.NumericAttribute<ProgressGroupEntity, Long> ID = new io.requery.meta.AttributeBuilder<ProgressGroupEntity, Long>("id", Long.class)
            .setProperty(new io.requery.proxy.Property<ProgressGroupEntity, Long>() {
                @Override
                public Long get(ProgressGroupEntity instance) {
                    return instance.id;
                }

                @Override
                public void set(ProgressGroupEntity instance, Long value) {
                    instance.id = value;
                }
            })
            .setPropertyName("id")
            .setPropertyState(new io.requery.proxy.Property<ProgressGroupEntity, io.requery.proxy.PropertyState>() {
                @Override
                public io.requery.proxy.PropertyState get(ProgressGroupEntity instance) {
                    return instance.$id_state;
                }

                @Override
                public void set(ProgressGroupEntity instance, io.requery.proxy.PropertyState value) {
                    instance.$id_state = value;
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
     * Plain nullable Long column mapped the same way as the attributes below it; the proxy tracks
     * its state through $openingTime_state.
     */
    public static final io.requery.meta.NumericAttribute<ProgressGroupEntity, Long> OPENING_TIME = new io.requery.meta.AttributeBuilder<ProgressGroupEntity, Long>("openingTime", Long.class)
            .setProperty(new io.requery.proxy.Property<ProgressGroupEntity, Long>() {
                @Override
                public Long get(ProgressGroupEntity instance) {
                    return instance.openingTime;
                }

                @Override
                public void set(ProgressGroupEntity instance, Long value) {
                    instance.openingTime = value;
                }
            })
            .setPropertyName("openingTime")
            .setPropertyState(new io.requery.proxy.Property<ProgressGroupEntity, io.requery.proxy.PropertyState>() {
                @Override
                public io.requery.proxy.PropertyState get(ProgressGroupEntity instance) {
                    return instance.$openingTime_state;
                }

                @Override
                public void set(ProgressGroupEntity instance, io.requery.proxy.PropertyState value) {
                    instance.$openingTime_state = value;
                }
            })
            .setGenerated(false)
            .setReadOnly(false)
            .setLazy(false)
            .setNullable(true)
            .setUnique(false)
            .buildNumeric();

    /**
     * Plain nullable Long column; like the other numeric attributes it is built with buildNumeric
     * so queries can compare it.
     */
    public static final io.requery.meta.NumericAttribute<ProgressGroupEntity, Long> DELAY_IN_MINUTES = new io.requery.meta.AttributeBuilder<ProgressGroupEntity, Long>("delayInMinutes", Long.class)
            .setProperty(new io.requery.proxy.Property<ProgressGroupEntity, Long>() {
                @Override
                public Long get(ProgressGroupEntity instance) {
                    return instance.delayInMinutes;
                }

                @Override
                public void set(ProgressGroupEntity instance, Long value) {
                    instance.delayInMinutes = value;
                }
            })
            .setPropertyName("delayInMinutes")
            .setPropertyState(new io.requery.proxy.Property<ProgressGroupEntity, io.requery.proxy.PropertyState>() {
                @Override
                public io.requery.proxy.PropertyState get(ProgressGroupEntity instance) {
                    return instance.$delayInMinutes_state;
                }

                @Override
                public void set(ProgressGroupEntity instance, io.requery.proxy.PropertyState value) {
                    instance.$delayInMinutes_state = value;
                }
            })
            .setGenerated(false)
            .setReadOnly(false)
            .setLazy(false)
            .setNullable(true)
            .setUnique(false)
            .buildNumeric();

    /**
     * Nullable Float column; since the type is Float, numeric query comparisons on it work with
     * float values.
     */
    public static final io.requery.meta.NumericAttribute<ProgressGroupEntity, Float> PERCENTAGE = new io.requery.meta.AttributeBuilder<ProgressGroupEntity, Float>("percentage", Float.class)
            .setProperty(new io.requery.proxy.Property<ProgressGroupEntity, Float>() {
                @Override
                public Float get(ProgressGroupEntity instance) {
                    return instance.percentage;
                }

                @Override
                public void set(ProgressGroupEntity instance, Float value) {
                    instance.percentage = value;
                }
            })
            .setPropertyName("percentage")
            .setPropertyState(new io.requery.proxy.Property<ProgressGroupEntity, io.requery.proxy.PropertyState>() {
                @Override
                public io.requery.proxy.PropertyState get(ProgressGroupEntity instance) {
                    return instance.$percentage_state;
                }

                @Override
                public void set(ProgressGroupEntity instance, io.requery.proxy.PropertyState value) {
                    instance.$percentage_state = value;
                }
            })
            .setGenerated(false)
            .setReadOnly(false)
            .setLazy(false)
            .setNullable(true)
            .setUnique(false)
            .buildNumeric();

    /**
     * Plain nullable Long column with the same accessor and state pattern as OPENING_TIME.
     */
    public static final io.requery.meta.NumericAttribute<ProgressGroupEntity, Long> COMPLETION_TIME = new io.requery.meta.AttributeBuilder<ProgressGroupEntity, Long>("completionTime", Long.class)
            .setProperty(new io.requery.proxy.Property<ProgressGroupEntity, Long>() {
                @Override
                public Long get(ProgressGroupEntity instance) {
                    return instance.completionTime;
                }

                @Override
                public void set(ProgressGroupEntity instance, Long value) {
                    instance.completionTime = value;
                }
            })
            .setPropertyName("completionTime")
            .setPropertyState(new io.requery.proxy.Property<ProgressGroupEntity, io.requery.proxy.PropertyState>() {
                @Override
                public io.requery.proxy.PropertyState get(ProgressGroupEntity instance) {
                    return instance.$completionTime_state;
                }

                @Override
                public void set(ProgressGroupEntity instance, io.requery.proxy.PropertyState value) {
                    instance.$completionTime_state = value;
                }
            })
            .setGenerated(false)
            .setReadOnly(false)
            .setLazy(false)
            .setNullable(true)
            .setUnique(false)
            .buildNumeric();

    /**
     * Stores the BoxStatus enum; built with build instead of buildNumeric, so queries get only the
     * general comparisons on it.
     */
    public static final io.requery.meta.QueryAttribute<ProgressGroupEntity, BoxStatus> STATUS = new io.requery.meta.AttributeBuilder<ProgressGroupEntity, BoxStatus>("status", BoxStatus.class)
            .setProperty(new io.requery.proxy.Property<ProgressGroupEntity, BoxStatus>() {
                @Override
                public BoxStatus get(ProgressGroupEntity instance) {
                    return instance.status;
                }

                @Override
                public void set(ProgressGroupEntity instance, BoxStatus value) {
                    instance.status = value;
                }
            })
            .setPropertyName("status")
            .setPropertyState(new io.requery.proxy.Property<ProgressGroupEntity, io.requery.proxy.PropertyState>() {
                @Override
                public io.requery.proxy.PropertyState get(ProgressGroupEntity instance) {
                    return instance.$status_state;
                }

                @Override
                public void set(ProgressGroupEntity instance, io.requery.proxy.PropertyState value) {
                    instance.$status_state = value;
                }
            })
            .setGenerated(false)
            .setReadOnly(false)
            .setLazy(false)
            .setNullable(true)
            .setUnique(false)
            .build();

    /**
     * Entity descriptor under the name "ProgressGroup" with ProgressGroup as its base type. Static
     * fields initialize in textual order, so it must stay below every attribute it adds; moved
     * above them, each addAttribute would receive null. The factory lets the library create blank
     * instances when reading rows, and the proxy provider hands back each instance's own $proxy.
     */
    public static final io.requery.meta.Type<ProgressGroupEntity> $TYPE = new io.requery.meta.TypeBuilder<>(ProgressGroupEntity.class, "ProgressGroup")
            .setBaseType(ProgressGroup.class)
            .setCacheable(true)
            .setImmutable(false)
            .setReadOnly(false)
            .setStateless(false)
            .setView(false)
            .setFactory(new io.requery.util.function.Supplier<ProgressGroupEntity>() {
                @Override
                public ProgressGroupEntity get() {
                    // Every instance made by this factory builds its own $proxy and registers both
                    // insert listeners through the field and instance initializers below.
                    return new ProgressGroupEntity();
                }
            })
            .setProxyProvider(new io.requery.util.function.Function<ProgressGroupEntity, EntityProxy<ProgressGroupEntity>>() {
                @Override
                public EntityProxy<ProgressGroupEntity> apply(ProgressGroupEntity instance) {
                    // Returns the proxy owned by the instance, so the library and the accessor
                    // methods share one source of state.
                    return instance.$proxy;
                }
            })
            .addAttribute(OPENING_TIME)
            .addAttribute(STATUS)
            .addAttribute(NEXT_ID)
            .addAttribute(LEARNING_CARDS)
            .addAttribute(FINAL_EXAM_GROUP)
            .addAttribute(ID)
            .addAttribute(PERCENTAGE)
            .addAttribute(COMPLETION_TIME)
            .addAttribute(DELAY_IN_MINUTES)
            .addAttribute(TRAINING)
            .addExpression(TRAINING_ID)
            .build();
    /**
     * Built from $TYPE, which is already set because static initialization finishes before any
     * instance exists. Transient, so Java serialization skips it. All attribute reads and writes
     * below pass through this proxy.
     */
    private final transient EntityProxy<ProgressGroupEntity> $proxy = new EntityProxy<>(this, $TYPE);
    /**
     * One state slot per attribute, reached only through that attribute's setPropertyState
     * accessor; each starts as null until the proxy assigns a state.
     */
    private PropertyState $completionTime_state;
    private PropertyState $delayInMinutes_state;
    private PropertyState $finalExamGroup_state;
    private PropertyState $id_state;
    private PropertyState $learningCards_state;
    private PropertyState $nextId_state;
    private PropertyState $openingTime_state;
    private PropertyState $percentage_state;
    private PropertyState $status_state;
    private PropertyState $training_state;

    {
        // Instance initializers run after field initializers in textual order, so $proxy already
        // exists when this listener is added. Each instance gets its own listener.
        $proxy.modifyListeners().addPreInsertListener(new io.requery.proxy.PreInsertListener<ProgressGroupEntity>() {
            @Override
            public void preInsert(ProgressGroupEntity entity) {
                // Runs the base class hook just before the row is inserted, so values it sets
                // there are part of that insert.
                entity.prePersist();
            }
        });
    }

    {
        $proxy.modifyListeners().addPostInsertListener(new io.requery.proxy.PostInsertListener<ProgressGroupEntity>() {
            @Override
            public void postInsert(ProgressGroupEntity entity) {
                // Runs the base class hook once the insert has completed.
                entity.postPersist();
            }
        });
    }

    @Override
    public Long getNextId() {
        // Reads through the proxy, which consults the attribute's property state before returning
        // the field.
        return $proxy.get(NEXT_ID);
    }

    @Override
    public void setNextId(Long id) {
        // Writing through the proxy, not the field, records the change in the property state so a
        // later update writes this column.
        $proxy.set(NEXT_ID, id);
    }

    /**
     * The temp list is not an attribute and is not added to $TYPE, so it bypasses the proxy and is
     * never persisted; it holds cards only in memory.
     */
    public List<LearningCard> getTemp() {
        return temp;
    }

    /**
     * Stores the given list reference as is, with no null check.
     */
    public void setTemp(List<LearningCard> tempCards) {
        this.temp = tempCards;
    }

    @Override
    public List<LearningCard> getLearningCards() {
        // There is no matching setter; the list is filled by the proxy through the LEARNING_CARDS
        // property because that attribute is read-only.
        return $proxy.get(LEARNING_CARDS);
    }

    @Override
    public boolean isFinalExamGroup() {
        // The proxy returns a Boolean that is unboxed to the primitive return type.
        return $proxy.get(FINAL_EXAM_GROUP);
    }

    @Override
    public void setFinalExamGroup(boolean finalExamGroup) {
        // The primitive argument is boxed on the way into the proxy.
        $proxy.set(FINAL_EXAM_GROUP, finalExamGroup);
    }

    @Override
    public Training getTraining() {
        // Returns the referenced Training as the proxy holds it.
        return $proxy.get(TRAINING);
    }

    @Override
    public void setTraining(Training training) {
        // Setting the training updates the MANY_TO_ONE reference; with CascadeAction.SAVE, that
        // training is saved along with this group.
        $proxy.set(TRAINING, training);
    }

    @Override
    public Long getId() {
        return $proxy.get(ID);
    }

    @Override
    public void setId(Long id) {
        // Because ID is the key, this value identifies the row the proxy reads and writes.
        $proxy.set(ID, id);
    }

    @Override
    public Long getOpeningTime() {
        return $proxy.get(OPENING_TIME);
    }

    @Override
    public void setOpeningTime(Long openingTime) {
        // Goes through the proxy so the change is tracked like every other attribute.
        $proxy.set(OPENING_TIME, openingTime);
    }

    @Override
    public Long getDelayInMinutes() {
        return $proxy.get(DELAY_IN_MINUTES);
    }

    @Override
    public void setDelayInMinutes(Long delayInMinutes) {
        // Goes through the proxy so the change is tracked.
        $proxy.set(DELAY_IN_MINUTES, delayInMinutes);
    }

    @Override
    public Float getPercentage() {
        return $proxy.get(PERCENTAGE);
    }

    @Override
    public void setPercentage(Float percentage) {
        // Goes through the proxy so the change is tracked.
        $proxy.set(PERCENTAGE, percentage);
    }

    @Override
    public Long getCompletionTime() {
        return $proxy.get(COMPLETION_TIME);
    }

    @Override
    public void setCompletionTime(Long completionTime) {
        // Goes through the proxy so the change is tracked.
        $proxy.set(COMPLETION_TIME, completionTime);
    }

    @Override
    public BoxStatus getStatus() {
        return $proxy.get(STATUS);
    }

    @Override
    public void setStatus(BoxStatus status) {
        // Goes through the proxy so the change is tracked.
        $proxy.set(STATUS, status);
    }

    @Override
    public boolean equals(Object obj) {
        // Delegates to the proxies, so equality follows what EntityProxy compares; an object of
        // any other class, including a plain ProgressGroup, is never equal.
        return obj instanceof ProgressGroupEntity && ((ProgressGroupEntity) obj).$proxy.equals($proxy);
    }

    @Override
    public int hashCode() {
        // Uses the same proxy as equals, so equal objects produce equal hash codes.
        return $proxy.hashCode();
    }

    @Override
    public String toString() {
        // The text comes from the proxy, not from fields declared in ProgressGroup.
        return $proxy.toString();
    }
}
