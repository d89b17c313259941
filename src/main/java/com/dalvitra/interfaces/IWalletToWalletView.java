/*
 * Wallet-transfer callbacks for the wallet user name result, the profile and the transfer outcome.
 * Success and failure of a transfer both carry a WalletToWalletTransactionDataModel, so the
 * failure path still receives the transaction details.
 */
package com.dalvitra.interfaces;

import com.dalvitra.models.ProfileDataModel;
import com.dalvitra.models.WalletToWalletTransactionDataModel;
import com.dalvitra.models.WalletTransferUserNameData;

public interface IWalletToWalletView extends IView{
    void onWalletUserSuccess(WalletTransferUserNameData walletTransferUserNameData);
    void onViewProfileSuccess(ProfileDataModel profileDataModel);
    void onTransferMoneySuccess(WalletToWalletTransactionDataModel walletToWalletTransactionDataModel);
    void onTransactionFailed(WalletToWalletTransactionDataModel walletToWalletTransactionDataModel);
}
