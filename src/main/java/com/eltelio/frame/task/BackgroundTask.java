/*
 * Adapts a subclass's runTask() to Runnable, so TaskRunner can hand it straight to a Thread.
 */
package com.eltelio.frame.task;

/**
 * 后台任务，由TaskRunner在新线程中调用runTask。
 */
public abstract class BackgroundTask implements Runnable {

    protected abstract void runTask();

    @Override
    public void run() {
        runTask();
    }
}
