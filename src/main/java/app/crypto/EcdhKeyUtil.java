/*
 * ECDH helpers on the secp256k1 curve. One generates a key pair, one parses a peer's Base64
 * X.509-encoded public key, and one derives a shared AES key from a peer public key and the local
 * private key. A static block replaces any provider registered as "BC" with a fresh BouncyCastle
 * instance before any method runs.
 */
package app.crypto;

import android.os.Build;

import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Security;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.KeyAgreement;
import javax.crypto.SecretKey;

import org.bouncycastle.jce.ECNamedCurveTable;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.jce.spec.ECNamedCurveParameterSpec;

import app.codec.Codec;

public class EcdhKeyUtil {

    static {
        // Security.addProvider does nothing when the name is already installed, so the old entry
        // is removed first to make sure this instance is the one registered.
        Security.removeProvider("BC");
        Security.addProvider(new BouncyCastleProvider());
    }

    public static KeyPair generateKeyPair() throws Exception {
        KeyPairGenerator keyGen = KeyPairGenerator.getInstance("ECDH");
        ECNamedCurveParameterSpec spec = ECNamedCurveTable.getParameterSpec("secp256k1");
        keyGen.initialize(spec);
        return keyGen.generateKeyPair();
    }


    public static PublicKey parsePublicKey(String publicKeyStr) throws Exception {
        KeyFactory kf = KeyFactory.getInstance("ECDH");
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(decodeBase64(publicKeyStr));

        return kf.generatePublic(keySpec);
    }


    public static SecretKey deriveSecret(PublicKey publicKey, PrivateKey privateKey) throws Exception {
        KeyAgreement keyAgreement;
        // On API 28 (P) and above the default provider is asked for ECDH; older versions name
        // BouncyCastle explicitly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            keyAgreement = KeyAgreement.getInstance("ECDH");
        } else {
            keyAgreement = KeyAgreement.getInstance("ECDH","BC");
        }

        keyAgreement.init(privateKey);
        keyAgreement.doPhase(publicKey, true);
        // The agreement output is wrapped as an AES key, so both sides must use the same curve for
        // their keys to agree.
        return keyAgreement.generateSecret("AES");
    }

    private static byte[] decodeBase64(String base64) {
        return Codec.getDecoder().decode(base64);
    }
}
