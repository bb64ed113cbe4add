package rx.core.functions;

import io.reactivex.functions.Consumer;

/**
 * The Consumer that the screens pass to subscribe(...) and to their own request helpers. The
 * same type under other package names (reactive.*, app.*, base.*, network.*) extends this one.
 */
public interface Callback<T> extends Consumer<T> {
}
