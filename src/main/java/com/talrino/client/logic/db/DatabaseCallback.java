/*
 * Two no-argument callbacks: one reports readiness, the other an error.
 */
package com.talrino.client.logic.db;

public interface DatabaseCallback {
    public void onReady();
    public void onError();
}
