package com.IxriNo.XiaoWai.MVP_Model.EasyNet;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 这个注解可以标注一个字段，只保留在源码中<br/>
 * */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.SOURCE)
public @interface BindEasyRequestItem {
}
