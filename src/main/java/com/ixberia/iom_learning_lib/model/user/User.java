package com.ixberia.iom_learning_lib.model.user;

import io.requery.Entity;
import io.requery.Generated;
import io.requery.Key;

import java.net.URL;

@Entity
public abstract class User {

    /**
     * Local key; the user's id on the server is id.
     */
    @Key
    @Generated
    protected Long localId;

    protected Long id;

    protected String firstName;

    protected String lastName;

    protected String email;

    /**
     * Profile picture, loaded from the server when shown.
     */
    protected URL image;

    public abstract Long getId();

    public abstract String getFirstName();

    public abstract String getLastName();

    public abstract String getEmail();

    public abstract URL getImage();
}
