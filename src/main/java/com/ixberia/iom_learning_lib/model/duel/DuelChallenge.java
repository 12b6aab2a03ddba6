/*
 * Defines the persisted fields of a duel for requery, which implements the abstract accessors in
 * DuelChallengeEntity. The base type declares setters only for the four counts, and the id setter
 * comes through IdHolder; status, players and bonus are set on the entity. Gson reads a
 * DuelChallenge from the server as that entity class.
 */
package com.ixberia.iom_learning_lib.model.duel;

import com.ixberia.iom_learning_lib.model.IdHolder;
import com.ixberia.iom_learning_lib.model.enums.ChallengeStatus;
import com.ixberia.iom_learning_lib.model.user.User;

import io.requery.CascadeAction;
import io.requery.Entity;
import io.requery.ForeignKey;
import io.requery.ManyToOne;
import io.requery.OneToMany;

import java.util.List;

/**
 * A duel between two learners (challenger and challenged), played in rounds.
 */
@Entity
public abstract class DuelChallenge extends IdHolder {

    protected ChallengeStatus status;

    /**
     * Because of the SAVE cascade, saving the challenge also saves the user it points to.
     */
    @ForeignKey
    @ManyToOne(cascade = {CascadeAction.SAVE, CascadeAction.DELETE})
    protected User challenger;

    @ForeignKey
    @ManyToOne(cascade = {CascadeAction.SAVE, CascadeAction.DELETE})
    protected User challenged;

    /**
     * The rounds are owned by DuelRound.challenge, which Gson skips as a back reference, so rounds
     * read from JSON carry no link back to their challenge.
     */
    @OneToMany(mappedBy = "challenge", cascade = {CascadeAction.SAVE, CascadeAction.DELETE})
    protected List<DuelRound> rounds;

    /**
     * It is boxed, so a missing count stays null instead of becoming 0.
     */
    protected Integer challengerRoundsWon;

    protected Integer challengedRoundsWon;

    protected Integer challengerCorrectCount;

    protected Integer challengedCorrectCount;

    /**
     * Minutes taken off the waiting time of the current level as a reward for the duel.
     */
    protected Integer timeBonusMinutes;

    public abstract ChallengeStatus getStatus();

    public abstract User getChallenger();

    public abstract User getChallenged();

    public abstract List<DuelRound> getRounds();

    public abstract Integer getChallengerRoundsWon();

    public abstract void setChallengerRoundsWon(Integer challengerRoundsWon);

    public abstract Integer getChallengedRoundsWon();

    public abstract void setChallengedRoundsWon(Integer challengedRoundsWon);

    public abstract Integer getChallengerCorrectCount();

    public abstract void setChallengerCorrectCount(Integer challengerCorrectCount);

    public abstract Integer getChallengedCorrectCount();

    public abstract void setChallengedCorrectCount(Integer challengedCorrectCount);

    public abstract Integer getTimeBonusMinutes();
}
