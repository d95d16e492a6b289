/*
 * Sends the app's HTTP API calls. Each public request method pairs one fixed EasyNetApi descriptor
 * (its URL built from AppConfig's baseUrl) with the caller's values and hands them to
 * EasyNet.easyRequest along with an EasyListener. getInstance must run before any request, since
 * it is the only way to get an instance. It builds the OkHttp client whose interceptor adds auth,
 * device and version headers, sets up OkGo, creates the singleton and passes the class to
 * EasyNet.init. The static easyResponse reads the JSON body, decides success or failure from its
 * "code" field, and saves or refreshes the bearer token in the "user" KeyValueStore. It then posts
 * the listener callback to YGApplication.mainHandler. File upload skips EasyNet: it runs OkGo on
 * an AppExecutors thread and then reuses easyResponse.
 */
package com.IxriNo.XiaoWai.MVP_Model;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.IxriNo.XiaoWai.MVP_Model.EasyNet.BindEasyResponseMethod;
import com.IxriNo.XiaoWai.MVP_Model.EasyNet.EasyListener;
import com.IxriNo.XiaoWai.MVP_Model.EasyNet.EasyNet;
import com.IxriNo.XiaoWai.MVP_Model.EasyNet.EasyNetApi;
import com.IxriNo.XiaoWai.MVP_Model.EasyNet.EasyRequestConfig;
import com.IxriNo.XiaoWai.MVP_Model.EasyNet.EasyRequestType;
import com.IxriNo.XiaoWai.YGApplication;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;

import app.prefs.AppConfig;

import app.support.ToastUtils;

import java.io.File;
import java.io.IOException;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import json.JsonObject;

import storage.KeyValueStore;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import app.media.SpUtils;

import executor.AppExecutors;

/**
 * 接口提供者
 */
public final class ApiProvider {
    // //////////////////////////////////////
    //
    // 各个接口
    //
    // //////////////////////////////////////

    /**
     * 获取短信验证码
     */
    protected final EasyNetApi smsCodeApi = new EasyNetApi(0, String.format("%s/sms", AppConfig.getInstance().baseUrl), "获取短信登录", EasyRequestType.POST, 0, "mobile", "手机号");

    /**
     * 登录
     */
    protected final EasyNetApi loginBySmsApi = new EasyNetApi(1, String.format("%s/login/user/loginSms", AppConfig.getInstance().baseUrl), "短信登录", EasyRequestType.POST, 0, "mobile", "手机号", "smsCode", "短信验证码");

    /**
     * 退出登录
     */
    protected final EasyNetApi logoutApi = new EasyNetApi(2, String.format("%s/logout", AppConfig.getInstance().baseUrl), "退出登录", EasyRequestType.POST, 0);

    /**
     * 获取用户信息
     */
    protected final EasyNetApi userInfoApi = new EasyNetApi(3, String.format("%s/app/userInfo", AppConfig.getInstance().baseUrl), "获取用户信息", EasyRequestType.GET, 0);

    /**
     * 更新用户信息
     */
    protected final EasyNetApi updateUserInfoApi = new EasyNetApi(4, String.format("%s/app/updateUserInfo", AppConfig.getInstance().baseUrl), "更新用户信息", EasyRequestType.POST, 0, "head", "用户头像", "username", "用户名");

    /**
     * 获取随机用户信息
     */
    protected final EasyNetApi randomUsersApi = new EasyNetApi(5, String.format("%s/app/getRandomUsers", AppConfig.getInstance().baseUrl), "获取随机用户信息", EasyRequestType.GET, 0);

    /**
     * 获取所有VIP类型
     */
    protected final EasyNetApi licenseTypesApi = new EasyNetApi(6, String.format("%s/app/licenseTypes", AppConfig.getInstance().baseUrl), "获取所有VIP类型", EasyRequestType.GET, 0);

    /**
     * 购买
     */
    protected final EasyNetApi buyLicenseApi = new EasyNetApi(7, String.format("%s/app/buyLicense", AppConfig.getInstance().baseUrl), "购买", EasyRequestType.POST, 0, "type", "VIP类型", "payType", "支付类型 1:支付宝 2:微信");

    /**
     * 免费试用
     */
    protected final EasyNetApi freeTrialApi = new EasyNetApi(7, String.format("%s/app/buyLicense", AppConfig.getInstance().baseUrl), "免费试用", EasyRequestType.POST, 0, "type", "VIP类型");

    /**
     * 授权码使用
     */
    protected final EasyNetApi exchangeVipApi = new EasyNetApi(8, String.format("%s/app/exchangeVip", AppConfig.getInstance().baseUrl), "授权码使用", EasyRequestType.POST, 0, "code", "授权码");

    /**
     * 获取授权使用记录
     */
    protected final EasyNetApi licenseRecordsApi = new EasyNetApi(9, String.format("%s/app/licenseRecords", AppConfig.getInstance().baseUrl), "获取授权使用记录", EasyRequestType.GET, 0, "pageSize", "分页大小", "page", "分页号");

    /**
     * 重置设备
     */
    protected final EasyNetApi resetEquipmentApi = new EasyNetApi(10, String.format("%s/app/resetEquipment", AppConfig.getInstance().baseUrl), "重置设备", EasyRequestType.POST, 0);

    /**
     * 购买重置次数
     */
    protected final EasyNetApi buyResetCountApi = new EasyNetApi(11, String.format("%s/app/buyResetCount", AppConfig.getInstance().baseUrl), "购买重置次数", EasyRequestType.POST, 0, "number", "重置次数", "payType", "支付类型 1:支付宝 2:微信");

    /**
     * 视频清除水印
     */
    protected final EasyNetApi removeVideoWatermarkApi = new EasyNetApi(12, String.format("%s/app/parseVideo", AppConfig.getInstance().baseUrl), "视频清除水印", EasyRequestType.POST, 0, "url", "视频连接地址");

    /**
     * 获取分享连接
     */
    protected final EasyNetApi inviteLinkApi = new EasyNetApi(13, String.format("%s/app/myInviteLink", AppConfig.getInstance().baseUrl), "获取分享连接", EasyRequestType.GET, 0);

    /**
     * 获取已分享列表
     */
    protected final EasyNetApi invitedListApi = new EasyNetApi(14, String.format("%s/app/listInvited", AppConfig.getInstance().baseUrl), "获取分享列表", EasyRequestType.GET, 0);

    /**
     * 意见反馈
     */
    protected final EasyNetApi feedbackApi = new EasyNetApi(15, String.format("%s/app/submitFeedback", AppConfig.getInstance().baseUrl), "意见反馈", EasyRequestType.POST, 0, "content", "反馈内容");

    /**
     * 获取轮播图
     */
    protected final EasyNetApi advertListApi = new EasyNetApi(16, String.format("%s/app/getAdvertList", AppConfig.getInstance().baseUrl), "获取轮播图", EasyRequestType.POST, 0);

    /**
     * 上传文件
     */
    protected final EasyNetApi uploadFileApi = new EasyNetApi(17, String.format("%s/upload/uploadFile", AppConfig.getInstance().baseUrl), "上传文件", EasyRequestType.POST, 0, " attach", "文件");

    /**
     * 获取最新版本
     */
    protected final EasyNetApi newVersionApi = new EasyNetApi(18, String.format("%s/app/getNewVersion", AppConfig.getInstance().baseUrl), "获取最新版本", EasyRequestType.GET, 0);

    /**
     * 视频去水印
     */
    protected final EasyNetApi parseVideoApi = new EasyNetApi(16, String.format("%s/app/parseVideo", AppConfig.getInstance().baseUrl), "视频去水印", EasyRequestType.POST, 0, "url", "视频地址");

    /**
     * 获取表情图片
     */
    protected final EasyNetApi stickerListApi = new EasyNetApi(5, String.format("%s/app/sticker/list", AppConfig.getInstance().baseUrl), "获取表情图片", EasyRequestType.GET, 0);

    /**
     * 文案分类列表
     */
    protected final EasyNetApi templateClassifyListApi = new EasyNetApi(5, String.format("%s/app/template/classifyList", AppConfig.getInstance().baseUrl), "文案分类列表", EasyRequestType.GET, 0);

    /**
     * 文案列表
     */
    protected final EasyNetApi templateListApi = new EasyNetApi(5, String.format("%s/app/template/templateList", AppConfig.getInstance().baseUrl), "文案分类列表", EasyRequestType.GET, 0, "classifyId", "分类ID", "page", "页码，默认1", "pageSize", "每页条数");

    /**
     * 模板详情
     */
    protected final EasyNetApi templateInfoApi = new EasyNetApi(5, String.format("%s/app/template/templateInfo", AppConfig.getInstance().baseUrl), "文案分类列表", EasyRequestType.GET, 0, "id", "模板ID");

    /**
     * 文案分类列表
     */
    protected final EasyNetApi writingClassifyListApi = new EasyNetApi(5, String.format("%s/app/writing/classifyList", AppConfig.getInstance().baseUrl), "文案分类列表", EasyRequestType.GET, 0);

    /**
     * 文案列表
     */
    protected final EasyNetApi copyWritingListApi = new EasyNetApi(5, String.format("%s/app/writing/copyWritingList", AppConfig.getInstance().baseUrl), "文案分类列表", EasyRequestType.GET, 0, "classifyId", "分类ID", "page", "页码，默认1", "pageSize", "每页条数");

    /**
     * 素材分类和素材列表
     */
    protected final EasyNetApi tagAndStuffListApi = new EasyNetApi(5, String.format("%s/app/stuff/listTagAndStuff", AppConfig.getInstance().baseUrl), "素材分类和素材列表", EasyRequestType.GET, 0);

    /**
     * 素材分类和素材列表
     */
    protected final EasyNetApi stuffListApi = new EasyNetApi(5, String.format("%s/app/stuff/listStuff", AppConfig.getInstance().baseUrl), "素材分类和素材列表", EasyRequestType.GET, 0, "tagId", "标签分类ID", "type", "素材类型 1:视频 2:图片", "keyword", "搜索素材", "page", "页码，默认1", "pageSize", "每页条数");

    /**
     * 获取邀请好友海报信息
     */
    protected final EasyNetApi inviteCodePosterApi = new EasyNetApi(5, String.format("%s/app/inviteCode", AppConfig.getInstance().baseUrl), "邀请好友海报", EasyRequestType.GET, 0);

    /**
     * 我的钱包余额
     */
    protected final EasyNetApi balanceInfoApi = new EasyNetApi(5, String.format("%s/app/balance/balanceInfo", AppConfig.getInstance().baseUrl), "我的钱包余额", EasyRequestType.GET, 0);

    /**
     * 我的提现记录
     */
    protected final EasyNetApi withdrawListApi = new EasyNetApi(9, String.format("%s/app/balance/withdrawList", AppConfig.getInstance().baseUrl), "我的提现记录", EasyRequestType.GET, 0, "pageSize", "每页条数", "page", "页码，默认1");

    /**
     * 提现
     */
    protected final EasyNetApi withdrawApi = new EasyNetApi(5, String.format("%s/app/balance/withdraw", AppConfig.getInstance().baseUrl), "提现", EasyRequestType.POST, 0, "amount", "提现金额");

    /**
     * 我的提现账户
     */
    protected final EasyNetApi withdrawAccountInfoApi = new EasyNetApi(5, String.format("%s/app/balance/withdrawAccountInfo", AppConfig.getInstance().baseUrl), "我的提现账户", EasyRequestType.GET, 0);

    /**
     * 保存提现账户
     */
    protected final EasyNetApi saveWithdrawAccountApi = new EasyNetApi(5, String.format("%s/app/balance/saveWithdrawAccountInfo", AppConfig.getInstance().baseUrl), "保存提现账户", EasyRequestType.POST, 0, "accountType", "账户类型 1:银行卡 2:支付宝", "bankCard", "[银行卡] 银行卡号", "idCard", "[银行卡] 身份证号", "fullName", "[银行卡/支付宝] 姓名", "alipayAccount", "[支付宝] 支付宝账号");

    /**
     * 获取指定数量的随机用户信息
     */
    protected final EasyNetApi randomUsersCountApi = new EasyNetApi(5, String.format("%s/app/getRandomUsers", AppConfig.getInstance().baseUrl), "获取随机用户信息", EasyRequestType.GET, 0, "number", "用户数量");


    // //////////////////////////////////////
    //
    // 数据返回统一处理类
    //
    // //////////////////////////////////////

    /**
     * 请求成功时进行调用
     *
     * @param listener     EasyListener
     * @param jsonSuccess  成功数据
     */
    private static void handleSuccess(final EasyListener listener, final JsonObject jsonSuccess) {
        // The code is always 200 because easyResponse only sends work here when the body's "code"
        // field equals 200; the parsed object is passed through as is.
        listener.onSuccess(200, jsonSuccess);
    }

    /**
     * 请求失败时进行调用
     *
     * @param listener     EasyListener
     * @param jsonFailure  失败数据
     */
    private static void handleFailure(final EasyListener listener, final JsonObject jsonFailure) {
        // Uses the server's own "code" field as the status, or 400 when the field is absent; for
        // example, a body {"code":500,...} becomes onFailure(500, body).
        listener.onFailure(jsonFailure.getInt("code", 400), jsonFailure);
    }

    /**
     * 请求出现异常时进行调用
     *
     * @param listener     EasyListener
     * @param error        Exception
     */
    private static void handleException(final EasyListener listener, final Exception error) {
        // Exceptions get a fixed 400 with the exception object as the second argument, so a
        // listener can tell them apart from a server failure only by that argument's type.
        listener.onFailure(400, error);
    }

    /**
     * 上传出错时进行调用
     *
     * @param listener     EasyListener
     * @param error        Exception
     */
    private static void handleUploadException(final EasyListener listener, final Exception error) {
        // Upload errors use their own code 800 and pass only the exception's message string, not
        // the exception, unlike handleException.
        listener.onFailure(800, error.getMessage());
    }

    /**
     * 完成回调
     *
     * @param listener EasyListener
     */
    private static void complete(final EasyListener listener) {
        // In the code shown here, this is reached only from uploadFileSync's finally block, and
        // always through the main handler.
        listener.onComplete();
    }

    // //////////////////////////////////////
    //
    // 服务端返回的处理，例如：规范返回数据格式、规范返回状态等
    //
    // //////////////////////////////////////

    /**
     * 上传文件
     *
     * @param listener EasyListener
     * @param filePath 文件路径
     */
    private void uploadFileSync(final EasyListener listener, String filePath) {
        // Runs on the executor thread started by uploadFile, so the blocking execute() below does
        // not run on the main thread.
        try {
            // onPerform is called directly on this worker thread before the request starts; it is
            // the only callback in this class that is not posted to the main handler.
            listener.onPerform();
            // Sends the file as a multipart part named "attach" through OkGo directly. The request
            // is not built from uploadFileApi's parameter list; the URL is rebuilt from baseUrl
            // with the same path. The client set up in getInstance still adds the interceptor's
            // headers.
            Response response = OkGo.post(String.format("%s/upload/uploadFile", AppConfig.getInstance().baseUrl)).isMultipart(true).params("attach", new File(filePath)).execute();
            // Reuses the shared handler so that the success and failure split and the token
            // refresh match EasyNet requests. uploadFileApi's Id is 17, not 1, so the stored token
            // changes only if a bearer header comes back.
            easyResponse(uploadFileApi, response, listener);
        } catch (final Exception e) {
            // Only failures of the request itself arrive here with code 800; easyResponse catches
            // its own exceptions and reports them with 400.
            YGApplication.mainHandler.post(() -> handleUploadException(listener, e));
        } finally {
            // The main handler runs posted tasks in order, and easyResponse posts its result
            // first, so onComplete arrives after onSuccess or onFailure; it is also posted after a
            // failed upload.
            YGApplication.mainHandler.post(() -> complete(listener));
        }
    }

    /**
     * Static, takes the descriptor, the raw OkHttp response and the listener, and runs on the
     * calling thread; each path through it ends by posting one listener callback to the main
     * handler.
     */
    @BindEasyResponseMethod
    public static final void easyResponse(EasyNetApi api, Response okGoResponse, EasyListener listener) {
        try {
            // 服务端与app约定的返回格式
            String body = okGoResponse.body().string();
            // string() consumes the body, so it is read only once and then reused through
            // jsonObject; any error in reading or parsing lands in the catch at the end.
            JsonObject jsonObject = new JsonObject(body);

            // 对约定的返回格式进行处理
            if (jsonObject.getInt("code", 400) == 200) {

                // 将后台返回的token进行处理
                String headerToken = okGoResponse.header("Authorization");
                String authorization;
                // The header is kept when it contains "bearer" anywhere, in any case; for example,
                // "Bearer abc " is stored as "Bearer abc". Any other value, or no header, leaves
                // authorization null.
                if (headerToken != null && headerToken.toLowerCase().contains("bearer")) {
                    authorization = headerToken.trim();
                } else {
                    authorization = null;
                }

                // 登录接口 记录注册登录信息
                if(api.Id == 1){
                    // 先清除所有数据
                    KeyValueStore.clear("user");

                    // 再存入最新的token
                    KeyValueStore.put("token", authorization, "user");

                    new StringBuilder().append("token->").append(AppConfig.UserStore.getToken());
                }
                // 其余接口，如果返回了token则更新存储
                else{
                    // For every other API, the stored token stays as it is unless the server sends
                    // a new bearer header, so a response without one never overwrites it.
                    if (authorization != null) {
                        KeyValueStore.put("token", authorization, "user");
                        new StringBuilder().append("refresh token->").append(AppConfig.UserStore.getToken());
                    }
                }

                //返回结果处理
                YGApplication.mainHandler.post(() -> handleSuccess(listener, jsonObject));
            } else {
                // 特殊处理接口出现Token失效时
                if(jsonObject.toString().contains("Token已失效")){
                    ToastUtils.show("登录已过期，请重新登录~");
                    KeyValueStore.clear("user");
                    YGApplication.scheduleRestart();
                }

                YGApplication.mainHandler.post(() -> handleFailure(listener, jsonObject));
            }
        } catch (final Exception e) {
            // Any exception above, including one thrown by the token-expiry handling, is delivered
            // as onFailure(400, exception).
            YGApplication.mainHandler.post(() -> handleException(listener, e));
        }
    }

    // //////////////////////////////////////
    //
    //
    // 单例对象构造
    //
    //
    // //////////////////////////////////////

    private static volatile ApiProvider instance = null;

    /**
     * The monitor that getInstance locks on for its one-time construction.
     */
    private static volatile Object lock = new Object();

    /**
     * Double-checked locking. The outer check skips the lock once the instance exists; the inner
     * check stops two threads that both saw null from running the global network setup twice.
     */
    public static ApiProvider getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {

                    // 1、构建okHttp客户端及拦截器，交给okGo使用
                    OkHttpClient.Builder builder = new OkHttpClient.Builder();
                    // Read, write and connect each time out at 60000 ms, which is 60 seconds.
                    builder.readTimeout(60000, TimeUnit.MILLISECONDS);
                    builder.writeTimeout(60000, TimeUnit.MILLISECONDS);
                    builder.connectTimeout(60000, TimeUnit.MILLISECONDS);

                    //okHttp 自定义拦截器
                    builder.addInterceptor(new Interceptor() {
                        @Override
                        public Response intercept(Chain chain) throws IOException {
                            Request originRequest = chain.request();
                            // newBuilder starts from the original request; addHeader appends
                            // Accept and Content-Type, and method(...) sets the original method
                            // and body again unchanged.
                            Request.Builder requestBuilder = originRequest
                                    .newBuilder()
                                    .addHeader("Accept", "application/json")
                                    .addHeader("Content-Type", "application/json; charset=utf-8")
                                    .method(originRequest.method(), originRequest.body());

                            // The token is read again for each request, so one saved by
                            // easyResponse after login is sent on the next call. header() replaces
                            // any existing Authorization value with the stored string, which
                            // already carries its bearer prefix.
                            String token = AppConfig.UserStore.getToken();
                            if (token != null) {
                                //header: Authorization
                                requestBuilder.header("Authorization", token);
                            }

                            // The device id comes first from the "eid" value cached through
                            // SpUtils, then from AppConfig's getDeviceId2, and only then from a
                            // new random UUID.
                            Object X_Eid = SpUtils.getValue(YGApplication.currentActivity, "eid", "");
                            if (!"".equals(X_Eid)) {
                                // device id 缓存在本地直接取出
                                requestBuilder.header("X-Eid", String.valueOf(SpUtils.getValue(YGApplication.currentActivity, "eid", "")));
                            } else if (AppConfig.getInstance().getDeviceId2() != null) {
                                // A value from getDeviceId2 is not cached, so this branch asks
                                // AppConfig again on each request; it calls the method twice, once
                                // for the null check and once for the value.
                                requestBuilder.header("X-Eid", AppConfig.getInstance().getDeviceId2());
                            } else {
                                // 获取失败则生成UUID，并设置Header 且 存储在本地
                                String uuid = UUID.randomUUID().toString();
                                // The generated UUID is saved under "eid", so from the next
                                // request on, the first branch returns this same id.
                                requestBuilder.header("X-Eid", uuid);
                                SpUtils.putValue(YGApplication.currentActivity, "eid", uuid);
                            }

                            // 应用类型
                            requestBuilder.header("X-App-Type", "Android");

                            // 应用版本
                            String appVersionName = "";
                            // Reads the version name from currentActivity's package manager on
                            // each request; if the lookup throws NameNotFoundException, the header
                            // goes out with an empty value.
                            try {
                                PackageInfo pi = YGApplication.currentActivity.getPackageManager().getPackageInfo(YGApplication.currentActivity.getPackageName(), 0);
                                appVersionName = pi.versionName;
                            } catch (PackageManager.NameNotFoundException e) {
                                e.printStackTrace();
                            }
                            requestBuilder.header("X-App-Version", appVersionName);

                            // Sends the rebuilt request on down the chain and returns its response
                            // unchanged.
                            return chain.proceed(requestBuilder.build());
                        }
                    });
                    // 2、初始化okGo框架
                    OkGo.getInstance()
                            .init(YGApplication.instance)
                            .setOkHttpClient(builder.build())
                            .setCacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)//缓存模式：先使用缓存再请求网络
                            .setCacheTime(-1)//设置url对应的缓存时间,永久有效
                            .setRetryCount(1);       //超时重连次数

                    // 3、创建接口实例
                    instance = new ApiProvider();

                    // 4、初始化框架
                    EasyNet.init(ApiProvider.class);
                }
            }
        }
        // After the first call, every caller gets this same instance.
        return instance;
    }

    // //////////////////////////////////////
    //
    //
    // 接口请求函数
    //
    //
    // //////////////////////////////////////

    /**
     * 获取短信验证码
     *
     * @param listener 回调
     */
    public final void sendSmsCode(EasyListener listener,String mobile) {
        // Values go in the same order as the descriptor's name and description pairs, so mobile
        // fills "mobile".
        EasyNet.easyRequest(new EasyRequestConfig(smsCodeApi, mobile), listener);
    }

    /**
     * 短信登录
     *
     * @param listener 回调
     */
    public final void loginBySms(EasyListener listener,String mobile,String smsCode) {
        // mobile then smsCode, matching the descriptor's order. Its response takes easyResponse's
        // Id 1 branch, which clears the stored session and replaces it.
        EasyNet.easyRequest(new EasyRequestConfig(loginBySmsApi, mobile, smsCode), listener);
    }

    /**
     * 获取用户信息
     *
     * @param listener 回调
     */
    public final void getUserInfo(EasyListener listener) {
        // Sends no parameters; the user is identified only by the Authorization header the
        // interceptor adds.
        EasyNet.easyRequest(new EasyRequestConfig(userInfoApi), listener);
    }

    /**
     * 更新用户信息
     *
     * @param listener 回调
     */
    public final void updateUserInfo(EasyListener listener,String head,String username) {
        // head fills "head" and username fills "username", in that order.
        EasyNet.easyRequest(new EasyRequestConfig(updateUserInfoApi, head, username), listener);
    }

    /**
     * 获取随机用户信息
     *
     * @param listener 回调
     */
    public final void getRandomUsers(EasyListener listener) {
        // Sends no count, unlike getRandomUsersByNumber, which calls the same URL with "number".
        EasyNet.easyRequest(new EasyRequestConfig(randomUsersApi), listener);
    }

    /**
     * 购买
     *
     * @param listener 回调
     */
    public final void buyLicense(EasyListener listener,String type,String payType) {
        // type then payType; the descriptor notes that payType is 1 or 2.
        EasyNet.easyRequest(new EasyRequestConfig(buyLicenseApi, type, payType), listener);
    }

    /**
     * 免费试用
     *
     * @param listener 回调
     */
    public final void buyFreeTrial(EasyListener listener,String type) {
        // Same URL as buyLicense, but sends only "type", with no payType.
        EasyNet.easyRequest(new EasyRequestConfig(freeTrialApi, type), listener);
    }

    /**
     * 获取所有VIP类型
     *
     * @param listener 回调
     */
    public final void getLicenseTypes(EasyListener listener) {
        EasyNet.easyRequest(new EasyRequestConfig(licenseTypesApi), listener);
    }

    /**
     * 授权码使用
     *
     * @param listener 回调
     */
    public final void exchangeVip(EasyListener listener,String code) {
        // code fills the descriptor's single "code" parameter.
        EasyNet.easyRequest(new EasyRequestConfig(exchangeVipApi, code), listener);
    }

    /**
     * 获取授权使用记录
     *
     * @param listener 回调
     */
    public final void getLicenseRecords(EasyListener listener,String pageSize,String page) {
        // pageSize comes before page, matching the descriptor's order.
        EasyNet.easyRequest(new EasyRequestConfig(licenseRecordsApi, pageSize, page), listener);
    }

    /**
     * 重置设备
     *
     * @param listener 回调
     */
    public final void resetEquipment(EasyListener listener) {
        // A POST with no parameters.
        EasyNet.easyRequest(new EasyRequestConfig(resetEquipmentApi), listener);
    }

    /**
     * 购买重置次数
     *
     * @param listener 回调
     */
    public final void buyResetCount(EasyListener listener) {
        // Always sends number "1" and payType "1", so each call asks for one reset with pay type
        // 1, whatever the caller wants.
        EasyNet.easyRequest(new EasyRequestConfig(buyResetCountApi, "1", "1"), listener);
    }

    /**
     * 视频清除水印
     *
     * @param listener 回调
     */
    public final void removeVideoWatermark(EasyListener listener,String url) {
        // Posts "url" to /app/parseVideo, the same path and parameter that parseVideo uses.
        EasyNet.easyRequest(new EasyRequestConfig(removeVideoWatermarkApi, url), listener);
    }


    /**
     * 意见反馈
     *
     * @param listener 回调
     */
    public final void submitFeedback(EasyListener listener,String content) {
        // content fills "content".
        EasyNet.easyRequest(new EasyRequestConfig(feedbackApi, content), listener);
    }

    /**
     * 获取轮播图
     *
     * @param listener 回调
     */
    public final void getAdvertList(EasyListener listener) {
        // A POST with no parameters.
        EasyNet.easyRequest(new EasyRequestConfig(advertListApi), listener);
    }

    /**
     * 获取最新版本
     *
     * @param listener 回调
     */
    public final void getNewVersion(EasyListener listener) {
        // A GET with no parameters.
        EasyNet.easyRequest(new EasyRequestConfig(newVersionApi), listener);
    }

    /**
     * 上传文件
     *
     * @param listener 回调
     * @param filePath 文件路径
     */
    public final void uploadFile(EasyListener listener,String filePath) {
        // Returns at once; the upload runs on an AppExecutors thread, and its results come back
        // through the main handler.
        AppExecutors.get().execute(()->uploadFileSync(listener, filePath));
    }

    /**
     * 视频去水印
     */
    public final void parseVideo(EasyListener listener,String url) {
        // Same endpoint as removeVideoWatermark, through a different descriptor.
        EasyNet.easyRequest(new EasyRequestConfig(parseVideoApi, url), listener);
    }

    /**
     * 获取表情包
     */
    public final void getStickerList(EasyListener listener) {
        // A GET with no parameters.
        EasyNet.easyRequest(new EasyRequestConfig(stickerListApi), listener);
    }

    /**
     * 获取邀请好友海报
     */
    public final void getInviteCode(EasyListener listener) {
        // A GET with no parameters.
        EasyNet.easyRequest(new EasyRequestConfig(inviteCodePosterApi), listener);
    }

    /**
     * 文案分类列表
     */
    public final void getTemplateClassifyList(EasyListener listener) {
        // A GET with no parameters.
        EasyNet.easyRequest(new EasyRequestConfig(templateClassifyListApi), listener);
    }

    /**
     * 获取文案列表
     */
    public final void getTemplateList(EasyListener listener,String classifyId,String page) {
        // The third value fixes "pageSize" at "10"; the caller chooses only the category and the
        // page.
        EasyNet.easyRequest(new EasyRequestConfig(templateListApi, classifyId, page,"10"), listener);
    }

    /**
     * 获取文案内容
     */
    public final void getTemplateInfo(EasyListener listener,String id) {
        // id fills the single "id" parameter.
        EasyNet.easyRequest(new EasyRequestConfig(templateInfoApi, id), listener);
    }

    /**
     * 获取文案分类
     */
    public final void getWritingClassifyList(EasyListener listener) {
        // A GET with no parameters.
        EasyNet.easyRequest(new EasyRequestConfig(writingClassifyListApi), listener);
    }

    /**
     * 获取文案列表
     */
    public final void getCopyWritingList(EasyListener listener,String classifyId,String page) {
        // As with getTemplateList, pageSize is fixed at "10".
        EasyNet.easyRequest(new EasyRequestConfig(copyWritingListApi, classifyId, page,"10"), listener);
    }

    /**
     * 获取素材分类
     */
    public final void getTagAndStuffList(EasyListener listener) {
        // A GET with no parameters.
        EasyNet.easyRequest(new EasyRequestConfig(tagAndStuffListApi), listener);
    }

    /**
     * 获取素材列表
     */
    public final void getStuffList(EasyListener listener,String tagId,String type,String keyword,String page,String pageSize) {
        // Five values in the order tagId, type, keyword, page, pageSize; the descriptor notes type
        // 1 is video and type 2 is image.
        EasyNet.easyRequest(new EasyRequestConfig(stuffListApi, tagId, type,keyword,page,pageSize), listener);
    }

    /**
     * 我的钱包余额
     */
    public final void getBalanceInfo(EasyListener listener) {
        // A GET with no parameters.
        EasyNet.easyRequest(new EasyRequestConfig(balanceInfoApi), listener);
    }

    /**
     * 我的提现记录
     */
    public final void getWithdrawList(EasyListener listener,String pageSize,String page) {
        // pageSize comes before page, matching the descriptor's order.
        EasyNet.easyRequest(new EasyRequestConfig(withdrawListApi, pageSize, page), listener);
    }

    /**
     * 提现
     */
    public final void withdraw(EasyListener listener,String amount) {
        // amount fills "amount".
        EasyNet.easyRequest(new EasyRequestConfig(withdrawApi, amount), listener);
    }

    /**
     * 我的提现账户
     */
    public final void getWithdrawAccountInfo(EasyListener listener) {
        // A GET with no parameters.
        EasyNet.easyRequest(new EasyRequestConfig(withdrawAccountInfoApi), listener);
    }

    /**
     * 保存提现账户
     */
    public final void saveWithdrawAccount(EasyListener listener,String accountType,String bankCard,String idCard,String fullName,String alipayAccount) {
        // Passed in descriptor order. The descriptor marks bankCard and idCard for account type 1,
        // the last value for type 2, and fullName for both.
        EasyNet.easyRequest(new EasyRequestConfig(saveWithdrawAccountApi, accountType, bankCard,idCard,fullName,alipayAccount), listener);
    }

    /**
     * 获取随机用户信息
     */
    public final void getRandomUsersByNumber(EasyListener listener,String number) {
        // number fills "number" on the same URL as getRandomUsers.
        EasyNet.easyRequest(new EasyRequestConfig(randomUsersCountApi, number), listener);
    }
}
