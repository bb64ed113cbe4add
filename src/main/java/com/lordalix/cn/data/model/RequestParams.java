package com.lordalix.cn.data.model;

import android.util.Pair;

import java.util.HashMap;

public class RequestParams extends MessageResult<HashMap<String,Object>>{
    public RequestParams(){
        super();
        // Creates the map up front so put, putAll and getValue never start from a null map.
        this.setData(new HashMap<>());
    }

    public final void put(String key,Object value){
        this.getData().put(key, value);
    }
    @SafeVarargs
    public final void put( Pair<String,Object>... value ){
        // A null or empty array is a no-op. For a repeated key, the last pair wins.
        if( value == null || value.length == 0)
            return;

        for( Pair p : value){
            this.getData().put((String)p.first, p.second);
        }
    }

    public final void  putAll(HashMap<String, Object> value)
    {
        // A null or empty map is a no-op.
        if(value == null || value.size() == 0){
            return;
        }

        this.getData().putAll(value);
    }

    public Object getValue(String key){
        return this.getData().get(key);
    }
}
