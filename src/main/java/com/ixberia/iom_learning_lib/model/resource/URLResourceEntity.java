/*
 * Maps URLResource onto the table URLResource for requery. Each static attribute pairs one field
 * with its PropertyState slot through anonymous Property objects, and $TYPE collects them into the
 * runtime model that each instance's EntityProxy works against. Getters and setters go through
 * that proxy instead of touching the fields, so reads and writes are tracked per attribute. PARENT
 * and CHILDREN are the two ends of one self-referencing link: a child's parent column holds the
 * parent's localId, and the children list is the inverse view of it. After a row is inserted, the
 * listener registered in the constructor runs postPersist to store the children.
 */
package com.ixberia.iom_learning_lib.model.resource;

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
import io.requery.proxy.PostInsertListener;
import io.requery.proxy.Property;
import io.requery.proxy.PropertyState;
import io.requery.util.function.Function;
import io.requery.util.function.Supplier;

import java.util.List;

/**
 * Persistent form of URLResource. Every mapped value is read and written through $proxy.
 */
public class URLResourceEntity extends URLResource implements Persistable {

    /**
     * Local key, assigned by the database on insert.
     */
    public static final NumericAttribute<URLResourceEntity, Long> LOCAL_ID = new AttributeBuilder<URLResourceEntity, Long>("localId", Long.class)
        .setProperty(new Property<URLResourceEntity, Long>() {
            // Direct field read used by the proxy; code outside the mapping goes through
            // getLocalId so that the proxy can load and track the value.
            @Override
            public Long get(URLResourceEntity entity) {
                return entity.localId;
            }

            // Direct field write by the proxy, for example when it fills in the key that the
            // database generated on insert.
            @Override
            public void set(URLResourceEntity entity, Long value) {
                entity.localId = value;
            }
        })
        .setPropertyName("localId")
        .setPropertyState(new Property<URLResourceEntity, PropertyState>() {
            // Each attribute has its own PropertyState slot, which the proxy uses to record
            // whether that value has been loaded, is still to be fetched, or has changed since it
            // was read.
            @Override
            public PropertyState get(URLResourceEntity entity) {
                return entity.$localId_state;
            }

            @Override
            public void set(URLResourceEntity entity, PropertyState value) {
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
     * Nullable, non-unique text column: a null URL is stored as is, and several resources may
     * share one URL.
     */
    public static final StringAttribute<URLResourceEntity, String> URL = new AttributeBuilder<URLResourceEntity, String>("url", String.class)
        .setProperty(new Property<URLResourceEntity, String>() {
            @Override
            public String get(URLResourceEntity entity) {
                return entity.url;
            }

            @Override
            public void set(URLResourceEntity entity, String value) {
                entity.url = value;
            }
        })
        .setPropertyName("url")
        .setPropertyState(new Property<URLResourceEntity, PropertyState>() {
            @Override
            public PropertyState get(URLResourceEntity entity) {
                return entity.$url_state;
            }

            @Override
            public void set(URLResourceEntity entity, PropertyState value) {
                entity.$url_state = value;
            }
        })
        .setGenerated(false)
        .setReadOnly(false)
        .setLazy(false)
        .setNullable(true)
        .setUnique(false)
        .buildString();

    /**
     * Display text of the resource, mapped like URL: nullable, not generated, not lazy.
     */
    public static final StringAttribute<URLResourceEntity, String> LABEL = new AttributeBuilder<URLResourceEntity, String>("label", String.class)
        .setProperty(new Property<URLResourceEntity, String>() {
            @Override
            public String get(URLResourceEntity entity) {
                return entity.label;
            }

            @Override
            public void set(URLResourceEntity entity, String value) {
                entity.label = value;
            }
        })
        .setPropertyName("label")
        .setPropertyState(new Property<URLResourceEntity, PropertyState>() {
            @Override
            public PropertyState get(URLResourceEntity entity) {
                return entity.$label_state;
            }

            @Override
            public void set(URLResourceEntity entity, PropertyState value) {
                entity.$label_state = value;
            }
        })
        .setGenerated(false)
        .setReadOnly(false)
        .setLazy(false)
        .setNullable(true)
        .setUnique(false)
        .buildString();

    /**
     * MIME type as delivered, stored unchanged; null is allowed.
     */
    public static final StringAttribute<URLResourceEntity, String> MIME_TYPE = new AttributeBuilder<URLResourceEntity, String>("mimeType", String.class)
        .setProperty(new Property<URLResourceEntity, String>() {
            @Override
            public String get(URLResourceEntity entity) {
                return entity.mimeType;
            }

            @Override
            public void set(URLResourceEntity entity, String value) {
                entity.mimeType = value;
            }
        })
        .setPropertyName("mimeType")
        .setPropertyState(new Property<URLResourceEntity, PropertyState>() {
            @Override
            public PropertyState get(URLResourceEntity entity) {
                return entity.$mimeType_state;
            }

            @Override
            public void set(URLResourceEntity entity, PropertyState value) {
                entity.$mimeType_state = value;
            }
        })
        .setGenerated(false)
        .setReadOnly(false)
        .setLazy(false)
        .setNullable(true)
        .setUnique(false)
        .buildString();

    /**
     * Stays null until a download sets it through setFilePath, and a null path is what marks a
     * resource that has no local copy yet.
     */
    public static final StringAttribute<URLResourceEntity, String> FILE_PATH = new AttributeBuilder<URLResourceEntity, String>("filePath", String.class)
        .setProperty(new Property<URLResourceEntity, String>() {
            @Override
            public String get(URLResourceEntity entity) {
                return entity.filePath;
            }

            @Override
            public void set(URLResourceEntity entity, String value) {
                // The proxy calls this after it has recorded the change; code that wants the new
                // path persisted uses setFilePath instead.
                entity.filePath = value;
            }
        })
        .setPropertyName("filePath")
        .setPropertyState(new Property<URLResourceEntity, PropertyState>() {
            @Override
            public PropertyState get(URLResourceEntity entity) {
                return entity.$filePath_state;
            }

            @Override
            public void set(URLResourceEntity entity, PropertyState value) {
                entity.$filePath_state = value;
            }
        })
        .setGenerated(false)
        .setReadOnly(false)
        .setLazy(false)
        .setNullable(true)
        .setUnique(false)
        .buildString();

    /**
     * Built with plain build() rather than a numeric or string builder, and declared non-nullable
     * because the backing field is a primitive boolean.
     */
    public static final QueryAttribute<URLResourceEntity, Boolean> WEB_LINK = new AttributeBuilder<URLResourceEntity, Boolean>("webLink", boolean.class)
        .setProperty(new BooleanProperty<URLResourceEntity>() {
            // BooleanProperty adds getBoolean and setBoolean, so the proxy can move the value
            // without boxing; get and set are the boxed variants over the same field.
            @Override
            public Boolean get(URLResourceEntity entity) {
                return entity.webLink;
            }

            @Override
            public void set(URLResourceEntity entity, Boolean value) {
                // Unboxing here throws a NullPointerException if the proxy passes null.
                entity.webLink = value;
            }

            @Override
            public boolean getBoolean(URLResourceEntity entity) {
                return entity.webLink;
            }

            @Override
            public void setBoolean(URLResourceEntity entity, boolean value) {
                entity.webLink = value;
            }
        })
        .setPropertyName("webLink")
        .setPropertyState(new Property<URLResourceEntity, PropertyState>() {
            @Override
            public PropertyState get(URLResourceEntity entity) {
                return entity.$webLink_state;
            }

            @Override
            public void set(URLResourceEntity entity, PropertyState value) {
                entity.$webLink_state = value;
            }
        })
        .setGenerated(false)
        .setReadOnly(false)
        .setLazy(false)
        .setNullable(false)
        .setUnique(false)
        .build();

    /**
     * Marks a gallery whose content lives in its children; it is mapped like WEB_LINK as a
     * non-null boolean.
     */
    public static final QueryAttribute<URLResourceEntity, Boolean> COLLECTION = new AttributeBuilder<URLResourceEntity, Boolean>("collection", boolean.class)
        .setProperty(new BooleanProperty<URLResourceEntity>() {
            @Override
            public Boolean get(URLResourceEntity entity) {
                return entity.collection;
            }

            @Override
            public void set(URLResourceEntity entity, Boolean value) {
                entity.collection = value;
            }

            @Override
            public boolean getBoolean(URLResourceEntity entity) {
                return entity.collection;
            }

            @Override
            public void setBoolean(URLResourceEntity entity, boolean value) {
                entity.collection = value;
            }
        })
        .setPropertyName("collection")
        .setPropertyState(new Property<URLResourceEntity, PropertyState>() {
            @Override
            public PropertyState get(URLResourceEntity entity) {
                return entity.$collection_state;
            }

            @Override
            public void set(URLResourceEntity entity, PropertyState value) {
                entity.$collection_state = value;
            }
        })
        .setGenerated(false)
        .setReadOnly(false)
        .setLazy(false)
        .setNullable(false)
        .setUnique(false)
        .build();

    /**
     * Inverse side of PARENT: the resources of a collection.
     */
    public static final Attribute<URLResourceEntity, List<URLResource>> CHILDREN = new ListAttributeBuilder<URLResourceEntity, List<URLResource>, URLResource>("children", List.class, URLResource.class)
        .setProperty(new Property<URLResourceEntity, List<URLResource>>() {
            // Returns the list held in the field. This side of the relation is read-only and has
            // no column here, because the link is stored in each child's parent column.
            @Override
            public List<URLResource> get(URLResourceEntity entity) {
                return entity.children;
            }

            // The proxy fills this when the relation is loaded; whatever list the field holds at
            // insert time is what postPersist walks to store each child.
            @Override
            public void set(URLResourceEntity entity, List<URLResource> value) {
                entity.children = value;
            }
        })
        .setPropertyName("children")
        .setPropertyState(new Property<URLResourceEntity, PropertyState>() {
            @Override
            public PropertyState get(URLResourceEntity entity) {
                return entity.$children_state;
            }

            @Override
            public void set(URLResourceEntity entity, PropertyState value) {
                entity.$children_state = value;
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
            // Resolved through a Supplier because PARENT is declared further down and is still
            // null while CHILDREN is being built during static initialisation.
            @Override
            public Attribute get() {
                return URLResourceEntity.PARENT;
            }
        })
        .build();

    /**
     * The raw foreign-key column "parent" as a query expression, so queries can compare a parent's
     * localId directly; $TYPE adds it with addExpression rather than as a mapped attribute.
     */
    public static final QueryExpression<Long> PARENT_ID = new AttributeBuilder<>("parent", Long.class)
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
                // The foreign key points at LOCAL_ID of this same table, which makes the parent
                // link self-referencing.
                return URLResourceEntity.LOCAL_ID;
            }
        })
        .setDeleteAction(ReferentialAction.CASCADE)
        .setUpdateAction(ReferentialAction.CASCADE)
        .setCascadeAction(CascadeAction.SAVE)
        .setMappedAttribute(new Supplier<Attribute>() {
            @Override
            public Attribute get() {
                return URLResourceEntity.CHILDREN;
            }
        })
        .build();

    /**
     * Many-to-one end of the link. Its delete and update actions are CASCADE on the database
     * foreign key, so deleting a parent row deletes its child rows, and a changed parent key is
     * carried into them.
     */
    public static final QueryAttribute<URLResourceEntity, URLResource> PARENT = new AttributeBuilder<URLResourceEntity, URLResource>("parent", URLResource.class)
        .setProperty(new Property<URLResourceEntity, URLResource>() {
            @Override
            public URLResource get(URLResourceEntity entity) {
                return entity.parent;
            }

            @Override
            public void set(URLResourceEntity entity, URLResource value) {
                // Written by the proxy when setParent is called or when a row is loaded.
                entity.parent = value;
            }
        })
        .setPropertyName("parent")
        .setPropertyState(new Property<URLResourceEntity, PropertyState>() {
            @Override
            public PropertyState get(URLResourceEntity entity) {
                return entity.$parent_state;
            }

            @Override
            public void set(URLResourceEntity entity, PropertyState value) {
                entity.$parent_state = value;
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
        .setCascadeAction(CascadeAction.SAVE)
        .setCardinality(Cardinality.MANY_TO_ONE)
        .setMappedAttribute(new Supplier<Attribute>() {
            // Points back at CHILDREN, so requery treats the two attributes as the ends of one
            // relation.
            @Override
            public Attribute get() {
                return URLResourceEntity.CHILDREN;
            }
        })
        .build();

    /**
     * Runtime model of the table "URLResource"; every attribute above is added here.
     */
    public static final Type<URLResourceEntity> $TYPE = new TypeBuilder<URLResourceEntity>(URLResourceEntity.class, "URLResource")
        .setBaseType(URLResource.class)
        .setCacheable(true)
        .setImmutable(false)
        .setReadOnly(false)
        .setStateless(false)
        .setView(false)
        .setFactory(new Supplier<URLResourceEntity>() {
            // Factory that requery calls to get an empty instance, for example when it turns a
            // queried row into an entity.
            @Override
            public URLResourceEntity get() {
                return new URLResourceEntity();
            }
        })
        .setProxyProvider(new Function<URLResourceEntity, EntityProxy<URLResourceEntity>>() {
            // Lets requery reach the proxy of any instance without a public accessor.
            @Override
            public EntityProxy<URLResourceEntity> apply(URLResourceEntity entity) {
                return entity.$proxy;
            }
        })
        .addAttribute(LOCAL_ID)
        .addAttribute(URL)
        .addAttribute(LABEL)
        .addAttribute(MIME_TYPE)
        .addAttribute(FILE_PATH)
        .addAttribute(WEB_LINK)
        .addAttribute(COLLECTION)
        .addAttribute(CHILDREN)
        .addAttribute(PARENT)
        .addExpression(PARENT_ID)
        .build();

    /**
     * One state slot per mapped attribute; they are read and written only through the
     * PropertyState properties above.
     */
    private PropertyState $localId_state;
    private PropertyState $url_state;
    private PropertyState $label_state;
    private PropertyState $mimeType_state;
    private PropertyState $filePath_state;
    private PropertyState $webLink_state;
    private PropertyState $collection_state;
    private PropertyState $children_state;
    private PropertyState $parent_state;
    /**
     * Transient, so the proxy with its tracked state is never serialized with the entity.
     */
    private final transient EntityProxy<URLResourceEntity> $proxy = new EntityProxy<URLResourceEntity>(this, $TYPE);

    /**
     * Hooks URLResource.postPersist into requery's insert event; it runs just after the row is
     * inserted.
     */
    public URLResourceEntity() {
        // super() runs first and the field initialisers next, so $proxy already exists when the
        // listener is registered below.
        super();
        // This is the only constructor, so every instance, including those made by the factory in
        // $TYPE, gets the listener.
        $proxy.modifyListeners().addPostInsertListener(new PostInsertListener<URLResourceEntity>() {
            @Override
            public void postInsert(URLResourceEntity entity) {
                // Calls the inherited hook, which sets each child's parent to this resource and
                // saves the child; a failing save comes out of the insert as a RuntimeException.
                URLResourceEntity.this.postPersist();
            }
        });
    }

    @Override
    public Long getLocalId() {
        // Null until the entity has been inserted, because the key is generated by the database.
        return $proxy.get(LOCAL_ID);
    }

    @Override
    public String getUrl() {
        return $proxy.get(URL);
    }

    public void setUrl(String url) {
        // Setters pass through the proxy so that the change is recorded for the next save or
        // update.
        $proxy.set(URL, url);
    }

    @Override
    public String getLabel() {
        return $proxy.get(LABEL);
    }

    public void setLabel(String label) {
        $proxy.set(LABEL, label);
    }

    @Override
    public String getMimeType() {
        return $proxy.get(MIME_TYPE);
    }

    public void setMimeType(String mimeType) {
        $proxy.set(MIME_TYPE, mimeType);
    }

    @Override
    public String getFilePath() {
        return $proxy.get(FILE_PATH);
    }

    @Override
    public void setFilePath(String filePath) {
        // The only setter declared in URLResource, so code holding the abstract type can still
        // record the path of a downloaded file.
        $proxy.set(FILE_PATH, filePath);
    }

    @Override
    public boolean isWebLink() {
        // The proxy returns a Boolean, which is unboxed here.
        return $proxy.get(WEB_LINK);
    }

    public void setWebLink(boolean webLink) {
        $proxy.set(WEB_LINK, webLink);
    }

    @Override
    public boolean isCollection() {
        return $proxy.get(COLLECTION);
    }

    public void setCollection(boolean collection) {
        $proxy.set(COLLECTION, collection);
    }

    @Override
    public List<URLResource> getChildren() {
        // The proxy's list for the relation; postPersist treats a null list as no children.
        return $proxy.get(CHILDREN);
    }

    public URLResource getParent() {
        // Not declared in URLResource, so code holding only the abstract type cannot read the
        // parent.
        return $proxy.get(PARENT);
    }

    @Override
    public void setParent(URLResource parent) {
        // postPersist calls this on each child before saving it, so the child's parent column ends
        // up holding this resource's localId.
        $proxy.set(PARENT, parent);
    }

    @Override
    public boolean equals(Object obj) {
        // Equality is whatever the proxies' equals decides; objects that are not URLResourceEntity
        // instances are not equal.
        return obj instanceof URLResourceEntity && ((URLResourceEntity) obj).$proxy.equals($proxy);
    }

    @Override
    public int hashCode() {
        // Consistent with equals, since both come from the proxy.
        return $proxy.hashCode();
    }

    @Override
    public String toString() {
        // The text form comes from the proxy.
        return $proxy.toString();
    }
}
