package com.bin.fzh.bean;

/**
 * Json解析不是那么确定的实体类
 */
public class ObjectsListBean extends BaseBean {
}
