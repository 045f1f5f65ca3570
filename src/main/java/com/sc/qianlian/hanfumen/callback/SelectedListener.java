/*
 * Callback that receives the list of ISelectAble entries chosen as an address selection.
 */
package com.sc.qianlian.hanfumen.callback;

import java.util.ArrayList;

public interface SelectedListener {
    void onAddressSelected(ArrayList<ISelectAble> addressSelected);
}
