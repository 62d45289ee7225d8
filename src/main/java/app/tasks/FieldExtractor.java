package app.tasks;

import j$.util.function.Function$_CC;

import java.util.function.Function;

/**
 * Function that returns the value of a ValueHolder. It keeps no state, so the one INSTANCE can be
 * shared.
 */
public final class FieldExtractor implements Function {
    public static final FieldExtractor INSTANCE = new FieldExtractor();

    public final Function andThen(Function function) {
        return Function$_CC.$default$andThen(this, function);
    }

    @Override
    public final Object apply(Object obj) {
        // Any input other than a ValueHolder throws ClassCastException.
        ValueHolder holder = (ValueHolder) obj;
        return holder.value;
    }

    public final Function compose(Function function) {
        return Function$_CC.$default$compose(this, function);
    }
}
