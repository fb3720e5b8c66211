/*
 * Singleton OkHttp client that sends each API call as a signed form POST and delivers results to
 * BaseCallback or DataCallBack listeners on the Android main thread. Each endpoint method builds
 * its parameter map through MapUtils and calls post or execute. buildRequestBody sorts the map,
 * hashes a Base64 form of it plus the appkey with SHA-1, and puts the hex hash into the sign
 * field. execute's OkHttp callback first applies side effects chosen by a type tag, such as saving
 * OSS data, update info or login state. It then converts the body to the callback's resolved type.
 * The digest and params fields are shared by all requests.
 */
package com.gtdev5.geetolsdk.mylibrary.http;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.gtdev5.geetolsdk.mylibrary.beans.LoginInfoBean;
import com.gtdev5.geetolsdk.mylibrary.beans.ResultBean;
import com.gtdev5.geetolsdk.mylibrary.beans.UpdateBean;
import com.gtdev5.geetolsdk.mylibrary.callback.BaseCallback;
import com.gtdev5.geetolsdk.mylibrary.callback.DataCallBack;
import com.gtdev5.geetolsdk.mylibrary.util.CPResourceUtils;
import com.gtdev5.geetolsdk.mylibrary.util.DataSaveUtils;
import com.gtdev5.geetolsdk.mylibrary.util.GsonUtils;
import com.gtdev5.geetolsdk.mylibrary.util.MapUtils;
import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;
import com.gtdev5.geetolsdk.mylibrary.util.Utils;

import java.io.IOException;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpUtils {

    /**
     * Lazily created by getInstance; every caller shares this one client, digest and handler.
     */
    private static HttpUtils instance;
    private OkHttpClient client;
    private Gson gson;


    /**
     * Bound to the main looper so listener methods run on the UI thread rather than on OkHttp's
     * worker threads.
     */
    private Handler mainHandler;

    /**
     * One SHA-1 instance reused by every request: buildRequestBody feeds it the signing text, and
     * digest() both returns the hash and resets it.
     */
    private MessageDigest digest;

    /**
     * Read once in the constructor, and each endpoint appends its path name to it, so a later
     * change to the stored common_url is not picked up by this instance.
     */
    private String baseUrl;

    /**
     * Sorted copy of the last request's parameters, replaced on every buildRequestBody call.
     */
    private Map<String, String> params;

    /**
     * ResponseCallback reports this request when a DataCallBack call fails.
     */
    Request lastRequest = null;

    private HttpUtils() {
        // Any exception here is only printed, so fields assigned after the failing step stay null.
        try {
            client = new OkHttpClient();

            // Rebuilt with 10-second connect, read and write timeouts; a slower step ends in
            // onFailure.
            client = client.newBuilder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(10, TimeUnit.SECONDS)
                    .writeTimeout(10, TimeUnit.SECONDS)
                    .build();

            mainHandler = new Handler(Looper.getMainLooper());

            gson = new Gson();

            digest = MessageDigest.getInstance("SHA-1");

            // Falls back to the built-in URL when no common_url is stored.
            baseUrl = SpUtils.getInstance().getString("common_url","https://server.example/app/");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static HttpUtils getInstance(){
        // Double-checked creation: the unsynchronized check skips locking once the instance
        // exists, and the inner check stops two threads that both passed it from building two
        // clients.
        if (instance==null){
            synchronized (HttpUtils.class){
                if (instance==null){
                    instance = new HttpUtils();
                }
            }
        }
        return instance;
    }

    /**
     * 获取阿里云OSS
     */
    public void getAliOss(BaseCallback callback){
        // The get_ali_oss tag makes execute store the returned OSS data before the callback runs.
        execute(baseUrl + "get_ali_oss",MapUtils.getDefaultParams(), callback,"get_ali_oss");
    }

    /**
     * 发送验证码
     */
    public void getVerifyCode(String mobile, String platform, String channel, BaseCallback callback){
        // post uses the default tag, so the response goes straight to the callback without storing
        // anything.
        post(baseUrl + "getvarcode", MapUtils.getVerifyCodeParams(mobile,platform,channel),callback);
    }

    /**
     * 使用验证码登录
     */
    public void loginBySms(String mobile, String varcode, String logpub, BaseCallback callback){
        // The sms.userlogin tag makes execute save the user id, ukey and head image when the login
        // succeeds.
        execute(baseUrl + "sms.userlogin", MapUtils.getSmsLoginParams(mobile,varcode,logpub), callback, "sms.userlogin");
    }

    /**
     * 检测用户登录
     */
    public void checkSmsLogin(BaseCallback callback){
        // With the sms.statelogin tag, a failed check clears the saved user info.
        execute(baseUrl + "sms.statelogin", MapUtils.getDefaultParams(), callback, "sms.statelogin");
    }

    /**
     * 获取最新消息
     */
    public void getNews(BaseCallback callback){
        post(baseUrl + "getnew", MapUtils.getNewsParams(), callback);
    }

    /**
     * 注册
     */
    public void register(BaseCallback callback){
        post(baseUrl + "reg", MapUtils.getRegisterParams(), callback);
    }

    /**
     * 检测更新
     */
    public void checkUpdate(BaseCallback callback){
        // The update tag stores the parsed UpdateBean before the callback sees it.
        execute(baseUrl + "update", MapUtils.getDefaultParams(), callback, "update");
    }

    /**
     * 获取客服详情
     */
    public void getServiceDetails(int newskey, BaseCallback callback){
        post(baseUrl + "sup.get_service_details_oss", MapUtils.getServiceIdParams(newskey), callback);
    }


    /**
     * 添加客服纪录
     */
    public void addServiceOss(String realname, String mobile, String address, String context, BaseCallback callback){
        post(baseUrl + "sup.add_service_oss", MapUtils.getAddServiceParams(realname, mobile,address,context), callback);
    }

    /**
     * 客服消息
     */
    public void getService(int serid, int page, BaseCallback callback){
        post(baseUrl + "sup.get_service", MapUtils.getServicePageParams(serid, page), callback);
    }

    /**
     * 回复客服
     */
    public void addReply(int serid, String content, String oss_code,BaseCallback callback){
        post(baseUrl + "sup.add_reply_oss",MapUtils.getReplyParams(serid,content,oss_code),callback);
    }

    /**
     * 结束客服
     */
    public void endService(int serid, BaseCallback callback){
        post(baseUrl + "sup.end_service",MapUtils.getServiceIdParams(serid),callback);
    }

    /**
     * 注销账号
     */
    public void cancelAccount(String tel, String code, BaseCallback callback){
        post(baseUrl + "user.cancel", MapUtils.getCancelParams(tel, code), callback);
    }

    /**
     * 意见反馈
     */
    public void feedback(String feedmsg, String contact, BaseCallback callback){
        post(baseUrl + "feedback", MapUtils.getFeedbackParams(feedmsg,contact), callback);
    }


    /**
     * 生成订单
     */
    public void placeOrder(int payway, int gid, float numcount, int realprice, BaseCallback callback){
        // Takes the same parameters as submitOrder and differs only in the endpoint.
        post(baseUrl + "order.one",MapUtils.getOrderParams(payway, gid, numcount, realprice), callback);
    }

    /**
     * 提交订单
     */
    public void submitOrder(int payway, int gid, float numcount, int realprice, BaseCallback callback){
        post(baseUrl + "order.od", MapUtils.getOrderParams(payway, gid, numcount, realprice), callback);
    }

    /**
     * Shorthand for execute with the default tag, which matches none of the special branches.
     */
    public void post(String url, Map<String, String> map, BaseCallback callback) {
        execute(url, map, callback, "default");
    }

    public void execute(String url, Map<String, String> map, BaseCallback callback, String type) {
        // onStart runs synchronously on the calling thread before the request is queued; all later
        // callbacks are posted to the main thread.
        callback.onStart();
        client.newCall(buildRequest(url, map)).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network-level failures, including timeouts, report the call's own request.
                callbackFailure(call.request(), callback, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (response.isSuccessful()) {
                    try {
                        // The body stream can be read only once, so this one string serves both
                        // the side effects and the conversion below.
                        String body = response.body().string();
                        Log.e("\u8bf7\u6c42\u8fd4\u56de\u6570\u636e\uff1a", body);
                        // Both login tags share the LoginInfoBean branch; every other tag falls
                        // into the chain below, where unknown tags do nothing.
                        if (!type.equals("pub_user_login") && !type.equals("sms.userlogin")) {
                            if (type.equals("get_ali_oss")) {
                                try {
                                    JSONObject object = new JSONObject(body);
                                    // A missing issucc or data field throws JSONException, which
                                    // is caught here so the callback below still runs.
                                    if (object.getBoolean("issucc")) {
                                        String data = object.getString("data");
                                        if (!TextUtils.isEmpty(data)) {
                                            Log.e("\u8bf7\u6c42\u8fd4\u56de\u6570\u636e",
                                                    "\u963f\u91cc\u4e91\u6570\u636e\uff1a" + data);
                                            Utils.saveAliOss(data);
                                        }
                                    }
                                } catch (JSONException jsonException) {
                                    jsonException.printStackTrace();
                                }
                            } else if (type.equals("update")) {
                                UpdateBean bean = GsonUtils.fromJson(body, UpdateBean.class);
                                if (bean != null) {
                                    DataSaveUtils.getInstance().saveUpdateData(bean);
                                }
                            } else if (type.equals("sms.statelogin")) {
                                ResultBean bean = GsonUtils.fromJson(body, ResultBean.class);
                                // 登录状态失效时清空本地用户信息
                                if (bean != null && !bean.isIssucc()) {
                                    Utils.saveUserInfo("", "", "");
                                }
                            }
                        } else {
                            LoginInfoBean bean = GsonUtils.fromJson(body, LoginInfoBean.class);
                            if (bean != null && bean.isIssucc()) {
                                // Only a successful login overwrites the stored user info; a
                                // failed one leaves it unchanged.
                                Utils.saveUserInfo(bean.getData().getUser_id(), bean.getData().getUkey(),
                                        bean.getData().getHeadimg());
                            }
                        }
                        // The identity comparison works because the argument was canonicalized to
                        // the String class itself; such callbacks get the raw body.
                        if (callback.typeArgument == String.class) {
                            callbackSuccess(response, body, callback);
                        } else {
                            try {
                                // Gson builds the object for the full generic type; for example, a
                                // BaseCallback<ResultBean> subclass receives a ResultBean.
                                Object result = gson.fromJson(body, callback.typeArgument);
                                callbackSuccess(response, result, callback);
                            } catch (JsonSyntaxException syntaxException) {
                                syntaxException.printStackTrace();
                                // Malformed JSON goes to onResponseError with the parse exception,
                                // while the other error paths below pass null.
                                callbackError(response, callback, syntaxException);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any other exception, including a failure while reading the body, reports
                        // onResponseError with no exception object.
                        callbackError(response, callback, null);
                    }
                } else {
                    // Non-2xx responses are closed here because their body is never read; the
                    // status code stays available to callbackError.
                    response.close();
                    callbackError(response, callback, null);
                }
            }
        });
    }

    private Request buildRequest(String url, Map<String, String> map) {
        Log.e("\u8bf7\u6c42\u53c2\u6570\uff1a", "url:" + url);
        // Every request is a POST whose form body carries the signed parameters.
        return new Request.Builder().url(url).post(buildRequestBody(map)).build();
    }

    private RequestBody buildRequestBody(Map<String, String> map) {
        FormBody.Builder builder = new FormBody.Builder();
        // Sorting by key fixes the order of the signing text, so the same parameters always yield
        // the same sign.
        params = sortParams(map);
        Log.e("\u8bf7\u6c42\u53c2\u6570\uff1a", "map:" + params.toString());
        // 拼接 Base64 编码后的参数并附加 appkey，作为签名原文
        String signSource = "";
        boolean first = true;
        int count = 0;
        // Example: the sorted map {a=1, b=2, sign=null} skips sign and counts a and b. At count 2
        // (size 3 minus 1) it appends the appkey, giving a=MQ==&b=Mg==&key= followed by the
        // appkey.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getValue() == null) {
                continue;
            }
            count++;
            // The first entry gets no leading ampersand; later ones are joined with one.
            if (first) {
                signSource = signSource + entry.getKey() + "="
                        + Base64.encodeToString(entry.getValue().getBytes(), Base64.DEFAULT).trim();
                first = false;
                continue;
            }
            signSource = signSource.trim() + "&" + entry.getKey() + "="
                    + Base64.encodeToString(entry.getValue().getBytes(), Base64.DEFAULT).trim();
            // The appkey suffix follows the non-null entry whose running count equals the map size
            // minus one.
            if (count == params.size() - 1) {
                signSource = signSource + "&key=" + CPResourceUtils.getString("appkey");
            }
        }
        // Base64.DEFAULT wraps long output with newlines, which are removed so the hashed text is
        // a single line.
        String cleaned = signSource.replace("\n", "").replace("\\s", "");
        digest.update(cleaned.getBytes());
        // The second pass builds the form: null values are sent as empty strings, the sign entry
        // gets the hex hash, and any key entry is left out of the body.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            if (value == null) {
                value = "";
            }
            if (key.equals("sign")) {
                // digest() also resets the shared instance, so the next request starts from an
                // empty hash.
                value = Utils.bytesToHex(digest.digest());
            } else if (key.equals("key")) {
                continue;
            }
            builder.add(key, value);
        }
        return builder.build();
    }

    /**
     * Returns null for a null or empty map, otherwise a TreeMap in natural String order, for
     * example app before sign before time.
     */
    private static Map<String, String> sortParams(Map<String, String> map) {
        if (map != null && !map.isEmpty()) {
            Map<String, String> sorted = new TreeMap<>((first, second) -> first.compareTo(second));
            sorted.putAll(map);
            return sorted;
        }
        return null;
    }

    /**
     * Posting to the main handler makes onSuccess run on the UI thread after the worker thread has
     * returned.
     */
    private void callbackSuccess(Response response, Object result, BaseCallback<Object> callback) {
        mainHandler.post(() -> callback.onSuccess(response, result));
    }

    /**
     * Passes the HTTP status as errorCode; e may be null.
     */
    private void callbackError(Response response, BaseCallback callback, Exception e) {
        mainHandler.post(() -> callback.onResponseError(response, response.code(), e));
    }

    private void callbackFailure(Request request, BaseCallback callback, Exception e) {
        mainHandler.post(() -> callback.onFailure(request, e));
    }

    /**
     * Used by ResponseCallback; a null DataCallBack silently drops the result.
     */
    void notifyFailure(Request request, IOException e, DataCallBack callback) {
        mainHandler.post(() -> {
            if (callback != null) {
                callback.onFailure(request, e);
            }
        });
    }

    void notifySuccess(String content, DataCallBack callback) {
        mainHandler.post(() -> {
            if (callback != null) {
                try {
                    // An exception thrown inside the listener is printed and swallowed so it does
                    // not escape the main-thread message.
                    callback.onSuccess(content);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
