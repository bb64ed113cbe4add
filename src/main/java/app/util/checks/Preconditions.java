package app.util.checks;

import java.util.Objects;

/**
 * Ensures that references handed to the calling method are not null.
 */
public final class Preconditions {


    private Preconditions() {
        throw new AssertionError("No instances.");
    }



    /**
     * Returns the reference unchanged, so a caller can check and assign in one expression.
     */
    public static <T> T checkNotNull(T reference, String errorMsg) {
        return Objects.requireNonNull(reference, errorMsg);
    }
}
