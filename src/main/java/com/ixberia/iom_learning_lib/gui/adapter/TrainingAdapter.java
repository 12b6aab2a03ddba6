/*
 * Lists trainings with color, title, algorithm, status, days left and logo, and filters them by
 * search text and by whether completed trainings are shown. Filtering never removes items: a
 * filtered row is bound with zero height and no top margin. Search and sort make the empty text
 * visible, and each row that binds visible hides it again, so it stays only if no bound row passes
 * the filter. The chosen sort and completed flag are kept and reapplied when items are added.
 */
package com.ixberia.iom_learning_lib.gui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixberia.android_base_lib.gui.adapter.recylcerview.ArrayAdapter;
import com.ixberia.android_base_lib.gui.adapter.recylcerview.OnItemClickListenerAdapter;
import com.ixberia.iom_learning_lib.R;
import com.ixberia.iom_learning_lib.databinding.ItemTrainingBinding;
import com.ixberia.iom_learning_lib.gui.GuiHelper;
import com.ixberia.iom_learning_lib.model.enums.BoxStatus;
import com.ixberia.iom_learning_lib.model.enums.LearningAlgorithm;
import com.ixberia.iom_learning_lib.model.training.ProgressGroup;
import com.ixberia.iom_learning_lib.model.training.Training;
import com.ixberia.iom_learning_lib.util.ColorHelper;
import com.ixberia.iom_learning_lib.util.ImageLoader;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class TrainingAdapter extends ArrayAdapter<Training, TrainingAdapter.ViewHolder> {
    /**
     * Null means no text filter; any other value is matched case-insensitively against titles.
     */
    private String searchBy = null;

    /**
     * Both are set by sortBySelection and reused by add, and the completed flag is also read in
     * every bind.
     */
    private boolean lastShowCompleted = true;
    private int lastSelection = 0;

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ItemTrainingBinding binding;

        public ViewHolder(ItemTrainingBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Shown by searchByString and sortBySelection and hidden by any row bound visible.
     */
    final TextView emptyText;

    public TrainingAdapter(List<Training> items, OnItemClickListenerAdapter.OnItemClickListener<Training, ViewHolder> clickListener, TextView emptyText) {
        super(items, clickListener);
        this.emptyText = emptyText;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(ItemTrainingBinding.inflate(getLayoutInflater(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // TODO if necessary create a helper class for the adapter to apply changes/data to a viewholder
        // which are used multiple times (in multiple adapters )
        final Training training = getItem(position);

        String trainingTitle = training.getTraining().getTitle();
        Context context = holder.binding.trainingRootView.getContext();

        // Tint the color view with the training's color
        ColorHelper.changeDrawableBackgroundColor(holder.binding.trainingColorView, training.getTraining().getColor());
        holder.binding.trainingTitleView.setText(trainingTitle);
        holder.binding.trainingAlgorithmView.setText(training.getTraining().getLearningAlgorithm().getString(context));
        holder.binding.trainingStatusView.setText(getTrainingStatusByAlgorithm(context, training));
        holder.binding.trainingRemainingView.setText(getTrainingDaysLeftFromOpenUntil(context, training.getTraining().getOpenUntil()));

        if (training.getTraining().getLogo() != null) {
            ImageLoader.loadRoundedImage(training.getTraining().getLogo(), holder.binding.trainingImageView);
        } else {
            ImageLoader.loadRoundedImage(R.mipmap.ic_launcher, holder.binding.trainingImageView);
        }

        if (getClickListener() != null) {
            holder.binding.getRoot().setOnClickListener(view -> getClickListener().itemClicked(training, holder, position));
        }

        // For example, search "bio" matches title "Biology Basics", since both are lowercased
        // before contains.
        boolean isSearchOk = searchBy == null || trainingTitle.toLowerCase().contains(searchBy.toLowerCase());
        // With a final exam, only passing it counts; without one, some progress group must have no
        // next id and status COMPLETED.
        boolean trainingPassed = (training.getTraining().isFinalExamEnabled() && training.isFinalExamPassed()) ||
                (!training.getTraining().isFinalExamEnabled() && training.getProgressGroups().stream().anyMatch(progressGroup -> progressGroup.getNextId() == null && progressGroup.getStatus() == BoxStatus.COMPLETED));
        // Equivalent to not passed or completed shown, so passed trainings are hidden only when
        // lastShowCompleted is false.
        boolean showAll = !trainingPassed || (trainingPassed && lastShowCompleted);
        boolean hide = !(showAll && isSearchOk);

        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.binding.trainingRootView.getLayoutParams();

        // Zero height hides the row while keeping its position, so positions and click positions
        // stay those of the full list.
        layoutParams.height = hide ? 0 : RecyclerView.LayoutParams.WRAP_CONTENT;
        layoutParams.topMargin = hide ? 0 : GuiHelper.getPixelsFromDp(context, 8);
        if (!hide) {
            emptyText.setVisibility(View.GONE);
        }

        holder.binding.trainingRootView.setLayoutParams(layoutParams);
    }

    /**
     * For CLASSIC, every progress group overwrites the status, so the last group in iteration
     * order decides it and a training with no groups yields null. A null percentage shows as 0.
     * Other algorithms depend only on the final exam result.
     */
    private String getTrainingStatusByAlgorithm(Context context, Training training) {
        if (training.getTraining().getLearningAlgorithm().equals(LearningAlgorithm.CLASSIC)) {
            String status = null;
            for (ProgressGroup progressGroup : training.getProgressGroups()) {
                if (progressGroup.getStatus() == BoxStatus.COMPLETED) {
                    status = context.getResources().getString(R.string.training_completed);
                } else {
                    Float percentage = progressGroup.getPercentage() != null ? progressGroup.getPercentage().floatValue() : 0.0F;
                    status = context.getString(R.string.training_progress) + " " + context.getString(R.string.training_percentage_format, percentage);
                }
            }
            return status;
        } else {
            if (training.isFinalExamPassed()) {
                return context.getResources().getString(R.string.training_completed);
            }
            return context.getResources().getString(R.string.training_not_completed);
        }
    }

    private String getTrainingDaysLeftFromOpenUntil(Context context, long openUntilDate) {
        // TimeUnit conversion truncates, so 36 hours left gives 1 day, and dates already past give
        // a negative value clamped to 0. Above 365 days the _365plusDays string replaces the
        // plural form.
        int daysLeft = (int) Math.max(TimeUnit.DAYS.convert(openUntilDate - System.currentTimeMillis(), TimeUnit.MILLISECONDS), 0L);
        if (daysLeft > 365) {
            return context.getResources().getString(R.string._365plusDays);
        }
        return context.getResources().getQuantityString(R.plurals.plurals_day, daysLeft, daysLeft);
    }

    /**
     * Both add overloads re-sort at once so new trainings follow the current order and completed
     * filter.
     */
    @Override
    public void add(Collection<Training> items) {
        super.add(items);
        sortBySelection(lastSelection, lastShowCompleted);
    }

    @Override
    public void add(Training item) {
        super.add(item);
        sortBySelection(lastSelection, lastShowCompleted);
    }

    /**
     * Making the empty text visible before rebinding all rows lets the bound rows decide whether
     * it stays.
     */
    public void searchByString(String text) {
        searchBy = text;
        emptyText.setVisibility(View.VISIBLE);
        notifyDataSetChanged();
    }

    /**
     * The fields are updated before sorting because the comparator reads lastSelection, not the
     * argument.
     */
    public void sortBySelection(int selection, boolean showCompleted) {
        emptyText.setVisibility(View.VISIBLE);
        lastShowCompleted = showCompleted;
        lastSelection = selection;
        sort((t1, t2) -> {
            switch (lastSelection) {
                case 0: // Nächstes Ablaufdatum
                    // Earliest expiry comes first; equal dates keep their order.
                    return Long.compare(t1.getTraining().getOpenUntil(), t2.getTraining().getOpenUntil());
                // Latest expiry first, the reverse of case 0.
                case 1: // Letzte Ablaufdatum
                    return Long.compare(t2.getTraining().getOpenUntil(), t1.getTraining().getOpenUntil());
                // Titles are lowercased first, so "alpha" and "Alpha" compare as equal.
                case 2: // Trainingsname A - Z
                    return t1.getTraining().getTitle().toLowerCase().compareTo(t2.getTraining().getTitle().toLowerCase());
                case 3: // Trainingsname Z - A
                    return -t1.getTraining().getTitle().toLowerCase().compareTo(t2.getTraining().getTitle().toLowerCase());
                // Any value other than 0 to 3 falls through to case 4, which orders by id from
                // highest to lowest.
                default:
                case 4: // Standart Sortierung
                    return -t1.getId().compareTo(t2.getId());
            }
        });
    }
}
