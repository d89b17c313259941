/*
 * Runs the bill-lookup step of a BBPS payment. It loads the operators for the service category
 * passed in its arguments and fetches the input fields the chosen operator needs. It then builds
 * one text field per entry and posts the typed values to fetch a bill. The presenter is given this
 * fragment as its view, and the callbacks below handle each result, so control moves from
 * onCreateView to the operator list, an item click, the field list, the Proceed button and the
 * bill response. selectedOperator, inputFields, operatorFieldData and inputDataList carry state
 * between these callbacks, and a bill with a due date passes them on to BBPSBillPaymentFragment.
 */
package com.dalvitra.fragments.bbps;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.dalvitra.R;
import com.dalvitra.activity.DashboardActivity;
import com.dalvitra.adapter.BBPSServiceOperatorDropDownItemAdapter;
import com.dalvitra.apipresenter.BBPSServicePresenter;
import com.dalvitra.databinding.FragmentBbpsOperatorBinding;
import com.dalvitra.extra.CustomAlertDialog;
import com.dalvitra.extra.CustomToastNotification;
import com.dalvitra.extra.NetworkAlertUtility;
import com.dalvitra.fragments.NotificationFragment;
import com.dalvitra.interfaces.BBPSServiceView;
import com.dalvitra.models.BBPSFetchBillDataModel;
import com.dalvitra.models.BBPSPaymentResponseDataModel;
import com.dalvitra.models.BBPSServiceListDataModel;
import com.dalvitra.models.BBPSServiceOperatorDataModel;
import com.dalvitra.models.BBPSServiceOperatorFieldsDataModel;
import com.dalvitra.models.ProductPurchaseDataModel;
import com.dalvitra.models.ProfileDataModel;
import com.dalvitra.utils.Utility;
import com.google.android.material.textfield.TextInputEditText;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class BBPSOperatorFragment extends Fragment implements BBPSServiceView {
    public FragmentBbpsOperatorBinding binding;
    Context context;
    BBPSServicePresenter presenter;
    Activity activity;
    /**
     * Read from the arguments: its name becomes the screen title, its label is sent as the
     * "category" form part, and it is forwarded unchanged to the bill payment screen.
     */
    BBPSServiceListDataModel.BBPSServiceDataList selectedServiceCategory;
    /**
     * Set only by a click on a drop-down item; fetchServiceBill reads its id and the bill response
     * forwards it.
     */
    BBPSServiceOperatorDataModel.Operator selectedOperator;
    /**
     * Holds the values from the last Proceed tap in field order, so the value at index N is sent
     * as form part name_N; it is cleared and refilled on every tap.
     */
    ArrayList<String> inputDataList = new ArrayList<>();
    int selectedItemPosition = 0;
    /**
     * Holds the edit texts in the order they were inflated, which matches the order of
     * operatorFieldData, and removeView empties it.
     */
    private final List<TextInputEditText> inputFields = new ArrayList<>();
    /**
     * An empty list puts collectInputData into CA-number mode, where the single CA field is read
     * instead of the dynamic fields.
     */
    List<BBPSServiceOperatorFieldsDataModel.BBPSServiceOperatorFieldsData> operatorFieldData = new ArrayList<>();

    public BBPSOperatorFragment() {
        // Required empty public constructor
    }

    public static BBPSOperatorFragment newInstance() {
        BBPSOperatorFragment fragment = new BBPSOperatorFragment();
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
        binding = DataBindingUtil.bind(inflater.inflate(R.layout.fragment_bbps_operator, container, false));
        context = getActivity();
        activity = getActivity();
        presenter = new BBPSServicePresenter();
        presenter.setView(this);
        // newInstance supplies an empty Bundle, so this check passes but the category stays null,
        // and then neither the title nor the operator request is set up.
        if (getArguments() == null) {
            throw new AssertionError();
        }
        selectedServiceCategory = (BBPSServiceListDataModel.BBPSServiceDataList) getArguments().getSerializable("KEY_BBPS_Service_category");

        if (selectedServiceCategory != null) {
            binding.tvServiceTitle.setText(selectedServiceCategory.getName());
        }
        // Listeners are attached before the operator request goes out, so the text watcher and
        // Proceed button exist before any response fills the drop-down.
        setAsterRisk();
        userProfile();
        setListener();
        getServiceOperator();
        return binding.getRoot();
    }

    void setAsterRisk() {
        binding.tilBbpsSelectOperator.setHint(Utility.setTextAsterisk("Select Operator"));
    }

    private void userProfile() {
        if (NetworkAlertUtility.isInternetConnection(activity)) {
            presenter.getViewProfile(activity, Utility.getHeader(activity), false);
        } else {
            NetworkAlertUtility.showNetworkFailureAlert(activity);
        }
    }

    private void getServiceOperator() {
        if (selectedServiceCategory != null) {
            if (NetworkAlertUtility.isInternetConnection(context)) {
                // The category label goes out as a single multipart form part; with a null
                // category the method does nothing at all.
                RequestBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("category", selectedServiceCategory.getLabel()).build();
                presenter.getBbpsServiceOperatorAPi(activity, Utility.getHeader(context), requestBody, true);
            } else {
                NetworkAlertUtility.showNetworkFailureAlert(context);
            }
        }
    }

    void setListener() {
        binding.includeLayout.ivMenu.setOnClickListener(view -> {
            if (getActivity() instanceof DashboardActivity) {
                ((DashboardActivity) getActivity()).openDrawer();
            }
        });
        binding.includeLayout.notificationFrame.setOnClickListener(view -> {
            loadFragment(new NotificationFragment());
        });

        binding.btnServiceProceed.setOnClickListener(view -> {
            collectInputData();
        });

        // Clear the dynamic input fields whenever the operator text changes
        binding.atvSelectServiceOperator.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // No action needed
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                removeView();
            }

            @Override
            public void afterTextChanged(Editable s) {
                // No action needed
            }
        });
    }

    private void loadFragment(Fragment fragment) {
        // The transaction is added under the back-stack name "bbps_operator", so pressing back
        // from the pushed screen returns here.
        getParentFragmentManager().beginTransaction().replace(R.id.frameLayout, fragment).addToBackStack("bbps_operator").commit();
    }

    private void getServiceOperatorField(BBPSServiceOperatorDataModel.Operator selectedOperator) {
        if (selectedOperator != null) {
            if (NetworkAlertUtility.isInternetConnection(context)) {
                // The operator id is sent as the multipart form part "Opid"; the response arrives
                // in onBBPSServiceOperatorFieldsSuccess.
                RequestBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("Opid", selectedOperator.getId()).build();
                presenter.getBbpsServiceOperatorFieldAPi(activity, Utility.getHeader(context), requestBody, true);
            } else {
                NetworkAlertUtility.showNetworkFailureAlert(context);
            }
        }
    }

    @Override
    public void onBBPSPaymentSuccess(BBPSPaymentResponseDataModel body) {

    }

    @Override
    public void onViewProfileSuccess(ProfileDataModel body) {
        // The header changes only when the response reports success, so a failed profile call
        // leaves the previous values on screen.
        if (body != null && body.isStatus()) {

            if (body.getAepsWallet() != null && !body.getAepsWallet().isEmpty()) {
                // For example, a wallet of "1250.50" shows as "₹ 1250.50", and a null or empty
                // value shows "₹ 0".
                binding.includeLayout.tvAepsAmount.setText("\u20B9 " + body.getAepsWallet());
            } else {
                binding.includeLayout.tvAepsAmount.setText("\u20B9 0");
            }
            String count = String.valueOf(body.getNotCount());
            binding.includeLayout.notificationCount.setText(count);
            if (body.getUser() != null) {
                if (body.getUser().getName() != null) {
                    // Only the first whitespace-separated word is greeted, so "Asha Rao" becomes
                    // "Hi, Asha !".
                    String[] nameParts = body.getUser().getName().split("\\s+");
                    binding.includeLayout.tvTabUserName.setText("Hi, " + nameParts[0] + " !");
                }
                if (body.getUser().getWallet_balance() != null) {
                    binding.includeLayout.tvWalletAmount.setText("\u20B9 " + body.getUser().getWallet_balance());
                }
            }
        }
    }

    @Override
    public void onBBPSServiceListSuccess(BBPSServiceListDataModel body) {
    }

    @Override
    public void onBBPSServiceOperatorSuccess(BBPSServiceOperatorDataModel body) {
        if (body != null) {
            if (body.getStatus()) {
                // With an empty operator list no adapter or listener is set and no message is
                // shown.
                if (!body.getOperator().isEmpty()) {
                    BBPSServiceOperatorDropDownItemAdapter dropDownItemAdapter = new BBPSServiceOperatorDropDownItemAdapter(context, R.id.tvItemName, body.getOperator());
                    binding.atvSelectServiceOperator.setAdapter(dropDownItemAdapter);
                    // Start showing suggestions after 2 characters
                    binding.atvSelectServiceOperator.setThreshold(2);
                    binding.atvSelectServiceOperator.requestFocus();
                    // Set item click listener
                    binding.atvSelectServiceOperator.setOnItemClickListener((parent, view, position, id) -> {
                        selectedItemPosition = position;
                        // Retrieve the selected item from the adapter
                        Object item = parent.getItemAtPosition(position);
                        // Only Operator items are accepted, and any other object at the clicked
                        // position is ignored.
                        if (item instanceof BBPSServiceOperatorDataModel.Operator) {
                            selectedOperator = (BBPSServiceOperatorDataModel.Operator) item;
                            // Set the name in the AutoCompleteTextView
                            binding.atvSelectServiceOperator.setText(selectedOperator.getName(), false);
                            binding.atvSelectServiceOperator.setSelection(binding.atvSelectServiceOperator.getText().length());
                            // Old fields are removed before the new request so the next operator's
                            // fields are not added after the previous ones.
                            if (!inputFields.isEmpty()) {
                                removeView();
                            }
                            getServiceOperatorField(selectedOperator);

                        }
                    });

                    // The list appears on any focus change, without waiting for the two-character
                    // threshold, and the cursor moves to the end of the text.
                    binding.atvSelectServiceOperator.setOnFocusChangeListener((view, hasFocus) -> {
                        binding.atvSelectServiceOperator.showDropDown();
                        binding.atvSelectServiceOperator.setSelection(binding.atvSelectServiceOperator.getText().length());
                    });
                    binding.atvSelectServiceOperator.setOnClickListener(v -> {
                        binding.atvSelectServiceOperator.showDropDown();
                        binding.atvSelectServiceOperator.setSelection(binding.atvSelectServiceOperator.getText().length());
                    });
                }
            } else {
                // A false status shows the server message, and the button only closes the dialog.
                new CustomAlertDialog(context, body.getMessage(), "Ok", view -> {

                });
            }
        }
    }

    @Override
    public void onBBPSServiceBillsSuccess(BBPSFetchBillDataModel body) {
        if (body != null) {
            if (body.getStatus()) {
                if (body.getData() != null) {
                    // The inner status is compared without regard to case, so "FAILED" also shows
                    // the inner message.
                    if (body.getData().getStatus().equalsIgnoreCase("failed")) {
                        new CustomAlertDialog(context, body.getData().getMess(), "Ok", view -> {

                        });
                    } else {
                        // The app moves to the next screen only when the bill has a due date, and
                        // otherwise nothing happens after a successful fetch.
                        if (body.getData().getData() != null && body.getData().getData().getDuedate() != null) {
                            // The next screen gets the category, the whole bill response, the
                            // operator and the typed values under these four keys.
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("KEY_BBPS_Service_category", selectedServiceCategory);
                            bundle.putSerializable("KEY_BBPS_Service_category_bill", body);
                            bundle.putSerializable("KEY_BBPS_Service_operator", selectedOperator);
                            bundle.putStringArrayList("KEY_BBPS_Service_operator_input_data", inputDataList);
                            BBPSBillPaymentFragment fragment = new BBPSBillPaymentFragment();
                            fragment.setArguments(bundle);
                            loadFragment(fragment);
                        }
                    }
                }
            } else {
                new CustomAlertDialog(context, body.getMessage(), "Retry", view -> {

                });
            }
        }
    }

    @Override
    public void onSuccess(ProductPurchaseDataModel body) {

    }

    @Override
    public void onTransactionFailed(BBPSPaymentResponseDataModel body) {

    }

    @Override
    public void onBBPSServiceOperatorFieldsSuccess(BBPSServiceOperatorFieldsDataModel body) {
        if (body != null && body.isStatus()) {
            if (body.getBbpsServiceOperatorData() != null) {
                if (body.getBbpsServiceOperatorData().getData() != null) {
                    // With a field list, the dynamic container is shown and the single CA-number
                    // field is hidden.
                    binding.parentLayout.setVisibility(View.VISIBLE);
                    binding.tilCaNumber.setVisibility(View.GONE);
                    operatorFieldData = body.getBbpsServiceOperatorData().getData();
                    LayoutInflater inflater = LayoutInflater.from(context);
                    // Entry i of operatorFieldData becomes entry i of inputFields, so its value
                    // later becomes form part name_i.
                    for (int i = 0; i < operatorFieldData.size(); i++) {
                        final BBPSServiceOperatorFieldsDataModel.BBPSServiceOperatorFieldsData dataFieldItem = operatorFieldData.get(i);
                        View textInputField = inflater.inflate(R.layout.dynamic_text_input_fields_layout, binding.parentLayout, false);
                        TextInputEditText editText = textInputField.findViewById(R.id.etTitleField);
                        // The cleaned label serves as both the starred hint and the view tag.
                        String hintLabel = getHintLabel(dataFieldItem);
                        editText.setHint(Utility.setTextAsterisk(hintLabel));
                        inputFields.add(editText);
                        editText.setTag(hintLabel);
                        // Date fields cannot be typed in. A tap opens the picker and passes the
                        // raw label, not the cleaned hint, so the date format can be read from
                        // text such as "(dd-mm-yyyy)".
                        if (hintLabel.equalsIgnoreCase("Date Of Birth")) {
                            editText.setFocusable(false);
                            editText.setCursorVisible(false);
                            editText.setOnClickListener(v -> {
                                showDatePicker(editText, dataFieldItem.getLabels());
                            });
                        }
                        binding.parentLayout.addView(textInputField);
                    }
                } else {
                    // A null data list switches to CA-number mode: the field list is emptied and
                    // the CA field is shown with its own hint.
                    operatorFieldData = new ArrayList<>();
                    binding.parentLayout.setVisibility(View.GONE);
                    binding.tilCaNumber.setVisibility(View.VISIBLE);
                    binding.etCaNumber.setHint("CA Number");
                }
            }
        }
    }

    /**
     * This only acts when dynamic fields exist. It clears the container and the list and hides the
     * CA field, while operatorFieldData keeps its value until the next field response.
     */
    void removeView() {
        if (!inputFields.isEmpty()) {
            binding.parentLayout.removeAllViews();
            inputFields.clear();
            binding.tilCaNumber.setVisibility(View.GONE);
        }
    }

    /**
     * Lower-cases the label and joins every run of dd, mm, yyyy, yy, "-" or "/". For example, "DOB
     * (DD/MM/YYYY)" gives "dd/mm/yyyy", while null, empty or text with no such run gives null.
     */
    public static String extractDateFormat(String input) {
        if(input!=null && !input.isEmpty()){
        // Normalize the input to lowercase
        String normalizedInput = input.toLowerCase();

        // Define a regular expression to match date format patterns
        Pattern pattern = Pattern.compile("(\\bdd\\b|\\bmm\\b|\\byyyy\\b|\\byy\\b|[-/])+", Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(normalizedInput);

        // Build the extracted format string
        StringBuilder extractedFormat = new StringBuilder();
        // Separate matches are joined without gaps, so "dd / mm / yyyy" also gives "dd/mm/yyyy".
        while (matcher.find()) {
            extractedFormat.append(matcher.group());
        }

        // Return the extracted format as a string
        return extractedFormat.length() > 0 ? extractedFormat.toString().replaceAll(" ", "") : null;
        }
    return null;
    }

    private void collectInputData() {
        // With no operator fields, the CA number is the only value and an empty entry stops the
        // request with a toast.
        if(operatorFieldData.isEmpty()){
            // requireNonNull throws if the field returns a null Editable rather than empty text.
            String CANumber=Objects.requireNonNull(binding.etCaNumber.getText()).toString();
            if (TextUtils.isEmpty(CANumber)) {
                new CustomToastNotification(context, "Please Enter CA Number");
                return;
            }else{
                inputDataList.clear();
                inputDataList.add(CANumber);
            }
        }else {
            inputDataList.clear();
            for (TextInputEditText editText : inputFields) {
                if (editText != null) {
                    String inputValue = Objects.requireNonNull(editText.getText()).toString().trim();
                    // A blank field is sent blank, so each value keeps the name_N index of its field.
                    inputDataList.add(inputValue);
                }
            }
        }
      // No request is made when there is no field to read, and no message is shown in that case.
      if(!inputDataList.isEmpty()) {
          fetchServiceBill();
      }
    }

    /**
     * This expects selectedOperator to have been set by a drop-down click, because its id is sent
     * as the "operator" part.
     */
    void fetchServiceBill() {
        if (NetworkAlertUtility.isInternetConnection(context)) {
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);

            //Add the static part of the request body
            builder.addFormDataPart("operator", selectedOperator.getId());
            // Parts are numbered from zero in list order, so two values give the parts operator,
            // name_0 and name_1.
            int count = 0;
            for (String value : inputDataList) {
                Log.d("InputData", value + ": " + value);
                builder.addFormDataPart("name_" + count, Objects.requireNonNull(value));
                count++; // Increment the count for each input data item
            }
            RequestBody requestBody = builder.build();
            presenter.fetchBBPSServiceOperatorBillAPi(activity, Utility.getHeader(context), requestBody, true);
        } else {
            NetworkAlertUtility.showNetworkFailureAlert(context);
        }
    }

    /**
     * The picker opens on today's date and formats the chosen date from the format found in the
     * field's label.
     */
    private void showDatePicker(TextInputEditText editText, String dateFormat) {
        // Get the current date to set as the maximum date
        final Calendar c = Calendar.getInstance();
        final int year = c.get(Calendar.YEAR);
        final int month = c.get(Calendar.MONTH);
        final int day = c.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog datePickerDialog = new DatePickerDialog(context, R.style.DatePickerDialogTheme,
                (view, selectedYear, selectedMonth, selectedDay) -> {
                    String dateOfBirth;
                    // The format is worked out again from the label on every pick, and the result
                    // picks the output layout below.
                    String date = extractDateFormat(dateFormat);
                    if (date != null) {
                        // These variants are day-first and come from labels such as "dd/mm/yyyy"
                        // or "DOB-dd-mm-yyyy". Output uses the label's separator and two-digit day
                        // and month. For 5 March 1990 "dd-mm-yyyy" gives "05-03-1990"; every other
                        // format gives "1990-03-05" (or with "/" when the label has no "-").
                        String separator = date.contains("-") ? "-" : "/";
                        if (date.equalsIgnoreCase("dd/MM/yyyy") || date.equalsIgnoreCase("dd-mm-yyyy") || date.equalsIgnoreCase("-dd-mm-yyyy") || date.equalsIgnoreCase("-dd-MM-yyyy")|| date.equalsIgnoreCase("/dd/mm/yyyy")) {
                            dateOfBirth = String.format(Locale.US, "%02d%s%02d%s%d", selectedDay, separator, selectedMonth + 1, separator, selectedYear);
                        } else {
                            dateOfBirth = String.format(Locale.US, "%d%s%02d%s%02d", selectedYear, separator, selectedMonth + 1, separator, selectedDay);
                        }
                        // Show the selected date in the EditText
                        editText.setText(dateOfBirth);
                    } else {
                        // With no format in the label the output has no padding: 5 March 1990
                        // becomes "1990/3/5".
                        dateOfBirth = selectedYear + "/" + (selectedMonth + 1) + "/" + selectedDay;
                        editText.setText(dateOfBirth);
                    }
                }, year, month, day);

        // Set the maximum date to the current date
        c.set(Calendar.YEAR, year);
        // The latest date that can be picked is the current moment, so no future date can be
        // chosen.
        datePickerDialog.getDatePicker().setMaxDate(c.getTimeInMillis());
        datePickerDialog.show();
    }

    /**
     * Removes colons and maps any label that reads "dateofbirth" once spaces are gone to "Date Of
     * Birth". For example, "Date of Birth :" becomes "Date Of Birth", while "Consumer No:" becomes
     * "Consumer No" with its space kept.
     */
    private static String getHintLabel(BBPSServiceOperatorFieldsDataModel.BBPSServiceOperatorFieldsData dataFieldItem) {
        String hintLabel=dataFieldItem.getLabels();
        // Remove the colon if it exists
        if (hintLabel.contains(":")) {
            hintLabel = hintLabel.replace(":", "");
        }
        // Remove all spaces
        String output = hintLabel.replaceAll("\\s+", "");
        if(output.toLowerCase().contains("dateofbirth")){
            hintLabel="Date Of Birth";
        }
       return hintLabel;
    }

}
