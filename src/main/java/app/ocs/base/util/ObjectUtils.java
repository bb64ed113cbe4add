package app.ocs.base.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * bean object related utils
 *
 */
public final class ObjectUtils {


    /**
     * create a {@link ToStringHelper} instance
     *
     * @param object target object
     * @return new instance
     */
    public static ToStringHelper toStringHelper(Object object) {
        return new ToStringHelper(object);
    }

    /**
     * String to join Object with related fields, example is XXX{aaa=1, bbb=2, ccc=3},
     * will be initialized with {@link ToStringHelper#ToStringHelper(Object)}
     */
    public static final class ToStringHelper {

        /**
         * instance reference
         */
        private Object instance;

        /**
         * help to join field's string element.
         */
        private List<String> fields;

        public ToStringHelper(Object objectRef) {
            // A null object is rejected here, so toString can call getClass without a check.
            instance = Objects.requireNonNull(objectRef, "null reference");
            fields = new ArrayList<>();
        }

        /**
         * Adds a name/value pair to the formatted output in {@code name=value} format.
         *
         * @param name  name
         * @param value value
         * @return object self
         */
        public final ObjectUtils.ToStringHelper add(String name, Object value) {
            // Concatenation renders a null name or value as "null". The pair always contains "=",
            // so checkNotEmpty never throws here.
            String pair = name + "=" + value;
            fields.add(Assertions.checkNotEmpty(pair));
            return this;
        }

        /**
         * format object with all fields
         *
         * @return simple class name followed by the joined fields in braces
         */
        @Override
        public final String toString() {
            // 100 is only the initial capacity. Longer output grows the builder.
            StringBuilder builder = new StringBuilder(100);
            builder.append(this.instance.getClass().getSimpleName());
            builder.append('{');
            int size = this.fields.size();

            for (int i = 0; i < size; ++i) {
                builder.append(this.fields.get(i));
                // The separator goes only between entries. For example, fields a=1 and b=2 give
                // "Foo{a=1, b=2}", and no fields give "Foo{}".
                if (i < size - 1) {
                    builder.append(", ");
                }
            }

            builder.append('}');
            return builder.toString();
        }

    }

    /**
     * Null-safe equality: two nulls are equal, and null never equals a non-null value. Otherwise
     * the result comes from localObj.equals.
     */
    public static boolean equal(Object localObj, Object anotherObj) {
        return localObj == anotherObj || (localObj != null && localObj.equals(anotherObj));
    }
}
