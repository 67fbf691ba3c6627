/*
 * Sends every server call of the app through one shared OkHttp client and hands the parsed result
 * to a caller-supplied HttpClientListener. The named API methods put their filters into a string
 * map and pass it to myGet. myGet adds the stored token and dbid, builds the query string and
 * enqueues the call. myPost, myPostForm and myPostFile do the same job for POST bodies. Every path
 * first checks connectivity, then reads a 200 response as JSON into a MyJsonResponse. handleJR
 * then chooses success or error from the server's own result code. State shared across calls is
 * the static client: its persistent cookie jar, timeouts and per-host limit.
 */
package com.dralatec.mobilereport.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.franmontiel.persistentcookiejar.PersistentCookieJar;
import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;
import com.dralatec.mobilereport.MVP.entity.ArSumReportParam;
import com.dralatec.mobilereport.MVP.entity.BoughtCodeDelParam;
import com.dralatec.mobilereport.MVP.entity.BoughtUndoParam;
import com.dralatec.mobilereport.MVP.entity.CodeTrackParam;
import com.dralatec.mobilereport.MVP.entity.ItemMasterParam;
import com.dralatec.mobilereport.MVP.entity.LoginParam;
import com.dralatec.mobilereport.MVP.entity.ProfitRankParam;
import com.dralatec.mobilereport.MVP.entity.PurchaseReportParam;
import com.dralatec.mobilereport.MVP.entity.SaleDayReportParam;
import com.dralatec.mobilereport.MVP.entity.StockAgeParam;
import com.dralatec.mobilereport.MVP.entity.StockReportParam;
import com.dralatec.mobilereport.MVP.entity.StoreProfitReportParam;
import com.dralatec.mobilereport.MVP.entity.StoreReportParam;
import com.dralatec.mobilereport.R;
import com.dralatec.mobilereport.common.AppContext;
import com.dralatec.mobilereport.common.CommonConvert;
import com.dralatec.mobilereport.common.MyJsonResponse;
import com.dralatec.mobilereport.content.DefaultContent;
import com.dralatec.mobilereport.util.SharedPreferences;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

@SuppressWarnings("ALL")
public class HttpClient {
    private static final String TAG = HttpClient.class.getSimpleName();
    /**
     * Used only by myPost, which labels its query-string body with this media type.
     */
    private static final MediaType MEDIA_TYPE = MediaType.parse("application/json;charset=utf-8");
    /**
     * Charset name given to URLEncoder.encode; every Java platform must support UTF-8, so the
     * checked exception in mapToQueryString is not expected in practice.
     */
    private static final String UTF_8 = "UTF-8";

    //服务器
    private static final String SERVER = System.getProperty("mobilereport.server", "http://reports.example/");

    /**
     * Assigned once in the static block. Every request shares its connection pool, dispatcher,
     * cookie jar and timeouts.
     */
    private static OkHttpClient client;//okhttp3需要该类来进行网络请求

    /**
     * Timeouts are in seconds. A response that stalls longer than the read timeout fails the call,
     * which then reaches onFailure and the generic error text.
     */
    private static final int READ_TIME_OUT = 60;     // 读取超时 s
    private static final int WRITE_TIME_OUT = 60;   // 写入超时 s
    private static final int CONNECT_TIME_OUT = 30;  // 连接超时 s
    /**
     * Applied to the dispatcher after build. All endpoints are built on SERVER, so this
     * effectively caps the whole app at 10 running calls; further enqueued calls wait until one
     * finishes.
     */
    private static final int MAX_REQUESTS_PER_HOST = 10;// 每个主机最大并发请求数

    //uri and method
    private static final String APP_LOGIN = "DeviceLogin"; //登录
    /**
     * Each endpoint constant is a path segment joined straight onto SERVER, so the full URL is
     * SERVER + name with no separator added here; the base URL must therefore end in a slash.
     */
    private static final String GET_SUPPLIER = "GetPoSupplier";//供应商资料
    private static final String GET_CUSTOMER = "GetCopClient";//客户资料
    private static final String GET_MobileStand = "GetMobileStand";//机型
    private static final String GET_ITEMTYPE = "GetItemType";//商品资料
    private static final String GET_BRAND_MAINTAIN = "GetBrandMaintain";//品牌资料
    private static final String GET_ITEM_BRAND = "GetItemBrand";//得到品牌
    private static final String GET_STORE_MAINTAIN = "GetStoreMaintain";//仓库
    private static final String GET_MFSystemItem1In = "GetMFSystemItem1In";//收货类型
    private static final String GET_MFSystemItem1Out = "GetMFSystemItem1Out";//出货类型
    private static final String GET_ITEM_MASTER = "GetItemMaster";//商品编号
    private static final String GET_PURCHASEREPORT = "GetPurchaseReport";//进货报表
    private static final String GET_StockReport = "GetStockReport";//库存报表
    private static final String GET_ArSumReport = "GetArSumReport";//进货/退货单位汇总
    private static final String GET_ApSumReport = "GetApSumReport";//销售/退货单位汇总
    private static final String GET_CodeTrack = "GetCodeTrack";//串码跟踪页面
    private static final String GEt_StoreProfitReport = "GetStoreProfitReport";//销售利润
    private static final String GET_ItemNamer = "GetItemNamer";//商品名称
    private static final String GET_ItemSpec = "GetItemSpec";//商品规格
    private static final String GET_ProfitRank = "GetProfitRank";//商品利润排行
    private static final String GET_StoreReport = "GetStoreReport";//库存汇总表
    private static final String GET_BoughtCodeDel = "GetBoughtCodeDel";//串码删除
    private static final String GET_BoughtUndoQuery = "GetBoughtUndoQuery";//退货单查询
    private static final String GET_BoughtCodeQuery = "GetBoughtCodeQuery";//串码查询
    private static final String Get_BoughtCode = "GetBoughtCode";//串码反查
    private static final String GET_StockAge = "GetStockAge";//库龄报表
    private static final String GET_SaleDayReport = "GetSaleDayReport";//销售日报
    private static final String GET_Notice = "GetNotice";//系统消息
    private static final String Get_VersionInfo = "GetVersionInfo";//版本更新
    private static final String Get_UnreadNoticeCount = "GetUnreadNoticeCount";//未读信息
    /**
     * Used only by readNotice, which sends a noticeid.
     */
    private static final String Read_Notice = "ReadNotice";
    private static final String Get_ItemKind = "GetItemKind";//套餐选项
    private static final String Get_ItemMobileStand = "GetItemMobileStand";//手机规格



    static {
        // Runs once, on first use of HttpClient. AppContext.getInstance() must already return a
        // live context, because both the cookie store and later connectivity checks use it.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        //创建一个PersistentCookieJar 会在App重启时 把cookie读取
        PersistentCookieJar cookieJar = new PersistentCookieJar(new SetCookieCache(), new SharedPrefsCookiePersistor(AppContext.getInstance().getSharedPreferences("Cookie", Context.MODE_PRIVATE)));
        // Cookies persist through SharedPrefsCookiePersistor in the private "Cookie" preferences
        // file, with SetCookieCache holding them in memory. Cookies set by any response are sent
        // on later requests, including after an app restart.
        builder.connectTimeout(CONNECT_TIME_OUT, TimeUnit.SECONDS);
        builder.writeTimeout(WRITE_TIME_OUT, TimeUnit.SECONDS);
        builder.readTimeout(READ_TIME_OUT, TimeUnit.SECONDS);
        // Added as a network interceptor, so it sees each request as it goes on the wire, and
        // chain.connection() gives the live connection; a redirect is logged as a separate
        // exchange.
        builder.networkInterceptors().add(new LoggingInterceptor());
        builder.cookieJar(cookieJar);//cookie处理

        client = builder.build();
        // The dispatcher belongs to this client alone, so changing it after build() still affects
        // every later call.
        client.dispatcher().setMaxRequestsPerHost(MAX_REQUESTS_PER_HOST);
    }

    //日志中不输出token
    private static String redactToken(HttpUrl url) {
        // Strips every "token" query parameter from a copy of the URL for logging only; the
        // request still carries the token. Example: ".../GetNotice?token=abc&dbid=3" logs as
        // ".../GetNotice?dbid=3".
        return url.newBuilder().removeAllQueryParameters("token").build().toString();
    }

    /**
     * Logs the redacted URL, connection and headers before sending, then the elapsed time and
     * response headers after.
     */
    static class LoggingInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();

            // nanoTime is monotonic, so the difference is safe for timing. Example: t2 - t1 =
            // 12,500,000 ns prints as "12.5ms".
            long t1 = System.nanoTime();
            Log.i(TAG, String.format("Sending request %s on %s%n%s",
                    redactToken(request.url()), chain.connection(), request.headers()));

            // If proceed throws an IOException, the second log line never runs and the exception
            // propagates to the call's onFailure.
            Response response = chain.proceed(request);

            long t2 = System.nanoTime();
            Log.i(TAG, String.format("Received response for %s in %.1fms%n%s",
                    redactToken(response.request().url()), (t2 - t1) / 1e6d, response.headers()));

            // The response is returned without reading its body, so the callback can still read
            // that body once.
            return response;
        }
    }

    /**
     * Returns true only when an active network exists and reports both available and connected. A
     * missing network, a null manager or any exception yields false. Every request method calls
     * this first, on the caller's thread.
     */
    public static boolean isNetworkAvailable() {
        boolean result = false;
        try {
            ConnectivityManager cm = (ConnectivityManager) AppContext.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected()) {
                result = true;
            }
        } catch (Exception e) {
            Log.v("ConnectivityManager", e.getMessage());
        }
        return result;
    }

    /**
     * For each enqueued call, exactly one of these methods runs, on an OkHttp background thread
     * rather than the main thread. Neither runs when the offline check stops the request.
     * httpClientError receives either the server's jr.message or a fixed text built here.
     */
    public interface HttpClientListener {
        void httpClientSuccess(MyJsonResponse jr);

        void httpClientError(String erroMsg);
    }

    //参数拼接到url后，同时作为请求体
    public static void myPost(String url, Map<String, String> params, final HttpClientListener handler) {
        // When offline, a toast is shown and the method returns without ever calling the handler.
        // Toast.makeText needs a thread with a Looper, so this method is meant to be called from
        // the UI thread.
        if (!isNetworkAvailable()) {
            Toast.makeText(AppContext.getInstance(), R.string.no_network_connection_toast, Toast.LENGTH_SHORT).show();
            return;
        }

        // With no params, strParam stays empty: the URL is unchanged and the body is empty. With
        // {a:"1"}, the URL becomes url+"?a=1" and the body is "a=1". "?" is added unconditionally,
        // and no token or dbid is added, unlike myGet.
        String strParam = "";
        if (params != null && params.size() > 0) {
            strParam = mapToQueryString(params);
            url = url+"?"+strParam;
        }

        //将参数放入到requestBofy中,post方式中的放法，在post()中只能放一个body
        RequestBody requestBody = RequestBody.create(MEDIA_TYPE, strParam);

        //构建Request.Builder对象
        Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .build();

        //构建call对象，执行网络请求操作
        client.newCall(request).enqueue(new Callback() {
            // Covers connection failures, timeouts and cancellation. The IOException detail is not
            // passed on; the listener only gets the fixed text.
            @Override
            public void onFailure(Call call, IOException e) {
                if (handler != null) {
                    handler.httpClientError("调用异常");
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Only exactly 200 is parsed. Any other status, including other 2xx codes, reports
                // the fixed text followed by the number, e.g. ...500.
                int code = response.code();
                if (code == 200) {
                    try {
                        // string() reads the whole body into memory and closes it.
                        // JSON.parseObject expects a top-level JSON object, and a malformed body
                        // lands in the JSONException branch. Success or error is then decided by
                        // handleJR from the payload's own result, not from the HTTP status.
                        JSONObject obj = JSON.parseObject(response.body().string());
                        MyJsonResponse jr = new MyJsonResponse();
                        jr.ConvertFromList(CommonConvert.ConvertJsonToList(obj));
                        handleJR(jr, handler);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (handler != null) {
                            handler.httpClientError("调用异常");
                        }
                    }
                } else {
                    // The body is never read on this branch, so it is closed explicitly to release
                    // the connection back to the pool.
                    response.close();
                    if (handler != null) {
                        handler.httpClientError("服务器返回错误" + code);
                    }
                }
            }
        });
    }

    /**
     * Same offline check and response handling as myPost, but the caller builds the FormBody. The
     * URL is used as given, with no query string, token or dbid added.
     */
    public static void myPostForm(String url, FormBody body, final HttpClientListener handler) {
        if (!isNetworkAvailable()) {
            Toast.makeText(AppContext.getInstance(), R.string.no_network_connection_toast, Toast.LENGTH_SHORT).show();
            return;
        }
        //构建Request.Builder对象
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();

        //构建call对象，执行网络请求操作
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (handler != null) {
                    handler.httpClientError("调用异常");
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int code = response.code();
                if (code == 200) {
                    try {
                        JSONObject obj = JSON.parseObject(response.body().string());
                        MyJsonResponse jr = new MyJsonResponse();
                        jr.ConvertFromList(CommonConvert.ConvertJsonToList(obj));
                        handleJR(jr, handler);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (handler != null) {
                            handler.httpClientError("调用异常");
                        }
                    }
                } else {
                    response.close();
                    if (handler != null) {
                        handler.httpClientError("服务器返回错误" + code);
                    }
                }
            }
        });
    }

    /**
     * Posts a caller-built body of any type to path, which must be a full URL. The result reaches
     * the listener exactly as in myPost.
     */
    public static void myPostFile(String path, RequestBody requestBody, final HttpClientListener handler) {
        if (!isNetworkAvailable()) {
            Toast.makeText(AppContext.getInstance(), R.string.no_network_connection_toast, Toast.LENGTH_SHORT).show();
            return;
        }
        //构建Request.Builder对象
        Request request = new Request.Builder()
                .url(path)
                .post(requestBody)
                .build();

        //构建call对象，执行网络请求操作
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (handler != null) {
                    handler.httpClientError("调用异常");
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int code = response.code();
                if (code == 200) {
                    try {
                        JSONObject obj = JSON.parseObject(response.body().string());
                        MyJsonResponse jr = new MyJsonResponse();
                        jr.ConvertFromList(CommonConvert.ConvertJsonToList(obj));
                        handleJR(jr, handler);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (handler != null) {
                            handler.httpClientError("调用异常");
                        }
                    }
                } else {
                    response.close();
                    if (handler != null) {
                        handler.httpClientError("服务器返回错误" + code);
                    }
                }
            }
        });
    }

    /**
     * Joins encoded params onto a URL, using "&" when a "?" already appears after the first
     * character and "?" otherwise. Example: "X?a=1" with {b:"2"} gives "X?a=1&b=2", and "X" gives
     * "X?b=2". Null or empty params return url unchanged.
     */
    private static String appendUrl(String url, Map<String, String> params)
    {
        if (params != null && params.size() > 0 )
        {
            if(url.indexOf("?")>=1)
            {
                url = url+"&"+mapToQueryString(params);
            }
            else
            {
                url = url + "?"+mapToQueryString(params);
            }
        }
        return url;
    }

    /**
     * Every named API method below goes through here as a plain GET; Request.Builder defaults to
     * GET when no body is set.
     */
    public static void myGet(String url, Map<String, String> params, final HttpClientListener handler) {
        if (!isNetworkAvailable()) {
            Toast.makeText(AppContext.getInstance(), R.string.no_network_connection_toast, Toast.LENGTH_SHORT).show();
            return;
        }
        // A null map is replaced so token and dbid are always sent. A map passed in by a caller is
        // modified in place, and any existing "token" or "dbid" entry is overwritten.
        if(params == null){
            params = new HashMap<>();
        }
        // Read fresh from stored preferences on every call, defaulting to an empty string when
        // nothing is saved. appLogin also passes through here, so the login request carries
        // whatever token is currently stored, possibly empty.
        params.put("token",SharedPreferences.getInstance().getString(DefaultContent.TOKEN,""));
        params.put("dbid",SharedPreferences.getInstance().getString(DefaultContent.DATABASE_ID,""));
        // params now always holds at least token and dbid, so a query string is always appended.
        url = appendUrl(url, params);

        //构建Request.Builder对象
        Request request = new Request.Builder()
                .url(url)
                .build();

        //构建Call对象，并执行网络请求操作
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (handler != null) {
                    handler.httpClientError("调用异常");
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int code = response.code();
                if (code == 200) {
                    try {
                        String responseText = response.body().string();
                        // Logs the URL with the token stripped, then the raw response text.
                        Log.i("requestUrl:", redactToken(response.request().url()));

                        Log.i("result:", responseText);
                        JSONObject obj = JSON.parseObject(responseText);
                        MyJsonResponse jr = new MyJsonResponse();
                        jr.ConvertFromList(CommonConvert.ConvertJsonToList(obj));
                        handleJR(jr, handler);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (handler != null) {
                            handler.httpClientError("调用异常");
                        }
                    }
                } else {
                    response.close();
                    if (handler != null) {
                        handler.httpClientError("服务器返回错误" + code);
                    }
                }
            }
        });
    }

    /**
     * Application-level outcome: a jr.result of exactly 200 means success. Anything else sends
     * jr.message, as the server supplied it, to httpClientError. With a null listener the result
     * is dropped.
     */
    private static void handleJR(MyJsonResponse jr, HttpClientListener listener) {
        if (jr.result == 200) {
            if (listener != null) {
                listener.httpClientSuccess(jr);
            }
        } else {
            if (listener != null) {
                listener.httpClientError(jr.message);
            }
        }
    }

    /**
     * Builds "k=v&k=v" from the map. Keys go in unencoded, values are URL-encoded as UTF-8, and a
     * null value becomes an empty string. Example: {item_name:"A B&C"} gives "item_name=A+B%26C".
     * Order follows map iteration, which is not fixed for HashMap. An empty map gives "".
     */
    public static String mapToQueryString(Map<String, String> map) {
        StringBuilder string = new StringBuilder();
        try {
            int i = 0;
            int size = map.size();
            for (Map.Entry<String, String> entry : map.entrySet()) {
                string.append(entry.getKey());
                string.append("=");
                String value = entry.getValue();
                if(value == null){
                    value = "";
                }
                string.append(URLEncoder.encode(value, UTF_8));
                // The counter puts "&" between entries but never after the last. For size 3,
                // separators follow i = 0 and 1 only.
                if (i < size - 1) {
                    string.append("&");
                }
                i++;
            }
        } catch (UnsupportedEncodingException e) {
            // If encoding failed, whatever was built so far would be returned; with UTF-8 this
            // branch is not expected to run.
            e.printStackTrace();
        }
        return string.toString();
    }

    //登陆
    public static void appLogin(LoginParam loginParam, final HttpClientListener handler) {
        // The device number is the only login-specific value; myGet adds token and dbid as for
        // every other call.
        HashMap<String, String> params = new HashMap<>();
        params.put("devicenumber",loginParam.getDevicenumber());
        myGet(SERVER + APP_LOGIN, params, handler);
    }

    //供应商资料
    public static void getSupplier(final HttpClientListener handler) {
        // A null map means the request carries only the token and dbid that myGet adds; the same
        // holds for every endpoint called with null below.
        myGet(SERVER + GET_SUPPLIER, null, handler);
    }

    //客户资料
    public static void getCustomer(final HttpClientListener handler) {
        myGet(SERVER + GET_CUSTOMER, null, handler);
    }

    //商品资料
    public static void getItemType(final HttpClientListener handler) {
        myGet(SERVER + GET_ITEMTYPE, null, handler);
    }

    //品牌资料
    public static void getBrandMaintain(final HttpClientListener handler) {
        myGet(SERVER + GET_BRAND_MAINTAIN, null, handler);
    }

    //品牌
    public static void getItemBrand(String itemtype, final HttpClientListener handler) {
        HashMap<String, String> params = new HashMap<>();
        // item_type is always sent, even when empty; a null value is sent as an empty string by
        // mapToQueryString.
        params.put("item_type", itemtype);
        myGet(SERVER + GET_ITEM_BRAND, params, handler);
    }

    //仓库
    public static void getStoreMaintain(final HttpClientListener handler) {
        myGet(SERVER + GET_STORE_MAINTAIN, null, handler);
    }

    //收货类型
    public static void getMFSystemItem1In(final HttpClientListener handler) {
        myGet(SERVER + GET_MFSystemItem1In, null, handler);
    }

    //出货类型
    public static void getMFSystemItem1Out(final HttpClientListener handler) {
        myGet(SERVER + GET_MFSystemItem1Out, null, handler);
    }

    //商品编号
    public static void getItemMaster(ItemMasterParam itemMasterParam, final HttpClientListener handler) {
        HashMap<String, String> params = new HashMap<>();
        // Both keys are always sent, unlike the report methods, which leave out empty filters.
        params.put("item_type", itemMasterParam.getItemType());
        params.put("brand", itemMasterParam.getBrand());
        myGet(SERVER + GET_ITEM_MASTER, params, handler);
    }

    //进货报表
    public static void getPurchaseReport(PurchaseReportParam purchaseReportParam, final HttpClientListener handler) {
        HashMap<String, String> params = new HashMap<>();
        // The two dates are always sent. Each other filter is added only when non-empty, so an
        // empty string means no filter and the key is left out. Every field is compared with
        // equals directly, so it must be non-null.
        params.put("begin_date", purchaseReportParam.begin_date);
        params.put("end_date", purchaseReportParam.end_date);

        if (!purchaseReportParam.supplier_no.equals(""))
            params.put("supplier_no", purchaseReportParam.supplier_no);
        if (!purchaseReportParam.item_type.equals(""))
            params.put("item_type", purchaseReportParam.item_type);
        if (!purchaseReportParam.brand.equals(""))
            params.put("brand", purchaseReportParam.brand);
        if (!purchaseReportParam.item_no.equals(""))
            params.put("item_no", purchaseReportParam.item_no);
        if (!purchaseReportParam.store_no.equals(""))
            params.put("store_no", purchaseReportParam.store_no);
        if (!purchaseReportParam.in_stock_mode.equals(""))
            params.put("in_stock_mode", purchaseReportParam.in_stock_mode);
        if (!purchaseReportParam.item_kind.equals(""))
            params.put("item_kind", purchaseReportParam.item_kind);
        if (!purchaseReportParam.mobile_stand.equals(""))
            params.put("mobile_stand", purchaseReportParam.mobile_stand);

        myGet(SERVER + GET_PURCHASEREPORT, params, handler);
    }

    //库存报表
    public static void getStockReport(StockReportParam stockReportParam, final HttpClientListener handler) {
        HashMap<String, String> params = new HashMap<>();
        // All four filters are optional; with every field empty, only token and dbid go out.
        if (!stockReportParam.getItem_type().equals(""))
            params.put("item_type", stockReportParam.getItem_type());
        if (!stockReportParam.getBrand().equals(""))
            params.put("brand", stockReportParam.getBrand());
        if (!stockReportParam.getItem_no().equals(""))
            params.put("item_no", stockReportParam.getItem_no());
        if (!stockReportParam.getStore_no().equals(""))
            params.put("store_no", stockReportParam.getStore_no());
        myGet(SERVER + GET_StockReport, params, handler);
    }

    //进货/退货单位汇总
    public static void getArSumReport(ArSumReportParam arSumReportParam, final HttpClientListener handler) {
        HashMap<String, String> params = new HashMap<>();
        // Unlike the purchase report, the dates here are optional too and are omitted when empty.
        if (!arSumReportParam.getBegin_date().equals(""))
            params.put("begin_date", arSumReportParam.getBegin_date());
        if (!arSumReportParam.getEnd_date().equals(""))
            params.put("end_date", arSumReportParam.getEnd_date());
        if (!arSumReportParam.getClient_no().equals(""))
            params.put("client_no", arSumReportParam.getClient_no());

        myGet(SERVER + GET_ArSumReport, params, handler);
    }

    //销售/退货单位汇总
    public static void getApSumReport(ArSumReportParam arSumReportParam, final HttpClientListener handler) {
        // Takes the same param type and builds the same keys as getArSumReport; only the endpoint
        // differs.
        HashMap<String, String> params = new HashMap<>();
        if (!arSumReportParam.getBegin_date().equals(""))
            params.put("begin_date", arSumReportParam.getBegin_date());
        if (!arSumReportParam.getEnd_date().equals(""))
            params.put("end_date", arSumReportParam.getEnd_date());
        if (!arSumReportParam.getClient_no().equals(""))
            params.put("client_no", arSumReportParam.getClient_no());
        myGet(SERVER + GET_ApSumReport, params, handler);
    }

    //串码跟踪
    public static void getCodeTrack(CodeTrackParam codeTrackParam, final HttpClientListener handler) {
        HashMap<String, String> params = new HashMap<>();
        // With an empty bar code, no bar_code key is sent at all.
        if (!codeTrackParam.getBar_code().equals(""))
            params.put("bar_code", codeTrackParam.getBar_code());
        myGet(SERVER + GET_CodeTrack, params, handler);
    }

    //销售利润
    public static void getStoreProfitReport(StoreProfitReportParam storeProfitReportParam,final HttpClientListener handler) {
        // Seven optional filters follow the same empty-means-omit rule. is_phone is passed through
        // as a string, not interpreted here.
        HashMap<String, String> params = new HashMap<>();
        if (!storeProfitReportParam.getBegin_date().equals(""))
            params.put("begin_date", storeProfitReportParam.getBegin_date());
        if (!storeProfitReportParam.getEnd_date().equals(""))
            params.put("end_date",storeProfitReportParam.getEnd_date());
        if (!storeProfitReportParam.getItem_type().equals(""))
            params.put("item_type", storeProfitReportParam.getItem_type());
        if (!storeProfitReportParam.getBrand().equals(""))
            params.put("brand", storeProfitReportParam.getBrand());
        if (!storeProfitReportParam.getItem_no().equals(""))
            params.put("item_no", storeProfitReportParam.getItem_no());
        if (!storeProfitReportParam.getStore_no().equals(""))
            params.put("store_no", storeProfitReportParam.getStore_no());
        if (!storeProfitReportParam.getIs_phone().equals(""))
            params.put("is_phone", storeProfitReportParam.getIs_phone());

        myGet(SERVER + GEt_StoreProfitReport, params, handler);
    }

    //商品名称
    public static void getItemNamer(ItemMasterParam itemMasterParam, final HttpClientListener handler) {

        // Same param type and always-sent keys as getItemMaster; only the endpoint differs.
        HashMap<String, String> params = new HashMap<>();
        params.put("item_type", itemMasterParam.getItemType());
        params.put("brand", itemMasterParam.getBrand());

        myGet(SERVER + GET_ItemNamer, params, handler);
    }

    //商品规格
    public static void getItemSpec(final HttpClientListener handler, String itemname) {
        HashMap<String, String> params = new HashMap<>();
        // Checked for null as well as empty, so both cases send no item_name key.
        if(itemname != null && !itemname.isEmpty()){
            params.put("item_name", itemname);
        }
        myGet(SERVER + GET_ItemSpec, params, handler);
    }
    //机型
    public static void getMobileStand(final HttpClientListener handler) {
        // No filters; only token and dbid are sent.
        myGet(SERVER + GET_MobileStand, null, handler);
    }

    //商品利润排行
    public static void getProfitRank(ProfitRankParam profitRankParam, final HttpClientListener handler) {
        // Nine optional filters, each omitted when empty, including query_mode, which is passed
        // through unchanged.
        HashMap<String, String> params = new HashMap<>();

        if (!profitRankParam.getBegin_date().equals(""))
            params.put("begin_date", profitRankParam.getBegin_date());
        if (!profitRankParam.getEnd_date().equals(""))
            params.put("end_date", profitRankParam.getEnd_date());
        if (!profitRankParam.getItem_type().equals(""))
            params.put("item_type", profitRankParam.getItem_type());
        if (!profitRankParam.getBrand().equals(""))
            params.put("brand", profitRankParam.getBrand());
        if (!profitRankParam.getItem_name().equals(""))
            params.put("item_name", profitRankParam.getItem_name());
        if (!profitRankParam.getItem_spec().equals(""))
            params.put("item_spec", profitRankParam.getItem_spec());
        if (!profitRankParam.getMobile_stand().equals(""))
            params.put("mobile_stand", profitRankParam.getMobile_stand());
        if (!profitRankParam.getStore_no().equals(""))
            params.put("store_no", profitRankParam.getStore_no());
        if (!profitRankParam.getQuery_mode().equals(""))
            params.put("query_mode", profitRankParam.getQuery_mode());
        myGet(SERVER + GET_ProfitRank, params, handler);
    }

    //库存汇总表
    public static void getStoreReport(StoreReportParam storeReportParam, final HttpClientListener handler) {
        HashMap<String, String> params = new HashMap<>();
        // Only a begin date is offered here, and even that is omitted when empty.
        if (!storeReportParam.getBegin_date().equals(""))
            params.put("begin_date", storeReportParam.getBegin_date());
        if (!storeReportParam.getItem_type().equals(""))
            params.put("item_type", storeReportParam.getItem_type());
        if (!storeReportParam.getBrand().equals(""))
            params.put("brand", storeReportParam.getBrand());
        if (!storeReportParam.getItem_no().equals(""))
            params.put("item_no", storeReportParam.getItem_no());
        if (!storeReportParam.getStore_no().equals(""))
            params.put("store_no", storeReportParam.getStore_no());
        myGet(SERVER + GET_StoreReport, params, handler);
    }

    //串码查询
    public static void getBoughtCodeQuery(String boughtcode, String comments, final HttpClientListener handler) {
        HashMap<String, String> params = new HashMap<>();
        // bought_code is always sent. comments is added only when non-empty and must be non-null,
        // since equals is called on it.
        params.put("bought_code", boughtcode);
        if (!comments.equals(""))
            params.put("comments", comments);
        myGet(SERVER + GET_BoughtCodeQuery, params, handler);
    }

    //串码反查
    public static void getBoughtCode(String boughtCode, final HttpClientListener handler) {
        HashMap<String, String> params = new HashMap<>();
        // This endpoint takes the value under the key "code", not "bought_code".
        params.put("code", boughtCode);
        myGet(SERVER + Get_BoughtCode, params, handler);
    }
    //串码删除
    public static void getBoughtCodeDel(BoughtCodeDelParam boughtCodeDelParam, final HttpClientListener handler) {
        HashMap<String, String> params = new HashMap<>();

        // Both values are always sent, and the deletion goes out as a GET through myGet like every
        // other call.
        params.put("bought_code", boughtCodeDelParam.getBought_code());
        params.put("bought_undo_date", boughtCodeDelParam.getBought_undo_date());
        myGet(SERVER + GET_BoughtCodeDel, params, handler);

    }

    //退货单查询
    public static void getBoughtUndoQuery(BoughtUndoParam boughtUndoParam, final HttpClientListener handler) {

        HashMap<String, String> params = new HashMap<>();

        // The dates are always sent; the five other filters are dropped when empty.
        params.put("begin_date", boughtUndoParam.getBegin_date());
        params.put("end_date", boughtUndoParam.getEnd_date());

        if (!boughtUndoParam.getItem_type().equals(""))
            params.put("item_type", boughtUndoParam.getItem_type());
        if (!boughtUndoParam.getBrand().equals(""))
            params.put("brand", boughtUndoParam.getBrand());

        if (!boughtUndoParam.getItem_no().equals(""))
            params.put("item_no", boughtUndoParam.getItem_no());
        if (!boughtUndoParam.getStore_no().equals(""))
            params.put("store_no", boughtUndoParam.getStore_no());
        if (!boughtUndoParam.getClient_no().equals(""))
            params.put("client_no", boughtUndoParam.getClient_no());

        myGet(SERVER + GET_BoughtUndoQuery, params, handler);
    }

    //库龄报表
    public static void getStockAge(StockAgeParam stockAgeParam, final HttpClientListener handler) {
        HashMap<String, String> params = new HashMap<>();
        if (!stockAgeParam.getItem_type().equals(""))
            params.put("item_type", stockAgeParam.getItem_type());
        if (!stockAgeParam.getBrand().equals(""))
            params.put("brand", stockAgeParam.getBrand());
        if (!stockAgeParam.getItem_no().equals(""))
            params.put("item_no", stockAgeParam.getItem_no());

        // item_kind and mobile_stand are read as fields rather than through getters, and are also
        // omitted when empty.
        if(!stockAgeParam.item_kind.equals(""))
            params.put("item_kind", stockAgeParam.item_kind);
        if(!stockAgeParam.mobile_stand.equals(""))
            params.put("mobile_stand", stockAgeParam.mobile_stand);

        myGet(SERVER + GET_StockAge, params, handler);
    }


    //销售日报
    public static void getSaleDayReport(SaleDayReportParam saleDayReportParam,final HttpClientListener handler) {

        HashMap<String, String> params = new HashMap<>();

        // The dates are always sent; the remaining filters, including out_stock_mode, are
        // optional.
        params.put("begin_date", saleDayReportParam.getBegin_date());
        params.put("end_date", saleDayReportParam.getEnd_date());
        if (!saleDayReportParam.getItem_type().equals(""))
            params.put("item_type", saleDayReportParam.getItem_type());
        if (!saleDayReportParam.getBrand().equals(""))
            params.put("brand", saleDayReportParam.getBrand());
        if (!saleDayReportParam.getItem_no().equals(""))
            params.put("item_no", saleDayReportParam.getItem_no());

        if (!saleDayReportParam.getStore_no().equals(""))
            params.put("store_no", saleDayReportParam.getStore_no());

        if (!saleDayReportParam.getOut_stock_mode().equals(""))
            params.put("out_stock_mode", saleDayReportParam.getOut_stock_mode());

        myGet(SERVER + GET_SaleDayReport, params, handler);
    }

    //系统消息
    public static void getNotice(final HttpClientListener handler) {
        // No filters; the server picks notices from the token and dbid alone.
        myGet(SERVER + GET_Notice, null, handler);
    }

    //版本更新
    public static void getVersionInfo(final HttpClientListener handler) {
        HashMap<String, String> params = new HashMap<>();
        // Platform and package name are fixed literals, not read from the running app.
        params.put("platform", "android");
        params.put("package_name", "com.dralatec.mobilereport");

        myGet(SERVER + Get_VersionInfo, params, handler);
    }

    //未读消息
    public static void getUnreadNoticeCount(final HttpClientListener handler) {

        // No filters; only token and dbid are sent.
        myGet(SERVER + Get_UnreadNoticeCount, null, handler);
    }


    public static void readNotice(final HttpClientListener handler, String noticeid) {
        HashMap<String, String> params = new HashMap<>();
        // noticeid is always sent; a null id becomes an empty value in the query.
        params.put("noticeid", noticeid);
        myGet(SERVER + Read_Notice, params, handler);

    }

    //套餐选项
    public static void getItemKind(final HttpClientListener handler) {
        // No filters; only token and dbid are sent.
        myGet(SERVER + Get_ItemKind, null, handler);
    }

    public static void getItemMobileStand(final HttpClientListener handler) {
        // No filters; only token and dbid are sent.
        myGet(SERVER + Get_ItemMobileStand, null, handler);
    }

}
