/*
 * Sends form or multipart POSTs to BASE_URL through one shared OkHttpClient and hands the results
 * back on the main thread. Each of the three POST methods builds a body from the params merged
 * with the stored token, then passes it to request. request queues the call and, on the OkHttp
 * thread, reads the body, optionally checks the JSON state field and parses the text into the
 * callback's type argument. deliver posts the outcome to a main-looper Handler, calling onEnd and
 * then exactly one of onError, onFailure or onSuccess. BASE_URL stays null until the first
 * getIstance call, unless it is set from outside.
 */
package com.cyrorel.jzsyhz.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.cyrorel.jzsyhz.R;
import com.cyrorel.jzsyhz.entity.APKFileEntity;
import com.cyrorel.jzsyhz.entity.GameItemEntity;
import com.cyrorel.jzsyhz.entity.UserTokenEntity;
import com.cyrorel.jzsyhz.global.AppGlobal;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * 网络请求：表单POST，返回JSON {"state":1,"msg":"",...}
 * 已登录时自动带上token
 */
public class HttpHelp {

    /**
     * 服务器地址，取自设置R.string.base_url（以"/"结尾）
     */
    public static String BASE_URL;

    /**
     * Double-checked locking; volatile stops other threads from seeing a partly built instance.
     */
    private static volatile HttpHelp instance;
    private Context context;
    private OkHttpClient client = new OkHttpClient();
    /**
     * Handler on the main looper, so every result and progress callback lands on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private Gson gson = new Gson();

    public static HttpHelp getIstance(Context context) {
        if (instance == null) {
            synchronized (HttpHelp.class) {
                if (instance == null) {
                    // Keeps the application context, not the one passed in, so the singleton does
                    // not hold an Activity alive. Later calls ignore their context argument.
                    instance = new HttpHelp(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    private HttpHelp(Context context) {
        this.context = context;
        // Set only when still null, so a value assigned earlier from outside wins over the
        // resource string.
        if (BASE_URL == null) {
            BASE_URL = context.getString(R.string.base_url);
        }
    }

    /**
     * Checks the JSON state field; use postNoState for replies that lack it.
     */
    public <T> void post(String url, Map<String, String> params, HttpHelpCallback<T> callback) {
        request(url, formBody(params), true, callback);
    }

    /**
     * Skips the state check, so any successful HTTP reply goes straight to parsing, even if its
     * body reports a failing state.
     */
    public <T> void postNoState(String url, Map<String, String> params, HttpHelpCallback<T> callback) {
        request(url, formBody(params), false, callback);
    }

    /**
     * 上传文件（multipart），进度回调inProgress
     */
    public <T> void post(String url, Map<String, String> params, Map<String, File> files, final HttpHelpCallback<T> callback) {
        // Token and params become plain text parts. Because withToken adds params after the token,
        // a param named token replaces the stored one.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> entry : withToken(params).entrySet()) {
            builder.addFormDataPart(entry.getKey(), entry.getValue());
        }
        // Each file part uses its map key as the field name and the file's own name as the
        // filename. files must be non-null.
        for (Map.Entry<String, File> entry : files.entrySet()) {
            builder.addFormDataPart(entry.getKey(), entry.getValue().getName(),
                    RequestBody.create(MediaType.parse("application/octet-stream"), entry.getValue()));
        }
        final MultipartBody body = builder.build();
        // Wraps the multipart body to count bytes as OkHttp writes them. Progress therefore
        // reflects bytes handed to the sink, not bytes confirmed by the server.
        RequestBody progressBody = new RequestBody() {
            @Override
            public MediaType contentType() {
                return body.contentType();
            }

            @Override
            public long contentLength() throws IOException {
                return body.contentLength();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                // contentLength may be -1 when a part's length is unknown; the guard below then
                // reports 1 for every chunk.
                final long total = contentLength();
                BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                    long written = 0;

                    @Override
                    public void write(Buffer source, long byteCount) throws IOException {
                        // Writes first and counts after, so progress never runs ahead of the data
                        // passed on. For example, a total of 2000 bytes sent as two 1000-byte
                        // writes reports 0.5 and then 1.0.
                        super.write(source, byteCount);
                        written += byteCount;
                        final float progress = total > 0 ? (float) written / total : 1f;
                        // Posts one Runnable per write. Each one captures its own final progress
                        // value, so updates arrive in order with distinct values; id is always 0.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.inProgress(progress, total, 0);
                            }
                        });
                    }
                });
                // Writes through the counting sink. The flush pushes its buffered tail into the
                // real sink, without which the last bytes would never be sent.
                body.writeTo(counting);
                counting.flush();
            }
        };
        // The state check is on, as in the form post.
        request(url, progressBody, true, callback);
    }

    /**
     * 服务器的游戏转换为下载记录（读数据库和已安装应用），在后台线程做
     */
    public void toApkFileEntity(final List<GameItemEntity> gameItemEntities, final APKFileEntityCallback callback) {
        // Starts a new thread on every call because serverDataToData reads the database and
        // installed apps; the result is posted back to the main thread.
        new Thread() {
            @Override
            public void run() {
                final List<APKFileEntity> data = AppGlobal.getIstance(context).serverDataToData(gameItemEntities);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(data);
                    }
                });
            }
        }.start();
    }

    /**
     * Builds a url-encoded body from the merged params. Null or empty params still yield a body
     * carrying the token, if there is one.
     */
    private RequestBody formBody(Map<String, String> params) {
        FormBody.Builder builder = new FormBody.Builder();
        for (Map.Entry<String, String> entry : withToken(params).entrySet()) {
            builder.add(entry.getKey(), entry.getValue());
        }
        return builder.build();
    }

    /**
     * Returns a fresh map, so the caller's map is never changed. The token goes in first and the
     * params after, so a caller's own "token" entry replaces it. With null params the result holds
     * just the token, or nothing when no token is stored.
     */
    private Map<String, String> withToken(Map<String, String> params) {
        Map<String, String> all = new HashMap<>();
        UserTokenEntity token = AppGlobal.getIstance(context).getUserTokenEntity();
        if (token != null) {
            all.put("token", token.getToken());
        }
        if (params != null) {
            all.putAll(params);
        }
        return all;
    }

    /**
     * onStart runs on the calling thread before the call is queued; every later callback arrives
     * through the Handler.
     */
    private <T> void request(String url, RequestBody body, final boolean checkState, final HttpHelpCallback<T> callback) {
        callback.onStart();
        // Drops one leading slash because BASE_URL ends with "/". For example, "/user/info" and
        // "user/info" both become BASE_URL + "user/info".
        String path = url.startsWith("/") ? url.substring(1) : url;
        Request request = new Request.Builder().url(BASE_URL + path).post(body).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                // Transport failures such as no connection or a timeout end here.
                deliver(callback, e, "网络异常", null, null);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // The body is read before the status check, so string() consumes and closes it
                    // on both paths.
                    String text = response.body().string();
                    if (!response.isSuccessful()) {
                        deliver(callback, new IOException(response.message()), "服务器异常:" + response.code(), null, null);
                        return;
                    }
                    if (checkState) {
                        // A missing state or msg field throws here, and the catch turns that into
                        // a parse error rather than a failure.
                        JsonObject root = gson.fromJson(text, JsonObject.class);
                        if (root.get("state").getAsInt() != 1) {
                            deliver(callback, null, null, root.get("msg").getAsString(), null);
                            return;
                        }
                    }
                    // T is taken from the callback's direct superclass, so it must be
                    // HttpHelpCallback with a concrete type argument. Otherwise this cast throws
                    // and the call ends in onError.
                    Type type = ((ParameterizedType) callback.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
                    // For String the raw text is returned unparsed; for any other type, such as
                    // UserEntity, Gson fills the object from the whole reply.
                    Object obj = type == String.class ? text : gson.fromJson(text, type);
                    deliver(callback, null, null, null, obj);
                } catch (Exception e) {
                    // Also catches exceptions from the state check and from Gson.
                    deliver(callback, e, "数据解析异常", null, null);
                }
            }
        });
    }

    /**
     * The branch is chosen by checking errorMsg, then failureMsg, so errorMsg wins even if the
     * others are set. When both messages are null, obj reaches onSuccess, even if obj is null.
     */
    @SuppressWarnings("unchecked")
    private <T> void deliver(final HttpHelpCallback<T> callback, final Exception e, final String errorMsg, final String failureMsg, final Object obj) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // onEnd runs first, so loading UI can be cleared before the result is handled.
                callback.onEnd();
                if (errorMsg != null) {
                    callback.onError(e, errorMsg, 0);
                } else if (failureMsg != null) {
                    callback.onFailure(failureMsg, 0);
                } else {
                    callback.onSuccess((T) obj, 0);
                }
            }
        });
    }
}
