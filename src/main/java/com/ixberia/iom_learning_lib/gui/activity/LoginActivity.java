package com.ixberia.iom_learning_lib.gui.activity;

import android.content.Context;
import android.content.Intent;

/**
 * Login with e-mail and password (and team), or with a QR code.
 */
public class LoginActivity extends AbstractLoginActivity {

    public static void startActivity(Context ctx) {
        Intent i = new Intent(ctx, LoginActivity.class);
        ctx.startActivity(i);
    }

    /**
     * The scanner comes back to a new login screen on back or on failure, so this one is closed.
     */
    @Override
    protected void startScanner() {
        // The scanner is started and this screen finished. The scanner later opens a fresh login
        // screen, so only one login screen ends up on the stack.
        QRCodeScannerActivity.startActivity(this);
        finish();
    }
}
