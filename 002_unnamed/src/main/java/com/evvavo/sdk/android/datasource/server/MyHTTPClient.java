/*
 * A DefaultHttpClient subclass whose connection manager allows one connection in total and one per
 * route, with plain http on port 80 and https on 443. The constructor hands the caller's params to
 * the client. createClientConnectionManager, which the library invokes when the manager is first
 * needed, instead configures a static params object shared by all instances. It sets the user
 * agent, HTTP/1.1, UTF-8 and no expect-continue on that object and builds a
 * ThreadSafeClientConnManager from it.
 */
package com.evvavo.sdk.android.datasource.server;

import org.apache.http.HttpVersion;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

/**
 * HTTP client with a single-connection, thread-safe connection manager
 *
 */
public class MyHTTPClient extends DefaultHttpClient {
    
    /**
     * The parameters of the connection manager.
     */
    protected final static HttpParams params = new BasicHttpParams();

    public MyHTTPClient(final HttpParams params) {
    	
        // These caller params configure the client itself; the connection manager below is built
        // from the static field of the same name instead.
        super(params);
    }

    @Override
    protected ClientConnectionManager createClientConnectionManager() {
        
        SchemeRegistry registry = new SchemeRegistry();
        registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
        registry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
        
        // Every instance writes the same static object, so the lock keeps one thread's settings
        // and manager construction from interleaving with another's.
        synchronized (params) {
            params.setParameter("http.conn-manager.max-total", 1);
            params.setParameter("http.conn-manager.max-per-route", new ConnPerRouteBean(1));
            // Request bodies are sent straight away instead of first waiting for a 100 Continue
            // reply.
            params.setParameter("http.protocol.expect-continue", false);
            HttpProtocolParams.setUserAgent(params, "android-client-v1.0");
            HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
            HttpProtocolParams.setContentCharset(params, "UTF-8");
        
            return new ThreadSafeClientConnManager(params, registry);
        }
    }
}
