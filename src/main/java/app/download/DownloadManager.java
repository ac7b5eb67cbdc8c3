package app.download;

import com.hihonor.gamesdk.okdownload.e_2;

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
     * Null until initTaskMap runs, so enqueue throws if called before DownloadInitializer.init.
     * HashMap is not synchronized, so volatile makes only the reference visible, not concurrent
     * puts.
     */
    private volatile HashMap<String, e_2> taskMap;

    public void initTaskMap() {
        taskMap = new HashMap<>();
    }

    /**
     * Every request in one call shares the same callback, which is told about each task
     * separately.
     */
    public void enqueue(DownloadCallback callback, DownloadRequest... requests) {
        e_2[] tasks = new e_2[requests.length];
        for (int i = 0; i < requests.length; i++) {
            String pkgName = requests[i].getPkgName();
            tasks[i] = new e_2.a_2(requests[i].getUrl())
                    .a(500)
                    .b(false)
                    .c();
            // The package name is attached to the task so it can be traced back to its map entry.
            tasks[i].k(pkgName);
            //如果存在先移除
            taskMap.remove(pkgName);
            // A duplicate package name replaces the earlier task in the map, but that earlier task
            // is not cancelled.
            taskMap.put(pkgName, tasks[i]);
        }
        e_2.m(tasks, new DownloadListenerBridge(callback));
    }

    /**
     * Forwards library events to the callback on the main thread; events with empty overrides
     * never reach the callback.
     */
    private static class DownloadListenerBridge extends com.hihonor.gamesdk.okdownload.a.c.b_2 {
        private final DownloadCallback callback;

        public DownloadListenerBridge(DownloadCallback callback) {
            this.callback = callback;
        }

        @Override
        public void k(e_2 task, com.hihonor.gamesdk.okdownload.a.l.b_2 cause) {

        }

        @Override
        public void j(e_2 task, com.hihonor.gamesdk.okdownload.a.c.a.a_2.b_2 info) {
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
        public void p(e_2 task, int blockIndex, long contentLength, long increaseBytes) {

        }

        @Override
        public void l(e_2 task, com.hihonor.gamesdk.okdownload.a.l.a_2 cause, Exception realCause,
                com.hihonor.gamesdk.okdownload.a.c.a.a_2.b_2 info) {
            MainThreadHelper.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    // Causes other than CANCELED, TOKEN_ERR, ERROR and COMPLETED produce no
                    // callback at all.
                    switch (cause) {
                        case CANCELED:
                            if (callback != null) {
                                callback.onCancel();
                            }
                            break;
                        case TOKEN_ERR:
                        case ERROR:
                            if (callback != null) {
                                callback.onError();
                            }
                            break;
                        case COMPLETED:
                            // If getCanonicalPath throws, the exception is swallowed and neither
                            // onSuccess nor onError is called.
                            try {
                                File f = task.w();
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
        public void i(e_2 task, long currentOffset, long totalLength) {
            MainThreadHelper.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        // Percent rounded down, for example 250 of 1000 bytes gives 25. A
                        // totalLength of zero throws ArithmeticException on the main thread.
                        int progress = (int) ((currentOffset * 100)/totalLength);
                        callback.onProgress(task, progress);
                    }
                }
            });
        }
    }
}
