package com.bralevo.shop.mobile.classroom.communication_module.activity;

/**
 * 可以取消的后台任务：run() 里做 doInBackground，做完调 onFinish；
 * cancel() 之后还没开始的不再做，已做完的不再报 onFinish 成功。
 */
public abstract class StopingRunnable implements Runnable {

    private volatile boolean cancelled;

    @Override
    public void run() {
        if (cancelled) {
            return;
        }
        doInBackground();
        onFinish(!cancelled);
    }

    /** 后台要做的事 */
    public abstract void doInBackground();

    /** 做完时调用，isSuccess 为 false 表示中途被取消 */
    public abstract void onFinish(boolean isSuccess);

    /** 取消任务 */
    public void cancel() {
        cancelled = true;
        onCancel();
    }

    /** 取消时调用 */
    protected void onCancel() {
    }
}
