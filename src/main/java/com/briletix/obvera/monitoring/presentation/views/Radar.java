/*
 * Shows a radar view whose sweep image turns one full counterclockwise circle per second for as
 * long as a caller keeps the rotation started.
 */
package com.briletix.obvera.monitoring.presentation.views;

import databinding.RadarBinding;

import kotlin.jvm.JvmOverloads;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.LinearInterpolator;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class Radar extends ConstraintLayout {

    @NotNull
    public final RadarBinding binding;

    @NotNull
    public final ObjectAnimator rotationAnimator;

    @JvmOverloads
    public Radar(@NotNull Context context) {
        this(context, null);
    }

    @JvmOverloads
    public Radar(@NotNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @JvmOverloads
    public Radar(@NotNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        binding = RadarBinding.inflate(LayoutInflater.from(context), this, true);
        // Rotation runs from 0 to -360 degrees, and the negative end turns the sweep
        // counterclockwise. The linear interpolator with infinite repeat keeps the speed constant
        // through each new cycle.
        ObjectAnimator animator = ObjectAnimator.ofFloat(binding.sweep, "rotation", 0f, -360f);
        animator.setDuration(1000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        rotationAnimator = animator;
    }

    public final void startRotation() {
        rotationAnimator.start();
    }

    public final void stopRotation() {
        // cancel halts the sweep at its current angle rather than resetting it to zero.
        rotationAnimator.cancel();
    }
}
