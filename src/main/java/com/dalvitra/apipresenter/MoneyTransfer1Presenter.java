/*
 * Runs the two calls of the first money-transfer screen, each queued on the 30-second client and
 * answered through PresenterCallback.
 */
package com.dalvitra.apipresenter;

import android.app.Activity;

import com.dalvitra.apis.AppController;
import com.dalvitra.interfaces.IMoneyTransfer1View;
import com.dalvitra.models.DmtTransactionDataModel;

import java.util.HashMap;

import okhttp3.RequestBody;

/**
 * Presenter of the first money-transfer screen: profile for the header and the transfer itself.
 */
public class MoneyTransfer1Presenter extends BasePresenter<IMoneyTransfer1View> {

    public void getViewProfile(Activity context, HashMap<String, String> headers, boolean isProcess) {
        // The method reference binds the view returned by getView() when the call is queued.
        AppController.getInstance().getApiInterfaceTimeOut30Sec().getUserInfo(headers)
                .enqueue(new PresenterCallback<>(context, isProcess, getView()::onViewProfileSuccess));
    }

    public void moneyTransferApi(Activity context, HashMap<String, String> headers, RequestBody requestBody, boolean isProcess) {
        // The transfer uses the PresenterCallback form with DmtTransactionDataModel and two view
        // methods, one for a success body and onTransactionFailed.
        AppController.getInstance().getApiInterfaceTimeOut30Sec().dmtMoneyTransfer1Api(headers, requestBody)
                .enqueue(new PresenterCallback<>(context, isProcess, DmtTransactionDataModel.class,
                        getView()::onMoneyTransferSuccess, getView()::onTransactionFailed));
    }
}
