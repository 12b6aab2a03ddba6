/*
 * Drives the login screens of the library under Robolectric against a local learning server on
 * port 8080. Before each test, setUp registers one account through the REST client, keeps that
 * account's token and turns login on. After that, each test goes through one way in: e-mail and
 * password from the start screen, a scanned QR code carrying the encrypted token, a dynamic link
 * carrying the token, or the forgot-password screen. Robolectric only records an activity start,
 * so the helper started() pulls that intent back and the test builds the next screen from it.
 * Every test has to stop the activities it built.
 */
package com.ixberia.iom_learning_lib.gui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;

import com.google.firebase.ml.vision.barcode.FirebaseVisionBarcode;
import com.ixberia.barcode_reader.BaseBarCodeScannerFragment;
import com.ixberia.iom_learning_lib.IOMApplication;
import com.ixberia.iom_learning_lib.R;
import com.ixberia.iom_learning_lib.databinding.ActivityLoginBinding;
import com.ixberia.iom_learning_lib.http.rest.RestService;
import com.ixberia.iom_learning_lib.model.enums.Salutation;
import com.ixberia.iom_learning_lib.model.services.UserService;
import com.ixberia.iom_learning_lib.util.PreferenceHelper;
import com.ixberia.microtraining_erstehilfe.Host;

import java.net.BindException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.Base64;
import java.util.Collections;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import server.LearningServer;

/**
 * Login with login allowed: e-mail and password, QR code, dynamic link, forgot password.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * Account created on the server in setUp; the tests log in with these values and compare the
     * current user's e-mail against EMAIL.
     */
    private static final String EMAIL = "erika@example.org";
    private static final String PASSWORD = "geheim1";

    private final Application app = RuntimeEnvironment.getApplication();
    private LearningServer server;
    /**
     * Token the server issued for EMAIL at registration; the QR-code and dynamic-link tests send
     * it back, and they assert that PreferenceHelper ends up holding exactly this value.
     */
    private String token;

    @Before
    public void setUp() throws Exception {
        Host.startServer().stop(); // only resets the host's count of syncs run
        // The preference and the REST client must both point at this server before register() is
        // called, or the account would be created elsewhere.
        server = startAtAppUrl();
        PreferenceHelper.setRestServiceUrl(server.getRestUrl());
        RestService.init(server.getRestUrl());
        // checkAndUnwrap makes setUp fail at once if the registration call does not succeed,
        // instead of letting a later login assertion fail.
        RestService.checkAndUnwrap(RestService.createService()
                .register(EMAIL, PASSWORD, "1010", "Erika", "Muster", Salutation.MISS).execute());
        token = server.getAccount(EMAIL).token;
        // The flag is static, so it stays set for the whole JVM; tearDown clears it so tests in
        // other classes do not run with login enabled.
        IOMApplication.ALLOW_LOGIN_AND_LOGOUT = true;
    }

    @After
    public void tearDown() throws Exception {
        IOMApplication.ALLOW_LOGIN_AND_LOGOUT = false;
        // Stopping the server frees port 8080 for the next test's startAtAppUrl().
        server.stop();
    }

    @Test
    public void registeredUserLogsInAndLandsOnStartScreenWithSync() throws Exception {
        ActivityController<BaseStartActivity> start = Robolectric.buildActivity(BaseStartActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        // Advances the main looper's clock by one second so that work the start screen posted with
        // a delay runs before the login button is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        start.get().findViewById(R.id.loginButton).performClick();
        // The click only queued an intent; the login screen is built from that intent so it sees
        // exactly what the start screen sent.
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class, started(LoginActivity.class)).setup();
        start.pause().stop();
        enter(login.get().binding, EMAIL, PASSWORD);
        login.get().binding.loginButton.performClick();
        Host.waitFor(() -> login.get().isFinishing());
        assertEquals(EMAIL, UserService.getInstance().getCurrentUser().getEmail());
        // Exactly one sync is expected, because setUp reset the host's count and a successful
        // login requests one sync.
        assertEquals(1, Host.runRequestedSyncs());
        login.pause().stop().destroy();

        // Brings the start screen back to the foreground as the user would see it after login; the
        // list has to fill once the logged-in state is picked up.
        start.restart().start().resume();
        RecyclerView list = start.get().findViewById(R.id.recyclerView);
        Host.waitFor(() -> list.getAdapter().getItemCount() > 0);
        start.pause().stop().destroy();
    }

    @Test
    public void wrongInputMarksItsField() throws Exception {
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        ActivityLoginBinding b = login.get().binding;
        // The address has no top-level domain, so it fails the check on the device; the overlay
        // staying GONE shows that no request went out.
        enter(b, "erika@example", PASSWORD);
        b.loginButton.performClick();
        assertEquals(app.getString(R.string.login_email_error), b.emailInputLayout.getError());
        assertEquals(View.GONE, b.overlay.getVisibility()); // nothing sent

        // The e-mail is now well formed but the password is wrong, so the server refuses; the
        // error moves to the password field and the e-mail error is cleared.
        enter(b, EMAIL, "falsch1");
        b.loginButton.performClick();
        Host.waitFor(() -> b.passwordInputLayout.getError() != null);
        assertEquals(app.getString(R.string.login_failed_error_title), b.passwordInputLayout.getError());
        assertNull(b.emailInputLayout.getError());

        // An unknown e-mail is refused by the server too, and this time the error is shown on the
        // e-mail field.
        enter(b, "otto@example.org", PASSWORD);
        b.loginButton.performClick();
        Host.waitFor(() -> b.emailInputLayout.getError() != null);
        assertEquals(app.getString(R.string.login_email_error), b.emailInputLayout.getError());
        assertFalse(login.get().isFinishing());
        assertNull(UserService.getInstance().getCurrentUser());
        login.destroy();
    }

    @Test
    public void qrCodeWithEncryptedTokenLogsIn() throws Exception {
        // The shadow package manager and application report a camera and a granted camera
        // permission, the preconditions this test sets up for opening the scanner.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        ActivityController<QRCodeScannerActivity> scanner = openScanner(login);
        // A raw value that is not the expected JSON makes the scanner show the invalid-code toast
        // and close.
        scan(scanner, "not a login code");
        assertEquals(app.getString(R.string.error_qr_code_invalid), ShadowToast.getTextOfLatestToast());
        assertTrue(scanner.get().isFinishing());
        // The closing scanner started a new login screen; the test picks it up from that intent so
        // it can open the scanner a second time.
        login = Robolectric.buildActivity(LoginActivity.class, started(LoginActivity.class)).setup();
        scanner.pause().stop().destroy();

        scanner = openScanner(login);
        String url = app.getString(R.string.rest_service_url);
        // Builds a QR code as the server would: the token is encrypted with the SHA-256 of the
        // app's own rest_service_url, which the app must derive again to decrypt the token.
        scan(scanner, "{\"team\":\"erste-hilfe\",\"token\":\"" + encryptAES(token, url) + "\"}");
        // A final copy is needed because the lambda cannot capture scanner, which is reassigned
        // above.
        ActivityController<QRCodeScannerActivity> last = scanner;
        Host.waitFor(() -> last.get().isFinishing());
        assertEquals(EMAIL, UserService.getInstance().getCurrentUser().getEmail());
        assertEquals(token, PreferenceHelper.getToken());
        scanner.pause().stop().destroy();
    }

    @Test
    public void dynamicLinkWithBearerTokenLogsIn() throws Exception {
        // A link with authType Basic is refused: the test expects a toast and no started
        // DynamicLinkLoginActivity, because only bearer links go on to that screen.
        ActivityController<BaseStartActivity> start = startWithLink("?authType=Basic&auth=" + token);
        assertEquals(app.getString(R.string.error_invalid_dynamic_link), ShadowToast.getTextOfLatestToast());
        assertNull(started(DynamicLinkLoginActivity.class));
        start.pause().stop().destroy();

        // a token the server does not hold is refused
        start = startWithLink("?authType=Bearer&auth=unknown-token");
        // A bearer link gets as far as DynamicLinkLoginActivity; there the server rejects the
        // unknown token, the screen closes with the retry toast and nobody is logged in.
        ActivityController<DynamicLinkLoginActivity> link = Robolectric.buildActivity(DynamicLinkLoginActivity.class, started(DynamicLinkLoginActivity.class)).setup();
        Host.waitFor(() -> link.get().isFinishing());
        assertEquals(app.getString(R.string.error_retry), ShadowToast.getTextOfLatestToast());
        assertNull(UserService.getInstance().getCurrentUser());
        link.destroy();
        start.pause().stop().destroy();

        // The lower-case type is expected to be accepted, so the type match must ignore case; the
        // known token logs in and gets stored.
        start = startWithLink("?authType=bearer&auth=" + token);
        ActivityController<DynamicLinkLoginActivity> link2 = Robolectric.buildActivity(DynamicLinkLoginActivity.class, started(DynamicLinkLoginActivity.class)).setup();
        Host.waitFor(() -> link2.get().isFinishing());
        assertEquals(EMAIL, UserService.getInstance().getCurrentUser().getEmail());
        assertEquals(token, PreferenceHelper.getToken());
        link2.destroy();
        start.pause().stop().destroy();
    }

    @Test
    public void forgotPasswordReachesServer() throws Exception {
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        login.get().binding.forgotPasswordLayout.performClick();
        // The forgot-password screen is built from the intent that the tap on the forgot-password
        // layout queued.
        ActivityController<ForgotPasswordActivity> forgot = Robolectric.buildActivity(ForgotPasswordActivity.class, started(ForgotPasswordActivity.class)).setup();
        TextInputLayout email = forgot.get().findViewById(R.id.emailInputLayout);
        email.getEditText().setText("otto@example.org");
        forgot.get().findViewById(R.id.resetButton).performClick();
        // For an unknown address the screen stays open and shows its error on the field.
        Host.waitFor(() -> email.getError() != null);
        assertEquals(app.getString(R.string.forgot_password_unknown_email), email.getError());

        email.getEditText().setText(EMAIL);
        forgot.get().findViewById(R.id.resetButton).performClick();
        Host.waitFor(() -> forgot.get().isFinishing());
        // The server records each reset request, so the single entry shows that one request for
        // the registered address arrived.
        assertEquals(Collections.singletonList(EMAIL), server.passwordResets);
        assertEquals(app.getString(R.string.forgot_password_success), ShadowToast.getTextOfLatestToast());
        forgot.destroy();
        login.destroy();
    }

    /** The login screens take the server from R.string.rest_service_url (teams are off): the stand-in listens there. */
    private static LearningServer startAtAppUrl() throws Exception {
        // A BindException means port 8080 is still in use, so the loop waits 300 ms and tries
        // again; when the attempt with i == 100 fails, that is the 101st failure and it is
        // rethrown, so a test waits about 30 s at most.
        for (int i = 0; ; i++) {
            try {
                return LearningServer.start(8080);
            } catch (BindException e) {
                if (i == 100) {
                    throw e;
                }
                Thread.sleep(300);
            }
        }
    }

    /** Opens the link as a browser does: in the activity the package manager resolves for it. */
    private ActivityController<BaseStartActivity> startWithLink(String query) {
        // The category BROWSABLE makes the intent match the filters of activities that a browser
        // may open.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://erstehilfe.page.link/login" + query))
                .addCategory(Intent.CATEGORY_BROWSABLE);
        ActivityInfo resolved = app.getPackageManager().resolveActivity(link, 0).activityInfo;
        // This checks that the manifest actually routes the link to the start screen and does not
        // just assume it.
        assertEquals(BaseStartActivity.class.getName(), resolved.name);
        ActivityController<BaseStartActivity> start = Robolectric.buildActivity(BaseStartActivity.class,
                link.setClassName(resolved.packageName, resolved.name)).setup();
        // Runs the work the start screen posted for the link (a toast or a started activity)
        // before the caller asserts on it.
        shadowOf(Looper.getMainLooper()).idle();
        return start;
    }

    private ActivityController<QRCodeScannerActivity> openScanner(ActivityController<LoginActivity> login) {
        // Tapping the QR button is expected to finish the login screen and start the scanner,
        // which is then built from its queued intent.
        login.get().binding.loginQRCodeButton.performClick();
        assertTrue(login.get().isFinishing());
        ActivityController<QRCodeScannerActivity> scanner = Robolectric.buildActivity(QRCodeScannerActivity.class, started(QRCodeScannerActivity.class)).setup();
        login.pause().stop().destroy();
        return scanner;
    }

    /**
     * Hands one QR-format barcode straight to the scanner fragment, the same entry point that
     * decoded camera frames would reach, then idles the looper so the fragment's handling runs.
     */
    private static void scan(ActivityController<QRCodeScannerActivity> scanner, String rawValue) {
        ((BaseBarCodeScannerFragment) scanner.get().getSupportFragmentManager().findFragmentById(R.id.fragmentContainer))
                .deliverBarcodes(Collections.singletonList(new FirebaseVisionBarcode(FirebaseVisionBarcode.FORMAT_QR_CODE, rawValue)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** As the server makes a QR code's token: AES with the SHA-256 of the server's url as key, Base64. */
    private static String encryptAES(String text, String url) throws Exception {
        // The Cipher settings and the SHA-256 key (32 bytes, so AES-256) must match what the app
        // uses to decrypt. PKCS5 padding rounds the data up to whole 16-byte blocks: a 20-byte
        // token gives 32 bytes of ciphertext, which is 44 Base64 characters.
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(MessageDigest.getInstance("SHA-256").digest(url.getBytes(StandardCharsets.UTF_8)), "AES"));
        return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }

    /**
     * Overwrites both fields, so calling it again in one test replaces the earlier input
     * completely.
     */
    private static void enter(ActivityLoginBinding b, String email, String password) {
        b.emailInputLayout.getEditText().setText(email);
        b.passwordInputLayout.getEditText().setText(password);
    }

    /** The intent of the most recently started activity of this class, null if none was started. */
    private Intent started(Class<?> activity) {
        // Each call takes intents off the application's queue of started activities, and those
        // that do not match are dropped. A second call for the same class therefore gives null
        // unless that class was started again in between.
        for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (intent.getComponent().getClassName().equals(activity.getName())) {
                return intent;
            }
        }
        return null;
    }
}
