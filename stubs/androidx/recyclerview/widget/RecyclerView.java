// Plain stand-in for the AndroidX list widget: it only holds its row animator.
package androidx.recyclerview.widget;

import recycler.RowAnimator;

/**
 * Built with no arguments, unlike AndroidX, which needs a Context.
 */
public class RecyclerView {
    public RowAnimator rowAnimator;
}
