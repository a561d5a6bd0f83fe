// Stand-in for Fast Android Networking (not served by any registry here): a POST with a plain text body
// over OkHttp on a background thread, the JSON answer delivered on the main thread.
package com.androidnetworking;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import org.json.JSONObject;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class AndroidNetworking {

    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final String url;
    private String body = "";

    private AndroidNetworking(String url) {
        this.url = url;
    }

    public static AndroidNetworking post(String url) {
        return new AndroidNetworking(url);
    }

    public AndroidNetworking addStringBody(String body) {
        this.body = body;
        return this;
    }

    // Nothing cancels by tag or queues by priority here.
    public AndroidNetworking setTag(Object tag) {
        return this;
    }

    public AndroidNetworking setPriority(Priority priority) {
        return this;
    }

    public AndroidNetworking build() {
        return this;
    }

    public void getAsJSONObject(final JSONObjectRequestListener listener) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        // A new thread per call, where the library runs requests on its own executor.
        new Thread(() -> {
            String text = null;
            try {
                Request request = new Request.Builder().url(url)
                        .post(RequestBody.create(MediaType.parse("text/plain"), body)).build();
                try (Response response = CLIENT.newCall(request).execute()) {
                    text = response.body().string();
                    // A non-2xx answer reaches onError with only its body text kept; the library's
                    // ANError also carries the status code.
                    if (!response.isSuccessful()) throw new Exception("HTTP " + response.code());
                }
                final JSONObject json = new JSONObject(text);
                mainHandler.post(() -> listener.onResponse(json));
            } catch (Exception e) {
                final ANError error = new ANError(text, e);
                mainHandler.post(() -> listener.onError(error));
            }
        }).start();
    }
}
