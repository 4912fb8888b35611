/*
 * Builds hex MD5 digests and a signed request map whose payload and token come from helper
 * classes.
 */
package unnamed;

import java.security.MessageDigest;
import java.util.TreeMap;

/**
 * 签名模块接口提供
 */
public class SignUtils {


    /**
     * Each byte becomes two lowercase hex digits, so the output is twice the input length and an
     * empty array yields an empty string.
     */
    public static String toHex(byte[] buffer) {
        StringBuilder sb = new StringBuilder();
        for (byte b : buffer)
            sb.append(String.format("%02x", b));
        return sb.toString();
    }


    public static String md5(String s) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(s.getBytes());
            return toHex(digest.digest());
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }


    public static String encryptRsa(String bdDc, String privateKeyStr) throws Exception {
        byte[] dataBase64 = CipherUtils.ᱞ(bdDc, KeyFactoryUtils.ಆ(privateKeyStr, "YOUR_PRIVATE_KEY"));

        return StringCodec.ᱞ(dataBase64);
    }

    /**
     * 参数签名
     */
    public static TreeMap<String, String> signParams(TreeMap<String, String> params) throws Exception {
        TreeMap<String, String> bdContent = new TreeMap<>();
        // 对入点参数进行添加签名
        params.put("sign", ParamSigner.ಆ(params, "YOUR_PRIVATE_KEY"));
        String content = com.alibaba.fastjson.JSON.toJSONString(params);
        // One key is made per call and feeds both the data and token values.
        String aesKey = RandomStrings.ಆ(16);
        String aesContent = CipherUtils.Ⅿ(StringCodec.Ⴞ(content), aesKey);
        String rsaContent = KeyFactoryUtils.ᱞ(aesKey, "MIIBIjANBgkqhkiG9w0TZVIDODLFHU6JTDPVSzJNKQWDqnIghEX/rogo64paKq1LAH/59dkqBtPShzi5fNu0WSBywWOOBMZcTenFqcxmm97UFeL2HyfEyA4khwzkR7pAd6vfJhpkozpEb5p8PQnqUaIFU3a9ySDogYUrl7iRFSmIc8Vz1vd4LKQGW9we++dEbCEcO/BhybvyBnQojuXEuDW5L+lLLObuS025Nmf2E4SEq4RRpnUZ/ifagXjzxZiXsVEl7jljGLeGJkr6bibml4RD9GBUmF3x5/AOJJFI2FORgmEs20bSd35ikG43dqt8blB7DBc+mwccdgUyM3ZUefqUuSTRNX034YjII5EmMlSRa/0cELLJHwIx+Dog7sT4dxCWHRJL");
        // The returned map holds only data, token and app_id; the signed parameters reach it only
        // through data.
        bdContent.put("data", aesContent);
        bdContent.put("token", rsaContent);
        bdContent.put("app_id", "YOUR_APP_ID");
        return bdContent;
    }

}
