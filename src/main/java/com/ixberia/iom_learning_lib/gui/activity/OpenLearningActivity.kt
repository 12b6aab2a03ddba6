/*
 * Runs open learning by showing learning cards of the current training one at a time in random
 * order, each in a QuestionFragment. onCreate restores the training from the saved state and shows
 * the first card, and each QuestionDoneEvent then shows the next. References are removed from a
 * set as their cards are shown, and the set is refilled from TrainingService once empty, so cards
 * repeat in new random rounds until a refill yields nothing.
 */
package com.ixberia.iom_learning_lib.gui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.ixberia.android_base_lib.util.Logger
import com.ixberia.iom_learning_lib.R
import com.ixberia.iom_learning_lib.databinding.ActivityOpenLearningBinding
import com.ixberia.iom_learning_lib.exception.NoSuchTrainingException
import com.ixberia.iom_learning_lib.gui.events.QuestionDoneEvent
import com.ixberia.iom_learning_lib.gui.fragment.QuestionFragment
import com.ixberia.iom_learning_lib.model.services.TrainingService
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class OpenLearningActivity: TrainingDependentActivity() {

    lateinit var binding:ActivityOpenLearningBinding

    /**
     * Null until first loaded; holds the reference ids not yet shown in the current round.
     */
    private var learningCardReferences:MutableSet<Long>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        binding = ActivityOpenLearningBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        try {
            // If the training cannot be restored, the activity finishes and returns early so no
            // question is shown without a training.
            TrainingService.getInstance().onRestoreInstanceState(savedInstanceState)
        } catch (e: NoSuchTrainingException) {
            Logger.e(this, e)
            finish()
            return
        }
        showNextQuestion()
        title = getString(R.string.open_learning_title)
    }

    /**
     * Delivered on the main thread, where the fragment transaction in showNextQuestion must run.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleQuestionDoneEvent(event: QuestionDoneEvent) {
        showNextQuestion()
    }

    /**
     * Loads the next question and deploys the corresponding [QuestionFragment]
     *
     * @return false if no learning card reference was left and the activity was finished
     */
    private fun showNextQuestion(): Boolean {
        // Example: with references {4, 7}, one call may show 7 leaving {4}, the next shows 4
        // leaving {}, and the next reloads {4, 7} and starts a new round.
        if(learningCardReferences == null || learningCardReferences!!.isEmpty())
            loadQuestions()
        learningCardReferences?.randomOrNull()?.let { referenceId ->
            TrainingService.getInstance().getLearningCardByReferenceId(referenceId)?.let {question ->
                learningCardReferences!!.remove(referenceId)
                // replace swaps out the previous question fragment in the content container
                // instead of stacking fragments.
                supportFragmentManager.beginTransaction().replace(R.id.content, QuestionFragment.newInstance(question.id, false)).commit()
            }
            return true
        }
        // Reached only when the freshly loaded set is null or empty.
        finish()
        return false
    }

    private fun loadQuestions() {
        this.learningCardReferences = TrainingService.getInstance().allLearningCardReferencesForTraining
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun getRootView(): View {
        return binding.root
    }

    override fun getToolbar(): Toolbar {
        return binding.toolbarLayout.toolbar
    }

    companion object {

        private const val KEY_TITLE = "KEY_TITLE"

        @JvmStatic
        fun startActivity(context: Context) {
            val intent = Intent(context, OpenLearningActivity::class.java)
            context.startActivity(intent)
        }
    }
}
