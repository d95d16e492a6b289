/*
 * Holds one contact entry, with an id, nickname, description, head value and isView flag.
 * jsonToBean fills all five from a JSON object by fixed keys, and getters and setters expose them.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.BusinessCard.Entity;

import json.JsonObject;
import org.json.JSONException;

public class ConnectionBean {
    /**
     * The id and isView fields default to 0 on a bean built by hand whose setters were not called.
     */
    private int id ;
    private String nickname;
    private String description;//描述
    private String head;
    private int isView;
    /**
     * Reads the keys id, nickname, head, description and isView in that order. If any read throws,
     * the exception leaves before return, so the caller never receives a partly filled bean.
     */
    public static ConnectionBean jsonToBean(JsonObject json) throws JSONException {
        ConnectionBean connectionBean = new ConnectionBean();
        connectionBean.setId(json.getInt("id"));
        // The JSON key is lowercase nickname, while the accessor pair is spelled NickName.
        // Renaming either side must keep this mapping.
        connectionBean.setNickName(json.getString("nickname"));
        connectionBean.setHead(json.getString("head"));
        connectionBean.setDescription(json.getString("description"));
        connectionBean.setIsView(json.getInt("isView"));
        return connectionBean;
    }
    public int getId() {
        return id;
    }
    public String getNickName() {
        return nickname;
    }

    public String getDescription() {
        return description;
    }

    public String getHead() {
        return head;
    }
    public int getIsView() {
        return isView;
    }

    public void setId(int id) {
        this.id = id;
    }
    public void setNickName(String nickName) {
        this.nickname = nickName;
    }
    public void setDescription(String description) {
        this.description = description;
    }

    public void setIsView(int isView) {
        this.isView = isView;
    }
    public void setHead(String head) {
        this.head = head;
    }
}
