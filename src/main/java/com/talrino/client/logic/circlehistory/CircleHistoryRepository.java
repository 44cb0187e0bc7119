/*
 * Repository facade over CircleHistoryManager that returns lists that are never null and offers
 * two ways to clear history. Clearing reports completion through a DatabaseCallback; onError fires
 * only for exceptions that escape, since the manager already catches and logs SQL errors.
 */
package com.talrino.client.logic.circlehistory;

import com.talrino.client.logic.db.DatabaseCallback;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CircleHistoryRepository {
	private static CircleHistoryRepository instance;
	
	public List<CircleRecord> getCircleHistory() {
		List<CircleRecord> records = new ArrayList<>();
		List<CircleRecord> cachedRecords = CircleHistoryManager.getInstance().getRecords();
		if(cachedRecords != null){
			records.addAll(cachedRecords);
		}
		return records;
	}
	
	/**
	 * Currently returns the same result as getCircleHistory: one query of at most 100 rows.
	 */
	public List<CircleRecord> getAllCircleHistory() {
		List<CircleRecord> records = new ArrayList<>();
		List<CircleRecord> cachedRecords = CircleHistoryManager.getInstance().getRecords();
		if(cachedRecords != null){
			records.addAll(cachedRecords);
		}
		return records;
	}
	
	public void addRecord(CircleRecord record) {
		CircleHistoryManager.getInstance().saveRecord(record);
	}
	
	public void removeRecord(CircleRecord record) {
		CircleHistoryManager.getInstance().deleteRecord(record);

	}
	
	/**
	 * Deletes only the rows one query returns, so with 250 stored records the 150 older ones
	 * remain.
	 */
	public void clearCircleHistory(DatabaseCallback databaseCallback) {
		try{
			List<CircleRecord> records = getCircleHistory();
			// An empty list skips the loop, and onReady is still called.
			if(!records.isEmpty()){
				for (CircleRecord record : records) {
					removeRecord(record);
				}
			}
			
			notifyReady(databaseCallback);
		}catch (Exception e) {
			e.printStackTrace();
			notifyError(databaseCallback);
		}
	}
	
	/**
	 * Repeats query-then-delete until the table is empty or a query brings back only rows already
	 * tried.
	 */
	public void clearAllCircleHistory(DatabaseCallback databaseCallback) {
		try{
			List<CircleRecord> records = getAllCircleHistory();
			// each query returns at most 100 rows; stop when only rows already tried come back
			Set<Integer> tried = new HashSet<Integer>();
			boolean fresh = true;
			// With 250 rows: three passes remove 100, 100 and 50, and the fourth query returns an
			// empty list, which ends the loop. If deletes fail, the same ids return, no add
			// succeeds, fresh stays false, and the loop exits.
			while(!records.isEmpty() && fresh){
				fresh = false;
				for (CircleRecord record : records) {
					// fresh becomes true if at least one id in this batch had not been seen
					// before.
					fresh |= tried.add(record.id);
					removeRecord(record);
				}
				records = getAllCircleHistory();
			}
			
			notifyReady(databaseCallback);
		}catch (Exception e) {
			e.printStackTrace();
			notifyError(databaseCallback);
		}
	}
	
	
	public static CircleHistoryRepository getInstance() {
		if(instance == null){
			instance = new CircleHistoryRepository();
		}
		return instance;
	}
	
	private void notifyReady(DatabaseCallback databaseCallback) {
		if(databaseCallback != null){
			databaseCallback.onReady();
		}
	}
	
	private void notifyError(DatabaseCallback databaseCallback) {
		if(databaseCallback != null){
			databaseCallback.onError();
		}
	}
	
}
