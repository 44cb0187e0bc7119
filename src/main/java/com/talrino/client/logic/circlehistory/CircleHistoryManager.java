/*
 * Stores and reads circle history in the local ORMLite database, using the same pattern as the
 * address history manager. The helper is created lazily, each query is capped at 100 rows, and SQL
 * errors are logged instead of thrown.
 */
package com.talrino.client.logic.circlehistory;

import com.talrino.client.logic.db.DatabaseHelper;
import com.eltelio.frame.App;
import com.eltelio.frame.util.Logger;

import java.sql.SQLException;
import java.util.List;

public class CircleHistoryManager {
    private static final String TAG = CircleHistoryManager.class.getSimpleName();

    private static CircleHistoryManager instance = new CircleHistoryManager();
    private DatabaseHelper databaseHelper = null;

    public static CircleHistoryManager getInstance() {
        return instance;
    }

    private DatabaseHelper getHelper() {
        if (databaseHelper == null) {
            databaseHelper = new DatabaseHelper(App.getContext());
        }
        return databaseHelper;
    }

    /**
     * Returns up to 100 records, most recent last_locate_time first, or null if the query throws.
     */
    public List<CircleRecord> getRecords() {
        List<CircleRecord> result = null;
        try {
            result = getHelper().getCircleRecordDao().queryBuilder().limit(100)
                    .orderBy(CircleRecord.LAST_LOCATE_TIME_COLUMN, false).query();
        } catch (SQLException e) {
            Logger.error(TAG, e);
        }
        return result;
    }

    public void saveRecord(CircleRecord record) {
        try {
            // The key is the caller-supplied circle id, so saving the same circle again updates
            // its row instead of adding a new one.
            getHelper().getCircleRecordDao().createOrUpdate(record);
        } catch (SQLException e) {
            Logger.error(TAG, e);
        }
    }

    public void deleteRecord(CircleRecord record) {
        try {
            getHelper().getCircleRecordDao().delete(record);
        } catch (SQLException e) {
            Logger.error(TAG, e);
        }
    }
}
