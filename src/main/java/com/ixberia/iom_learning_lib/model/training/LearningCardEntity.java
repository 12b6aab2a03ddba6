/*
 * Maps LearningCard onto the requery table "LearningCard", so cards, their media and their
 * progress can be stored and queried. Each column has a static attribute that tells requery how to
 * read and write the backing field and its PropertyState. The type model $TYPE gathers these
 * attributes and is shared by all instances. Each instance owns an EntityProxy, and every getter
 * and setter goes through it. The constructor hooks the base class's prePersist and postPersist
 * into the proxy's insert events, so media are stored before the card row and answer options after
 * it.
 */
package com.ixberia.iom_learning_lib.model.training;

import com.ixberia.iom_learning_lib.model.enums.LearningCardType;
import com.ixberia.iom_learning_lib.model.resource.URLResource;
import com.ixberia.iom_learning_lib.model.resource.URLResourceEntity;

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
import io.requery.meta.StringAttribute;
import io.requery.meta.Type;
import io.requery.meta.TypeBuilder;
import io.requery.proxy.BooleanProperty;
import io.requery.proxy.EntityProxy;
import io.requery.proxy.IntProperty;
import io.requery.proxy.PostInsertListener;
import io.requery.proxy.PreInsertListener;
import io.requery.proxy.Property;
import io.requery.proxy.PropertyState;
import io.requery.util.function.Function;
import io.requery.util.function.Supplier;

import java.util.List;

/**
 * Persistent form of LearningCard. Every mapped value is read and written through $proxy, so
 * requery can track which properties were loaded or changed.
 */
public class LearningCardEntity extends LearningCard implements Persistable {

    /**
     * Primary key, the id of the card on the server (not generated).
     */
    public static final NumericAttribute<LearningCardEntity, Long> ID = new AttributeBuilder<LearningCardEntity, Long>("id", Long.class)
        .setProperty(new Property<LearningCardEntity, Long>() {
            // These accessors touch the inherited field directly. The proxy calls them when it
            // loads or reads a value; calling getId() here would recurse, because getId() itself
            // asks the proxy.
            @Override
            public Long get(LearningCardEntity entity) {
                return entity.id;
            }

            @Override
            public void set(LearningCardEntity entity, Long value) {
                entity.id = value;
            }
        })
        .setPropertyName("id")
        .setPropertyState(new Property<LearningCardEntity, PropertyState>() {
            // The proxy keeps the load and change state of each property in a per-instance field
            // and reaches it only through this accessor pair. Every attribute below follows the
            // same pattern with its own $..._state field.
            @Override
            public PropertyState get(LearningCardEntity entity) {
                return entity.$id_state;
            }

            @Override
            public void set(LearningCardEntity entity, PropertyState value) {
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
     * Raw foreign-key column "progressGroup" as a Long. It has no property accessor, so it serves
     * only in queries that compare the stored group id without loading the ProgressGroup. It
     * shares the column name with PROGRESS_GROUP below.
     */
    public static final QueryExpression<Long> PROGRESS_GROUP_ID = new AttributeBuilder<>("progressGroup", Long.class)
        .setGenerated(false)
        .setReadOnly(false)
        .setLazy(false)
        .setNullable(true)
        .setUnique(false)
        .setForeignKey(true)
        .setReferencedClass(ProgressGroupEntity.class)
        .setReferencedAttribute(new Supplier<Attribute>() {
            // The Supplier postpones reading ProgressGroupEntity.ID until requery asks for it. A
            // direct reference during static initialization could see null if the two entity
            // classes initialize each other.
            @Override
            public Attribute get() {
                return ProgressGroupEntity.ID;
            }
        })
        .setDeleteAction(ReferentialAction.CASCADE)
        .setUpdateAction(ReferentialAction.CASCADE)
        .setCascadeAction(CascadeAction.SAVE)
        .setMappedAttribute(new Supplier<Attribute>() {
            @Override
            public Attribute get() {
                return ProgressGroupEntity.LEARNING_CARDS;
            }
        })
        .build();

    /**
     * Object-valued view of the same "progressGroup" column, many cards to one group. Deleting or
     * updating the group row cascades in the database to its cards. Saving a card also saves its
     * group, but deleting a card leaves the group alone, because only SAVE is set here.
     */
    public static final QueryAttribute<LearningCardEntity, ProgressGroup> PROGRESS_GROUP = new AttributeBuilder<LearningCardEntity, ProgressGroup>("progressGroup", ProgressGroup.class)
        .setProperty(new Property<LearningCardEntity, ProgressGroup>() {
            @Override
            public ProgressGroup get(LearningCardEntity entity) {
                return entity.progressGroup;
            }

            @Override
            public void set(LearningCardEntity entity, ProgressGroup value) {
                entity.progressGroup = value;
            }
        })
        .setPropertyName("progressGroup")
        .setPropertyState(new Property<LearningCardEntity, PropertyState>() {
            @Override
            public PropertyState get(LearningCardEntity entity) {
                return entity.$progressGroup_state;
            }

            @Override
            public void set(LearningCardEntity entity, PropertyState value) {
                entity.$progressGroup_state = value;
            }
        })
        .setGenerated(false)
        .setReadOnly(false)
        .setLazy(false)
        .setNullable(true)
        .setUnique(false)
        .setForeignKey(true)
        .setReferencedClass(ProgressGroupEntity.class)
        .setReferencedAttribute(new Supplier<Attribute>() {
            @Override
            public Attribute get() {
                return ProgressGroupEntity.ID;
            }
        })
        .setDeleteAction(ReferentialAction.CASCADE)
        .setUpdateAction(ReferentialAction.CASCADE)
        .setCascadeAction(CascadeAction.SAVE)
        .setCardinality(Cardinality.MANY_TO_ONE)
        .setMappedAttribute(new Supplier<Attribute>() {
            // Pairs this side with ProgressGroupEntity.LEARNING_CARDS, so the group's card list
            // and this reference describe one relation.
            @Override
            public Attribute get() {
                return ProgressGroupEntity.LEARNING_CARDS;
            }
        })
        .build();

    /**
     * Inverse side of AnswerOptionEntity.BELONGS_TO; read-only, the options are linked from their side.
     */
    public static final Attribute<LearningCardEntity, List<AnswerOption>> ANSWER_OPTIONS = new ListAttributeBuilder<LearningCardEntity, List<AnswerOption>, AnswerOption>("answerOptions", List.class, AnswerOption.class)
        .setProperty(new Property<LearningCardEntity, List<AnswerOption>>() {
            @Override
            public List<AnswerOption> get(LearningCardEntity entity) {
                return entity.answerOptions;
            }

            // The proxy fills the list through this accessor when it loads the card. The entity
            // has no public setter for it, so options are attached by setting their belongsTo, as
            // LearningCard.postPersist does, and postPersist reads this field directly rather than
            // through the proxy.
            @Override
            public void set(LearningCardEntity entity, List<AnswerOption> value) {
                entity.answerOptions = value;
            }
        })
        .setPropertyName("answerOptions")
        .setPropertyState(new Property<LearningCardEntity, PropertyState>() {
            @Override
            public PropertyState get(LearningCardEntity entity) {
                return entity.$answerOptions_state;
            }

            @Override
            public void set(LearningCardEntity entity, PropertyState value) {
                entity.$answerOptions_state = value;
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
            // BELONGS_TO on the option side holds the foreign key. Because this list is read-only,
            // the option rows alone decide which options a card has.
            @Override
            public Attribute get() {
                return AnswerOptionEntity.BELONGS_TO;
            }
        })
        .build();

    /**
     * Plain nullable Long column with no foreign key. Several cards, for example in different
     * trainings, may carry the same value, since it is not unique.
     */
    public static final NumericAttribute<LearningCardEntity, Long> REFERENCE_ID = new AttributeBuilder<LearningCardEntity, Long>("referenceId", Long.class)
        .setProperty(new Property<LearningCardEntity, Long>() {
            @Override
            public Long get(LearningCardEntity entity) {
                return entity.referenceId;
            }

            @Override
            public void set(LearningCardEntity entity, Long value) {
                entity.referenceId = value;
            }
        })
        .setPropertyName("referenceId")
        .setPropertyState(new Property<LearningCardEntity, PropertyState>() {
            @Override
            public PropertyState get(LearningCardEntity entity) {
                return entity.$referenceId_state;
            }

            @Override
            public void set(LearningCardEntity entity, PropertyState value) {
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
     * Nullable enum column; a card loaded without a type returns null from getType().
     */
    public static final QueryAttribute<LearningCardEntity, LearningCardType> TYPE = new AttributeBuilder<LearningCardEntity, LearningCardType>("type", LearningCardType.class)
        .setProperty(new Property<LearningCardEntity, LearningCardType>() {
            @Override
            public LearningCardType get(LearningCardEntity entity) {
                return entity.type;
            }

            @Override
            public void set(LearningCardEntity entity, LearningCardType value) {
                entity.type = value;
            }
        })
        .setPropertyName("type")
        .setPropertyState(new Property<LearningCardEntity, PropertyState>() {
            @Override
            public PropertyState get(LearningCardEntity entity) {
                return entity.$type_state;
            }

            @Override
            public void set(LearningCardEntity entity, PropertyState value) {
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
     * buildString yields a StringAttribute, so queries on the question text can use
     * string-specific operators.
     */
    public static final StringAttribute<LearningCardEntity, String> QUESTION = new AttributeBuilder<LearningCardEntity, String>("question", String.class)
        .setProperty(new Property<LearningCardEntity, String>() {
            @Override
            public String get(LearningCardEntity entity) {
                return entity.question;
            }

            @Override
            public void set(LearningCardEntity entity, String value) {
                entity.question = value;
            }
        })
        .setPropertyName("question")
        .setPropertyState(new Property<LearningCardEntity, PropertyState>() {
            @Override
            public PropertyState get(LearningCardEntity entity) {
                return entity.$question_state;
            }

            @Override
            public void set(LearningCardEntity entity, PropertyState value) {
                entity.$question_state = value;
            }
        })
        .setGenerated(false)
        .setReadOnly(false)
        .setLazy(false)
        .setNullable(true)
        .setUnique(false)
        .buildString();

    /**
     * Raw Long of the "imageResource" column, pointing at URLResourceEntity.LOCAL_ID. Because of
     * the CASCADE referential action, deleting that resource row in the database also deletes this
     * card row.
     */
    public static final QueryExpression<Long> IMAGE_RESOURCE_ID = new AttributeBuilder<>("imageResource", Long.class)
        .setGenerated(false)
        .setReadOnly(false)
        .setLazy(false)
        .setNullable(true)
        .setUnique(false)
        .setForeignKey(true)
        .setReferencedClass(URLResourceEntity.class)
        .setReferencedAttribute(new Supplier<Attribute>() {
            @Override
            public Attribute get() {
                return URLResourceEntity.LOCAL_ID;
            }
        })
        .setDeleteAction(ReferentialAction.CASCADE)
        .setUpdateAction(ReferentialAction.CASCADE)
        .setCascadeAction(CascadeAction.SAVE, CascadeAction.DELETE)
        .build();

    /**
     * One image per card, optional. SAVE and DELETE cascade, so saving the card saves the image
     * and deleting the card through requery deletes it as well. LearningCard.prePersist also saves
     * it explicitly before the insert.
     */
    public static final QueryAttribute<LearningCardEntity, URLResource> IMAGE_RESOURCE = new AttributeBuilder<LearningCardEntity, URLResource>("imageResource", URLResource.class)
        .setProperty(new Property<LearningCardEntity, URLResource>() {
            @Override
            public URLResource get(LearningCardEntity entity) {
                return entity.imageResource;
            }

            @Override
            public void set(LearningCardEntity entity, URLResource value) {
                entity.imageResource = value;
            }
        })
        .setPropertyName("imageResource")
        .setPropertyState(new Property<LearningCardEntity, PropertyState>() {
            @Override
            public PropertyState get(LearningCardEntity entity) {
                return entity.$imageResource_state;
            }

            @Override
            public void set(LearningCardEntity entity, PropertyState value) {
                entity.$imageResource_state = value;
            }
        })
        .setGenerated(false)
        .setReadOnly(false)
        .setLazy(false)
        .setNullable(true)
        .setUnique(false)
        .setForeignKey(true)
        .setReferencedClass(URLResourceEntity.class)
        .setReferencedAttribute(new Supplier<Attribute>() {
            // Points at LOCAL_ID of the resource, so the card stores the resource's local key in
            // this column.
            @Override
            public Attribute get() {
                return URLResourceEntity.LOCAL_ID;
            }
        })
        .setDeleteAction(ReferentialAction.CASCADE)
        .setUpdateAction(ReferentialAction.CASCADE)
        .setCascadeAction(CascadeAction.SAVE, CascadeAction.DELETE)
        .setCardinality(Cardinality.ONE_TO_ONE)
        .build();

    /**
     * Raw foreign-key column of the video, built the same way as IMAGE_RESOURCE_ID.
     */
    public static final QueryExpression<Long> VIDEO_RESOURCE_ID = new AttributeBuilder<>("videoResource", Long.class)
        .setGenerated(false)
        .setReadOnly(false)
        .setLazy(false)
        .setNullable(true)
        .setUnique(false)
        .setForeignKey(true)
        .setReferencedClass(URLResourceEntity.class)
        .setReferencedAttribute(new Supplier<Attribute>() {
            @Override
            public Attribute get() {
                return URLResourceEntity.LOCAL_ID;
            }
        })
        .setDeleteAction(ReferentialAction.CASCADE)
        .setUpdateAction(ReferentialAction.CASCADE)
        .setCascadeAction(CascadeAction.SAVE, CascadeAction.DELETE)
        .build();

    /**
     * Optional video of the question, with the same cascade and referential rules as the image.
     */
    public static final QueryAttribute<LearningCardEntity, URLResource> VIDEO_RESOURCE = new AttributeBuilder<LearningCardEntity, URLResource>("videoResource", URLResource.class)
        .setProperty(new Property<LearningCardEntity, URLResource>() {
            @Override
            public URLResource get(LearningCardEntity entity) {
                return entity.videoResource;
            }

            @Override
            public void set(LearningCardEntity entity, URLResource value) {
                entity.videoResource = value;
            }
        })
        .setPropertyName("videoResource")
        .setPropertyState(new Property<LearningCardEntity, PropertyState>() {
            @Override
            public PropertyState get(LearningCardEntity entity) {
                return entity.$videoResource_state;
            }

            @Override
            public void set(LearningCardEntity entity, PropertyState value) {
                entity.$videoResource_state = value;
            }
        })
        .setGenerated(false)
        .setReadOnly(false)
        .setLazy(false)
        .setNullable(true)
        .setUnique(false)
        .setForeignKey(true)
        .setReferencedClass(URLResourceEntity.class)
        .setReferencedAttribute(new Supplier<Attribute>() {
            @Override
            public Attribute get() {
                return URLResourceEntity.LOCAL_ID;
            }
        })
        .setDeleteAction(ReferentialAction.CASCADE)
        .setUpdateAction(ReferentialAction.CASCADE)
        .setCascadeAction(CascadeAction.SAVE, CascadeAction.DELETE)
        .setCardinality(Cardinality.ONE_TO_ONE)
        .build();

    /**
     * Nullable explanatory text, kept apart from the two description media below.
     */
    public static final StringAttribute<LearningCardEntity, String> DESCRIPTION_TEXT = new AttributeBuilder<LearningCardEntity, String>("descriptionText", String.class)
        .setProperty(new Property<LearningCardEntity, String>() {
            @Override
            public String get(LearningCardEntity entity) {
                return entity.descriptionText;
            }

            @Override
            public void set(LearningCardEntity entity, String value) {
                entity.descriptionText = value;
            }
        })
        .setPropertyName("descriptionText")
        .setPropertyState(new Property<LearningCardEntity, PropertyState>() {
            @Override
            public PropertyState get(LearningCardEntity entity) {
                return entity.$descriptionText_state;
            }

            @Override
            public void set(LearningCardEntity entity, PropertyState value) {
                entity.$descriptionText_state = value;
            }
        })
        .setGenerated(false)
        .setReadOnly(false)
        .setLazy(false)
        .setNullable(true)
        .setUnique(false)
        .buildString();

    /**
     * Raw foreign-key column of the description image, referring to URLResourceEntity.LOCAL_ID.
     */
    public static final QueryExpression<Long> DESCRIPTION_IMAGE_ID = new AttributeBuilder<>("descriptionImage", Long.class)
        .setGenerated(false)
        .setReadOnly(false)
        .setLazy(false)
        .setNullable(true)
        .setUnique(false)
        .setForeignKey(true)
        .setReferencedClass(URLResourceEntity.class)
        .setReferencedAttribute(new Supplier<Attribute>() {
            @Override
            public Attribute get() {
                return URLResourceEntity.LOCAL_ID;
            }
        })
        .setDeleteAction(ReferentialAction.CASCADE)
        .setUpdateAction(ReferentialAction.CASCADE)
        .setCascadeAction(CascadeAction.SAVE, CascadeAction.DELETE)
        .build();

    /**
     * Optional image of the explanation. Deleting the card through requery deletes it too;
     * deleting its row in the database removes the card.
     */
    public static final QueryAttribute<LearningCardEntity, URLResource> DESCRIPTION_IMAGE = new AttributeBuilder<LearningCardEntity, URLResource>("descriptionImage", URLResource.class)
        .setProperty(new Property<LearningCardEntity, URLResource>() {
            @Override
            public URLResource get(LearningCardEntity entity) {
                return entity.descriptionImage;
            }

            @Override
            public void set(LearningCardEntity entity, URLResource value) {
                entity.descriptionImage = value;
            }
        })
        .setPropertyName("descriptionImage")
        .setPropertyState(new Property<LearningCardEntity, PropertyState>() {
            @Override
            public PropertyState get(LearningCardEntity entity) {
                return entity.$descriptionImage_state;
            }

            @Override
            public void set(LearningCardEntity entity, PropertyState value) {
                entity.$descriptionImage_state = value;
            }
        })
        .setGenerated(false)
        .setReadOnly(false)
        .setLazy(false)
        .setNullable(true)
        .setUnique(false)
        .setForeignKey(true)
        .setReferencedClass(URLResourceEntity.class)
        .setReferencedAttribute(new Supplier<Attribute>() {
            @Override
            public Attribute get() {
                return URLResourceEntity.LOCAL_ID;
            }
        })
        .setDeleteAction(ReferentialAction.CASCADE)
        .setUpdateAction(ReferentialAction.CASCADE)
        .setCascadeAction(CascadeAction.SAVE, CascadeAction.DELETE)
        .setCardinality(Cardinality.ONE_TO_ONE)
        .build();

    /**
     * Raw foreign-key column of the description video.
     */
    public static final QueryExpression<Long> DESCRIPTION_VIDEO_ID = new AttributeBuilder<>("descriptionVideo", Long.class)
        .setGenerated(false)
        .setReadOnly(false)
        .setLazy(false)
        .setNullable(true)
        .setUnique(false)
        .setForeignKey(true)
        .setReferencedClass(URLResourceEntity.class)
        .setReferencedAttribute(new Supplier<Attribute>() {
            @Override
            public Attribute get() {
                return URLResourceEntity.LOCAL_ID;
            }
        })
        .setDeleteAction(ReferentialAction.CASCADE)
        .setUpdateAction(ReferentialAction.CASCADE)
        .setCascadeAction(CascadeAction.SAVE, CascadeAction.DELETE)
        .build();

    /**
     * Optional video of the explanation, with the same SAVE and DELETE cascade as the other media.
     */
    public static final QueryAttribute<LearningCardEntity, URLResource> DESCRIPTION_VIDEO = new AttributeBuilder<LearningCardEntity, URLResource>("descriptionVideo", URLResource.class)
        .setProperty(new Property<LearningCardEntity, URLResource>() {
            @Override
            public URLResource get(LearningCardEntity entity) {
                return entity.descriptionVideo;
            }

            @Override
            public void set(LearningCardEntity entity, URLResource value) {
                entity.descriptionVideo = value;
            }
        })
        .setPropertyName("descriptionVideo")
        .setPropertyState(new Property<LearningCardEntity, PropertyState>() {
            @Override
            public PropertyState get(LearningCardEntity entity) {
                return entity.$descriptionVideo_state;
            }

            @Override
            public void set(LearningCardEntity entity, PropertyState value) {
                entity.$descriptionVideo_state = value;
            }
        })
        .setGenerated(false)
        .setReadOnly(false)
        .setLazy(false)
        .setNullable(true)
        .setUnique(false)
        .setForeignKey(true)
        .setReferencedClass(URLResourceEntity.class)
        .setReferencedAttribute(new Supplier<Attribute>() {
            @Override
            public Attribute get() {
                return URLResourceEntity.LOCAL_ID;
            }
        })
        .setDeleteAction(ReferentialAction.CASCADE)
        .setUpdateAction(ReferentialAction.CASCADE)
        .setCascadeAction(CascadeAction.SAVE, CascadeAction.DELETE)
        .setCardinality(Cardinality.ONE_TO_ONE)
        .build();

    /**
     * Declared with int.class and not nullable, matching the primitive field, so the count is
     * never null and starts at 0 on a new instance. updateFalseAnswer resets it to 0, and
     * updateCorrectAnswer raises it by one.
     */
    public static final NumericAttribute<LearningCardEntity, Integer> CONSECUTIVE_CORRECT_ANSWER_COUNT = new AttributeBuilder<LearningCardEntity, Integer>("consecutiveCorrectAnswerCount", int.class)
        .setProperty(new IntProperty<LearningCardEntity>() {
            @Override
            public Integer get(LearningCardEntity entity) {
                return entity.consecutiveCorrectAnswerCount;
            }

            @Override
            public void set(LearningCardEntity entity, Integer value) {
                entity.consecutiveCorrectAnswerCount = value;
            }

            // The primitive accessors let the proxy read and write the int without boxing; get and
            // set above do the same work with Integer.
            @Override
            public int getInt(LearningCardEntity entity) {
                return entity.consecutiveCorrectAnswerCount;
            }

            @Override
            public void setInt(LearningCardEntity entity, int value) {
                entity.consecutiveCorrectAnswerCount = value;
            }
        })
        .setPropertyName("consecutiveCorrectAnswerCount")
        .setPropertyState(new Property<LearningCardEntity, PropertyState>() {
            @Override
            public PropertyState get(LearningCardEntity entity) {
                return entity.$consecutiveCorrectAnswerCount_state;
            }

            @Override
            public void set(LearningCardEntity entity, PropertyState value) {
                entity.$consecutiveCorrectAnswerCount_state = value;
            }
        })
        .setGenerated(false)
        .setReadOnly(false)
        .setLazy(false)
        .setNullable(false)
        .setUnique(false)
        .buildNumeric();

    /**
     * Nullable Integer, unlike the count, so a card that has never been weighed keeps null.
     * Example: with 3 required answers and a count of 1, updateProbabilityValue stores max(1, 3 +
     * 1 - 1) = 3.
     */
    public static final NumericAttribute<LearningCardEntity, Integer> PROBABILITY_VALUE = new AttributeBuilder<LearningCardEntity, Integer>("probabilityValue", Integer.class)
        .setProperty(new Property<LearningCardEntity, Integer>() {
            @Override
            public Integer get(LearningCardEntity entity) {
                return entity.probabilityValue;
            }

            @Override
            public void set(LearningCardEntity entity, Integer value) {
                entity.probabilityValue = value;
            }
        })
        .setPropertyName("probabilityValue")
        .setPropertyState(new Property<LearningCardEntity, PropertyState>() {
            @Override
            public PropertyState get(LearningCardEntity entity) {
                return entity.$probabilityValue_state;
            }

            @Override
            public void set(LearningCardEntity entity, PropertyState value) {
                entity.$probabilityValue_state = value;
            }
        })
        .setGenerated(false)
        .setReadOnly(false)
        .setLazy(false)
        .setNullable(true)
        .setUnique(false)
        .buildNumeric();

    /**
     * Not nullable and backed by a primitive boolean, so a new card starts with false.
     * updateCorrectAnswer and updateFalseAnswer set it to true through setDirty.
     */
    public static final QueryAttribute<LearningCardEntity, Boolean> DIRTY = new AttributeBuilder<LearningCardEntity, Boolean>("dirty", boolean.class)
        .setProperty(new BooleanProperty<LearningCardEntity>() {
            @Override
            public Boolean get(LearningCardEntity entity) {
                return entity.dirty;
            }

            @Override
            public void set(LearningCardEntity entity, Boolean value) {
                entity.dirty = value;
            }

            // Primitive access for the proxy, so the flag need not be boxed.
            @Override
            public boolean getBoolean(LearningCardEntity entity) {
                return entity.dirty;
            }

            @Override
            public void setBoolean(LearningCardEntity entity, boolean value) {
                entity.dirty = value;
            }
        })
        .setPropertyName("dirty")
        .setPropertyState(new Property<LearningCardEntity, PropertyState>() {
            @Override
            public PropertyState get(LearningCardEntity entity) {
                return entity.$dirty_state;
            }

            @Override
            public void set(LearningCardEntity entity, PropertyState value) {
                entity.$dirty_state = value;
            }
        })
        .setGenerated(false)
        .setReadOnly(false)
        .setLazy(false)
        .setNullable(false)
        .setUnique(false)
        .build();

    /**
     * Runtime model of the table "LearningCard"; every attribute above is added here.
     */
    public static final Type<LearningCardEntity> $TYPE = new TypeBuilder<LearningCardEntity>(LearningCardEntity.class, "LearningCard")
        .setBaseType(LearningCard.class)
        .setCacheable(true)
        .setImmutable(false)
        .setReadOnly(false)
        .setStateless(false)
        .setView(false)
        .setFactory(new Supplier<LearningCardEntity>() {
            // requery calls this factory when it turns a result row into a card. It must produce a
            // fresh entity, whose constructor then registers the insert listeners.
            @Override
            public LearningCardEntity get() {
                return new LearningCardEntity();
            }
        })
        .setProxyProvider(new Function<LearningCardEntity, EntityProxy<LearningCardEntity>>() {
            // Links each entity to its own proxy, so requery reaches the tracked state of any
            // instance it is given.
            @Override
            public EntityProxy<LearningCardEntity> apply(LearningCardEntity entity) {
                return entity.$proxy;
            }
        })
        .addAttribute(ID)
        .addAttribute(PROGRESS_GROUP)
        .addAttribute(ANSWER_OPTIONS)
        .addAttribute(REFERENCE_ID)
        .addAttribute(TYPE)
        .addAttribute(QUESTION)
        .addAttribute(IMAGE_RESOURCE)
        .addAttribute(VIDEO_RESOURCE)
        .addAttribute(DESCRIPTION_TEXT)
        .addAttribute(DESCRIPTION_IMAGE)
        .addAttribute(DESCRIPTION_VIDEO)
        .addAttribute(CONSECUTIVE_CORRECT_ANSWER_COUNT)
        .addAttribute(PROBABILITY_VALUE)
        .addAttribute(DIRTY)
        .addExpression(PROGRESS_GROUP_ID)
        .addExpression(IMAGE_RESOURCE_ID)
        .addExpression(VIDEO_RESOURCE_ID)
        .addExpression(DESCRIPTION_IMAGE_ID)
        .addExpression(DESCRIPTION_VIDEO_ID)
        .build();

    /**
     * One state holder per attribute, reached by the proxy through the setPropertyState accessors
     * above. The fields must stay in step with the attributes, or the proxy cannot record loads
     * and changes.
     */
    private PropertyState $id_state;
    private PropertyState $progressGroup_state;
    private PropertyState $answerOptions_state;
    private PropertyState $referenceId_state;
    private PropertyState $type_state;
    private PropertyState $question_state;
    private PropertyState $imageResource_state;
    private PropertyState $videoResource_state;
    private PropertyState $descriptionText_state;
    private PropertyState $descriptionImage_state;
    private PropertyState $descriptionVideo_state;
    private PropertyState $consecutiveCorrectAnswerCount_state;
    private PropertyState $probabilityValue_state;
    private PropertyState $dirty_state;
    /**
     * Transient, so the proxy with its tracked state is never serialized with the entity.
     */
    private final transient EntityProxy<LearningCardEntity> $proxy = new EntityProxy<LearningCardEntity>(this, $TYPE);

    /**
     * Hooks the LearningCard lifecycle methods into requery's insert events: prePersist runs just
     * before the row is inserted, postPersist just after.
     */
    public LearningCardEntity() {
        // Instance field initializers run after super() returns, so $proxy already exists when the
        // listeners are registered on the next lines.
        super();
        // Runs before the INSERT, while the card's foreign-key columns still need their media
        // rows.
        $proxy.modifyListeners().addPreInsertListener(new PreInsertListener<LearningCardEntity>() {
            @Override
            public void preInsert(LearningCardEntity entity) {
                // prePersist saves the four media and turns a PersistenceException into a
                // RuntimeException, which aborts the insert of this card.
                LearningCardEntity.this.prePersist();
            }
        });
        // Runs after the INSERT, once the card has its row and the options can point to it.
        $proxy.modifyListeners().addPostInsertListener(new PostInsertListener<LearningCardEntity>() {
            @Override
            public void postInsert(LearningCardEntity entity) {
                // postPersist sets belongsTo on each option and saves it with its image; a null
                // option list is skipped.
                LearningCardEntity.this.postPersist();
            }
        });
    }

    /**
     * Overrides the id accessors of IdHolder so that the key is also read and written through the
     * proxy.
     */
    @Override
    public Long getId() {
        return $proxy.get(ID);
    }

    @Override
    public void setId(Long id) {
        // The id is not generated, so it must be set before the card is inserted.
        $proxy.set(ID, id);
    }

    /**
     * updateCorrectAnswer, updateFalseAnswer and isLearned reach the required answer count through
     * this group, its training and that training's training. A card without a group therefore
     * fails in those methods with a NullPointerException.
     */
    @Override
    public ProgressGroup getProgressGroup() {
        return $proxy.get(PROGRESS_GROUP);
    }

    @Override
    public void setProgressGroup(ProgressGroup progressGroup) {
        $proxy.set(PROGRESS_GROUP, progressGroup);
    }

    /**
     * Returns the list the proxy holds; it may be null for a card built in memory whose options
     * were never set, a case postPersist guards against.
     */
    @Override
    public List<AnswerOption> getAnswerOptions() {
        return $proxy.get(ANSWER_OPTIONS);
    }

    @Override
    public Long getReferenceId() {
        return $proxy.get(REFERENCE_ID);
    }

    public void setReferenceId(Long referenceId) {
        $proxy.set(REFERENCE_ID, referenceId);
    }

    @Override
    public LearningCardType getType() {
        return $proxy.get(TYPE);
    }

    public void setType(LearningCardType type) {
        $proxy.set(TYPE, type);
    }

    @Override
    public String getQuestion() {
        return $proxy.get(QUESTION);
    }

    public void setQuestion(String question) {
        $proxy.set(QUESTION, question);
    }

    /**
     * Read by prePersist before the insert, so the image set here is stored ahead of the card row.
     */
    @Override
    public URLResource getImageResource() {
        return $proxy.get(IMAGE_RESOURCE);
    }

    public void setImageResource(URLResource imageResource) {
        $proxy.set(IMAGE_RESOURCE, imageResource);
    }

    @Override
    public URLResource getVideoResource() {
        return $proxy.get(VIDEO_RESOURCE);
    }

    public void setVideoResource(URLResource videoResource) {
        $proxy.set(VIDEO_RESOURCE, videoResource);
    }

    @Override
    public String getDescriptionText() {
        return $proxy.get(DESCRIPTION_TEXT);
    }

    public void setDescriptionText(String descriptionText) {
        $proxy.set(DESCRIPTION_TEXT, descriptionText);
    }

    @Override
    public URLResource getDescriptionImage() {
        return $proxy.get(DESCRIPTION_IMAGE);
    }

    public void setDescriptionImage(URLResource descriptionImage) {
        $proxy.set(DESCRIPTION_IMAGE, descriptionImage);
    }

    @Override
    public URLResource getDescriptionVideo() {
        return $proxy.get(DESCRIPTION_VIDEO);
    }

    public void setDescriptionVideo(URLResource descriptionVideo) {
        $proxy.set(DESCRIPTION_VIDEO, descriptionVideo);
    }

    /**
     * The proxy returns an Integer, which is unboxed here; since the field is a primitive int, it
     * never holds null.
     */
    @Override
    public int getConsecutiveCorrectAnswerCount() {
        return $proxy.get(CONSECUTIVE_CORRECT_ANSWER_COUNT);
    }

    /**
     * Example: updateCorrectAnswer on a card with count 2 reads 2 through the getter and writes 3
     * here, and the proxy records the property as changed.
     */
    @Override
    public void setConsecutiveCorrectAnswerCount(int consecutiveCorrectAnswerCount) {
        $proxy.set(CONSECUTIVE_CORRECT_ANSWER_COUNT, consecutiveCorrectAnswerCount);
    }

    @Override
    public Integer getProbabilityValue() {
        // May return null until updateProbabilityValue first runs for this card.
        return $proxy.get(PROBABILITY_VALUE);
    }

    @Override
    public void setProbabilityValue(Integer probabilityValue) {
        // Written by updateProbabilityValue after every answer, so it follows the count without a
        // separate call.
        $proxy.set(PROBABILITY_VALUE, probabilityValue);
    }

    @Override
    public boolean isDirty() {
        // Unboxed from the proxy; the primitive field keeps it from being null.
        return $proxy.get(DIRTY);
    }

    @Override
    public void setDirty(boolean dirty) {
        // Both answer update methods set this to true before recomputing the weight.
        $proxy.set(DIRTY, dirty);
    }

    @Override
    public boolean equals(Object obj) {
        // Delegates to the proxy, so equality is whatever the proxy defines and not object
        // identity. Objects of any other class, other LearningCard subclasses included, are never
        // equal to this one.
        return obj instanceof LearningCardEntity && ((LearningCardEntity) obj).$proxy.equals($proxy);
    }

    @Override
    public int hashCode() {
        // Also delegates to the proxy, which keeps it consistent with equals.
        return $proxy.hashCode();
    }

    @Override
    public String toString() {
        // The text comes from the proxy, not from the fields.
        return $proxy.toString();
    }
}
