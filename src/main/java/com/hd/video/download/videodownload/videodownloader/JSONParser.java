/*
 * Turns a map of form fields into a URL-encoded body, sends it with HttpURLConnection and reads
 * the whole reply into a string. makeHttpRequest then parses that string as JSON, while send is
 * also used directly by the API client for its GET and POST calls. Every call blocks until the
 * reply is fully read.
 */
package com.hd.video.download.videodownload.videodownloader;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONObject;

/**
 * Sends a blocking HTTP request and parses the response body as a JSON object. Call it off the
 * main thread.
 */
public class JSONParser {

    /**
     * Sends the url-encoded params as a POST form body, the method its one caller asks for.
     * Returns null when the request or the parsing fails.
     */
    public JSONObject makeHttpRequest(String url, String method, Map<String, String> params) {
        try {
            StringBuilder query = new StringBuilder();
            for (Map.Entry<String, String> param : params.entrySet()) {
                // Separates pairs with '&' only after the first one, so {a=1, b=x y} becomes
                // a=1&b=x+y, since URLEncoder turns a space into '+'.
                if (query.length() > 0) {
                    query.append('&');
                }
                query.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(param.getValue(), "UTF-8"));
            }
            // The method argument is not read: the query string is never null, so send always uses
            // POST here, even for an empty map.
            return new JSONObject(send((HttpURLConnection) new URL(url).openConnection(), query.toString()));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Sends form, when not null, as a POST form body and returns the reply body read as UTF-8
     * text; an HTTP error status throws.
     */
    public static String send(HttpURLConnection connection, String form) throws IOException {
        // A null form keeps the connection's default method, GET, and writes no body.
        if (form != null) {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.getBytes("UTF-8"));
            }
        }
        // getInputStream throws IOException for error statuses, and the finally still disconnects
        // in that case.
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, n);
            }
            return body.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
