/*
 * Given province and city ints, a provider delivers ISelectAble items through the supplied
 * receiver.
 */
package com.sc.qianlian.hanfumen.callback;

import java.util.List;

public interface DataProvider {
    void provideData(int province, int city, DataReceiver receiver);

    interface DataReceiver {
        void send(List<ISelectAble> data);
    }
}
