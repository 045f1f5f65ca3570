// Stand-in for Qiniu's storage.UpCancellationSignal: asked before sending whether the upload is called off.
package com.qiniu.android.storage;

public interface UpCancellationSignal {
    boolean isCancelled();
}
