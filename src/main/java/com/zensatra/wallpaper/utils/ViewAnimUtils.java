package com.zensatra.wallpaper.utils;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;

/**
 * Small animations of the preview page.
 */
public class ViewAnimUtils {

    /**
     * The heart grows and shrinks back once.
     */
    public static void playLikeAnimation(View view) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(view, "scaleX", 1f, 1.4f, 1f),
                ObjectAnimator.ofFloat(view, "scaleY", 1f, 1.4f, 1f));
        set.setDuration(400);
        set.start();
    }

    /**
     * Moves the board its own width to the right, out of the screen edge it rests against.
     */
    public static void slideOut(View view) {
        ObjectAnimator.ofFloat(view, "translationX", view.getTranslationX(), view.getWidth()).setDuration(300).start();
    }

    /**
     * Brings the board back to its resting position (X 0).
     */
    public static void slideIn(View view) {
        ObjectAnimator.ofFloat(view, "translationX", view.getTranslationX(), 0f).setDuration(300).start();
    }

    /**
     * The settings button pulses a few times to draw the eye.
     */
    public static void animateSettingButton(View view) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", 1f, 0.3f, 1f);
        animator.setDuration(800);
        animator.setRepeatCount(3);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.start();
    }
}
