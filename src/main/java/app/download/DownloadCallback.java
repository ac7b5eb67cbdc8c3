/*
 * Callback contract for DownloadManager. Subclasses must handle success with a path, cancel and
 * error, while start and progress default to doing nothing.
 */
package app.download;

import com.liulishuo.okdownload.DownloadTask;

import org.jetbrains.annotations.NotNull;

public abstract class DownloadCallback {

    public void onProgress(@NotNull DownloadTask task, int progress) {
    }

    public void onStart(@NotNull DownloadTask task) {
    }

    public abstract void onSuccess(@NotNull String path);

    public abstract void onCancel();

    public abstract void onError();
}
