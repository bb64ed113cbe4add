/*
 * Holds two lists of cities: hot_list, a flat list of City values, and city_list, a list of
 * CityGroup entries that each pair a title string with their own City list. The three types only
 * store and return what their setters and constructors are given, without checks. Either list
 * stays null until its setter is called.
 */
package com.lordalix.cn.model.user3;

import java.io.Serializable;
import java.util.List;

public class CityData {

    private List<City> hot_list;

    public List<CityGroup> getCity_list() {
        return city_list;
    }

    public List<City> getHot_list() {
        return hot_list;
    }

    public void setCity_list(List<CityGroup> city_list) {
        this.city_list = city_list;
    }

    public void setHot_list(List<City> hot_list) {
        this.hot_list = hot_list;
    }

    private List<CityGroup> city_list;

    /**
     * Only City implements Serializable here, so a City can be written on its own by Java
     * serialization; the enclosing CityData and CityGroup do not implement it.
     */
    public static class City implements Serializable {
        private int code;//城市代码

        public City() {

        }

        public int getCode() {
            return code;
        }

        public String getFirst_char() {
            return first_char;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public String getShort_name() {
            return short_name;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public void setFirst_char(String first_char) {
            this.first_char = first_char;
        }

        public void setShort_name(String short_name) {
            this.short_name = short_name;
        }

        private String first_char;//首字母

        /**
         * Latitude and longitude have no setters, so this constructor is the only way to give them
         * values.
         */
        public City(String short_name, String latitude, String longitude) {
            this.short_name = short_name;
            this.latitude = latitude;
            this.longitude = longitude;
        }

        /**
         * Leaves latitude and longitude at their empty-string defaults and first_char null.
         */
        public City(String short_name, int code) {
            this.short_name = short_name;
            this.code = code;
        }

        /**
         * Because of these defaults, getLatitude and getLongitude return "" rather than null,
         * unless the three-argument constructor was passed null.
         */
        private String latitude = "";//纬度
        private String longitude = "";//经度
        private String short_name;//简写名字
    }

    public static class CityGroup {
        public List<City> getData() {
            return data;
        }

        public String getTitle() {
            return title;
        }

        public void setData(List<City> data) {
            this.data = data;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        private List<City> data;
        private String title;
    }



}
