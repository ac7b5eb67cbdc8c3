/*
 * Serves WebView requests from locally extracted offline packages instead of the network.
 * installOfflinePackage unzips an archive into the app-private game_sdk_html directory.
 * scheduleCleanup then scans that directory on a background thread, raises latestVersion to the
 * highest numeric folder name and deletes the other entries. shouldInterceptRequest maps an
 * http(s) URL to latestVersion/host/path there and answers with the file if it exists, and
 * parseOfflineParam can switch this off. Because latestVersion is raised only by that scan, a
 * package is served only after a cleanup has run.
 */
package offline.cache;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import app.context.AppContext;
import app.sdk.api.util.AsyncExecutor;

import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import kotlin.collections.CollectionsKt;
import kotlin.io.ByteStreamsKt;
import kotlin.text.StringsKt;
import kotlin.sequences.SequencesKt;
import kotlin.jvm.internal.Intrinsics;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class OfflinePackageManager {
    @NotNull
    public static final OfflinePackageManager INSTANCE = new OfflinePackageManager();
    @NotNull
    private static final String TAG;
    // true when the page URL turns offline resources off with offline=0
    private static boolean reported = false;
    /**
     * Highest numeric folder name seen by listLocalVersions; -1 means none has been seen yet,
     * which disables interception. It never decreases within a process.
     */
    private static int latestVersion = -1;

    private OfflinePackageManager() {
    }

    /**
     * Wraps the file in a UTF-8 response; from API 21 on, it uses the constructor that also sets
     * status 200 and an Access-Control-Allow-Headers header. If the file cannot be opened, the
     * stream passed in is null.
     */
    private final WebResourceResponse buildResponse(File file, String mimeType) {
        InputStream inputStream = openStream(file);
        if (Build.VERSION.SDK_INT >= 21) {
            Map headerMap = new HashMap(2);
            headerMap.put("Access-Control-Allow-Headers", "Content-Type");
            return new WebResourceResponse(mimeType, "UTF-8", 200, "ok", headerMap, inputStream);
        }
        return new WebResourceResponse(mimeType, "UTF-8", inputStream);

    }

    private final File getHtmlDir(Context context) {
        File htmlDir = context.getDir("game_sdk_html", 0);
        Intrinsics.checkNotNullExpressionValue(htmlDir, "getDir(...)");
        return htmlDir;
    }

    /**
     * Resolves htmlDir/latestVersion/host + path: with latestVersion 5, host a.com and path
     * /js/app.js this gives htmlDir/5/a.com/js/app.js. An empty host, a null path or a path ending
     * in / gives null. So does any result whose canonical path leaves htmlDir/5, such as one whose
     * .. segments climb above it.
     */
    private final File getLocalFile(Context context, String host, String path) {
        File file;
        if (TextUtils.isEmpty(host)) {
            return (File) null;
        } else if (path != null && !StringsKt.endsWith(path, "/", false)) {
            File parentFile = getHtmlDir(context);
            file = new File(parentFile, latestVersion + File.separator + host + path);
            if (!isInsideDir(new File(parentFile, String.valueOf(latestVersion)), file)) {
                return (File) null;
            }
            return file;
        } else {
            return (File) null;
        }
    }

    /**
     * Compares canonical paths, which resolve .. segments and symbolic links, and accepts the base
     * itself or anything below it. The added separator keeps a sibling such as base/../50 from
     * matching base 5. An IOException counts as outside.
     */
    private static boolean isInsideDir(File baseDir, File file) {
        try {
            String basePath = baseDir.getCanonicalPath();
            String filePath = file.getCanonicalPath();
            return filePath.equals(basePath) || filePath.startsWith(basePath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    private final void deleteFile(File file) {
        if (file.exists() && file.isFile()) {
            file.delete();
        }
    }

    /**
     * Any failure to open the file yields null instead of an exception; an opened stream is
     * buffered and left open for the response reader.
     */
    private final InputStream openStream(File file) {
        FileInputStream fileInputStream = (FileInputStream) null;

        try {
            fileInputStream = new FileInputStream(file);
        } catch (Exception e) {
            ;
        }

        return (InputStream) (fileInputStream != null ? new BufferedInputStream((InputStream) fileInputStream) : null);

    }

    private final String getMimeType(String url) {
        String mimeType = "text/html";
        String path = Uri.parse(url).getPath();
        Intrinsics.checkNotNull(path);
        if (StringsKt.endsWith(path, ".css", false)) {
            mimeType = "text/css";
        } else if (StringsKt.endsWith(path, ".js", false)) {
            mimeType = "application/x-javascript";
        } else if (StringsKt.endsWith(path, ".jpg", false) || StringsKt.endsWith(path, ".gif", false) || StringsKt.endsWith(path, ".png", false) || StringsKt.endsWith(path, ".jpeg", false) || StringsKt.endsWith(path, ".webp", false) || StringsKt.endsWith(path, ".bmp", false)) {
            mimeType = "image/*";
        }
        return mimeType;
    }

    /**
     * Returns every name in htmlDir except the one equal to latestVersion after the scan, raising
     * latestVersion along the way; non-numeric names stay in the list but cannot raise the
     * version. For names 3, 5 and tmp with latestVersion -1, it becomes 5 and the result is 3 and
     * tmp.
     */
    private final ArrayList<String> listLocalVersions() {
        ArrayList<String> versionList = new ArrayList<>();
        File localDir = getHtmlDir(AppContext.INSTANCE.getAppContext());
        if (localDir != null) {
            String[] names = localDir.list();
            if (names != null) {
                int count = names.length;

                for (int index = 0; index < count; ++index) {
                    String version = names[index];
                    versionList.add(version);

                    try {
                        Intrinsics.checkNotNull(version);
                        int parsedVersion = Integer.parseInt(version);
                        if (parsedVersion > latestVersion) {
                            latestVersion = parsedVersion;
                        }
                    } catch (NumberFormatException e) {
                        ;
                    }
                }
            }
        }

        if (latestVersion != -1) {
            String latestVersionStr = String.valueOf(latestVersion);
            versionList.remove(latestVersionStr);
        }

        return versionList;
    }

    /**
     * Deletes children before the directory itself, because File.delete fails on a non-empty
     * directory.
     */
    private final void deleteRecursively(File file) {
        if (file.exists()) {
            if (file.isFile()) {
                file.delete();
            } else if (file.isDirectory()) {
                File[] children = file.listFiles();
                if (children != null) {
                    int count = children.length;

                    for (int index = 0; index < count; ++index) {
                        File child = children[index];
                        OfflinePackageManager manager = INSTANCE;
                        Intrinsics.checkNotNull(child);
                        manager.deleteRecursively(child);
                    }
                }

                file.delete();
            }
        }
    }

    /**
     * Runs on the executor through scheduleCleanup. A null listing does nothing and an empty one
     * only logs, so latestVersion is updated only when the directory has entries. Otherwise every
     * entry listLocalVersions returns, files and folders alike, is deleted, which keeps the
     * latestVersion folder.
     */
    private static final void cleanLocalDir() {
        OfflinePackageManager manager = INSTANCE;
        File localDir = manager.getHtmlDir(AppContext.INSTANCE.getAppContext());

        boolean isEmpty;
        String[] names = localDir.list();
        if (names != null) {
            if (names.length == 0) {
                isEmpty = true;
            } else {
                isEmpty = false;
            }

            if (!isEmpty) {
                ArrayList<String> dirList = manager.listLocalVersions();
                Iterator<String> iterator = dirList.iterator();

                while (iterator.hasNext()) {
                    String dirPath = iterator.next();
                    SDKLog.INSTANCE.d(TAG, "deleteRecursively localDir->" + localDir + ",dirPath->" + dirPath);
                    INSTANCE.deleteRecursively(new File(localDir, dirPath));
                }
            } else {
                SDKLog.INSTANCE.d(TAG, "localDir is empty");
            }
        }

    }

    /**
     * Returns null, letting the WebView load from the network, when no version is known, offline=0
     * was seen, the URL's path ends in ".svg", the scheme is not http(s), no local file exists, or any
     * exception occurs.
     */
    @Nullable
    public final WebResourceResponse shouldInterceptRequest(@NotNull WebView webview, @NotNull Uri uri) {
        Intrinsics.checkNotNullParameter(webview, "webview");
        Intrinsics.checkNotNullParameter(uri, "uri");
        if (latestVersion < 0) {
            return null;
        } else if (reported) {
            return null;
        } else {
            String uriString = uri.toString();
            Intrinsics.checkNotNullExpressionValue(uriString, "toString(...)");
            String uriPath = uri.getPath();
            // The .svg check runs before the try and looks only at the path, so a query string
            // does not affect it.
            if (uriPath != null && StringsKt.endsWith(uriPath, ".svg", false)) {
                return null;
            } else {
                try {
                    String scheme = uri.getScheme();
                    if (scheme != null && (Intrinsics.areEqual(scheme, "http") || Intrinsics.areEqual(scheme, "https"))) {
                        String host = uri.getHost();
                        Context context = webview.getContext();
                        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
                        // A null host throws here and is caught below, giving null like the other
                        // failures.
                        Intrinsics.checkNotNull(host);
                        String path = uri.getPath();
                        File file = getLocalFile(context, host, path);
                        // Only existing regular files are served; a URL naming a directory or a
                        // missing file goes to the network.
                        if (file != null && file.exists() && file.isFile()) {
                            OfflinePackageManager manager = OfflinePackageManager.INSTANCE;
                            String urlString = uri.toString();
                            return manager.buildResponse(file, manager.getMimeType(urlString));
                        }
                    }
                } catch (Exception e) {
                    ;
                }

                return null;
            }
        }
    }

    public final void scheduleCleanup() {
        // The scan that sets latestVersion also runs off the calling thread, so latestVersion may
        // still be -1 just after this returns.
        AsyncExecutor.INSTANCE.execute(OfflinePackageManager::cleanLocalDir);
    }

    /**
     * Entries are written under htmlDir exactly as named, so an entry becomes servable only if its
     * name starts with a numeric version folder followed by host and path. Existing files are
     * overwritten. Any error while opening, reading or writing is rethrown unchecked, and the
     * source zip is deleted only after every entry has been handled.
     */
    public final void installOfflinePackage(@NotNull String filePath) {
        try {
            Intrinsics.checkNotNullParameter(filePath, "filePath");
            SDKLog.INSTANCE.d(TAG, "installOfflinePackageFile----filePath:" + filePath);
            Context context = AppContext.INSTANCE.getAppContext();
            File localDir = getHtmlDir(context);
            if (!localDir.exists()) {
                localDir.mkdirs();
            }
            try (ZipFile zipFile = new ZipFile(filePath)) {
                Enumeration entries = zipFile.entries();
                Intrinsics.checkNotNullExpressionValue(entries, "entries(...)");
                Iterator iterator = SequencesKt.asSequence(CollectionsKt.iterator(entries)).iterator();
                while (iterator.hasNext()) {
                    ZipEntry entry = (ZipEntry) iterator.next();
                    File newFile = new File(localDir, entry.getName());
                    String absolutePath = newFile.getAbsolutePath();
                    Intrinsics.checkNotNullExpressionValue(absolutePath, "getAbsolutePath(...)");
                    // skip entries that would leave the target directory
                    if (!isInsideDir(localDir, newFile)) {
                        continue;
                    }
                    if (entry.isDirectory()) {
                        newFile.mkdirs();
                        continue;
                    }
                    // Parent folders are created because an archive may list a file before its
                    // directory entry, or without one.
                    File parentFile = newFile.getParentFile();
                    if (parentFile != null) {
                        parentFile.mkdirs();
                    }
                    try (InputStream inputStream = zipFile.getInputStream(entry);
                         FileOutputStream outputStream = new FileOutputStream(newFile)) {
                        Intrinsics.checkNotNull(inputStream);
                        // Copies through an 8192-byte buffer; both streams are closed when the
                        // block ends, including on error.
                        ByteStreamsKt.copyTo(inputStream, outputStream, 8192);
                    }
                }
            }
            // Reached only when extraction completes, so a failed install leaves the archive in
            // place.
            deleteFile(new File(filePath));
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    public final int getLatestVersion() {
        return latestVersion;
    }

    public final void parseOfflineParam(@NotNull String url) {
        Intrinsics.checkNotNullParameter(url, "url");

        try {
            Uri param = Uri.parse(url);
            if (param != null) {
                String scheme = param.getScheme();
                if (scheme != null && (Intrinsics.areEqual(scheme, "http") || Intrinsics.areEqual(scheme, "https"))) {
                    String offline = param.getQueryParameter("offline");
                    if (offline != null) {
                        if (offline.hashCode() == 48 && offline.equals("0")) {
                            reported = true;
                            return;
                        }
                    }

                    reported = false;
                }
            }
        } catch (Exception e) {
            ;
        }

    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        TAG = "OfflinePackageManager";
    }
}
