package com.ixberia.iom_learning_lib.model.system;

import com.ixberia.iom_learning_lib.model.resource.URLResource;

import io.requery.CascadeAction;
import io.requery.Entity;
import io.requery.ForeignKey;
import io.requery.Generated;
import io.requery.Key;
import io.requery.OneToOne;

@Entity
public abstract class ClientInfo {

    @Key
    @Generated
    Long localId;

    @OneToOne(cascade = {CascadeAction.SAVE, CascadeAction.DELETE})
    @ForeignKey
    URLResource logo;

    String general;
    String generalTitle;
    String dataPrivacy;
    String dataPrivacyTitle;
    String imprintTitle;
    String imprint;

    public boolean hasDataPrivacy() {
        return dataPrivacy != null && dataPrivacyTitle != null;
    }

    public boolean hasImprint() {
        return imprint != null && imprintTitle != null;
    }

    public boolean hasGeneral() {
        return general != null && generalTitle != null;
    }

    public abstract URLResource getLogo();

    public abstract String getGeneral();

    public abstract String getGeneralTitle();

    public abstract String getImprintTitle();

    public abstract String getDataPrivacy();

    public abstract String getDataPrivacyTitle();

    public abstract String getImprint();

    public abstract void setLogo(URLResource logo);

    public abstract void setGeneral(String general);

    public abstract void setGeneralTitle(String generalTitle);

    public abstract void setDataPrivacy(String dataPrivacy);

    public abstract void setDataPrivacyTitle(String dataPrivacyTitle);

    public abstract void setImprint(String imprint);

    public abstract void setImprintTitle(String imprintTitle);
}
