/*
 * Builds and binds the rows of the learn tab from the current training. renew rebuilds the item
 * list from TrainingService: first the sorted levels, then the final exam group if it is enabled,
 * then the success resource once the training is completed. The caller must notify the
 * RecyclerView afterwards. Each row is a Wrapper holding either a progress group or a document,
 * and onBindViewHolder dispatches on that to one of three bind methods. Binding a waiting level
 * with time left schedules a one-second tick on a main-thread handler. The tick rebinds the
 * waiting rows with a payload until none counts down, and removeCountdownHandler cancels a pending
 * tick.
 */
package com.ixberia.iom_learning_lib.gui.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixberia.android_base_lib.gui.adapter.recylcerview.ArrayAdapter;
import com.ixberia.android_base_lib.util.CalendarHelper;
import com.ixberia.android_base_lib.util.Logger;
import com.ixberia.iom_learning_lib.R;
import com.ixberia.iom_learning_lib.databinding.ItemLevelBinding;
import com.ixberia.iom_learning_lib.exception.PersistenceException;
import com.ixberia.iom_learning_lib.gui.entities.Document;
import com.ixberia.iom_learning_lib.gui.entities.enums.DocumentType;
import com.ixberia.iom_learning_lib.model.enums.BoxStatus;
import com.ixberia.iom_learning_lib.model.enums.LearningAlgorithm;
import com.ixberia.iom_learning_lib.model.resource.URLResource;
import com.ixberia.iom_learning_lib.model.services.TrainingService;
import com.ixberia.iom_learning_lib.model.training.ProgressGroup;
import com.ixberia.iom_learning_lib.model.training.Training;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the learn tab: the levels of the current training in their order, then the final exam
 * (if enabled) and, once the training is completed, its success resource. A level waiting for its
 * opening time shows a countdown that is refreshed every second.
 */
public class LevelsAdapter extends ArrayAdapter<LevelsAdapter.Wrapper, LevelsAdapter.LevelViewHolder> {

    private static final long COUNTDOWN_INTERVAL_MS = 1000L;
    /**
     * Rebinding with a payload keeps the row instead of cross-fading it on every tick.
     */
    private static final Object PAYLOAD_COUNTDOWN = new Object();

    /**
     * Bound to the main looper, so each tick runs on the UI thread, where notifyItemChanged must
     * be called.
     */
    private final Handler countdownHandler = new Handler(Looper.getMainLooper());
    /**
     * True while a tick is posted, so that several waiting rows bound in one pass post only one
     * tick.
     */
    private boolean countdownScheduled;

    /**
     * Rebinds the waiting rows. Each row that still counts down schedules the next tick while it is
     * bound, so the ticks end when no row waits any more.
     */
    private final Runnable countdown = new Runnable() {
        @Override
        public void run() {
            // Cleared before rebinding, so the waiting rows bound by this tick can post the next
            // one.
            countdownScheduled = false;
            for (int i = 0; i < getItemCount(); i++) {
                Wrapper wrapper = getItem(i);
                // The success row has no group, so it is tested first to avoid reading a null
                // group.
                if (!wrapper.isSuccessResource() && wrapper.getGroup().getStatus() == BoxStatus.WAITING) {
                    // A row whose time has run out rebinds as open and posts no further tick; once
                    // all rows have done so, the loop ends.
                    notifyItemChanged(i, PAYLOAD_COUNTDOWN);
                }
            }
        }
    };

    public LevelsAdapter(OnItemClickListener<Wrapper, LevelViewHolder> clickListener) {
        super(new ArrayList<>(), clickListener);
        // Filled at construction, so a new adapter already holds the rows.
        renew();
    }

    /**
     * Reloads the rows from the current training. The caller notifies the RecyclerView.
     */
    public void renew() {
        // Cleared first so repeated calls do not duplicate rows.
        getItems().clear();
        getItems().addAll(createItems());
    }

    public void removeCountdownHandler() {
        // Cancels a posted tick. Resetting the flag matters: left true, it would keep any later
        // bind of a waiting row from ever starting the ticks again.
        countdownHandler.removeCallbacks(countdown);
        countdownScheduled = false;
    }

    private void startCountdown() {
        if (!countdownScheduled) {
            countdownScheduled = true;
            countdownHandler.postDelayed(countdown, COUNTDOWN_INTERVAL_MS);
        }
    }

    private List<Wrapper> createItems() {
        List<Wrapper> items = new ArrayList<>();
        Training training = TrainingService.getInstance().getCurrentTraining();

        // null when the training has no levels
        List<ProgressGroup> groups = TrainingService.getInstance().getSortedGroups();
        // Without levels, only the final exam and success rows can appear.
        if (groups != null) {
            for (ProgressGroup group : groups) {
                items.add(new Wrapper(group));
            }
        }

        // Only the first final exam group found is added, and only after all levels, so the levels
        // keep positions 0 to n-1.
        if (training.getTraining().isFinalExamEnabled()) {
            for (ProgressGroup group : training.getProgressGroups()) {
                if (group.isFinalExamGroup()) {
                    items.add(new Wrapper(group));
                    break;
                }
            }
        }

        URLResource successResource = training.getTraining().getSuccessResource();
        // The row appears only after completion, and getTypeForResource returning null drops it.
        if (successResource != null && isTrainingCompleted(training)) {
            DocumentType type = DocumentType.getTypeForResource(successResource);
            // As in the documents tab: only types without a local file may lack a downloaded file.
            if (type != null && (type == DocumentType.GALLERY || type == DocumentType.WEB_LINK || type == DocumentType.WEB_VIDEO
                    || type == DocumentType.WEB_AUDIO || successResource.getFilePath() != null)) {
                items.add(new Wrapper(new Document(type, successResource.getLabel(), successResource)));
            }
        }
        return items;
    }

    /**
     * Completed means every progress group has a completion time and the final exam, if enabled, is
     * passed; the same condition that shows open learning.
     */
    private boolean isTrainingCompleted(Training training) {
        // Any group without a completion time means not completed, whatever the final exam says;
        // with no groups at all, only the final exam condition decides.
        for (ProgressGroup group : training.getProgressGroups()) {
            if (group.getCompletionTime() == null) {
                return false;
            }
        }
        // Example: all groups completed and the final exam enabled but not passed gives false;
        // with the exam disabled it gives true.
        return !training.getTraining().isFinalExamEnabled() || training.isFinalExamPassed();
    }

    @NonNull
    @Override
    public LevelViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new LevelViewHolder(ItemLevelBinding.inflate(getLayoutInflater(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final LevelViewHolder holder, int position) {
        // The success row has no group, so isSuccessResource must be checked before getGroup is
        // read.
        final Wrapper item = getItem(position);
        if (item.isSuccessResource()) {
            bindSuccessResource(holder, item.getSuccessResource());
        } else if (item.getGroup().isFinalExamGroup()) {
            bindFinalExam(holder);
        } else {
            // the levels are the first rows, so the position gives the level number
            bindLevel(holder, item.getGroup(), position + 1);
        }

        if (getClickListener() != null) {
            // The listener receives the position as it was when this row was bound.
            holder.binding.getRoot().setOnClickListener(v -> getClickListener().itemClicked(item, holder, position));
        }
    }

    private void bindLevel(LevelViewHolder holder, ProgressGroup group, int levelNumber) {
        Context context = holder.itemView.getContext();
        holder.binding.levelNameTextView.setText(context.getString(R.string.level_name_format, levelNumber));

        // Stays 0 when reading the percentage fails, so the row still shows a value.
        float percentage = 0f;
        try {
            // also computes the status of a group that has none yet
            percentage = TrainingService.getInstance().getPercentageForProgressGroup(group);
        } catch (PersistenceException e) {
            Logger.e(this, e);
        }
        holder.binding.levelPercentageTextView.setVisibility(View.VISIBLE);
        holder.binding.levelPercentageTextView.setText(context.getString(R.string.training_percentage_format, percentage));

        holder.binding.levelStatusTextView.setVisibility(View.VISIBLE);
        BoxStatus status = group.getStatus();
        if (status == BoxStatus.COMPLETED) {
            holder.binding.levelStatusTextView.setText(R.string.level_status_completed);
        } else if (status == BoxStatus.OPEN) {
            holder.binding.levelStatusTextView.setText(R.string.level_status_open);
        } else if (status == BoxStatus.WAITING) {
            // Milliseconds left until opening. Example: an opening time 5000 ms after now gives
            // 5000, so the row shows the countdown and posts a tick, and a second later the rebind
            // shows about 4000 ms. At 0 or less, the row reads open and posts nothing.
            long until = group.getOpeningTime() - System.currentTimeMillis();
            if (until > 0) {
                long[] hms = CalendarHelper.getHoursMinutesAndSeconds(until);
                // hms[0] to hms[2] fill the format's three placeholders in that order.
                holder.binding.levelStatusTextView.setText(context.getString(R.string.time_til_unlock, hms[0], hms[1], hms[2]));
                startCountdown();
            } else {
                // the opening time has passed; the tap opens the level
                holder.binding.levelStatusTextView.setText(R.string.level_status_open);
            }
        } else {
            // Any other status, including none, is shown as locked.
            holder.binding.levelStatusTextView.setText(R.string.level_status_locked);
        }
    }

    private void bindFinalExam(LevelViewHolder holder) {
        Context context = holder.itemView.getContext();
        Training training = TrainingService.getInstance().getCurrentTraining();
        holder.binding.levelNameTextView.setText(R.string.final_exam_title);

        // The percentage is hidden until the final exam has a recorded one.
        if (training.getFinalExamPercentage() != null) {
            holder.binding.levelPercentageTextView.setVisibility(View.VISIBLE);
            holder.binding.levelPercentageTextView.setText(context.getString(R.string.training_percentage_format, training.getFinalExamPercentage()));
        } else {
            holder.binding.levelPercentageTextView.setVisibility(View.GONE);
        }

        holder.binding.levelStatusTextView.setVisibility(View.VISIBLE);
        ProgressGroup lastGroup = TrainingService.getInstance().getLastGroup();
        // Passed wins over every other state. Otherwise the exam is locked when there is no last
        // group, or when the last group is not completed and the algorithm is not FINAL_EXAM_ONLY.
        // Under FINAL_EXAM_ONLY, an existing last group opens the exam whatever its status.
        if (training.isFinalExamPassed()) {
            holder.binding.levelStatusTextView.setText(R.string.final_exam_status_passed);
        } else if (lastGroup == null || (lastGroup.getStatus() != BoxStatus.COMPLETED
                && training.getTraining().getLearningAlgorithm() != LearningAlgorithm.FINAL_EXAM_ONLY)) {
            holder.binding.levelStatusTextView.setText(R.string.level_status_locked);
        } else {
            holder.binding.levelStatusTextView.setText(R.string.level_status_open);
        }
    }

    private void bindSuccessResource(LevelViewHolder holder, Document successResource) {
        // Status and percentage are hidden explicitly because a recycled holder may still show
        // them from a level.
        holder.binding.levelNameTextView.setText(successResource.getName());
        holder.binding.levelStatusTextView.setVisibility(View.GONE);
        holder.binding.levelPercentageTextView.setVisibility(View.GONE);
    }

    /**
     * A row: either a progress group (a level or the final exam) or the success resource.
     */
    public static class Wrapper {
        /**
         * Exactly one of the two fields is non-null, set by whichever constructor was used.
         */
        private final ProgressGroup group;
        private final Document successResource;

        Wrapper(ProgressGroup group) {
            this.group = group;
            this.successResource = null;
        }

        Wrapper(Document successResource) {
            this.group = null;
            this.successResource = successResource;
        }

        /**
         * The row kind is decided by the document alone; getGroup returns null for the success
         * row.
         */
        public boolean isSuccessResource() {
            return successResource != null;
        }

        public Document getSuccessResource() {
            return successResource;
        }

        public ProgressGroup getGroup() {
            return group;
        }
    }

    public static class LevelViewHolder extends RecyclerView.ViewHolder {
        /**
         * Private, so outside code reaches the name view only through getLevelNameTextView.
         */
        private final ItemLevelBinding binding;

        LevelViewHolder(ItemLevelBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public TextView getLevelNameTextView() {
            return binding.levelNameTextView;
        }
    }
}
