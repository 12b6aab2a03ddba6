/*
 * Requery entity for a key/value pair built on Property. The static VALUE and KEY attributes tell
 * the runtime how to read and write the inherited fields and their PropertyState, and $TYPE
 * combines them into the "Property" type with a factory and a proxy provider. Every accessor, and
 * equals, hashCode and toString, go through the per-instance EntityProxy instead of the fields.
 */
package com.ixberia.iom_learning_lib.model;

import io.requery.Persistable;
import io.requery.meta.AttributeBuilder;
import io.requery.meta.StringAttribute;
import io.requery.meta.Type;
import io.requery.meta.TypeBuilder;
import io.requery.proxy.EntityProxy;
import io.requery.proxy.PropertyState;
import io.requery.util.function.Function;
import io.requery.util.function.Supplier;

/** Hilfsklasse für die Erzeugung einer Entität des Typs Property. */
public class PropertyEntity extends Property implements Persistable {

    /** Entity-Attribute. */

    public static final StringAttribute<PropertyEntity, String> VALUE = new AttributeBuilder<PropertyEntity, String>("val", String.class)
            .setProperty(new io.requery.proxy.Property<PropertyEntity, String>() {
        // Raw field access for the proxy; the public getValue goes through the proxy instead.
        @Override
        public String get(PropertyEntity entity) {
            return entity.value;
        }

        @Override
        public void set(PropertyEntity entity, String value) {
            entity.value = value;
        }
    }).setPropertyName("value").setPropertyState(new io.requery.proxy.Property<PropertyEntity, PropertyState>() {
        // Holds the per-attribute state the proxy keeps for the value.
        @Override
        public PropertyState get(PropertyEntity entity) {
            return entity.$value_state;
        }

        @Override
        public void set(PropertyEntity entity, PropertyState state) {
            entity.$value_state = state;
        }
    }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).buildString();

    /**
     * The key is stored in column "key" and marked as the entity key, and unlike the value it is
     * nullable.
     */
    public static final StringAttribute<PropertyEntity, String> KEY = new AttributeBuilder<PropertyEntity, String>("key", String.class)
            .setProperty(new io.requery.proxy.Property<PropertyEntity, String>() {
        @Override
        public String get(PropertyEntity entity) {
            return entity.key;
        }

        @Override
        public void set(PropertyEntity entity, String key) {
            entity.key = key;
        }
    }).setPropertyName("key").setPropertyState(new io.requery.proxy.Property<PropertyEntity, PropertyState>() {
        @Override
        public PropertyState get(PropertyEntity entity) {
            return entity.$key_state;
        }

        @Override
        public void set(PropertyEntity entity, PropertyState state) {
            entity.$key_state = state;
        }
    }).setKey(true).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false)
            .buildString();

    /**
     * Registered under the name "Property" with Property as base type; the factory builds empty
     * entities and the proxy provider hands back each instance's own proxy.
     */
    public static final Type<PropertyEntity> $TYPE = new TypeBuilder<>(PropertyEntity.class, "Property")
            .setBaseType(Property.class).setCacheable(true).setImmutable(false).setReadOnly(false).setStateless(false)
            .setView(false).setFactory(new Supplier<PropertyEntity>() {
        @Override
        public PropertyEntity get() {
            return new PropertyEntity();
        }
    }).setProxyProvider(new Function<PropertyEntity, EntityProxy<PropertyEntity>>() {
        @Override
        public EntityProxy<PropertyEntity> apply(PropertyEntity entity) {
            return entity.$proxy;
        }
    }).addAttribute(PropertyEntity.VALUE).addAttribute(PropertyEntity.KEY).build();

    /**
     * Both states stay null until the proxy assigns them.
     */
    private PropertyState $key_state;
    private PropertyState $value_state;
    /**
     * Created per instance against the already initialised static $TYPE, and transient so Java
     * serialization skips it.
     */
    private final transient EntityProxy<PropertyEntity> $proxy = new EntityProxy<>(this, PropertyEntity.$TYPE);


    /** Konstruktor. */

    public PropertyEntity() {  // leerer Konstruktor
        super();
    }

    /** Zugriffsmethoden für die Einträge. */

    @Override
    public String getValue() {
        // Reads go through the proxy so requery can load or track the value rather than the bare
        // field.
        return $proxy.get(VALUE);
    }

    @Override
    public void setValue(String value) {
        $proxy.set(VALUE, value);
    }

    @Override
    public String getKey() {
        return $proxy.get(KEY);
    }

    @Override
    public void setKey(String key) {
        $proxy.set(KEY, key);
    }

    @Override
    public boolean equals(Object o) {
        // Only another PropertyEntity with an equal proxy counts as equal, and hashCode uses the
        // same proxy so the two stay consistent.
        return o instanceof PropertyEntity && ((PropertyEntity) o).$proxy.equals($proxy);
    }

    @Override
    public int hashCode() {
        return $proxy.hashCode();
    }

    @Override
    public String toString() {
        return $proxy.toString();
    }

}
