/*
 * Shows the current training's levels in a vertical list and routes a tap on a level to its
 * questions, the final exam, a success action or an explanatory toast. onCreateView builds the
 * list and registers the fragment on the event bus only when a current training exists; otherwise
 * it closes the host activity. While registered, each ProgressGroupsChangedEvent refreshes the
 * adapter and recomputes whether the open-learning entry is shown. The adapter's countdown handler
 * is stopped in both onStop and onDestroyView, and the bus registration ends in onDestroyView.
 */
package com.ixberia.iom_learning_lib.gui.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dgreenhalgh.android.simpleitemdecoration.linear.DividerItemDecoration;
import com.dgreenhalgh.android.simpleitemdecoration.linear.EndOffsetItemDecoration;
import com.dgreenhalgh.android.simpleitemdecoration.linear.StartOffsetItemDecoration;
import com.ixberia.android_base_lib.gui.adapter.recylcerview.OnItemClickListenerAdapter;
import com.ixberia.android_base_lib.util.CalendarHelper;
import com.ixberia.android_base_lib.util.Logger;
import com.ixberia.iom_learning_lib.Bus;
import com.ixberia.iom_learning_lib.R;
import com.ixberia.iom_learning_lib.databinding.FragmentLearnBinding;
import com.ixberia.iom_learning_lib.events.ProgressGroupsChangedEvent;
import com.ixberia.iom_learning_lib.exception.PersistenceException;
import com.ixberia.iom_learning_lib.gui.activity.FinalExamActivity;
import com.ixberia.iom_learning_lib.gui.activity.OpenLearningActivity;
import com.ixberia.iom_learning_lib.gui.activity.QuestionsActivity;
import com.ixberia.iom_learning_lib.gui.adapter.LevelsAdapter;
import com.ixberia.iom_learning_lib.model.enums.BoxStatus;
import com.ixberia.iom_learning_lib.model.enums.LearningAlgorithm;
import com.ixberia.iom_learning_lib.model.services.TrainingService;
import com.ixberia.iom_learning_lib.model.training.ProgressGroup;
import com.ixberia.iom_learning_lib.model.training.Training;
import com.ixberia.iom_learning_lib.persistence.PersistenceService;
import com.ixberia.iom_learning_lib.util.AnalyticsHelper;
import com.ixberia.iom_learning_lib.util.ColorHelper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.Optional;

public class LearnFragment extends Fragment implements OnItemClickListenerAdapter.OnItemClickListener<LevelsAdapter.Wrapper, LevelsAdapter.LevelViewHolder> {

    /**
     * View binding created in onCreateView; it stays null until then, which the event handler
     * checks for.
     */
    private FragmentLearnBinding binding;
    /**
     * Stays null when no current training was set at view creation, so every use is guarded by a
     * null check.
     */
    private LevelsAdapter levelsAdapter;

    /**
     * Runs on the main thread because it changes adapter data and view visibility; the event only
     * arrives after onCreateView has registered this fragment.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleProgressGroupChange(ProgressGroupsChangedEvent event) {
        if (levelsAdapter != null) {
            // The adapter is first told to renew its data, then the whole list is redrawn, since
            // the event does not say which groups changed.
            levelsAdapter.renew();
            levelsAdapter.notifyDataSetChanged();
        }
        if (binding != null) {
            handleOpenLearning();
        }
    }

    public static LearnFragment newInstance() {
        return new LearnFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnalyticsHelper.setFragmentName("Learn", this, getActivity());
    }

    @Override
    public void onDestroyView() {
        // Unregistering here pairs with the registration in onCreateView, so no event can reach a
        // fragment whose view is gone.
        Bus.getInstance().unregister(this);
        stopCountdownHandlerInLevelAdapter();
        super.onDestroyView();
    }

    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        binding = FragmentLearnBinding.inflate(inflater, container, false);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        binding.recyclerView.setLayoutManager(layoutManager);
        // The start and end offsets both use the default margin, giving the first and last items
        // equal space from the list edges.
        int startOffset = getActivity().getResources().getDimensionPixelSize(R.dimen.margin_default);
        int endOffset = getActivity().getResources().getDimensionPixelSize(R.dimen.margin_default);
        binding.recyclerView.addItemDecoration(new StartOffsetItemDecoration(startOffset));
        binding.recyclerView.addItemDecoration(new EndOffsetItemDecoration(endOffset));
        Drawable dividerDrawable = ContextCompat.getDrawable(getActivity(), R.drawable.divider_list_item_spacing);
        binding.recyclerView.addItemDecoration(new DividerItemDecoration(dividerDrawable));
        // Without a current training the host activity is closed and nothing more is shown.
        if (TrainingService.getInstance().isCurrentTrainingSet()) {
            levelsAdapter = new LevelsAdapter(this);
            binding.recyclerView.setAdapter(levelsAdapter);
            // The bus is registered only in this branch, so a fragment whose activity was finished
            // never receives progress events.
            Bus.getInstance().register(this);
        } else {
            getActivity().finish();
            // Returns early so handleOpenLearning, which needs a current training, is not called.
            return binding.getRoot();
        }
        handleOpenLearning();
        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        // Stops the adapter's countdown while the fragment is not visible; onDestroyView repeats
        // it as a guard.
        stopCountdownHandlerInLevelAdapter();
        super.onStop();
    }

    @Override
    public void itemClicked(LevelsAdapter.Wrapper wrapper, LevelsAdapter.LevelViewHolder viewHolder, int position) {
        // A success resource entry runs its own action instead of the level logic.
        if (wrapper.isSuccessResource()) {
            wrapper.getSuccessResource().doAction(getActivity());
        } else {
            final ProgressGroup group = wrapper.getGroup();
            if (group.isFinalExamGroup()) {
                final ProgressGroup lastGroup = TrainingService.getInstance().getLastGroup();
                final Training training = TrainingService.getInstance().getCurrentTraining();

                // Without a last group there is nothing to compare against, so the tap is ignored
                // silently.
                if (lastGroup == null) {
                    return;
                } else if (lastGroup.getStatus() != BoxStatus.COMPLETED && (training.getTraining().getLearningAlgorithm() != LearningAlgorithm.FINAL_EXAM_ONLY)) {
                    ColorHelper.showTintedToast(getActivity(), getString(R.string.final_exam_not_yet_unlocked), Toast.LENGTH_SHORT);
                } else if (training.isFinalExamPassed()) {
                    ColorHelper.showTintedToast(getActivity(), getString(R.string.final_exam_complete_format,
                            training.getFinalExamPercentage()), Toast.LENGTH_SHORT);
                } else {
                    long timeStamp;
                    int waitMinutes;
                    boolean attemptFailed = false;
                    // A recorded attempt means an earlier exam was not passed, so the wait counts
                    // from that attempt using the time between exams, and the failure message is
                    // chosen later.
                    if (training.getLastFinalExamAttemptTimeStamp() != null) {
                        timeStamp = training.getLastFinalExamAttemptTimeStamp();
                        waitMinutes = training.getTraining().getTimeBetweenFinalExamsInMinutes();
                        attemptFailed = true;
                    } else if (training.getTraining().getLearningAlgorithm() == LearningAlgorithm.FINAL_EXAM_ONLY) {
                        FinalExamActivity.startActivity(getActivity());
                        return;
                    } else {
                        // Otherwise the first attempt waits for the cooldown after the last
                        // group's completion time.
                        timeStamp = lastGroup.getCompletionTime();
                        waitMinutes = training.getTraining().getFinalExamCoolDownInMinutes();
                    }

                    // Example: completion at T with a 30 minute cooldown gives T + 1,800,000 ms;
                    // if now is T + 1,000,000, timeUntil is 800,000 ms and the waiting time is
                    // shown instead of the exam.
                    final long timeMillis = timeStamp + waitMinutes * 60 * 1000;
                    final long timeUntil = timeMillis - System.currentTimeMillis();
                    if (timeUntil <= 0) {
                        FinalExamActivity.startActivity(getActivity());
                    } else {
                        if (attemptFailed) {
                            // The three values from CalendarHelper fill the hours, minutes and
                            // seconds placeholders after the reached and required percentages.
                            long[] hms = CalendarHelper.getHoursMinutesAndSeconds(timeUntil);
                            ColorHelper.showTintedToast(getActivity(),
                                    getString(
                                            R.string.final_exam_failed_with_time,
                                            training.getFinalExamPercentage(),
                                            training.getTraining().getFinalExamMinPercentage(),
                                            hms[0],
                                            hms[1],
                                            hms[2]
                                    ),
                                    Toast.LENGTH_SHORT);
                        } else {
                            showWaitingTime(timeUntil);
                        }
                    }
                }
            } else {
                BoxStatus status = group.getStatus();
                switch (status) {
                    case COMPLETED:
                        ColorHelper.showTintedToast(getActivity(), getString(R.string.learn_level_complete_error), Toast.LENGTH_LONG);
                        break;
                    case WAITING:
                        // A waiting level opens itself on tap once its opening time has passed,
                        // instead of waiting for another update.
                        long until = group.getOpeningTime() - System.currentTimeMillis();
                        if (until <= 0) {
                            group.setStatus(BoxStatus.OPEN);
                            try {
                                // A persistence failure is only logged; the questions still open
                                // with the status changed in memory.
                                PersistenceService.getInstance().update(group);
                            } catch (PersistenceException e) {
                                Logger.e(this, e);
                            }
                            QuestionsActivity.startActivity(getActivity(), group.getId(), viewHolder.getLevelNameTextView().getText());
                        } else {
                            showWaitingTime(until);
                        }
                        break;
                    case OPEN:
                        QuestionsActivity.startActivity(getActivity(), group.getId(), viewHolder.getLevelNameTextView().getText());
                        break;
                    default:
                        // Any other status means the level is not reachable yet.
                        ColorHelper.showTintedToast(getActivity(), getString(R.string.training_level_unlocks_later_title), Toast.LENGTH_SHORT);
                }
            }
        }
    }

    /**
     * Shows the open-learning entry only when the training allows it, every progress group has a
     * completion time, and, if the final exam is enabled, that exam is passed; in all other cases
     * the entry is hidden.
     */
    private void handleOpenLearning() {
        if (TrainingService.getInstance().getCurrentTraining().getTraining().isAllowOpenLearning()) {
            final Optional<ProgressGroup> firstOpenGroup =
                    TrainingService.getInstance().getCurrentTraining().getProgressGroups().stream()
                            .filter(group -> group.getCompletionTime() == null)
                            .findFirst();
            // When the final exam is disabled the exam condition counts as fulfilled.
            final boolean examRequirementsFulfilled = TrainingService.getInstance().getCurrentTraining().getTraining().isFinalExamEnabled()
                    ? TrainingService.getInstance().getCurrentTraining().isFinalExamPassed()
                    : true;

            if (firstOpenGroup.isPresent() || !examRequirementsFulfilled) {
                binding.learningFragmentOpenLearningLayout.setVisibility(View.GONE);
            } else {
                binding.learningFragmentOpenLearningLayout.setVisibility(View.VISIBLE);

                ColorHelper.tintBackgroundWithTrainingColor(binding.learningFragmentOpenLearningImage);

                binding.learningFragmentOpenLearningStartLayout.setOnClickListener(
                        view -> {
                            OpenLearningActivity.startActivity(getContext());
                        }
                );
            }
        } else {
            binding.learningFragmentOpenLearningLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Turns a remaining duration in milliseconds into a toast with hours, minutes and seconds
     * until the level unlocks.
     */
    private void showWaitingTime(long until) {
        long[] hoursMinsSeconds = CalendarHelper.getHoursMinutesAndSeconds(until);
        ColorHelper.showTintedToast(getActivity(), getString(R.string.time_til_unlock, hoursMinsSeconds[0], hoursMinsSeconds[1], hoursMinsSeconds[2]), Toast.LENGTH_SHORT);
    }

    /**
     * Safe to call more than once and when no adapter was created.
     */
    private void stopCountdownHandlerInLevelAdapter() {
        if (levelsAdapter != null) {
            levelsAdapter.removeCountdownHandler();
        }
    }

}
