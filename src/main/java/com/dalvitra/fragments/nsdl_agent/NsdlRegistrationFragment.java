/*
 * Registers an NSDL agent: it marks required hints, validates the form on Next, and posts the
 * values as a multipart form through NsdlAgentPresenter. The presenter reports back through
 * onViewProfileSuccess for the header and onAgentRegisterSuccess for the result. checkValidation
 * copies every field into the String members before nsdlAgentRegistration reads them. That makes
 * the order of those two calls essential. The profile is requested once when the view is created.
 */
package com.dalvitra.fragments.nsdl_agent;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.dalvitra.R;
import com.dalvitra.apipresenter.NsdlAgentPresenter;
import com.dalvitra.databinding.FragmentNsdlRegisterationBinding;
import com.dalvitra.extra.CustomAlertDialog;
import com.dalvitra.extra.CustomToastNotification;
import com.dalvitra.extra.NetworkAlertUtility;
import com.dalvitra.interfaces.INSDLAgentView;
import com.dalvitra.models.BaseResponse;
import com.dalvitra.models.ProfileDataModel;
import com.dalvitra.utils.Utility;
import com.dalvitra.utils.Utils;
import com.dalvitra.utils.ValidationTextWatcher;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class NsdlRegistrationFragment extends Fragment implements INSDLAgentView {

    public FragmentNsdlRegisterationBinding binding;
    Activity activity;
    Context context;
    /**
     * Its view is set in onCreateView before any request is made, so both callbacks land in this
     * fragment.
     */
    NsdlAgentPresenter presenter;
    /**
     * Filled by checkValidation on each Next tap; nsdlAgentRegistration sends whatever these hold
     * at that moment.
     */
    private String shopName;
    private String name;
    private String emailId;
    private String mobileNumber;
    private String dateOfBirth;
    private String panCardNumber;
    private String address;
    private String state;
    private String cityname;
    private String pinCode;

    public NsdlRegistrationFragment() {
    }

    public static NsdlRegistrationFragment newInstance() {
        NsdlRegistrationFragment fragment = new NsdlRegistrationFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.bind(inflater.inflate(R.layout.fragment_nsdl_registeration, container, false));
        context = getActivity();
        activity = getActivity();
        presenter = new NsdlAgentPresenter();
        // Must come before userProfile, which starts the first request.
        presenter.setView(this);
        setAsterRisk();
        setListener();
        userProfile();
        // These watchers give live feedback only; the Next tap re-checks email and mobile itself
        // in checkValidation.
        binding.etEmailID.addTextChangedListener(new ValidationTextWatcher(activity, binding.etEmailID, binding.tilEmailId, "Email"));
        binding.etMobileNumber.addTextChangedListener(new ValidationTextWatcher(activity, binding.etMobileNumber, binding.tilMobileNumber, "Mobile"));
        return binding.getRoot();
    }

    private void userProfile() {
        if (NetworkAlertUtility.isInternetConnection(activity)) {
            presenter.getViewProfile(activity, Utility.getHeader(activity), false);
        } else {
            NetworkAlertUtility.showNetworkFailureAlert(activity);
        }
    }

    void setAsterRisk() {
        // Each required field's hint is built by Utility.setTextAsterisk from its plain label.
        binding.tilShopName.setHint(Utility.setTextAsterisk("Shop Name"));
        binding.tilName.setHint(Utility.setTextAsterisk("Name"));
        binding.tilEmailId.setHint(Utility.setTextAsterisk("Email Id"));
        binding.tilMobileNumber.setHint(Utility.setTextAsterisk("Mobile Number"));
        binding.tilDateOfBirth.setHint(Utility.setTextAsterisk("Date of Birth"));
        binding.tilPanNumber.setHint(Utility.setTextAsterisk("PanCard Number"));
        binding.tilAddress.setHint(Utility.setTextAsterisk("Address"));
        binding.tilState.setHint(Utility.setTextAsterisk("State"));
        binding.tilCityName.setHint(Utility.setTextAsterisk("City Name"));
        binding.tilPinCode.setHint(Utility.setTextAsterisk("PinCode"));
    }

    void setListener() {
        binding.btnNext.setOnClickListener(view -> {
            checkValidation();
        });
        binding.etDateOfBirth.setOnClickListener(view -> selectDate());
    }

    void selectDate() {
        final Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        // Create a date picker dialog
        DatePickerDialog datePickerDialog = new DatePickerDialog(context, R.style.DatePickerDialogTheme,
                (view, year1, monthOfYear, dayOfMonth) -> {
                    // Handle date selection here
                    try {
                        // The picked date is parsed and re-formatted to ISO order: 5 March 2001
                        // arrives as month 2, becomes "2001_3_5", and is stored as "2001-03-05".
                        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy_M_d", Locale.ENGLISH);
                        SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                        Date date = inputFormat.parse(year1 + "_" + (monthOfYear + 1) + "_" + dayOfMonth);
                        if (date == null) {
                            throw new AssertionError();
                        }
                        dateOfBirth = outputFormat.format(date);
                        binding.etDateOfBirth.setText(dateOfBirth);
                    } catch (ParseException e) {
                        // Parse failures are rethrown unchecked, ending the app instead of storing
                        // a partial date.
                        throw new RuntimeException(e);
                    }
                }, year, month, day);
        // No date later than now can be picked.
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        datePickerDialog.show();
    }

    /**
     * The checks run in a fixed order, and only the first failure is focused and toasted;
     * registration is sent only when all pass.
     */
    private void checkValidation() {
        shopName = Objects.requireNonNull(binding.etShopName.getText()).toString();
        name = Objects.requireNonNull(binding.etName.getText()).toString();
        mobileNumber = Objects.requireNonNull(binding.etMobileNumber.getText()).toString();
        emailId = Objects.requireNonNull(binding.etEmailID.getText()).toString();
        // This overwrites the picker's stored value with the text now in the field.
        dateOfBirth = Objects.requireNonNull(binding.etDateOfBirth.getText()).toString();
        panCardNumber = Objects.requireNonNull(binding.etPanNumber.getText()).toString();
        state = Objects.requireNonNull(binding.etState.getText()).toString();
        cityname = Objects.requireNonNull(binding.etCityName.getText()).toString();
        pinCode = Objects.requireNonNull(binding.etPinCode.getText()).toString();
        address = Objects.requireNonNull(binding.etAddress.getText()).toString();
        // Values are not trimmed, so a field holding only spaces passes these emptiness checks and
        // is sent as is.
        if (TextUtils.isEmpty(shopName)) {
            binding.etShopName.requestFocus();
            new CustomToastNotification(activity, "Please Enter Shop Name");
        } else if (TextUtils.isEmpty(name)) {
            binding.etName.requestFocus();
            new CustomToastNotification(activity, "Please Enter Name");
        } else if (TextUtils.isEmpty(emailId)) {
            binding.etEmailID.requestFocus();
            new CustomToastNotification(activity, "Please Enter Email Id");
        } else if (!Utils.isValidEmail(emailId)) {
            binding.etEmailID.requestFocus();
            new CustomToastNotification(activity, getResources().getString(R.string.please_enter_valid_email));
        } else if (TextUtils.isEmpty(mobileNumber)) {
            binding.etMobileNumber.requestFocus();
            new CustomToastNotification(activity, "Please Enter Mobile Number");
        } else if (mobileNumber.length() < 10) {
            binding.etMobileNumber.requestFocus();
            new CustomToastNotification(activity, "Please Enter 10 digit Mobile Number");
        } else if (TextUtils.isEmpty(panCardNumber)) {
            binding.etPanNumber.requestFocus();
            new CustomToastNotification(activity, "Please Enter PanCard Number");
        } else if (TextUtils.isEmpty(address)) {
            binding.etAddress.requestFocus();
            new CustomToastNotification(activity, "Please Enter Address");
        } else if (TextUtils.isEmpty(state)) {
            binding.etState.requestFocus();
            new CustomToastNotification(activity, "Please Enter State");
        } else if (TextUtils.isEmpty(cityname)) {
            binding.etCityName.requestFocus();
            new CustomToastNotification(activity, "Please Enter CityName");
        } else if (TextUtils.isEmpty(pinCode)) {
            binding.etPinCode.requestFocus();
            new CustomToastNotification(activity, "Please Enter PinCode");
        } else {
            nsdlAgentRegistration();
        }
    }

    private void nsdlAgentRegistration() {
        if (NetworkAlertUtility.isInternetConnection(activity)) {
            // The form part names are the keys sent to the server; renaming one changes the
            // request the server receives.
            RequestBody multipartBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("shopname", shopName)
                    .addFormDataPart("name", name)
                    .addFormDataPart("email", emailId)
                    .addFormDataPart("mobile", mobileNumber)
                    .addFormDataPart("date_of_birth", dateOfBirth)
                    .addFormDataPart("address", address)
                    .addFormDataPart("state", state)
                    .addFormDataPart("city", cityname)
                    .addFormDataPart("pincode", pinCode)
                    .addFormDataPart("pannumber", panCardNumber)
                    .build();
            presenter.nsdlAgentRegister(activity, Utility.getHeader(activity), multipartBody, true);
        } else {
            NetworkAlertUtility.showNetworkFailureAlert(activity);
        }
    }

    private void loadFragment(Fragment fragment) {
        getParentFragmentManager().beginTransaction().replace(R.id.frameLayout, fragment).addToBackStack("personal_info").commit();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onViewProfileSuccess(ProfileDataModel body) {
        // Unlike the status-gated header update, this runs for any non-null body; a blank or null
        // AEPS wallet is shown as "₹ 0.00".
        if (body != null) {
            // USER WALLET DETAIL
            if (body.getAepsWallet() != null && !body.getAepsWallet().isEmpty()) {
                binding.includeLayout.tvAepsAmount.setText("₹ " + body.getAepsWallet());
            } else {
                binding.includeLayout.tvAepsAmount.setText("₹ " + "0.00");
            }
            String count = String.valueOf(body.getNotCount());
            binding.includeLayout.notificationCount.setText(count);
            if (body.getUser() != null) {
                if (body.getUser().getName() != null) {
                    // Greets the first whitespace-separated word, e.g. "First Last" becomes "Hi,
                    // First !".
                    String[] words = body.getUser().getName().split("\\s+");
                    binding.includeLayout.tvTabUserName.setText("Hi, " + words[0] + " !");
                }
                if (body.getUser().getWallet_balance() != null) {
                    binding.includeLayout.tvWalletAmount.setText("₹ " + body.getUser().getWallet_balance());
                }
            }
        }
    }

    @Override
    public void onAgentRegisterSuccess(BaseResponse body) {
        // On success with a message, a dialog appears whose Ok pops the activity's back stack. On
        // failure the message is shown as a toast. A null body or null message shows nothing.
        if (body != null) {
            if (body.isStatus()) {
                if (body.getMessage() != null) {
                    new CustomAlertDialog(activity, body.getMessage(), "Ok", view -> {
                        requireActivity().getSupportFragmentManager().popBackStack();
                    });
                }
            } else {
                if (body.getMessage() != null) {
                    new CustomToastNotification(activity, body.getMessage());
                }
            }
        }
    }
}
