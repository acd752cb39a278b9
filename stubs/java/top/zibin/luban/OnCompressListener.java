// Stand-in for the Luban library's listener (the library is not served from any reachable repository).
package top.zibin.luban;

import java.io.File;

public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
