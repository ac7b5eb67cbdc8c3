/*
 * A plain holder whose URL and package name stay null until they are set; the package name is read
 * back through getPkgName.
 */
package app.download;

/**
 * One file for DownloadManager to fetch: its URL and the package name the task is tracked under.
 */
public class DownloadRequest {
    private String url;
    private String packageName;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPkgName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
