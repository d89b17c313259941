/*
 * Base of the view interfaces here, exposing the implementer's Android Context.
 */
package com.dalvitra.interfaces;

import android.content.Context;

public interface IView {
    Context getContext();

}
