/*
 * Repository facade that forwards address history calls to AddressHistoryManager and normalises
 * the read result. Reads always return a list, empty when the manager yields null after a database
 * error. Writes pass through unchanged.
 */
package com.talrino.client.logic.circlehistory;

import com.talrino.client.logic.db.DatabaseCallback;

import java.util.ArrayList;
import java.util.List;

public class AddressHistoryRepository {
	private static AddressHistoryRepository instance;
	
	/**
	 * Copies the manager's result into a new list, so callers may modify it without touching the
	 * query result.
	 */
	public ArrayList<AddressRecord> getAddressHistory() {
		List<AddressRecord> records = new ArrayList<>();
		List<AddressRecord> cachedRecords = AddressHistoryManager.getInstance().getRecords();
		if(cachedRecords != null){
			records.addAll(cachedRecords);
		}
		// The cast holds because records is constructed as an ArrayList.
		return (ArrayList<AddressRecord>) records;
	}
	
	public void addRecord(AddressRecord record) {
		AddressHistoryManager.getInstance().saveRecord(record);
	}
	
	public void removeRecord(AddressRecord record) {
		AddressHistoryManager.getInstance().deleteRecord(record);
	}
	
	/**
	 * Creates the instance lazily on first call.
	 */
	public static AddressHistoryRepository getInstance() {
		if(instance == null){
			instance = new AddressHistoryRepository();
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
