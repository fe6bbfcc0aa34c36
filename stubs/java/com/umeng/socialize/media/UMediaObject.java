// Stands in for UMeng social SDK's UMediaObject: something a share can carry.
package com.umeng.socialize.media;

public interface UMediaObject {

    /** whether a service takes it as share media */
    boolean isMultiMedia();
}
