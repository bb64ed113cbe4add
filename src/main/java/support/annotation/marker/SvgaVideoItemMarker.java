package support.annotation.marker;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * A marker on methods and parameters; it carries no value and nothing reads it at run time.
 */
@Retention(RetentionPolicy.CLASS)
public @interface SvgaVideoItemMarker {
}
