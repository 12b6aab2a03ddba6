/*
 * Maps a contact record (email, phone, name, additional info and a generated int id) to requery's
 * entity model. Each static attribute pairs an accessor for a field inherited from ContactInfo
 * with an accessor for a matching private PropertyState slot. $TYPE gathers the five attributes
 * with a factory and a proxy provider. Every instance owns an EntityProxy built from $TYPE, and
 * all public getters, setters, equals, hashCode and toString delegate to that proxy, so the fields
 * are meant to be touched only through it.
 */
package com.ixberia.iom_learning_lib.model.training;

import io.requery.Persistable;
import io.requery.meta.AttributeBuilder;
import io.requery.meta.NumericAttribute;
import io.requery.meta.StringAttribute;
import io.requery.meta.Type;
import io.requery.meta.TypeBuilder;
import io.requery.proxy.EntityProxy;
import io.requery.proxy.IntProperty;
import io.requery.proxy.Property;
import io.requery.proxy.PropertyState;
import io.requery.util.function.Function;
import io.requery.util.function.Supplier;

public class ContactInfoEntity extends ContactInfo implements Persistable {

    /**
     * Key attribute, backed by the plain int field. IntProperty offers both boxed and primitive
     * access, so the proxy can read and write the id without boxing. The boxed set unboxes its
     * argument, so passing null there throws a NullPointerException.
     */
    public static final NumericAttribute<ContactInfoEntity, Integer> ID = new AttributeBuilder<ContactInfoEntity, Integer>("id", int.class)
        .setProperty(new IntProperty<ContactInfoEntity>() {
            @Override
            public Integer get(ContactInfoEntity contactinfo) {
                return contactinfo.id;
            }
            @Override
            public void set(ContactInfoEntity contactinfo, Integer value) {
                contactinfo.id = value;
            }

            @Override
            public int getInt(ContactInfoEntity contactinfo) {
                return contactinfo.id;
            }

            @Override
            public void setInt(ContactInfoEntity contactinfo, int value) {
                contactinfo.id = value;
            }
        })
        .setPropertyName("id")
        .setPropertyState(new Property<ContactInfoEntity, PropertyState>() {
            @Override
            public PropertyState get(ContactInfoEntity contactinfo) {
                return contactinfo.$id_state;
            }
            @Override
            public void set(ContactInfoEntity contactinfo, PropertyState value) {
                contactinfo.$id_state = value;
            }
        })
        .setKey(true)
        .setGenerated(true)
        .setReadOnly(true)
        .setLazy(false)
        .setNullable(false)
        .setUnique(false)
        .buildNumeric();


    /**
     * Nullable, non-unique string attribute. PHONE, NAME and ADDITIONAL_INFO below are configured
     * identically apart from the field and state slot they reach.
     */
    public static final StringAttribute<ContactInfoEntity, String> EMAIL = new AttributeBuilder<ContactInfoEntity, String>("email", String.class)
        .setProperty(new Property<ContactInfoEntity, String>() {
            @Override
            public String get(ContactInfoEntity contactinfo) {
                return contactinfo.email;
            }
            @Override
            public void set(ContactInfoEntity contactinfo, String value) {
                contactinfo.email = value;
            }
        })
        .setPropertyName("email")
        .setPropertyState(new Property<ContactInfoEntity, PropertyState>() {
            @Override
            public PropertyState get(ContactInfoEntity contactinfo) {
                return contactinfo.$email_state;
            }
            @Override
            public void set(ContactInfoEntity contactinfo, PropertyState value) {
                contactinfo.$email_state = value;
            }
        })
        .setGenerated(false)
        .setReadOnly(false)
        .setLazy(false)
        .setNullable(true)
        .setUnique(false)
        .buildString();


    public static final StringAttribute<ContactInfoEntity, String> PHONE = new AttributeBuilder<ContactInfoEntity, String>("phone", String.class)
        .setProperty(new Property<ContactInfoEntity, String>() {
            @Override
            public String get(ContactInfoEntity contactinfo) {
                return contactinfo.phone;
            }
            @Override
            public void set(ContactInfoEntity contactinfo, String value) {
                contactinfo.phone = value;
            }
        })
        .setPropertyName("phone")
        .setPropertyState(new Property<ContactInfoEntity, PropertyState>() {
            @Override
            public PropertyState get(ContactInfoEntity contactinfo) {
                return contactinfo.$phone_state;
            }
            @Override
            public void set(ContactInfoEntity contactinfo, PropertyState value) {
                contactinfo.$phone_state = value;
            }
        })
        .setGenerated(false)
        .setReadOnly(false)
        .setLazy(false)
        .setNullable(true)
        .setUnique(false)
        .buildString();


    public static final StringAttribute<ContactInfoEntity, String> NAME = new AttributeBuilder<ContactInfoEntity, String>("name", String.class)
        .setProperty(new Property<ContactInfoEntity, String>() {
            @Override
            public String get(ContactInfoEntity contactinfo) {
                return contactinfo.name;
            }
            @Override
            public void set(ContactInfoEntity contactinfo, String value) {
                contactinfo.name = value;
            }
        })
        .setPropertyName("name")
        .setPropertyState(new Property<ContactInfoEntity, PropertyState>() {
            @Override
            public PropertyState get(ContactInfoEntity contactinfo) {
                return contactinfo.$name_state;
            }
            @Override
            public void set(ContactInfoEntity contactinfo, PropertyState value) {
                contactinfo.$name_state = value;
            }
        })
        .setGenerated(false)
        .setReadOnly(false)
        .setLazy(false)
        .setNullable(true)
        .setUnique(false)
        .buildString();


    /**
     * The attribute name and property name both use the Java field spelling "additionalInfo".
     */
    public static final StringAttribute<ContactInfoEntity, String> ADDITIONAL_INFO = new AttributeBuilder<ContactInfoEntity, String>("additionalInfo", String.class)
        .setProperty(new Property<ContactInfoEntity, String>() {
            @Override
            public String get(ContactInfoEntity contactinfo) {
                return contactinfo.additionalInfo;
            }
            @Override
            public void set(ContactInfoEntity contactinfo, String value) {
                contactinfo.additionalInfo = value;
            }
        })
        .setPropertyName("additionalInfo")
        .setPropertyState(new Property<ContactInfoEntity, PropertyState>() {
            @Override
            public PropertyState get(ContactInfoEntity contactinfo) {
                return contactinfo.$additionalInfo_state;
            }
            @Override
            public void set(ContactInfoEntity contactinfo, PropertyState value) {
                contactinfo.$additionalInfo_state = value;
            }
        })
        .setGenerated(false)
        .setReadOnly(false)
        .setLazy(false)
        .setNullable(true)
        .setUnique(false)
        .buildString();


    /**
     * Must stay below the five attribute fields. Static initializers run in textual order, so if
     * $TYPE came first, addAttribute would receive nulls. The type is named "ContactInfo" with
     * ContactInfo as its base type. The order of the addAttribute calls is independent of the
     * order in which the attributes are declared.
     */
    public static final Type<ContactInfoEntity> $TYPE = new TypeBuilder<>(ContactInfoEntity.class, "ContactInfo")
        .setBaseType(ContactInfo.class)
        .setCacheable(true)
        .setImmutable(false)
        .setReadOnly(false)
        .setStateless(false)
        .setView(false)
        .setFactory(new Supplier<ContactInfoEntity>() {
            @Override
            public ContactInfoEntity get() {
                return new ContactInfoEntity();
            }
        })
        .setProxyProvider(new Function<ContactInfoEntity, EntityProxy<ContactInfoEntity>>() {
            @Override
            public EntityProxy<ContactInfoEntity> apply(ContactInfoEntity contactinfo) {
                return contactinfo.$proxy;
            }
        })
        .addAttribute(PHONE)
        .addAttribute(ID)
        .addAttribute(ADDITIONAL_INFO)
        .addAttribute(EMAIL)
        .addAttribute(NAME)
        .build();

    /**
     * One PropertyState slot per attribute. These are read and written only by the anonymous
     * Property objects in the attribute definitions.
     */
    private PropertyState $email_state;
    private PropertyState $phone_state;
    private PropertyState $name_state;
    private PropertyState $additionalInfo_state;
    private PropertyState $id_state;
    /**
     * Built during construction from $TYPE, which class initialization has already set up by then.
     * It is transient, so Java serialization skips it.
     */
    private final transient EntityProxy<ContactInfoEntity> $proxy = new EntityProxy<>(this, $TYPE);
    /**
     * Reads the id through the proxy and unboxes the Integer it returns. There is no matching
     * setter because ID is read-only.
     */
    public int getId() {
        return $proxy.get(ID);
    }

    @Override
    public String getEmail() {
        return $proxy.get(EMAIL);
    }

    /**
     * Writes go through the proxy rather than straight to the field. This lets the proxy update
     * the attribute's PropertyState, which a direct field write would bypass. The other setters do
     * the same.
     */
    @Override
    public void setEmail(String value) {
        $proxy.set(EMAIL, value);
    }

    @Override
    public String getPhone() {
        return $proxy.get(PHONE);
    }

    @Override
    public void setPhone(String value) {
        $proxy.set(PHONE, value);
    }

    @Override
    public String getName() {
        return $proxy.get(NAME);
    }

    @Override
    public void setName(String value) {
        $proxy.set(NAME, value);
    }

    @Override
    public String getAdditionalInfo() {
        return $proxy.get(ADDITIONAL_INFO);
    }

    @Override
    public void setAdditionalInfo(String value) {
        $proxy.set(ADDITIONAL_INFO, value);
    }

    /**
     * Equality is whatever EntityProxy.equals defines for the two proxies. Any object that is not
     * a ContactInfoEntity, including null, compares unequal.
     */
    @Override
    public boolean equals(Object obj) {
        return obj instanceof ContactInfoEntity &&
            ((ContactInfoEntity) obj).$proxy.equals(this.$proxy);
    }

    /**
     * Uses the proxy's hash, consistent with equals, which also compares proxies.
     */
    @Override
    public int hashCode() {
        return $proxy.hashCode();
    }

    /**
     * Text form comes entirely from the proxy.
     */
    @Override
    public String toString() {
        return $proxy.toString();
    }
}
