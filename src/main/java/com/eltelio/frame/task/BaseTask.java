package com.eltelio.frame.task;

/**
 * 任务基类。子类只覆写下面的一个方法来完成工作。
 * <p>
 * The start methods call each other in one direction: execute() -> run() -> refresh() -> the
 * work hooks doTask(), doWork(), perform(), onRefresh(), initServices(). Whichever of them a
 * subclass overrides is reached from execute(), and the others stay empty. execute(), run() and
 * refresh() run on the calling thread; TaskExecutor.execute runs execute() on a background thread.
 */
public abstract class BaseTask {

    public void execute() {
        run();
    }

    public void run() {
        refresh();
    }

    public void refresh() {
        doTask();
        doWork();
        perform();
        onRefresh();
        initServices();
    }

    protected void doTask() {
    }

    protected void doWork() {
    }

    protected void perform() {
    }

    protected void onRefresh() {
    }

    protected void initServices() {
    }
}
