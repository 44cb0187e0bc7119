/*
 * Stores and reads address search history in the local ORMLite database. A single instance creates
 * its DatabaseHelper on first access. Every operation logs SQLException rather than throwing it,
 * so callers see failures only as a null result or an unchanged table.
 */
package com.talrino.client.logic.circlehistory;

import com.talrino.client.logic.db.DatabaseHelper;
import com.eltelio.frame.App;
import com.eltelio.frame.util.Logger;

import java.sql.SQLException;
import java.util.List;

public class AddressHistoryManager {
    private static final String TAG = AddressHistoryManager.class.getSimpleName();

    private static AddressHistoryManager instance = new AddressHistoryManager();
    private DatabaseHelper databaseHelper = null;

    public static AddressHistoryManager getInstance() {
        return instance;
    }

    /**
     * Creates the helper lazily from the application context on first use and reuses it
     * afterwards.
     */
    private DatabaseHelper getHelper() {
        if (databaseHelper == null) {
            databaseHelper = new DatabaseHelper(App.getContext());
        }
        return databaseHelper;
    }

    /**
     * Returns at most 100 records, newest create_time first; returns null if the query throws.
     */
    public List<AddressRecord> getRecords() {
        List<AddressRecord> result = null;
        try {
            result = getHelper().getAddressRecordDao().queryBuilder().limit(100)
                    .orderBy(AddressRecord.CREATE_TIME_COLUMN, false).query();
        } catch (SQLException e) {
            Logger.error(TAG, e);
        }
        return result;
    }

    public void saveRecord(AddressRecord record) {
        try {
            // A record whose generated id is still 0 is inserted. Because keyword is unique,
            // inserting a keyword that already exists raises SQLException, which is logged, and
            // nothing is saved.
            getHelper().getAddressRecordDao().createOrUpdate(record);
        } catch (SQLException e) {
            Logger.error(TAG, e);
        }
    }

    public void deleteRecord(AddressRecord record) {
        try {
            // Deletes by the record's id column.
            getHelper().getAddressRecordDao().delete(record);
        } catch (SQLException e) {
            Logger.error(TAG, e);
        }
    }
}
