/*
 * Shows a single question in a duel, loading its learning card by reference id and reporting the
 * result on the event bus instead of handling it locally. The parent fragment builds the view;
 * this subclass relabels the bottom button as next, shows or hides the bottom bar as answers are
 * selected, and on the button press posts a QuestionDoneEvent with correctness, start time, card
 * reference id and total duration.
 */
package com.ixberia.iom_learning_lib.gui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixberia.iom_learning_lib.Bus;
import com.ixberia.iom_learning_lib.R;
import com.ixberia.iom_learning_lib.gui.adapter.QuestionAdapter;
import com.ixberia.iom_learning_lib.gui.entities.Answer;
import com.ixberia.iom_learning_lib.gui.events.QuestionDoneEvent;
import com.ixberia.iom_learning_lib.model.services.TrainingService;
import com.ixberia.iom_learning_lib.model.training.LearningCard;

public class QuestionDuelFragment extends QuestionFragment {

    /**
     * The reference id is stored in the arguments so the parent can later set learningCardId from
     * it.
     */
    public static QuestionDuelFragment newInstance(long refId) {
        final QuestionDuelFragment fragment = new QuestionDuelFragment();
        Bundle arguments = new Bundle();
        writeToBunde(refId, arguments);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        binding.bottomButtonLayout.bottomButton.setText(R.string.question_next);
        return view;
    }

    @Override
    protected void handleButtonClick() {
        // Hide the button and report the answer.
        binding.bottomButtonLayout.bottomButton.setVisibility(View.GONE);
        // Listeners on the bus decide what follows; this fragment only hides its button and stays
        // on the answered question.
        Bus.getInstance().post(new QuestionDoneEvent(isCorrectlyAnswered(), getStartTime(), getLearningCard().getReferenceId(), getTotalDuration()));
    }

    @Override
    protected LearningCard getLearningCard() {
        // The card is looked up once by reference id and cached in the inherited field for later
        // calls.
        if (learningCard == null) {
            learningCard = TrainingService.getInstance().getLearningCardByReferenceId(learningCardId);
        }
        return learningCard;
    }

    @Override
    public void itemClicked(Answer answer, QuestionAdapter.AnswerViewHolder holder, int position) {
        // Once answered, selections are frozen so the reported result cannot change.
        if (isAnswered) {
            // Already answered -> ignore further item clicks.
            return;
        }
        // handleItemSelect returns whether an answer is now selected; the bottom bar is shown only
        // then, so next cannot be pressed with nothing chosen.
        final boolean isSelected = handleItemSelect(answer, position);
        if (isSelected) {
            binding.bottomButtonLayout.getRoot().setVisibility(View.VISIBLE);
        } else {
            binding.bottomButtonLayout.getRoot().setVisibility(View.GONE);
        }
    }

}
