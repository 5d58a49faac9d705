/*
 * Manages an AES key in Android Keystore that needs user authentication, and wraps a cipher built
 * from it in a CryptoObject for BiometricPrompt. getOrCreate returns one shared instance, built on
 * the application context, that holds the keystore, the keyguard manager and the biometric
 * manager. canUseBiometric checks for a secure lock screen plus enrolled biometrics, hasKey checks
 * the alias, and generateKey creates the key. createCryptoObject gives a non-null result only
 * after the key exists. Each method that uses the keystore calls load(null) first.
 */
package com.garlevio.android.voicestorm.biometric

import android.app.KeyguardManager
import android.content.Context
import android.os.Build
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyPermanentlyInvalidatedException
import android.security.keystore.KeyProperties
import android.util.Log
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import java.io.IOException
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.NoSuchProviderException
import java.security.UnrecoverableKeyException
import java.security.cert.CertificateException
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.NoSuchPaddingException
import javax.crypto.SecretKey

class BiometricHelper(private val context: Context) {

    companion object {
        private const val TAG = "BiometricHelper"
        private var instance: BiometricHelper? = null

        // get instance
        fun getOrCreate(context: Context): BiometricHelper {
            if (instance == null) {
                // The application context is used so the shared instance does not keep an activity
                // alive.
                instance = BiometricHelper(context.applicationContext)
            }
            return instance!!
        }
    }

    private val keyAlias = "voicestorm_biometric_key"
    private var keyguardManager: KeyguardManager? = null
    private lateinit var biometricManager: BiometricManager
    private val keyStore: KeyStore

    init {
        keyguardManager = context.getSystemService(KeyguardManager::class.java)
        biometricManager = BiometricManager.from(context)
        try {
            // The checked KeyStoreException is wrapped, so a missing AndroidKeyStore makes
            // construction fail with a RuntimeException.
            keyStore = KeyStore.getInstance("AndroidKeyStore")
        } catch (e: KeyStoreException) {
            throw RuntimeException("Failed to get an instance of KeyStore", e)
        }
    }

    private fun isBiometricAvailable(): Boolean {
        // Checking both hardware availability and biometric enrollment
        val canAuthenticate = biometricManager.canAuthenticate()
        // BIOMETRIC_SUCCESS means hardware is present and at least one biometric is enrolled;
        // every other code, such as none enrolled or no hardware, gives false.
        return canAuthenticate == BiometricManager.BIOMETRIC_SUCCESS
    }

    private fun hasKeyAlias(mKeyAlias: String?): Boolean {
        return try {
            // Load AndroidKeyStore to look up the key alias
            keyStore.load(null)
            keyStore.containsAlias(mKeyAlias)
        } catch (e: KeyStoreException) {
            Log.e(TAG, "java.security.KeyStoreException", e)
            // Any load or lookup failure is reported as the key being absent.
            false
        } catch (e: NoSuchAlgorithmException) {
            Log.e(TAG, "java.security.KeyStoreException", e)
            false
        } catch (e: CertificateException) {
            Log.e(TAG, "java.security.KeyStoreException", e)
            false
        } catch (e: IOException) {
            Log.e(TAG, "java.security.KeyStoreException", e)
            false
        }
    }

    fun canUseBiometric(): Boolean {
        // A null keyguard manager gives false. isDeviceSecure is true when a PIN, pattern,
        // password or SIM lock is set.
        return keyguardManager?.run {
            (isDeviceSecure && isBiometricAvailable())
        } ?: false
    }

    fun hasKey(): Boolean {
        return hasKeyAlias(keyAlias)
    }

    fun generateKey() {
        try {
            keyStore.load(null)

            val keyPairSpecBuilder = KeyGenParameterSpec.Builder(
                    keyAlias,
                    KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
            )
                    .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
            // With no validity duration set, each use of the key needs an authentication, which is
            // why the cipher goes through BiometricPrompt as a CryptoObject.
            keyPairSpecBuilder.setUserAuthenticationRequired(true)
            if (Build.VERSION_CODES.N <= Build.VERSION.SDK_INT) {
                // Enrolling a new biometric permanently invalidates the key. createCryptoObject
                // then hits KeyPermanentlyInvalidatedException and returns null.
                keyPairSpecBuilder.setInvalidatedByBiometricEnrollment(true)
            }

            // Passing keyStore.type ("AndroidKeyStore") as the provider puts the generated key in
            // that keystore under keyAlias.
            val secretKeyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, keyStore.type)
            secretKeyGenerator.init(keyPairSpecBuilder.build())
            secretKeyGenerator.generateKey()
        } catch (e: NoSuchProviderException) {
            throw RuntimeException(e);
        } catch (e: NoSuchAlgorithmException) {
            throw RuntimeException(e);
        } catch (e: InvalidAlgorithmParameterException) {
            throw RuntimeException(e);
        } catch (e: CertificateException) {
            throw RuntimeException(e);
        } catch (e: IOException) {
            throw RuntimeException(e);
        }
    }

    fun createCryptoObject(): BiometricPrompt.CryptoObject? {
        return try {
            keyStore.load(null)

            // getKey returns null for a missing alias; the run block then returns null from
            // createCryptoObject itself.
            val secretKey = keyStore.getKey(keyAlias, null) as SecretKey?
                ?: run {
                    Log.w(TAG, "createCryptoObject: Key \"$keyAlias\" not found in KeyStore '${keyStore.type}'")
                    return null
                }
            val cipher = Cipher.getInstance(KeyProperties.KEY_ALGORITHM_AES + "/"
                    + KeyProperties.BLOCK_MODE_CBC + "/"
                    + KeyProperties.ENCRYPTION_PADDING_PKCS7)
            // Encrypt mode lets the cipher create its own IV. This init is where an invalidated
            // key throws.
            cipher.init(Cipher.ENCRYPT_MODE, secretKey)
            // The cipher stays locked until the prompt authenticates the user.
            BiometricPrompt.CryptoObject(cipher)
        } catch (e: KeyPermanentlyInvalidatedException) {
            Log.e(TAG, "createCryptoObject: KeyPermanentlyInvalidatedException or UnrecoverableKeyException", e)
            null
        } catch (e: UnrecoverableKeyException) {
            Log.e(TAG, "createCryptoObject: KeyPermanentlyInvalidatedException or UnrecoverableKeyException", e)
            null
        } catch (e: KeyStoreException) {
            Log.e(TAG, "createCryptoObject: KeyStoreException", e)
            null
        } catch (e: CertificateException) {
            // The rest are setup failures, such as a missing algorithm or padding, and are
            // rethrown unchecked instead of returning null.
            throw RuntimeException("Failed to init Cipher", e);
        } catch (e: IOException) {
            throw RuntimeException("Failed to init Cipher", e);
        } catch (e: NoSuchAlgorithmException) {
            throw RuntimeException("Failed to init Cipher", e);
        } catch (e: NoSuchPaddingException) {
            throw RuntimeException("Failed to init Cipher", e);
        } catch (e: InvalidKeyException) {
            throw RuntimeException("Failed to init Cipher", e);
        }
    }

}
