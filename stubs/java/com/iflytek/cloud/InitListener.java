// Stand-in for the iFlytek speech SDK (not available here): engine init callback, 0 is success.
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}
