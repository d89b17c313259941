/*
 * Runs an account-details form on the same layout as the NSDL registration screen. It adds live
 * email and mobile validation watchers and a date picker for date of birth. The picked date is
 * kept in dateOfBirth as dd-MM-yyyy. The two validateField overloads mark a blank field on its
 * TextInputLayout, focus it and return true. A caller chaining them should therefore treat true as
 * "stop here".
 */
package com.dalvitra.fragments.nsdl_agent;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import androidx.activity.OnBackPressedCallback;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.dalvitra.R;
import com.dalvitra.databinding.FragmentNsdlRegisterationBinding;
import com.dalvitra.utils.ValidationTextWatcher;
import com.google.android.material.textfield.TextInputLayout;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

public class NsdlAddAccountFragment extends Fragment {

    /**
     * Assigned in onCreateView; every method that touches views depends on it being set first.
     */
    public FragmentNsdlRegisterationBinding binding;
    Activity activity;
    Context context;
    private String yourName;
    private String fatherName;
    private String mobileNumber;
    private String emailId;
    private String dateOfBirth;
    private String gender;
    private String permanentAddress;
    private String alternateAddress;
    private String state;
    private String district;
    private String pinCode;
    private String accountNumber;
    private String accountHolderName;
    private String bankName;
    private String ifscCode;
    private String upiId;

    public NsdlAddAccountFragment() {
    }

    /**
     * Returns the fragment with an empty argument Bundle; no arguments are read anywhere here.
     */
    public static NsdlAddAccountFragment newInstance() {
        NsdlAddAccountFragment fragment = new NsdlAddAccountFragment();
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
        setAsterRisk();
        setListener();
        // The watchers validate email and mobile as the user types, each showing errors on its own
        // TextInputLayout.
        binding.etEmailID.addTextChangedListener(new ValidationTextWatcher(activity, binding.etEmailID, binding.tilEmailId, "Email"));
        binding.etMobileNumber.addTextChangedListener(new ValidationTextWatcher(activity, binding.etMobileNumber, binding.tilMobileNumber, "Mobile"));
        return binding.getRoot();
    }

    void setAsterRisk() {
    }

    void setListener() {
        binding.btnNext.setOnClickListener(view -> {
        });
        // Tapping the date field opens the picker instead of relying on typed input.
        binding.etDateOfBirth.setOnClickListener(view -> selectDate());
    }

    /**
     * The callback is tied to the view lifecycle owner, so it is removed when the view is
     * destroyed; while active, each Back press pops one back stack entry.
     */
    void backScreen() {
        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(),
                new OnBackPressedCallback(true) {
                    @Override
                    public void handleOnBackPressed() {
                        getParentFragmentManager().popBackStack();
                    }
                });
    }

    /**
     * The picker opens on today's date.
     */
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
                        SimpleDateFormat inputFormat = new SimpleDateFormat("d_M_yyyy", Locale.ENGLISH);
                        SimpleDateFormat outputFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
                        // monthOfYear is zero-based, so 5 March 2001 arrives as month 2, becomes
                        // "5_3_2001", and is formatted as "05-03-2001".
                        Date date = inputFormat.parse(dayOfMonth + "_" + (monthOfYear + 1) + "_" + year1);
                        if (date == null) {
                            throw new AssertionError();
                        }
                        dateOfBirth = outputFormat.format(date);
                        binding.etDateOfBirth.setText(dateOfBirth);
                    } catch (ParseException e) {
                        // A parse failure is rethrown unchecked and ends the app instead of
                        // leaving the field half set.
                        throw new RuntimeException(e);
                    }
                }, year, month, day);
        // Capping the picker at the current time keeps future dates out of date of birth.
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        datePickerDialog.show();
    }

    private boolean validateField(TextInputLayout fieldLayout, EditText fieldEditText, String errorMessage) {
        // The text is trimmed first, so input of only spaces counts as blank.
        String fieldValue = Objects.requireNonNull(fieldEditText.getText()).toString().trim();

        if (TextUtils.isEmpty(fieldValue)) {
            fieldLayout.setErrorEnabled(true);
            fieldLayout.setError(errorMessage);
            fieldEditText.requestFocus();
            // true means the field failed; the error stays on its layout until a later call finds
            // the field filled and clears it.
            return true;
        } else {
            fieldLayout.setErrorEnabled(false);
            fieldLayout.setError(null);
            return false;
        }
    }

    /**
     * Same check for dropdown input, with a fixed gender message instead of one passed in.
     */
    private boolean validateField(TextInputLayout fieldLayout, AutoCompleteTextView fieldEditText) {
        String fieldValue = Objects.requireNonNull(fieldEditText.getText()).toString().trim();

        if (TextUtils.isEmpty(fieldValue)) {
            fieldLayout.setErrorEnabled(true);
            fieldLayout.setError("Please select gender");
            fieldEditText.requestFocus();
            return true;
        } else {
            fieldLayout.setErrorEnabled(false);
            fieldLayout.setError(null);
            return false;
        }
    }

    public void userInfo() {
    }


    private void loadFragment(Fragment fragment) {
        // The replacement is added to the back stack as "personal_info", so Back returns to this
        // form.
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
}
