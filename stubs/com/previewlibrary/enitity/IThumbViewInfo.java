// Stand-in for the image preview library's enitity.IThumbViewInfo: an image to preview and its thumbnail's screen bounds.
package com.previewlibrary.enitity;

import android.graphics.Rect;

public interface IThumbViewInfo {

    String getUrl();

    Rect getBounds();
}
