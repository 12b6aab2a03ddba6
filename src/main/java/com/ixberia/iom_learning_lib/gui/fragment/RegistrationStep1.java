/*
 * First page of the registration stepper. It collects first name, last name and an optional
 * salutation. When the stepper verifies the step, it copies them into the bundle held by the host
 * activity, where RegistrationStep2 reads them under the public keys. The host activity must
 * implement DataProvider, since getData casts it.
 */
package com.ixberia.iom_learning_lib.gui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.ixberia.iom_learning_lib.databinding.FragmentRegistrationStep1Binding;
import com.ixberia.iom_learning_lib.model.enums.Salutation;
import com.ixberia.iom_learning_lib.util.DataProvider;
import com.stepstone.stepper.Step;
import com.stepstone.stepper.VerificationError;

import java.util.ArrayList;
import java.util.List;

public class RegistrationStep1 extends Fragment implements Step {
    public static final String KEY_FIRST_NAME = "KEY_FIRST_NAME";
    public static final String KEY_LAST_NAME = "KEY_LAST_NAME";
    public static final String KEY_SALUTATION = "KEY_SALUTATION";

    private FragmentRegistrationStep1Binding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = FragmentRegistrationStep1Binding.inflate(inflater, container, false);

        // salutation
        final ArrayAdapter<SalutationWrapper> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, SalutationWrapper.wrap(getActivity(), null, Salutation.MISTER, Salutation.MISS));
        binding.salutation.setAdapter(adapter);

        return binding.getRoot();
    }

    private Bundle getData() {
        return ((DataProvider) getActivity()).getData();
    }

    @Override
    public VerificationError verifyStep() {
        // Always returns null, so this step never blocks moving on; its only effect is copying the
        // current input into the shared bundle.
        final Bundle data = getData();

        // put data to bundle
        data.putString(KEY_FIRST_NAME, binding.firstNameInputLayout.getEditText().getText().toString());
        data.putString(KEY_LAST_NAME, binding.lastNameInputLayout.getEditText().getText().toString());
        final SalutationWrapper salutation = (SalutationWrapper) binding.salutation.getSelectedItem();
        // Choosing the "-" entry removes the key, so an earlier choice does not stay in the
        // bundle.
        if (salutation.salutation != null) {
            data.putSerializable(KEY_SALUTATION, salutation.salutation);
        } else {
            data.remove(KEY_SALUTATION);
        }

        return null;
    }

    @Override
    public void onSelected() {
    }

    @Override
    public void onError(@NonNull VerificationError error) {
    }

    /**
     * Pairs a salutation with a context so the spinner's toString gives its localized label, or
     * "-" for null.
     */
    public static class SalutationWrapper {
        public final Salutation salutation;
        private final Context context;

        SalutationWrapper(Salutation salutation, Context context) {
            this.salutation = salutation;
            this.context = context;
        }

        @Override
        public String toString() {
            return salutation != null ? salutation.getString(context) : "-";
        }

        /**
         * Makes one wrapper per argument, in order; a null argument becomes the "-" entry.
         */
        public static List<SalutationWrapper> wrap(Context context, Salutation... salutations) {
            List<SalutationWrapper> wrappers = new ArrayList<>(salutations.length);
            for (Salutation salutation : salutations) {
                wrappers.add(new SalutationWrapper(salutation, context));
            }
            return wrappers;
        }
    }
}
