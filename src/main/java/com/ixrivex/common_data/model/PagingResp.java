/*
 * Paging wrapper that accepts several response shapes: the items may come under info, list, data
 * or records, and the more-pages flag under any of several fields. The int fields start at -1 to
 * mean "not sent", which lets hasNext see which scheme a response used. getList reads the first
 * list that is present, and hasNext tries the schemes in a fixed priority order.
 */
package com.ixrivex.common_data.model;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.ixrivex.common_data.utils.Logger;

import java.util.Collections;
import java.util.List;

public class PagingResp<T> {
    private final static String TAG = "PagingResp";
    
    private int page = -1;
    private int pageCount = -1;
    private int next = -1;
    private int current_page = -1;
    private int last_page = -1;
    private String next_str = "";

    private List<T> list;
    private List<T> info;
    private List<T> data;
    private List<T> records;

    private boolean nextPage;


    public List<T> getList() {
        // Priority is info, then list, data, records; if two are present, the later one is
        // ignored.
        if (info != null) {
            return info;
        }
        if (list != null) {
            return list;
        }
        if (data!=null){
            return data;
        }
        if (records!=null){
            return records;
        }
        
        return Collections.emptyList();
    }

    public String getNext_str() {
        return next_str;
    }

    public int getPage() {
        return page;
    }

    public boolean hasNext() {
        

        Logger.logFile(TAG, "hasNext() called " + page + " - " + pageCount + " - " + next);
        // A true nextPage, set through either setter, wins over all other fields.
        if (nextPage) {
            return true;
        }
        if (next != -1) {
            // Any value of next other than 1 gives false, even if page fields suggest more pages.
            return next == 1;
        } else if (page != -1 || pageCount != -1) {
            // Used once either field is set: page 2 of 5 gives true, page 5 of 5 gives false, and
            // page 1 with no pageCount gives 1 < -1, false.
            return page < pageCount;
        } else if (current_page != -1 || last_page != -1) {
            // current_page 3 with last_page 3 gives false; any difference, even current past last,
            // gives true.
            return current_page != last_page;
        } else if (!TextUtils.isEmpty(next_str)) {
            return true;
        }
        return false;
    }

    public void setCurrent_page(int current_page) {
        this.current_page = current_page;
    }

    public void setData(List<T> data) {
        this.data = data;
    }

    public void setInfo(List<T> info) {
        this.info = info;
    }

    public void setLast_page(int last_page) {
        this.last_page = last_page;
    }

    public void setList(List<T> list) {
        this.list = list;
    }

    public void setNext(int next) {
        this.next = next;
    }

    public void setNextPage(boolean nextPage) {
        this.nextPage = nextPage;
    }
    /**
     * Lets fastjson map the "hasNextPage" key onto the same flag as nextPage.
     */
    @JSONField(name = "hasNextPage")
    public void setNextPageExt(boolean nextPage) {
        this.nextPage = nextPage;
    }
    public void setNext_str(String next_str) {
        this.next_str = next_str;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public void setRecords(List<T> records) {
        this.records = records;
    }
}
