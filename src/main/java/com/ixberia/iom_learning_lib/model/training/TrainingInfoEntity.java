/*
 * Maps a training's settings onto one database table through requery. Static attribute descriptors
 * give the library each column's name, type, nullability, default, key and relation, plus direct
 * get and set access to the inherited fields and to one PropertyState field per attribute. $TYPE
 * gathers those descriptors and gives requery a factory and each instance's EntityProxy. Every
 * public getter and setter goes through that proxy, which keeps the per-attribute state requery
 * reads when loading and saving. The constructor wires the inherited beforeUpsert and beforeDelete
 * into the proxy's pre-insert, pre-update and pre-delete callbacks, so they run before each write.
 */
package com.ixberia.iom_learning_lib.model.training;

import com.ixberia.iom_learning_lib.model.enums.Language;
import com.ixberia.iom_learning_lib.model.enums.LearningAlgorithm;
import com.ixberia.iom_learning_lib.model.resource.URLResource;
import com.ixberia.iom_learning_lib.model.resource.URLResourceEntity;
import com.ixberia.iom_learning_lib.model.user.Company;
import com.ixberia.iom_learning_lib.model.user.CompanyEntity;
import com.ixberia.iom_learning_lib.model.user.User;
import com.ixberia.iom_learning_lib.model.user.UserEntity;
import com.ixberia.iom_learning_lib.persistence.converter.URLResoureceListConverter;

import io.requery.Persistable;
import io.requery.meta.Attribute;
import io.requery.meta.AttributeBuilder;
import io.requery.meta.Cardinality;
import io.requery.meta.NumericAttribute;
import io.requery.meta.QueryAttribute;
import io.requery.meta.QueryExpression;
import io.requery.meta.StringAttribute;
import io.requery.meta.Type;
import io.requery.meta.TypeBuilder;
import io.requery.proxy.BooleanProperty;
import io.requery.proxy.EntityProxy;
import io.requery.proxy.IntProperty;
import io.requery.proxy.PreDeleteListener;
import io.requery.proxy.PreInsertListener;
import io.requery.proxy.PreUpdateListener;
import io.requery.proxy.Property;
import io.requery.proxy.PropertyState;
import io.requery.util.function.Function;
import io.requery.util.function.Supplier;

import java.util.List;

/**
 * Persistable marks the class as something requery can store. The fields the property accessors
 * below read and write are not declared in this class; they are inherited from TrainingInfo, the
 * base type also named in $TYPE.
 */
public class TrainingInfoEntity extends TrainingInfo implements Persistable {

    /**
     * Raw foreign-key column behind LOGO, typed Long so queries can filter on the referenced
     * URLResourceEntity key without loading the resource. It describes the same "logo" column as
     * LOGO and repeats its key, nullability and cascade flags, so keep the two descriptors in step
     * when either one changes.
     */
    public static final QueryExpression<java.lang.Long> LOGO_ID = new AttributeBuilder<>("logo", java.lang.Long.class).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).setForeignKey(true).setReferencedClass(URLResourceEntity.class).setReferencedAttribute(new Supplier<io.requery.meta.Attribute>() {
        // The referenced attribute is given through a Supplier, so URLResourceEntity.LOCAL_ID is
        // read only when requery asks for it, not while this class's static fields are still being
        // built. Each foreign-key descriptor in this class uses the same pattern.
        public io.requery.meta.Attribute get() {
            return URLResourceEntity.LOCAL_ID;
        }
    }).setDeleteAction(io.requery.ReferentialAction.CASCADE).setUpdateAction(io.requery.ReferentialAction.CASCADE).setCascadeAction(io.requery.CascadeAction.SAVE, io.requery.CascadeAction.DELETE).build();

    /**
     * One-to-one link to a URLResource, stored in the "logo" column. Cascade SAVE and DELETE mean
     * that saving this entity also saves the linked resource, and deleting it deletes that
     * resource. The CASCADE referential actions work on the database side in the other direction:
     * for example, deleting the logo's URLResource row also deletes this training info row. The
     * column is nullable, so a training may have no logo.
     */
    public static final QueryAttribute<TrainingInfoEntity, URLResource> LOGO = new AttributeBuilder<TrainingInfoEntity, URLResource>("logo", URLResource.class).setProperty(new Property<TrainingInfoEntity, URLResource>() {
        // Reads the inherited field directly and bypasses the proxy. Requery uses this path when
        // it loads and saves, while application code goes through getLogo.
        public URLResource get(TrainingInfoEntity trainingInfoEntity) {
            return trainingInfoEntity.logo;
        }

        // Writes the field without touching $logo_state. Requery calls this while it fills an
        // entity from a row, so an assignment here does not count as a user change.
        public void set(TrainingInfoEntity trainingInfoEntity, URLResource resource) {
            trainingInfoEntity.logo = resource;
        }
    }).setPropertyName("logo").setPropertyState(new Property<TrainingInfoEntity, PropertyState>() {
        // Exposes $logo_state to requery, which stores here whether the logo value has been
        // loaded, fetched or modified since the last save.
        public PropertyState get(TrainingInfoEntity trainingInfoEntity) {
            return trainingInfoEntity.$logo_state;
        }

        // Requery writes the new state after it loads a row or flushes a change; application code
        // is not expected to call this.
        public void set(TrainingInfoEntity trainingInfoEntity, PropertyState propertyState) {
            trainingInfoEntity.$logo_state = propertyState;
        }
    }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).setForeignKey(true).setReferencedClass(URLResourceEntity.class).setReferencedAttribute(new Supplier<io.requery.meta.Attribute>() {
        public io.requery.meta.Attribute get() {
            return URLResourceEntity.LOCAL_ID;
        }
    }).setDeleteAction(io.requery.ReferentialAction.CASCADE).setUpdateAction(io.requery.ReferentialAction.CASCADE).setCascadeAction(io.requery.CascadeAction.SAVE, io.requery.CascadeAction.DELETE).setCardinality(Cardinality.ONE_TO_ONE).build();

    /**
     * Raw key column for the micro paper resource. It has the same shape and flags as LOGO_ID and
     * shares the "microPaper" column with MICRO_PAPER.
     */
    public static final QueryExpression<java.lang.Long> MICRO_PAPER_ID = new AttributeBuilder<>("microPaper", java.lang.Long.class).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).setForeignKey(true).setReferencedClass(URLResourceEntity.class).setReferencedAttribute(new Supplier<io.requery.meta.Attribute>() {
        public io.requery.meta.Attribute get() {
            return URLResourceEntity.LOCAL_ID;
        }
    }).setDeleteAction(io.requery.ReferentialAction.CASCADE).setUpdateAction(io.requery.ReferentialAction.CASCADE).setCascadeAction(io.requery.CascadeAction.SAVE, io.requery.CascadeAction.DELETE).build();

    /**
     * One-to-one link to a second URLResource. The cascades match LOGO: SAVE and DELETE flow from
     * this entity to the resource, and deleting or rekeying the resource row cascades back to this
     * row in the database.
     */
    public static final QueryAttribute<TrainingInfoEntity, URLResource> MICRO_PAPER = new AttributeBuilder<TrainingInfoEntity, URLResource>("microPaper", URLResource.class).setProperty(new Property<TrainingInfoEntity, URLResource>() {
        public URLResource get(TrainingInfoEntity trainingInfoEntity) {
            return trainingInfoEntity.microPaper;
        }

        public void set(TrainingInfoEntity trainingInfoEntity, URLResource resource) {
            trainingInfoEntity.microPaper = resource;
        }
    }).setPropertyName("microPaper").setPropertyState(new Property<TrainingInfoEntity, PropertyState>() {
        public PropertyState get(TrainingInfoEntity trainingInfoEntity) {
            return trainingInfoEntity.$microPaper_state;
        }

        public void set(TrainingInfoEntity trainingInfoEntity, PropertyState propertyState) {
            trainingInfoEntity.$microPaper_state = propertyState;
        }
    }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).setForeignKey(true).setReferencedClass(URLResourceEntity.class).setReferencedAttribute(new Supplier<io.requery.meta.Attribute>() {
        public io.requery.meta.Attribute get() {
            return URLResourceEntity.LOCAL_ID;
        }
    }).setDeleteAction(io.requery.ReferentialAction.CASCADE).setUpdateAction(io.requery.ReferentialAction.CASCADE).setCascadeAction(io.requery.CascadeAction.SAVE, io.requery.CascadeAction.DELETE).setCardinality(Cardinality.ONE_TO_ONE).build();

    /**
     * Raw Long key for the "microCast" column. It is kept in step with MICRO_CAST below, like the
     * other resource key expressions.
     */
    public static final QueryExpression<java.lang.Long> MICRO_CAST_ID = new AttributeBuilder<>("microCast", java.lang.Long.class).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).setForeignKey(true).setReferencedClass(URLResourceEntity.class).setReferencedAttribute(new Supplier<io.requery.meta.Attribute>() {
        public io.requery.meta.Attribute get() {
            return URLResourceEntity.LOCAL_ID;
        }
    }).setDeleteAction(io.requery.ReferentialAction.CASCADE).setUpdateAction(io.requery.ReferentialAction.CASCADE).setCascadeAction(io.requery.CascadeAction.SAVE, io.requery.CascadeAction.DELETE).build();

    /**
     * One-to-one link to the micro cast resource, nullable, with the same save and delete cascades
     * as LOGO and MICRO_PAPER.
     */
    public static final QueryAttribute<TrainingInfoEntity, URLResource> MICRO_CAST = new AttributeBuilder<TrainingInfoEntity, URLResource>("microCast", URLResource.class).setProperty(new Property<TrainingInfoEntity, URLResource>() {
        public URLResource get(TrainingInfoEntity trainingInfoEntity) {
            return trainingInfoEntity.microCast;
        }

        public void set(TrainingInfoEntity trainingInfoEntity, URLResource resource) {
            trainingInfoEntity.microCast = resource;
        }
    }).setPropertyName("microCast").setPropertyState(new Property<TrainingInfoEntity, PropertyState>() {
        public PropertyState get(TrainingInfoEntity trainingInfoEntity) {
            return trainingInfoEntity.$microCast_state;
        }

        public void set(TrainingInfoEntity trainingInfoEntity, PropertyState propertyState) {
            trainingInfoEntity.$microCast_state = propertyState;
        }
    }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).setForeignKey(true).setReferencedClass(URLResourceEntity.class).setReferencedAttribute(new Supplier<io.requery.meta.Attribute>() {
        public io.requery.meta.Attribute get() {
            return URLResourceEntity.LOCAL_ID;
        }
    }).setDeleteAction(io.requery.ReferentialAction.CASCADE).setUpdateAction(io.requery.ReferentialAction.CASCADE).setCascadeAction(io.requery.CascadeAction.SAVE, io.requery.CascadeAction.DELETE).setCardinality(Cardinality.ONE_TO_ONE).build();

    /**
     * Raw key for the "successResource" column, pointing at URLResourceEntity.LOCAL_ID like the
     * other resource keys.
     */
    public static final QueryExpression<java.lang.Long> SUCCESS_RESOURCE_ID = new AttributeBuilder<>("successResource", java.lang.Long.class).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).setForeignKey(true).setReferencedClass(URLResourceEntity.class).setReferencedAttribute(new Supplier<io.requery.meta.Attribute>() {
        public io.requery.meta.Attribute get() {
            return URLResourceEntity.LOCAL_ID;
        }
    }).setDeleteAction(io.requery.ReferentialAction.CASCADE).setUpdateAction(io.requery.ReferentialAction.CASCADE).setCascadeAction(io.requery.CascadeAction.SAVE, io.requery.CascadeAction.DELETE).build();

    /**
     * One-to-one link to the success resource. Deleting this training info also deletes that
     * resource, because DELETE is among its cascade actions.
     */
    public static final QueryAttribute<TrainingInfoEntity, URLResource> SUCCESS_RESOURCE = new AttributeBuilder<TrainingInfoEntity, URLResource>("successResource", URLResource.class).setProperty(new Property<TrainingInfoEntity, URLResource>() {
        public URLResource get(TrainingInfoEntity trainingInfoEntity) {
            return trainingInfoEntity.successResource;
        }

        public void set(TrainingInfoEntity trainingInfoEntity, URLResource resource) {
            trainingInfoEntity.successResource = resource;
        }
    }).setPropertyName("successResource").setPropertyState(new Property<TrainingInfoEntity, PropertyState>() {
        public PropertyState get(TrainingInfoEntity trainingInfoEntity) {
            return trainingInfoEntity.$successResource_state;
        }

        public void set(TrainingInfoEntity trainingInfoEntity, PropertyState propertyState) {
            trainingInfoEntity.$successResource_state = propertyState;
        }
    }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).setForeignKey(true).setReferencedClass(URLResourceEntity.class).setReferencedAttribute(new Supplier<io.requery.meta.Attribute>() {
        public io.requery.meta.Attribute get() {
            return URLResourceEntity.LOCAL_ID;
        }
    }).setDeleteAction(io.requery.ReferentialAction.CASCADE).setUpdateAction(io.requery.ReferentialAction.CASCADE).setCascadeAction(io.requery.CascadeAction.SAVE, io.requery.CascadeAction.DELETE).setCardinality(Cardinality.ONE_TO_ONE).build();

    /**
     * Raw key column for the trainer, referencing UserEntity.LOCAL_ID. Its cascade list holds SAVE
     * only, matching TRAINER, so the flags of the two descriptors agree for the shared "trainer"
     * column.
     */
    public static final QueryExpression<java.lang.Long> TRAINER_ID = new AttributeBuilder<>("trainer", java.lang.Long.class).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).setForeignKey(true).setReferencedClass(UserEntity.class).setReferencedAttribute(new Supplier<io.requery.meta.Attribute>() {
        public io.requery.meta.Attribute get() {
            return UserEntity.LOCAL_ID;
        }
    }).setDeleteAction(io.requery.ReferentialAction.CASCADE).setUpdateAction(io.requery.ReferentialAction.CASCADE).setCascadeAction(io.requery.CascadeAction.SAVE).build();

    /**
     * Many-to-one, so many training infos may point at the same user. Only SAVE cascades: deleting
     * one training info keeps its trainer entity for the others.
     */
    public static final QueryAttribute<TrainingInfoEntity, User> TRAINER = new AttributeBuilder<TrainingInfoEntity, User>("trainer", User.class).setProperty(new Property<TrainingInfoEntity, User>() {
        // Plain field access for the User reference. Requery sets it when it resolves the trainer
        // key, and application code uses getTrainer and setTrainer.
        public User get(TrainingInfoEntity trainingInfoEntity) {
            return trainingInfoEntity.trainer;
        }

        public void set(TrainingInfoEntity trainingInfoEntity, User user) {
            trainingInfoEntity.trainer = user;
        }
    }).setPropertyName("trainer").setPropertyState(new Property<TrainingInfoEntity, PropertyState>() {
        // $trainer_state lets requery tell an untouched trainer from one replaced through
        // setTrainer, which decides whether the key column is written on the next update.
        public PropertyState get(TrainingInfoEntity trainingInfoEntity) {
            return trainingInfoEntity.$trainer_state;
        }

        public void set(TrainingInfoEntity trainingInfoEntity, PropertyState propertyState) {
            trainingInfoEntity.$trainer_state = propertyState;
        }
    }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).setForeignKey(true).setReferencedClass(UserEntity.class).setReferencedAttribute(new Supplier<io.requery.meta.Attribute>() {
        public io.requery.meta.Attribute get() {
            return UserEntity.LOCAL_ID;
        }
    }).setDeleteAction(io.requery.ReferentialAction.CASCADE).setUpdateAction(io.requery.ReferentialAction.CASCADE).setCascadeAction(io.requery.CascadeAction.SAVE).setCardinality(Cardinality.MANY_TO_ONE).build();

    /**
     * Raw key for the company, referencing CompanyEntity.LOCAL_ID. The mapped attribute
     * CompanyEntity.BELONGS_TO tells requery that this column and that attribute are the two ends
     * of one relation, so navigation from either side resolves to the same rows.
     */
    public static final QueryExpression<java.lang.Long> COMPANY_ID = new AttributeBuilder<>("company", java.lang.Long.class).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).setForeignKey(true).setReferencedClass(CompanyEntity.class).setReferencedAttribute(new Supplier<io.requery.meta.Attribute>() {
        public io.requery.meta.Attribute get() {
            return CompanyEntity.LOCAL_ID;
        }
    }).setDeleteAction(io.requery.ReferentialAction.CASCADE).setUpdateAction(io.requery.ReferentialAction.CASCADE).setCascadeAction(io.requery.CascadeAction.SAVE, io.requery.CascadeAction.DELETE).setMappedAttribute(new Supplier<io.requery.meta.Attribute>() {
        // Supplied lazily, like the referenced attributes, so CompanyEntity's static fields are
        // read only on demand.
        public io.requery.meta.Attribute get() {
            return CompanyEntity.BELONGS_TO;
        }
    }).build();

    /**
     * One-to-one company link that cascades SAVE and DELETE. Unlike TRAINER, deleting this
     * training info also deletes the linked company entity, so sharing one Company across several
     * training infos would remove it for all of them.
     */
    public static final QueryAttribute<TrainingInfoEntity, Company> COMPANY = new AttributeBuilder<TrainingInfoEntity, Company>("company", Company.class).setProperty(new Property<TrainingInfoEntity, Company>() {
        public Company get(TrainingInfoEntity trainingInfoEntity) {
            return trainingInfoEntity.company;
        }

        public void set(TrainingInfoEntity trainingInfoEntity, Company company) {
            trainingInfoEntity.company = company;
        }
    }).setPropertyName("company").setPropertyState(new Property<TrainingInfoEntity, PropertyState>() {
        public PropertyState get(TrainingInfoEntity trainingInfoEntity) {
            return trainingInfoEntity.$company_state;
        }

        public void set(TrainingInfoEntity trainingInfoEntity, PropertyState propertyState) {
            trainingInfoEntity.$company_state = propertyState;
        }
    }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).setForeignKey(true).setReferencedClass(CompanyEntity.class).setReferencedAttribute(new Supplier<io.requery.meta.Attribute>() {
        public io.requery.meta.Attribute get() {
            return CompanyEntity.LOCAL_ID;
        }
    }).setDeleteAction(io.requery.ReferentialAction.CASCADE).setUpdateAction(io.requery.ReferentialAction.CASCADE).setCascadeAction(io.requery.CascadeAction.SAVE, io.requery.CascadeAction.DELETE).setCardinality(Cardinality.ONE_TO_ONE).setMappedAttribute(new Supplier<io.requery.meta.Attribute>() {
        public io.requery.meta.Attribute get() {
            return CompanyEntity.BELONGS_TO;
        }
    }).build();

    /**
     * Key column for the contact person. It is typed Integer.TYPE rather than Long, because it
     * references ContactInfoEntity.ID instead of a LOCAL_ID, so its type must follow that
     * attribute.
     */
    public static final QueryExpression<Integer> CONTACT_PERSON_ID = new AttributeBuilder<>("contactPerson", Integer.TYPE).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).setForeignKey(true).setReferencedClass(ContactInfoEntity.class).setReferencedAttribute(new Supplier<io.requery.meta.Attribute>() {
        public io.requery.meta.Attribute get() {
            return ContactInfoEntity.ID;
        }
    }).setDeleteAction(io.requery.ReferentialAction.CASCADE).setUpdateAction(io.requery.ReferentialAction.CASCADE).setCascadeAction(io.requery.CascadeAction.SAVE, io.requery.CascadeAction.DELETE).build();

    /**
     * One-to-one link to a ContactInfo that cascades SAVE and DELETE. Saving this entity writes
     * the contact info first as needed, and deleting it removes the contact info too.
     */
    public static final QueryAttribute<TrainingInfoEntity, ContactInfo> CONTACT_PERSON = new AttributeBuilder<TrainingInfoEntity, ContactInfo>("contactPerson", ContactInfo.class).setProperty(new Property<TrainingInfoEntity, ContactInfo>() {
        public ContactInfo get(TrainingInfoEntity trainingInfoEntity) {
            return trainingInfoEntity.contactPerson;
        }

        public void set(TrainingInfoEntity trainingInfoEntity, ContactInfo contactPerson) {
            trainingInfoEntity.contactPerson = contactPerson;
        }
    }).setPropertyName("contactPerson").setPropertyState(new Property<TrainingInfoEntity, PropertyState>() {
        public PropertyState get(TrainingInfoEntity trainingInfoEntity) {
            return trainingInfoEntity.$contactPerson_state;
        }

        public void set(TrainingInfoEntity trainingInfoEntity, PropertyState propertyState) {
            trainingInfoEntity.$contactPerson_state = propertyState;
        }
    }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).setForeignKey(true).setReferencedClass(ContactInfoEntity.class).setReferencedAttribute(new Supplier<io.requery.meta.Attribute>() {
        public io.requery.meta.Attribute get() {
            return ContactInfoEntity.ID;
        }
    }).setDeleteAction(io.requery.ReferentialAction.CASCADE).setUpdateAction(io.requery.ReferentialAction.CASCADE).setCascadeAction(io.requery.CascadeAction.SAVE, io.requery.CascadeAction.DELETE).setCardinality(Cardinality.ONE_TO_ONE).build();

    /**
     * Not a relation: no foreign key or cascade is set. URLResoureceListConverter turns the whole
     * list into one column value and back, so requery stores only the converter's output and
     * cascades nothing through it. The raw (Class) cast is needed because Java has no class
     * literal for List<URLResource>.
     */
    public static final QueryAttribute<TrainingInfoEntity, List<URLResource>> ADDITIONAL_RESOURCES = new AttributeBuilder<TrainingInfoEntity, List<URLResource>>("additionalResources", (Class) List.class).setProperty(new Property<TrainingInfoEntity, List<URLResource>>() {
        // Returns the stored list itself, not a copy, so a caller that changes it is changing the
        // entity's field directly.
        public List<URLResource> get(TrainingInfoEntity trainingInfoEntity) {
            return trainingInfoEntity.additionalResources;
        }

        // Stores the given list reference as is; a null list is stored as null, because the
        // attribute is nullable.
        public void set(TrainingInfoEntity trainingInfoEntity, List<URLResource> list) {
            trainingInfoEntity.additionalResources = list;
        }
    }).setPropertyName("additionalResources").setPropertyState(new Property<TrainingInfoEntity, PropertyState>() {
        public PropertyState get(TrainingInfoEntity trainingInfoEntity) {
            return trainingInfoEntity.$additionalResources_state;
        }

        public void set(TrainingInfoEntity trainingInfoEntity, PropertyState propertyState) {
            trainingInfoEntity.$additionalResources_state = propertyState;
        }
    }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).setConverter(new URLResoureceListConverter()).build();

    /**
     * A primitive boolean attribute. setDefinition replaces the generated column type with "INT
     * DEFAULT 0", so the table holds it as an integer whose database default reads back as false.
     */
    public static final QueryAttribute<TrainingInfoEntity, Boolean> FINAL_EXAM_ENABLED = new AttributeBuilder<TrainingInfoEntity, Boolean>("finalExamEnabled", Boolean.TYPE).setProperty(new BooleanProperty<TrainingInfoEntity>() {
        public Boolean get(TrainingInfoEntity trainingInfoEntity) {
            return trainingInfoEntity.finalExamEnabled;
        }

        // A null from the boxed path leaves the previous value in place instead of being assigned.
        // A fresh entity therefore keeps its initial flag when the column yields nothing.
        public void set(TrainingInfoEntity trainingInfoEntity, Boolean value) {
            if (value != null) {
                trainingInfoEntity.finalExamEnabled = value;
            }
        }

        // Primitive accessors that requery uses for Boolean.TYPE attributes, so reading and
        // writing the flag needs no boxing.
        public boolean getBoolean(TrainingInfoEntity trainingInfoEntity) {
            return trainingInfoEntity.finalExamEnabled;
        }

        public void setBoolean(TrainingInfoEntity trainingInfoEntity, boolean finalExamEnabled) {
            trainingInfoEntity.finalExamEnabled = finalExamEnabled;
        }
    }).setPropertyName("finalExamEnabled").setPropertyState(new Property<TrainingInfoEntity, PropertyState>() {
        public PropertyState get(TrainingInfoEntity trainingInfoEntity) {
            return trainingInfoEntity.$finalExamEnabled_state;
        }

        public void set(TrainingInfoEntity trainingInfoEntity, PropertyState propertyState) {
            trainingInfoEntity.$finalExamEnabled_state = propertyState;
        }
    }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).setDefinition("INT DEFAULT 0").build();

    /**
     * Interval in minutes held as an int. The definition "INT DEFAULT 120" gives the column a
     * database default of 120 minutes, that is 2 hours, when a row is created without it.
     */
    public static final NumericAttribute<TrainingInfoEntity, Integer> TIME_BETWEEN_FINAL_EXAMS_IN_MINUTES = new AttributeBuilder<TrainingInfoEntity, Integer>("timeBetweenFinalExamsInMinutes", Integer.TYPE).setProperty(new IntProperty<TrainingInfoEntity>() {
        public Integer get(TrainingInfoEntity trainingInfoEntity) {
            return trainingInfoEntity.timeBetweenFinalExamsInMinutes;
        }

        // As with the boolean flags, a null Integer is ignored and the current minutes stay in
        // place.
        public void set(TrainingInfoEntity trainingInfoEntity, Integer value) {
            if (value != null) {
                trainingInfoEntity.timeBetweenFinalExamsInMinutes = value;
            }
        }

        public int getInt(TrainingInfoEntity trainingInfoEntity) {
            return trainingInfoEntity.timeBetweenFinalExamsInMinutes;
        }

        public void setInt(TrainingInfoEntity trainingInfoEntity, int timeBetweenFinalExamsInMinutes) {
            trainingInfoEntity.timeBetweenFinalExamsInMinutes = timeBetweenFinalExamsInMinutes;
        }
    }).setPropertyName("timeBetweenFinalExamsInMinutes").setPropertyState(new Property<TrainingInfoEntity, PropertyState>() {
        public PropertyState get(TrainingInfoEntity trainingInfoEntity) {
            return trainingInfoEntity.$timeBetweenFinalExamsInMinutes_state;
        }

        public void set(TrainingInfoEntity trainingInfoEntity, PropertyState propertyState) {
            trainingInfoEntity.$timeBetweenFinalExamsInMinutes_state = propertyState;
        }
    }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).setDefinition("INT DEFAULT 120").buildNumeric();

    /**
     * Seconds per exam question. It uses setDefaultValue("30") instead of a full definition, so
     * requery still derives the column type and only adds a default of 30.
     */
    public static final NumericAttribute<TrainingInfoEntity, Integer> FINAL_EXAM_TIME_PER_QUESTION_SEC = new AttributeBuilder<TrainingInfoEntity, Integer>("finalExamTimePerQuestionSec", Integer.TYPE).setProperty(new IntProperty<TrainingInfoEntity>() {
        public Integer get(TrainingInfoEntity trainingInfoEntity) {
            return trainingInfoEntity.finalExamTimePerQuestionSec;
        }

        // A null Integer leaves the stored seconds unchanged, as in the other null-checked numeric
        // setters.
        public void set(TrainingInfoEntity trainingInfoEntity, Integer value) {
            if (value != null) {
                trainingInfoEntity.finalExamTimePerQuestionSec = value;
            }
        }

        public int getInt(TrainingInfoEntity trainingInfoEntity) {
            return trainingInfoEntity.finalExamTimePerQuestionSec;
        }

        public void setInt(TrainingInfoEntity trainingInfoEntity, int finalExamTimePerQuestionSec) {
            trainingInfoEntity.finalExamTimePerQuestionSec = finalExamTimePerQuestionSec;
        }
    }).setPropertyName("finalExamTimePerQuestionSec").setPropertyState(new Property<TrainingInfoEntity, PropertyState>() {
        public PropertyState get(TrainingInfoEntity trainingInfoEntity) {
            return trainingInfoEntity.$finalExamTimePerQuestionSec_state;
        }

        public void set(TrainingInfoEntity trainingInfoEntity, PropertyState propertyState) {
            trainingInfoEntity.$finalExamTimePerQuestionSec_state = propertyState;
        }
    }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).setDefaultValue("30").buildNumeric();

    /**
     * The column is named "trainingLanguage" while the property name stays "language". SQL and the
     * schema use the column name, and property-based lookups use "language", so renaming either
     * one changes a different thing. No converter is set; the Language enum is stored through
     * requery's own enum handling.
     */
    public static final QueryAttribute<TrainingInfoEntity, Language> LANGUAGE = new AttributeBuilder<TrainingInfoEntity, Language>("trainingLanguage", Language.class).setProperty(new Property<TrainingInfoEntity, Language>() {
        public Language get(TrainingInfoEntity trainingInfoEntity) {
            return trainingInfoEntity.language;
        }

        public void set(TrainingInfoEntity trainingInfoEntity, Language language) {
            trainingInfoEntity.language = language;
        }
    }).setPropertyName("language").setPropertyState(new Property<TrainingInfoEntity, PropertyState>() {
        public PropertyState get(TrainingInfoEntity trainingInfoEntity) {
            return trainingInfoEntity.$language_state;
        }

        public void set(TrainingInfoEntity trainingInfoEntity, PropertyState propertyState) {
            trainingInfoEntity.$language_state = propertyState;
        }
    }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).build();

    /**
     * The same null-ignoring boolean mapping as FINAL_EXAM_ENABLED, with "INTEGER default 0" as
     * the column definition.
     */
    public static final QueryAttribute<TrainingInfoEntity, Boolean> DUEL_ENABLED = new AttributeBuilder<TrainingInfoEntity, Boolean>("duelEnabled", Boolean.TYPE).setProperty(new BooleanProperty<TrainingInfoEntity>() {
        public Boolean get(TrainingInfoEntity trainingInfoEntity) {
            return trainingInfoEntity.duelEnabled;
        }

        // A null leaves duelEnabled as it was; only a non-null value is unboxed and assigned.
        public void set(TrainingInfoEntity trainingInfoEntity, Boolean value) {
            if (value != null) {
                trainingInfoEntity.duelEnabled = value;
            }
        }

        public boolean getBoolean(TrainingInfoEntity trainingInfoEntity) {
            return trainingInfoEntity.duelEnabled;
        }

        public void setBoolean(TrainingInfoEntity trainingInfoEntity, boolean duelEnabled) {
            trainingInfoEntity.duelEnabled = duelEnabled;
        }
    }).setPropertyName("duelEnabled").setPropertyState(new Property<TrainingInfoEntity, PropertyState>() {
        public PropertyState get(TrainingInfoEntity trainingInfoEntity) {
            return trainingInfoEntity.$duelEnabled_state;
        }

        public void set(TrainingInfoEntity trainingInfoEntity, PropertyState propertyState) {
            trainingInfoEntity.$duelEnabled_state = propertyState;
        }
    }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).setDefinition("INTEGER default 0").build();

    /**
     * A boolean flag with the same null-ignoring setter and integer column definition as
     * DUEL_ENABLED.
     */
    public static final QueryAttribute<TrainingInfoEntity, Boolean> ALLOW_OPEN_LEARNING = new AttributeBuilder<TrainingInfoEntity, Boolean>("allowOpenLearning", Boolean.TYPE).setProperty(new BooleanProperty<TrainingInfoEntity>() {
        public Boolean get(TrainingInfoEntity trainingInfoEntity) {
            return trainingInfoEntity.allowOpenLearning;
        }

        public void set(TrainingInfoEntity trainingInfoEntity, Boolean value) {
            if (value != null) {
                trainingInfoEntity.allowOpenLearning = value;
            }
        }

        public boolean getBoolean(TrainingInfoEntity trainingInfoEntity) {
            return trainingInfoEntity.allowOpenLearning;
        }

        public void setBoolean(TrainingInfoEntity trainingInfoEntity, boolean allowOpenLearning) {
            trainingInfoEntity.allowOpenLearning = allowOpenLearning;
        }
    }).setPropertyName("allowOpenLearning").setPropertyState(new Property<TrainingInfoEntity, PropertyState>() {
        public PropertyState get(TrainingInfoEntity trainingInfoEntity) {
            return trainingInfoEntity.$allowOpenLearning_state;
        }

        public void set(TrainingInfoEntity trainingInfoEntity, PropertyState propertyState) {
            trainingInfoEntity.$allowOpenLearning_state = propertyState;
        }
    }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).setDefinition("INTEGER default 0").build();

    /**
     * Inverse side of a one-to-one relation owned by TrainingEntity.TRAINING. No foreign key is
     * declared here; the attribute is read-only and unique, and the public API has only
     * getTraining. Only SAVE cascades, so saving this info saves a linked training, but deleting
     * it leaves that training in place.
     */
    public static final Attribute<TrainingInfoEntity, Training> TRAINING = new AttributeBuilder<TrainingInfoEntity, Training>("training", Training.class).setProperty(new Property<TrainingInfoEntity, Training>() {
        public Training get(TrainingInfoEntity trainingInfoEntity) {
            return trainingInfoEntity.training;
        }

        // Exists only so that requery can fill the field from the owning side while loading, since
        // the attribute is read-only for writes.
        public void set(TrainingInfoEntity trainingInfoEntity, Training training) {
            trainingInfoEntity.training = training;
        }
    }).setPropertyName("training").setPropertyState(new Property<TrainingInfoEntity, PropertyState>() {
        public PropertyState get(TrainingInfoEntity trainingInfoEntity) {
            return trainingInfoEntity.$training_state;
        }

        public void set(TrainingInfoEntity trainingInfoEntity, PropertyState propertyState) {
            trainingInfoEntity.$training_state = propertyState;
        }
    }).setGenerated(false).setReadOnly(true).setLazy(false).setNullable(true).setUnique(true).setCascadeAction(io.requery.CascadeAction.SAVE).setCardinality(Cardinality.ONE_TO_ONE).setMappedAttribute(new Supplier<io.requery.meta.Attribute>() {
        // Points requery at the attribute on TrainingEntity that holds the real link, so the
        // relation is resolved from that side.
        public io.requery.meta.Attribute get() {
            return TrainingEntity.TRAINING;
        }
    }).build();

    /**
     * Primary key that is not generated, so requery will not assign one. A value must be set
     * through setId before the first insert. It is a nullable Long, so an instance that has never
     * been saved can hold null.
     */
    public static final NumericAttribute<TrainingInfoEntity, java.lang.Long> ID = new AttributeBuilder<TrainingInfoEntity, java.lang.Long>("id", java.lang.Long.class).setProperty(new Property<TrainingInfoEntity, java.lang.Long>() {
        public java.lang.Long get(TrainingInfoEntity trainingInfoEntity) {
            return trainingInfoEntity.id;
        }

        // Used by requery to put the key back onto an entity it loads or creates through the $TYPE
        // factory.
        public void set(TrainingInfoEntity trainingInfoEntity, java.lang.Long id) {
            trainingInfoEntity.id = id;
        }
    }).setPropertyName("id").setPropertyState(new Property<TrainingInfoEntity, PropertyState>() {
        public PropertyState get(TrainingInfoEntity trainingInfoEntity) {
            return trainingInfoEntity.$id_state;
        }

        public void set(TrainingInfoEntity trainingInfoEntity, PropertyState propertyState) {
            trainingInfoEntity.$id_state = propertyState;
        }
    }).setKey(true).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).buildNumeric();

    /**
     * Colour kept as a free-form nullable string; this mapping puts no format on it.
     */
    public static final StringAttribute<TrainingInfoEntity, String> COLOR = new AttributeBuilder<TrainingInfoEntity, String>("color", String.class).setProperty(new Property<TrainingInfoEntity, String>() {
        public String get(TrainingInfoEntity trainingInfoEntity) {
            return trainingInfoEntity.color;
        }

        public void set(TrainingInfoEntity trainingInfoEntity, String color) {
            trainingInfoEntity.color = color;
        }
    }).setPropertyName("color").setPropertyState(new Property<TrainingInfoEntity, PropertyState>() {
        public PropertyState get(TrainingInfoEntity trainingInfoEntity) {
            return trainingInfoEntity.$color_state;
        }

        public void set(TrainingInfoEntity trainingInfoEntity, PropertyState propertyState) {
            trainingInfoEntity.$color_state = propertyState;
        }
    }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).buildString();

    /**
     * A nullable Long whose unit is not fixed by this class. A null is stored as NULL, and
     * buildNumeric allows comparisons such as less-than in queries.
     */
    public static final NumericAttribute<TrainingInfoEntity, java.lang.Long> OPEN_UNTIL = new AttributeBuilder<TrainingInfoEntity, java.lang.Long>("openUntil", java.lang.Long.class).setProperty(new Property<TrainingInfoEntity, java.lang.Long>() {
        public java.lang.Long get(TrainingInfoEntity trainingInfoEntity) {
            return trainingInfoEntity.openUntil;
        }

        public void set(TrainingInfoEntity trainingInfoEntity, java.lang.Long openUntil) {
            trainingInfoEntity.openUntil = openUntil;
        }
    }).setPropertyName("openUntil").setPropertyState(new Property<TrainingInfoEntity, PropertyState>() {
        public PropertyState get(TrainingInfoEntity trainingInfoEntity) {
            return trainingInfoEntity.$openUntil_state;
        }

        public void set(TrainingInfoEntity trainingInfoEntity, PropertyState propertyState) {
            trainingInfoEntity.$openUntil_state = propertyState;
        }
    }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).buildNumeric();

    /**
     * Start value, stored like OPEN_UNTIL as a nullable Long that supports numeric comparison in
     * queries.
     */
    public static final NumericAttribute<TrainingInfoEntity, java.lang.Long> START_DATE = new AttributeBuilder<TrainingInfoEntity, java.lang.Long>("startDate", java.lang.Long.class).setProperty(new Property<TrainingInfoEntity, java.lang.Long>() {
        public java.lang.Long get(TrainingInfoEntity trainingInfoEntity) {
            return trainingInfoEntity.startDate;
        }

        public void set(TrainingInfoEntity trainingInfoEntity, java.lang.Long startDate) {
            trainingInfoEntity.startDate = startDate;
        }
    }).setPropertyName("startDate").setPropertyState(new Property<TrainingInfoEntity, PropertyState>() {
        public PropertyState get(TrainingInfoEntity trainingInfoEntity) {
            return trainingInfoEntity.$startDate_state;
        }

        public void set(TrainingInfoEntity trainingInfoEntity, PropertyState propertyState) {
            trainingInfoEntity.$startDate_state = propertyState;
        }
    }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).buildNumeric();

    /**
     * Declared not nullable and given no definition or default, so the column must be written on
     * every insert.
     */
    public static final NumericAttribute<TrainingInfoEntity, Integer> CORRECT_ANSWER_COUNT_TO_BE_LEARNED = new AttributeBuilder<TrainingInfoEntity, Integer>("correctAnswerCountToBeLearned", Integer.TYPE).setProperty(new IntProperty<TrainingInfoEntity>() {
        public Integer get(TrainingInfoEntity trainingInfoEntity) {
            return trainingInfoEntity.correctAnswerCountToBeLearned;
        }

        // This setter assigns the boxed value without the null check that the nullable int
        // attributes above have.
        public void set(TrainingInfoEntity trainingInfoEntity, Integer value) {
            trainingInfoEntity.correctAnswerCountToBeLearned = value;
        }

        public int getInt(TrainingInfoEntity trainingInfoEntity) {
            return trainingInfoEntity.correctAnswerCountToBeLearned;
        }

        public void setInt(TrainingInfoEntity trainingInfoEntity, int correctAnswerCountToBeLearned) {
            trainingInfoEntity.correctAnswerCountToBeLearned = correctAnswerCountToBeLearned;
        }
    }).setPropertyName("correctAnswerCountToBeLearned").setPropertyState(new Property<TrainingInfoEntity, PropertyState>() {
        public PropertyState get(TrainingInfoEntity trainingInfoEntity) {
            return trainingInfoEntity.$correctAnswerCountToBeLearned_state;
        }

        public void set(TrainingInfoEntity trainingInfoEntity, PropertyState propertyState) {
            trainingInfoEntity.$correctAnswerCountToBeLearned_state = propertyState;
        }
    }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).buildNumeric();

    /**
     * A not-nullable int with no default. This mapping enforces no range on it, so bounds such as
     * 0 to 100 are left to the code that sets it.
     */
    public static final NumericAttribute<TrainingInfoEntity, Integer> FINAL_EXAM_MIN_PERCENTAGE = new AttributeBuilder<TrainingInfoEntity, Integer>("finalExamMinPercentage", Integer.TYPE).setProperty(new IntProperty<TrainingInfoEntity>() {
        public Integer get(TrainingInfoEntity trainingInfoEntity) {
            return trainingInfoEntity.finalExamMinPercentage;
        }

        public void set(TrainingInfoEntity trainingInfoEntity, Integer value) {
            trainingInfoEntity.finalExamMinPercentage = value;
        }

        public int getInt(TrainingInfoEntity trainingInfoEntity) {
            return trainingInfoEntity.finalExamMinPercentage;
        }

        public void setInt(TrainingInfoEntity trainingInfoEntity, int finalExamMinPercentage) {
            trainingInfoEntity.finalExamMinPercentage = finalExamMinPercentage;
        }
    }).setPropertyName("finalExamMinPercentage").setPropertyState(new Property<TrainingInfoEntity, PropertyState>() {
        public PropertyState get(TrainingInfoEntity trainingInfoEntity) {
            return trainingInfoEntity.$finalExamMinPercentage_state;
        }

        public void set(TrainingInfoEntity trainingInfoEntity, PropertyState propertyState) {
            trainingInfoEntity.$finalExamMinPercentage_state = propertyState;
        }
    }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).buildNumeric();

    /**
     * Free text, nullable. buildString yields a StringAttribute, which supports string query
     * operations such as like.
     */
    public static final StringAttribute<TrainingInfoEntity, String> NOTE = new AttributeBuilder<TrainingInfoEntity, String>("note", String.class).setProperty(new Property<TrainingInfoEntity, String>() {
        public String get(TrainingInfoEntity trainingInfoEntity) {
            return trainingInfoEntity.note;
        }

        public void set(TrainingInfoEntity trainingInfoEntity, String note) {
            trainingInfoEntity.note = note;
        }
    }).setPropertyName("note").setPropertyState(new Property<TrainingInfoEntity, PropertyState>() {
        public PropertyState get(TrainingInfoEntity trainingInfoEntity) {
            return trainingInfoEntity.$note_state;
        }

        public void set(TrainingInfoEntity trainingInfoEntity, PropertyState propertyState) {
            trainingInfoEntity.$note_state = propertyState;
        }
    }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).buildString();

    /**
     * Title text, nullable, mapped the same way as NOTE.
     */
    public static final StringAttribute<TrainingInfoEntity, String> TITLE = new AttributeBuilder<TrainingInfoEntity, String>("title", String.class).setProperty(new Property<TrainingInfoEntity, String>() {
        public String get(TrainingInfoEntity trainingInfoEntity) {
            return trainingInfoEntity.title;
        }

        public void set(TrainingInfoEntity trainingInfoEntity, String title) {
            trainingInfoEntity.title = title;
        }
    }).setPropertyName("title").setPropertyState(new Property<TrainingInfoEntity, PropertyState>() {
        public PropertyState get(TrainingInfoEntity trainingInfoEntity) {
            return trainingInfoEntity.$title_state;
        }

        public void set(TrainingInfoEntity trainingInfoEntity, PropertyState propertyState) {
            trainingInfoEntity.$title_state = propertyState;
        }
    }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).buildString();

    /**
     * Cooldown minutes, not nullable and with no default, so, like
     * CORRECT_ANSWER_COUNT_TO_BE_LEARNED, every insert must supply it.
     */
    public static final NumericAttribute<TrainingInfoEntity, Integer> FINAL_EXAM_COOL_DOWN_IN_MINUTES = new AttributeBuilder<TrainingInfoEntity, Integer>("finalExamCoolDownInMinutes", Integer.TYPE).setProperty(new IntProperty<TrainingInfoEntity>() {
        public Integer get(TrainingInfoEntity trainingInfoEntity) {
            return trainingInfoEntity.finalExamCoolDownInMinutes;
        }

        public void set(TrainingInfoEntity trainingInfoEntity, Integer value) {
            trainingInfoEntity.finalExamCoolDownInMinutes = value;
        }

        public int getInt(TrainingInfoEntity trainingInfoEntity) {
            return trainingInfoEntity.finalExamCoolDownInMinutes;
        }

        public void setInt(TrainingInfoEntity trainingInfoEntity, int finalExamCoolDownInMinutes) {
            trainingInfoEntity.finalExamCoolDownInMinutes = finalExamCoolDownInMinutes;
        }
    }).setPropertyName("finalExamCoolDownInMinutes").setPropertyState(new Property<TrainingInfoEntity, PropertyState>() {
        public PropertyState get(TrainingInfoEntity trainingInfoEntity) {
            return trainingInfoEntity.$finalExamCoolDownInMinutes_state;
        }

        public void set(TrainingInfoEntity trainingInfoEntity, PropertyState propertyState) {
            trainingInfoEntity.$finalExamCoolDownInMinutes_state = propertyState;
        }
    }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).buildNumeric();

    /**
     * Longer descriptive text, nullable and built as a StringAttribute like TITLE and NOTE.
     */
    public static final StringAttribute<TrainingInfoEntity, String> INFO_TEXT = new AttributeBuilder<TrainingInfoEntity, String>("infoText", String.class).setProperty(new Property<TrainingInfoEntity, String>() {
        public String get(TrainingInfoEntity trainingInfoEntity) {
            return trainingInfoEntity.infoText;
        }

        public void set(TrainingInfoEntity trainingInfoEntity, String infoText) {
            trainingInfoEntity.infoText = infoText;
        }
    }).setPropertyName("infoText").setPropertyState(new Property<TrainingInfoEntity, PropertyState>() {
        public PropertyState get(TrainingInfoEntity trainingInfoEntity) {
            return trainingInfoEntity.$infoText_state;
        }

        public void set(TrainingInfoEntity trainingInfoEntity, PropertyState propertyState) {
            trainingInfoEntity.$infoText_state = propertyState;
        }
    }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).buildString();

    /**
     * End value, stored like START_DATE as a nullable Long with numeric query operations.
     */
    public static final NumericAttribute<TrainingInfoEntity, java.lang.Long> END_DATE = new AttributeBuilder<TrainingInfoEntity, java.lang.Long>("endDate", java.lang.Long.class).setProperty(new Property<TrainingInfoEntity, java.lang.Long>() {
        public java.lang.Long get(TrainingInfoEntity trainingInfoEntity) {
            return trainingInfoEntity.endDate;
        }

        public void set(TrainingInfoEntity trainingInfoEntity, java.lang.Long endDate) {
            trainingInfoEntity.endDate = endDate;
        }
    }).setPropertyName("endDate").setPropertyState(new Property<TrainingInfoEntity, PropertyState>() {
        public PropertyState get(TrainingInfoEntity trainingInfoEntity) {
            return trainingInfoEntity.$endDate_state;
        }

        public void set(TrainingInfoEntity trainingInfoEntity, PropertyState propertyState) {
            trainingInfoEntity.$endDate_state = propertyState;
        }
    }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).buildNumeric();

    /**
     * A plain nullable Long. It is not declared as a foreign key, so requery neither checks nor
     * cascades anything through it.
     */
    public static final NumericAttribute<TrainingInfoEntity, java.lang.Long> CHAT_ID = new AttributeBuilder<TrainingInfoEntity, java.lang.Long>("chatId", java.lang.Long.class).setProperty(new Property<TrainingInfoEntity, java.lang.Long>() {
        public java.lang.Long get(TrainingInfoEntity trainingInfoEntity) {
            return trainingInfoEntity.chatId;
        }

        public void set(TrainingInfoEntity trainingInfoEntity, java.lang.Long chatId) {
            trainingInfoEntity.chatId = chatId;
        }
    }).setPropertyName("chatId").setPropertyState(new Property<TrainingInfoEntity, PropertyState>() {
        public PropertyState get(TrainingInfoEntity trainingInfoEntity) {
            return trainingInfoEntity.$chatId_state;
        }

        public void set(TrainingInfoEntity trainingInfoEntity, PropertyState propertyState) {
            trainingInfoEntity.$chatId_state = propertyState;
        }
    }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).buildNumeric();

    /**
     * The chosen learning algorithm as an enum, nullable and without a converter, mapped like
     * LANGUAGE.
     */
    public static final QueryAttribute<TrainingInfoEntity, LearningAlgorithm> LEARNING_ALGORITHM = new AttributeBuilder<TrainingInfoEntity, LearningAlgorithm>("learningAlgorithm", LearningAlgorithm.class).setProperty(new Property<TrainingInfoEntity, LearningAlgorithm>() {
        public LearningAlgorithm get(TrainingInfoEntity trainingInfoEntity) {
            return trainingInfoEntity.learningAlgorithm;
        }

        public void set(TrainingInfoEntity trainingInfoEntity, LearningAlgorithm learningAlgorithm) {
            trainingInfoEntity.learningAlgorithm = learningAlgorithm;
        }
    }).setPropertyName("learningAlgorithm").setPropertyState(new Property<TrainingInfoEntity, PropertyState>() {
        public PropertyState get(TrainingInfoEntity trainingInfoEntity) {
            return trainingInfoEntity.$learningAlgorithm_state;
        }

        public void set(TrainingInfoEntity trainingInfoEntity, PropertyState propertyState) {
            trainingInfoEntity.$learningAlgorithm_state = propertyState;
        }
    }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).build();

    /**
     * Entity type registered under the name "TrainingInfo", which requery uses for the table.
     * Static fields are initialised in textual order, so $TYPE must stay below every attribute and
     * expression it adds, or it would receive null. The *_ID expressions are added with
     * addExpression rather than addAttribute, which keeps them usable in queries while the
     * relation attributes own the property access.
     */
    public static final Type<TrainingInfoEntity> $TYPE = new TypeBuilder<>(TrainingInfoEntity.class, "TrainingInfo").setBaseType(TrainingInfo.class).setCacheable(true).setImmutable(false).setReadOnly(false).setStateless(false).setView(false).setFactory(new Supplier<TrainingInfoEntity>() {
        // The factory calls the public constructor, so entities that requery creates while loading
        // get the same lifecycle listeners as those built in code.
        public TrainingInfoEntity get() {
            return new TrainingInfoEntity();
        }
    }).setProxyProvider(new Function<TrainingInfoEntity, EntityProxy<TrainingInfoEntity>>() {
        // Hands requery each instance's own proxy, which is how the library reaches the property
        // state without reflection.
        public EntityProxy<TrainingInfoEntity> apply(TrainingInfoEntity trainingInfoEntity) {
            return trainingInfoEntity.$proxy;
        }
    }).addAttribute(FINAL_EXAM_MIN_PERCENTAGE).addAttribute(LOGO).addAttribute(CONTACT_PERSON).addAttribute(END_DATE).addAttribute(MICRO_CAST).addAttribute(FINAL_EXAM_TIME_PER_QUESTION_SEC).addAttribute(COLOR).addAttribute(NOTE).addAttribute(ADDITIONAL_RESOURCES).addAttribute(INFO_TEXT).addAttribute(ID).addAttribute(OPEN_UNTIL).addAttribute(CORRECT_ANSWER_COUNT_TO_BE_LEARNED).addAttribute(FINAL_EXAM_ENABLED).addAttribute(LEARNING_ALGORITHM).addAttribute(LANGUAGE).addAttribute(MICRO_PAPER).addAttribute(SUCCESS_RESOURCE).addAttribute(ALLOW_OPEN_LEARNING).addAttribute(TIME_BETWEEN_FINAL_EXAMS_IN_MINUTES).addAttribute(START_DATE).addAttribute(FINAL_EXAM_COOL_DOWN_IN_MINUTES).addAttribute(COMPANY).addAttribute(TRAINING).addAttribute(CHAT_ID).addAttribute(TRAINER).addAttribute(TITLE).addAttribute(DUEL_ENABLED).addExpression(TRAINER_ID).addExpression(MICRO_PAPER_ID).addExpression(MICRO_CAST_ID).addExpression(LOGO_ID).addExpression(CONTACT_PERSON_ID).addExpression(SUCCESS_RESOURCE_ID).addExpression(COMPANY_ID).build();

    /**
     * One PropertyState per mapped attribute follows. Each is touched only through the matching
     * setPropertyState accessor above, and the proxy uses them to tell unloaded, loaded and
     * modified values apart.
     */
    private PropertyState $additionalResources_state;

    private PropertyState $allowOpenLearning_state;

    private PropertyState $chatId_state;

    private PropertyState $color_state;

    private PropertyState $company_state;

    private PropertyState $contactPerson_state;

    private PropertyState $correctAnswerCountToBeLearned_state;

    private PropertyState $duelEnabled_state;

    private PropertyState $endDate_state;

    private PropertyState $finalExamCoolDownInMinutes_state;

    private PropertyState $finalExamEnabled_state;

    private PropertyState $finalExamMinPercentage_state;

    private PropertyState $finalExamTimePerQuestionSec_state;

    private PropertyState $id_state;

    private PropertyState $infoText_state;

    private PropertyState $language_state;

    private PropertyState $learningAlgorithm_state;

    private PropertyState $logo_state;

    private PropertyState $microCast_state;

    private PropertyState $microPaper_state;

    private PropertyState $note_state;

    private PropertyState $openUntil_state;

    private PropertyState $startDate_state;

    private PropertyState $successResource_state;

    private PropertyState $timeBetweenFinalExamsInMinutes_state;

    private PropertyState $title_state;

    private PropertyState $trainer_state;

    /**
     * State for the read-only training relation, which requery updates even though the class has
     * no public setter for it.
     */
    private PropertyState $training_state;
    /**
     * Created per instance from $TYPE, which is already set because static fields are initialised
     * before any constructor runs. Transient, so Java serialisation skips it. Every getter,
     * setter, equals, hashCode and toString below depends on it.
     */
    private final transient EntityProxy<TrainingInfoEntity> $proxy = new EntityProxy<>(this, $TYPE);

    /**
     * Registers three listeners on this instance's proxy: the inherited beforeUpsert runs before
     * both insert and update, and the inherited beforeDelete runs before delete. They are attached
     * in the constructor so every instance carries them, whichever way it was created.
     */
    public TrainingInfoEntity() {
        // Insert and update share one hook, so code in beforeUpsert cannot tell the two cases
        // apart by the callback alone.
        this.$proxy.modifyListeners().addPreUpdateListener(new PreUpdateListener<TrainingInfoEntity>() {
            public void preUpdate(TrainingInfoEntity trainingInfoEntity) {
                TrainingInfoEntity.this.beforeUpsert();
            }
        });
        // The same beforeUpsert call as the update listener. TrainingInfoEntity.this is the entity
        // this proxy belongs to, so it is the same object requery passes in.
        this.$proxy.modifyListeners().addPreInsertListener(new PreInsertListener<TrainingInfoEntity>() {
            public void preInsert(TrainingInfoEntity trainingInfoEntity) {
                TrainingInfoEntity.this.beforeUpsert();
            }
        });
        // Runs beforeDelete before requery removes the row and before any DELETE cascades to logo,
        // resources, company or contact person.
        this.$proxy.modifyListeners().addPreDeleteListener(new PreDeleteListener<TrainingInfoEntity>() {
            public void preDelete(TrainingInfoEntity trainingInfoEntity) {
                TrainingInfoEntity.this.beforeDelete();
            }
        });
    }

    /**
     * Reads through the proxy rather than the field, so requery can apply the property state for
     * this attribute. Each getter below works this way.
     */
    public URLResource getLogo() {
        return this.$proxy.get(LOGO);
    }

    /**
     * Setting through the proxy records the change in the attribute's state, so the new reference
     * is written on the next save and, through the SAVE cascade, the resource is saved as well.
     */
    public void setLogo(URLResource resource) {
        this.$proxy.set(LOGO, resource);
    }

    public URLResource getMicroPaper() {
        return this.$proxy.get(MICRO_PAPER);
    }

    public void setMicroPaper(URLResource resource) {
        this.$proxy.set(MICRO_PAPER, resource);
    }

    public URLResource getMicroCast() {
        return this.$proxy.get(MICRO_CAST);
    }

    public void setMicroCast(URLResource resource) {
        this.$proxy.set(MICRO_CAST, resource);
    }

    public URLResource getSuccessResource() {
        return this.$proxy.get(SUCCESS_RESOURCE);
    }

    public void setSuccessResource(URLResource resource) {
        this.$proxy.set(SUCCESS_RESOURCE, resource);
    }

    /**
     * Returns the User that the trainer key resolves to; null when no trainer is set, because the
     * column is nullable.
     */
    public User getTrainer() {
        return this.$proxy.get(TRAINER);
    }

    public void setTrainer(User user) {
        this.$proxy.set(TRAINER, user);
    }

    /**
     * The linked company; replacing it through setCompany and then deleting this entity deletes
     * only the company linked at that time.
     */
    public Company getCompany() {
        return this.$proxy.get(COMPANY);
    }

    public void setCompany(Company company) {
        this.$proxy.set(COMPANY, company);
    }

    /**
     * Contact person resolved through the Integer key in CONTACT_PERSON_ID.
     */
    public ContactInfo getContactPerson() {
        return this.$proxy.get(CONTACT_PERSON);
    }

    public void setContactPerson(ContactInfo info) {
        this.$proxy.set(CONTACT_PERSON, info);
    }

    /**
     * Returns the list produced by the converter or last set. It is the same reference as the
     * field, not a copy.
     */
    public List<URLResource> getAdditionalResources() {
        return this.$proxy.get(ADDITIONAL_RESOURCES);
    }

    /**
     * The proxy compares nothing inside the list; passing a new list reference is the change that
     * gets recorded.
     */
    public void setAdditionalResources(List<URLResource> list) {
        this.$proxy.set(ADDITIONAL_RESOURCES, list);
    }

    /**
     * The proxy returns a Boolean, which is unboxed here into the primitive return value.
     */
    public boolean isFinalExamEnabled() {
        return this.$proxy.get(FINAL_EXAM_ENABLED);
    }

    /**
     * The primitive argument is boxed for the proxy, so a null never reaches the null check in the
     * boxed property setter from this path.
     */
    public void setFinalExamEnabled(boolean finalExamEnabled) {
        this.$proxy.set(FINAL_EXAM_ENABLED, finalExamEnabled);
    }

    /**
     * Unboxed int minutes; with the database default, a row created without this column reads back
     * as 120.
     */
    public int getTimeBetweenFinalExamsInMinutes() {
        return this.$proxy.get(TIME_BETWEEN_FINAL_EXAMS_IN_MINUTES);
    }

    public void setTimeBetweenFinalExamsInMinutes(int timeBetweenFinalExamsInMinutes) {
        this.$proxy.set(TIME_BETWEEN_FINAL_EXAMS_IN_MINUTES, timeBetweenFinalExamsInMinutes);
    }

    public int getFinalExamTimePerQuestionSec() {
        return this.$proxy.get(FINAL_EXAM_TIME_PER_QUESTION_SEC);
    }

    public void setFinalExamTimePerQuestionSec(int finalExamTimePerQuestionSec) {
        this.$proxy.set(FINAL_EXAM_TIME_PER_QUESTION_SEC, finalExamTimePerQuestionSec);
    }

    /**
     * The value comes from the "trainingLanguage" column, although the attribute is named
     * language.
     */
    public Language getLanguage() {
        return this.$proxy.get(LANGUAGE);
    }

    public void setLanguage(Language language) {
        this.$proxy.set(LANGUAGE, language);
    }

    public boolean isDuelEnabled() {
        return this.$proxy.get(DUEL_ENABLED);
    }

    public void setDuelEnabled(boolean duelEnabled) {
        this.$proxy.set(DUEL_ENABLED, duelEnabled);
    }

    public boolean isAllowOpenLearning() {
        return this.$proxy.get(ALLOW_OPEN_LEARNING);
    }

    public void setAllowOpenLearning(boolean allowOpenLearning) {
        this.$proxy.set(ALLOW_OPEN_LEARNING, allowOpenLearning);
    }

    /**
     * No setter is paired with this getter, because the relation is read-only here and maintained
     * from the TrainingEntity side.
     */
    public Training getTraining() {
        return this.$proxy.get(TRAINING);
    }

    /**
     * Null until an id is assigned, since ID is not generated.
     */
    public java.lang.Long getId() {
        return this.$proxy.get(ID);
    }

    /**
     * Must be called with a value before the first insert; changing the key of a stored entity
     * changes its identity as requery's cache sees it.
     */
    public void setId(java.lang.Long id) {
        this.$proxy.set(ID, id);
    }

    public String getColor() {
        return this.$proxy.get(COLOR);
    }

    public void setColor(String color) {
        this.$proxy.set(COLOR, color);
    }

    /**
     * Nullable Long, so callers must handle null before unboxing; the same applies to
     * getStartDate, getEndDate and getChatId.
     */
    public java.lang.Long getOpenUntil() {
        return this.$proxy.get(OPEN_UNTIL);
    }

    public void setOpenUntil(java.lang.Long openUntil) {
        this.$proxy.set(OPEN_UNTIL, openUntil);
    }

    public java.lang.Long getStartDate() {
        return this.$proxy.get(START_DATE);
    }

    public void setStartDate(java.lang.Long startDate) {
        this.$proxy.set(START_DATE, startDate);
    }

    /**
     * Primitive int read through the proxy from a column that is declared not nullable.
     */
    public int getCorrectAnswerCountToBeLearned() {
        return this.$proxy.get(CORRECT_ANSWER_COUNT_TO_BE_LEARNED);
    }

    public void setCorrectAnswerCountToBeLearned(int correctAnswerCountToBeLearned) {
        this.$proxy.set(CORRECT_ANSWER_COUNT_TO_BE_LEARNED, correctAnswerCountToBeLearned);
    }

    /**
     * Returned as stored; no check keeps it in a percentage range.
     */
    public int getFinalExamMinPercentage() {
        return this.$proxy.get(FINAL_EXAM_MIN_PERCENTAGE);
    }

    public void setFinalExamMinPercentage(int finalExamMinPercentage) {
        this.$proxy.set(FINAL_EXAM_MIN_PERCENTAGE, finalExamMinPercentage);
    }

    public String getNote() {
        return this.$proxy.get(NOTE);
    }

    public void setNote(String note) {
        this.$proxy.set(NOTE, note);
    }

    public String getTitle() {
        return this.$proxy.get(TITLE);
    }

    public void setTitle(String title) {
        this.$proxy.set(TITLE, title);
    }

    public int getFinalExamCoolDownInMinutes() {
        return this.$proxy.get(FINAL_EXAM_COOL_DOWN_IN_MINUTES);
    }

    public void setFinalExamCoolDownInMinutes(int finalExamCoolDownInMinutes) {
        this.$proxy.set(FINAL_EXAM_COOL_DOWN_IN_MINUTES, finalExamCoolDownInMinutes);
    }

    public String getInfoText() {
        return this.$proxy.get(INFO_TEXT);
    }

    public void setInfoText(String infoText) {
        this.$proxy.set(INFO_TEXT, infoText);
    }

    public java.lang.Long getEndDate() {
        return this.$proxy.get(END_DATE);
    }

    public void setEndDate(java.lang.Long endDate) {
        this.$proxy.set(END_DATE, endDate);
    }

    public java.lang.Long getChatId() {
        return this.$proxy.get(CHAT_ID);
    }

    public void setChatId(java.lang.Long chatId) {
        this.$proxy.set(CHAT_ID, chatId);
    }

    /**
     * The algorithm enum, or null when none has been chosen.
     */
    public LearningAlgorithm getLearningAlgorithm() {
        return this.$proxy.get(LEARNING_ALGORITHM);
    }

    public void setLearningAlgorithm(LearningAlgorithm learningAlgorithm) {
        this.$proxy.set(LEARNING_ALGORITHM, learningAlgorithm);
    }

    /**
     * Equality is decided by the two proxies, as EntityProxy.equals defines it, not by object
     * identity. The instanceof check also accepts subclasses.
     */
    public boolean equals(Object obj) {
        return (obj instanceof TrainingInfoEntity) && ((TrainingInfoEntity) obj).$proxy.equals(this.$proxy);
    }

    /**
     * Delegates to the same proxy as equals, so entities that compare equal also hash alike in
     * sets and maps.
     */
    public int hashCode() {
        return this.$proxy.hashCode();
    }

    /**
     * Uses the proxy's text form of the entity's attributes instead of Object's default
     * class-and-hash string.
     */
    public String toString() {
        return this.$proxy.toString();
    }
}
