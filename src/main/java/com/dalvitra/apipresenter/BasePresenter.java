/*
 * Holds the one view each presenter reports to; getView returns null until setView runs.
 */
package com.dalvitra.apipresenter;

import com.dalvitra.interfaces.IView;

public abstract class BasePresenter<I extends IView> {
    private I iView;

    public I getView() {
        return iView;
    }

    public void setView(I iView) {
        this.iView = iView;
    }

}
