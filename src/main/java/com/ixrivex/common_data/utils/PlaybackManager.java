package com.ixrivex.common_data.utils;

import com.ixrivex.common_data.view.CountdownView;

/**
 * Remembers which CountdownView plays on the shared voice player, so that starting another one,
 * or scrolling the owner away, stops it.
 */
public class PlaybackManager {
    public static final PlaybackManager instance = new PlaybackManager();

    private CountdownView currentOwner;

    private PlaybackManager() {
    }

    public CountdownView getCurrentOwner() {
        return currentOwner;
    }

    public void setOwner(CountdownView owner) {
        this.currentOwner = owner;
    }

    /**
     * The owner's reset releases the player and clears the owner.
     */
    public void stop() {
        if (currentOwner != null) {
            currentOwner.reset();
        }
    }
}
