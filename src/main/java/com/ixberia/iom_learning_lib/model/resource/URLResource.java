package com.ixberia.iom_learning_lib.model.resource;

import com.ixberia.iom_learning_lib.exception.PersistenceException;
import com.ixberia.iom_learning_lib.persistence.PersistenceService;

import io.requery.CascadeAction;
import io.requery.Entity;
import io.requery.ForeignKey;
import io.requery.Generated;
import io.requery.Key;
import io.requery.ManyToOne;
import io.requery.OneToMany;
import io.requery.PostInsert;

import java.util.List;

/**
 * A file or link of a training (document, image, video, gallery). The sync downloads every
 * resource that is not a web link and keeps the local copy in filePath.
 */
@Entity
public abstract class URLResource {

    @Key
    @Generated
    protected Long localId;

    protected String url;

    protected String label;

    protected String mimeType;

    /**
     * Local copy of the file, null while it is not downloaded.
     */
    protected String filePath;

    /**
     * A web link is opened online and never downloaded.
     */
    protected boolean webLink;

    /**
     * A collection (gallery) is made of its children.
     */
    protected boolean collection;

    @OneToMany(mappedBy = "parent", cascade = {CascadeAction.SAVE, CascadeAction.DELETE})
    protected List<URLResource> children;

    @ForeignKey
    @ManyToOne
    protected URLResource parent;

    /**
     * Stores the delivered children of a collection, linked to this resource.
     */
    @PostInsert
    protected void postPersist() {
        if (children == null) {
            return;
        }
        try {
            for (URLResource child : children) {
                child.setParent(this);
                PersistenceService.getInstance().save(child);
            }
        } catch (PersistenceException e) {
            throw new RuntimeException(e);
        }
    }

    public abstract Long getLocalId();

    public abstract String getUrl();

    public abstract String getLabel();

    public abstract String getMimeType();

    public abstract String getFilePath();

    public abstract void setFilePath(String filePath);

    public abstract boolean isWebLink();

    public abstract boolean isCollection();

    public abstract List<URLResource> getChildren();

    public abstract void setParent(URLResource parent);
}
