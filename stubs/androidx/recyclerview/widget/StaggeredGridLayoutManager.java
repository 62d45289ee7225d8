// Plain stand-in for the AndroidX staggered grid layout: it counts its gap checks.
package androidx.recyclerview.widget;

public class StaggeredGridLayoutManager {
    public int gapChecks;

    /**
     * Only counts calls; the AndroidX method inspects the spans for gaps.
     */
    public void checkForGaps() {
        gapChecks++;
    }
}
