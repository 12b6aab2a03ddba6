/*
 * Maps a training record to the "Training" table through requery. Each persistent field has a
 * static attribute descriptor: its Property reads and writes the raw field, and a second Property
 * holds that field's PropertyState. $TYPE gathers these descriptors together with a factory and a
 * proxy provider. The public getters and setters go through the per-instance EntityProxy instead
 * of touching the fields, so the proxy sees every read and change. The constructor wires the
 * inherited beforePersist and afterPersist hooks into the proxy's insert listeners.
 */
package com.ixberia.iom_learning_lib.model.training;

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
import io.requery.proxy.BooleanProperty;
import io.requery.proxy.EntityProxy;
import io.requery.proxy.PostInsertListener;
import io.requery.proxy.PreInsertListener;
import io.requery.proxy.Property;
import io.requery.proxy.PropertyState;
import io.requery.util.function.Function;
import io.requery.util.function.Supplier;

import java.util.List;

public class TrainingEntity extends Training implements Persistable {








    
    /**
     * Goes through $proxy.get with the TRAINING descriptor, whose Property ends by reading the
     * training field; the setter takes the same path back through $proxy.set.
     */
    public TrainingInfo getTraining() {
        return $proxy.get(TRAINING);
    }
    
    public void setTraining(TrainingInfo training) {
        $proxy.set(TRAINING, training);
    }

    /**
     * temp is never added to $TYPE, so these accessors work on the field directly and the proxy
     * neither tracks nor stores the list.
     */
    public List<ProgressGroup> getTemp() {
        return temp;
    }

    public void setTemp(List<ProgressGroup> temp) {
        this.temp = temp;
    }

    /**
     * There is no setter because PROGRESS_GROUPS is marked read-only. The list is filled from
     * progress group rows that point back to this training, not written from this side.
     */
    public List<ProgressGroup> getProgressGroups() {
        return $proxy.get(PROGRESS_GROUPS);
    }
    
    public boolean isFinalExamPassed() {
        return $proxy.get(FINAL_EXAM_PASSED);
    }
    
    public void setFinalExamPassed(boolean finalExamPassed) {
        $proxy.set(FINAL_EXAM_PASSED, finalExamPassed);
    }
    
    /**
     * ID is the key and is not generated, so the value passed to setId is the one written for the
     * row.
     */
    public Long getId() {
        return $proxy.get(ID);
    }
    
    public void setId(Long id) {
        $proxy.set(ID, id);
    }

    public Float getFinalExamPercentage() {
        return $proxy.get(FINAL_EXAM_PERCENTAGE);
    }

    public void setFinalExamPercentage(Float finalExamPercentage) {
        $proxy.set(FINAL_EXAM_PERCENTAGE, finalExamPercentage);
    }

    public Long getLastFinalExamAttemptTimeStamp() {
        return $proxy.get(LAST_FINAL_EXAM_ATTEMPT_TIME_STAMP);
    }

    public void setLastFinalExamAttemptTimeStamp(Long lastFinalExamAttemptTimeStamp) {
        $proxy.set(LAST_FINAL_EXAM_ATTEMPT_TIME_STAMP, lastFinalExamAttemptTimeStamp);
    }

    /**
     * A second view of the same "training" column as a plain Long. It is registered with
     * addExpression rather than as an attribute, so queries can compare the stored
     * TrainingInfoEntity id without going through the TrainingInfo object.
     */
    public static final QueryExpression<Long> TRAINING_ID = new AttributeBuilder<>("training", Long.class)
            .setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false)
            .setForeignKey(true).setReferencedClass(TrainingInfoEntity.class)
            .setReferencedAttribute(new Supplier<Attribute>() {
                @Override
                public Attribute get() {
                    return TrainingInfoEntity.ID;
                }
            }).setDeleteAction(ReferentialAction.CASCADE).setUpdateAction(ReferentialAction.CASCADE)
            .setCascadeAction(CascadeAction.SAVE, CascadeAction.DELETE).setMappedAttribute(new Supplier<Attribute>() {
                @Override
                public Attribute get() {
                    return TrainingInfoEntity.TRAINING;
                }
            }).build();

    /**
     * One-to-one link to the training info. The foreign key column lives on this table and points
     * at TrainingInfoEntity.ID, and the database cascades deletes and key updates from that row.
     * Requery cascades SAVE and DELETE from this entity to it. The mapped attribute ties the link
     * to TrainingInfo's training field, which is the side declared with mappedBy.
     */
    public static final QueryAttribute<TrainingEntity, TrainingInfo> TRAINING = new AttributeBuilder<TrainingEntity, TrainingInfo>("training", TrainingInfo.class).setProperty(new Property<TrainingEntity, TrainingInfo>() {
        @Override
        public TrainingInfo get(TrainingEntity trainingEntity) {
            return trainingEntity.training;
        }

        @Override
        public void set(TrainingEntity trainingEntity, TrainingInfo training) {
            trainingEntity.training = training;
        }
    }).setPropertyName("training").setPropertyState(new Property<TrainingEntity, PropertyState>() {
        @Override
        public PropertyState get(TrainingEntity trainingEntity) {
            return trainingEntity.$training_state;
        }

        @Override
        public void set(TrainingEntity trainingEntity, PropertyState $training_state) {
            trainingEntity.$training_state = $training_state;
        }
    }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).setForeignKey(true).setReferencedClass(TrainingInfoEntity.class).setReferencedAttribute(new Supplier<Attribute>() {
        @Override
        public Attribute get() {
            return TrainingInfoEntity.ID;
        }
    }).setDeleteAction(ReferentialAction.CASCADE).setUpdateAction(ReferentialAction.CASCADE).setCascadeAction(CascadeAction.SAVE, CascadeAction.DELETE).setCardinality(Cardinality.ONE_TO_ONE).setMappedAttribute(new Supplier<Attribute>() {
        @Override
        public Attribute get() {
            return TrainingInfoEntity.TRAINING;
        }
    }).build();

    /**
     * One-to-many list mapped by ProgressGroupEntity.TRAINING, so the foreign key sits on the
     * progress group rows. Only DELETE cascades: deleting a training removes its groups, but
     * saving a training does not save them.
     */
    public static final Attribute<TrainingEntity, List<ProgressGroup>> PROGRESS_GROUPS = new ListAttributeBuilder<TrainingEntity, List<ProgressGroup>, ProgressGroup>("progressGroups", List.class, ProgressGroup.class).setProperty(new Property<TrainingEntity, List<ProgressGroup>>() {
        @Override
        public List<ProgressGroup> get(TrainingEntity trainingEntity) {
            return trainingEntity.progressGroups;
        }

        @Override
        public void set(TrainingEntity trainingEntity, List<ProgressGroup> progressGroups) {
            trainingEntity.progressGroups = progressGroups;
        }
    }).setPropertyName("progressGroups").setPropertyState(new Property<TrainingEntity, PropertyState>() {
        @Override
        public PropertyState get(TrainingEntity trainingEntity) {
            return trainingEntity.$progressGroups_state;
        }

        @Override
        public void set(TrainingEntity trainingEntity, PropertyState $progressGroups_state) {
            trainingEntity.$progressGroups_state = $progressGroups_state;
        }
    }).setGenerated(false).setReadOnly(true).setLazy(false).setNullable(true).setUnique(false).setCascadeAction(CascadeAction.DELETE).setCardinality(Cardinality.ONE_TO_MANY).setMappedAttribute(new Supplier<Attribute>() {
        @Override
        public Attribute get() {
            return ProgressGroupEntity.TRAINING;
        }
    }).build();

    /**
     * The column definition INTEGER default 0 gives rows inserted without a value a stored 0.
     */
    public static final QueryAttribute<TrainingEntity, Boolean> FINAL_EXAM_PASSED = new AttributeBuilder<TrainingEntity, Boolean>("finalExamPassed", boolean.class).setProperty(new BooleanProperty<TrainingEntity>() {
        @Override
        public Boolean get(TrainingEntity trainingEntity) {
            return trainingEntity.finalExamPassed;
        }

        @Override
        public void set(TrainingEntity trainingEntity, Boolean finalExamPassed) {
            // A null Boolean is ignored, so the primitive field keeps its previous value, which is
            // false on a new object.
            if (finalExamPassed != null) {
                trainingEntity.finalExamPassed = finalExamPassed;
            }
        }

        // These primitive accessors let BooleanProperty callers read and write the flag without
        // boxing.
        @Override
        public boolean getBoolean(TrainingEntity trainingEntity) {
            return trainingEntity.finalExamPassed;
        }

        @Override
        public void setBoolean(TrainingEntity trainingEntity, boolean finalExamPassed) {
            trainingEntity.finalExamPassed = finalExamPassed;
        }
    }).setPropertyName("finalExamPassed").setPropertyState(new Property<TrainingEntity, PropertyState>() {
        @Override
        public PropertyState get(TrainingEntity trainingEntity) {
            return trainingEntity.$finalExamPassed_state;
        }

        @Override
        public void set(TrainingEntity trainingEntity, PropertyState $finalExamPassed_state) {
            trainingEntity.$finalExamPassed_state = $finalExamPassed_state;
        }
    }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).setDefinition("INTEGER default 0").build();

    /**
     * Built with setKey(true) and buildNumeric, so this attribute identifies the row and also
     * supports numeric comparisons in queries.
     */
    public static final NumericAttribute<TrainingEntity, Long> ID = new AttributeBuilder<TrainingEntity, Long>("id", Long.class).setProperty(new Property<TrainingEntity, Long>() {
        @Override
        public Long get(TrainingEntity trainingEntity) {
            return trainingEntity.id;
        }

        @Override
        public void set(TrainingEntity trainingEntity, Long id) {
            trainingEntity.id = id;
        }
    }).setPropertyName("id").setPropertyState(new Property<TrainingEntity, PropertyState>() {
        @Override
        public PropertyState get(TrainingEntity trainingEntity) {
            return trainingEntity.$id_state;
        }

        @Override
        public void set(TrainingEntity trainingEntity, PropertyState $id_state) {
            trainingEntity.$id_state = $id_state;
        }
    }).setKey(true).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).buildNumeric();

    /**
     * Nullable Float, so a training with no recorded exam keeps null here rather than 0.
     */
    public static final NumericAttribute<TrainingEntity, Float> FINAL_EXAM_PERCENTAGE = new AttributeBuilder<TrainingEntity, Float>("finalExamPercentage", Float.class).setProperty(new Property<TrainingEntity, Float>() {
        @Override
        public Float get(TrainingEntity trainingEntity) {
            return trainingEntity.finalExamPercentage;
        }

        @Override
        public void set(TrainingEntity trainingEntity, Float finalExamPercentage) {
            trainingEntity.finalExamPercentage = finalExamPercentage;
        }
    }).setPropertyName("finalExamPercentage").setPropertyState(new Property<TrainingEntity, PropertyState>() {
        @Override
        public PropertyState get(TrainingEntity trainingEntity) {
            return trainingEntity.$finalExamPercentage_state;
        }

        @Override
        public void set(TrainingEntity trainingEntity, PropertyState $finalExamPercentage_state) {
            trainingEntity.$finalExamPercentage_state = $finalExamPercentage_state;
        }
    }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).buildNumeric();

    public static final NumericAttribute<TrainingEntity, Long> LAST_FINAL_EXAM_ATTEMPT_TIME_STAMP = new AttributeBuilder<TrainingEntity, Long>("lastFinalExamAttemptTimeStamp", Long.class).setProperty(new Property<TrainingEntity, Long>() {
        @Override
        public Long get(TrainingEntity trainingEntity) {
            return trainingEntity.lastFinalExamAttemptTimeStamp;
        }

        @Override
        public void set(TrainingEntity trainingEntity, Long lastFinalExamAttemptTimeStamp) {
            trainingEntity.lastFinalExamAttemptTimeStamp = lastFinalExamAttemptTimeStamp;
        }
    }).setPropertyName("lastFinalExamAttemptTimeStamp").setPropertyState(new Property<TrainingEntity, PropertyState>() {
        @Override
        public PropertyState get(TrainingEntity trainingEntity) {
            return trainingEntity.$lastFinalExamAttemptTimeStamp_state;
        }

        @Override
        public void set(TrainingEntity trainingEntity, PropertyState $lastFinalExamAttemptTimeStamp_state) {
            trainingEntity.$lastFinalExamAttemptTimeStamp_state = $lastFinalExamAttemptTimeStamp_state;
        }
    }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).buildNumeric();

    /**
     * Type descriptor for the "Training" table, with Training as its base type. The factory hands
     * requery blank instances to fill from rows, and the proxy provider returns each instance's
     * own $proxy. TRAINING_ID is added as an expression, not an attribute, so it has no field or
     * state of its own.
     */
    public static final Type<TrainingEntity> $TYPE = new TypeBuilder<TrainingEntity>(TrainingEntity.class, "Training").setBaseType(Training.class).setCacheable(true).setImmutable(false).setReadOnly(false).setStateless(false).setView(false).setFactory(new Supplier<TrainingEntity>() {
        @Override
        public TrainingEntity get() {
            return new TrainingEntity();
        }
    }).setProxyProvider(new Function<TrainingEntity, EntityProxy<TrainingEntity>>() {
        @Override
        public EntityProxy<TrainingEntity> apply(TrainingEntity trainingEntity) {
            return trainingEntity.$proxy;
        }
    }).addAttribute(FINAL_EXAM_PASSED).addAttribute(LAST_FINAL_EXAM_ATTEMPT_TIME_STAMP).addAttribute(FINAL_EXAM_PERCENTAGE).addAttribute(PROGRESS_GROUPS).addAttribute(ID).addAttribute(TRAINING).addExpression(TRAINING_ID).build();

    /**
     * Equality and hashing both defer to the proxy, which keeps them consistent with each other;
     * an object that is not a TrainingEntity never compares equal.
     */
    @Override
    public boolean equals(Object obj) {
        return obj instanceof TrainingEntity && ((TrainingEntity) obj).$proxy.equals($proxy);
    }

    @Override
    public int hashCode() {
        return $proxy.hashCode();
    }

    @Override
    public String toString() {
        return $proxy.toString();
    }

    /**
     * One PropertyState slot per attribute, read and written only through the state Properties of
     * the matching descriptors above.
     */
    private PropertyState $finalExamPassed_state;
    private PropertyState $finalExamPercentage_state;
    private PropertyState $training_state;
    private PropertyState $id_state;
    private PropertyState $lastFinalExamAttemptTimeStamp_state;
    private PropertyState $progressGroups_state;
    /**
     * Built in the field initializer, which runs after super() and before the constructor body, so
     * the listeners below can be attached to it. The static $TYPE is already initialized by then.
     * Being transient, the proxy is left out of Java serialization.
     */
    private final transient EntityProxy<TrainingEntity> $proxy = new EntityProxy<TrainingEntity>(this, $TYPE);

    public TrainingEntity() {
        super();
        // Only insert listeners are registered here. beforePersist runs just before the row is
        // inserted, and afterPersist just after.
        $proxy.modifyListeners().addPreInsertListener(new PreInsertListener<TrainingEntity>() {
            @Override
            public void preInsert(TrainingEntity entity) {
                TrainingEntity.this.beforePersist();
            }
        });
        $proxy.modifyListeners().addPostInsertListener(new PostInsertListener<TrainingEntity>() {
            @Override
            public void postInsert(TrainingEntity entity) {
                TrainingEntity.this.afterPersist();
            }
        });
    }
}
