/*
 * Signs a message with SHA1withRSA, taking a Base64 PKCS#8 RSA private key and returning the
 * signature as Base64. The message is encoded as UTF-8 before signing.
 */
package com.example.handorder.weight;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

import com.example.handorder.codec.Base64Codec;

public class RsaSigner {
    public static String sign(String message, String privateKey) {
        String result = null;
        try {
            PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(Base64Codec.decode(privateKey));
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            PrivateKey key = keyFactory.generatePrivate(keySpec);

            Signature signature = Signature.getInstance("SHA1WithRSA");
            signature.initSign(key);
            signature.update(message.getBytes("UTF-8"));
            byte[] signed = signature.sign();
            result = Base64Codec.encode(signed);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            return result;
        }

    }
}
