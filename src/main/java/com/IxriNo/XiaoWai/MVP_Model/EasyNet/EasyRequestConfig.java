/*
 * Builds the headers and parameters for one request from an endpoint description. The varargs
 * constructor pairs the endpoint's keys with data values in order. The other takes ready headers
 * and turns the data into string params for GET, or into a JSON body otherwise.
 */
package com.IxriNo.XiaoWai.MVP_Model.EasyNet;

import com.google.gson.Gson;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;

import org.json.JSONObject;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import json.JsonUtils;

public class EasyRequestConfig {
    EasyNetApi api;
    HttpHeaders headers;
    HttpParams params;
    JSONObject jsonParams;
    public EasyRequestConfig(EasyNetApi apiInfo, String... data) {
        this.api = apiInfo;
        headers = new HttpHeaders();
        params = new HttpParams();
        if (apiInfo == null) return;
        String[] api = apiInfo.Params;
        if (data == null || data.length <= 0 || api == null || api.length <= 0)
            return;
        int headSize = apiInfo.HeadSize;
        // Keys sit at even indices of api and values run consecutively in data; e.g. headSize 1,
        // api {token,_,page,_}, data {t,2} gives header token=t and param page=2.
        int i = 0, j = 0;
        // 前 HeadSize 部分的键放入请求头
        for (; i < headSize + headSize; i += 2, j++) {
            headers.put(api[i], data[j]);
        }
        // 其余的键从 2 * HeadSize 开始放入参数
        for (i = headSize + headSize, j = headSize; i < api.length && j < data.length; i += 2, j++) {
            if (api[i] != null)
                params.put(api[i], data[j]);
        }
    }

    @Override
    public String toString() {
        return String.format("%s\nHeaders:%s\nParams:%s\nJson:%s", api, headers, params, jsonParams);
    }

    public EasyRequestConfig(EasyNetApi api, HttpHeaders headers, Object data) {
        this.api = api;
        this.headers = headers;
        if (api.Type == EasyRequestType.GET) {
            if (data instanceof HttpParams)
            {
                params = (HttpParams) data;
            }
            else {
                params = new HttpParams();
                try {
                    Map<String, String> resolver = new LinkedHashMap<>();
                    // Each key of the resolved JSON becomes a string param, absent values as empty
                    // strings; any exception leaves params empty.
                    JSONObject json = data instanceof Map
                            ? JsonUtils.toIndexResolver(new Gson().toJson(data))
                            : JsonUtils.toIndexResolver(data);
                    Iterator<String> iterator = json.keys();
                    String key;
                    while (iterator.hasNext()){
                        key = iterator.next();
                        resolver.put(key,JsonUtils.getString(json, key, ""));
                    }
                    params.put(resolver);
                } catch (Exception e) {
                }
            }
        } else {
            // Non-GET requests keep params null and carry the data as jsonParams, with Maps first
            // serialized through Gson.
            if (data instanceof Map) {
                jsonParams = JsonUtils.toIndexResolver(new Gson().toJson(data));
            } else
                jsonParams = JsonUtils.toIndexResolver(data);
        }
    }
}
