package rxhttp.wrapper.param;

import java.io.IOException;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Stand-in for RxHttp (not served here), with only what the app calls, through OkHttp: a GET sends
 * the added pairs as its query, a form POST as its body; asString() fails on an HTTP error status.
 */
public class RxHttp {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private final HttpUrl.Builder url;
    private final FormBody.Builder form;

    RxHttp(String url, FormBody.Builder form) {
        this.url = HttpUrl.get(url).newBuilder();
        this.form = form;
    }

    public static RxHttp get(String url) {
        return new RxHttp(url, null);
    }

    public static RxHttpFormParam postForm(String url) {
        return new RxHttpFormParam(url);
    }

    public RxHttp add(String key, Object value) {
        if (form != null) {
            form.add(key, String.valueOf(value));
        } else {
            url.addQueryParameter(key, String.valueOf(value));
        }
        return this;
    }

    public Observable<String> asString() {
        return Observable.fromCallable(() -> {
            Request request = new Request.Builder().url(url.build()).method(form == null ? "GET" : "POST", form == null ? null : form.build()).build();
            try (Response response = CLIENT.newCall(request).execute()) {
                if (!response.isSuccessful()) {
                    // RxHttp raises its own HttpStatusCodeException for an error status; this stub
                    // throws a plain IOException that holds the code and the body.
                    throw new IOException("HTTP " + response.code() + " " + response.body().string());
                }
                return response.body().string();
            }
        }).subscribeOn(Schedulers.io());
    }
}
