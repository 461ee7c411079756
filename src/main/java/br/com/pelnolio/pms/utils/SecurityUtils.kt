package br.com.pelnolio.pms.utils

import java.security.MessageDigest
import java.security.SecureRandom

import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

object SecurityUtils {

    private const val TRANSFORMATION = "AES/CBC/PKCS5Padding"
    private const val IV_SIZE = 16

    /**
     * Seed of the AES key. It ships with the app, so the files it encrypts can be read back by
     * whoever receives them; it keeps the exported state from being plain text.
     */
    private const val KEY_SEED = "com.pelnolio.dpms"

    /**
     * AES-256 (CBC, PKCS5 padding) of the UTF-8 text; the result is the random IV followed by the
     * cipher text.
     */
    fun encrypt(text: String): ByteArray {
        val iv = ByteArray(IV_SIZE).also { SecureRandom().nextBytes(it) }
        val cipher = Cipher.getInstance(TRANSFORMATION)
        cipher.init(Cipher.ENCRYPT_MODE, key(), IvParameterSpec(iv))
        return iv + cipher.doFinal(text.toByteArray(Charsets.UTF_8))
    }

    private fun key() = SecretKeySpec(MessageDigest.getInstance("SHA-256").digest(KEY_SEED.toByteArray(Charsets.UTF_8)), "AES")
}
