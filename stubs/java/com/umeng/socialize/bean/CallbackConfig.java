// Stands in for UMeng social SDK's CallbackConfig: the type of the listeners a SocializeConfig holds.
package com.umeng.socialize.bean;

public class CallbackConfig {

    public interface ICallbackListener {
    }
}
