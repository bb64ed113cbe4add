// Stand-in for Realm Java (native, can't run on a JVM): a query over one class, run against the
// rows of the in-memory store. Conditions are joined by AND; or() starts an alternative.
package io.realm;

import io.realm.internal.Table;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Builds a query as OR-separated groups of AND-joined terms, each term testing one column's value,
 * and answers it by scanning a snapshot of the table's rows through matchingKeys; count, findFirst
 * and min/max scan at once, findAll hands the query to a RealmResults that scans when read, and
 * integer min/max results come back widened to long and float ones to double.
 */
public class RealmQuery<E> {

    private interface Condition {
        boolean matches(Object value);
    }

    private static final class Term {
        final long column;
        final Condition condition;

        Term(long column, Condition condition) {
            this.column = column;
            this.condition = condition;
        }
    }

    private final Realm realm;
    private final Table table;
    /** alternatives (OR) of conjunctions (AND) */
    private final List<List<Term>> groups = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.table = realm.getTable(Realm.modelClassOf(clazz));
        groups.add(new ArrayList<Term>());
    }

    Realm getRealm() {
        return realm;
    }

    Table getTable() {
        return table;
    }

    private long column(String fieldName, Class<?>... acceptedTypes) {
        long column = table.getColumnKey(fieldName);
        Class<?> type = boxed(table.getFieldType(column));
        for (Class<?> accepted : acceptedTypes) {
            if (accepted.isAssignableFrom(type)) {
                return column;
            }
        }
        throw new IllegalArgumentException(String.format("Invalid query: field '%s' in class '%s' is of invalid type '%s'.",
                fieldName, table.getName(), type.getSimpleName()));
    }

    private static Class<?> boxed(Class<?> type) {
        if (type == int.class) return Integer.class;
        if (type == long.class) return Long.class;
        if (type == short.class) return Short.class;
        if (type == byte.class) return Byte.class;
        if (type == boolean.class) return Boolean.class;
        if (type == float.class) return Float.class;
        if (type == double.class) return Double.class;
        return type;
    }

    private RealmQuery<E> add(long column, Condition condition) {
        realm.checkIfValid();
        groups.get(groups.size() - 1).add(new Term(column, condition));
        return this;
    }

    private RealmQuery<E> equal(long column, final Object value) {
        return add(column, new Condition() {
            @Override
            public boolean matches(Object v) {
                if (v == null || value == null) {
                    return v == value;
                }
                if (v instanceof Number && value instanceof Number) {
                    return ((Number) v).longValue() == ((Number) value).longValue();
                }
                return v.equals(value);
            }
        });
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return equal(column(fieldName, String.class), value);
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return equal(column(fieldName, Integer.class, Long.class, Short.class, Byte.class), value);
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        return equal(column(fieldName, Integer.class, Long.class, Short.class, Byte.class), value);
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return equal(column(fieldName, Boolean.class), value);
    }

    public RealmQuery<E> lessThan(String fieldName, long value) {
        return lessThan(column(fieldName, Integer.class, Long.class, Short.class, Byte.class), value);
    }

    public RealmQuery<E> lessThan(String fieldName, int value) {
        return lessThan(column(fieldName, Integer.class, Long.class, Short.class, Byte.class), value);
    }

    private RealmQuery<E> lessThan(long column, final long value) {
        return add(column, new Condition() {
            @Override
            public boolean matches(Object v) {
                return v != null && ((Number) v).longValue() < value;
            }
        });
    }

    public RealmQuery<E> or() {
        realm.checkIfValid();
        if (groups.get(groups.size() - 1).isEmpty()) {
            throw new UnsupportedOperationException("Missing left-hand side of OR");
        }
        groups.add(new ArrayList<Term>());
        return this;
    }

    private boolean matches(Object row) {
        for (List<Term> group : groups) {
            boolean all = true;
            for (Term term : group) {
                if (!term.condition.matches(table.readField(row, term.column))) {
                    all = false;
                    break;
                }
            }
            if (all) {
                return true;
            }
        }
        return false;
    }

    /** The object keys of the matching rows, in key order. */
    List<Long> matchingKeys() {
        if (groups.size() > 1 && groups.get(groups.size() - 1).isEmpty()) {
            throw new UnsupportedOperationException("Missing right-hand side of OR");
        }
        List<Long> keys = new ArrayList<>();
        for (Map.Entry<Long, Object> row : table.snapshotRows().entrySet()) {
            if (matches(row.getValue())) {
                keys.add(row.getKey());
            }
        }
        return keys;
    }

    public long count() {
        realm.checkIfValid();
        return matchingKeys().size();
    }

    public E findFirst() {
        realm.checkIfValid();
        List<Long> keys = matchingKeys();
        return keys.isEmpty() ? null : realm.<E>managed(table, keys.get(0));
    }

    public RealmResults<E> findAll() {
        realm.checkIfValid();
        return new RealmResults<>(this);
    }

    /** The smallest value of a number field among the matches, null when none. */
    public Number min(String fieldName) {
        return extreme(fieldName, -1);
    }

    public Number max(String fieldName) {
        return extreme(fieldName, 1);
    }

    private Number extreme(String fieldName, int sign) {
        realm.checkIfValid();
        long column = column(fieldName, Number.class);
        Number best = null;
        for (long key : matchingKeys()) {
            Number v = (Number) table.getValue(key, column);
            if (v != null && (best == null || sign * Double.compare(v.doubleValue(), best.doubleValue()) > 0)) {
                best = v;
            }
        }
        if (best instanceof Integer || best instanceof Short || best instanceof Byte) {
            return best.longValue();
        }
        if (best instanceof Float) {
            return best.doubleValue();
        }
        return best;
    }
}
