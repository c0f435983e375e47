/*
 * Shows an audio level as a grid of twelve tiles inflated from a binding. setAudioLevel switches
 * tile visibility so that each of tiles one to six mirrors its partner six higher.
 */
package com.briletix.obvera.monitoring.presentation.views;

import app.binding.ImageGridBinding;

import kotlin.jvm.JvmOverloads;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class AudioIndicator extends ConstraintLayout {

    /**
     * Inflated with attachToParent true, so the tiles become children of this layout.
     */
    @NotNull
    public final ImageGridBinding binding;

    @JvmOverloads
    public AudioIndicator(@NotNull Context context) {
        this(context, null);
    }

    @JvmOverloads
    public AudioIndicator(@NotNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @JvmOverloads
    public AudioIndicator(@NotNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        binding = ImageGridBinding.inflate(LayoutInflater.from(context), this, true);
    }

    /**
     * For k from 1 to 6, tile k+6 is visible when value >= k and tile k is visible when value < k,
     * so each pair shows exactly one tile. Example: value 3 shows tiles 7, 8, 9 and 4, 5, 6 and
     * hides the rest. A value of 0 or below shows only tiles 1 to 6, and 6 or above shows only 7
     * to 12. INVISIBLE keeps each hidden tile's space in the layout.
     */
    public final void setAudioLevel(int value) {
        View tileSeven = binding.tile7;
        tileSeven.setVisibility(value < 1 ? View.INVISIBLE : View.VISIBLE);

        View tileEight = binding.tile8;
        tileEight.setVisibility(value < 2 ? View.INVISIBLE : View.VISIBLE);

        View tileNine = binding.tile9;
        tileNine.setVisibility(value < 3 ? View.INVISIBLE : View.VISIBLE);

        View tileTen = binding.tile10;
        tileTen.setVisibility(value < 4 ? View.INVISIBLE : View.VISIBLE);

        View tileEleven = binding.tile11;
        tileEleven.setVisibility(value < 5 ? View.INVISIBLE : View.VISIBLE);

        View tileTwelve = binding.tile12;
        tileTwelve.setVisibility(value < 6 ? View.INVISIBLE : View.VISIBLE);

        View tileOne = binding.tile1;
        tileOne.setVisibility(value >= 1 ? View.INVISIBLE : View.VISIBLE);

        View tileTwo = binding.tile2;
        tileTwo.setVisibility(value >= 2 ? View.INVISIBLE : View.VISIBLE);

        View tileThree = binding.tile3;
        tileThree.setVisibility(value >= 3 ? View.INVISIBLE : View.VISIBLE);

        View tileFour = binding.tile4;
        tileFour.setVisibility(value >= 4 ? View.INVISIBLE : View.VISIBLE);

        View tileFive = binding.tile5;
        tileFive.setVisibility(value >= 5 ? View.INVISIBLE : View.VISIBLE);

        View tileSix = binding.tile6;
        tileSix.setVisibility(value < 6 ? View.VISIBLE : View.INVISIBLE);
    }
}
