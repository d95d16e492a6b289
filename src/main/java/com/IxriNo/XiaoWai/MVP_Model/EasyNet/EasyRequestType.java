/*
 * The two HTTP methods EasyNet sends; anything other than GET goes out as POST.
 */
package com.IxriNo.XiaoWai.MVP_Model.EasyNet;

/**
 * HTTP method of an EasyNetApi.
 */
public enum EasyRequestType {
    GET,
    POST
}
