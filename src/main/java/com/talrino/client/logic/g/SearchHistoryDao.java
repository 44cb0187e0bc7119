/*
 * Reads and writes SearchHistory rows through a lazily built DatabaseHelper held by one eager
 * singleton. Every SQLException is logged and swallowed, so callers see null or nothing instead of
 * an exception.
 */
package com.talrino.client.logic.g;

import com.j256.ormlite.stmt.QueryBuilder;
import com.talrino.client.logic.db.DatabaseHelper;
import com.eltelio.frame.App;
import com.eltelio.frame.util.Logger;

import java.sql.SQLException;
import java.util.List;

public class SearchHistoryDao {

    private static final String TAG = SearchHistoryDao.class.getSimpleName();
    private static SearchHistoryDao instance = new SearchHistoryDao();
    private DatabaseHelper helper = null;

    public static SearchHistoryDao getInstance() {
        return instance;
    }

    /**
     * Built on first use with the application context, then reused by every later call.
     */
    private DatabaseHelper getHelper() {
        if (helper == null) {
            helper = new DatabaseHelper(App.getContext());
        }
        return helper;
    }

    public List<SearchHistory> queryRecent() {
        List<SearchHistory> list = null;
        try {
            QueryBuilder<SearchHistory, Integer> qb = getHelper().getProductRecordDao().queryBuilder();
            // Newest first by create_time and capped at 100 rows, so rows left at the default 0
            // sort last; stays null when the query throws.
            list = qb.limit(100).orderBy(SearchHistory.COLUMN_CREATE_TIME, false).query();
        } catch (SQLException e) {
            Logger.error(TAG, e);
        }
        return list;
    }

    public void save(SearchHistory message) {
        try {
            // createOrUpdate matches on id: an object whose id matches no row is inserted, so a
            // keyword already stored under another id breaks the unique constraint and is only
            // logged.
            getHelper().getProductRecordDao().createOrUpdate(message);
        } catch (SQLException e) {
            Logger.error(TAG, e);
        }
    }

    public void delete(SearchHistory message) {
        try {
            getHelper().getProductRecordDao().delete(message);
        } catch (SQLException e) {
            Logger.error(TAG, e);
        }
    }
}
