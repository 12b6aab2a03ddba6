/*
 * Shows details of the current training: title, company, start date, trainer, info text and logo,
 * plus an optional contact block whose email and phone entries open a mail chooser or the dialer.
 * Everything is filled once in onCreateView from TrainingService. When no training is current, the
 * hosting activity is finished instead and the unfilled layout is returned.
 */
package com.ixberia.iom_learning_lib.gui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.ixberia.android_base_lib.util.CalendarHelper;
import com.ixberia.iom_learning_lib.R;
import com.ixberia.iom_learning_lib.databinding.FragmentInfoBinding;
import com.ixberia.iom_learning_lib.model.services.TrainingService;
import com.ixberia.iom_learning_lib.model.training.ContactInfo;
import com.ixberia.iom_learning_lib.model.training.TrainingInfo;
import com.ixberia.iom_learning_lib.util.AnalyticsHelper;
import com.ixberia.iom_learning_lib.util.ImageLoader;

import java.text.SimpleDateFormat;

public class InfoFragment extends Fragment {

    private FragmentInfoBinding binding;

    public static InfoFragment newInstance() {
        return new InfoFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AnalyticsHelper.setFragmentName("Info", this, getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        this.binding = FragmentInfoBinding.inflate(inflater, container, false);

        // Without a current training there is nothing to show, so the else branch finishes the
        // activity.
        if (TrainingService.getInstance().isCurrentTrainingSet()) {
            TrainingInfo training = TrainingService.getInstance().getCurrentTraining().getTraining();
            ContactInfo contactInfo = TrainingService.getInstance().getCurrentTraining().getTraining().getContactPerson();

            // The contact block is hidden as a whole when no contact person is set. Within it,
            // email, phone and additional info are each shown only when non-null and hidden
            // otherwise.
            if (contactInfo != null) {
                this.binding.contactInfoLayout.setVisibility(View.VISIBLE);
                this.binding.contactInfoName.setText(contactInfo.getName());

                String email = contactInfo.getEmail();
                if (email != null) {
                    this.binding.contactInfoEmail.setVisibility(View.VISIBLE);
                    this.binding.contactInfoEmail.setText(email);
                    this.binding.contactInfoEmail.setOnClickListener(v -> {
                        // ACTION_SENDTO with a bare mailto: URI limits the chooser to email apps;
                        // the address goes in EXTRA_EMAIL as a one-element array.
                        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
                        emailIntent.setData(Uri.parse("mailto:"));
                        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{ email });

                        startActivity(Intent.createChooser(emailIntent, getString(R.string.send_email_with)));
                    });
                }
                else {
                    this.binding.contactInfoEmail.setVisibility(View.GONE);
                }

                String phone = contactInfo.getPhone();
                if (phone != null) {
                    this.binding.contactInfoPhone.setVisibility(View.VISIBLE);
                    this.binding.contactInfoPhone.setText(phone);
                    this.binding.contactInfoPhone.setOnClickListener(v -> {
                        // ACTION_DIAL opens the dialer with the number filled in but does not
                        // place the call itself.
                        Intent phoneIntent = new Intent(Intent.ACTION_DIAL);
                        phoneIntent.setData(Uri.parse("tel:" + phone));
                        startActivity(phoneIntent);
                    });
                }
                else {
                    this.binding.contactInfoPhone.setVisibility(View.GONE);
                }

                String additionalInfo = contactInfo.getAdditionalInfo();
                if (additionalInfo != null) {
                    this.binding.contactInfoAdditionalInfo.setVisibility(View.VISIBLE);
                    this.binding.contactInfoAdditionalInfo.setText(additionalInfo);
                }
                else {
                    this.binding.contactInfoAdditionalInfo.setVisibility(View.GONE);
                }
            }
            else {
                this.binding.contactInfoLayout.setVisibility(View.GONE);
            }

            this.binding.trainingTitleTextView.setText(training.getTitle());
            this.binding.companyNameTextView.setText(training.getCompany().getName());
            // The start date is stored in milliseconds and shown as day.month.year with a
            // four-digit year; for example, day 5 of month 3 begins with 05.03.
            SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy");
            this.binding.trainingDateTextView.setText(sdf.format(CalendarHelper.fromMillis(training.getStartDate()).getTime()));
            // The trainer line is set only when a trainer exists; otherwise the view keeps the
            // text from its layout.
            if (training.getTrainer() != null) this.binding.trainerNameTextView.setText(training.getTrainer().getFirstName() + " " + training.getTrainer().getLastName());
            this.binding.trainingDescTextView.setText(training.getInfoText());
            ImageLoader.loadImage(training.getLogo(), this.binding.imageView);
        }
        else {
            getActivity().finish();
        }

        return this.binding.getRoot();
    }
}
