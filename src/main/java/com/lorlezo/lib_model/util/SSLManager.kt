/*
 * Builds an SSLSocketFactory for mutual TLS from two BKS keystores bundled in assets: one holds
 * the client's private key, the other the server certificates the client trusts. Both stores are
 * loaded first, then key and trust managers are created from them and handed to a TLS SSLContext.
 * Any failure along the way is only logged and the method returns null, so callers must handle a
 * missing factory.
 */
package com.lorlezo.lib_model.util

import android.content.Context

import com.blankj.utilcode.util.LogUtils

import java.io.InputStream
import java.security.KeyStore

import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManagerFactory

object SSLManager {
    /**
     * Used as the algorithm name for both the trust and key manager factories, not as a
     * certificate type.
     */
    private const val CERTIFICATE_FORMAT = "X509"

    // 读取密钥前先要通过KeyStore.getInstance(KEYSTORE_TYPE)进行获取
    private const val KEYSTORE_TYPE = "BKS"

    // 获取一个SSLContext对象
    private const val PROTOCOL_TYPE = "TLS" // 安全协议的类型，可以在Android文档中"Additional Java Cryptography Architecture"节点找到
    private const val LOCAL_PRI_KEY = "local.bks"
    private const val LOCALT_BKS_PASSWORD = "KEYSTORE_PASSWORD_PLACEHOLDER"
    private const val TRUSTSTORE_PUB_KEY = "truststore.bks"
    private const val TRUSTSTORE_BKS_PASSWORD = "TRUSTSTORE_PASSWORD_PLACEHOLDER"
    fun getSSLCertifcation(mContex: Context): SSLSocketFactory? {
        var sslSocketFactory: SSLSocketFactory? = null
        try {
            // 读取密钥前先要通过KeyStore.getInstance(KEYSTORE_TYPE)进行获取
            val keyStore: KeyStore = KeyStore.getInstance(KEYSTORE_TYPE)
            val trustKeyStore: KeyStore = KeyStore.getInstance(KEYSTORE_TYPE)
            val open: InputStream = mContex.getAssets().open(LOCAL_PRI_KEY)
            val trustInput: InputStream = mContex.getAssets().open(TRUSTSTORE_PUB_KEY)
            // 加载本地私钥证书
            keyStore.load(open, LOCALT_BKS_PASSWORD.toCharArray())
            // 加载客户端信任的服务端证书
            trustKeyStore.load(trustInput, TRUSTSTORE_BKS_PASSWORD.toCharArray())
            // Closed after both loads have read their streams; the loaded stores keep their
            // entries in memory.
            open.close()
            trustInput.close()
            // 声明SSLContext并设置为使用TLS安全协议
            val sslContext: SSLContext = SSLContext.getInstance(PROTOCOL_TYPE)
            //通过信任证书库创建信任管理器
            val trustFactory: TrustManagerFactory = TrustManagerFactory.getInstance(CERTIFICATE_FORMAT)
            // 通过本地密钥库创建密钥管理器
            val keyFactory: KeyManagerFactory = KeyManagerFactory.getInstance(CERTIFICATE_FORMAT)
            // The key manager below is unlocked with the key store password, so every private key
            // entry must use that same password.
            trustFactory.init(trustKeyStore)
            // 私钥
            keyFactory.init(keyStore, LOCALT_BKS_PASSWORD.toCharArray())
            val keyManagers = keyFactory.keyManagers
            // A null SecureRandom lets the provider choose its default randomness source.
            sslContext.init(keyManagers, trustFactory.trustManagers, null)
            sslSocketFactory = sslContext.socketFactory
        }catch (e: Exception) {
            LogUtils.d("exception :" + e.toString())
        }

        // Still null when any step threw.
        return sslSocketFactory
    }
}
