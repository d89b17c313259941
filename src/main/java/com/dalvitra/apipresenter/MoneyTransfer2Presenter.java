/*
 * Runs the calls of the second money-transfer screen: profile, bank states, the sender's
 * beneficiaries, the transaction OTP and the transfer. Each method queues one request on the
 * 30-second client and hands the body to one view method through PresenterCallback. The calls do
 * not depend on each other here, so the caller keeps any order between them.
 */
package com.dalvitra.apipresenter;

import android.app.Activity;

import com.dalvitra.apis.AppController;
import com.dalvitra.interfaces.IMoneyTransfer2View;
import com.dalvitra.models.DmtTransactionDataModel;

import java.util.HashMap;

import okhttp3.RequestBody;

/**
 * Presenter of the second money-transfer screen: profile, states, the sender's beneficiaries, the
 * transaction OTP and the transfer.
 */
public class MoneyTransfer2Presenter extends BasePresenter<IMoneyTransfer2View> {

    public void getViewProfile(Activity context, HashMap<String, String> headers, boolean isProcess) {
        // getView() is evaluated as the request is queued, so each method reference is bound to
        // the view attached at that time.
        AppController.getInstance().getApiInterfaceTimeOut30Sec().getUserInfo(headers)
                .enqueue(new PresenterCallback<>(context, isProcess, getView()::onViewProfileSuccess));
    }

    public void dmtBankStateApi(Activity context, HashMap<String, String> headers, boolean isProcess) {
        AppController.getInstance().getApiInterfaceTimeOut30Sec().getDmtBankState(headers)
                .enqueue(new PresenterCallback<>(context, isProcess, getView()::onDmtBankStateSuccess));
    }

    public void dmtBeneficiaryApi(Activity context, HashMap<String, String> headers, RequestBody requestBody, boolean isProcess) {
        // The request body names whose beneficiaries to list; it is built by the caller.
        AppController.getInstance().getApiInterfaceTimeOut30Sec().getDmtBeneficiaryList(headers, requestBody)
                .enqueue(new PresenterCallback<>(context, isProcess, getView()::onDmtBankBeneficiarySuccess));
    }

    public void dmtOtpApi(Activity context, HashMap<String, String> headers, RequestBody requestBody, boolean isProcess) {
        // The OTP request and the transfer are separate calls; nothing here carries the OTP from
        // one to the other.
        AppController.getInstance().getApiInterfaceTimeOut30Sec().dmtTransactionOtpApi(headers, requestBody)
                .enqueue(new PresenterCallback<>(context, isProcess, getView()::onDmtOTPSuccess));
    }

    public void moneyTransferApi(Activity context, HashMap<String, String> headers, RequestBody requestBody, boolean isProcess) {
        // As with the first transfer screen, PresenterCallback gets DmtTransactionDataModel and a
        // second handler, onTransactionFailed, besides the success handler.
        AppController.getInstance().getApiInterfaceTimeOut30Sec().dmtMoneyTransfer2Api(headers, requestBody)
                .enqueue(new PresenterCallback<>(context, isProcess, DmtTransactionDataModel.class,
                        getView()::onMoneyTransferSuccess, getView()::onTransactionFailed));
    }
}
