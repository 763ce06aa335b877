/*
 * Makes one blocking HTTP request and returns the response body as a string. The thread policy is
 * relaxed first, so the call proceeds even on a thread that forbids network access. A desktop
 * browser User-Agent is sent, postParams is written as the body when the method is "post" in any
 * letter case, and a single 301, 302 or 303 is followed by reopening to the Location header with
 * the same method and body. A failure while reading the body leaves "", while an IOException while
 * connecting or sending returns the input url itself.
 */
package com.drasavik.hdvideodownloader.App_one_class;

import android.os.StrictMode;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class App_HttpUtils {
    public static String sendHttpRequest(String url, String method, String postParams) {
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        String result = "";
        StringBuilder response = new StringBuilder("");
        HttpURLConnection urlConnection = null;
        DataOutputStream outputStream = null;

        try {
            urlConnection = (HttpURLConnection) new URL(url).openConnection();
            // Upper-casing lets callers pass "get" or "Post"; any method other than post takes the
            // read-only branch below.
            urlConnection.setRequestMethod(method.toUpperCase());
            urlConnection.setRequestProperty("User-Agent", "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_11_6) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/56.0.2924.87 Safari/537.36");
            urlConnection.setUseCaches(false);
            urlConnection.setInstanceFollowRedirects(true);
            HttpURLConnection.setFollowRedirects(true);
            // Asking for the status sends the request, so a post body is written first; after a
            // redirect it is written again, to the connection followed.
            if (method.toLowerCase().equals("post")) {
                urlConnection.setDoOutput(true);
                outputStream = new DataOutputStream(urlConnection.getOutputStream());
                outputStream.writeBytes(postParams);
                outputStream.close();
            }
            int status = urlConnection.getResponseCode();

            // Only these three codes count as a redirect. A 404 or 500 goes straight to reading,
            // where getInputStream throws and the inner catch leaves result as "".
            boolean redirect = false;
            if (status != HttpURLConnection.HTTP_OK) {
                if (status == HttpURLConnection.HTTP_MOVED_TEMP
                        || status == HttpURLConnection.HTTP_MOVED_PERM
                        || status == HttpURLConnection.HTTP_SEE_OTHER)
                    redirect = true;
            }
            if (redirect){
                // Only one hop is followed. A missing or relative Location makes new URL throw
                // MalformedURLException, which is an IOException, so the url is returned.
                String location = urlConnection.getHeaderField("Location");
                urlConnection.disconnect();
                urlConnection = (HttpURLConnection) new URL(location).openConnection();
                urlConnection.setRequestMethod(method.toUpperCase());
                // These 5.5-second timeouts apply only to the redirected connection; the first
                // connection keeps the defaults.
                urlConnection.setReadTimeout(5500 /* milliseconds */);
                urlConnection.setConnectTimeout(5500 /* milliseconds */);
                urlConnection.setRequestProperty("User-Agent", "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_11_6) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/56.0.2924.87 Safari/537.36");
                urlConnection.setUseCaches(false);
                urlConnection.setInstanceFollowRedirects(true);
                HttpURLConnection.setFollowRedirects(true);
            }
            if (method.toLowerCase().equals("post")) {
                try {
                    if (redirect) {
                        urlConnection.setDoOutput(true);
                        outputStream = new DataOutputStream(urlConnection.getOutputStream());
                        outputStream.writeBytes(postParams);
                        outputStream.flush();
                        outputStream.close();
                    }
                    // For a post with no redirect, the status was already fetched above, so this
                    // call does not send the request again.
                    urlConnection.getResponseCode();
                    BufferedReader br = new BufferedReader((new InputStreamReader(urlConnection.getInputStream())));

                    String output;
                    while ((output = br.readLine()) != null) {
                        response.append(output);
                    }
                    br.close();

                    // Lines are joined with no separator here, so a post response of "a\nb"
                    // becomes "ab".
                    result = response.toString();
                    urlConnection.disconnect();
                } catch (Exception e) {
                    urlConnection.disconnect();
                }
            } else {
                try {
                    BufferedReader in = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                            String temp = null;
                            while ((temp = in.readLine()) != null)
                                response.append(temp + "\n");
                    in.close();
                    result = response.toString();
                    urlConnection.disconnect();
                } catch (Exception e) {
                    urlConnection.disconnect();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            // Returning the url is how callers see a connection-level failure, apart from the
            // stack trace.
            result = url;
        }
       return result;
    }

}
