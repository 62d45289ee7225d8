/*
 * Tracks a list scrollbar's fade state alongside one animator that runs from 0 to 1.
 */
package recycler;

import android.animation.ValueAnimator;

/** Fades a list's scrollbar; animationState 1 is fading in, 2 is shown, 3 is fading out. */
public final class ScrollbarFader {
    public int animationState;
    public final ValueAnimator fadeAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
}
