/*
 * Wraps the BBPS2 bill calls for its screen. Each method queues one request on the 30-second
 * client and routes the body to one view callback through PresenterCallback. The methods do not
 * depend on each other, so any order the screen needs between listing, operators, fetch and
 * payment is kept by the caller.
 */
package com.dalvitra.apipresenter;

import android.app.Activity;

import com.dalvitra.apis.AppController;
import com.dalvitra.interfaces.IBBPS2ServiceView;
import com.dalvitra.models.BBPSPaymentResponseDataModel;

import java.util.HashMap;

import okhttp3.RequestBody;

/**
 * Presenter of the BBPS2 bill screen: profile, categories, operators, bill fetch and payment.
 */
public class BBPS2ServicePresenter extends BasePresenter<IBBPS2ServiceView> {

    public void getViewProfile(Activity context, HashMap<String, String> headers, boolean isProcess) {
        // getView() is evaluated when the request is queued, so the method reference is bound to
        // the view attached at that moment, not at reply time.
        AppController.getInstance().getApiInterfaceTimeOut30Sec().getUserInfo(headers)
                .enqueue(new PresenterCallback<>(context, isProcess, getView()::onViewProfileSuccess));
    }

    public void getBBPSServiceList(Activity context, HashMap<String, String> headers, boolean isProcess) {
        AppController.getInstance().getApiInterfaceTimeOut30Sec().getBBPS2Service(headers)
                .enqueue(new PresenterCallback<>(context, isProcess, getView()::onBBPSServiceListSuccess));
    }

    public void getBbpsServiceOperatorAPi(Activity context, HashMap<String, String> headers, RequestBody requestBody, boolean isProcess) {
        // The request body carries whatever selection the caller made; operators for it come back
        // through onBBPSServiceOperatorSuccess.
        AppController.getInstance().getApiInterfaceTimeOut30Sec().getBbps2ServiceOperatorAPi(headers, requestBody)
                .enqueue(new PresenterCallback<>(context, isProcess, getView()::onBBPSServiceOperatorSuccess));
    }

    public void fetchBillAPi(Activity context, HashMap<String, String> headers, RequestBody requestBody, boolean isProcess) {
        AppController.getInstance().getApiInterfaceTimeOut30Sec().fetchBBPS2Bill(headers, requestBody)
                .enqueue(new PresenterCallback<>(context, isProcess, getView()::onBBPSServiceBillsSuccess));
    }

    public void payBillAPi(Activity context, HashMap<String, String> headers, RequestBody requestBody, boolean isProcess) {
        // Only payment uses the longer PresenterCallback form, which takes the model class and a
        // second view method, onTransactionFailed, next to the success handler.
        AppController.getInstance().getApiInterfaceTimeOut30Sec().payBBPS2Bill(headers, requestBody)
                .enqueue(new PresenterCallback<>(context, isProcess, BBPSPaymentResponseDataModel.class,
                        getView()::onBBPSPaymentSuccess, getView()::onTransactionFailed));
    }
}
