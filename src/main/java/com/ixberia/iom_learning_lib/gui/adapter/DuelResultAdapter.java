package com.ixberia.iom_learning_lib.gui.adapter;

import android.content.res.ColorStateList;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.recyclerview.widget.RecyclerView;

import com.ixberia.android_base_lib.gui.adapter.recylcerview.ArrayAdapter;
import com.ixberia.iom_learning_lib.R;
import com.ixberia.iom_learning_lib.databinding.ItemDuelResultBinding;
import com.ixberia.iom_learning_lib.model.duel.DuelRound;

import java.util.List;

/**
 * The rounds of a duel, in the given order (newest first): the opponent's correct answers on the
 * left, the current user's on the right. Once both played a round, the winner's count is shown in
 * the positive colour and the loser's in the negative one; a round not yet played shows a dash.
 */
public class DuelResultAdapter extends ArrayAdapter<DuelRound, DuelResultAdapter.ViewHolder> {

    private final boolean isDuelChallenged;

    @ColorInt
    private final int positiveColor;

    @ColorInt
    private final int negativeColor;

    /**
     * @param isDuelChallenged whether the current user is the challenged one of the duel
     */
    public DuelResultAdapter(List<DuelRound> rounds, boolean isDuelChallenged, @ColorInt int positiveColor, @ColorInt int negativeColor) {
        // No click listener is passed; the rows only display results.
        super(rounds, null);
        this.isDuelChallenged = isDuelChallenged;
        this.positiveColor = positiveColor;
        this.negativeColor = negativeColor;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(ItemDuelResultBinding.inflate(getLayoutInflater(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        DuelRound round = getItem(position);
        // The role decides which side is "own". A null count means that side hasn't played the
        // round.
        Integer own = isDuelChallenged ? round.getCorrectCountChallenged() : round.getCorrectCountChallenger();
        Integer opponent = isDuelChallenged ? round.getCorrectCountChallenger() : round.getCorrectCountChallenged();

        // The rounds come newest first, so the last one in the list is round 1.
        holder.binding.roundTitle.setText(holder.binding.roundTitle.getContext().getString(R.string.duel_round_format, getItemCount() - position));

        setCount(holder.binding.countLeft, opponent, holder.defaultColors);
        setCount(holder.binding.countRight, own, holder.defaultColors);

        // Colour is only applied when both sides played and the counts differ. A tie keeps the
        // default colours.
        if (own != null && opponent != null && !own.equals(opponent)) {
            holder.binding.countRight.setTextColor(own > opponent ? positiveColor : negativeColor);
            holder.binding.countLeft.setTextColor(own > opponent ? negativeColor : positiveColor);
        }
    }

    private static void setCount(TextView textView, Integer count, ColorStateList defaultColors) {
        // Reset first, because a recycled holder may still carry the previous row's winner or
        // loser colour.
        textView.setTextColor(defaultColors);
        if (count != null) {
            textView.setText(String.valueOf(count));
        } else {
            textView.setText(R.string.duel_not_played);
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final ItemDuelResultBinding binding;

        /**
         * The counts' colours from the layout, for rounds without a winner.
         */
        private final ColorStateList defaultColors;

        public ViewHolder(ItemDuelResultBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // Read once at creation, before any bind changes them. The left count's colours serve
            // both sides.
            this.defaultColors = binding.countLeft.getTextColors();
        }
    }
}
