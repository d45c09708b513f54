/*
 * Encrypts strings with RSA under a built-in public key and returns Base64 ciphertext. The key is
 * parsed once, when the object is first used, and encrypt reads that shared publicKey field.
 */
package unnamed

import java.io.UnsupportedEncodingException
import java.security.InvalidKeyException
import java.security.KeyFactory
import java.security.NoSuchAlgorithmException
import java.security.PublicKey
import java.security.Security
import java.security.spec.InvalidKeySpecException
import java.security.spec.X509EncodedKeySpec
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException

object RsaEncryptor {
    private var publicKeyString = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDSovT1rrwzrGoMCFb6z8e+5lzVdAD5o8krGIwdfxrVE2OnMijUZdkQk7etPJvZ2JOVXghthAGUUJkDUE8n2ZMNFKPjMrQJI49ewVzqWOKOvgU6Iu60Sn0xpeietP1wWXBkszdV1WfNBJUo2hhPDnIPMGzzdfLW5rMu+tczeUriJQIDAQAB"
    private var publicKey: PublicKey? = null
    /**
     * A missing RSA KeyFactory or an invalid key spec leaves publicKey null instead of failing
     * object initialization; any other error from decoding still propagates.
     */
    init {
        try {
            var keyFactory: KeyFactory? = null
            try {
                keyFactory = KeyFactory.getInstance("RSA")
            } catch (e: NoSuchAlgorithmException) {
            }
            var base64Decoded = Base64Utils.decode(publicKeyString)
            val keySpec = X509EncodedKeySpec(base64Decoded)
            publicKey = if (null != keyFactory) keyFactory.generatePublic(keySpec) else null
        } catch (e: InvalidKeySpecException) {
            publicKey = null
        }
    }

    @Throws(NoSuchAlgorithmException::class, NoSuchPaddingException::class, InvalidKeyException::class,
            UnsupportedEncodingException::class, IllegalBlockSizeException::class, BadPaddingException::class)
    fun encrypt(plain: String): String {
        // Asks the "BC" provider for RSA with PKCS#1 v1.5 padding; Cipher.getInstance rejects a
        // null provider with IllegalArgumentException.
        val cipher = Cipher.getInstance("RSA/ECB/PKCS1PADDING",
                Security.getProvider("BC"))
        // PKCS#1 padding limits the input to the key's modulus length in bytes minus 11, so longer
        // UTF-8 text makes doFinal fail.
        cipher.init(Cipher.ENCRYPT_MODE, publicKey)
        return Base64Utils.encodeToString(cipher.doFinal(plain.toByteArray(Charsets.UTF_8)))
    }
}
