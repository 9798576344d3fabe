/*
 * post sends one blocking JSON request and packs the outcome into an immutable WebRequest.
 * getResponsePojo then parses the body into whatever class the listener asks for.
 */
package com.medy.retrofitwrapper;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * One answered request: its id, the HTTP response code (0 when the server could not be reached)
 * and the body.
 */
public class WebRequest {
    private final int webRequestId;
    private final int responseCode;
    private final String responseString;

    public WebRequest(int webRequestId, int responseCode, String responseString) {
        this.webRequestId = webRequestId;
        this.responseCode = responseCode;
        this.responseString = responseString;
    }

    /** Posts the JSON body to the URL on the calling thread. */
    public static WebRequest post(int webRequestId, String url, String json) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            // Closing the stream finishes the body before the response code is read.
            try (OutputStream out = connection.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
            int code = connection.getResponseCode();
            // Codes of 400 and up are read from the error stream, so for a 412 the server's JSON
            // message still becomes the body.
            InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            String body = null;
            // The error stream can be null when there is no body, which leaves the body null.
            if (in != null) {
                try (in) {
                    body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                }
            }
            return new WebRequest(webRequestId, code, body);
        } catch (IOException e) {
            // Any I/O failure, including an unreachable host, becomes code 0 with no body.
            return new WebRequest(webRequestId, 0, null);
        }
    }

    public int getWebRequestId() {
        return webRequestId;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public <T> T getResponsePojo(Class<T> type) {
        try {
            // A null body gives null. Malformed JSON throws JsonParseException, which is caught
            // here, so callers must check for null either way.
            return new Gson().fromJson(responseString, type);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
