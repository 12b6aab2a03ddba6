package com.ixberia.iom_learning_lib.model;

import io.requery.Key;
import io.requery.Superclass;

/**
 * Base of the models whose key is the id assigned by the server (never generated locally).
 */
@Superclass
public abstract class IdHolder {

    /**
     * The key is not generated. The server's id must be set before an entity is inserted.
     */
    @Key
    protected Long id;

    public abstract Long getId();

    public abstract void setId(Long id);
}
