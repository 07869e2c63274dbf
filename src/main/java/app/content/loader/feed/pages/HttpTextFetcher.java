/*
 * Downloads the body of a URL as text over HttpURLConnection. fetch opens the connection,
 * connects, reads the response line by line and disconnects in a finally block; an empty URL or
 * any exception leaves the empty-string default.
 */
package app.content.loader.feed.pages;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import strings.codec.table.StringTable;

public class HttpTextFetcher {

    public HttpTextFetcher() {
    }

    public String fetch(String strUrl){
        String r = "";
        try {
            if(!TextUtils.isEmpty(strUrl)) {
                HttpURLConnection urlConn = openConnection(strUrl);
                try {
                    urlConn.connect();
                    r = readResponse(urlConn);
                } finally {
                    urlConn.disconnect();
                }
            }
        }
        catch (Exception e){

        }
        return r;
    }

    public final HttpURLConnection openConnection(@NonNull String strUrl) throws IOException {

        URL url = new URL(strUrl);
        HttpURLConnection urlConn = (HttpURLConnection) url.openConnection();
        urlConn.setRequestMethod(StringTable.decode(""));
        // The connect timeout is 5 seconds (5*1000 ms), and the request method comes from the
        // string table.
        urlConn.setConnectTimeout(5*1000);
        return urlConn;
    }

    public final String readResponse(HttpURLConnection urlConn) throws IOException {
        InputStream inputStream = urlConn.getInputStream();
        BufferedReader in = new BufferedReader(new InputStreamReader(inputStream));
        StringBuilder builder = new StringBuilder();
        String tmpstr;
        while ((tmpstr = in.readLine()) != null) {
            // Every line gets a trailing \n, so CRLF endings become \n and a non-empty body always
            // ends with a newline; for example, "a\r\nb" becomes "a\nb\n".
            builder.append(tmpstr + "\n");
        }
        String r = builder.toString();
        inputStream.close();
        return r;
    }
}
