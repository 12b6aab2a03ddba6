/*
 * Shows the user's duel challenges in sections, one header per section followed by one row per
 * challenge. The sorted map from section key to challenge list is the only data, and section
 * indexes from the base adapter are looked up as map keys, so keys should run from 0 without gaps.
 * Each row shows the opponent and two status lines derived through DuelHelper from the challenge
 * status, result and current round, and taps go to the ClickListener with the section and both
 * positions. clear and add change the map in place and then refresh the whole list.
 */
package com.ixberia.iom_learning_lib.gui.adapter;

import android.content.Context;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.afollestad.sectionedrecyclerview.SectionedRecyclerViewAdapter;
import com.afollestad.sectionedrecyclerview.SectionedViewHolder;
import com.ixberia.iom_learning_lib.R;
import com.ixberia.iom_learning_lib.databinding.ItemDuelOverviewBinding;
import com.ixberia.iom_learning_lib.databinding.ItemDuelOverviewHeaderBinding;
import com.ixberia.iom_learning_lib.model.duel.DuelChallenge;
import com.ixberia.iom_learning_lib.model.duel.DuelRound;
import com.ixberia.iom_learning_lib.model.enums.ChallengeStatus;
import com.ixberia.iom_learning_lib.model.user.User;
import com.ixberia.iom_learning_lib.util.ColorHelper;
import com.ixberia.iom_learning_lib.util.DuelHelper;
import com.ixberia.iom_learning_lib.util.ImageLoader;
import com.ixberia.iom_learning_lib.util.UserHelper;

import java.util.List;
import java.util.SortedMap;

public class DuelOverviewAdapter extends SectionedRecyclerViewAdapter<SectionedViewHolder> {
    private ClickListener clickListener;

    /**
     * Held by reference, so the caller's map and this adapter share every change made by clear and
     * add.
     */
    private SortedMap<Integer, List<DuelChallenge>> sectionedChallenges;

    public DuelOverviewAdapter(SortedMap<Integer, List<DuelChallenge>> sectionedChallenges, ClickListener clickListener) {
        this.sectionedChallenges = sectionedChallenges;
        this.clickListener = clickListener;
    }

    @Override
    public int getSectionCount() {
        return sectionedChallenges.size();
    }

    @Override
    public int getItemCount(int section) {
        // Needs a key equal to the section index; e.g. keys 0 and 1 holding two and three
        // challenges give counts 2 and 3.
        return sectionedChallenges.get(section).size();
    }

    @Override
    public void onBindHeaderViewHolder(SectionedViewHolder holder, int section, boolean expanded) {
        HeaderViewHolder headerHolder = (HeaderViewHolder) holder;
        Context context = headerHolder.binding.headerTitle.getContext();
        // Section 1 is titled completed and every other section open, so completed challenges
        // belong under key 1.
        headerHolder.binding.headerTitle.setText(context.getString(section == 1 ? R.string.duel_state_completed : R.string.duel_state_open));
    }

    @Override
    public void onBindFooterViewHolder(SectionedViewHolder holder, int section) {

    }

    @Override
    public void onBindViewHolder(SectionedViewHolder holder, int section, int relativePosition, int absolutePosition) {
        ViewHolder viewHolder = (ViewHolder) holder;
        DuelChallenge challenge = sectionedChallenges.get(section).get(relativePosition);
        User opponent = DuelHelper.getOther(challenge);
        if (opponent.getImage() != null) {
            ImageLoader.loadImage(opponent.getImage(), viewHolder.binding.imageView, true);
        } else {
            ColorHelper.tintWithTrainingColor(viewHolder.binding.imageView);
        }
        String opponentName = UserHelper.getDisplayName(opponent);
        viewHolder.binding.title.setText(opponentName);

        // Set the status text
        boolean currentUserIsChallenged = DuelHelper.isCurrentUserChallenged(challenge);
        // Reset on every bind because holders are recycled; only a won result makes it visible
        // again.
        viewHolder.binding.wonIcon.setVisibility(View.GONE);
        if (challenge.getStatus() == ChallengeStatus.PENDING) {
            // Challenge is pending
            // Header: Null
            viewHolder.binding.subtitle1.setText(null);

            // Body: "Challenge sent" or "You were challenged"
            viewHolder.binding.subtitle2.setText(currentUserIsChallenged ? R.string.duel_state_pending_self : R.string.duel_state_pending);
        } else if (challenge.getStatus() == ChallengeStatus.COMPLETED) {
            // Completed!
            // Header: "Challenge completed"
            viewHolder.binding.subtitle1.setText(R.string.challenge_completed);

            // Body: "You won" / "Draw" / "You lost"
            Integer wonRoundsDiff = DuelHelper.currentUserWonRoundsDiff(challenge);
            int resource;
            // The sign alone picks the text: e.g. 2 shows won with the icon, 0 shows draw, -1
            // shows lost.
            if (wonRoundsDiff == 0) {
                resource = R.string.duel_draw;
            } else if (wonRoundsDiff > 0) {
                resource = R.string.duel_won;
                viewHolder.binding.wonIcon.setVisibility(View.VISIBLE);
            } else {
                resource = R.string.duel_lost;
            }
            viewHolder.binding.subtitle2.setText(resource);
        } else if (challenge.getStatus() == ChallengeStatus.DECLINED) {
            // Challenge was declined
            // Header: Null
            viewHolder.binding.subtitle1.setText(null);
            // Body: "Challenge declined"
            viewHolder.binding.subtitle2.setText(R.string.challenge_declined);
        } else {
            // Open
            Pair<DuelRound, Integer> roundPair = DuelHelper.getCurrentRound(challenge);
            if (roundPair != null) {
                // Current round still being played

                // Header: "Round x"
                String roundTitle = viewHolder.binding.subtitle1.getContext().getString(R.string.duel_round_format, roundPair.second);
                viewHolder.binding.subtitle1.setText(roundTitle);

                // Body: "Your turn!" / "Turn: Opponent"
                Integer correctCount = currentUserIsChallenged ? roundPair.first.getCorrectCountChallenged() : roundPair.first.getCorrectCountChallenger();
                setOpenStatusText(viewHolder, opponentName, correctCount);

            } else {
                // Header: Null
                viewHolder.binding.subtitle1.setText(null);
                // Body: Null
                viewHolder.binding.subtitle2.setText(null);
            }
        }
        // The callback keeps the section and both positions from this bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickListener.itemClicked(challenge, viewHolder, section, relativePosition, absolutePosition);
            }
        });
    }

    @Override
    public SectionedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type other than the header gets a row holder.
        if (viewType == VIEW_TYPE_HEADER) {
            return new HeaderViewHolder(ItemDuelOverviewHeaderBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        } else {
            return new ViewHolder(ItemDuelOverviewBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }
    }


    private void setOpenStatusText(ViewHolder holder, String opponent, Integer correctCount) {
        // Null means the current user has not played this round yet
        if (correctCount != null) {
            // A count means the user has already played this round, so the text names the opponent
            // as next to move.
            holder.binding.subtitle2.setText(holder.binding.subtitle2.getContext().getString(R.string.duel_turn_format, opponent));
        } else {
            holder.binding.subtitle2.setText(R.string.duel_turn_self);
        }
    }

    public static class ViewHolder extends SectionedViewHolder {
        private ItemDuelOverviewBinding binding;

        public ViewHolder(ItemDuelOverviewBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // Tinted once per holder; whether it shows is decided on each bind.
            ColorHelper.tintWithTrainingColor(binding.wonIcon);
        }
    }

    public static class HeaderViewHolder extends SectionedViewHolder {
        private ItemDuelOverviewHeaderBinding binding;

        public HeaderViewHolder(ItemDuelOverviewHeaderBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public interface ClickListener {
        void itemClicked(DuelChallenge challenge, ViewHolder holder, int section, int relativePosition, int absolutePosition);
    }

    /**
     * Sums rows over all keys, so sections holding only empty lists still count as empty.
     */
    public boolean isEmpty() {
        int count = 0;
        for (Integer section : sectionedChallenges.keySet()) {
            count += getItemCount(section);
        }
        return count == 0;
    }

    public void clear() {
        sectionedChallenges.clear();
        notifyDataSetChanged();
    }

    /**
     * Replaces any list already stored under the same key.
     */
    public void add(int section, List<DuelChallenge> challenges) {
        sectionedChallenges.put(section, challenges);
        notifyDataSetChanged();
    }
}
