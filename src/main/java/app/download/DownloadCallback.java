package app.download;

import com.hihonor.gamesdk.okdownload.e_2;

import org.jetbrains.annotations.NotNull;

/**
 * onStart and onProgress default to doing nothing; onSuccess, onCancel and onError must be
 * implemented.
 */
public abstract class DownloadCallback {

    public void onProgress(@NotNull e_2 task, int progress) {
    }

    public void onStart(@NotNull e_2 task) {
    }

    public abstract void onSuccess(@NotNull String path);

    public abstract void onCancel();

    public abstract void onError();
}
