/*
 * Hostname checks go straight to the platform's default HttpsURLConnection verifier, so this class
 * accepts exactly what that default accepts.
 */
package com.welbefen.kit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

final class AllowAllHostnameVerifier implements HostnameVerifier {

    @Override
    public boolean verify(String hostname, SSLSession session) {

        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }

}
