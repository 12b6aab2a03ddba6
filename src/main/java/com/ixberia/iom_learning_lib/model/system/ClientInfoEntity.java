/*
 * Implements the abstract ClientInfo model as a requery entity, describing its key, logo relation
 * and six nullable text columns as static attribute descriptors. Each descriptor carries a
 * Property pair that reads and writes the inherited field directly, plus a second pair for that
 * field's PropertyState slot. The $TYPE descriptor gathers them, and every instance builds an
 * EntityProxy from it. The public getters and setters go through that proxy instead of the fields,
 * while the hasX checks in ClientInfo read the same fields directly. Static initializers run top
 * to bottom, so the attributes must be built before $TYPE, which collects them.
 */
package com.ixberia.iom_learning_lib.model.system;

import com.ixberia.iom_learning_lib.model.resource.URLResource;
import com.ixberia.iom_learning_lib.model.resource.URLResourceEntity;

import io.requery.CascadeAction;
import io.requery.Persistable;
import io.requery.ReferentialAction;
import io.requery.meta.Attribute;
import io.requery.meta.AttributeBuilder;
import io.requery.meta.Cardinality;
import io.requery.meta.NumericAttribute;
import io.requery.meta.QueryAttribute;
import io.requery.meta.QueryExpression;
import io.requery.meta.StringAttribute;
import io.requery.meta.Type;
import io.requery.meta.TypeBuilder;
import io.requery.proxy.EntityProxy;
import io.requery.proxy.Property;
import io.requery.proxy.PropertyState;
import io.requery.util.function.Function;
import io.requery.util.function.Supplier;

public class ClientInfoEntity extends ClientInfo implements Persistable {

    /**
     * Describes the primary key as generated and read-only, so this class offers getLocalId but no
     * setter. The value can only be written through the Property below, and stays null until one
     * is assigned, which is why the attribute is nullable.
     */
    public static final NumericAttribute<ClientInfoEntity, Long> LOCAL_ID = new AttributeBuilder<ClientInfoEntity, Long>("localId", Long.class)
            .setProperty(new Property<ClientInfoEntity, Long>() {
                public Long get(ClientInfoEntity instance) {
                    return instance.localId;
                }

                // This is the only path by which the key field is written, since no public setter
                // exists for it.
                public void set(ClientInfoEntity instance, Long value) {
                    instance.localId = value;
                }
            })
            .setPropertyName("localId")
            .setPropertyState(new Property<ClientInfoEntity, PropertyState>() {
                public PropertyState get(ClientInfoEntity instance) {
                    // The PropertyState slot lets the proxy track whether this field has been
                    // loaded or changed, separately from the value itself.
                    return instance.$localId_state;
                }

                public void set(ClientInfoEntity instance, PropertyState value) {
                    instance.$localId_state = value;
                }
            })
            .setKey(true)
            .setGenerated(true)
            .setReadOnly(true)
            .setLazy(false)
            .setNullable(true)
            .setUnique(false)
            .buildNumeric();

    // Foreign key column that backs the logo relation
    public static final QueryExpression<Long> LOGO_ID = new AttributeBuilder<>("logo", Long.class)
            .setGenerated(false)
            .setReadOnly(false)
            .setLazy(false)
            .setNullable(true)
            .setUnique(false)
            .setForeignKey(true)
            .setReferencedClass(URLResourceEntity.class)
            .setReferencedAttribute(new Supplier<Attribute>() {
                // The Supplier defers reading URLResourceEntity.LOCAL_ID until get() is called,
                // instead of reading it while this class's static fields are being built.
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
     * Exposes the logo as a one-to-one object relation backed by the same foreign key column as
     * LOGO_ID. The cascade actions match the annotation on ClientInfo, so saving or deleting a
     * ClientInfo also saves or deletes its logo. Separately, the CASCADE referential actions apply
     * to deletes and updates of the referenced URLResource row.
     */
    public static final QueryAttribute<ClientInfoEntity, URLResource> LOGO = new AttributeBuilder<ClientInfoEntity, URLResource>("logo", URLResource.class)
            .setProperty(new Property<ClientInfoEntity, URLResource>() {
                public URLResource get(ClientInfoEntity instance) {
                    return instance.logo;
                }

                public void set(ClientInfoEntity instance, URLResource value) {
                    // Writes the field directly with no state change; the state is handled through
                    // the PropertyState pair below.
                    instance.logo = value;
                }
            })
            .setPropertyName("logo")
            .setPropertyState(new Property<ClientInfoEntity, PropertyState>() {
                public PropertyState get(ClientInfoEntity instance) {
                    return instance.$logo_state;
                }

                public void set(ClientInfoEntity instance, PropertyState value) {
                    instance.$logo_state = value;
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
                // Resolves the referenced key lazily, the same way as the LOGO_ID supplier.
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
     * Nullable text column. hasGeneral in ClientInfo returns true only when both this and
     * GENERAL_TITLE are non-null, so a body without a title, or a title without a body, counts as
     * absent.
     */
    public static final StringAttribute<ClientInfoEntity, String> GENERAL = new AttributeBuilder<ClientInfoEntity, String>("general", String.class)
            .setProperty(new Property<ClientInfoEntity, String>() {
                public String get(ClientInfoEntity instance) {
                    return instance.general;
                }

                public void set(ClientInfoEntity instance, String value) {
                    instance.general = value;
                }
            })
            .setPropertyName("general")
            .setPropertyState(new Property<ClientInfoEntity, PropertyState>() {
                public PropertyState get(ClientInfoEntity instance) {
                    return instance.$general_state;
                }

                public void set(ClientInfoEntity instance, PropertyState value) {
                    instance.$general_state = value;
                }
            })
            .setGenerated(false)
            .setReadOnly(false)
            .setLazy(false)
            .setNullable(true)
            .setUnique(false)
            .buildString();

    /**
     * Nullable text column paired with DATA_PRIVACY_TITLE. hasDataPrivacy needs both to be
     * non-null; for example, a text with a null title gives false.
     */
    public static final StringAttribute<ClientInfoEntity, String> DATA_PRIVACY = new AttributeBuilder<ClientInfoEntity, String>("dataPrivacy", String.class)
            .setProperty(new Property<ClientInfoEntity, String>() {
                public String get(ClientInfoEntity instance) {
                    return instance.dataPrivacy;
                }

                public void set(ClientInfoEntity instance, String value) {
                    instance.dataPrivacy = value;
                }
            })
            .setPropertyName("dataPrivacy")
            .setPropertyState(new Property<ClientInfoEntity, PropertyState>() {
                public PropertyState get(ClientInfoEntity instance) {
                    return instance.$dataPrivacy_state;
                }

                public void set(ClientInfoEntity instance, PropertyState value) {
                    instance.$dataPrivacy_state = value;
                }
            })
            .setGenerated(false)
            .setReadOnly(false)
            .setLazy(false)
            .setNullable(true)
            .setUnique(false)
            .buildString();

    /**
     * Title half of the data privacy pair checked by hasDataPrivacy.
     */
    public static final StringAttribute<ClientInfoEntity, String> DATA_PRIVACY_TITLE = new AttributeBuilder<ClientInfoEntity, String>("dataPrivacyTitle", String.class)
            .setProperty(new Property<ClientInfoEntity, String>() {
                public String get(ClientInfoEntity instance) {
                    return instance.dataPrivacyTitle;
                }

                public void set(ClientInfoEntity instance, String value) {
                    instance.dataPrivacyTitle = value;
                }
            })
            .setPropertyName("dataPrivacyTitle")
            .setPropertyState(new Property<ClientInfoEntity, PropertyState>() {
                public PropertyState get(ClientInfoEntity instance) {
                    return instance.$dataPrivacyTitle_state;
                }

                public void set(ClientInfoEntity instance, PropertyState value) {
                    instance.$dataPrivacyTitle_state = value;
                }
            })
            .setGenerated(false)
            .setReadOnly(false)
            .setLazy(false)
            .setNullable(true)
            .setUnique(false)
            .buildString();

    /**
     * Title half of the general pair checked by hasGeneral.
     */
    public static final StringAttribute<ClientInfoEntity, String> GENERAL_TITLE = new AttributeBuilder<ClientInfoEntity, String>("generalTitle", String.class)
            .setProperty(new Property<ClientInfoEntity, String>() {
                public String get(ClientInfoEntity instance) {
                    return instance.generalTitle;
                }

                public void set(ClientInfoEntity instance, String value) {
                    instance.generalTitle = value;
                }
            })
            .setPropertyName("generalTitle")
            .setPropertyState(new Property<ClientInfoEntity, PropertyState>() {
                public PropertyState get(ClientInfoEntity instance) {
                    return instance.$generalTitle_state;
                }

                public void set(ClientInfoEntity instance, PropertyState value) {
                    instance.$generalTitle_state = value;
                }
            })
            .setGenerated(false)
            .setReadOnly(false)
            .setLazy(false)
            .setNullable(true)
            .setUnique(false)
            .buildString();

    /**
     * Title half of the imprint pair checked by hasImprint.
     */
    public static final StringAttribute<ClientInfoEntity, String> IMPRINT_TITLE = new AttributeBuilder<ClientInfoEntity, String>("imprintTitle", String.class)
            .setProperty(new Property<ClientInfoEntity, String>() {
                public String get(ClientInfoEntity instance) {
                    return instance.imprintTitle;
                }

                public void set(ClientInfoEntity instance, String value) {
                    instance.imprintTitle = value;
                }
            })
            .setPropertyName("imprintTitle")
            .setPropertyState(new Property<ClientInfoEntity, PropertyState>() {
                public PropertyState get(ClientInfoEntity instance) {
                    return instance.$imprintTitle_state;
                }

                public void set(ClientInfoEntity instance, PropertyState value) {
                    instance.$imprintTitle_state = value;
                }
            })
            .setGenerated(false)
            .setReadOnly(false)
            .setLazy(false)
            .setNullable(true)
            .setUnique(false)
            .buildString();

    /**
     * Nullable text column paired with IMPRINT_TITLE. hasImprint returns true only when both hold
     * values.
     */
    public static final StringAttribute<ClientInfoEntity, String> IMPRINT = new AttributeBuilder<ClientInfoEntity, String>("imprint", String.class)
            .setProperty(new Property<ClientInfoEntity, String>() {
                public String get(ClientInfoEntity instance) {
                    return instance.imprint;
                }

                public void set(ClientInfoEntity instance, String value) {
                    instance.imprint = value;
                }
            })
            .setPropertyName("imprint")
            .setPropertyState(new Property<ClientInfoEntity, PropertyState>() {
                public PropertyState get(ClientInfoEntity instance) {
                    return instance.$imprint_state;
                }

                public void set(ClientInfoEntity instance, PropertyState value) {
                    instance.$imprint_state = value;
                }
            })
            .setGenerated(false)
            .setReadOnly(false)
            .setLazy(false)
            .setNullable(true)
            .setUnique(false)
            .buildString();

    /**
     * Registers the entity under the name "ClientInfo" with ClientInfo as its base type. The
     * factory and proxy provider let the library create instances and reach each one's proxy. The
     * addAttribute and addExpression calls read static fields declared above, so moving this
     * declaration higher would hand them null.
     */
    public static final Type<ClientInfoEntity> $TYPE = new TypeBuilder<>(ClientInfoEntity.class, "ClientInfo")
            .setBaseType(ClientInfo.class)
            .setCacheable(true)
            .setImmutable(false)
            .setReadOnly(false)
            .setStateless(false)
            .setView(false)
            .setFactory(new Supplier<ClientInfoEntity>() {
                @Override
                public ClientInfoEntity get() {
                    // Uses the no-argument constructor, which also builds the instance's proxy
                    // through the field initializer below.
                    return new ClientInfoEntity();
                }
            })
            .setProxyProvider(new Function<ClientInfoEntity, EntityProxy<ClientInfoEntity>>() {
                @Override
                public EntityProxy<ClientInfoEntity> apply(ClientInfoEntity entity) {
                    // Hands back the per-instance proxy, so the library and the accessors in this
                    // class work on the same state.
                    return entity.$proxy;
                }
            })
            .addAttribute(IMPRINT)
            .addAttribute(IMPRINT_TITLE)
            .addAttribute(GENERAL_TITLE)
            .addAttribute(DATA_PRIVACY)
            .addAttribute(LOGO)
            .addAttribute(DATA_PRIVACY_TITLE)
            .addAttribute(GENERAL)
            .addAttribute(LOCAL_ID)
            .addExpression(LOGO_ID)
            .build();

    /**
     * Built once per instance from the already-initialized static $TYPE. It is transient, so it is
     * excluded from Java serialization.
     */
    private final transient EntityProxy<ClientInfoEntity> $proxy = new EntityProxy<>(this, $TYPE);
    /**
     * All PropertyState slots start as null and are written only through the PropertyState
     * Property pairs on the attributes above.
     */
    private PropertyState $localId_state;
    private PropertyState $logo_state;
    private PropertyState $general_state;
    private PropertyState $dataPrivacy_state;
    private PropertyState $dataPrivacyTitle_state;
    private PropertyState $generalTitle_state;
    private PropertyState $imprintTitle_state;
    private PropertyState $imprint_state;

    /**
     * Reads through the proxy rather than the field, consistent with the other getters. No
     * matching setter exists because the attribute is read-only.
     */
    public Long getLocalId() {
        return $proxy.get(LOCAL_ID);
    }

    @Override
    public URLResource getLogo() {
        // Returns the related URLResource object, not its key. The key column itself is described
        // by LOGO_ID.
        return $proxy.get(ClientInfoEntity.LOGO);
    }

    @Override
    public void setLogo(URLResource logo) {
        // Going through the proxy lets it update the property's state along with the value.
        // Assigning the logo field directly would change only the value.
        $proxy.set(ClientInfoEntity.LOGO, logo);
    }

    @Override
    public String getGeneral() {
        return $proxy.get(ClientInfoEntity.GENERAL);
    }

    @Override
    public void setGeneral(String general) {
        // Like every setter here, accepts null, since all these attributes are declared nullable.
        $proxy.set(ClientInfoEntity.GENERAL, general);
    }

    @Override
    public String getDataPrivacy() {
        return $proxy.get(ClientInfoEntity.DATA_PRIVACY);
    }

    @Override
    public void setDataPrivacy(String dataPrivacy) {
        $proxy.set(ClientInfoEntity.DATA_PRIVACY, dataPrivacy);
    }

    @Override
    public String getDataPrivacyTitle() {
        return $proxy.get(ClientInfoEntity.DATA_PRIVACY_TITLE);
    }

    @Override
    public void setDataPrivacyTitle(String dataPrivacyTitle) {
        $proxy.set(ClientInfoEntity.DATA_PRIVACY_TITLE, dataPrivacyTitle);
    }

    @Override
    public String getGeneralTitle() {
        return $proxy.get(ClientInfoEntity.GENERAL_TITLE);
    }

    @Override
    public void setGeneralTitle(String generalTitle) {
        $proxy.set(ClientInfoEntity.GENERAL_TITLE, generalTitle);
    }

    @Override
    public String getImprintTitle() {
        return $proxy.get(ClientInfoEntity.IMPRINT_TITLE);
    }

    @Override
    public void setImprintTitle(String imprintTitle) {
        $proxy.set(ClientInfoEntity.IMPRINT_TITLE, imprintTitle);
    }

    @Override
    public String getImprint() {
        return $proxy.get(ClientInfoEntity.IMPRINT);
    }

    @Override
    public void setImprint(String imprint) {
        $proxy.set(ClientInfoEntity.IMPRINT, imprint);
    }

    @Override
    public boolean equals(Object obj) {
        // Equality is delegated to the proxies, so the result depends on EntityProxy.equals rather
        // than on field-by-field comparison here. Any object that is not a ClientInfoEntity,
        // including null, gives false.
        return obj instanceof ClientInfoEntity && ((ClientInfoEntity) obj).$proxy.equals(this.$proxy);
    }

    @Override
    public int hashCode() {
        // Delegates to the proxy, matching equals, so equal entities produce the same hash.
        return $proxy.hashCode();
    }

    @Override
    public String toString() {
        // Text comes from the proxy's toString rather than from the field values in this class.
        return $proxy.toString();
    }
}
