/*
 * Describes filter choices: info holds named groups, each with a list of selectable values, and
 * intellect holds id/name pairs. Each FilterValue also acts as a CharSequence over its title, so
 * it can be passed directly to text APIs, and a null title behaves as empty text. createFieldBean
 * builds a value from an id and a title. The varargs setValue wraps given values into a list.
 */
package com.lordalix.cn.model.user3;

import androidx.annotation.NonNull;

import java.util.Arrays;
import java.util.List;

public class FilterOptions {
    private List<FilterGroup> info;
    private List<IntellectItem> intellect;

    public static class FilterGroup {
        private String name;
        /**
         * Stored independently; nothing here checks that it matches the id of any entry in value.
         */
        private int selectId;
        private String title;
        private List<FilterValue> value;

        public static class FilterValue implements CharSequence {
            private String fieldName;
            private int id;
            private int price;
            private String rangePrice;
            private String title;

            /**
             * Returns the NUL character when title is null. Because length() is 0 in that case, a
             * caller that respects length never reaches this branch. With a title present it
             * delegates to String.charAt, so an out-of-range index throws.
             */
            @Override
            public char charAt(int index) {
                String title = this.title;
                if (title == null) {
                    return 0;
                }
                return title.charAt(index);
            }

            public String getFieldName() {
                return this.fieldName;
            }

            /**
             * Returns price when it is nonzero, otherwise id. For example, price 0 and id 5 give
             * 5, while price 300 and id 5 give 300. getPrice still returns the raw price.
             */
            public int getId() {
                int price = this.price;
                return price == 0 ? this.id : price;
            }

            public int getPrice() {
                return this.price;
            }

            public String getRangePrice() {
                return this.rangePrice;
            }

            public String getTitle() {
                return this.title;
            }

            @Override
            public int length() {
                String title = this.title;
                if (title == null) {
                    return 0;
                }
                return title.length();
            }

            public void setFieldName(String fieldName) {
                this.fieldName = fieldName;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setPrice(int price) {
                this.price = price;
            }

            public void setRangePrice(String rangePrice) {
                this.rangePrice = rangePrice;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            /**
             * A null title yields the empty string whatever start and end are. Otherwise
             * String.subSequence applies its own bounds checks.
             */
            @Override
            public CharSequence subSequence(int start, int end) {
                String title = this.title;
                return title == null ? "" : title.subSequence(start, end);
            }

            /**
             * Falls back to the empty string for a null title, which keeps the NonNull contract.
             */
            @Override
            @NonNull
            public String toString() {
                String title = this.title;
                return title == null ? "" : title;
            }
        }

        public String getName() {
            return this.name;
        }

        public int getSelectId() {
            return this.selectId;
        }

        public String getTitle() {
            return this.title;
        }

        public List<FilterValue> getValue() {
            return this.value;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSelectId(int selectId) {
            this.selectId = selectId;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setValue(List<FilterValue> value) {
            this.value = value;
        }

        /**
         * Arrays.asList returns a fixed-size list backed by the argument array. Calling add or
         * remove on getValue() then throws UnsupportedOperationException, and writes to the passed
         * array show through the list.
         */
        public void setValue(FilterValue... values) {
            this.value = Arrays.asList(values);
        }
    }

    public static class IntellectItem {
        private int id;
        private String name;

        public int getId() {
            return this.id;
        }

        public String getName() {
            return this.name;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Sets only id and title. price stays 0, so getId on the result returns filedValue.
     */
    public static FilterGroup.FilterValue createFieldBean(int filedValue, String title) {
        FilterGroup.FilterValue fields = new FilterGroup.FilterValue();
        fields.setId(filedValue);
        fields.setTitle(title);
        return fields;
    }

    public List<FilterGroup> getInfo() {
        return this.info;
    }

    public List<IntellectItem> getIntellect() {
        return this.intellect;
    }

    public void setInfo(List<FilterGroup> info) {
        this.info = info;
    }

    public void setIntellect(List<IntellectItem> intellect) {
        this.intellect = intellect;
    }
}
