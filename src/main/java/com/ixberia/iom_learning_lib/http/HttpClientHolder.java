package com.ixberia.iom_learning_lib.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ixberia.iom_learning_lib.exception.NoConnectivityException;

import okhttp3.Credentials;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Holds the one OkHttpClient of the app: it sends the current user's credentials (Basic or
 * Bearer) with every request and fails with NoConnectivityException when the device is offline.
 */
public class HttpClientHolder {

    private static Context context;
    private static String authorization;
    /**
     * The client is built once when the class loads. authorization is read on every request, so
     * new credentials apply without a new client.
     */
    private static OkHttpClient client = build();

    private HttpClientHolder() {
    }

    public static void init(Context context) {
        // The application context is held, so the static field never keeps an activity alive.
        HttpClientHolder.context = context.getApplicationContext();
    }

    /** Basic authentication with the user's e-mail and password. */
    public static void initHttpClient(String username, String password) {
        // A null name or password clears the credentials, and requests then go without an
        // Authorization header.
        authorization = username != null && password != null ? Credentials.basic(username, password) : null;
    }

    /** Bearer authentication with a token the server issued. */
    public static void initHttpClientWithToken(String token) {
        authorization = token != null ? "Bearer " + token : null;
    }

    public static OkHttpClient getOKHttpClient() {
        return client;
    }

    private static OkHttpClient build() {
        return new OkHttpClient.Builder().addInterceptor(chain -> {
            // Checked before sending; the exception reaches whoever runs the call.
            if (!isOnline()) {
                throw new NoConnectivityException();
            }
            Request request = chain.request();
            if (authorization != null) {
                // header() replaces any Authorization header the request already carries.
                request = request.newBuilder().header("Authorization", authorization).build();
            }
            return chain.proceed(request);
        }).build();
    }

    public static boolean isOnline() {
        // Before init there is no context, and the device counts as online.
        if (context == null) {
            return true;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        return info != null && info.isConnected();
    }
}
