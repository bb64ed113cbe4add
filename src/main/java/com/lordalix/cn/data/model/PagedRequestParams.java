package com.lordalix.cn.data.model;

import com.ixrivex.common_data.helper.PagingHelper;
import com.ixrivex.common_data.model.PagingResp;

public class PagedRequestParams extends RequestParams{

    public boolean hasNextPage(){
        return nextPage;
    }

    public void resetPage(){
        startPage = DEFAULT_PAGE;
        getData().put("page",startPage);
    }

    public void nextPage(){
        // Writes the new number back to "page" so the next request asks for it.
        ++startPage;
        getData().put("page",startPage);
    }
    public void setNextPage(boolean hasNextPage){
        this.nextPage = hasNextPage;
    }

    /**
     * Pages start at 1.
     */
    private final static int DEFAULT_PAGE=  1;
    private final int PAGE_ITEM_COUNT = 10;
    private int startPage = DEFAULT_PAGE ;
    /**
     * Starts true, so the first page is always treated as available.
     */
    private boolean nextPage = true;

    public PagedRequestParams(){
        super();
        PagingHelper helper = new PagingHelper();
        // The helper's entries go in first, so the limit, pageSize and page puts below override
        // any matching keys.
        getData().putAll(helper);
        getData().put("limit",PAGE_ITEM_COUNT);
        getData().put("pageSize",PAGE_ITEM_COUNT);
        getData().put("page",startPage);
    }

    public void processPaging(PagingResp pagingResp){
        // A null response leaves nextPage unchanged.
        if(pagingResp != null){
            nextPage = pagingResp.hasNext();
        }
    }
}
