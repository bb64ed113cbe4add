package model;

/**
 * A piece of link text and the span that handles a tap on it, as the agreement views build their
 * "《…》" links from.
 */
public class TextLink<T, S> {
    private final T text;
    private final S span;

    public TextLink(T text, S span) {
        this.text = text;
        this.span = span;
    }

    public T getText() {
        return text;
    }

    public S getSpan() {
        return span;
    }
}
