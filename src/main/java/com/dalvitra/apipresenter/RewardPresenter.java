/*
 * Fetches the reward list with caller-supplied headers through the shared API interface and passes
 * it to the IRewardView from getView() on an exact 200 response. Any other status shows the
 * server's raw error body, and transport failures show a toast, with an optional progress dialog
 * around the whole request.
 */
package com.dalvitra.apipresenter;

import android.app.Activity;
import android.util.Log;

import androidx.annotation.NonNull;

import com.dalvitra.R;
import com.dalvitra.apis.AppController;
import com.dalvitra.extra.CustomToastNotification;
import com.dalvitra.interfaces.IRewardView;
import com.dalvitra.models.RewardsListDataModel;
import com.dalvitra.utils.Utility;
import com.dalvitra.utils.Utils;

import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.concurrent.TimeoutException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RewardPresenter extends BasePresenter<IRewardView> {
    /**
     * isProcess gates both showing the dialog and hiding it in each callback, so callers can
     * refresh quietly without leaving a dialog open.
     */
    public void getRewardData(Activity context, HashMap<String,String> header, boolean isProcess){
        if (isProcess) {
            Utils.showProgressDialog(context);
        }

        AppController.getInstance().getApiInterfaceTimeOut30Sec().getAllReward(header)
                .enqueue(new Callback<RewardsListDataModel>() {
                    @Override
                    public void onResponse(@NonNull Call<RewardsListDataModel> call, @NonNull Response<RewardsListDataModel> response) {
                        if (isProcess) {
                            Utils.hideProgressDialog();
                        }

                        // A 2xx code other than 200 fails this check but has no error body, so it
                        // ends silently without reaching the view.
                        if (!response.isSuccessful() || response.code() != 200) {
                            // ✅ Handling error response without using `fromJson`
                            try (ResponseBody errorBody = response.errorBody()) {
                                if (errorBody != null) {
                                    String errorJson = errorBody.string();
                                    Utility.showErrorMessage(context,errorJson);
                                }
                            } catch (Exception e) {
                                Log.e("JSONError", "Failed to parse JSON: " + e.getMessage(), e);
                            }
                        } else {
                            // An exact 200 hands the parsed reward list to onSuccess.
                            getView().onSuccess(response.body());
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<RewardsListDataModel> call, @NonNull Throwable t) {
                        if (isProcess) {
                            Utils.hideProgressDialog();
                        }
                        // Timeouts give the localized slow-connection text; any other throwable
                        // shows its own message.
                        if (t instanceof TimeoutException || t instanceof SocketTimeoutException) {
                            new CustomToastNotification(context, context.getString(R.string.msg_internet_seems_slow));
                        } else {
                            new CustomToastNotification(context, t.getMessage());
                        }
                    }
                });
    }
}
