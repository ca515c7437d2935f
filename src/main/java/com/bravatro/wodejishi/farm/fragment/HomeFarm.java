/*
 * Lets the bridge drive the game page without depending on a concrete page class.
 */
package com.bravatro.wodejishi.farm.fragment;

/**
 * The game page as the bridge sees it: it opens the wheel and reloads the farm after an overlay.
 */
public interface HomeFarm {
    void openWheel();

    void refreshFarm();
}
