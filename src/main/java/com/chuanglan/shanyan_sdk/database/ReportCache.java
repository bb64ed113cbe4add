/*
 * Keeps SDK report data in a local SQLite database until upload. One table holds device headers,
 * unique by DID; the other holds report rows. Every value is stored as TEXT beside an
 * autoincrement id. Writers call addRecord and updateItem. The uploader reads a batch with
 * getItems, then passes getLastReadId to deleteRecord, so the rows it read and any older ones are
 * removed. The methods that touch the database are synchronized on the instance and share one
 * cached handle, so reads and writes from different threads run one at a time.
 */
package com.chuanglan.shanyan_sdk.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.chuanglan.shanyan_sdk.agreement.AgreementInfo;
import com.chuanglan.shanyan_sdk.agreement.ReportItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Report rows and device headers kept in a database under the app's files until they are
 * uploaded. Rows are read in id order; deleteRecord removes everything up to the last row read.
 */
public class ReportCache implements RecordStore, ReportSchema.ReportFields {
    private static final String DB_NAME = "shanyan_report.db";
    private static final String HEADER_TABLE = "report_header";
    private static final String REPORT_TABLE = "report_body";
    /**
     * getRecords reads fields back by index in this order, so reordering the array shifts every
     * field.
     */
    private static final String[] HEADER_COLUMNS = {didKey, eiKey, siKey, cidKey, maKey, appPlatformKey, deviceKey, deviceNameKey, oaidKey};
    /**
     * Must match the order of the row array in updateItem and, offset by one for the id, the
     * indexes in getItems.
     */
    private static final String[] REPORT_COLUMNS = {didKey, telcomKey, sdkModeKey, osVersionKey, romVersionKey, sdkVersionKey,
            uuidKey, ipKey, networkKey, dbmKey, wifiDbmKey, processNameKey, methodKey, beginTimeKey, costTimeKey, stepTimeKey,
            statusKey, resCodeKey, resDescKey, innerCodeKey, innerDescKey, countKey, sidKey};

    private final FileDatabaseHelper helper;
    private SQLiteDatabase database;
    /**
     * Id of the last row getItems returned; it persists across calls and is left unchanged by an
     * empty read.
     */
    private int lastReadId;

    public ReportCache(Context context) {
        StorageDirs.setAppContext(context.getApplicationContext());
        helper = new FileDatabaseHelper(context, DB_NAME, null, 1, false) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE IF NOT EXISTS " + HEADER_TABLE + " (" + idKey + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                        + join(HEADER_COLUMNS, " TEXT") + ")");
                // AUTOINCREMENT stops SQLite from reusing the ids of deleted rows, so ids only
                // grow and the id cut in deleteRecord never removes a newer row.
                db.execSQL("CREATE TABLE IF NOT EXISTS " + REPORT_TABLE + " (" + idKey + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                        + join(REPORT_COLUMNS, " TEXT") + ")");
            }
        };
    }

    /**
     * The helper opens a new handle on each call, so one is kept for all reads and writes.
     */
    private SQLiteDatabase db() {
        // A handle that was closed elsewhere is replaced rather than used.
        if (database == null || !database.isOpen()) {
            database = helper.getWritableDatabase();
        }
        return database;
    }

    /**
     * Builds the column part of CREATE TABLE; for example, {"a", "b"} with " TEXT" gives "a TEXT,
     * b TEXT".
     */
    private static String join(String[] columns, String type) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < columns.length; i++) {
            if (i > 0) {
                sb.append(", ");
            }
            sb.append(columns[i]).append(type);
        }
        return sb.toString();
    }

    /**
     * Stores the header of a device once; a header with a DID already stored is skipped.
     */
    @Override
    public synchronized void addRecord(AgreementInfo record) {
        SQLiteDatabase db = db();
        // The DID lookup uses the record's protocolUrl, the same field stored under didKey below;
        // String.valueOf turns a null into the text "null" for the query.
        Cursor cursor = db.query(HEADER_TABLE, new String[]{idKey}, didKey + "=?", new String[]{String.valueOf(record.protocolUrl)}, null, null, null);
        try {
            // A match means this device is already stored, so the new header is dropped rather
            // than merged.
            if (cursor.moveToFirst()) {
                return;
            }
        } finally {
            cursor.close();
        }
        ContentValues values = new ContentValues();
        values.put(didKey, record.protocolUrl);
        values.put(eiKey, record.ctaText);
        values.put(siKey, record.ctaUrl);
        values.put(cidKey, record.title);
        values.put(maKey, record.version);
        values.put(appPlatformKey, record.langType);
        values.put(deviceKey, record.clauseText);
        values.put(deviceNameKey, record.clauseUrl);
        values.put(oaidKey, record.protocolName);
        db.insert(HEADER_TABLE, null, values);
    }

    /**
     * With isUpdateCount, a row with the same sid is counted up instead of stored again.
     */
    @Override
    public synchronized void updateItem(ReportItem item, boolean isUpdateCount) {
        SQLiteDatabase db = db();
        if (isUpdateCount) {
            Cursor cursor = db.query(REPORT_TABLE, new String[]{idKey, countKey}, sidKey + "=?", new String[]{String.valueOf(item.sid)}, null, null, null);
            try {
                // Only the first row with this sid is counted up; for example, a stored count of
                // "3" plus item.count 2 becomes "5".
                if (cursor.moveToFirst()) {
                    ContentValues values = new ContentValues();
                    // Counts are stored as TEXT and parsed here, so a stored value that is not a
                    // number throws NumberFormatException out of updateItem.
                    values.put(countKey, String.valueOf(Integer.parseInt(cursor.getString(1)) + item.count));
                    db.update(REPORT_TABLE, values, idKey + "=?", new String[]{cursor.getString(0)});
                    return;
                }
            } finally {
                cursor.close();
            }
        }
        // Values line up one to one with REPORT_COLUMNS; the longs and the count become strings.
        String[] row = {item.did, item.telcom, item.sdkMode, item.osVersion, item.romVersion, item.sdkVersion, item.uuid, item.ip,
                item.network, item.dbm, item.wifiDbm, item.processName, item.method, item.beginTime, String.valueOf(item.costTime),
                String.valueOf(item.stepTime), item.status, item.resCode, item.resDesc, item.innerCode, item.innerDesc,
                String.valueOf(item.count), item.sid};
        ContentValues values = new ContentValues();
        for (int i = 0; i < REPORT_COLUMNS.length; i++) {
            values.put(REPORT_COLUMNS[i], row[i]);
        }
        // Reached when isUpdateCount is false or when no row has this sid.
        db.insert(REPORT_TABLE, null, values);
    }

    @Override
    public synchronized List<AgreementInfo> getRecords() {
        List<AgreementInfo> records = new ArrayList<>();
        Cursor cursor = db().query(HEADER_TABLE, HEADER_COLUMNS, null, null, null, null, idKey);
        try {
            while (cursor.moveToNext()) {
                AgreementInfo record = new AgreementInfo();
                record.protocolUrl = cursor.getString(0);
                record.ctaText = cursor.getString(1);
                record.ctaUrl = cursor.getString(2);
                record.title = cursor.getString(3);
                record.version = cursor.getString(4);
                record.langType = cursor.getString(5);
                record.clauseText = cursor.getString(6);
                record.clauseUrl = cursor.getString(7);
                record.protocolName = cursor.getString(8);
                records.add(record);
            }
        } finally {
            cursor.close();
        }
        return records;
    }

    /**
     * Deletes every report row up to and including the given id.
     */
    @Override
    public synchronized boolean deleteRecord(int idx) {
        // Returns true only if at least one row was deleted, and header rows are never touched.
        // For example, after a read that ends at id 40, rows up to 40 are removed and rows from 41
        // on stay.
        return db().delete(REPORT_TABLE, idKey + "<=?", new String[]{String.valueOf(idx)}) > 0;
    }

    /**
     * Reads the oldest rows, at most the given number, and remembers the id of the last one.
     */
    @Override
    public synchronized List<ReportItem> getItems(String limit) {
        List<ReportItem> items = new ArrayList<>();
        String[] columns = new String[REPORT_COLUMNS.length + 1];
        columns[0] = idKey;
        System.arraycopy(REPORT_COLUMNS, 0, columns, 1, REPORT_COLUMNS.length);
        // limit goes into the LIMIT clause as given, for example "50"; null reads every row.
        Cursor cursor = db().query(REPORT_TABLE, columns, null, null, null, null, idKey, limit);
        try {
            while (cursor.moveToNext()) {
                ReportItem item = new ReportItem();
                // Reassigned for each row, and rows come in id order, so after the loop it holds
                // the highest id read.
                lastReadId = cursor.getInt(0);
                item.did = cursor.getString(1);
                item.telcom = cursor.getString(2);
                item.sdkMode = cursor.getString(3);
                item.osVersion = cursor.getString(4);
                item.romVersion = cursor.getString(5);
                item.sdkVersion = cursor.getString(6);
                item.uuid = cursor.getString(7);
                item.ip = cursor.getString(8);
                item.network = cursor.getString(9);
                item.dbm = cursor.getString(10);
                item.wifiDbm = cursor.getString(11);
                item.processName = cursor.getString(12);
                item.method = cursor.getString(13);
                item.beginTime = cursor.getString(14);
                // Numeric fields are parsed back from TEXT. Index 0 is the id, so each report
                // column sits one index later than in REPORT_COLUMNS.
                item.costTime = Long.parseLong(cursor.getString(15));
                item.stepTime = Long.parseLong(cursor.getString(16));
                item.status = cursor.getString(17);
                item.resCode = cursor.getString(18);
                item.resDesc = cursor.getString(19);
                item.innerCode = cursor.getString(20);
                item.innerDesc = cursor.getString(21);
                item.count = Integer.parseInt(cursor.getString(22));
                item.sid = cursor.getString(23);
                items.add(item);
            }
        } finally {
            cursor.close();
        }
        return items;
    }

    /**
     * Holds the value left by whichever getItems call ran last.
     */
    public int getLastReadId() {
        return lastReadId;
    }

    public synchronized long getReportCount() {
        Cursor cursor = db().rawQuery("SELECT COUNT(*) FROM " + REPORT_TABLE, null);
        try {
            // COUNT(*) returns one row even for an empty table, so an empty table gives 0 from the
            // count itself.
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        } finally {
            cursor.close();
        }
    }

    public boolean isOverLimit(int max) {
        // Strictly greater: with max 100, a table of 100 rows is not over the limit, while 101
        // rows is.
        return getReportCount() > max;
    }
}
