/*
 * Holds a single response handler that init() finds by reflection, so init() must run before
 * easyRequest. Each request builds an OkGo call from the config, runs it synchronously on an
 * AppExecutors worker and passes the raw response to that handler through Method.invoke. Failures
 * from the call or from the handler are unwrapped and reported on the main thread through
 * YGApplication.mainHandler.
 */
package com.IxriNo.XiaoWai.MVP_Model.EasyNet;

import com.IxriNo.XiaoWai.YGApplication;
import com.lzy.okgo.OkGo;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import executor.AppExecutors;

import okhttp3.Response;

/**
 * Sends the requests described by EasyRequestConfig through OkGo and hands each response to the
 * method marked with @BindEasyResponseMethod, static (EasyNetApi, okhttp3.Response, EasyListener).
 */
public class EasyNet {

    /**
     * Static and shared by every request; a later init() call replaces it.
     */
    private static Method responseMethod;

    /**
     * Finds the response method among the methods of apiClass.
     */
    public static void init(Class<?> apiClass) {
        // The first annotated method found is used, and getDeclaredMethods has no set order, so
        // only one method should carry the annotation. It may be private, since setAccessible
        // makes it invokable.
        for (Method method : apiClass.getDeclaredMethods()) {
            if (method.isAnnotationPresent(BindEasyResponseMethod.class)) {
                method.setAccessible(true);
                responseMethod = method;
                return;
            }
        }
    }

    /**
     * onPerform runs at once on the calling thread. The request runs on a worker thread: GET sends
     * the params as the query, POST sends the JSON params as the body when the config has them,
     * else the params as a form. The response method reports success or failure; a request that
     * gets no response reports onFailure(400, exception). onComplete comes last, on the main
     * thread.
     */
    public static void easyRequest(final EasyRequestConfig config, final EasyListener listener) {
        listener.onPerform();
        AppExecutors.get().execute(() -> {
            try {
                Response response = execute(config);
                // A null target because the handler is static; the arguments must match its
                // parameters in this order.
                responseMethod.invoke(null, config.api, response, listener);
            } catch (Exception e) {
                // invoke wraps anything the handler throws in InvocationTargetException, so its
                // Exception cause is reported instead; an Error cause stays wrapped.
                final Exception error = e instanceof InvocationTargetException && e.getCause() instanceof Exception
                        ? (Exception) e.getCause() : e;
                YGApplication.mainHandler.post(() -> listener.onFailure(400, error));
            } finally {
                // Posted to the same handler after any onFailure post, so onComplete runs after
                // it.
                YGApplication.mainHandler.post(listener::onComplete);
            }
        });
    }

    private static Response execute(EasyRequestConfig config) throws Exception {
        EasyNetApi api = config.api;
        if (api.Type == EasyRequestType.GET) {
            return OkGo.get(api.Url).headers(config.headers).params(config.params).execute();
        }
        // For POST, jsonParams takes precedence and params are then not sent.
        if (config.jsonParams != null) {
            return OkGo.post(api.Url).headers(config.headers).upJson(config.jsonParams.toString()).execute();
        }
        return OkGo.post(api.Url).headers(config.headers).params(config.params).execute();
    }
}
