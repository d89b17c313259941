/*
 * Retrofit service that declares each HTTP endpoint of the server as a method returning a Call of
 * the Gson model the answer is read into. AppController builds it twice, with 15- and 30-second
 * clients, against a base URL ending in api/. No path here starts with a slash, so each is
 * appended to that base. Callers build the header map and send its entries as request headers. The
 * body is a ready RequestBody sent as is, so the caller chooses its media type and encoding.
 */
package com.dalvitra.apis;

import com.dalvitra.models.*;

import java.util.HashMap;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface ApiInterface {

    /**
     * The answer is parsed as the shared BaseResponse model, as for most writes here that expect
     * no specific data back.
     */
    @POST("bank-accounts/add")
    Call<BaseResponse> addBankAccountApi(@HeaderMap HashMap<String, String> headers, @Body RequestBody body);

    /**
     * The body comes before the headers here, the reverse of most methods; createKyc does the
     * same. Retrofit binds by annotation, so only Java call sites must follow this order.
     */
    @POST("fund/add")
    Call<BaseResponse> addFundApi(@Body RequestBody body, @HeaderMap HashMap<String, String> headers);

    /**
     * fund/upi and fund/upi-request both read into AddFundUpiDataModel, so a change to that model
     * affects both answers.
     */
    @POST("fund/upi")
    Call<AddFundUpiDataModel> addFundUPIApi(@HeaderMap HashMap<String, String> headers, @Body RequestBody body);

    @POST("fund/upi-request")
    Call<AddFundUpiDataModel> addFundUPIRequestApi(@HeaderMap HashMap<String, String> headers, @Body RequestBody body);

    @POST("payout/banks/add")
    Call<BaseResponse> addPayoutBankAccount(@HeaderMap HashMap<String, String> headers, @Body RequestBody body);

    @POST("aeps2/airtel/mini-statement")
    Call<AirtelBankMiniStatementDataModel> aeps2AirtelBankMiniStatementApi(@HeaderMap HashMap<String, String> headers, @Body RequestBody body);

    /**
     * aeps2/authenticate, aeps2/bank-register, aeps/auth-register and aeps/bank-register are all
     * read into AepsBankRegisterDataModel, so that model must fit all four answers.
     */
    @POST("aeps2/authenticate")
    Call<AepsBankRegisterDataModel> aeps2Authentication(@HeaderMap HashMap<String, String> headers, @Body RequestBody body);

    /**
     * Posts to the general aeps2/transaction path rather than a balance-specific one, and the
     * answer is read as Aeps2BalanceEnquiryDataModel.
     */
    @POST("aeps2/transaction")
    Call<Aeps2BalanceEnquiryDataModel> aeps2BalanceInquiryApi(@HeaderMap HashMap<String, String> headers, @Body RequestBody body);

    @POST("aeps2/bank-register")
    Call<AepsBankRegisterDataModel> aeps2BankRegistration(@HeaderMap HashMap<String, String> headers, @Body RequestBody body);

    @POST("aeps2/fino/activate")
    Call<BaseResponse> aeps2FinoBankActive(@HeaderMap HashMap<String, String> headers, @Body RequestBody body);

    @POST("aeps2/jio/activate")
    Call<BaseResponse> aeps2JioBankActive(@HeaderMap HashMap<String, String> headers, @Body RequestBody body);

    @POST("aeps2/mini-statement")
    Call<AEPS2MiniStatementDataModel> aeps2MiniStatementApi(@HeaderMap HashMap<String, String> headers, @Body RequestBody body);

    /**
     * aeps2/register and aeps/register share AepsRegisterDataModel.
     */
    @POST("aeps2/register")
    Call<AepsRegisterDataModel> aeps2Registration(@HeaderMap HashMap<String, String> headers, @Body RequestBody body);

    @POST("aeps/auth-register")
    Call<AepsBankRegisterDataModel> aepsAuthRegister(@HeaderMap HashMap<String, String> headers, @Body RequestBody body);

    @POST("aeps/bank-register")
    Call<AepsBankRegisterDataModel> aepsBankRegister(@HeaderMap HashMap<String, String> headers, @Body RequestBody body);

    @POST("aeps/register")
    Call<AepsRegisterDataModel> aepsRegister(@HeaderMap HashMap<String, String> headers, @Body RequestBody body);

    @POST("nsdl/agent-register")
    Call<BaseResponse> agentRegistrationApi(@HeaderMap HashMap<String, String> headers, @Body RequestBody body);

    /**
     * A GET with only headers, unlike getAllTransaction, which posts a body to fetch its list.
     */
    @GET("bbps/history")
    Call<BBPSTransactionHistoryDataModel> bbpsTxnHistoryApi(@HeaderMap HashMap<String, String> headers);

    @GET("dmt/kyc-status")
    Call<BaseResponse> checkDmtKycStatus(@HeaderMap HashMap<String, String> headers);

    @POST("kyc/create")
    Call<BaseResponse> createKyc(@Body RequestBody body, @HeaderMap HashMap<String, String> headers);

    /**
     * This GET sends only the header map and no body.
     */
    @GET("delete-account")
    Call<BaseResponse> deleteAccountAPi(@HeaderMap HashMap<String, String> headers);

    @POST("bank-accounts/verify")
    Call<DigitalBankAccountVerifyDataModel> digitalBankAccountVerify(@HeaderMap HashMap<String, String> headers, @Body RequestBody body);

    @POST("dmt/beneficiary/add")
    Call<BaseResponse> dmtAddBeneficiaryBankApi(@HeaderMap HashMap<String, String> headers, @Body RequestBody body);

    @POST("dmt/ekyc")
    Call<DmtEkycDataModel> dmtEKycApi(@HeaderMap HashMap<String, String> headers, @Body RequestBody body);

    @POST("dmt/ekyc/otp")
    Call<BaseResponse> dmtEKycOTPApi(@HeaderMap HashMap<String, String> headers, @Body RequestBody body);

    @POST("dmt/kyc")
    Call<BaseResponse> dmtKycApi(@HeaderMap HashMap<String, String> headers, @Body RequestBody body);

    /**
     * bbps and bbps2 use separate fetch models, BBPSFetchBillDataModel here and
     * BBPS2BillFetchDataModel for bbps2/fetch-bill. Both pay-bill calls use one model,
     * BBPSPaymentResponseDataModel.
     */
    @POST("bbps/fetch-bill")
    Call<BBPSFetchBillDataModel> fetchBBPSBIll(@HeaderMap HashMap<String, String> headers, @Body RequestBody body);

    /**
     * forgetPassword, forgotPasswordOtpVerify, login, registration and updateForgotPassword are
     * the five methods with no header map, so no caller headers go with them.
     */
    @POST("forgot-password")
    Call<BaseResponse> forgetPassword(@Body RequestBody body);

    @POST("forgot-password/verify-otp")
    Call<BaseResponse> forgotPasswordOtpVerify(@Body RequestBody body);

    @GET("active-services")
    Call<ActiveServiceModel> getActiveServices(@HeaderMap HashMap<String, String> headers);

    @GET("bank-accounts")
    Call<AddBankAccountListDataModel> getAddBankAccountList(@HeaderMap HashMap<String, String> headers);

    @GET("aeps2/banks")
    Call<Aeps2BankListDataModel> getAEPS2BankList(@HeaderMap HashMap<String, String> headers);

    @GET("aeps/kyc-status")
    Call<AepsKYCStatusDataModel> getAepsKYCStatus(@HeaderMap HashMap<String, String> headers);

    @GET("rewards")
    Call<RewardsListDataModel> getAllReward(@HeaderMap HashMap<String, String> headers);

    /**
     * It returns a list model but is a POST, so its query travels in the body rather than in the
     * URL.
     */
    @POST("transactions")
    Call<AllTransactionHistoryDataModel> getAllTransaction(@HeaderMap HashMap<String, String> headers, @Body RequestBody body);

    @GET("banners")
    Call<BannerDataModel> getBanner(@HeaderMap HashMap<String, String> headers);

    /**
     * bbps2/services and bbps/services both parse into BBPSServiceListDataModel, while each
     * version's operator list has its own model.
     */
    @GET("bbps2/services")
    Call<BBPSServiceListDataModel> getBBPS2Service(@HeaderMap HashMap<String, String> headers);

    @POST("bbps2/operators")
    Call<BBPS2ServiceOperatorDataModel> getBbps2ServiceOperatorAPi(@HeaderMap HashMap<String, String> headers, @Body RequestBody body);

    @GET("bbps/services")
    Call<BBPSServiceListDataModel> getBbpsServiceListAPi(@HeaderMap HashMap<String, String> headers);

    @POST("bbps/operators")
    Call<BBPSServiceOperatorDataModel> getBbpsServiceOperatorAPi(@HeaderMap HashMap<String, String> headers, @Body RequestBody body);

    /**
     * Operator fields exist here only for the first bbps version; the operator is chosen through
     * the posted body.
     */
    @POST("bbps/operator-fields")
    Call<BBPSServiceOperatorFieldsDataModel> getBbpsServiceOperatorFieldsAPi(@HeaderMap HashMap<String, String> headers, @Body RequestBody body);

    @GET("commission-plan")
    Call<CommissionPlanDataModel> getCommissionPlan(@HeaderMap HashMap<String, String> headers);

    @POST("commission-plan/records")
    Call<CommissionPlanRecordModel> getCommissionPlanRecord(@HeaderMap HashMap<String, String> headers, @Body RequestBody body);

    @GET("dmt/bank-states")
    Call<DmtBankStateDataModel> getDmtBankState(@HeaderMap HashMap<String, String> headers);

    @GET("fund/history")
    Call<FundHistoryDataModel> getFundHistory(@HeaderMap HashMap<String, String> headers);

    @GET("kyc")
    Call<KycDataModal> getKycData(@HeaderMap HashMap<String, String> headers);

    /**
     * Operator lookup and plan lookup are POSTs with a body, while the operator list at
     * recharge/operators is a plain GET.
     */
    @POST("recharge/operator-lookup")
    Call<OperatorDataModel> getMobileOperator(@HeaderMap HashMap<String, String> headers, @Body RequestBody body);

    @POST("recharge/plans")
    Call<RechargePlanDataModel> getMobileOperatorPlan(@HeaderMap HashMap<String, String> headers, @Body RequestBody body);

    @GET("recharge/operators")
    Call<OperatorDataListModel> getMobileRechargeOperator(@HeaderMap HashMap<String, String> headers);

    @GET("news")
    Call<NewsDataModel> getNewsData(@HeaderMap HashMap<String, String> headers);

    @GET("notifications")
    Call<NotificationDataModel> getNotificationData(@HeaderMap HashMap<String, String> headers);

    @GET("aeps2/onboarding")
    Call<OnboardingUserDataModel> getOnboardingUserData(@HeaderMap HashMap<String, String> headers);

    @POST("other-services")
    Call<OtherServiceDataModel> getOtherService(@HeaderMap HashMap<String, String> headers, @Body RequestBody body);

    @GET("payout2/banks")
    Call<Payout2BankDataModel> getPayout2BankList(@HeaderMap HashMap<String, String> headers);

    @GET("payout2/user-banks")
    Call<Payout2UserBankDataModel> getPayout2UserBankList(@HeaderMap HashMap<String, String> headers);

    @GET("payout2/verified-banks")
    Call<Payout2VerifyBankDataModel> getPayout2VerifyBankList(@HeaderMap HashMap<String, String> headers);

    @GET("payout/banks")
    Call<PayoutBankListDataModel> getPayoutBank(@HeaderMap HashMap<String, String> headers);

    /**
     * privacy-policy, support-info and terms-conditions share CommonSupportResponseDataModel.
     */
    @GET("privacy-policy")
    Call<CommonSupportResponseDataModel> getPrivacyPolicyInfo(@HeaderMap HashMap<String, String> headers);

    @GET("products")
    Call<ProductListDataModel> getProductList(@HeaderMap HashMap<String, String> headers);

    @GET("recharge/commission-plan")
    Call<RechargeCommissionPlan> getRechargeCommissionPlan(@HeaderMap HashMap<String, String> headers);

    @GET("fund/scanner-image")
    Call<ScannerImageResponseDataModel> getScannerImage(@HeaderMap HashMap<String, String> headers);

    @GET("support-info")
    Call<CommonSupportResponseDataModel> getSupportInfo(@HeaderMap HashMap<String, String> headers);

    @GET("support-tickets/services")
    Call<SupportTicketsDataModel> getSupportTicketsServiceApi(@HeaderMap HashMap<String, String> headers);

    @GET("terms-conditions")
    Call<CommonSupportResponseDataModel> getTermsConditionInfo(@HeaderMap HashMap<String, String> headers);

    /**
     * user-certificate and user-info are both read into ProfileDataModel.
     */
    @GET("user-certificate")
    Call<ProfileDataModel> getUserCertificateInfo(@HeaderMap HashMap<String, String> headers);

    @GET("user-info")
    Call<ProfileDataModel> getUserInfo(@HeaderMap HashMap<String, String> headers);

    @POST("wallet-transfer/user")
    Call<WalletTransferUserNameData> getWalletTransferUser(@HeaderMap HashMap<String, String> headers, @Body RequestBody body);

    @POST("login")
    Call<BaseResponse> login(@Body RequestBody body);

    /**
     * Logout is a GET that carries only headers.
     */
    @GET("logout")
    Call<BaseResponse> logout(@HeaderMap HashMap<String, String> headers);

    /**
     * recharge/pay-1, pay-2 and pay-3 (recharge3 below) all return PayRechargeDataModel.
     */
    @POST("recharge/pay-1")
    Call<PayRechargeDataModel> mobileRecharge1Api(@HeaderMap HashMap<String, String> headers, @Body RequestBody body);

    @POST("recharge/pay-2")
    Call<PayRechargeDataModel> mobileRecharge2Api(@HeaderMap HashMap<String, String> headers, @Body RequestBody body);

    @POST("verify-otp")
    Call<BaseResponse> otpVerify(@HeaderMap HashMap<String, String> headers, @Body RequestBody body);

    @POST("bbps/pay-bill")
    Call<BBPSPaymentResponseDataModel> payBBPSBIll(@HeaderMap HashMap<String, String> headers, @Body RequestBody body);

    @POST("payout2/bank-account")
    Call<BaseResponse> payout2BankAccountApi(@HeaderMap HashMap<String, String> headers, @Body RequestBody body);

    /**
     * payout2/send-money, payout/transaction and payout/transaction-status share
     * PayoutTransactionDataModel.
     */
    @POST("payout2/send-money")
    Call<PayoutTransactionDataModel> payout2SendMoneyApi(@HeaderMap HashMap<String, String> headers, @Body RequestBody body);

    @POST("payout/transaction")
    Call<PayoutTransactionDataModel> payoutTransactionApi(@HeaderMap HashMap<String, String> headers, @Body RequestBody body);

    @POST("payout/transaction-status")
    Call<PayoutTransactionDataModel> payoutTransactionStatusApi(@HeaderMap HashMap<String, String> headers, @Body RequestBody body);

    @POST("products/buy")
    Call<ProductPurchaseDataModel> productBuyApi(@HeaderMap HashMap<String, String> headers, @Body RequestBody body);

    @POST("recharge/pay-3")
    Call<PayRechargeDataModel> recharge3(@HeaderMap HashMap<String, String> headers, @Body RequestBody body);

    @POST("register")
    Call<BaseResponse> registration(@Body RequestBody body);

    @POST("rewards/scratch")
    Call<BaseResponse> scratchRewardApi(@HeaderMap HashMap<String, String> headers, @Body RequestBody body);

    @POST("notifications/read")
    Call<BaseResponse> setNotificationReadApi(@HeaderMap HashMap<String, String> headers, @Body RequestBody body);

    @POST("support-tickets/submit")
    Call<BaseResponse> submitTicketApi(@HeaderMap HashMap<String, String> headers, @Body RequestBody body);

    @POST("forgot-password/update")
    Call<BaseResponse> updateForgotPassword(@Body RequestBody body);

    @POST("profile/update")
    Call<BaseResponse> updateProfileData(@HeaderMap HashMap<String, String> headers, @Body RequestBody body);

    @Multipart
    @POST("profile/image")
    Call<BaseResponse> updateProfileImage(@HeaderMap HashMap<String, String> headers, @Part MultipartBody.Part file);

    @POST("wallet-transfer")
    Call<WalletToWalletTransactionDataModel> walletTransfer(@HeaderMap HashMap<String, String> headers, @Body RequestBody body);

    @GET("kyc/digital/user")
    Call<DigitalKycUserDataModel> getDigitalKycUserData(@HeaderMap HashMap<String, String> headers);

    /**
     * Both digital KYC verify calls return DigitalKycVerificationDataModel, and createDigitalKyc
     * answers with BaseResponse only.
     */
    @POST("kyc/digital/verify-aadhaar")
    Call<DigitalKycVerificationDataModel> digitalKycVerifyAadhaar(@HeaderMap HashMap<String, String> headers, @Body RequestBody body);

    @POST("kyc/digital/verify-pan")
    Call<DigitalKycVerificationDataModel> digitalKycVerifyPan(@HeaderMap HashMap<String, String> headers, @Body RequestBody body);

    @POST("kyc/digital/create")
    Call<BaseResponse> createDigitalKyc(@HeaderMap HashMap<String, String> headers, @Body RequestBody body);

    /**
     * Posts to aeps-wallet/transfer, with the answer read as BaseResponse.
     */
    @POST("aeps-wallet/transfer")
    Call<BaseResponse> aepsWalletToMainWallet(@HeaderMap HashMap<String, String> headers, @Body RequestBody body);
    /**
     * DTH operators have their own GET and model, separate from the mobile recharge operator list.
     */
    @GET("recharge/dth-operators")
    Call<DTHOperatorDataModel> getDthOperator(@HeaderMap HashMap<String, String> headers);
    /**
     * dmt/transfer1 and dmt/transfer2 both answer with DmtTransactionDataModel. Only transfer2 has
     * an OTP endpoint here, dmt/transfer2/otp.
     */
    @POST("dmt/transfer1")
    Call<DmtTransactionDataModel> dmtMoneyTransfer1Api(@HeaderMap HashMap<String, String> headers, @Body RequestBody body);

    @POST("dmt/beneficiaries")
    Call<DmtBankBeneficiaryDataModel> getDmtBeneficiaryList(@HeaderMap HashMap<String, String> headers, @Body RequestBody body);

    @POST("dmt/transfer2/otp")
    Call<DmtGetOtpDataModel> dmtTransactionOtpApi(@HeaderMap HashMap<String, String> headers, @Body RequestBody body);

    @POST("dmt/transfer2")
    Call<DmtTransactionDataModel> dmtMoneyTransfer2Api(@HeaderMap HashMap<String, String> headers, @Body RequestBody body);

    @POST("bbps2/fetch-bill")
    Call<BBPS2BillFetchDataModel> fetchBBPS2Bill(@HeaderMap HashMap<String, String> headers, @Body RequestBody body);

    /**
     * Uses the same payment model as bbps/pay-bill.
     */
    @POST("bbps2/pay-bill")
    Call<BBPSPaymentResponseDataModel> payBBPS2Bill(@HeaderMap HashMap<String, String> headers, @Body RequestBody body);
}
