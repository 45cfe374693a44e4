/*
 * Builds a 300 ms view animation for a type constant and starts it on the view. It goes through
 * one shared instance from getInstance. Only TYPE_BOTTOM_IN is built; any other type, or a null
 * view, returns without touching the view.
 */
package com.peldetor.app.util;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * Starts the app's stock view animations by type.
 */
public class AniCreator {
    /** The view slides up into place from below its own bottom edge (bottom sheets). */
    public static final int TYPE_BOTTOM_IN = 101;

    private static final long DURATION = 300;

    private static AniCreator instance;

    /**
     * Synchronized, so threads that call at the same moment still create just one instance.
     */
    public static synchronized AniCreator getInstance() {
        if (instance == null) {
            instance = new AniCreator();
        }
        return instance;
    }

    /**
     * @param type        which animation (TYPE_BOTTOM_IN); other types leave the view as it is
     * @param startOffset milliseconds before the animation starts
     * @param fillAfter   keep the animation's end state after it ends
     * @param listener    told when the animation starts and ends; may be null
     */
    public void startAnimation(View view, int type, int startOffset, boolean fillAfter,
                               Animation.AnimationListener listener) {
        if (view == null) {
            return;
        }
        Animation animation;
        switch (type) {
            case TYPE_BOTTOM_IN:
                // Y runs from 1f to 0f of the view's own height while X stays put, so a 200 px
                // tall view starts 200 px below its place and ends in it.
                animation = new TranslateAnimation(
                        Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                        Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f);
                break;
            default:
                // This returns before the listener is set, so for an unknown type the listener is
                // never called.
                return;
        }
        animation.setDuration(DURATION);
        animation.setStartOffset(startOffset);
        animation.setFillAfter(fillAfter);
        animation.setAnimationListener(listener);
        view.startAnimation(animation);
    }
}
