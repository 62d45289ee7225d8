/*
 * Function that returns the value field of a ValueHolder; a shared stateless instance is provided.
 */
package app.tasks;

import java.util.function.Function;

public final class FieldExtractor implements Function {
    public static final FieldExtractor INSTANCE = new FieldExtractor();

    @Override
    public final Object apply(Object obj) {
        return ((ValueHolder) obj).value;
    }
}
