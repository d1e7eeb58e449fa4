package com.evvavo.sdk.android.datasource.server;

import com.evvavo.sdk.android.AdsLogger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.UnknownHostException;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

/**
 * Contains utils for HTTP connections.
 *
 */
public class NetworkUtils {
    private static NetworkUtils instance;

    // for gzip
    private static final String GZIP = "gzip";
    private static final String CONTENT_ENCODING = "Content-Encoding";
    private static final String ACCEPT_ENCODING = "Accept-Encoding";

    /**
     * This replaces the shared instance. getInstance creates a default one only when none has been
     * set.
     */
    public static void setInstance(NetworkUtils networkUtils) {
        instance = networkUtils;
    }

    public static NetworkUtils getInstance() {
        if (instance == null){
            synchronized (NetworkUtils.class) {
                if (instance == null) {
                    instance = new NetworkUtils();
                }
            }
        }
        return instance;
    }

    /**
     * Creates request getBanner
     *
     * @param jSON request json string
     * @return response to request from server
     * @throws ServerException any HTTP exception
     */
    public String getBanner(String jSON){
        return makeAPIPostRequest(NetworkConfig.getGetBanner(), jSON);
    }


    /**
     * Creates request registerImpression
     *
     * @param jSON request json string
     * @return response to request from server
     * @throws ServerException any HTTP exception
     */
    public String impression(String jSON) {
        return makeAPIPostRequest(NetworkConfig.getImpression(), jSON);
    }


    /**
     * Creates request registerClick
     *
     * @param jSON request json string
     * @return response to request from server
     * @throws ServerException any HTTP exception
     */
    public String click(String jSON){
        return makeAPIPostRequest(NetworkConfig.getClick(), jSON);
    }

    /**
     * Creates request registerExternalReport
     *
     * @param jSON request json string
     * @return response to request from server
     * @throws ServerException any HTTP exception
     */
    public String externalReport (String jSON){
        return makeAPIPostRequest(NetworkConfig.getExternalReport(), jSON);

    }

    /**
     * Creates request registerVideoReport
     *
     * @param jSON request json string
     * @return response to request from server
     * @throws ServerException any HTTP exception
     */
    public String videoReport (String jSON){
        return makeAPIPostRequest(NetworkConfig.getVideoReport(), jSON);
    }

    /**
     * Create request to server and get response
     *
     * @param url  request address
     * @param json request json string
     * @return response to request
     * @throws ServerException any HTTP exception
     */
    public String makeAPIPostRequest(String url, String json) {

        InputStream is = null;
        BufferedReader reader = null;
        // The full request body is written to the log.
        AdsLogger.Log(String.format("Thread name: %s, REQUEST: url %s [%s]", Thread.currentThread().getName(), url,json));
        BasicHttpParams params = new BasicHttpParams();
        // A new client is built for every call, and its connection manager is shut down in the
        // finally block, so no connection is reused between calls.
        HttpClient httpClient = new MyHTTPClient(params);
        try {
            // Both timeouts are 15000 ms, that is 15 s, so a call can take up to about 30 s: up to
            // 15 s to connect and up to 15 s between received packets.
            HttpConnectionParams.setSoTimeout(httpClient.getParams(), 15000);            // How long wait when response is receiving
            HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 15000);    // How long wait for connection
            // The stale-connection check before sending is skipped, since this single-use client
            // never holds an idle pooled connection.
            HttpConnectionParams.setStaleCheckingEnabled(params, false);

            // Setting up the Post command
            HttpPost req = new HttpPost(url);

            // Assigning the JSON string to the request
            StringEntity se = new StringEntity(json, "UTF-8");
            se.setContentType("application/json");
            //gzip request
            req.addHeader(ACCEPT_ENCODING, GZIP);
            //setting the JSON string in the post request
            req.setEntity(se);
            HttpResponse response = httpClient.execute(req);

            //gzip response
            Header contentEncoding = response.getFirstHeader(CONTENT_ENCODING);
            // The body is decompressed only when the server declares gzip. The header value is
            // compared without regard to case.
            if (contentEncoding != null && GZIP.equalsIgnoreCase(contentEncoding.getValue())) {
                is = new GZIPInputStream(response.getEntity().getContent());
            } else {
                is = response.getEntity().getContent();
            }

            // Without an explicit charset, bytes are decoded with the platform default.
            reader = new BufferedReader(new InputStreamReader(is));
            String line;
            StringBuilder sb = new StringBuilder();
            // readLine drops line terminators, so a multi-line body is joined into one line.
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            AdsLogger.Log(String.format("Thread name: %s, RESPONSE: %s", Thread.currentThread().getName(), sb));
            return sb.toString();
        } catch (UnsupportedEncodingException e) {
            throw new ServerException(e.getMessage(), e);
        } catch (ClientProtocolException e) {
            throw new ServerException(e.getMessage(), e);
        } catch (UnknownHostException e) {
            // The cause is not attached here; only the host message is kept.
            throw new ServerException(String.format("Unknown host: %s", e.getMessage()));
        } catch (IOException e) {
            throw new ServerException(e.getMessage(), e);
        } catch (Exception e) {
            throw new ServerException(e.getMessage(), e);
        } finally {
            // Close failures are ignored so they cannot hide the returned value or the exception
            // already thrown.
            try {
                if (is != null)
                    is.close();
            } catch (IOException ignored) {
            }

            try {
                if (reader != null)
                    reader.close();
            } catch (IOException ignored) {
            }
            // Shutting down releases the connection and its sockets, because this client is not
            // used again.
            httpClient.getConnectionManager().shutdown();
        }
    }
}
