/*
 * Creates an account from a salutation, first and last name and a four-digit postal code, with the
 * login credentials generated on the device. A button tap validates the form. When the device is
 * online and no request is pending, the tap starts an asynchronous registration behind an overlay,
 * with the activity itself as the callback. A successful reply stores the user with the generated
 * password, triggers a sync, opens the tour and finishes. Failures show a snackbar whose retry
 * action calls register again.
 */
package com.ixberia.microtraining_erstehilfe

import android.app.Activity
import android.os.Bundle
import android.widget.ArrayAdapter
import com.google.android.material.snackbar.Snackbar
import com.ixberia.android_base_lib.gui.util.AnimationHelper
import com.ixberia.android_base_lib.gui.util.SnackbarHelper
import com.ixberia.android_base_lib.util.SystemHelper
import com.ixberia.android_base_lib.util.ValidationHelper
import com.ixberia.iom_learning_lib.exception.InvalidEmailException
import com.ixberia.iom_learning_lib.exception.InvalidPasswordException
import com.ixberia.iom_learning_lib.exception.NoConnectivityException
import com.ixberia.iom_learning_lib.exception.PersistenceException
import com.ixberia.iom_learning_lib.exception.RestServerException
import com.ixberia.iom_learning_lib.gui.activity.TourActivity
import com.ixberia.iom_learning_lib.gui.fragment.RegistrationStep1
import com.ixberia.iom_learning_lib.http.rest.RestService
import com.ixberia.iom_learning_lib.http.rest.dto.RestResult
import com.ixberia.iom_learning_lib.http.sync.SyncUtils
import com.ixberia.iom_learning_lib.model.enums.Salutation
import com.ixberia.iom_learning_lib.model.services.UserService
import com.ixberia.iom_learning_lib.model.user.User
import com.ixberia.microtraining_erstehilfe.databinding.BasicRegisterAndGoActivityBinding
import java.security.SecureRandom
import java.util.regex.Pattern
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class BasicRegisterAndGoActivity : Activity(), Callback<RestResult<User>> {

    /**
     * Four digits with a non-zero first digit: 1010 matches, 0123 does not.
     */
    private val PATTERN_POSTAL_CODE = Pattern.compile("[1-9][0-9]{3}")

    lateinit var binding: BasicRegisterAndGoActivityBinding

    /**
     * Set in startCall and cleared at the start of both callbacks.
     */
    private var call: Call<RestResult<User>>? = null

    /**
     * Set in startCall before the request is enqueued, then read in onResponse, where it is stored
     * together with the returned user's email.
     */
    private lateinit var password: String


    override fun onCreate(savedInstanceState: Bundle?) {
        binding = BasicRegisterAndGoActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        super.onCreate(savedInstanceState)
        binding.salutation.setAdapter(ArrayAdapter(this, android.R.layout.simple_list_item_1, RegistrationStep1.SalutationWrapper.wrap(this, null, Salutation.MISTER, Salutation.MISS)))

        binding.registerButton.setOnClickListener { register() }
    }

    private fun register() {
        // The non-short-circuit and makes every validator run, so each invalid field shows its own
        // error at once.
        var valid = !ValidationHelper.isEmpty(binding.firstNameInputLayout, R.string.register_field_required) and !ValidationHelper.isEmpty(binding.lastNameInputLayout, R.string.register_field_required)
        valid = valid and ValidationHelper.doesRegexMatch(binding.postalCodeInputLayout, PATTERN_POSTAL_CODE, R.string.register_plz_error)
        // Position 0 counts as no salutation chosen, so the dropdown is opened to prompt a choice.
        if (binding.salutation.selectedItemPosition == 0) {
            binding.salutation.performClick()
            valid = false
        }

        if (valid && callNotRunning()) {
            if (SystemHelper.isOnline(this)) {
                val postalCode = binding.postalCodeInputLayout.editText?.text.toString()
                val firstName = binding.firstNameInputLayout.editText?.text.toString()
                val lastName = binding.lastNameInputLayout.editText?.text.toString()
                val salutation = (binding.salutation.selectedItem as RegistrationStep1.SalutationWrapper).salutation
                startCall(postalCode, firstName, lastName, salutation)
            } else {
                SnackbarHelper.make(binding.postalCodeInputLayout, R.string.error_no_internet_connection,
                    Snackbar.LENGTH_LONG).setAction(R.string.retry) { register() }.show()
            }
        }
    }

    override fun onResponse(call: Call<RestResult<User>>, response: Response<RestResult<User>>) {
        // Cleared first, so callNotRunning allows a retry started from the snackbar.
        this.call = null
        try {
            if (response.body() != null) {
                if (response.body()!!.isOK) {
                    // Exceptions from unwrapping or storing the user are turned into error codes
                    // below, and only 903 gets its own message.
                    val user = RestService.checkAndUnwrap(response)
                    UserService.getInstance().setCurrentUser(this, user, user.email, password, null)
                    SyncUtils.triggerRefresh(this)
                    TourActivity.startActivity(this)
                    finish()
                } else {
                    onFailure(response.body()!!.resultCode)
                }
            }
        } catch (e: RestServerException) {
            onFailure(e.errorCode)
        } catch (e: InvalidEmailException) {
            onFailure(402)
        } catch (e: PersistenceException) {
            onFailure(902)
        } catch (e: InvalidPasswordException) {
            onFailure(401)
        } catch (e: NoConnectivityException) {
            onFailure(903)
        }

        // Reached after success, a non-OK result, a missing body or any caught exception, and
        // hides the progress overlay.
        AnimationHelper.fadeOut(binding.overlay)
    }

    private fun onFailure(errorCode: Int) {
        // 903: no connectivity
        if (errorCode == 903) {
            SnackbarHelper.make(binding.postalCodeInputLayout, R.string.error_no_internet_connection, Snackbar.LENGTH_LONG).setAction(R.string.retry) { register() }.show()
        } else {
            SnackbarHelper.make(binding.postalCodeInputLayout, R.string.error_retry, Snackbar.LENGTH_LONG).setAction(R.string.retry) { register() }.show()
        }
    }

    override fun onFailure(call: Call<RestResult<User>>, t: Throwable) {
        this.call = null
        AnimationHelper.fadeOut(binding.overlay)
        // Transport failures pass 300, which shows the generic retry message.
        onFailure(300)
    }

    private fun startCall(postalCode: String, firstName: String, lastName: String, salutation: Salutation) {
        // Generated login credentials for the new account
        val timestamp = java.lang.Long.toString(System.currentTimeMillis())
        // Masking with Long.MAX_VALUE clears the sign bit, so the password is a non-negative
        // decimal string; for example, -5 becomes 9223372036854775803.
        password = java.lang.Long.toString(SecureRandom().nextLong() and Long.MAX_VALUE)
        // The millisecond timestamp makes the address differ between registrations started in
        // different milliseconds.
        val email = timestamp + "ANDROID@app-accounts.example"
        call = RestService.createService().register(email, password, postalCode, firstName, lastName, salutation)
        AnimationHelper.fadeIn(binding.overlay)
        call!!.enqueue(this)
    }

    private fun callNotRunning(): Boolean {
        // A new request is allowed only when none is waiting for its answer (an answered one is
        // dropped) or it was cancelled, preventing duplicate registrations from repeated taps.
        return call == null || call!!.isCanceled
    }

}
