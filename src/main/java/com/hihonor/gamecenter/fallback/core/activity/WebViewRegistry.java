/*
 * Keeps one WebViewBean per package name in a static concurrent map, along with a start count that
 * callers raise and lower around each use of that WebView. register stores a bean only when none
 * exists for the name, and increase and decrease change the count of a bean that is already
 * stored. canRelease and removeIfUnused read that count to decide whether the WebView can go.
 * unregisterSessionAsync runs on AsyncExecutor to find the bean that holds a given session and
 * drop it.
 */
package com.hihonor.gamecenter.fallback.core.activity;

import app.sdk.api.util.AsyncExecutor;

import com.hihonor.gamecenter.fallback.core.session.Session;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * WebView管理器 - 按包名保存WebView及其启动计数
 */
public final class WebViewRegistry {
    /**
     * Single shared registry; the constructor is private, so every caller goes through this
     * instance.
     */
    public static final WebViewRegistry instance = new WebViewRegistry();
    /**
     * Static and concurrent, so all callers see one map keyed by package name, and it can be read
     * while the async unregister task iterates it.
     */
    private static final ConcurrentHashMap<String, WebViewBean> webViewBeans = new ConcurrentHashMap<>();



    private WebViewRegistry(){}

    public @Nullable WebViewBean getWebViewBean(@NotNull String packageName){
        return webViewBeans.get(packageName);
    }

    public void unregisterSessionAsync(@NotNull Session session){
        AsyncExecutor.INSTANCE.executeFixed(()->unregisterSession(session));
    }

    public void register(@NotNull String packageName,@NotNull WebViewBean webView){
        // If a bean is already stored for this name, it is kept and the new one is ignored, so the
        // first bean registered wins.
        var bean = webViewBeans.get(packageName);
        if (bean == null){
            putBean(packageName,webView);
        }
    }

    public void decrease(@NotNull String packageName) {
        WebViewBean bean = webViewBeans.get(packageName);
        // The count never drops below zero: a decrease on a count of 0, or on an unknown name,
        // does nothing.
        if (bean != null && bean.getStartCount()>0) {
            bean.setStartCount(bean.getStartCount() - 1);
            webViewBeans.put(packageName,bean);
            SDKLog.INSTANCE.d("WCR","decrease:"+bean.getStartCount());
        }
    }
    public void increase(@NotNull String packageName){
        WebViewBean bean = webViewBeans.get(packageName);
        if (bean != null) {
            bean.setStartCount(bean.getStartCount()+1);
            webViewBeans.put(packageName,bean);
            SDKLog.INSTANCE.d("WCR","increase:"+bean.getStartCount());
        }
    }

    /**
     * 这个包名的webview是否应该释放(不包括是否正在使用中)
     * */
    public boolean canRelease(@NotNull String packageName) {
        var bean = getWebViewBean(packageName);
        // An unknown package counts as releasable, and a count of 1 means only the current user
        // remains.
        return bean == null || bean.getStartCount() <= 1;
    }

    public void removeIfUnused(@NotNull String packageName) {
        var bean = webViewBeans.get(packageName);
        if (bean != null && bean.getStartCount() <= 0) {
            removeBean(packageName);
        }
    }
    private  void unregisterSession(@NotNull Session session){
        String packageName = null;
        // If several beans hold an equal session, the one visited last is chosen and only that
        // entry is removed.
        for (Map.Entry<String, WebViewBean> entry : webViewBeans.entrySet()) {
           if (Objects.equals(entry.getValue().getSession(), session)){
               packageName = entry.getKey();
           }
        }
        if (packageName != null){
            var b = instance.removeBean(packageName);
            SDKLog.INSTANCE.d("WCR","remove webview register "+b);
        }
    }
    private void  putBean(String packageName,WebViewBean webViewBean){
        webViewBeans.put(packageName,webViewBean);
    }
    private boolean  removeBean(String packageName){
         return webViewBeans.remove(packageName)!=null;
    }


}
