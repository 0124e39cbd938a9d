/*
 * getSSLSocketFactory and getHostnameVerifier supply the two halves of a client's TLS checks. The
 * socket factory's only trust manager passes each server chain to the platform trust manager,
 * which is looked up again on every check, so a failed lookup rejects the connection rather than
 * accepting it.
 */
package com.lorlezo.lib_model.util;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.internal.tls.OkHostnameVerifier;

/**
 * SSL settings of the OkHttp clients: checks server certificates against the platform's trusted
 * ones and host names as OkHttp does by default.
 * The factory comes from the default provider's plain "TLS" context, unwrapped, and the trust
 * manager lists an empty (not null) issuer array, so that OkHttp's one-argument
 * sslSocketFactory(factory) can read the trust manager back out of it.
 */
public final class SSLSocketFacltoryClient {
    private SSLSocketFacltoryClient() {
    }

    /**
     * Shared by every factory this class builds; it holds no state of its own.
     */
    private static final X509TrustManager PLATFORM_TRUST = new X509TrustManager() {
        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) {
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            // The verdict is the platform's: an untrusted or expired chain throws
            // CertificateException and the handshake fails.
            platformTrustManager().checkServerTrusted(chain, authType);
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
        }
    };

    public static SSLSocketFactory getSSLSocketFactory() {
        try {
            SSLContext context = SSLContext.getInstance("TLS");
            // There are no key managers, so the client presents no certificate of its own; each
            // call builds a fresh context and factory.
            context.init(null, new TrustManager[]{PLATFORM_TRUST}, new SecureRandom());
            return context.getSocketFactory();
        } catch (GeneralSecurityException e) {
            // A platform without TLS cannot recover here, so the failure surfaces as an unchecked
            // exception.
            throw new IllegalStateException(e);
        }
    }

    public static HostnameVerifier getHostnameVerifier() {
        return OkHostnameVerifier.INSTANCE;
    }

    private static X509TrustManager platformTrustManager() throws CertificateException {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the system's default trusted certificates.
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    // Takes the first X509 manager that the factory lists.
                    return (X509TrustManager) manager;
                }
            }
        } catch (GeneralSecurityException e) {
            // Wrapped as CertificateException, so to checkServerTrusted's caller a lookup failure
            // looks like an untrusted chain.
            throw new CertificateException(e);
        }
        throw new CertificateException("No X509TrustManager");
    }
}
