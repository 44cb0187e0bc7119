package com.eltelio.frame.task;

/**
 * Runnable that starts a BaseTask through execute(), so every hook of the task is reached.
 */
class TaskThread implements Runnable {

    private final BaseTask task;

    TaskThread(BaseTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.execute();
    }
}
