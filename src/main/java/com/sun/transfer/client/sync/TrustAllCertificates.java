/*
 * Trust manager whose checks return without throwing, so every client and server certificate chain
 * is accepted.
 */
package com.sun.transfer.client.sync;

import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

public final class TrustAllCertificates implements X509TrustManager {

    @Override
    public final void checkClientTrusted(X509Certificate[] chain, String authType) {       
    }

    @Override
    public final void checkServerTrusted(X509Certificate[] chain, String authType) {        
    }

    @Override
    public final X509Certificate[] getAcceptedIssuers() {
        // Returns null rather than an empty array of issuers.
        return null;
    }

}
