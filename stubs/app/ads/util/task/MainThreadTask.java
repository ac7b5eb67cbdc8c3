// Stand-in for the ad SDK's posted task (app.ads.util.task.MainThreadTask, not here): a Runnable whose work is runTask.
package app.ads.util.task;

public abstract class MainThreadTask implements Runnable {
    public abstract void runTask();

    @Override
    public void run() {
        runTask();
    }
}
