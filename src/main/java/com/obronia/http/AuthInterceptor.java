/*
 * Adds preemptive Basic authentication. Before a request is sent, if no auth scheme has been
 * chosen for the target yet, it looks up credentials for the target host and port. When it finds
 * some, it sets a BasicScheme with them, so they go out with this request instead of after a
 * challenge.
 */
package com.obronia.http;

import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.AuthState;
import org.apache.http.auth.Credentials;
import org.apache.http.client.CredentialsProvider;
import org.apache.http.impl.auth.BasicScheme;
import org.apache.http.protocol.HttpContext;

final class AuthInterceptor  implements HttpRequestInterceptor  {

    @Override
    public final void process(
            HttpRequest request,
            HttpContext context){
        // Expects the context to hold the target auth state, the credentials provider and the
        // target host under these HttpClient attribute names.
        AuthState authState = (AuthState) context
        .getAttribute("http.auth.target-scope");
        CredentialsProvider credsProvider = (CredentialsProvider) context
                .getAttribute("http.auth.credentials-provider");
        HttpHost targetHost = (HttpHost) context
                .getAttribute("http.target_host");
       
        if (authState.getAuthScheme() == null) {
            AuthScope authScope = new AuthScope(targetHost.getHostName(),
                    targetHost.getPort());
            Credentials creds = credsProvider.getCredentials(authScope);
            // With no credentials for that host and port, the state is left as it is and the
            // request goes out unauthenticated.
            if (creds != null) {
                authState.setAuthScheme(new BasicScheme());
                authState.setCredentials(creds);
            }
        }
    }

}
