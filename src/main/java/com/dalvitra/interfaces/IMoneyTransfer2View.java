/*
 * Callbacks for a view that receives the profile, bank and state data, beneficiaries, an OTP
 * response and the transfer outcome. Success and failure both deliver DmtTransactionDataModel, so
 * the outcome is known from which callback runs.
 */
package com.dalvitra.interfaces;

import com.dalvitra.models.DmtBankBeneficiaryDataModel;
import com.dalvitra.models.DmtBankStateDataModel;
import com.dalvitra.models.DmtGetOtpDataModel;
import com.dalvitra.models.DmtTransactionDataModel;
import com.dalvitra.models.ProfileDataModel;

public interface IMoneyTransfer2View extends IView {

    void onViewProfileSuccess(ProfileDataModel data);

    void onDmtBankStateSuccess(DmtBankStateDataModel data);

    void onDmtBankBeneficiarySuccess(DmtBankBeneficiaryDataModel data);

    void onDmtOTPSuccess(DmtGetOtpDataModel data);

    void onMoneyTransferSuccess(DmtTransactionDataModel data);

    void onTransactionFailed(DmtTransactionDataModel data);
}
