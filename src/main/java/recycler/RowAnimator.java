package recycler;

/** Base of the list's row animators. */
public abstract class RowAnimator {
}
