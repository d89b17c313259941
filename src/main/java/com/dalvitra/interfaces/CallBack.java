/*
 * One-method callback through which an implementer receives the Uri of the current photo.
 */
package com.dalvitra.interfaces;

import android.net.Uri;

public interface CallBack {
    void setPhoto(Uri uriCurrentPhoto);
}
