/*
 * Base fragment that owns at most one AsyncTask at a time, typed by the task's parameter, progress
 * and result types. Starting a task cancels any earlier one. Saving instance state cancels a
 * still-running task and records a flag; when the view is recreated from that state, the subclass
 * is asked to restart its work. The task is also cancelled when the fragment is destroyed.
 */
package com.ixberia.android_base_lib.gui.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public abstract class AsyncTaskFragment<T extends AsyncTask<V, W, Z>, V, W, Z> extends Fragment {

    private static final String RESTART_TASK_ON_CREATE = "RESTART_TASK_ON_CREATE";

    private T task;

    protected void startTask(final T task, final V... parameters) {

        cancelTask();

        this.task = task;

        task.execute(parameters);
    }

    protected void cancelTask() {

        if (task != null && task.getStatus() != AsyncTask.Status.FINISHED) {
            task.cancel(true);
        }
    }

    @Override
    @Deprecated
    public final View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View result = super.onCreateView(inflater, container, savedInstanceState);
        onCreateViewHook(result, savedInstanceState);

        // Only state saved while a task was still running carries the flag, so a fresh creation,
        // or a save after the task finished, restarts nothing.
        if (savedInstanceState != null
                && savedInstanceState.getBoolean(RESTART_TASK_ON_CREATE, false)) {
            restartTaskOnCreateView(savedInstanceState);
        }

        return result;
    }

    protected abstract void onCreateViewHook(View viewHierarchy, Bundle savedInstanceState);

    protected abstract void restartTaskOnCreateView(Bundle undeliveredInstanceState);

    @Override
    public void onSaveInstanceState(Bundle outState) {

        if (task != null && !task.isCancelled() && task.getStatus() != AsyncTask.Status.FINISHED) {
            task.cancel(true);

            outState.putBoolean(RESTART_TASK_ON_CREATE, true);
        }

        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {

        cancelTask();

        super.onDestroy();
    }
}
