// Stand-in for ExoPlayer 2.11 (com.google.android.exoplayer2), which no registry here serves in a
// version with this API. It is a stand-in for a media engine: it plays nothing.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.Player;

/**
 * Shows a player. It holds the app's playback controls, the layout {@code exo_player_control_view}
 * (as the real library does when an app overrides that layout), so the controls' views can be
 * found in it.
 */
public class PlayerView extends FrameLayout {
    private Player player;
    private int resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT;

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int controllerLayoutId = context.getResources()
                .getIdentifier("exo_player_control_view", "layout", context.getPackageName());
        if (controllerLayoutId != 0) {
            LayoutInflater.from(context).inflate(controllerLayoutId, this);
        }
    }

    public Player getPlayer() {
        return player;
    }

    /**
     * Sets the player to show, or null to detach the current one.
     */
    public void setPlayer(Player player) {
        // Only stored here, whereas the real PlayerView also gives the player its video surface
        // and controls.
        this.player = player;
    }

    /**
     * Sets how the video is fitted into the view, one of the AspectRatioFrameLayout RESIZE_MODE
     * constants.
     */
    public void setResizeMode(int resizeMode) {
        this.resizeMode = resizeMode;
    }
}
