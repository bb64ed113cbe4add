package com.lordalix.cn.callback.base.flag;

import com.lordalix.cn.callback.base.response.ResponseMapper;
import com.lordalix.cn.model.im.ImMessage;

/**
 * 数据加载回调
 */
public interface DataLoadCallback extends LoadCallback<ResponseMapper<ImMessage>> {

}
