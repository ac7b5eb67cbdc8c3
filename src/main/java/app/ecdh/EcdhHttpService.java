/*
 * Retrofit endpoint that posts a MessageHolder carrying the client's public key and gets back the
 * server's key inside an ApiResponse.
 */
package app.ecdh;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

import app.net.response.ApiResponse;
import app.net.response.MessageHolder;
import app.net.response.SystemKeyBean;

/**
 * Service interface for ECDH key operations.
 *
 */
public interface EcdhHttpService {
    @POST("/dca/ecdh/access")
    Call<ApiResponse<SystemKeyBean>> requestKey(@Body MessageHolder holder);
}
