/*
 * Describes one endpoint by id, URL, description and request type, plus a flat key array that
 * EasyRequestConfig pairs with caller values.
 */
package com.IxriNo.XiaoWai.MVP_Model.EasyNet;

public class EasyNetApi {
    public String[] Params = null;
    /**
     * 用于指定请求时Headers与Params的分界线<br/>
     * 默认值为 1
     * */
    public int HeadSize = 1;
    public int Id;
    public String Url;
    public String Desc;
    public EasyRequestType Type;

    public EasyNetApi(int id, String url, String desc, EasyRequestType type, int headSize, String... params) {
        Id = id;
        Url = url;
        Desc = desc;
        Type = type;
        Params = params;
        HeadSize = headSize;
    }

    @Override
    public String toString() {
        // Type must be non-null here, or formatting throws a NullPointerException.
        return String.format("%s->\nId:%d\nUrl:%s\nType:%s", Desc, Integer.valueOf(Id), Url, Type.toString());
    }
}
