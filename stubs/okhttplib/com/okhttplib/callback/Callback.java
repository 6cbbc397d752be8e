// Stand-in for the okhttplib callback, which no registry serves: both methods run on the main
// thread; onSuccess for HTTP 200 (body in getRetDetail()), onFailure for anything else.
package com.okhttplib.callback;

import com.okhttplib.HttpInfo;

public interface Callback {
    void onSuccess(HttpInfo info);

    void onFailure(HttpInfo info);
}
