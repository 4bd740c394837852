package unnamed;

/**
 * The cipher behind StringDecryptor. No decoder is kept here: decrypt hands back what it is given.
 */
public final class StringCipher {

    /**
     * The key is ignored; output always equals input.
     */
    public String decrypt(String cipher, String key) {
        return cipher;
    }
}
