/*
 * Groups the digital KYC calls behind api(), which returns the 30-second client. Each public
 * method queues one request and forwards the success body to one view callback through
 * PresenterCallback. Verification and creation send request bodies built by the caller, while the
 * profile and user-data calls send headers only.
 */
package com.dalvitra.apipresenter;

import android.app.Activity;

import com.dalvitra.apis.AppController;
import com.dalvitra.apis.ApiInterface;
import com.dalvitra.interfaces.IDigitalKycView;

import java.util.HashMap;

import okhttp3.RequestBody;

/**
 * Digital KYC: the user's data to pre-fill the form, Aadhaar and PAN verification (done by the
 * backend from the number sent), and creation of the KYC from the verified numbers.
 */
public class DigitalKycPresenter extends BasePresenter<IDigitalKycView> {

    /**
     * The client is fetched from the AppController singleton on every call rather than stored, so
     * the presenter holds no client state.
     */
    private ApiInterface api() {
        return AppController.getInstance().getApiInterfaceTimeOut30Sec();
    }

    public void getViewProfile(Activity context, HashMap<String, String> headers, boolean isProcess) {
        // A lambda, unlike a bound method reference, calls getView() only when the body arrives.
        api().getUserInfo(headers).enqueue(new PresenterCallback<>(context, isProcess, body -> getView().onViewProfileSuccess(body)));
    }

    public void getDigitalKycUserData(Activity context, HashMap<String, String> headers, boolean isProcess) {
        api().getDigitalKycUserData(headers).enqueue(new PresenterCallback<>(context, isProcess, body -> getView().onDigitalKYCUserDataSuccess(body)));
    }

    public void verifyAadhaar(Activity context, HashMap<String, String> headers, RequestBody requestBody, boolean isProcess) {
        // The Aadhaar number sits in the caller's request body; the result comes back through the
        // Aadhaar callback.
        api().digitalKycVerifyAadhaar(headers, requestBody).enqueue(new PresenterCallback<>(context, isProcess, body -> getView().onDigitalKYCVerificationAadhaarSuccess(body)));
    }

    public void verifyPan(Activity context, HashMap<String, String> headers, RequestBody requestBody, boolean isProcess) {
        api().digitalKycVerifyPan(headers, requestBody).enqueue(new PresenterCallback<>(context, isProcess, body -> getView().onDigitalKYCVerificationPanSuccess(body)));
    }

    /**
     * No check here that Aadhaar or PAN were verified first; any such order is left to the caller.
     */
    public void createKyc(Activity context, HashMap<String, String> headers, RequestBody requestBody, boolean isProcess) {
        api().createDigitalKyc(headers, requestBody).enqueue(new PresenterCallback<>(context, isProcess, body -> getView().onKYCCreateSuccess(body)));
    }
}
