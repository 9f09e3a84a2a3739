package com.fenmerix.puratv;

import org.json.JSONArray;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class Funciones {

    /**
     * Downloads the body of url. A missing server or a non-2xx answer throws IOException.
     */
    public static String getStringFromUrl(String url) throws IOException {
        Request request = new Request.Builder().url(url).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " for " + url);
            }
            return response.body().string();
        }
    }

    /**
     * The JSON array served at url, or an empty array when it can't be read, so that callers
     * simply list nothing.
     */
    public static JSONArray getJSONFromUrlBlogger(String url) {
        try {
            return new JSONArray(getStringFromUrl(url));
        } catch (Exception e) {
            e.printStackTrace();
            return new JSONArray();
        }
    }
}
