/*
 * CompanyEntity gives requery a runtime model of Company. Each static attribute pairs two Property
 * objects: one reads and writes the raw field, and the other holds that field's PropertyState.
 * $TYPE gathers these attributes together with a factory and a proxy provider. The public
 * accessors go through the per-instance $proxy, which uses the attributes to reach the fields. The
 * attributes must be initialized before $TYPE, which adds them, and $TYPE before any instance,
 * whose $proxy is built from it.
 */
package com.ixberia.iom_learning_lib.model.user;

import com.ixberia.iom_learning_lib.model.training.TrainingInfo;
import com.ixberia.iom_learning_lib.model.training.TrainingInfoEntity;

import io.requery.CascadeAction;
import io.requery.Persistable;
import io.requery.meta.Attribute;
import io.requery.meta.AttributeBuilder;
import io.requery.meta.Cardinality;
import io.requery.meta.NumericAttribute;
import io.requery.meta.StringAttribute;
import io.requery.meta.Type;
import io.requery.meta.TypeBuilder;
import io.requery.proxy.EntityProxy;
import io.requery.proxy.Property;
import io.requery.proxy.PropertyState;
import io.requery.util.function.Function;
import io.requery.util.function.Supplier;

/**
 * Persistent form of Company. Every mapped value is read and written through $proxy.
 */
public class CompanyEntity extends Company implements Persistable {

    /**
     * Local key, assigned by the database on insert.
     */
    public static final NumericAttribute<CompanyEntity, Long> LOCAL_ID = new AttributeBuilder<CompanyEntity, Long>("localId", Long.class)
        .setProperty(new Property<CompanyEntity, Long>() {
            @Override
            public Long get(CompanyEntity entity) {
                // Reads the field directly rather than through getLocalId. The proxy calls this,
                // so going through the proxy here would recurse into itself.
                return entity.localId;
            }

            @Override
            public void set(CompanyEntity entity, Long value) {
                entity.localId = value;
            }
        })
        .setPropertyName("localId")
        .setPropertyState(new Property<CompanyEntity, PropertyState>() {
            @Override
            public PropertyState get(CompanyEntity entity) {
                // Each attribute keeps its own state slot in a private field of the entity, so the
                // proxy can track every property separately.
                return entity.$localId_state;
            }

            @Override
            public void set(CompanyEntity entity, PropertyState value) {
                entity.$localId_state = value;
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
     * A plain nullable, non-unique column. Unlike LOCAL_ID it is not read-only, which is why a
     * setter exists for it.
     */
    public static final StringAttribute<CompanyEntity, String> NAME = new AttributeBuilder<CompanyEntity, String>("name", String.class)
        .setProperty(new Property<CompanyEntity, String>() {
            @Override
            public String get(CompanyEntity entity) {
                return entity.name;
            }

            @Override
            public void set(CompanyEntity entity, String value) {
                entity.name = value;
            }
        })
        .setPropertyName("name")
        .setPropertyState(new Property<CompanyEntity, PropertyState>() {
            @Override
            public PropertyState get(CompanyEntity entity) {
                return entity.$name_state;
            }

            @Override
            public void set(CompanyEntity entity, PropertyState value) {
                entity.$name_state = value;
            }
        })
        .setGenerated(false)
        .setReadOnly(false)
        .setLazy(false)
        .setNullable(true)
        .setUnique(false)
        .buildString();

    /**
     * Inverse side of TrainingInfoEntity.COMPANY; the foreign key is in the TrainingInfo table, so
     * there is no column and no setter here.
     */
    public static final Attribute<CompanyEntity, TrainingInfo> BELONGS_TO = new AttributeBuilder<CompanyEntity, TrainingInfo>("belongsTo", TrainingInfo.class)
        .setProperty(new Property<CompanyEntity, TrainingInfo>() {
            @Override
            public TrainingInfo get(CompanyEntity entity) {
                // Returns the inverse reference as stored. Because the attribute is read-only,
                // this link is written from TrainingInfo's side.
                return entity.belongsTo;
            }

            @Override
            public void set(CompanyEntity entity, TrainingInfo value) {
                entity.belongsTo = value;
            }
        })
        .setPropertyName("belongsTo")
        .setPropertyState(new Property<CompanyEntity, PropertyState>() {
            @Override
            public PropertyState get(CompanyEntity entity) {
                return entity.$belongsTo_state;
            }

            @Override
            public void set(CompanyEntity entity, PropertyState value) {
                entity.$belongsTo_state = value;
            }
        })
        .setGenerated(false)
        .setReadOnly(true)
        .setLazy(false)
        .setNullable(true)
        .setUnique(true)
        .setCascadeAction(CascadeAction.SAVE)
        .setCardinality(Cardinality.ONE_TO_ONE)
        .setMappedAttribute(new Supplier<Attribute>() {
            @Override
            public Attribute get() {
                // A Supplier resolves the mapped attribute only when it is asked for. This class
                // and TrainingInfoEntity refer to each other's static attributes, so a direct
                // reference could meet a field that is not yet initialized.
                return TrainingInfoEntity.COMPANY;
            }
        })
        .build();

    /**
     * Runtime model of the table "Company"; every attribute above is added here.
     */
    public static final Type<CompanyEntity> $TYPE = new TypeBuilder<CompanyEntity>(CompanyEntity.class, "Company")
        .setBaseType(Company.class)
        .setCacheable(true)
        .setImmutable(false)
        .setReadOnly(false)
        .setStateless(false)
        .setView(false)
        .setFactory(new Supplier<CompanyEntity>() {
            @Override
            public CompanyEntity get() {
                // The factory creates empty instances, which requery then fills from rows.
                return new CompanyEntity();
            }
        })
        .setProxyProvider(new Function<CompanyEntity, EntityProxy<CompanyEntity>>() {
            @Override
            public EntityProxy<CompanyEntity> apply(CompanyEntity entity) {
                // Hands requery the instance's own proxy, so state recorded by the entity and by
                // the framework is the same.
                return entity.$proxy;
            }
        })
        .addAttribute(LOCAL_ID)
        .addAttribute(NAME)
        .addAttribute(BELONGS_TO)
        .build();

    /**
     * These slots start out null until the proxy sets them.
     */
    private PropertyState $localId_state;
    private PropertyState $name_state;
    private PropertyState $belongsTo_state;
    /**
     * Transient, so the proxy with its tracked state is never serialized with the entity.
     */
    private final transient EntityProxy<CompanyEntity> $proxy = new EntityProxy<CompanyEntity>(this, $TYPE);

    /**
     * There is no setter, since LOCAL_ID is generated and read-only. The field starts out null.
     */
    public Long getLocalId() {
        return $proxy.get(LOCAL_ID);
    }

    @Override
    public String getName() {
        return $proxy.get(NAME);
    }

    public void setName(String name) {
        $proxy.set(NAME, name);
    }

    /**
     * There is no setter for this side of the one-to-one relation.
     */
    public TrainingInfo getBelongsTo() {
        return $proxy.get(BELONGS_TO);
    }

    @Override
    public boolean equals(Object obj) {
        // Equality is the proxy's. Any object that is not a CompanyEntity, a plain Company
        // included, is unequal.
        return obj instanceof CompanyEntity && ((CompanyEntity) obj).$proxy.equals($proxy);
    }

    @Override
    public int hashCode() {
        // Uses the same proxy as equals, so the hash stays consistent with equality.
        return $proxy.hashCode();
    }

    @Override
    public String toString() {
        // The text is built by the proxy from the mapped attributes.
        return $proxy.toString();
    }
}
