package com.ixberia.iom_learning_lib.model.user;

import com.ixberia.iom_learning_lib.model.training.TrainingInfo;

import io.requery.Entity;
import io.requery.Generated;
import io.requery.Key;
import io.requery.OneToOne;

/**
 * The company a training is held for.
 */
@Entity
public abstract class Company {

    @Key
    @Generated
    protected Long localId;

    protected String name;

    /**
     * Inverse side of TrainingInfo.company; the foreign key is in the TrainingInfo table.
     */
    @OneToOne(mappedBy = "company")
    protected TrainingInfo belongsTo;

    public abstract String getName();
}
