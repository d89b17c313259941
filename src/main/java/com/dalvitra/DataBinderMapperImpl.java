/*
 * Maps the app's layout resources to their generated binding classes for the androidx data binding
 * runtime. A static SparseIntArray turns each registered R.layout id into a local number from 1 to
 * 117. getDataBinder switches on that number, checks that the root view's tag is the exact string
 * "layout/<name>_0" and constructs the matching *BindingImpl. getLayoutId goes the other way, from
 * a tag string back to an R.layout id, through a HashMap built lazily in a nested holder class,
 * while convertBrIdToString reads a one-entry id-to-name table. The constants, the static puts,
 * the switch cases and the tag map must be changed together whenever a layout is added, renamed or
 * removed.
 */
package com.dalvitra;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalvitra.databinding.ActiveServicesRecycleviewListBindingImpl;
import com.dalvitra.databinding.ActivityDashboardBindingImpl;
import com.dalvitra.databinding.ActivityForgotPasswordBindingImpl;
import com.dalvitra.databinding.ActivityIntroBindingImpl;
import com.dalvitra.databinding.ActivityLoginBindingImpl;
import com.dalvitra.databinding.ActivityLoginOtpBindingImpl;
import com.dalvitra.databinding.ActivityPasswordUpdateMsgBindingImpl;
import com.dalvitra.databinding.ActivityRegisterBindingImpl;
import com.dalvitra.databinding.ActivitySplashBindingImpl;
import com.dalvitra.databinding.ActivityTermandConditionBindingImpl;
import com.dalvitra.databinding.ActivityUpdatePasswordBindingImpl;
import com.dalvitra.databinding.AepsAirtelMiniStatementRecycleViewListBindingImpl;
import com.dalvitra.databinding.AepsMiniStatementRecycleViewListBindingImpl;
import com.dalvitra.databinding.AlertDialogLayoutBindingImpl;
import com.dalvitra.databinding.AllBankingServiceCardAdapterItemBindingImpl;
import com.dalvitra.databinding.AllOtherServiceCardAdapterItemBindingImpl;
import com.dalvitra.databinding.AllServiceCardAdapterItemBindingImpl;
import com.dalvitra.databinding.BankListRecycleViewListBindingImpl;
import com.dalvitra.databinding.BannerAlertDialogLayoutBindingImpl;
import com.dalvitra.databinding.BannerRecycleviewListBindingImpl;
import com.dalvitra.databinding.BbpsServiceCardAdapterItemBindingImpl;
import com.dalvitra.databinding.BbpsServiceRecycleViewListBindingImpl;
import com.dalvitra.databinding.BbpsTransactionHistoryRecycleViewListBindingImpl;
import com.dalvitra.databinding.BottomSheetDmtEkycOtpBindingImpl;
import com.dalvitra.databinding.BottomSheetDmtTransactionOtpBindingImpl;
import com.dalvitra.databinding.BottomSheetForAddBankDetailBindingImpl;
import com.dalvitra.databinding.BottomSheetMobilePlanOverviewBindingImpl;
import com.dalvitra.databinding.BottomSheetMpinVerificationBindingImpl;
import com.dalvitra.databinding.BottomSheetProductOverviewBindingImpl;
import com.dalvitra.databinding.CommissionPlanRecycleViewListBindingImpl;
import com.dalvitra.databinding.CustomToastNotificationBindingImpl;
import com.dalvitra.databinding.CustomToolbarDesignBindingImpl;
import com.dalvitra.databinding.DmtOptionServiceAdapterItemBindingImpl;
import com.dalvitra.databinding.FragmentActiveServiceBindingImpl;
import com.dalvitra.databinding.FragmentAddFundBankBindingImpl;
import com.dalvitra.databinding.FragmentAddFundBindingImpl;
import com.dalvitra.databinding.FragmentAddFundUpiBindingImpl;
import com.dalvitra.databinding.FragmentAddPayoutAccountBindingImpl;
import com.dalvitra.databinding.FragmentAeps2ActivateFinoBankBindingImpl;
import com.dalvitra.databinding.FragmentAeps2BankRegisterBindingImpl;
import com.dalvitra.databinding.FragmentAeps2RegisterBindingImpl;
import com.dalvitra.databinding.FragmentAeps2RegisterationBindingImpl;
import com.dalvitra.databinding.FragmentAeps2TxnResultBindingImpl;
import com.dalvitra.databinding.FragmentAepsAuthenticationBindingImpl;
import com.dalvitra.databinding.FragmentAepsBalanceInquiryBindingImpl;
import com.dalvitra.databinding.FragmentAepsCashWithdrawBindingImpl;
import com.dalvitra.databinding.FragmentAepsMiniTxnResultBindingImpl;
import com.dalvitra.databinding.FragmentAepsOperationBindingImpl;
import com.dalvitra.databinding.FragmentAepsRegisterBindingImpl;
import com.dalvitra.databinding.FragmentAepsTxnResultBindingImpl;
import com.dalvitra.databinding.FragmentAepsWalletTransferBindingImpl;
import com.dalvitra.databinding.FragmentBbps2OperatorBindingImpl;
import com.dalvitra.databinding.FragmentBbpsBillPaymentBindingImpl;
import com.dalvitra.databinding.FragmentBbpsHistoryBindingImpl;
import com.dalvitra.databinding.FragmentBbpsOperatorBindingImpl;
import com.dalvitra.databinding.FragmentCertificateBindingImpl;
import com.dalvitra.databinding.FragmentCommissionPlanBindingImpl;
import com.dalvitra.databinding.FragmentDigitalAddBankBindingImpl;
import com.dalvitra.databinding.FragmentDigitalEkycFormBindingImpl;
import com.dalvitra.databinding.FragmentDigitalKycOptionBindingImpl;
import com.dalvitra.databinding.FragmentDmtBaneficiaryBindingImpl;
import com.dalvitra.databinding.FragmentDmtEkycBindingImpl;
import com.dalvitra.databinding.FragmentDmtKycBindingImpl;
import com.dalvitra.databinding.FragmentDmtMoneyTransfer1BindingImpl;
import com.dalvitra.databinding.FragmentDmtMoneyTransfer2BindingImpl;
import com.dalvitra.databinding.FragmentDmtOptionServiceBindingImpl;
import com.dalvitra.databinding.FragmentDmtRechargeTransactionBindingImpl;
import com.dalvitra.databinding.FragmentDthRechargeBindingImpl;
import com.dalvitra.databinding.FragmentEkycDetailFormBindingImpl;
import com.dalvitra.databinding.FragmentEkycFormBindingImpl;
import com.dalvitra.databinding.FragmentEkycStatusBindingImpl;
import com.dalvitra.databinding.FragmentFundBindingImpl;
import com.dalvitra.databinding.FragmentFundHistoryBindingImpl;
import com.dalvitra.databinding.FragmentHomeBindingImpl;
import com.dalvitra.databinding.FragmentIdCardBindingImpl;
import com.dalvitra.databinding.FragmentMobileRechargeBindingImpl;
import com.dalvitra.databinding.FragmentNotificationBindingImpl;
import com.dalvitra.databinding.FragmentNsdlAddAccountBindingImpl;
import com.dalvitra.databinding.FragmentNsdlRegisterationBindingImpl;
import com.dalvitra.databinding.FragmentOtherServiceBindingImpl;
import com.dalvitra.databinding.FragmentPayout2AccountStatusBindingImpl;
import com.dalvitra.databinding.FragmentPayout2SendMoneyBindingImpl;
import com.dalvitra.databinding.FragmentPayout2UploadAccountDocBindingImpl;
import com.dalvitra.databinding.FragmentPayoutBindingImpl;
import com.dalvitra.databinding.FragmentPayoutServiceOptionBindingImpl;
import com.dalvitra.databinding.FragmentPersonalInfoBindingImpl;
import com.dalvitra.databinding.FragmentPrivacyPolicyBindingImpl;
import com.dalvitra.databinding.FragmentProductBindingImpl;
import com.dalvitra.databinding.FragmentProductTransactionBindingImpl;
import com.dalvitra.databinding.FragmentProfileBindingImpl;
import com.dalvitra.databinding.FragmentRechargeCommissionBindingImpl;
import com.dalvitra.databinding.FragmentRechargeTransactionBindingImpl;
import com.dalvitra.databinding.FragmentRewardsBindingImpl;
import com.dalvitra.databinding.FragmentSupportBindingImpl;
import com.dalvitra.databinding.FragmentSupportTicketBindingImpl;
import com.dalvitra.databinding.FragmentTransactionBindingImpl;
import com.dalvitra.databinding.FragmentWalletTransferBindingImpl;
import com.dalvitra.databinding.FundHistoryRecycleViewListBindingImpl;
import com.dalvitra.databinding.LogoutAlertDialogLayoutBindingImpl;
import com.dalvitra.databinding.NotificationRecycleViewListBindingImpl;
import com.dalvitra.databinding.OnboardingScreenFirstBindingImpl;
import com.dalvitra.databinding.OnboardingScreenFourthBindingImpl;
import com.dalvitra.databinding.OnboardingScreenSecondBindingImpl;
import com.dalvitra.databinding.OnboardingScreenThirdBindingImpl;
import com.dalvitra.databinding.OtherCardAdapterItemBindingImpl;
import com.dalvitra.databinding.ProductsRecycleViewListBindingImpl;
import com.dalvitra.databinding.ProgresBarAllBindingImpl;
import com.dalvitra.databinding.RechargeCardAdapterItemBindingImpl;
import com.dalvitra.databinding.RechargeCommissionPlanRecycleViewListBindingImpl;
import com.dalvitra.databinding.RechargeOperatorPlanRecycleViewListBindingImpl;
import com.dalvitra.databinding.RechargeServiceCardAdapterItemBindingImpl;
import com.dalvitra.databinding.RowCommissionPlanSelectorItemBindingImpl;
import com.dalvitra.databinding.RowPriceSelectorItemDropdownBindingImpl;
import com.dalvitra.databinding.ScratchRewardsLayoutBindingImpl;
import com.dalvitra.databinding.SupportTicketHistoryListRecycleViewListBindingImpl;
import com.dalvitra.databinding.TransactionWalletHistoryRecycleViewListBindingImpl;
import com.dalvitra.databinding.UploadDocAdapterItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Every method here overrides the DataBinderMapper contract, under which a null binding or a 0
 * layout id means the input does not belong to this mapper; collectDependencies names another
 * mapper for the runtime to consult as well. All state is static and is written only by static
 * initialisers, so the class has no instance fields and every instance gives the same answers.
 * Nothing in the class changes the tables after they are filled, so any method may be called at
 * any time after class loading.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Local numbers start at 1, not 0, because SparseIntArray.get returns 0 for a key it does not
     * hold, and getDataBinder treats 0 as an unregistered layout; a real layout given the value 0
     * could never be bound. Each value must also be unique, since the switch in getDataBinder
     * picks its case purely by this number.
     */
    private static final int LAYOUT_ACTIVESERVICESRECYCLEVIEWLIST = 1;
    private static final int LAYOUT_ACTIVITYDASHBOARD = 2;
    private static final int LAYOUT_ACTIVITYFORGOTPASSWORD = 3;
    private static final int LAYOUT_ACTIVITYINTRO = 4;
    private static final int LAYOUT_ACTIVITYLOGIN = 5;
    private static final int LAYOUT_ACTIVITYLOGINOTP = 6;
    private static final int LAYOUT_ACTIVITYPASSWORDUPDATEMSG = 7;
    private static final int LAYOUT_ACTIVITYREGISTER = 8;
    private static final int LAYOUT_ACTIVITYSPLASH = 9;
    private static final int LAYOUT_ACTIVITYTERMANDCONDITION = 10;
    private static final int LAYOUT_ACTIVITYUPDATEPASSWORD = 11;
    private static final int LAYOUT_AEPSAIRTELMINISTATEMENTRECYCLEVIEWLIST = 12;
    private static final int LAYOUT_AEPSMINISTATEMENTRECYCLEVIEWLIST = 13;
    private static final int LAYOUT_ALERTDIALOGLAYOUT = 14;
    private static final int LAYOUT_ALLBANKINGSERVICECARDADAPTERITEM = 15;
    private static final int LAYOUT_ALLOTHERSERVICECARDADAPTERITEM = 16;
    private static final int LAYOUT_ALLSERVICECARDADAPTERITEM = 17;
    private static final int LAYOUT_BANKLISTRECYCLEVIEWLIST = 18;
    private static final int LAYOUT_BANNERALERTDIALOGLAYOUT = 19;
    private static final int LAYOUT_BANNERRECYCLEVIEWLIST = 20;
    private static final int LAYOUT_BBPSSERVICECARDADAPTERITEM = 21;
    private static final int LAYOUT_BBPSSERVICERECYCLEVIEWLIST = 22;
    private static final int LAYOUT_BBPSTRANSACTIONHISTORYRECYCLEVIEWLIST = 23;
    private static final int LAYOUT_BOTTOMSHEETDMTEKYCOTP = 24;
    private static final int LAYOUT_BOTTOMSHEETDMTTRANSACTIONOTP = 25;
    private static final int LAYOUT_BOTTOMSHEETFORADDBANKDETAIL = 26;
    private static final int LAYOUT_BOTTOMSHEETMOBILEPLANOVERVIEW = 27;
    private static final int LAYOUT_BOTTOMSHEETMPINVERIFICATION = 28;
    private static final int LAYOUT_BOTTOMSHEETPRODUCTOVERVIEW = 29;
    private static final int LAYOUT_COMMISSIONPLANRECYCLEVIEWLIST = 30;
    private static final int LAYOUT_CUSTOMTOASTNOTIFICATION = 31;
    private static final int LAYOUT_CUSTOMTOOLBARDESIGN = 32;
    private static final int LAYOUT_DMTOPTIONSERVICEADAPTERITEM = 33;
    /**
     * Numbers follow the alphabetical order of the layout file names, which is also the order of
     * the static puts and of the switch cases. The fragment_* layouts therefore form the unbroken
     * run from 34 to 97, after every name that sorts before "fragment_".
     */
    private static final int LAYOUT_FRAGMENTACTIVESERVICE = 34;
    private static final int LAYOUT_FRAGMENTADDFUND = 35;
    private static final int LAYOUT_FRAGMENTADDFUNDBANK = 36;
    private static final int LAYOUT_FRAGMENTADDFUNDUPI = 37;
    private static final int LAYOUT_FRAGMENTADDPAYOUTACCOUNT = 38;
    private static final int LAYOUT_FRAGMENTAEPS2ACTIVATEFINOBANK = 39;
    private static final int LAYOUT_FRAGMENTAEPS2BANKREGISTER = 40;
    /**
     * The values here are out of declaration order: LAYOUT_FRAGMENTAEPS2TXNRESULT, declared below,
     * holds 41, while these two hold 42 and 43. The numbering follows the layout file names, and
     * "fragment_aeps2_txn_result" sorts before "fragment_aeps_2_register" because the character
     * '2' (0x32) comes before '_' (0x5F). Only the uniqueness of the values matters to the lookup
     * and to the switch, so the order of the declarations has no effect at runtime.
     */
    private static final int LAYOUT_FRAGMENTAEPS2REGISTER = 42;
    private static final int LAYOUT_FRAGMENTAEPS2REGISTERATION = 43;
    /**
     * Declared after 42 and 43 but valued 41. The static table and the switch refer to it by name,
     * not by position, so moving this declaration changes nothing; changing its value would only
     * be safe if no other constant already uses the new number.
     */
    private static final int LAYOUT_FRAGMENTAEPS2TXNRESULT = 41;
    private static final int LAYOUT_FRAGMENTAEPSAUTHENTICATION = 44;
    private static final int LAYOUT_FRAGMENTAEPSBALANCEINQUIRY = 45;
    private static final int LAYOUT_FRAGMENTAEPSCASHWITHDRAW = 46;
    private static final int LAYOUT_FRAGMENTAEPSMINITXNRESULT = 47;
    private static final int LAYOUT_FRAGMENTAEPSOPERATION = 48;
    private static final int LAYOUT_FRAGMENTAEPSREGISTER = 49;
    private static final int LAYOUT_FRAGMENTAEPSTXNRESULT = 50;
    private static final int LAYOUT_FRAGMENTAEPSWALLETTRANSFER = 51;
    private static final int LAYOUT_FRAGMENTBBPS2OPERATOR = 52;
    private static final int LAYOUT_FRAGMENTBBPSBILLPAYMENT = 53;
    private static final int LAYOUT_FRAGMENTBBPSHISTORY = 54;
    private static final int LAYOUT_FRAGMENTBBPSOPERATOR = 55;
    private static final int LAYOUT_FRAGMENTCERTIFICATE = 56;
    private static final int LAYOUT_FRAGMENTCOMMISSIONPLAN = 57;
    private static final int LAYOUT_FRAGMENTDIGITALADDBANK = 58;
    private static final int LAYOUT_FRAGMENTDIGITALEKYCFORM = 59;
    private static final int LAYOUT_FRAGMENTDIGITALKYCOPTION = 60;
    private static final int LAYOUT_FRAGMENTDMTBANEFICIARY = 61;
    private static final int LAYOUT_FRAGMENTDMTEKYC = 62;
    private static final int LAYOUT_FRAGMENTDMTKYC = 63;
    /**
     * These two layouts differ only by the digit that ends their names,
     * fragment_dmt_money_transfer_1 and fragment_dmt_money_transfer_2, and get the consecutive
     * numbers 64 and 65. The digit is part of each layout name. The variant index is a separate
     * thing that appears only later, as the _0 at the end of the tag.
     */
    private static final int LAYOUT_FRAGMENTDMTMONEYTRANSFER1 = 64;
    private static final int LAYOUT_FRAGMENTDMTMONEYTRANSFER2 = 65;
    private static final int LAYOUT_FRAGMENTDMTOPTIONSERVICE = 66;
    private static final int LAYOUT_FRAGMENTDMTRECHARGETRANSACTION = 67;
    private static final int LAYOUT_FRAGMENTDTHRECHARGE = 68;
    private static final int LAYOUT_FRAGMENTEKYCDETAILFORM = 69;
    private static final int LAYOUT_FRAGMENTEKYCFORM = 70;
    private static final int LAYOUT_FRAGMENTEKYCSTATUS = 71;
    private static final int LAYOUT_FRAGMENTFUND = 72;
    private static final int LAYOUT_FRAGMENTFUNDHISTORY = 73;
    private static final int LAYOUT_FRAGMENTHOME = 74;
    private static final int LAYOUT_FRAGMENTIDCARD = 75;
    private static final int LAYOUT_FRAGMENTMOBILERECHARGE = 76;
    private static final int LAYOUT_FRAGMENTNOTIFICATION = 77;
    private static final int LAYOUT_FRAGMENTNSDLADDACCOUNT = 78;
    private static final int LAYOUT_FRAGMENTNSDLREGISTERATION = 79;
    private static final int LAYOUT_FRAGMENTOTHERSERVICE = 80;
    private static final int LAYOUT_FRAGMENTPAYOUT = 81;
    /**
     * Alphabetical numbering puts fragment_payout at 81, the three fragment_payout2_* layouts at
     * 82 to 84 and fragment_payout_service_option at 85. "payout" is a prefix of the others, and
     * '2' sorts before '_'.
     */
    private static final int LAYOUT_FRAGMENTPAYOUT2ACCOUNTSTATUS = 82;
    private static final int LAYOUT_FRAGMENTPAYOUT2SENDMONEY = 83;
    private static final int LAYOUT_FRAGMENTPAYOUT2UPLOADACCOUNTDOC = 84;
    private static final int LAYOUT_FRAGMENTPAYOUTSERVICEOPTION = 85;
    private static final int LAYOUT_FRAGMENTPERSONALINFO = 86;
    private static final int LAYOUT_FRAGMENTPRIVACYPOLICY = 87;
    private static final int LAYOUT_FRAGMENTPRODUCT = 88;
    private static final int LAYOUT_FRAGMENTPRODUCTTRANSACTION = 89;
    private static final int LAYOUT_FRAGMENTPROFILE = 90;
    private static final int LAYOUT_FRAGMENTRECHARGECOMMISSION = 91;
    private static final int LAYOUT_FRAGMENTRECHARGETRANSACTION = 92;
    private static final int LAYOUT_FRAGMENTREWARDS = 93;
    private static final int LAYOUT_FRAGMENTSUPPORT = 94;
    private static final int LAYOUT_FRAGMENTSUPPORTTICKET = 95;
    private static final int LAYOUT_FRAGMENTTRANSACTION = 96;
    private static final int LAYOUT_FRAGMENTWALLETTRANSFER = 97;
    private static final int LAYOUT_FUNDHISTORYRECYCLEVIEWLIST = 98;
    private static final int LAYOUT_LOGOUTALERTDIALOGLAYOUT = 99;
    private static final int LAYOUT_NOTIFICATIONRECYCLEVIEWLIST = 100;
    /**
     * The same name ordering gives "fourth" the number 102, ahead of "second" at 103 and "third"
     * at 104. The numbers carry identity only, not any order of screens, so nothing may rely on
     * them rising along a sequence of pages.
     */
    private static final int LAYOUT_ONBOARDINGSCREENFIRST = 101;
    private static final int LAYOUT_ONBOARDINGSCREENFOURTH = 102;
    private static final int LAYOUT_ONBOARDINGSCREENSECOND = 103;
    private static final int LAYOUT_ONBOARDINGSCREENTHIRD = 104;
    private static final int LAYOUT_OTHERCARDADAPTERITEM = 105;
    private static final int LAYOUT_PRODUCTSRECYCLEVIEWLIST = 106;
    private static final int LAYOUT_PROGRESBARALL = 107;
    private static final int LAYOUT_RECHARGECARDADAPTERITEM = 108;
    private static final int LAYOUT_RECHARGECOMMISSIONPLANRECYCLEVIEWLIST = 109;
    private static final int LAYOUT_RECHARGEOPERATORPLANRECYCLEVIEWLIST = 110;
    private static final int LAYOUT_RECHARGESERVICECARDADAPTERITEM = 111;
    private static final int LAYOUT_ROWCOMMISSIONPLANSELECTORITEM = 112;
    private static final int LAYOUT_ROWPRICESELECTORITEMDROPDOWN = 113;
    private static final int LAYOUT_SCRATCHREWARDSLAYOUT = 114;
    private static final int LAYOUT_SUPPORTTICKETHISTORYLISTRECYCLEVIEWLIST = 115;
    private static final int LAYOUT_TRANSACTIONWALLETHISTORYRECYCLEVIEWLIST = 116;
    /**
     * 117 is the highest value and equals the number of registered layouts; both lookup tables are
     * created with an initial capacity of 117 for that reason.
     */
    private static final int LAYOUT_UPLOADDOCADAPTERITEM = 117;
    /**
     * Maps R.layout ids, the keys, to the local numbers above, the values. SparseIntArray keeps
     * its keys in a sorted int array and finds them by binary search, so a lookup among 117 keys
     * needs at most 7 comparisons, because 2^7 = 128. The constructor argument is only a starting
     * capacity; further puts would grow the arrays instead of failing.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(117);

    static {
        // The static initialiser runs once, when the class is initialised and before any of its
        // methods can run, so getDataBinder never sees a partly filled table. Puts may come in any
        // order because SparseIntArray inserts each key at its sorted position. A second put with
        // the same R.layout key would replace the earlier value, leaving one layout unreachable
        // through its own constant.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.active_services_recycleview_list, LAYOUT_ACTIVESERVICESRECYCLEVIEWLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_dashboard, LAYOUT_ACTIVITYDASHBOARD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_forgot_password, LAYOUT_ACTIVITYFORGOTPASSWORD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_intro, LAYOUT_ACTIVITYINTRO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login_otp, LAYOUT_ACTIVITYLOGINOTP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_password_update_msg, LAYOUT_ACTIVITYPASSWORDUPDATEMSG);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_register, LAYOUT_ACTIVITYREGISTER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_splash, LAYOUT_ACTIVITYSPLASH);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_termand_condition, LAYOUT_ACTIVITYTERMANDCONDITION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_update_password, LAYOUT_ACTIVITYUPDATEPASSWORD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.aeps_airtel_mini_statement_recycle_view_list, LAYOUT_AEPSAIRTELMINISTATEMENTRECYCLEVIEWLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.aeps_mini_statement_recycle_view_list, LAYOUT_AEPSMINISTATEMENTRECYCLEVIEWLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.alert_dialog_layout, LAYOUT_ALERTDIALOGLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.all_banking_service_card_adapter_item, LAYOUT_ALLBANKINGSERVICECARDADAPTERITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.all_other_service_card_adapter_item, LAYOUT_ALLOTHERSERVICECARDADAPTERITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.all_service_card_adapter_item, LAYOUT_ALLSERVICECARDADAPTERITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bank_list_recycle_view_list, LAYOUT_BANKLISTRECYCLEVIEWLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.banner_alert_dialog_layout, LAYOUT_BANNERALERTDIALOGLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.banner_recycleview_list, LAYOUT_BANNERRECYCLEVIEWLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bbps_service_card_adapter_item, LAYOUT_BBPSSERVICECARDADAPTERITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bbps_service_recycle_view_list, LAYOUT_BBPSSERVICERECYCLEVIEWLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bbps_transaction_history_recycle_view_list, LAYOUT_BBPSTRANSACTIONHISTORYRECYCLEVIEWLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_sheet_dmt_ekyc_otp, LAYOUT_BOTTOMSHEETDMTEKYCOTP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_sheet_dmt_transaction_otp, LAYOUT_BOTTOMSHEETDMTTRANSACTIONOTP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_sheet_for_add_bank_detail, LAYOUT_BOTTOMSHEETFORADDBANKDETAIL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_sheet_mobile_plan_overview, LAYOUT_BOTTOMSHEETMOBILEPLANOVERVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_sheet_mpin_verification, LAYOUT_BOTTOMSHEETMPINVERIFICATION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_sheet_product_overview, LAYOUT_BOTTOMSHEETPRODUCTOVERVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.commission_plan_recycle_view_list, LAYOUT_COMMISSIONPLANRECYCLEVIEWLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.custom_toast_notification, LAYOUT_CUSTOMTOASTNOTIFICATION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.custom_toolbar_design, LAYOUT_CUSTOMTOOLBARDESIGN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dmt_option_service_adapter_item, LAYOUT_DMTOPTIONSERVICEADAPTERITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_active_service, LAYOUT_FRAGMENTACTIVESERVICE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_add_fund, LAYOUT_FRAGMENTADDFUND);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_add_fund_bank, LAYOUT_FRAGMENTADDFUNDBANK);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_add_fund_upi, LAYOUT_FRAGMENTADDFUNDUPI);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_add_payout_account, LAYOUT_FRAGMENTADDPAYOUTACCOUNT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_aeps2_activate_fino_bank, LAYOUT_FRAGMENTAEPS2ACTIVATEFINOBANK);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_aeps2_bank_register, LAYOUT_FRAGMENTAEPS2BANKREGISTER);
        // Put order here follows the numbers 40, 41, 42 and 43 for the aeps2 and aeps_2 layouts,
        // matching the file-name order, while the constant declarations list 41 after 43. Neither
        // order matters to SparseIntArray, which sorts by the R.layout key, not by insertion.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_aeps2_txn_result, LAYOUT_FRAGMENTAEPS2TXNRESULT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_aeps_2_register, LAYOUT_FRAGMENTAEPS2REGISTER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_aeps_2_registeration, LAYOUT_FRAGMENTAEPS2REGISTERATION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_aeps_authentication, LAYOUT_FRAGMENTAEPSAUTHENTICATION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_aeps_balance_inquiry, LAYOUT_FRAGMENTAEPSBALANCEINQUIRY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_aeps_cash_withdraw, LAYOUT_FRAGMENTAEPSCASHWITHDRAW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_aeps_mini_txn_result, LAYOUT_FRAGMENTAEPSMINITXNRESULT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_aeps_operation, LAYOUT_FRAGMENTAEPSOPERATION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_aeps_register, LAYOUT_FRAGMENTAEPSREGISTER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_aeps_txn_result, LAYOUT_FRAGMENTAEPSTXNRESULT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_aeps_wallet_transfer, LAYOUT_FRAGMENTAEPSWALLETTRANSFER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_bbps2_operator, LAYOUT_FRAGMENTBBPS2OPERATOR);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_bbps_bill_payment, LAYOUT_FRAGMENTBBPSBILLPAYMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_bbps_history, LAYOUT_FRAGMENTBBPSHISTORY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_bbps_operator, LAYOUT_FRAGMENTBBPSOPERATOR);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_certificate, LAYOUT_FRAGMENTCERTIFICATE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_commission_plan, LAYOUT_FRAGMENTCOMMISSIONPLAN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_digital_add_bank, LAYOUT_FRAGMENTDIGITALADDBANK);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_digital_ekyc_form, LAYOUT_FRAGMENTDIGITALEKYCFORM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_digital_kyc_option, LAYOUT_FRAGMENTDIGITALKYCOPTION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_dmt_baneficiary, LAYOUT_FRAGMENTDMTBANEFICIARY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_dmt_ekyc, LAYOUT_FRAGMENTDMTEKYC);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_dmt_kyc, LAYOUT_FRAGMENTDMTKYC);
        // R.layout.fragment_dmt_money_transfer_1 and R.layout.fragment_dmt_money_transfer_2 are
        // distinct resources, mapped to 64 and 65. Each later needs its own tag literal, ending in
        // "_1_0" or "_2_0" respectively.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_dmt_money_transfer_1, LAYOUT_FRAGMENTDMTMONEYTRANSFER1);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_dmt_money_transfer_2, LAYOUT_FRAGMENTDMTMONEYTRANSFER2);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_dmt_option_service, LAYOUT_FRAGMENTDMTOPTIONSERVICE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_dmt_recharge_transaction, LAYOUT_FRAGMENTDMTRECHARGETRANSACTION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_dth_recharge, LAYOUT_FRAGMENTDTHRECHARGE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_ekyc_detail_form, LAYOUT_FRAGMENTEKYCDETAILFORM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_ekyc_form, LAYOUT_FRAGMENTEKYCFORM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_ekyc_status, LAYOUT_FRAGMENTEKYCSTATUS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_fund, LAYOUT_FRAGMENTFUND);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_fund_history, LAYOUT_FRAGMENTFUNDHISTORY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_id_card, LAYOUT_FRAGMENTIDCARD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_mobile_recharge, LAYOUT_FRAGMENTMOBILERECHARGE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_notification, LAYOUT_FRAGMENTNOTIFICATION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_nsdl_add_account, LAYOUT_FRAGMENTNSDLADDACCOUNT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_nsdl_registeration, LAYOUT_FRAGMENTNSDLREGISTERATION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_other_service, LAYOUT_FRAGMENTOTHERSERVICE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_payout, LAYOUT_FRAGMENTPAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_payout2_account_status, LAYOUT_FRAGMENTPAYOUT2ACCOUNTSTATUS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_payout2_send_money, LAYOUT_FRAGMENTPAYOUT2SENDMONEY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_payout2_upload_account_doc, LAYOUT_FRAGMENTPAYOUT2UPLOADACCOUNTDOC);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_payout_service_option, LAYOUT_FRAGMENTPAYOUTSERVICEOPTION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_personal_info, LAYOUT_FRAGMENTPERSONALINFO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_privacy_policy, LAYOUT_FRAGMENTPRIVACYPOLICY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_product, LAYOUT_FRAGMENTPRODUCT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_product_transaction, LAYOUT_FRAGMENTPRODUCTTRANSACTION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_profile, LAYOUT_FRAGMENTPROFILE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_recharge_commission, LAYOUT_FRAGMENTRECHARGECOMMISSION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_recharge_transaction, LAYOUT_FRAGMENTRECHARGETRANSACTION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_rewards, LAYOUT_FRAGMENTREWARDS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_support, LAYOUT_FRAGMENTSUPPORT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_support_ticket, LAYOUT_FRAGMENTSUPPORTTICKET);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_transaction, LAYOUT_FRAGMENTTRANSACTION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_wallet_transfer, LAYOUT_FRAGMENTWALLETTRANSFER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fund_history_recycle_view_list, LAYOUT_FUNDHISTORYRECYCLEVIEWLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.logout_alert_dialog_layout, LAYOUT_LOGOUTALERTDIALOGLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.notification_recycle_view_list, LAYOUT_NOTIFICATIONRECYCLEVIEWLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.onboarding_screen_first, LAYOUT_ONBOARDINGSCREENFIRST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.onboarding_screen_fourth, LAYOUT_ONBOARDINGSCREENFOURTH);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.onboarding_screen_second, LAYOUT_ONBOARDINGSCREENSECOND);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.onboarding_screen_third, LAYOUT_ONBOARDINGSCREENTHIRD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.other_card_adapter_item, LAYOUT_OTHERCARDADAPTERITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.products_recycle_view_list, LAYOUT_PRODUCTSRECYCLEVIEWLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.progres_bar_all, LAYOUT_PROGRESBARALL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.recharge_card_adapter_item, LAYOUT_RECHARGECARDADAPTERITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.recharge_commission_plan_recycle_view_list, LAYOUT_RECHARGECOMMISSIONPLANRECYCLEVIEWLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.recharge_operator_plan_recycle_view_list, LAYOUT_RECHARGEOPERATORPLANRECYCLEVIEWLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.recharge_service_card_adapter_item, LAYOUT_RECHARGESERVICECARDADAPTERITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_commission_plan_selector_item, LAYOUT_ROWCOMMISSIONPLANSELECTORITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_price_selector_item_dropdown, LAYOUT_ROWPRICESELECTORITEMDROPDOWN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.scratch_rewards_layout, LAYOUT_SCRATCHREWARDSLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.support_ticket_history_list_recycle_view_list, LAYOUT_SUPPORTTICKETHISTORYLISTRECYCLEVIEWLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.transaction_wallet_history_recycle_view_list, LAYOUT_TRANSACTIONWALLETHISTORYRECYCLEVIEWLIST);
        // Last of the 117 puts. A layout missing from this block makes the lookup in getDataBinder
        // return 0, so getDataBinder returns null for it even when a constant, a switch case and a
        // tag entry exist. Adding a layout therefore needs an entry here as well as in the other
        // three places.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.upload_doc_adapter_item, LAYOUT_UPLOADDOCADAPTERITEM);
    }

    /**
     * Builds the binding for a single inflated root view. The R.layout id is first turned into a
     * local number. If the layout is registered, the root's tag must be exactly "layout/<name>_0"
     * for that layout, and the matching *BindingImpl is then constructed from the component and
     * the view. An unregistered layout yields null. A registered layout whose root has a null tag
     * throws RuntimeException, and one with any other tag throws IllegalArgumentException.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Any id that was not put in the static block gives SparseIntArray's default of 0. For
        // example, R.layout.fragment_home gives 74 and R.layout.upload_doc_adapter_item gives 117.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        // Only positive numbers are handled. A 0 from a missed lookup goes straight to the final
        // return null without reading the view's tag, so an unregistered layout never throws here,
        // even if its root has no tag.
        if(localizedLayoutId > 0) {
            // The tag is read once and reused by the null check and by whichever case is selected.
            // It is typed Object because View.getTag can hold any object, not only the String tags
            // that the cases compare against.
            final Object tag = view.getTag();
            // A registered layout whose root carries no tag cannot be matched to its expected
            // string, so this fails loudly with a RuntimeException. Returning null is reserved for
            // unregistered layouts; a null here would be mistaken for "not this mapper's layout".
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Each case either returns a new binding or throws, so no case falls through to the
            // next and no break is needed. Switching on the local constants keeps every case label
            // a compile-time constant, whatever values the generated R.layout ids have. Java picks
            // the case by value, so the order in which the cases are written has no effect.
            switch(localizedLayoutId) {
                // This case shows the pattern every case repeats: compare the tag with the literal
                // "layout/<name>_0", construct that layout's binding on a match, and otherwise
                // throw with the received tag in the message.
                case  LAYOUT_ACTIVESERVICESRECYCLEVIEWLIST: {
                    // The literal is the receiver of equals, so the comparison works for any tag
                    // object. A tag that is not a String, such as an Integer, is simply unequal
                    // and reaches the throw instead of causing a ClassCastException.
                    if ("layout/active_services_recycleview_list_0".equals(tag)) {
                        return new ActiveServicesRecycleviewListBindingImpl(component, view);
                    }
                    // String concatenation calls the tag's toString, so a tag of any type can
                    // appear in the message. For example, a root tagged
                    // "layout/active_services_recycleview_list_1" produces "The tag for
                    // active_services_recycleview_list is invalid. Received:
                    // layout/active_services_recycleview_list_1".
                    throw new IllegalArgumentException("The tag for active_services_recycleview_list is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYDASHBOARD: {
                    // Only the _0 suffix is accepted. A root carrying the same layout name with
                    // any other suffix is rejected, so each registered layout has exactly one tag
                    // that this mapper will bind.
                    if ("layout/activity_dashboard_0".equals(tag)) {
                        // A new binding object is created on every call and nothing is cached in
                        // the mapper. Two calls with the same root view therefore return two
                        // separate bindings.
                        return new ActivityDashboardBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_dashboard is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYFORGOTPASSWORD: {
                    if ("layout/activity_forgot_password_0".equals(tag)) {
                        return new ActivityForgotPasswordBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_forgot_password is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYINTRO: {
                    if ("layout/activity_intro_0".equals(tag)) {
                        return new ActivityIntroBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_intro is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYLOGIN: {
                    if ("layout/activity_login_0".equals(tag)) {
                        return new ActivityLoginBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
                }
                // activity_login and activity_login_otp are separate layouts with separate tags.
                // equals compares whole strings, so "layout/activity_login_0" never matches this
                // longer literal, and neither case can accept the other's root.
                case  LAYOUT_ACTIVITYLOGINOTP: {
                    if ("layout/activity_login_otp_0".equals(tag)) {
                        return new ActivityLoginOtpBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_login_otp is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYPASSWORDUPDATEMSG: {
                    if ("layout/activity_password_update_msg_0".equals(tag)) {
                        return new ActivityPasswordUpdateMsgBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_password_update_msg is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYREGISTER: {
                    if ("layout/activity_register_0".equals(tag)) {
                        return new ActivityRegisterBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_register is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYSPLASH: {
                    if ("layout/activity_splash_0".equals(tag)) {
                        return new ActivitySplashBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
                }
                // The literal copies the file name "activity_termand_condition" character for
                // character. Renaming that layout file changes its R.layout field and its tag, so
                // this literal, its static put and its InnerLayoutIdLookup key must all receive
                // the same edit, or the layout falls back to the null or exception paths.
                case  LAYOUT_ACTIVITYTERMANDCONDITION: {
                    if ("layout/activity_termand_condition_0".equals(tag)) {
                        return new ActivityTermandConditionBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_termand_condition is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYUPDATEPASSWORD: {
                    if ("layout/activity_update_password_0".equals(tag)) {
                        return new ActivityUpdatePasswordBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_update_password is invalid. Received: " + tag);
                }
                case  LAYOUT_AEPSAIRTELMINISTATEMENTRECYCLEVIEWLIST: {
                    if ("layout/aeps_airtel_mini_statement_recycle_view_list_0".equals(tag)) {
                        return new AepsAirtelMiniStatementRecycleViewListBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for aeps_airtel_mini_statement_recycle_view_list is invalid. Received: " + tag);
                }
                case  LAYOUT_AEPSMINISTATEMENTRECYCLEVIEWLIST: {
                    if ("layout/aeps_mini_statement_recycle_view_list_0".equals(tag)) {
                        return new AepsMiniStatementRecycleViewListBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for aeps_mini_statement_recycle_view_list is invalid. Received: " + tag);
                }
                case  LAYOUT_ALERTDIALOGLAYOUT: {
                    if ("layout/alert_dialog_layout_0".equals(tag)) {
                        return new AlertDialogLayoutBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for alert_dialog_layout is invalid. Received: " + tag);
                }
                case  LAYOUT_ALLBANKINGSERVICECARDADAPTERITEM: {
                    if ("layout/all_banking_service_card_adapter_item_0".equals(tag)) {
                        return new AllBankingServiceCardAdapterItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for all_banking_service_card_adapter_item is invalid. Received: " + tag);
                }
                case  LAYOUT_ALLOTHERSERVICECARDADAPTERITEM: {
                    if ("layout/all_other_service_card_adapter_item_0".equals(tag)) {
                        return new AllOtherServiceCardAdapterItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for all_other_service_card_adapter_item is invalid. Received: " + tag);
                }
                case  LAYOUT_ALLSERVICECARDADAPTERITEM: {
                    if ("layout/all_service_card_adapter_item_0".equals(tag)) {
                        return new AllServiceCardAdapterItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for all_service_card_adapter_item is invalid. Received: " + tag);
                }
                case  LAYOUT_BANKLISTRECYCLEVIEWLIST: {
                    if ("layout/bank_list_recycle_view_list_0".equals(tag)) {
                        return new BankListRecycleViewListBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for bank_list_recycle_view_list is invalid. Received: " + tag);
                }
                case  LAYOUT_BANNERALERTDIALOGLAYOUT: {
                    if ("layout/banner_alert_dialog_layout_0".equals(tag)) {
                        return new BannerAlertDialogLayoutBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for banner_alert_dialog_layout is invalid. Received: " + tag);
                }
                case  LAYOUT_BANNERRECYCLEVIEWLIST: {
                    if ("layout/banner_recycleview_list_0".equals(tag)) {
                        return new BannerRecycleviewListBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for banner_recycleview_list is invalid. Received: " + tag);
                }
                case  LAYOUT_BBPSSERVICECARDADAPTERITEM: {
                    if ("layout/bbps_service_card_adapter_item_0".equals(tag)) {
                        return new BbpsServiceCardAdapterItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for bbps_service_card_adapter_item is invalid. Received: " + tag);
                }
                case  LAYOUT_BBPSSERVICERECYCLEVIEWLIST: {
                    if ("layout/bbps_service_recycle_view_list_0".equals(tag)) {
                        return new BbpsServiceRecycleViewListBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for bbps_service_recycle_view_list is invalid. Received: " + tag);
                }
                case  LAYOUT_BBPSTRANSACTIONHISTORYRECYCLEVIEWLIST: {
                    if ("layout/bbps_transaction_history_recycle_view_list_0".equals(tag)) {
                        return new BbpsTransactionHistoryRecycleViewListBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for bbps_transaction_history_recycle_view_list is invalid. Received: " + tag);
                }
                case  LAYOUT_BOTTOMSHEETDMTEKYCOTP: {
                    if ("layout/bottom_sheet_dmt_ekyc_otp_0".equals(tag)) {
                        return new BottomSheetDmtEkycOtpBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for bottom_sheet_dmt_ekyc_otp is invalid. Received: " + tag);
                }
                case  LAYOUT_BOTTOMSHEETDMTTRANSACTIONOTP: {
                    if ("layout/bottom_sheet_dmt_transaction_otp_0".equals(tag)) {
                        return new BottomSheetDmtTransactionOtpBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for bottom_sheet_dmt_transaction_otp is invalid. Received: " + tag);
                }
                case  LAYOUT_BOTTOMSHEETFORADDBANKDETAIL: {
                    if ("layout/bottom_sheet_for_add_bank_detail_0".equals(tag)) {
                        return new BottomSheetForAddBankDetailBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for bottom_sheet_for_add_bank_detail is invalid. Received: " + tag);
                }
                case  LAYOUT_BOTTOMSHEETMOBILEPLANOVERVIEW: {
                    if ("layout/bottom_sheet_mobile_plan_overview_0".equals(tag)) {
                        return new BottomSheetMobilePlanOverviewBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for bottom_sheet_mobile_plan_overview is invalid. Received: " + tag);
                }
                case  LAYOUT_BOTTOMSHEETMPINVERIFICATION: {
                    if ("layout/bottom_sheet_mpin_verification_0".equals(tag)) {
                        return new BottomSheetMpinVerificationBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for bottom_sheet_mpin_verification is invalid. Received: " + tag);
                }
                case  LAYOUT_BOTTOMSHEETPRODUCTOVERVIEW: {
                    if ("layout/bottom_sheet_product_overview_0".equals(tag)) {
                        return new BottomSheetProductOverviewBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for bottom_sheet_product_overview is invalid. Received: " + tag);
                }
                case  LAYOUT_COMMISSIONPLANRECYCLEVIEWLIST: {
                    if ("layout/commission_plan_recycle_view_list_0".equals(tag)) {
                        return new CommissionPlanRecycleViewListBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for commission_plan_recycle_view_list is invalid. Received: " + tag);
                }
                case  LAYOUT_CUSTOMTOASTNOTIFICATION: {
                    if ("layout/custom_toast_notification_0".equals(tag)) {
                        return new CustomToastNotificationBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for custom_toast_notification is invalid. Received: " + tag);
                }
                case  LAYOUT_CUSTOMTOOLBARDESIGN: {
                    if ("layout/custom_toolbar_design_0".equals(tag)) {
                        return new CustomToolbarDesignBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for custom_toolbar_design is invalid. Received: " + tag);
                }
                case  LAYOUT_DMTOPTIONSERVICEADAPTERITEM: {
                    if ("layout/dmt_option_service_adapter_item_0".equals(tag)) {
                        return new DmtOptionServiceAdapterItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dmt_option_service_adapter_item is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTACTIVESERVICE: {
                    if ("layout/fragment_active_service_0".equals(tag)) {
                        return new FragmentActiveServiceBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_active_service is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTADDFUND: {
                    if ("layout/fragment_add_fund_0".equals(tag)) {
                        return new FragmentAddFundBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_add_fund is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTADDFUNDBANK: {
                    if ("layout/fragment_add_fund_bank_0".equals(tag)) {
                        return new FragmentAddFundBankBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_add_fund_bank is invalid. Received: " + tag);
                }
                // fragment_add_fund, fragment_add_fund_bank and fragment_add_fund_upi are three
                // registrations, numbered 35, 36 and 37. Their tags share a prefix, but because
                // each match is exact, a root from one is never bound by another's case.
                case  LAYOUT_FRAGMENTADDFUNDUPI: {
                    if ("layout/fragment_add_fund_upi_0".equals(tag)) {
                        return new FragmentAddFundUpiBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_add_fund_upi is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTADDPAYOUTACCOUNT: {
                    if ("layout/fragment_add_payout_account_0".equals(tag)) {
                        return new FragmentAddPayoutAccountBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_add_payout_account is invalid. Received: " + tag);
                }
                // The fragment_aeps2_* literals have no underscore between "aeps" and "2", while
                // the fragment_aeps_2_* literals further down do. Each literal must follow its own
                // file name, because the tag that the check compares against carries that exact
                // spelling.
                case  LAYOUT_FRAGMENTAEPS2ACTIVATEFINOBANK: {
                    if ("layout/fragment_aeps2_activate_fino_bank_0".equals(tag)) {
                        return new FragmentAeps2ActivateFinoBankBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_aeps2_activate_fino_bank is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTAEPS2BANKREGISTER: {
                    if ("layout/fragment_aeps2_bank_register_0".equals(tag)) {
                        return new FragmentAeps2BankRegisterBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_aeps2_bank_register is invalid. Received: " + tag);
                }
                // In the switch the cases run in the numeric order 39 to 43. The constant
                // declarations list 41 last of these, but that has no bearing here, since each
                // case is selected by its value.
                case  LAYOUT_FRAGMENTAEPS2TXNRESULT: {
                    if ("layout/fragment_aeps2_txn_result_0".equals(tag)) {
                        return new FragmentAeps2TxnResultBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_aeps2_txn_result is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTAEPS2REGISTER: {
                    // The layout is fragment_aeps_2_register, with an underscore before the 2,
                    // while the binding class name drops it: FragmentAeps2RegisterBindingImpl. The
                    // tag must follow the file name, not the class name; otherwise every root of
                    // this layout would reach the exception below.
                    if ("layout/fragment_aeps_2_register_0".equals(tag)) {
                        return new FragmentAeps2RegisterBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_aeps_2_register is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTAEPS2REGISTERATION: {
                    // fragment_aeps_2_register and fragment_aeps_2_registeration share a prefix,
                    // but each literal is compared as a whole string. A root inflated from one and
                    // passed with the other's id is rejected with an IllegalArgumentException
                    // rather than bound to the wrong class.
                    if ("layout/fragment_aeps_2_registeration_0".equals(tag)) {
                        return new FragmentAeps2RegisterationBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_aeps_2_registeration is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTAEPSAUTHENTICATION: {
                    if ("layout/fragment_aeps_authentication_0".equals(tag)) {
                        return new FragmentAepsAuthenticationBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_aeps_authentication is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTAEPSBALANCEINQUIRY: {
                    if ("layout/fragment_aeps_balance_inquiry_0".equals(tag)) {
                        return new FragmentAepsBalanceInquiryBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_aeps_balance_inquiry is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTAEPSCASHWITHDRAW: {
                    if ("layout/fragment_aeps_cash_withdraw_0".equals(tag)) {
                        return new FragmentAepsCashWithdrawBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_aeps_cash_withdraw is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTAEPSMINITXNRESULT: {
                    if ("layout/fragment_aeps_mini_txn_result_0".equals(tag)) {
                        return new FragmentAepsMiniTxnResultBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_aeps_mini_txn_result is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTAEPSOPERATION: {
                    if ("layout/fragment_aeps_operation_0".equals(tag)) {
                        return new FragmentAepsOperationBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_aeps_operation is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTAEPSREGISTER: {
                    if ("layout/fragment_aeps_register_0".equals(tag)) {
                        return new FragmentAepsRegisterBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_aeps_register is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTAEPSTXNRESULT: {
                    if ("layout/fragment_aeps_txn_result_0".equals(tag)) {
                        return new FragmentAepsTxnResultBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_aeps_txn_result is invalid. Received: " + tag);
                }
                // fragment_aeps_wallet_transfer, number 51, and fragment_wallet_transfer, number
                // 97, are distinct layouts with distinct binding classes. A root tagged with one
                // is rejected by the other's case, so the R.layout id passed in must be the one
                // the view was inflated from.
                case  LAYOUT_FRAGMENTAEPSWALLETTRANSFER: {
                    if ("layout/fragment_aeps_wallet_transfer_0".equals(tag)) {
                        return new FragmentAepsWalletTransferBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_aeps_wallet_transfer is invalid. Received: " + tag);
                }
                // fragment_bbps2_operator (52) and fragment_bbps_operator (55) are separate
                // layouts. Because '2' sorts before '_', the bbps2 name comes first, and
                // fragment_bbps_bill_payment (53) and fragment_bbps_history (54) fall between the
                // two.
                case  LAYOUT_FRAGMENTBBPS2OPERATOR: {
                    if ("layout/fragment_bbps2_operator_0".equals(tag)) {
                        return new FragmentBbps2OperatorBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_bbps2_operator is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTBBPSBILLPAYMENT: {
                    if ("layout/fragment_bbps_bill_payment_0".equals(tag)) {
                        return new FragmentBbpsBillPaymentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_bbps_bill_payment is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTBBPSHISTORY: {
                    if ("layout/fragment_bbps_history_0".equals(tag)) {
                        return new FragmentBbpsHistoryBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_bbps_history is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTBBPSOPERATOR: {
                    if ("layout/fragment_bbps_operator_0".equals(tag)) {
                        return new FragmentBbpsOperatorBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_bbps_operator is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTCERTIFICATE: {
                    if ("layout/fragment_certificate_0".equals(tag)) {
                        return new FragmentCertificateBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_certificate is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTCOMMISSIONPLAN: {
                    if ("layout/fragment_commission_plan_0".equals(tag)) {
                        return new FragmentCommissionPlanBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_commission_plan is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTDIGITALADDBANK: {
                    if ("layout/fragment_digital_add_bank_0".equals(tag)) {
                        return new FragmentDigitalAddBankBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_digital_add_bank is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTDIGITALEKYCFORM: {
                    if ("layout/fragment_digital_ekyc_form_0".equals(tag)) {
                        return new FragmentDigitalEkycFormBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_digital_ekyc_form is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTDIGITALKYCOPTION: {
                    if ("layout/fragment_digital_kyc_option_0".equals(tag)) {
                        return new FragmentDigitalKycOptionBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_digital_kyc_option is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTDMTBANEFICIARY: {
                    if ("layout/fragment_dmt_baneficiary_0".equals(tag)) {
                        return new FragmentDmtBaneficiaryBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_dmt_baneficiary is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTDMTEKYC: {
                    if ("layout/fragment_dmt_ekyc_0".equals(tag)) {
                        return new FragmentDmtEkycBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_dmt_ekyc is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTDMTKYC: {
                    if ("layout/fragment_dmt_kyc_0".equals(tag)) {
                        return new FragmentDmtKycBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_dmt_kyc is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTDMTMONEYTRANSFER1: {
                    // The tag is "layout/fragment_dmt_money_transfer_1_0": the _1 belongs to the
                    // layout name and only the final _0 is the suffix. Recovering the layout name
                    // from a tag means removing just that last _0, which gives back
                    // fragment_dmt_money_transfer_1 rather than fragment_dmt_money_transfer.
                    if ("layout/fragment_dmt_money_transfer_1_0".equals(tag)) {
                        return new FragmentDmtMoneyTransfer1BindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_dmt_money_transfer_1 is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTDMTMONEYTRANSFER2: {
                    if ("layout/fragment_dmt_money_transfer_2_0".equals(tag)) {
                        return new FragmentDmtMoneyTransfer2BindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_dmt_money_transfer_2 is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTDMTOPTIONSERVICE: {
                    if ("layout/fragment_dmt_option_service_0".equals(tag)) {
                        return new FragmentDmtOptionServiceBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_dmt_option_service is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTDMTRECHARGETRANSACTION: {
                    if ("layout/fragment_dmt_recharge_transaction_0".equals(tag)) {
                        return new FragmentDmtRechargeTransactionBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_dmt_recharge_transaction is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTDTHRECHARGE: {
                    if ("layout/fragment_dth_recharge_0".equals(tag)) {
                        return new FragmentDthRechargeBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_dth_recharge is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTEKYCDETAILFORM: {
                    if ("layout/fragment_ekyc_detail_form_0".equals(tag)) {
                        return new FragmentEkycDetailFormBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_ekyc_detail_form is invalid. Received: " + tag);
                }
                // fragment_ekyc_form and fragment_digital_ekyc_form end alike but are matched as
                // whole strings. A root of the digital layout reaching this case throws; it is
                // bound only through LAYOUT_FRAGMENTDIGITALEKYCFORM, number 59.
                case  LAYOUT_FRAGMENTEKYCFORM: {
                    if ("layout/fragment_ekyc_form_0".equals(tag)) {
                        return new FragmentEkycFormBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_ekyc_form is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTEKYCSTATUS: {
                    if ("layout/fragment_ekyc_status_0".equals(tag)) {
                        return new FragmentEkycStatusBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_ekyc_status is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTFUND: {
                    if ("layout/fragment_fund_0".equals(tag)) {
                        return new FragmentFundBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_fund is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTFUNDHISTORY: {
                    if ("layout/fragment_fund_history_0".equals(tag)) {
                        return new FragmentFundHistoryBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_fund_history is invalid. Received: " + tag);
                }
                // Trace: R.layout.fragment_home is looked up and gives 74, this case is selected,
                // and a root tagged "layout/fragment_home_0" yields a new FragmentHomeBindingImpl.
                // The same id with a root tagged null would already have thrown the
                // RuntimeException before the switch.
                case  LAYOUT_FRAGMENTHOME: {
                    if ("layout/fragment_home_0".equals(tag)) {
                        return new FragmentHomeBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTIDCARD: {
                    if ("layout/fragment_id_card_0".equals(tag)) {
                        return new FragmentIdCardBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_id_card is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTMOBILERECHARGE: {
                    if ("layout/fragment_mobile_recharge_0".equals(tag)) {
                        return new FragmentMobileRechargeBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_mobile_recharge is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTNOTIFICATION: {
                    if ("layout/fragment_notification_0".equals(tag)) {
                        return new FragmentNotificationBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_notification is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTNSDLADDACCOUNT: {
                    if ("layout/fragment_nsdl_add_account_0".equals(tag)) {
                        return new FragmentNsdlAddAccountBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_nsdl_add_account is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTNSDLREGISTERATION: {
                    if ("layout/fragment_nsdl_registeration_0".equals(tag)) {
                        return new FragmentNsdlRegisterationBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_nsdl_registeration is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTOTHERSERVICE: {
                    if ("layout/fragment_other_service_0".equals(tag)) {
                        return new FragmentOtherServiceBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_other_service is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTPAYOUT: {
                    if ("layout/fragment_payout_0".equals(tag)) {
                        return new FragmentPayoutBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_payout is invalid. Received: " + tag);
                }
                // This literal has no underscore between "payout" and "2", matching its file name;
                // copying the underscore style of the fragment_aeps_2_* literals would make every
                // root of this layout fail the check.
                case  LAYOUT_FRAGMENTPAYOUT2ACCOUNTSTATUS: {
                    if ("layout/fragment_payout2_account_status_0".equals(tag)) {
                        return new FragmentPayout2AccountStatusBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_payout2_account_status is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTPAYOUT2SENDMONEY: {
                    if ("layout/fragment_payout2_send_money_0".equals(tag)) {
                        return new FragmentPayout2SendMoneyBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_payout2_send_money is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTPAYOUT2UPLOADACCOUNTDOC: {
                    if ("layout/fragment_payout2_upload_account_doc_0".equals(tag)) {
                        return new FragmentPayout2UploadAccountDocBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_payout2_upload_account_doc is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTPAYOUTSERVICEOPTION: {
                    if ("layout/fragment_payout_service_option_0".equals(tag)) {
                        return new FragmentPayoutServiceOptionBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_payout_service_option is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTPERSONALINFO: {
                    if ("layout/fragment_personal_info_0".equals(tag)) {
                        return new FragmentPersonalInfoBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_personal_info is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTPRIVACYPOLICY: {
                    if ("layout/fragment_privacy_policy_0".equals(tag)) {
                        return new FragmentPrivacyPolicyBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_privacy_policy is invalid. Received: " + tag);
                }
                // fragment_product, number 88, is distinct from fragment_product_transaction (89)
                // and from products_recycle_view_list (106). Exact matching keeps
                // "layout/fragment_product_0" from ever accepting the longer tags.
                case  LAYOUT_FRAGMENTPRODUCT: {
                    if ("layout/fragment_product_0".equals(tag)) {
                        return new FragmentProductBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_product is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTPRODUCTTRANSACTION: {
                    if ("layout/fragment_product_transaction_0".equals(tag)) {
                        return new FragmentProductTransactionBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_product_transaction is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTPROFILE: {
                    if ("layout/fragment_profile_0".equals(tag)) {
                        return new FragmentProfileBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_profile is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTRECHARGECOMMISSION: {
                    if ("layout/fragment_recharge_commission_0".equals(tag)) {
                        return new FragmentRechargeCommissionBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_recharge_commission is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTRECHARGETRANSACTION: {
                    if ("layout/fragment_recharge_transaction_0".equals(tag)) {
                        return new FragmentRechargeTransactionBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_recharge_transaction is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTREWARDS: {
                    if ("layout/fragment_rewards_0".equals(tag)) {
                        return new FragmentRewardsBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_rewards is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTSUPPORT: {
                    if ("layout/fragment_support_0".equals(tag)) {
                        return new FragmentSupportBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_support is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTSUPPORTTICKET: {
                    if ("layout/fragment_support_ticket_0".equals(tag)) {
                        return new FragmentSupportTicketBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_support_ticket is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTTRANSACTION: {
                    if ("layout/fragment_transaction_0".equals(tag)) {
                        return new FragmentTransactionBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_transaction is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTWALLETTRANSFER: {
                    if ("layout/fragment_wallet_transfer_0".equals(tag)) {
                        return new FragmentWalletTransferBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_wallet_transfer is invalid. Received: " + tag);
                }
                // fund_history_recycle_view_list (98) and fragment_fund_history (73) are separate
                // registrations. The exception messages name the layout without the "layout/"
                // prefix and the _0 suffix, so "fund_history_recycle_view_list" in a message
                // points to this case and not to the fragment layout.
                case  LAYOUT_FUNDHISTORYRECYCLEVIEWLIST: {
                    if ("layout/fund_history_recycle_view_list_0".equals(tag)) {
                        return new FundHistoryRecycleViewListBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fund_history_recycle_view_list is invalid. Received: " + tag);
                }
                case  LAYOUT_LOGOUTALERTDIALOGLAYOUT: {
                    if ("layout/logout_alert_dialog_layout_0".equals(tag)) {
                        return new LogoutAlertDialogLayoutBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for logout_alert_dialog_layout is invalid. Received: " + tag);
                }
                case  LAYOUT_NOTIFICATIONRECYCLEVIEWLIST: {
                    if ("layout/notification_recycle_view_list_0".equals(tag)) {
                        return new NotificationRecycleViewListBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for notification_recycle_view_list is invalid. Received: " + tag);
                }
                case  LAYOUT_ONBOARDINGSCREENFIRST: {
                    if ("layout/onboarding_screen_first_0".equals(tag)) {
                        return new OnboardingScreenFirstBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for onboarding_screen_first is invalid. Received: " + tag);
                }
                // Each of the four onboarding_screen_* layouts has its own binding class. A root
                // of onboarding_screen_first passed with R.layout.onboarding_screen_fourth reaches
                // this case and throws with "Received: layout/onboarding_screen_first_0", so a
                // mismatch between the id and the view is reported instead of producing a wrong
                // binding.
                case  LAYOUT_ONBOARDINGSCREENFOURTH: {
                    if ("layout/onboarding_screen_fourth_0".equals(tag)) {
                        return new OnboardingScreenFourthBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for onboarding_screen_fourth is invalid. Received: " + tag);
                }
                case  LAYOUT_ONBOARDINGSCREENSECOND: {
                    if ("layout/onboarding_screen_second_0".equals(tag)) {
                        return new OnboardingScreenSecondBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for onboarding_screen_second is invalid. Received: " + tag);
                }
                case  LAYOUT_ONBOARDINGSCREENTHIRD: {
                    if ("layout/onboarding_screen_third_0".equals(tag)) {
                        return new OnboardingScreenThirdBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for onboarding_screen_third is invalid. Received: " + tag);
                }
                case  LAYOUT_OTHERCARDADAPTERITEM: {
                    if ("layout/other_card_adapter_item_0".equals(tag)) {
                        return new OtherCardAdapterItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for other_card_adapter_item is invalid. Received: " + tag);
                }
                case  LAYOUT_PRODUCTSRECYCLEVIEWLIST: {
                    if ("layout/products_recycle_view_list_0".equals(tag)) {
                        return new ProductsRecycleViewListBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for products_recycle_view_list is invalid. Received: " + tag);
                }
                // The literal repeats the layout file name exactly, "progres_bar_all" included.
                // equals is exact and case-sensitive, so a tag differing by a single letter
                // reaches the exception instead of building ProgresBarAllBindingImpl.
                case  LAYOUT_PROGRESBARALL: {
                    if ("layout/progres_bar_all_0".equals(tag)) {
                        return new ProgresBarAllBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for progres_bar_all is invalid. Received: " + tag);
                }
                case  LAYOUT_RECHARGECARDADAPTERITEM: {
                    if ("layout/recharge_card_adapter_item_0".equals(tag)) {
                        return new RechargeCardAdapterItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for recharge_card_adapter_item is invalid. Received: " + tag);
                }
                case  LAYOUT_RECHARGECOMMISSIONPLANRECYCLEVIEWLIST: {
                    if ("layout/recharge_commission_plan_recycle_view_list_0".equals(tag)) {
                        return new RechargeCommissionPlanRecycleViewListBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for recharge_commission_plan_recycle_view_list is invalid. Received: " + tag);
                }
                case  LAYOUT_RECHARGEOPERATORPLANRECYCLEVIEWLIST: {
                    if ("layout/recharge_operator_plan_recycle_view_list_0".equals(tag)) {
                        return new RechargeOperatorPlanRecycleViewListBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for recharge_operator_plan_recycle_view_list is invalid. Received: " + tag);
                }
                case  LAYOUT_RECHARGESERVICECARDADAPTERITEM: {
                    if ("layout/recharge_service_card_adapter_item_0".equals(tag)) {
                        return new RechargeServiceCardAdapterItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for recharge_service_card_adapter_item is invalid. Received: " + tag);
                }
                // Four layouts contain "commission_plan": commission_plan_recycle_view_list (30),
                // fragment_commission_plan (57), recharge_commission_plan_recycle_view_list (109)
                // and this one (112). Each has its own number and its own exact tag, so none of
                // them can share a binding class.
                case  LAYOUT_ROWCOMMISSIONPLANSELECTORITEM: {
                    if ("layout/row_commission_plan_selector_item_0".equals(tag)) {
                        return new RowCommissionPlanSelectorItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for row_commission_plan_selector_item is invalid. Received: " + tag);
                }
                case  LAYOUT_ROWPRICESELECTORITEMDROPDOWN: {
                    if ("layout/row_price_selector_item_dropdown_0".equals(tag)) {
                        return new RowPriceSelectorItemDropdownBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for row_price_selector_item_dropdown is invalid. Received: " + tag);
                }
                case  LAYOUT_SCRATCHREWARDSLAYOUT: {
                    if ("layout/scratch_rewards_layout_0".equals(tag)) {
                        return new ScratchRewardsLayoutBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for scratch_rewards_layout is invalid. Received: " + tag);
                }
                case  LAYOUT_SUPPORTTICKETHISTORYLISTRECYCLEVIEWLIST: {
                    if ("layout/support_ticket_history_list_recycle_view_list_0".equals(tag)) {
                        return new SupportTicketHistoryListRecycleViewListBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for support_ticket_history_list_recycle_view_list is invalid. Received: " + tag);
                }
                case  LAYOUT_TRANSACTIONWALLETHISTORYRECYCLEVIEWLIST: {
                    if ("layout/transaction_wallet_history_recycle_view_list_0".equals(tag)) {
                        return new TransactionWalletHistoryRecycleViewListBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for transaction_wallet_history_recycle_view_list is invalid. Received: " + tag);
                }
                // Last case. Every value stored in the lookup table, 1 through 117, has a case in
                // this switch, so for a registered layout control leaves only by return or throw
                // and never falls out of the switch.
                case  LAYOUT_UPLOADDOCADAPTERITEM: {
                    if ("layout/upload_doc_adapter_item_0".equals(tag)) {
                        return new UploadDocAdapterItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for upload_doc_adapter_item is invalid. Received: " + tag);
                }
            }
        }
        // Reached only when the lookup gave 0, that is, for a layout id not registered here.
        // Returning null instead of throwing tells the runtime that this mapper does not handle
        // the id.
        return null;
    }

    /**
     * Variant for a layout inflated with several root views. A null or empty array yields null at
     * once. Otherwise, for a registered layout, the first view's tag is checked for null. No case
     * follows that check, so every path that does not throw ends in null, and no binding is built
     * from several roots here.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Testing for null before reading the length avoids a NullPointerException on
        // views.length. Both conditions give the same null result.
        if(views == null || views.length == 0) {
            return null;
        }
        // This is the same lookup as in the single-view variant, so 0 again means an unregistered
        // layout, and for such a layout the views are not inspected.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            // Only views[0] is read. Later entries in the array are not checked, even when their
            // tags are null.
            final Object tag = views[0].getTag();
            if(tag == null) {
                // A registered layout whose first root has no tag throws the same RuntimeException
                // as the single-view variant. A tagged root, valid or not, goes on to return null.
                throw new RuntimeException("view must have a tag");
            }
        }
        // Every path through this method that does not throw returns null, including a registered
        // layout with a correct tag, because this method never constructs a binding class.
        return null;
    }

    /**
     * Reverse of the tag check in getDataBinder: turns a root tag string into its R.layout id, or
     * 0 when the tag is null or unknown. For example, "layout/fragment_home_0" gives
     * R.layout.fragment_home, while "layout/fragment_home_1" and the bare "fragment_home" both
     * give 0.
     */
    @Override
    public int getLayoutId(String tag) {
        // HashMap.get would accept a null key and simply find no entry. Testing first returns 0
        // without reading InnerLayoutIdLookup, so a null tag never causes the map to be built.
        if (tag == null) {
            return 0;
        }
        // The first read of InnerLayoutIdLookup.sKeys runs that class's static initialiser, which
        // fills all 117 entries. Every later call reuses the same map.
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        // A missing tag gives a null Integer, which is mapped to 0 explicitly; returning it
        // directly as an int would unbox the null and throw a NullPointerException. Android never
        // assigns 0 as a resource id, so callers can read 0 as "not found".
        return tmpVal == null ? 0 : tmpVal;
    }

    /**
     * Returns the name stored for a binding-variable id in InnerBrLookup, which holds only id 0,
     * mapped to "_all". Any other id gives null, because SparseArray.get returns null for a
     * missing key and the value is passed back unchecked.
     */
    @Override
    public String convertBrIdToString(int localId) {
        // As with getLayoutId, the first call runs InnerBrLookup's static initialiser, so the
        // one-entry table exists only once this method has been used.
        String tmpVal = InnerBrLookup.sKeys.get(localId);
        return tmpVal;
    }

    /**
     * Lists the further mappers the runtime should consult alongside this one; here there is just
     * the base adapters mapper from the androidx data binding library. A new list and a new mapper
     * instance are created on every call, so callers may keep or change the returned list without
     * affecting later calls.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        // A capacity of 1 matches the single mapper added below.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        // The fully qualified name is needed because the androidx mapper has the same simple name,
        // DataBinderMapperImpl, as this class; an unqualified name would refer to this class
        // itself.
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    /**
     * Holder class: its table is filled by its own static initialiser the first time sKeys is
     * read, not when the outer class is loaded. The JVM runs a class initialiser once and makes
     * its writes visible to every thread that uses the class afterwards, so no locking is needed
     * around the reads.
     */
    private static class InnerBrLookup {
        /**
         * Sized for its single entry; key 0 is the only id this table answers.
         */
        static final SparseArray<String> sKeys = new SparseArray<String>(1);

        static {
            // Key 0 is stored with the literal "_all". No other keys are ever added, so the table
            // keeps exactly one entry for the life of the process.
            sKeys.put(0, "_all");
        }
    }

    /**
     * Same holder pattern, here for the tag-to-layout map read by getLayoutId. Its keys are the
     * same strings the getDataBinder cases accept, and its values are the R.layout ids that the
     * static SparseIntArray maps to local numbers, so all three tables describe the same 117
     * layouts.
     */
    private static class InnerLayoutIdLookup {
        /**
         * 117 is only an initial capacity. HashMap rounds it up to 128 buckets, and with the
         * default load factor of 0.75 the resize threshold is 96, so the 117 puts below grow the
         * table once, to 256 buckets. The map is never written after its initialiser finishes.
         */
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(117);

        static {
            // Keys are full tags: "layout/", then the file name, then "_0". A lookup must pass the
            // whole tag, so "active_services_recycleview_list" on its own is not a key and gives
            // 0.
            sKeys.put("layout/active_services_recycleview_list_0", com.dalvitra.R.layout.active_services_recycleview_list);
            sKeys.put("layout/activity_dashboard_0", com.dalvitra.R.layout.activity_dashboard);
            sKeys.put("layout/activity_forgot_password_0", com.dalvitra.R.layout.activity_forgot_password);
            sKeys.put("layout/activity_intro_0", com.dalvitra.R.layout.activity_intro);
            sKeys.put("layout/activity_login_0", com.dalvitra.R.layout.activity_login);
            sKeys.put("layout/activity_login_otp_0", com.dalvitra.R.layout.activity_login_otp);
            sKeys.put("layout/activity_password_update_msg_0", com.dalvitra.R.layout.activity_password_update_msg);
            sKeys.put("layout/activity_register_0", com.dalvitra.R.layout.activity_register);
            sKeys.put("layout/activity_splash_0", com.dalvitra.R.layout.activity_splash);
            sKeys.put("layout/activity_termand_condition_0", com.dalvitra.R.layout.activity_termand_condition);
            sKeys.put("layout/activity_update_password_0", com.dalvitra.R.layout.activity_update_password);
            sKeys.put("layout/aeps_airtel_mini_statement_recycle_view_list_0", com.dalvitra.R.layout.aeps_airtel_mini_statement_recycle_view_list);
            sKeys.put("layout/aeps_mini_statement_recycle_view_list_0", com.dalvitra.R.layout.aeps_mini_statement_recycle_view_list);
            sKeys.put("layout/alert_dialog_layout_0", com.dalvitra.R.layout.alert_dialog_layout);
            sKeys.put("layout/all_banking_service_card_adapter_item_0", com.dalvitra.R.layout.all_banking_service_card_adapter_item);
            sKeys.put("layout/all_other_service_card_adapter_item_0", com.dalvitra.R.layout.all_other_service_card_adapter_item);
            sKeys.put("layout/all_service_card_adapter_item_0", com.dalvitra.R.layout.all_service_card_adapter_item);
            sKeys.put("layout/bank_list_recycle_view_list_0", com.dalvitra.R.layout.bank_list_recycle_view_list);
            sKeys.put("layout/banner_alert_dialog_layout_0", com.dalvitra.R.layout.banner_alert_dialog_layout);
            sKeys.put("layout/banner_recycleview_list_0", com.dalvitra.R.layout.banner_recycleview_list);
            sKeys.put("layout/bbps_service_card_adapter_item_0", com.dalvitra.R.layout.bbps_service_card_adapter_item);
            sKeys.put("layout/bbps_service_recycle_view_list_0", com.dalvitra.R.layout.bbps_service_recycle_view_list);
            sKeys.put("layout/bbps_transaction_history_recycle_view_list_0", com.dalvitra.R.layout.bbps_transaction_history_recycle_view_list);
            sKeys.put("layout/bottom_sheet_dmt_ekyc_otp_0", com.dalvitra.R.layout.bottom_sheet_dmt_ekyc_otp);
            sKeys.put("layout/bottom_sheet_dmt_transaction_otp_0", com.dalvitra.R.layout.bottom_sheet_dmt_transaction_otp);
            sKeys.put("layout/bottom_sheet_for_add_bank_detail_0", com.dalvitra.R.layout.bottom_sheet_for_add_bank_detail);
            sKeys.put("layout/bottom_sheet_mobile_plan_overview_0", com.dalvitra.R.layout.bottom_sheet_mobile_plan_overview);
            sKeys.put("layout/bottom_sheet_mpin_verification_0", com.dalvitra.R.layout.bottom_sheet_mpin_verification);
            sKeys.put("layout/bottom_sheet_product_overview_0", com.dalvitra.R.layout.bottom_sheet_product_overview);
            sKeys.put("layout/commission_plan_recycle_view_list_0", com.dalvitra.R.layout.commission_plan_recycle_view_list);
            sKeys.put("layout/custom_toast_notification_0", com.dalvitra.R.layout.custom_toast_notification);
            sKeys.put("layout/custom_toolbar_design_0", com.dalvitra.R.layout.custom_toolbar_design);
            sKeys.put("layout/dmt_option_service_adapter_item_0", com.dalvitra.R.layout.dmt_option_service_adapter_item);
            sKeys.put("layout/fragment_active_service_0", com.dalvitra.R.layout.fragment_active_service);
            sKeys.put("layout/fragment_add_fund_0", com.dalvitra.R.layout.fragment_add_fund);
            sKeys.put("layout/fragment_add_fund_bank_0", com.dalvitra.R.layout.fragment_add_fund_bank);
            sKeys.put("layout/fragment_add_fund_upi_0", com.dalvitra.R.layout.fragment_add_fund_upi);
            sKeys.put("layout/fragment_add_payout_account_0", com.dalvitra.R.layout.fragment_add_payout_account);
            sKeys.put("layout/fragment_aeps2_activate_fino_bank_0", com.dalvitra.R.layout.fragment_aeps2_activate_fino_bank);
            sKeys.put("layout/fragment_aeps2_bank_register_0", com.dalvitra.R.layout.fragment_aeps2_bank_register);
            sKeys.put("layout/fragment_aeps2_txn_result_0", com.dalvitra.R.layout.fragment_aeps2_txn_result);
            // The fragment_aeps2_* keys and the fragment_aeps_2_* keys differ only by the
            // underscore before the 2. Both forms are present and map to different R.layout ids,
            // so the underscore decides which layout a tag resolves to.
            sKeys.put("layout/fragment_aeps_2_register_0", com.dalvitra.R.layout.fragment_aeps_2_register);
            sKeys.put("layout/fragment_aeps_2_registeration_0", com.dalvitra.R.layout.fragment_aeps_2_registeration);
            sKeys.put("layout/fragment_aeps_authentication_0", com.dalvitra.R.layout.fragment_aeps_authentication);
            sKeys.put("layout/fragment_aeps_balance_inquiry_0", com.dalvitra.R.layout.fragment_aeps_balance_inquiry);
            sKeys.put("layout/fragment_aeps_cash_withdraw_0", com.dalvitra.R.layout.fragment_aeps_cash_withdraw);
            sKeys.put("layout/fragment_aeps_mini_txn_result_0", com.dalvitra.R.layout.fragment_aeps_mini_txn_result);
            sKeys.put("layout/fragment_aeps_operation_0", com.dalvitra.R.layout.fragment_aeps_operation);
            sKeys.put("layout/fragment_aeps_register_0", com.dalvitra.R.layout.fragment_aeps_register);
            sKeys.put("layout/fragment_aeps_txn_result_0", com.dalvitra.R.layout.fragment_aeps_txn_result);
            sKeys.put("layout/fragment_aeps_wallet_transfer_0", com.dalvitra.R.layout.fragment_aeps_wallet_transfer);
            sKeys.put("layout/fragment_bbps2_operator_0", com.dalvitra.R.layout.fragment_bbps2_operator);
            sKeys.put("layout/fragment_bbps_bill_payment_0", com.dalvitra.R.layout.fragment_bbps_bill_payment);
            sKeys.put("layout/fragment_bbps_history_0", com.dalvitra.R.layout.fragment_bbps_history);
            sKeys.put("layout/fragment_bbps_operator_0", com.dalvitra.R.layout.fragment_bbps_operator);
            sKeys.put("layout/fragment_certificate_0", com.dalvitra.R.layout.fragment_certificate);
            sKeys.put("layout/fragment_commission_plan_0", com.dalvitra.R.layout.fragment_commission_plan);
            sKeys.put("layout/fragment_digital_add_bank_0", com.dalvitra.R.layout.fragment_digital_add_bank);
            sKeys.put("layout/fragment_digital_ekyc_form_0", com.dalvitra.R.layout.fragment_digital_ekyc_form);
            sKeys.put("layout/fragment_digital_kyc_option_0", com.dalvitra.R.layout.fragment_digital_kyc_option);
            sKeys.put("layout/fragment_dmt_baneficiary_0", com.dalvitra.R.layout.fragment_dmt_baneficiary);
            sKeys.put("layout/fragment_dmt_ekyc_0", com.dalvitra.R.layout.fragment_dmt_ekyc);
            sKeys.put("layout/fragment_dmt_kyc_0", com.dalvitra.R.layout.fragment_dmt_kyc);
            // The _1 and _2 belong to the layout names. Removing only the final _0 from each key,
            // and then the "layout/" prefix, gives back the exact R.layout field used as its
            // value.
            sKeys.put("layout/fragment_dmt_money_transfer_1_0", com.dalvitra.R.layout.fragment_dmt_money_transfer_1);
            sKeys.put("layout/fragment_dmt_money_transfer_2_0", com.dalvitra.R.layout.fragment_dmt_money_transfer_2);
            sKeys.put("layout/fragment_dmt_option_service_0", com.dalvitra.R.layout.fragment_dmt_option_service);
            sKeys.put("layout/fragment_dmt_recharge_transaction_0", com.dalvitra.R.layout.fragment_dmt_recharge_transaction);
            sKeys.put("layout/fragment_dth_recharge_0", com.dalvitra.R.layout.fragment_dth_recharge);
            sKeys.put("layout/fragment_ekyc_detail_form_0", com.dalvitra.R.layout.fragment_ekyc_detail_form);
            sKeys.put("layout/fragment_ekyc_form_0", com.dalvitra.R.layout.fragment_ekyc_form);
            sKeys.put("layout/fragment_ekyc_status_0", com.dalvitra.R.layout.fragment_ekyc_status);
            sKeys.put("layout/fragment_fund_0", com.dalvitra.R.layout.fragment_fund);
            sKeys.put("layout/fragment_fund_history_0", com.dalvitra.R.layout.fragment_fund_history);
            sKeys.put("layout/fragment_home_0", com.dalvitra.R.layout.fragment_home);
            sKeys.put("layout/fragment_id_card_0", com.dalvitra.R.layout.fragment_id_card);
            sKeys.put("layout/fragment_mobile_recharge_0", com.dalvitra.R.layout.fragment_mobile_recharge);
            sKeys.put("layout/fragment_notification_0", com.dalvitra.R.layout.fragment_notification);
            sKeys.put("layout/fragment_nsdl_add_account_0", com.dalvitra.R.layout.fragment_nsdl_add_account);
            sKeys.put("layout/fragment_nsdl_registeration_0", com.dalvitra.R.layout.fragment_nsdl_registeration);
            sKeys.put("layout/fragment_other_service_0", com.dalvitra.R.layout.fragment_other_service);
            // The payout keys are listed in name order: fragment_payout, then the
            // fragment_payout2_* layouts, then fragment_payout_service_option. HashMap does not
            // keep insertion order, so this order only helps reading and comparing against the
            // switch.
            sKeys.put("layout/fragment_payout_0", com.dalvitra.R.layout.fragment_payout);
            sKeys.put("layout/fragment_payout2_account_status_0", com.dalvitra.R.layout.fragment_payout2_account_status);
            sKeys.put("layout/fragment_payout2_send_money_0", com.dalvitra.R.layout.fragment_payout2_send_money);
            sKeys.put("layout/fragment_payout2_upload_account_doc_0", com.dalvitra.R.layout.fragment_payout2_upload_account_doc);
            sKeys.put("layout/fragment_payout_service_option_0", com.dalvitra.R.layout.fragment_payout_service_option);
            sKeys.put("layout/fragment_personal_info_0", com.dalvitra.R.layout.fragment_personal_info);
            sKeys.put("layout/fragment_privacy_policy_0", com.dalvitra.R.layout.fragment_privacy_policy);
            sKeys.put("layout/fragment_product_0", com.dalvitra.R.layout.fragment_product);
            sKeys.put("layout/fragment_product_transaction_0", com.dalvitra.R.layout.fragment_product_transaction);
            sKeys.put("layout/fragment_profile_0", com.dalvitra.R.layout.fragment_profile);
            sKeys.put("layout/fragment_recharge_commission_0", com.dalvitra.R.layout.fragment_recharge_commission);
            sKeys.put("layout/fragment_recharge_transaction_0", com.dalvitra.R.layout.fragment_recharge_transaction);
            sKeys.put("layout/fragment_rewards_0", com.dalvitra.R.layout.fragment_rewards);
            sKeys.put("layout/fragment_support_0", com.dalvitra.R.layout.fragment_support);
            sKeys.put("layout/fragment_support_ticket_0", com.dalvitra.R.layout.fragment_support_ticket);
            sKeys.put("layout/fragment_transaction_0", com.dalvitra.R.layout.fragment_transaction);
            sKeys.put("layout/fragment_wallet_transfer_0", com.dalvitra.R.layout.fragment_wallet_transfer);
            sKeys.put("layout/fund_history_recycle_view_list_0", com.dalvitra.R.layout.fund_history_recycle_view_list);
            sKeys.put("layout/logout_alert_dialog_layout_0", com.dalvitra.R.layout.logout_alert_dialog_layout);
            sKeys.put("layout/notification_recycle_view_list_0", com.dalvitra.R.layout.notification_recycle_view_list);
            sKeys.put("layout/onboarding_screen_first_0", com.dalvitra.R.layout.onboarding_screen_first);
            sKeys.put("layout/onboarding_screen_fourth_0", com.dalvitra.R.layout.onboarding_screen_fourth);
            sKeys.put("layout/onboarding_screen_second_0", com.dalvitra.R.layout.onboarding_screen_second);
            sKeys.put("layout/onboarding_screen_third_0", com.dalvitra.R.layout.onboarding_screen_third);
            sKeys.put("layout/other_card_adapter_item_0", com.dalvitra.R.layout.other_card_adapter_item);
            sKeys.put("layout/products_recycle_view_list_0", com.dalvitra.R.layout.products_recycle_view_list);
            sKeys.put("layout/progres_bar_all_0", com.dalvitra.R.layout.progres_bar_all);
            sKeys.put("layout/recharge_card_adapter_item_0", com.dalvitra.R.layout.recharge_card_adapter_item);
            sKeys.put("layout/recharge_commission_plan_recycle_view_list_0", com.dalvitra.R.layout.recharge_commission_plan_recycle_view_list);
            sKeys.put("layout/recharge_operator_plan_recycle_view_list_0", com.dalvitra.R.layout.recharge_operator_plan_recycle_view_list);
            sKeys.put("layout/recharge_service_card_adapter_item_0", com.dalvitra.R.layout.recharge_service_card_adapter_item);
            sKeys.put("layout/row_commission_plan_selector_item_0", com.dalvitra.R.layout.row_commission_plan_selector_item);
            sKeys.put("layout/row_price_selector_item_dropdown_0", com.dalvitra.R.layout.row_price_selector_item_dropdown);
            sKeys.put("layout/scratch_rewards_layout_0", com.dalvitra.R.layout.scratch_rewards_layout);
            sKeys.put("layout/support_ticket_history_list_recycle_view_list_0", com.dalvitra.R.layout.support_ticket_history_list_recycle_view_list);
            sKeys.put("layout/transaction_wallet_history_recycle_view_list_0", com.dalvitra.R.layout.transaction_wallet_history_recycle_view_list);
            // Final entry. A repeated key would silently replace an earlier value, but each of the
            // 117 keys here is distinct, so the map ends with 117 entries, one for each layout in
            // the static SparseIntArray.
            sKeys.put("layout/upload_doc_adapter_item_0", com.dalvitra.R.layout.upload_doc_adapter_item);
        }
    }
}
