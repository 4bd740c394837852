package com.obraren.step_obraren;

import unnamed.StringCipher;

/**
 * 字符串解码器
 */
public final class StringDecryptor {

    private static final StringCipher DECRYPTOR = new StringCipher();

    /**
     * 字符串解密入口
     *
     * @param cipher 密文内容
     * @return 明文内容
     */
    public static String decrypt(String cipher) {
        return DECRYPTOR.decrypt(cipher, "1045318");
    }
}
