/*
 * Event payload holding one public int code that receivers compare against the codes they handle.
 */
package com.bin.fzh.bean;

/**
 * EventBus 消息，10001 为登录状态改变，刷新个人信息
 */
public class EventMsg {

    public int msg;

    public EventMsg(int msg) {
        this.msg = msg;
    }
}
