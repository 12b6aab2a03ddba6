/*
 * Runs one background sync pass against the server, but only when a current user is set and either
 * a forced sync is pending or more than the minimum interval has passed since the last pass. It
 * first pushes data up: push registration, user data, learning-card results, final-exam results
 * and history. It then pulls trainings (only if card results went up with code 0) and client info,
 * downloads file resources and deletes local files that no longer belong to a resource. Each step
 * helper returns an int error code, 0 on success, and bumps SyncResult counters; onPerformSync
 * collects the codes and posts them in a SyncEndEvent.
 */
package com.ixberia.iom_learning_lib.http.sync;

import android.accounts.Account;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.SyncResult;
import android.os.Build;
import android.os.Bundle;

import com.ixberia.android_base_lib.util.Logger;
import com.ixberia.iom_learning_lib.Bus;
import com.ixberia.iom_learning_lib.events.sync.SyncDownloadResources;
import com.ixberia.iom_learning_lib.events.sync.SyncEndEvent;
import com.ixberia.iom_learning_lib.events.sync.SyncStartedEvent;
import com.ixberia.iom_learning_lib.events.sync.SyncUploadDataEvent;
import com.ixberia.iom_learning_lib.exception.InvalidEmailException;
import com.ixberia.iom_learning_lib.exception.InvalidPasswordException;
import com.ixberia.iom_learning_lib.exception.PersistenceException;
import com.ixberia.iom_learning_lib.exception.RestServerException;
import com.ixberia.iom_learning_lib.http.HttpClientHolder;
import com.ixberia.iom_learning_lib.http.rest.RestService;
import com.ixberia.iom_learning_lib.model.resource.URLResource;
import com.ixberia.iom_learning_lib.model.services.ClientInfoService;
import com.ixberia.iom_learning_lib.model.services.TrainingService;
import com.ixberia.iom_learning_lib.model.services.UserService;
import com.ixberia.iom_learning_lib.model.training.LearningCard;
import com.ixberia.iom_learning_lib.model.training.Training;
import com.ixberia.iom_learning_lib.persistence.PersistenceService;
import com.ixberia.iom_learning_lib.util.FileHelper;
import com.ixberia.iom_learning_lib.util.PreferenceHelper;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import okhttp3.Request;
import okhttp3.Response;

/**
 * SyncAdapter that uploads user data and results to the server, fetches trainings and
 * client info and downloads the referenced resources.
 */
public class SyncAdapter extends AbstractThreadedSyncAdapter {


    private static final String LOG_TAG = "SyncAdapter";

    /**
     * Minimal time in milliseconds between syncs
     */
    private static final long MIN_SYNC_INTERVAL = 5 * 60 * 1000;


    /**
     * Set up the sync adapter
     */
    public SyncAdapter(Context context, boolean autoInitialize) {
        // Passes autoInitialize straight to the framework base class; the adapter keeps no state
        // of its own beyond the static constants.
        super(context, autoInitialize);

    }


    /*
     * Specify the code you want to run in the sync adapter. The entire
     * sync adapter runs in a background thread, so you don't have to set
     * up your own background processing.
     */
    @Override
    synchronized public void onPerformSync(Account account, Bundle extras, String authority, ContentProviderClient provider, SyncResult syncResult) {
        // Without a current user the pass returns before posting any event or touching the force
        // flag or timestamp, so a later request starts fresh.
        if (!UserService.getInstance().isCurrentUserSet()) {
            return;
        }
        long now = System.currentTimeMillis();
        // A pending force flag skips the interval check entirely.
        if (!PreferenceHelper.isForceSync()) {
            // The check uses <=, so a pass needs strictly more than 300000 ms: a last sync at
            // 1000000 and now at 1300000 differ by exactly 300000 and the pass is skipped.
            if (now - PreferenceHelper.getLastSyncTimestamp() <= MIN_SYNC_INTERVAL) {
                return;
            }
        }
        // The start event is posted sticky and removed again just before the end event, so it
        // stays available for the whole pass.
        Bus.getInstance().postSticky(new SyncStartedEvent());
        // Every code starts at 0, meaning no error; each step overwrites only its own code.
        int error_sync_user_data = 0;
        int error_send_learning_card_results = 0;
        int error_sync_trainings = 0;
        int error_sync_client_info = 0;
        int error_send_final_exam_results = 0;
        // The outcome of the push registration is not checked and has no slot in the end event.
        RestService.sendPushRegToServer(getContext());
        Bus.getInstance().post(new SyncUploadDataEvent());
        error_sync_user_data = syncUserData(syncResult);
        error_send_learning_card_results = sendLearningCardResults(syncResult);
        error_send_final_exam_results = sendFinalExamResults(syncResult);
        RestService.sendHistoryEvents();
        if (error_send_learning_card_results == 0) { //only sync trainings if sending training data was successful
            error_sync_trainings = syncTrainings(syncResult);
        } else {
            // A skipped training sync is reported as 901, the same code the training step itself
            // returns on an IOException.
            error_sync_trainings = 901;
        }
        error_sync_client_info = syncClientInfo(syncResult);
        // Download runs before cleanup and persists the resources' file paths before the local
        // path set is read, so files it just wrote or reused are kept.
        downloadResources(getContext());
        cleanUpResources(getContext());

        // Flag and timestamp are only updated when the pass reaches this point; an unchecked
        // exception in an earlier step leaves the force flag set and the old timestamp.
        PreferenceHelper.setForceSync(false);
        // A fresh time is taken here rather than reusing now, so the interval is measured from the
        // end of the pass.
        PreferenceHelper.setLastSyncTimestamp(System.currentTimeMillis());
        Bus.getInstance().removeSticky(SyncStartedEvent.class);
        Bus.getInstance().post(new SyncEndEvent(error_sync_user_data,
                error_send_learning_card_results,
                error_sync_trainings,
                error_sync_client_info,
                error_send_final_exam_results));
    }


    /**
     * Walks every file under the resource root and deletes each one whose path is not in the
     * persisted set of local resource paths.
     */
    private void cleanUpResources(Context context) {
        Set<String> resourcePaths = PersistenceService.getInstance().getLocalResourcePaths();
        File root = FileHelper.getRootFolder(context);
        Set<File> allFiles = new TreeSet<>();
        FileHelper.getAllChildren(root, allFiles, false);
        for(File file : allFiles) {
            // Matching is an exact string comparison of File.getPath, so a kept file must be
            // recorded with the same path form the walk produces.
            if (!resourcePaths.contains(file.getPath())) {
                boolean deleted = FileHelper.delete(file);
                if (deleted) {
                    Logger.d(this,"Deleted file: " + file.getPath());
                } else {
                    Logger.d(this,"Failed to delete file: " + file.getPath());
                }
            }
        }
    }


    /**
     * Any exception, not just IO, yields 901 and is counted as a parse exception; on success the
     * number of results sent is added to numUpdates.
     */
    private int sendFinalExamResults(SyncResult syncResult) {
        int error_send_final_exam_results = 0;
        try {
            int sent = RestService.sendFinalExamResults();
            syncResult.stats.numUpdates += sent;
        } catch (Exception e) {
            Logger.i(this, e);
            error_send_final_exam_results = 901;
            syncResult.stats.numParseExceptions++;
        }
        return error_send_final_exam_results;
    }


    private void downloadResources(Context context) {
        List<URLResource> resources = PersistenceService.getInstance().getAllResources();
        int count = resources.size();
        int current = 0;
        // Progress is posted as (0, count) before the loop and once after every resource, skipped
        // or failed ones included, so the last event is always (count, count).
        Bus.getInstance().post(new SyncDownloadResources(current,count));
        for (URLResource resource : resources) {
            String url = resource.getUrl();
            // Resources without a url and web links get no file but still advance the progress
            // counter.
            if (url != null && !resource.isWebLink()) {
                 try {
                     File resourceRoot = createTypedRoot(FileHelper.getRootFolder(context), url);
                     File downloadedFile = new File(resourceRoot, FileHelper.getFileName(url));
                     Logger.d(LOG_TAG, downloadedFile.toString());
                     // A file already on disk is reused without checking the server, and its path
                     // is recorded on the resource.
                     if (downloadedFile.exists() && downloadedFile.isFile()) {
                         Logger.d(LOG_TAG, "File already exists: " + downloadedFile.getCanonicalPath());
                         resource.setFilePath(downloadedFile.getPath());
                     } else if (url.startsWith("http")) {
                         Request request = new Request.Builder()
                                 .url(url)
                                 .build();
                         // The request runs synchronously, which is acceptable because the whole
                         // pass already runs off the main thread.
                         Response response = HttpClientHolder.getOKHttpClient().newCall(request).execute();
                         if (response.isSuccessful()) {
                             try {
                                 FileHelper.inputStreamToFile(downloadedFile, response.body().byteStream());
                                 resource.setFilePath(downloadedFile.getPath());
                             } catch (Exception e) {
                                 // failed to download file
                                 Logger.e(LOG_TAG, "Failed to download file: "+url);
                                 // A failed write clears the file path, while an unsuccessful HTTP
                                 // status leaves any previous path as it was.
                                 resource.setFilePath(null);
                             }
                         } else {
                             Logger.w(LOG_TAG,"Failed to load resource: " + resource + " [CODE: "+response.code()+"]");
                         }
                         response.close();
                     }
                 } catch(Exception e) {
                     // Failures of a single resource are only logged so the loop continues with
                     // the next one.
                     Logger.i(LOG_TAG, "Failed to load resource: " + resource, e);
                 }
            }
            Bus.getInstance().post(new SyncDownloadResources(++current,count));
        }
        // update resources
        try {
            // A persistence failure here is only logged, so downloaded files stay on disk while
            // their paths may not be saved.
            PersistenceService.getInstance().updateResources(resources);
        } catch (PersistenceException e) {
            Logger.i(LOG_TAG, "Failed to persist downloaded resources");
        }
    }

    private static File createTypedRoot(File root, String url) {
        // Groups downloads into one subfolder per type string that FileHelper derives from the
        // url.
        return new File(root,FileHelper.getFileTypeString(url));
    }

    /**
     * Server errors pass their own code through, persistence failures give 902 and IO failures
     * 901; a success counts as one update.
     */
    private int syncUserData(SyncResult syncResult) {
        int error_sync_user_data = 0;
        try {
            UserService.getInstance().syncUserDataWithServerBlocking();
            syncResult.stats.numUpdates++;
        } catch (RestServerException e) {
            Logger.i(this, e);
            Logger.i(this, ""+e.getErrorCode());
            error_sync_user_data = e.getErrorCode();
            syncResult.stats.numParseExceptions++;
        } catch (PersistenceException e) {
            Logger.i(this, e);
            error_sync_user_data = 902;
            syncResult.stats.numParseExceptions++;
        } catch (IOException e) {
            Logger.i(this, e);
            syncResult.stats.numIoExceptions++;
            error_sync_user_data = 901;
        } catch (InvalidPasswordException | InvalidEmailException e) {
            // Invalid credentials are counted as an auth exception and reported as 440, like a
            // refused training sync; the sync goes on and ends with its end event.
            Logger.i(this, e);
            syncResult.stats.numAuthExceptions++;
            error_sync_user_data = 440;
        }
        return error_sync_user_data;
    }


    /**
     * Sends the package name and the language of the primary locale; Android N and later read the
     * first entry of the LocaleList, older versions the single locale field.
     */
    private int syncClientInfo(SyncResult syncResult) {
        int error_sync_client_info = 0;
        String language;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            language = getContext().getResources().getConfiguration().getLocales().get(0).getLanguage();
        } else {
            language = getContext().getResources().getConfiguration().locale.getLanguage();
        }
        try {
            ClientInfoService.getInstance().syncClientInfoWithServerBlocking(getContext().getPackageName(), language);
            syncResult.stats.numUpdates++;
        } catch (RestServerException e) {
            Logger.i(this, e);
            Logger.i(this, ""+e.getErrorCode());
            error_sync_client_info = e.getErrorCode();
            syncResult.stats.numParseExceptions++;
        } catch (PersistenceException e) {
            Logger.i(this, e);
            error_sync_client_info = 902;
            syncResult.stats.numParseExceptions++;
        } catch (IOException e) {
            Logger.i(this, e);
            syncResult.stats.numIoExceptions++;
            error_sync_client_info = 901;
        }
        return error_sync_client_info;
    }

    /**
     * Adds the number of returned trainings to numUpdates, counting nothing for a null list; 401
     * and 403 map to 440 as auth errors and every other server code collapses to 999.
     */
    private int syncTrainings(SyncResult syncResult) {
        int error_sync_trainings = 0;
        try {
            List<Training> trainings = TrainingService.getInstance().getTrainingsFromServerBlocking();
            if (trainings != null) {
                syncResult.stats.numUpdates += trainings.size();
            }
        } catch (RestServerException e) {
            Logger.i(this, e);
            if (e.getErrorCode() == 401 || e.getErrorCode() == 403) {
                syncResult.stats.numAuthExceptions++;
                error_sync_trainings = 440;
            } else {
                syncResult.stats.numParseExceptions++;
                error_sync_trainings = 999;
            }
        } catch (PersistenceException e) {
            Logger.i(this, e);
            error_sync_trainings = 902;
            syncResult.stats.numParseExceptions++;
        } catch (IOException e) {
            Logger.i(this, e);
            error_sync_trainings = 901;
            syncResult.stats.numIoExceptions++;
        }
        return error_sync_trainings;
    }



    /**
     * Its return value gates the training sync: any non-zero code, including a server code passed
     * through unchanged, makes the caller skip trainings. Only IO and server exceptions are caught
     * here.
     */
    private int sendLearningCardResults(SyncResult syncResult) {
        int error_send_learning_card_results = 0;
        try {
            List<LearningCard> cards = TrainingService.getInstance().sendResultsBlocking();
            if (cards != null) {
                syncResult.stats.numUpdates += cards.size();
            }
        } catch (IOException e) {
            Logger.i(this, e);
            syncResult.stats.numIoExceptions++;
            error_send_learning_card_results = 901;
        } catch (RestServerException e) {
            Logger.i(this, e);
            error_send_learning_card_results = e.getErrorCode();
            syncResult.stats.numParseExceptions++;
        }
        return error_send_learning_card_results;
    }

}
