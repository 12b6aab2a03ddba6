/*
 * Declares a string key/value row for requery, whose PropertyEntity implements the abstract
 * accessors.
 */
package com.ixberia.iom_learning_lib.model;

import io.requery.Column;
import io.requery.Entity;
import io.requery.Key;

/**
 * A stored key/value pair.
 */
@Entity
public abstract class Property {

    @Key
    protected String key;

    /**
     * Stored in column val, which rejects null.
     */
    @Column(name = "val", nullable = false)
    protected String value;

    public abstract String getKey();

    public abstract void setKey(String key);

    public abstract String getValue();

    public abstract void setValue(String value);
}
