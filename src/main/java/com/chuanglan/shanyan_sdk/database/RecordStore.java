/*
 * Defines the storage operations for report records: adding, listing and deleting records by
 * index, and reading or updating report items by id.
 */
package com.chuanglan.shanyan_sdk.database;

import com.chuanglan.shanyan_sdk.agreement.AgreementInfo;
import com.chuanglan.shanyan_sdk.agreement.ReportItem;

import java.util.List;

/**
 * RecordStore:操作信息数据库读写策略
 */
interface RecordStore {
    void addRecord(AgreementInfo record);


    void updateItem(ReportItem ReportItem, boolean isUpdateCount);

    List<AgreementInfo> getRecords();

    boolean deleteRecord(int idx);

    List<ReportItem> getItems(String id);

}
