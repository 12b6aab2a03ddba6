/*
 * Runs a QR-code login: an embedded scanner fragment reads a code, and onDetected parses its raw
 * text as JSON with a "token" field and usually a "team" field. The team gives a server URL, which
 * is also passed as the key to decryptAES to turn the token into a bearer token for
 * loginWithServerUrl. While that login runs, an overlay blocks all touches; on a failed call or no
 * connection the overlay is hidden and the camera restarts. A code that cannot be parsed or
 * decrypted sends the user back to LoginActivity.
 */
package com.ixberia.iom_learning_lib.gui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.google.firebase.ml.vision.barcode.FirebaseVisionBarcode;
import com.ixberia.android_base_lib.util.Logger;
import com.ixberia.barcode_reader.BaseBarCodeScannerFragment;
import com.ixberia.iom_learning_lib.R;
import com.ixberia.iom_learning_lib.databinding.ActivityQrcodescanner3Binding;
import com.ixberia.iom_learning_lib.http.rest.dto.RestResult;
import com.ixberia.iom_learning_lib.model.user.User;
import com.ixberia.iom_learning_lib.util.AnalyticsHelper;
import com.ixberia.iom_learning_lib.util.EncryptionHelper;

import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Activity to log in with QR. Reuses {@link LoginActivity} if an error occurs or the user presses back using {@link AbstractBearerLoginActivity}.
 */

public class QRCodeScannerActivity extends AbstractBearerLoginActivity {

  /**
   * Holds the overlay view, which is shown from the moment a code is read until the login call
   * answers or fails.
   */
  private ActivityQrcodescanner3Binding binding;

  public static void startActivity(Context ctx) {
    Intent i = new Intent(ctx, QRCodeScannerActivity.class);
    ctx.startActivity(i);
  }

  /**
   * Back does not just pop this activity: it opens LoginActivity and closes this one, so the user
   * lands on the normal login screen.
   */
  @Override
  public void onBackPressed() {
    LoginActivity.startActivity(this);
    finish();
  }

  /**
   * Set in onCreate; the failure callbacks use it to restart the camera, so they rely on onCreate
   * having run.
   */
  private ScannerFragment fragment;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    binding = ActivityQrcodescanner3Binding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());
    AnalyticsHelper.setActivityName("LoginQRCode", this);

    fragment = new ScannerFragment();

    // replace rather than add, so only one scanner fragment sits in fragmentContainer.
    getSupportFragmentManager()
        .beginTransaction()
        .replace(R.id.fragmentContainer, fragment)
        .commit();

    //consume clicks so the views below the overlay can't be touched
    binding.overlay.setOnClickListener(view -> {
    });
  }

  /**
   * Hides the overlay before the base class handles the response.
   */
  @Override
  public void onResponse(Call<RestResult<User>> call, Response<RestResult<User>> response) {
    binding.overlay.setVisibility(View.GONE);
    super.onResponse(call, response);
  }

  @Override
  public void onFailure(Call<RestResult<User>> call, Throwable t) {
    // The fragment stopped its preview when it read the code, so scanning only resumes once
    // startCameraSource is called here.
    binding.overlay.setVisibility(View.GONE);
    fragment.startCameraSource();
    //error, retry!
    Toast.makeText(QRCodeScannerActivity.this, R.string.error_retry, Toast.LENGTH_LONG).show();
  }

  @Override
  protected void noInternetConnectionHook() {
    Toast.makeText(QRCodeScannerActivity.this, R.string.error_no_internet_connection, Toast.LENGTH_SHORT).show();
    fragment.startCameraSource();
  }

  /**
   * Called by ScannerFragment after it stops the preview. An outer JSON or missing "token" error
   * and any non-IllegalArgumentException in the team path all end in handleLoginFailure.
   */
  public void onDetected(String rawValue) {
    try {
      JSONObject staticTokenObject = new JSONObject(rawValue);
      String staticToken = staticTokenObject.getString("token");
      try {
        // The overlay is changed through runOnUiThread because this method does not assume it runs
        // on the UI thread.
        runOnUiThread(() -> QRCodeScannerActivity.this.binding.overlay.setVisibility(View.VISIBLE));
        Logger.i(this, "QR code detected");
        // org.json getString throws JSONException when "team" is missing; that is not an
        // IllegalArgumentException, so it goes to the login-failure path, not the fallback.
        String team = staticTokenObject.getString("team");
        String url = deriveServerUrlFrom(team);
        String bearerToken = EncryptionHelper.decryptAES(staticToken, url);
        loginWithServerUrl(url, bearerToken);
      } catch (IllegalArgumentException e) {
        try {
          String url = getString(R.string.rest_service_url);
          String bearerToken = EncryptionHelper.decryptAES(staticToken, url);
          loginWithServerUrl(url, bearerToken);
        } catch (Exception ex) {
          Logger.e(this, ex);
          handleLoginFailure();
        }
      } catch (Exception e) {
        Logger.e(this, e);
        handleLoginFailure();
      }
    } catch (Exception e) {
      Logger.e(this, e);
      handleLoginFailure();
    }
  }

  /**
   * The camera restart, overlay hide and toast are posted to the UI thread, while LoginActivity is
   * started and this activity finished right away.
   */
  private void handleLoginFailure() {
    runOnUiThread(() -> {
      QRCodeScannerActivity.this.fragment.startCameraSource();
      QRCodeScannerActivity.this.binding.overlay.setVisibility(View.GONE);
      Toast.makeText(QRCodeScannerActivity.this, R.string.error_qr_code_invalid, Toast.LENGTH_LONG).show();
    });
    LoginActivity.startActivity(QRCodeScannerActivity.this);
    finish();
  }

  /**
   * Scanner limited to QR codes; it hands only the first detected code's raw value to the host
   * activity.
   */
  public final static class ScannerFragment extends BaseBarCodeScannerFragment {

    @Override
    protected int getBarcodeFormat() {
      return FirebaseVisionBarcode.FORMAT_QR_CODE;
    }

    @Override
    public void barcodeDetected(List<FirebaseVisionBarcode> list) {
      // Preview stops first, so no further detections arrive while the login for this code runs.
      stopPreview();
      // getActivity is null once the fragment is detached; the result is then dropped.
      if(getActivity()!=null) {
        ((QRCodeScannerActivity) getActivity()).onDetected(list.get(0).getRawValue());
      }
    }

    @Override
    public void startCameraSource() {
      // Overridden only to make the method public, so the activity can resume scanning.
      super.startCameraSource();
    }

    @Override
    public void onFailure(Exception ex) {
      // Scanner errors are only logged, at info level, and a null exception is ignored.
      if (ex != null) {
        Logger.i(this, ex);
      }
    }
  }
}
