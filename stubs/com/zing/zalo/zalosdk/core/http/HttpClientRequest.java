package com.zing.zalo.zalosdk.core.http;

import android.net.Uri;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the Zalo SDK's HTTP request (not served by any registry): a real HTTP request whose
 * answer is read as JSON. GET sends the parameters in the query, POST as a form; a failed request
 * or an answer that is not a JSON object gives an empty object.
 */
public class HttpClientRequest {

    public enum Type {
        GET, POST
    }

    private final Type type;
    private final String url;
    private final Map<String, String> params = new LinkedHashMap<>();
    private final Map<String, String> headers = new LinkedHashMap<>();

    public HttpClientRequest(Type type, String url) {
        this.type = type;
        this.url = url;
    }

    public void addParams(String key, String value) {
        params.put(key, value);
    }

    public void addHeader(String key, String value) {
        headers.put(key, value);
    }

    public JSONObject getJSON() {
        Uri.Builder query = new Uri.Builder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            query.appendQueryParameter(param.getKey(), param.getValue());
        }
        String form = query.build().getEncodedQuery();
        if (form == null) form = "";
        try {
            String target = type == Type.GET && !form.isEmpty() ? url + "?" + form : url;
            HttpURLConnection connection = (HttpURLConnection) new URL(target).openConnection();
            connection.setRequestMethod(type.name());
            for (Map.Entry<String, String> header : headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            if (type == Type.POST) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(form.getBytes("UTF-8"));
                }
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
                return new JSONObject(body.toString("UTF-8"));
            }
        } catch (Exception e) {
            return new JSONObject();
        }
    }
}
