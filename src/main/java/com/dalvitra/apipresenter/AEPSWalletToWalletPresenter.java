/*
 * Runs the two network calls of the AEPS-to-main-wallet screen. Each call is queued on the
 * 30-second API client and answered through PresenterCallback, which hands a successful body to
 * the matching view method.
 */
package com.dalvitra.apipresenter;

import android.app.Activity;

import com.dalvitra.apis.AppController;
import com.dalvitra.interfaces.IAEPSWalletToWalletView;

import java.util.HashMap;

import okhttp3.RequestBody;

/**
 * Moves an amount from the user's AEPS wallet to the main wallet; the profile gives both balances.
 */
public class AEPSWalletToWalletPresenter extends BasePresenter<IAEPSWalletToWalletView> {

    public void getViewProfile(Activity context, HashMap<String, String> headers, boolean isProcess) {
        // The view is looked up inside the lambda, so the view attached when the reply arrives
        // gets it.
        AppController.getInstance().getApiInterfaceTimeOut30Sec().getUserInfo(headers)
                .enqueue(new PresenterCallback<>(context, isProcess, body -> getView().onViewProfileSuccess(body)));
    }

    /**
     * The caller builds the request body, and it is forwarded unchanged.
     */
    public void transferMoney(Activity context, HashMap<String, String> headers, RequestBody requestBody, boolean isProcess) {
        AppController.getInstance().getApiInterfaceTimeOut30Sec().aepsWalletToMainWallet(headers, requestBody)
                .enqueue(new PresenterCallback<>(context, isProcess, body -> getView().onTransferMoneySuccess(body)));
    }
}
