/*
 * Lazily created singleton that turns DownloadRequests into okdownload tasks, records the latest
 * task per package name and enqueues them as one batch. A private bridge listener turns the
 * library's callbacks into DownloadCallback calls, each passed through
 * MainThreadHelper.runOnMainThread. DownloadInitializer.init must run first, because it installs
 * the OkDownload singleton that supplies the target folder and creates the task map, which is null
 * until then.
 */
package app.download;

import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.OkDownload;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;
import com.liulishuo.okdownload.core.listener.DownloadListener1;
import com.liulishuo.okdownload.core.listener.assist.Listener1Assist;

import java.io.File;
import java.util.HashMap;

public class DownloadManager {
    public static DownloadManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private DownloadManager() {
    }

    private static class SingletonHolder {
        private static final DownloadManager INSTANCE = new DownloadManager();
    }

    /**
     * Keyed by package name. This class only ever replaces an entry with a newer task and never
     * removes one when a task ends.
     */
    private volatile HashMap<String, DownloadTask> taskMap;

    public void initTaskMap() {
        taskMap = new HashMap<>();
    }

    /**
     * All requests share one callback. With zero requests the loop does nothing and an empty task
     * array is enqueued.
     */
    public void enqueue(DownloadCallback callback, DownloadRequest... requests) {
        DownloadTask[] tasks = new DownloadTask[requests.length];
        for (int i = 0; i < requests.length; i++) {
            String pkgName = requests[i].getPkgName();
            // Every task targets the "download" folder under the app files directory, with null
            // passed as the file name. Progress callbacks are spaced at least 500 ms apart, and a
            // file that was already completed is not passed over.
            tasks[i] = new DownloadTask.Builder(requests[i].getUrl(), new File(OkDownload.with().context().getFilesDir(), "download").getPath(), null)
                    .setMinIntervalMillisCallbackProcess(500)
                    .setPassIfAlreadyCompleted(false)
                    .build();
            tasks[i].setTag(pkgName);
            //如果存在先移除
            taskMap.remove(pkgName);
            taskMap.put(pkgName, tasks[i]);
        }
        // One bridge instance serves the whole batch, so the callback receives the events of all
        // tasks, each tagged with its package name.
        DownloadTask.enqueue(tasks, new DownloadListenerBridge(callback));
    }

    /**
     * Ignores retry and connected. Start, end and progress are forwarded on the main thread, and
     * each is skipped when the callback is null.
     */
    private static class DownloadListenerBridge extends DownloadListener1 {
        private final DownloadCallback callback;

        public DownloadListenerBridge(DownloadCallback callback) {
            this.callback = callback;
        }

        @Override
        public void retry(DownloadTask task, ResumeFailedCause cause) {

        }

        @Override
        public void taskStart(DownloadTask task, Listener1Assist.Listener1Model info) {
            MainThreadHelper.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onStart(task);
                    }
                }
            });
        }

        @Override
        public void connected(DownloadTask task, int blockIndex, long contentLength, long increaseBytes) {

        }

        @Override
        public void taskEnd(DownloadTask task, EndCause cause, Exception realCause,
                Listener1Assist.Listener1Model info) {
            MainThreadHelper.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    // Causes other than CANCELED, ERROR and COMPLETED produce no callback at all.
                    switch (cause) {
                        case CANCELED:
                            if (callback != null) {
                                callback.onCancel();
                            }
                            break;
                        case ERROR:
                            if (callback != null) {
                                callback.onError();
                            }
                            break;
                        case COMPLETED:
                            // The success path is the canonical path of the task's file. A task
                            // with no file reports onError instead. If getCanonicalPath throws,
                            // the exception is swallowed and no callback is made.
                            try {
                                File f = task.getFile();
                                if (f != null) {
                                    String path = f.getCanonicalPath();
                                    if (callback != null) {
                                        callback.onSuccess(path);
                                    }
                                } else {
                                    if (callback != null) {
                                        callback.onError();
                                    }
                                }
                            } catch (Exception ignored) {

                            }
                            break;
                    }
                }
            });
        }

        @Override
        public void progress(DownloadTask task, long currentOffset, long totalLength) {
            MainThreadHelper.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        // Percent rounded down, for example 250 of 1000 bytes gives 25. An
                        // unknown totalLength (zero or negative) reports 0.
                        int progress = totalLength > 0 ? (int) ((currentOffset * 100)/totalLength) : 0;
                        callback.onProgress(task, progress);
                    }
                }
            });
        }
    }
}
