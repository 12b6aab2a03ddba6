/*
 * Displays one note as plain text, given through newInstance as a fragment argument. The same key
 * is written to the saved instance state, so onCreateView reads the note from the bundle
 * BundleHelper returns for either saved state or arguments.
 */
package com.ixberia.iom_learning_lib.gui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.ixberia.android_base_lib.gui.util.BundleHelper;
import com.ixberia.iom_learning_lib.databinding.FragmentNoteBinding;
import com.ixberia.iom_learning_lib.util.AnalyticsHelper;

/**
 * Use the {@link NoteFragment#newInstance} factory method to create instances of
 * this fragment.
 */
public class NoteFragment extends Fragment {

    /**
     * Shared by the argument bundle and the saved-state bundle so either can be read back the same
     * way.
     */
    private static final String KEY_NOTE = "KEY_NOTE";

    private FragmentNoteBinding binding;

    /**
     * Filled in onCreateView and written out again in onSaveInstanceState.
     */
    String note;

    public static NoteFragment newInstance(String note) {
        NoteFragment instance = new NoteFragment();
        Bundle arguments = new Bundle();
        NoteFragment.writeToBundle(note, arguments);
        instance.setArguments(arguments);
        return instance;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Saves the note under the argument key so a recreated view finds it the same way.
        writeToBundle(note, outState);
        super.onSaveInstanceState(outState);
    }

    private static void writeToBundle(String note, Bundle bundle) {
        bundle.putString(KEY_NOTE, note);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnalyticsHelper.setFragmentName("Note", this, getActivity());
    }

    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        binding = FragmentNoteBinding.inflate(inflater, container, false);

        Bundle arguments = BundleHelper.getSavedStateOrArguments(this, savedInstanceState);
        // A missing key leaves the note null, and the text view is set with that value.
        note = arguments.getString(KEY_NOTE);

        binding.noteTextView.setText(note);

        return binding.getRoot();
    }
}
