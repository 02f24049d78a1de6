// Stand-in for the maker's support library (com.core.support.baselib, not served):
// the callback of LoggerSync.f, told whether the server config loaded.
package com.core.support.baselib;

public interface ls {
    void onErrorMessage();

    void onSuccessMessage();
}
