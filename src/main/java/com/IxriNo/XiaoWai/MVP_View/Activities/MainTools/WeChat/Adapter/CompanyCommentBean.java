/*
 * Holds the fields as plain mutable strings with no checks. Each field is null until its setter
 * runs, so readers must handle null as well as the empty "to".
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Adapter;

/**
 * 朋友圈详情的一条评论：评论人、被回复人（没有时为空字符串）、内容、时间（毫秒数的文本）和头像地址。
 */
public class CompanyCommentBean {

    private String from;
    private String to;
    private String msg;
    /**
     * Kept as text; parse it to a number before comparing or formatting it as a time.
     */
    private String commentTime;
    private String headUrl;

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getCommentTime() {
        return commentTime;
    }

    public void setCommentTime(String commentTime) {
        this.commentTime = commentTime;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }
}
