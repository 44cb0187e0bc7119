/*
 * Signs a string with an RSA private key and returns the signature as Base64 text. The key arrives
 * as Base64 of a PKCS#8 encoding. It is decoded with Base64Util and turned into a key by the "BC"
 * provider, then used with SHA1WithRSA over the UTF-8 bytes of the input.
 */
package com.talrino.client.logic.crypto;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

public class RsaSigner
{
    /** 指定加密算法为RSA */
    private static final String KEY_ALGORITHM = "RSA";
    /** 指定签名算法为SHA1WithRSA */
    private static final String SIGN_ALGORITHM = "SHA1WithRSA";
    /** 指定字符集编码为UTF-8 */
    private static final String CHARSET = "UTF-8";
    
    /**
     * 私钥签名
     * @param str         原始加签串
     * @param privateKey  私钥
     * @return 签名后的字符串，失败时为null
     */
    public static String sign(String str, String privateKey)
    {
        String result = null;
        try
        {
            // 通过PKCS#8编码的Key指令获得私钥对象
            PKCS8EncodedKeySpec keySpec = 
                new PKCS8EncodedKeySpec(Base64Util.decode(privateKey));
            // Needs a security provider registered under the name "BC". Without it, getInstance
            // throws and sign returns null.
            KeyFactory keyFactory = KeyFactory.getInstance(KEY_ALGORITHM,"BC");
            PrivateKey key = keyFactory.generatePrivate(keySpec);
            
            // 通过私钥对象和指定签名算法获取待签名对象
            Signature signature = Signature.getInstance(SIGN_ALGORITHM);
            signature.initSign(key);
            signature.update(str.getBytes(CHARSET));
            
            //对待签名对象进行签名
            byte[] signed = signature.sign();
            
            // 将签名对象进行Base64编码
            result = Base64Util.encode(signed);
            
        } 
        catch (Exception e)
        {
           // Every failure ends here and leaves result null, including a key string that
           // Base64Util cannot decode.
           e.printStackTrace();
        }
        return result;
    }
}
