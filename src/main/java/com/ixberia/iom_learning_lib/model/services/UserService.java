package com.ixberia.iom_learning_lib.model.services;

import android.content.Context;
import android.text.TextUtils;

import com.ixberia.iom_learning_lib.exception.InvalidEmailException;
import com.ixberia.iom_learning_lib.exception.InvalidPasswordException;
import com.ixberia.iom_learning_lib.exception.PersistenceException;
import com.ixberia.iom_learning_lib.exception.RestServerException;
import com.ixberia.iom_learning_lib.http.HttpClientHolder;
import com.ixberia.iom_learning_lib.http.rest.RestService;
import com.ixberia.iom_learning_lib.model.user.User;
import com.ixberia.iom_learning_lib.model.user.UserEntity;
import com.ixberia.iom_learning_lib.persistence.PersistenceService;
import com.ixberia.iom_learning_lib.util.PreferenceHelper;

import java.io.IOException;

/**
 * The signed-in user: the user's row is in the database, its local key and the credentials are
 * in the preferences, and the HTTP client sends the credentials with every request.
 */
public class UserService {

    /** Result codes of the server for wrong credentials. */
    private static final int WRONG_PASSWORD = 401;
    /**
     * Server result code turned into InvalidEmailException by syncUserDataWithServerBlocking.
     */
    private static final int UNKNOWN_EMAIL = 402;

    /**
     * Created at class load, so getInstance needs no locking.
     */
    private static final UserService instance = new UserService();

    private UserService() {
    }

    public static UserService getInstance() {
        return instance;
    }

    /**
     * @return the signed-in user, null if nobody is signed in
     */
    public User getCurrentUser() {
        return PersistenceService.getInstance().getUser(PreferenceHelper.getCurrentUserLocalId());
    }

    public boolean isCurrentUserSet() {
        return getCurrentUser() != null;
    }

    /**
     * @param id a user id of the server
     */
    public boolean isCurrentUserId(Long id) {
        User user = getCurrentUser();
        // A null id never matches, even when the stored user has no server id yet.
        return id != null && user != null && id.equals(user.getId());
    }

    /**
     * Signs the user in: stores the user and the credentials (user name and password, or a token)
     * and uses them for all further requests.
     *
     * @param username the login name, i.e. the e-mail address
     */
    public void setCurrentUser(Context context, User user, String username, String password, String token)
            throws PersistenceException, InvalidEmailException, InvalidPasswordException {
        // With a token, user name and password are optional and are stored as given, possibly
        // null.
        if (token == null) {
            if (TextUtils.isEmpty(username)) {
                throw new InvalidEmailException("No user name");
            }
            if (TextUtils.isEmpty(password)) {
                throw new InvalidPasswordException("No password");
            }
        }
        // The user is stored first, so a failed save leaves the old credentials in place;
        // restoreCredentials reads the preferences and therefore has to come after setCredentials.
        storeUser(user);
        PreferenceHelper.setCredentials(username, password, token);
        restoreCredentials();
    }

    /**
     * Hands the stored credentials to the HTTP client (at start of the app).
     */
    public void restoreCredentials() {
        String token = PreferenceHelper.getToken();
        // A stored token takes precedence over user name and password.
        if (token != null) {
            HttpClientHolder.initHttpClientWithToken(token);
        } else {
            HttpClientHolder.initHttpClient(PreferenceHelper.getUsername(), PreferenceHelper.getPassword());
        }
    }

    /**
     * Fetches the user's data from the server and stores it.<br><b>Blocks the calling
     * thread!</b>
     *
     * @throws InvalidPasswordException if the server no longer accepts the password
     * @throws InvalidEmailException    if the server does not know the user
     */
    public void syncUserDataWithServerBlocking()
            throws RestServerException, PersistenceException, IOException, InvalidPasswordException, InvalidEmailException {
        User user;
        try {
            user = RestService.checkAndUnwrap(RestService.createService().getUser().execute());
        } catch (RestServerException e) {
            // Wrong credentials are rethrown as typed exceptions so callers can ask for a new
            // sign-in; other codes pass through unchanged.
            if (e.getErrorCode() == WRONG_PASSWORD) {
                throw new InvalidPasswordException(e.getMessage());
            }
            if (e.getErrorCode() == UNKNOWN_EMAIL) {
                throw new InvalidEmailException(e.getMessage());
            }
            throw e;
        }
        // A null body leaves the stored user untouched.
        if (user != null) {
            storeUser(user);
        }
    }

    /**
     * The signed-in user's row is updated with the given data; without one the user gets a new
     * row.
     */
    private void storeUser(User user) throws PersistenceException {
        User current = getCurrentUser();
        // Updating in place keeps the local key stored in the preferences valid.
        if (current != null) {
            UserEntity entity = (UserEntity) current;
            entity.setId(user.getId());
            entity.setFirstName(user.getFirstName());
            entity.setLastName(user.getLastName());
            entity.setEmail(user.getEmail());
            entity.setImage(user.getImage());
            PersistenceService.getInstance().update(entity);
        } else {
            // The key of the new row is remembered, so getCurrentUser finds this user from now on.
            UserEntity entity = (UserEntity) PersistenceService.getInstance().save(user);
            PreferenceHelper.setCurrentUserLocalId(entity.getLocalId());
        }
    }
}
