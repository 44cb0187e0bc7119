/*
 * Starts each BackgroundTask on a fresh, unpooled thread and returns at once.
 */
package com.eltelio.frame.task;

/**
 * 在新线程中执行BackgroundTask
 */
public class TaskRunner {

    public static void execute(BackgroundTask task) {
        new Thread(task).start();
    }
}
