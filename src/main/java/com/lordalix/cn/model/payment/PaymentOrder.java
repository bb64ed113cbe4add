/*
 * Carries the fields of a payment order as Strings named in snake_case, with getters and setters
 * that store and return each value unchanged, so an unset field reads back as null. Since even the
 * amount and the times are text, nothing here parses, formats or validates them; the caller
 * supplies each value in its final textual form.
 */
package com.lordalix.cn.model.payment;

public class PaymentOrder {

    /**
     * Field and accessor names keep the snake_case spelling (getAccsplit_flag, setMer_no and so
     * on), so code that maps these by name must use it exactly.
     */
    private String accsplit_flag;
    private String clear_cycle;
    /**
     * Plain text; no check is made that it holds an address.
     */
    private String create_ip;
    /**
     * create_time and expire_time are plain text, so compareTo on them orders by characters, not
     * by time, unless their format happens to sort that way.
     */
    private String create_time;
    private String expire_time;
    private String goods_name;
    private String jump_scheme;
    private String mer_no;
    private String mer_order_no;
    private String meta_option;
    private String notify_url;
    /**
     * Kept as text, so an amount such as "12.50" stays exactly as given, with no float rounding,
     * and any arithmetic needs parsing first.
     */
    private String order_amt;
    private String pay_extra;
    private String product_code;
    private String return_url;
    /**
     * Stored as given; nothing here builds it from the other fields, so changing any field after
     * setSign leaves the sign as it was.
     */
    private String sign;
    private String sign_type;
    private String store_id;
    private String version;

    public String getAccsplit_flag() {
        return accsplit_flag;
    }

    public String getClear_cycle() {
        return clear_cycle;
    }

    public String getCreate_ip() {
        return create_ip;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getExpire_time() {
        return expire_time;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getJump_scheme() {
        return jump_scheme;
    }

    public String getMer_no() {
        return mer_no;
    }

    public String getMer_order_no() {
        return mer_order_no;
    }

    public String getMeta_option() {
        return meta_option;
    }

    public String getNotify_url() {
        return notify_url;
    }

    public String getOrder_amt() {
        return order_amt;
    }

    public String getPay_extra() {
        return pay_extra;
    }

    public String getProduct_code() {
        return product_code;
    }

    public String getReturn_url() {
        return return_url;
    }

    public String getSign() {
        return sign;
    }

    public String getSign_type() {
        return sign_type;
    }

    public String getStore_id() {
        return store_id;
    }

    public String getVersion() {
        return version;
    }

    public void setAccsplit_flag(String accsplit_flag) {
        this.accsplit_flag = accsplit_flag;
    }

    public void setClear_cycle(String clear_cycle) {
        this.clear_cycle = clear_cycle;
    }

    public void setCreate_ip(String create_ip) {
        this.create_ip = create_ip;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setExpire_time(String expire_time) {
        this.expire_time = expire_time;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public void setJump_scheme(String jump_scheme) {
        this.jump_scheme = jump_scheme;
    }

    public void setMer_no(String mer_no) {
        this.mer_no = mer_no;
    }

    public void setMer_order_no(String mer_order_no) {
        this.mer_order_no = mer_order_no;
    }

    public void setMeta_option(String meta_option) {
        this.meta_option = meta_option;
    }

    public void setNotify_url(String notify_url) {
        this.notify_url = notify_url;
    }

    public void setOrder_amt(String order_amt) {
        this.order_amt = order_amt;
    }

    public void setPay_extra(String pay_extra) {
        this.pay_extra = pay_extra;
    }

    public void setProduct_code(String product_code) {
        this.product_code = product_code;
    }

    public void setReturn_url(String return_url) {
        this.return_url = return_url;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setSign_type(String sign_type) {
        this.sign_type = sign_type;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
