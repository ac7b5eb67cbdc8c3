/*
 * Response wrapper that adds a typed data payload to the BaseResponse fields.
 */
package app.net.response;

public class ApiResponse<T> extends BaseResponse {

    private T data;

    /**
     * The code is the decimal string of errCode, so 500 becomes "500", and data stays null.
     */
    public static ApiResponse err(int errCode) {
        ApiResponse apiResponse = new ApiResponse<>();
        apiResponse.setCode(String.valueOf(errCode));
        return apiResponse;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
