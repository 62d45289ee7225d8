// Stand-in for the desugared library's default methods of java.util.function.Function.
package j$.util.function;

import java.util.Objects;
import java.util.function.Function;

public final class Function$_CC {
    // Applies first, then second.
    public static Function $default$andThen(Function first, Function second) {
        Objects.requireNonNull(second);
        return value -> second.apply(first.apply(value));
    }

    // Applies before, then function.
    public static Function $default$compose(Function function, Function before) {
        Objects.requireNonNull(before);
        return value -> function.apply(before.apply(value));
    }
}
