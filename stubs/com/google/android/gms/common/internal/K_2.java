// Stand-in for Play services' precondition checks: a null check that returns its argument.
package com.google.android.gms.common.internal;

import java.util.Objects;

public final class K_2 {
    public static <T> T h(T value) {
        return Objects.requireNonNull(value);
    }
}
