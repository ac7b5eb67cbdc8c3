// Stand-in for the ad SDK's posted task (app.ads.sdk.util.thread.MainThreadTask, not here): a Runnable whose work is execute.
package app.ads.sdk.util.thread;

public abstract class MainThreadTask implements Runnable {
    public abstract void execute();

    @Override
    public void run() {
        execute();
    }
}
