/*
 * Callback contract for a request keyed by an int id; only onSuccess must be implemented, other
 * hooks have defaults.
 */
package com.IxriNo.XiaoWai.MVP_Model.EasyNet;

import app.support.ToastUtils;

import json.JsonObject;

public interface EasyListener {

    void onSuccess(int id, Object data);

    // 默认弹出返回数据中的 msg
    default void onFailure(int id, Object data){
        ToastUtils.show(JsonObject.parseObject(data).getString("msg",""));
    }

    default void onComplete(){

    }
    default void onPerform(){

    }
}
