/*
 * Maps User onto the table "User" for requery, with one static attribute per column and one
 * runtime model, $TYPE, that gathers them. Each attribute carries two Property accessors: one
 * reads or writes the raw field, and one reads or writes that column's PropertyState holder. The
 * public getters and setters never touch the fields. They call $proxy, which uses those accessors,
 * so the store sees every read and change. The store builds instances through the $TYPE factory
 * and reaches their proxy through its proxy provider.
 */
package com.ixberia.iom_learning_lib.model.user;

import io.requery.Persistable;
import io.requery.meta.AttributeBuilder;
import io.requery.meta.NumericAttribute;
import io.requery.meta.QueryAttribute;
import io.requery.meta.StringAttribute;
import io.requery.meta.Type;
import io.requery.meta.TypeBuilder;
import io.requery.proxy.EntityProxy;
import io.requery.proxy.Property;
import io.requery.proxy.PropertyState;
import io.requery.util.function.Function;
import io.requery.util.function.Supplier;

import java.net.URL;

/**
 * Persistent form of User. Every mapped value is read and written through $proxy.
 */
public class UserEntity extends User implements Persistable {

    /**
     * Local key, assigned by the database on insert.
     */
    public static final NumericAttribute<UserEntity, Long> LOCAL_ID = new AttributeBuilder<UserEntity, Long>("localId", Long.class)
        .setProperty(new Property<UserEntity, Long>() {
            // Reads and writes the inherited field directly. Going through getLocalId here would
            // route back into $proxy.get(LOCAL_ID), and from there into this accessor again.
            @Override
            public Long get(UserEntity entity) {
                return entity.localId;
            }

            @Override
            public void set(UserEntity entity, Long value) {
                entity.localId = value;
            }
        })
        .setPropertyName("localId")
        .setPropertyState(new Property<UserEntity, PropertyState>() {
            // Holds the load or change state requery tracks for localId, kept in its own field
            // apart from the value.
            @Override
            public PropertyState get(UserEntity entity) {
                return entity.$localId_state;
            }

            @Override
            public void set(UserEntity entity, PropertyState value) {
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
     * Not a key and not generated, so the caller must set it, through setId or on the fields
     * before a save. It is nullable and has no unique constraint, so several rows may share the
     * same id or have none.
     */
    public static final NumericAttribute<UserEntity, Long> ID = new AttributeBuilder<UserEntity, Long>("id", Long.class)
        .setProperty(new Property<UserEntity, Long>() {
            @Override
            public Long get(UserEntity entity) {
                return entity.id;
            }

            @Override
            public void set(UserEntity entity, Long value) {
                entity.id = value;
            }
        })
        .setPropertyName("id")
        .setPropertyState(new Property<UserEntity, PropertyState>() {
            @Override
            public PropertyState get(UserEntity entity) {
                return entity.$id_state;
            }

            @Override
            public void set(UserEntity entity, PropertyState value) {
                entity.$id_state = value;
            }
        })
        .setGenerated(false)
        .setReadOnly(false)
        .setLazy(false)
        .setNullable(true)
        .setUnique(false)
        .buildNumeric();

    /**
     * Built with buildString so queries can use string operators on the column; LAST_NAME and
     * EMAIL follow the same pattern.
     */
    public static final StringAttribute<UserEntity, String> FIRST_NAME = new AttributeBuilder<UserEntity, String>("firstName", String.class)
        .setProperty(new Property<UserEntity, String>() {
            @Override
            public String get(UserEntity entity) {
                return entity.firstName;
            }

            @Override
            public void set(UserEntity entity, String value) {
                entity.firstName = value;
            }
        })
        .setPropertyName("firstName")
        .setPropertyState(new Property<UserEntity, PropertyState>() {
            @Override
            public PropertyState get(UserEntity entity) {
                return entity.$firstName_state;
            }

            @Override
            public void set(UserEntity entity, PropertyState value) {
                entity.$firstName_state = value;
            }
        })
        .setGenerated(false)
        .setReadOnly(false)
        .setLazy(false)
        .setNullable(true)
        .setUnique(false)
        .buildString();

    public static final StringAttribute<UserEntity, String> LAST_NAME = new AttributeBuilder<UserEntity, String>("lastName", String.class)
        .setProperty(new Property<UserEntity, String>() {
            @Override
            public String get(UserEntity entity) {
                return entity.lastName;
            }

            @Override
            public void set(UserEntity entity, String value) {
                entity.lastName = value;
            }
        })
        .setPropertyName("lastName")
        .setPropertyState(new Property<UserEntity, PropertyState>() {
            @Override
            public PropertyState get(UserEntity entity) {
                return entity.$lastName_state;
            }

            @Override
            public void set(UserEntity entity, PropertyState value) {
                entity.$lastName_state = value;
            }
        })
        .setGenerated(false)
        .setReadOnly(false)
        .setLazy(false)
        .setNullable(true)
        .setUnique(false)
        .buildString();

    public static final StringAttribute<UserEntity, String> EMAIL = new AttributeBuilder<UserEntity, String>("email", String.class)
        .setProperty(new Property<UserEntity, String>() {
            @Override
            public String get(UserEntity entity) {
                return entity.email;
            }

            @Override
            public void set(UserEntity entity, String value) {
                entity.email = value;
            }
        })
        .setPropertyName("email")
        .setPropertyState(new Property<UserEntity, PropertyState>() {
            @Override
            public PropertyState get(UserEntity entity) {
                return entity.$email_state;
            }

            @Override
            public void set(UserEntity entity, PropertyState value) {
                entity.$email_state = value;
            }
        })
        .setGenerated(false)
        .setReadOnly(false)
        .setLazy(false)
        .setNullable(true)
        .setUnique(false)
        .buildString();

    /**
     * Built with plain build(), so IMAGE is a QueryAttribute without the string or numeric
     * operators of the other attributes.
     */
    public static final QueryAttribute<UserEntity, URL> IMAGE = new AttributeBuilder<UserEntity, URL>("image", URL.class)
        .setProperty(new Property<UserEntity, URL>() {
            @Override
            public URL get(UserEntity entity) {
                return entity.image;
            }

            @Override
            public void set(UserEntity entity, URL value) {
                entity.image = value;
            }
        })
        .setPropertyName("image")
        .setPropertyState(new Property<UserEntity, PropertyState>() {
            @Override
            public PropertyState get(UserEntity entity) {
                return entity.$image_state;
            }

            @Override
            public void set(UserEntity entity, PropertyState value) {
                entity.$image_state = value;
            }
        })
        .setGenerated(false)
        .setReadOnly(false)
        .setLazy(false)
        .setNullable(true)
        .setUnique(false)
        .build();

    /**
     * Runtime model of the table "User"; every attribute above is added here.
     */
    public static final Type<UserEntity> $TYPE = new TypeBuilder<UserEntity>(UserEntity.class, "User")
        .setBaseType(User.class)
        .setCacheable(true)
        .setImmutable(false)
        .setReadOnly(false)
        .setStateless(false)
        .setView(false)
        .setFactory(new Supplier<UserEntity>() {
            @Override
            public UserEntity get() {
                // requery calls this factory to get an empty instance when it materialises a row.
                // A usable instance therefore only needs the no-argument constructor.
                return new UserEntity();
            }
        })
        .setProxyProvider(new Function<UserEntity, EntityProxy<UserEntity>>() {
            @Override
            public EntityProxy<UserEntity> apply(UserEntity entity) {
                // Lets generic code get from an entity to its proxy. In the document's store,
                // isStored uses this to read the key, and writeValuesWithDefault uses it to mark
                // column states as MODIFIED.
                return entity.$proxy;
            }
        })
        .addAttribute(LOCAL_ID)
        .addAttribute(ID)
        .addAttribute(FIRST_NAME)
        .addAttribute(LAST_NAME)
        .addAttribute(EMAIL)
        .addAttribute(IMAGE)
        .build();

    /**
     * One state holder per attribute. They are read and written only through the setPropertyState
     * accessors above, never by the entity's own methods.
     */
    private PropertyState $localId_state;
    private PropertyState $id_state;
    private PropertyState $firstName_state;
    private PropertyState $lastName_state;
    private PropertyState $email_state;
    private PropertyState $image_state;
    /**
     * Transient, so the proxy with its tracked state is never serialized with the entity.
     */
    private final transient EntityProxy<UserEntity> $proxy = new EntityProxy<UserEntity>(this, $TYPE);

    /**
     * There is no setter, matching the read-only, generated key: the value arrives from the store
     * after insert through LOCAL_ID's Property. It stays null until then, which is what isStored
     * treats as "no row yet".
     */
    public Long getLocalId() {
        return $proxy.get(LOCAL_ID);
    }

    @Override
    public Long getId() {
        return $proxy.get(ID);
    }

    public void setId(Long id) {
        // Going through the proxy records the change as MODIFIED, so an update writes this column.
        // Assigning the field directly, as a JSON-built entity does, leaves the state unchanged.
        $proxy.set(ID, id);
    }

    @Override
    public String getFirstName() {
        return $proxy.get(FIRST_NAME);
    }

    public void setFirstName(String firstName) {
        $proxy.set(FIRST_NAME, firstName);
    }

    @Override
    public String getLastName() {
        return $proxy.get(LAST_NAME);
    }

    public void setLastName(String lastName) {
        $proxy.set(LAST_NAME, lastName);
    }

    @Override
    public String getEmail() {
        return $proxy.get(EMAIL);
    }

    public void setEmail(String email) {
        $proxy.set(EMAIL, email);
    }

    @Override
    public URL getImage() {
        return $proxy.get(IMAGE);
    }

    public void setImage(URL image) {
        $proxy.set(IMAGE, image);
    }

    @Override
    public boolean equals(Object obj) {
        // The instanceof check makes a plain User, or any other subclass instance, never equal to
        // a UserEntity. Two UserEntity objects are equal exactly when their proxies are.
        return obj instanceof UserEntity && ((UserEntity) obj).$proxy.equals($proxy);
    }

    @Override
    public int hashCode() {
        // Delegates to the same proxy as equals, so equal entities give equal hash codes.
        return $proxy.hashCode();
    }

    @Override
    public String toString() {
        // The text comes from the proxy rather than from User's own fields.
        return $proxy.toString();
    }
}
