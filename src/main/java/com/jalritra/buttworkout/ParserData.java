/*
 * Performs a blocking HTTP request with the Apache client and returns the response body as a
 * string, or null when the request throws an I/O or protocol error. A method code of 2 sends a
 * POST with the parameters form-encoded in the body. A code of 1 sends a GET with the parameters
 * appended as a UTF-8 query string and an Authorization header whose value comes from the native
 * method SmallAd. Each call builds its own client and shuts down its connection manager when done.
 */
package com.jalritra.buttworkout;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class ParserData {
    /**
     * Static and kept across calls: the body of the last request that succeeded. A call that throws
     * returns null, not this body.
     */
    static String lastResponse;

    public native String SmallAd();

    public String request(String url, int method) {
        return executeRequest(url, method, null);
    }

    /**
     * For a GET, params a=1 and b="x y" turn a url of base into base?a=1&b=x+y; only the GET
     * branch adds the Authorization header.
     */
    public String executeRequest(String url, int method, List<NameValuePair> params) {
        HttpResponse httpResponse = null;
        String response = null;
        DefaultHttpClient defaultHttpClient = new DefaultHttpClient();
        try {
            if (method == 2) {
                HttpPost httpPost = new HttpPost(url);
                if (params != null) {
                    httpPost.setEntity(new UrlEncodedFormEntity(params));
                }
                httpResponse = defaultHttpClient.execute(httpPost);
            } else if (method == 1) {
                if (params != null) {
                    url = url + "?" + URLEncodedUtils.format(params, "utf-8");
                }
                HttpGet httpGet = new HttpGet(url);
                httpGet.addHeader("Authorization", SmallAd());
                httpResponse = defaultHttpClient.execute(httpGet);
            }
            response = lastResponse = EntityUtils.toString(httpResponse.getEntity());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Runs on success and failure alike, so the client's connections do not outlive the
            // call.
            defaultHttpClient.getConnectionManager().shutdown();
        }
        return response;
    }
}
