/*
 * Hostname verifier that accepts every host, skipping the host-name match against the certificate.
 */
package com.sun.transfer.client.sync;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

public final class AllowAllHostnameVerifier implements HostnameVerifier {

    @Override
    public final boolean verify(String host, SSLSession ssl) {
        return true;
    }

}
