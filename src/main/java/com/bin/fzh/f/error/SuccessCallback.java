/*
 * Lets the network layer learn at runtime which type a success callback expects, then hand it the
 * parsed result through onSuccess.
 */
package com.bin.fzh.f.error;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 请求成功的回调。须写成带类型参数的匿名子类，如 new SuccessCallback<BennerBean>(){...}，
 * 返回的json按该类型解析后交给onSuccess。
 */
public abstract class SuccessCallback<T> {

    public abstract void onSuccess(T data);

    /**
     * 取子类声明的第index个类型参数
     */
    public Class getGenericType(int index) {
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[index];
        if (type instanceof ParameterizedType) {
            // A parameterized argument such as List<Foo> is reduced to its raw class List, so the
            // element type is lost.
            type = ((ParameterizedType) type).getRawType();
        }
        return (Class) type;
    }
}
