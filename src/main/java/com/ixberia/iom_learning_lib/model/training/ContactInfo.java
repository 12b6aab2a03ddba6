package com.ixberia.iom_learning_lib.model.training;

import io.requery.Entity;
import io.requery.Generated;
import io.requery.Key;

@Entity
public abstract class ContactInfo {

    @Key @Generated
    int id;

    protected String email;

    protected String phone;

    protected String name;

    protected String additionalInfo;

    public abstract String getEmail();

    public abstract void setEmail(String email);

    public abstract String getPhone();

    public abstract void setPhone(String phone);

    public abstract String getName();

    public abstract void setName(String name);

    public abstract String getAdditionalInfo();

    public abstract void setAdditionalInfo(String additionalInfo);

}
