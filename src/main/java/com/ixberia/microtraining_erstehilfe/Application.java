package com.ixberia.microtraining_erstehilfe;

import com.ixberia.iom_learning_lib.IOMApplication;

/**
 * Erstehilfe example Application class.
 * Extends IOMApplication;
 */
public class Application extends IOMApplication {
    @Override
    public void onCreate() {
        // The superclass setup runs first; the two static settings below are assigned after it
        // returns.
        super.onCreate();

        // registration activity
        IOMApplication.REGISTRATION_ACTIVITY = BasicRegisterAndGoActivity.class;

        // allows a registered user to log in (and out)
        IOMApplication.ALLOW_LOGIN_AND_LOGOUT = false;

    }
}
