/*
 * Wraps each BaseTask in a TaskThread, so execute() and its hooks run off the caller's thread.
 */
package com.eltelio.frame.task;

/**
 * 后台执行BaseTask。每个任务在自己的线程中运行，任务需要更新界面时自行发送到主线程。
 */
public class TaskExecutor {

    public static void execute(BaseTask task) {
        new Thread(new TaskThread(task)).start();
    }
}
