package app.ecdh;

import com.hihonor.net.sgcgc2.shngc.s_c_51hnr;
import com.hihonor.net.sgcgc2.shngc.s_c_620hnr;
import com.hihonor.net.sgcgc2.u;

import app.net.response.ApiResponse;
import app.net.response.MessageHolder;
import app.net.response.SystemKeyBean;

/**
 * Service interface for ECDH key operations.
 *
 */
public interface EcdhHttpService {
    /**
     * Sends the client public key and expects the server public key back; annotation meanings come
     * from the HTTP library.
     */
    @s_c_51hnr(a = "/dca/ecdh/access")
    u<ApiResponse<SystemKeyBean>> requestKey(@s_c_620hnr MessageHolder holder);
}
