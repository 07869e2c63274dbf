/*
 * Sends POST requests and turns the server's JSON envelope into typed results. request sends a
 * JSON body, and post sends either that or a multipart form with a picture. Both follow the same
 * steps: fill the body, write it, require HTTP 200, read the whole answer, then require envelope
 * code 0 before the parser sees data.
 */
package app.network.request.upload;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import kotlin.jvm.functions.Function1;

import org.json.JSONObject;

/**
 * Requests to the app's own servers: the filler writes the JSON body, the body is POSTed, and the
 * answer envelope {code, msg, data} is checked; the parser turns data (an object, an array or a
 * plain value) into the caller's result. Runs on the caller's thread; a failure is an ApiException.
 */
public final class ApiClient {
    /**
     * Used for the connect timeout and, separately, for each read.
     */
    private static final int TIMEOUT_MS = 15000;

    private ApiClient() {
    }

    public static <T> T request(String url, Function1<? super JSONObject, ?> filler, Function1<Object, ? extends T> parser) throws ApiException {
        // The filler runs before the try block, so an exception it throws reaches the caller as it
        // is and is not wrapped as an ApiException.
        JSONObject body = new JSONObject();
        if (filler != null) {
            filler.invoke(body);
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            // Closing the output stream finishes the body before getResponseCode waits for the
            // answer.
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            int status = connection.getResponseCode();
            // Only 200 counts as success; a 201 or 204, for example, becomes an ApiException whose
            // code is that status.
            if (status != HttpURLConnection.HTTP_OK) {
                throw new ApiException(status, "HTTP " + status);
            }
            String text;
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                byte[] chunk = new byte[8192];
                int n;
                // read returns -1 at end of stream, which ends the loop.
                while ((n = in.read(chunk)) > 0) {
                    buffer.write(chunk, 0, n);
                }
                text = new String(buffer.toByteArray(), StandardCharsets.UTF_8);
            }
            // A body that is not a JSON object throws JSONException, which the generic catch turns
            // into code -1.
            JSONObject envelope = new JSONObject(text);
            // A missing code reads as -1, so an envelope without one fails as well.
            int code = envelope.optInt("code", -1);
            if (code != 0) {
                throw new ApiException(code, envelope.optString("msg"));
            }
            Object data = envelope.opt("data");
            // Absent data becomes JSONObject.NULL, so the parser never receives a Java null.
            if (data == null) {
                data = JSONObject.NULL;
            }
            // Runtime exceptions from the parser are also wrapped with code -1.
            return parser.invoke(data);
        } catch (ApiException e) {
            throw e;
        } catch (Exception e) {
            // String.valueOf turns a null message into the text "null".
            throw new ApiException(-1, String.valueOf(e.getMessage()), e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * The AI paint create request: without a picture it is request(url, filler, parser); with one
     * (withImage) the filled fields and the picture file ("file") go as multipart/form-data, and
     * the answer envelope is checked the same way. options carries nothing yet (see AiPaintOptions).
     */
    public static <T> T post(String url, String imagePath, Function1<? super JSONObject, ?> filler, AiPaintOptions options, Function1<Object, ? extends T> parser, boolean withImage) throws ApiException {
        if (!withImage) {
            return request(url, filler, parser);
        }
        JSONObject body = new JSONObject();
        if (filler != null) {
            filler.invoke(body);
        }
        // A fresh boundary per call, from the nanosecond clock.
        String boundary = "----paint" + System.nanoTime();
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            try (OutputStream out = connection.getOutputStream()) {
                // Each top-level field becomes one text part; optString writes nested objects or
                // arrays as their JSON text.
                java.util.Iterator<String> keys = body.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + key + "\"\r\n\r\n"
                            + body.optString(key) + "\r\n").getBytes(StandardCharsets.UTF_8));
                }
                // A null imagePath throws inside the try, so it surfaces as an ApiException with
                // code -1.
                java.io.File file = new java.io.File(imagePath);
                // The part is always labelled image/jpeg, whatever the file holds.
                out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + file.getName()
                        + "\"\r\nContent-Type: image/jpeg\r\n\r\n").getBytes(StandardCharsets.UTF_8));
                // The whole picture is read into memory before it is written.
                out.write(java.nio.file.Files.readAllBytes(file.toPath()));
                // The closing boundary ends with "--", which marks the last part.
                out.write(("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
            }
            int status = connection.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                throw new ApiException(status, "HTTP " + status);
            }
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] chunk = new byte[8192];
                int n;
                while ((n = in.read(chunk)) > 0) {
                    buffer.write(chunk, 0, n);
                }
            }
            JSONObject envelope = new JSONObject(new String(buffer.toByteArray(), StandardCharsets.UTF_8));
            int code = envelope.optInt("code", -1);
            if (code != 0) {
                throw new ApiException(code, envelope.optString("msg"));
            }
            Object data = envelope.opt("data");
            // Same mapping as request: missing data reaches the parser as JSONObject.NULL.
            return parser.invoke(data == null ? JSONObject.NULL : data);
        } catch (ApiException e) {
            throw e;
        } catch (Exception e) {
            throw new ApiException(-1, String.valueOf(e.getMessage()), e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
