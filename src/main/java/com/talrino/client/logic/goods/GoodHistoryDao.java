/*
 * Wraps the ORMLite DAO for GoodHistory rows behind one shared instance. Each method gets the DAO
 * from a DatabaseHelper that is built on first use with the application context, then runs one
 * operation. Any SQLException is logged rather than thrown, so callers never see database errors.
 */
package com.talrino.client.logic.goods;

import com.talrino.client.logic.db.DatabaseHelper;
import com.eltelio.frame.App;
import com.eltelio.frame.util.Logger;

import java.sql.SQLException;
import java.util.List;

public class GoodHistoryDao {

    private static final String TAG = GoodHistoryDao.class.getSimpleName();
    private static GoodHistoryDao instance = new GoodHistoryDao();
    private DatabaseHelper dbHelper = null;

    public static GoodHistoryDao getInstance() {

        return instance;
    }

    /**
     * Built on the first call and kept by the singleton, so every method shares one helper.
     */
    private DatabaseHelper getHelper() {
        if (null == dbHelper) {
            dbHelper = new DatabaseHelper(App.getInstance());
        }
        return dbHelper;
    }

    public List<GoodHistory> queryRecent() {
        List<GoodHistory> list = null;
        try {
            // Returns at most 100 rows with the newest lastModifyTime first (false means
            // descending), or null if the query fails.
            list = getHelper().getOrderRecordDao().queryBuilder().limit(100)
                    .orderBy(GoodHistory.COLUMN_LAST_MODIFY_TIME, false)
                    .query();
        } catch (SQLException e) {
            Logger.error(TAG, e);
        }
        return list;
    }

    public void save(GoodHistory oRecord) {
        try {
            // Inserts a new row when none has this goodId, and updates the existing row otherwise.
            getHelper().getOrderRecordDao().createOrUpdate(oRecord);
        } catch (SQLException e) {
            Logger.error(TAG, e);
        }
    }

    public void update2(GoodHistory oRecord) {
        try {
            getHelper().getOrderRecordDao().update(oRecord);
        } catch (SQLException e) {
            Logger.error(TAG, e);
        }
    }

    public void remove(GoodHistory oRecord) {
        try {
            // Deletes the row matching the record's id field, goodId.
            getHelper().getOrderRecordDao().delete(oRecord);
        } catch (SQLException e) {
            Logger.error(TAG, e);
        }
    }
}
