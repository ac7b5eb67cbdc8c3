package app.sdk.util;

import org.jetbrains.annotations.NotNull;

/**
 * 该接口用于监听响应的成功操作和错误操作。
 *
 * <p> 示例用法：</p>
 * <pre>{@code
 * ResponseListener<String> listener = new ResponseListener<String>() {
 *     @Override
 *     public void onSuccess(String data) {
 *         // 处理成功响应的逻辑
 *         System.out.println("成功: " + data);
 *     }
 *
 *     @Override
 *     public void onError(int errorNo, @NotNull String errMsg) {
 *         // 处理错误响应的逻辑
 *         System.out.println("错误: " + errorNo + " - " + errMsg);
 *     }
 * };
 * }</pre>
 *
 * @param <T> 响应数据的类型。
 *
 * @see #onSuccess(Object)
 * @see #onError(int, String)
 */
public interface ResponseListener<T> {

    /**
     * 当请求成功时调用的回调方法。
     *
     * @param data 响应数据。
     */
    void onSuccess(T data);

    /**
     * 当请求发生错误时调用的回调方法。
     *
     * @param errorNo 表示错误码。
     * @param errMsg 错误信息的文本描述。
     */
    void onError(int errorNo, @NotNull String errMsg);
}
