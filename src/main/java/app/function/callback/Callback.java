package app.function.callback;

/**
 * {@link rx.core.functions.Callback} under the name this package's callers import.
 */
public interface Callback<T> extends rx.core.functions.Callback<T> {
}
