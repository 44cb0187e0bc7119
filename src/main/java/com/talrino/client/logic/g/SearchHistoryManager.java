/*
 * Gives callers a null-free view of search history and a bulk clear on top of SearchHistoryDao.
 * getAll copies the DAO result into a new list, so a failed query reads as empty. clearAll reads
 * and deletes in batches and reports to an optional callback.
 */
package com.talrino.client.logic.g;

import com.talrino.client.logic.db.DatabaseCallback;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SearchHistoryManager {

    private static SearchHistoryManager instance = null;

    public static SearchHistoryManager getInstance() {
        if (null == instance) {
            instance = new SearchHistoryManager();
        }
        return instance;
    }

    public ArrayList<SearchHistory> getAll() {
        List<SearchHistory> list = new ArrayList<SearchHistory>();
        List<SearchHistory> msgs = SearchHistoryDao.getInstance().queryRecent();
        if (msgs != null) {
            list.addAll(msgs);
        }
        // The cast holds because list is created as an ArrayList; at most 100 entries come back,
        // per queryRecent.
        return (ArrayList<SearchHistory>) list;
    }

    public void save(SearchHistory message) {
        SearchHistoryDao.getInstance().save(message);
    }

    public void delete(SearchHistory message) {
        SearchHistoryDao.getInstance().delete(message);
    }

    public void clearAll(DatabaseCallback callback) {
        try {
            List<SearchHistory> all = getAll();
            // each query returns at most 100 rows; stop when only rows already tried come back
            Set<Integer> tried = new HashSet<Integer>();
            boolean fresh = true;
            // Example: 250 rows give batches of 100, 100 and 50, then an empty read ends the loop;
            // if deletes fail and are only logged, the same ids return, none is new, fresh stays
            // false and the loop stops.
            while (!all.isEmpty() && fresh) {
                fresh = false;
                for (SearchHistory info : all) {
                    fresh |= tried.add(info.id);
                    delete(info);
                }
                all = getAll();
            }
            notifySuccess(callback);
        } catch (Exception e) {
            // SQLExceptions are already swallowed in the DAO, so onError fires only for other
            // exceptions.
            e.printStackTrace();
            notifyFailure(callback);
        }
    }

    private void notifySuccess(DatabaseCallback callback) {
        if (callback != null) {
            callback.onReady();
        }
    }

    private void notifyFailure(DatabaseCallback callback) {
        if (callback != null) {
            callback.onError();
        }
    }
}
