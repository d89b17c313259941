package com.dalvitra.utils;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.bumptech.glide.Glide;
import com.dalvitra.extra.CustomToastNotification;
import com.dalvitra.models.ActiveServiceModel;
import com.dalvitra.storage.StorageUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Shared helpers: request headers, server error messages, stored services, date formats, images,
 * URLs and amounts.
 */
public class Utility {
    // Largest image accepted for upload
    public static final long MAX_IMAGE_SIZE = 2 * 1024 * 1024;
    private static final String DISPLAY_DATE_FORMAT = "dd MMM yyyy, hh:mm a";

    // Headers of every authenticated request: the token saved at login
    public static HashMap<String, String> getHeader(Context context) {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Bearer " + StorageUtil.getInstance(context).getString("api_token"));
        headers.put("Accept", "application/json");
        return headers;
    }

    // Shows the "message" of a JSON error body, or the body itself when it is not JSON
    public static void showErrorMessage(Context context, String errorBody) {
        String message;
        try {
            message = new JSONObject(errorBody).optString("message", errorBody);
        } catch (JSONException e) {
            message = errorBody;
        }
        new CustomToastNotification(context, message);
    }

    // Whether the active-services list saved on the home screen holds the service with this slug
    public static boolean isServiceInList(Context context, String key) {
        for (ActiveServiceModel.ActiveServiceData service : StorageUtil.getInstance(context).getDataArray()) {
            if (key.equalsIgnoreCase(service.getSlug())) return true;
        }
        return false;
    }

    public static void clearGlideCache(Activity activity) {
        Glide.get(activity).clearMemory();
        new Thread(() -> Glide.get(activity).clearDiskCache()).start();
    }

    // Server time as it is written, e.g. "2024-11-22 18:27:10" -> "22 Nov 2024, 06:27 PM"
    public static String dateConvert(String date) {
        Date parsed = parseDate(date, false);
        return parsed == null ? date : format(parsed);
    }

    // Server time in UTC, shown in the device's time zone
    public static String dateConvertUTC(String date) {
        Date parsed = parseDate(date, true);
        return parsed == null ? date : format(parsed);
    }

    public static String transactionResponseDateConvert(String date) {
        Date parsed = parseDate(date, date != null && date.endsWith("Z"));
        return parsed == null ? "" : format(parsed);
    }

    public static String transactionDateConvert() {
        return format(new Date());
    }

    // Reads "yyyy-MM-dd HH:mm:ss", "yyyy-MM-ddTHH:mm:ss[.SSSSSS]Z" or "yyyy-MM-dd"; null when neither fits
    static Date parseDate(String date, boolean utc) {
        if (date == null || date.length() < 10) return null;
        String value = date.replace('T', ' ');
        SimpleDateFormat parser = new SimpleDateFormat(value.length() >= 19 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd", Locale.ENGLISH);
        if (utc) parser.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return parser.parse(value.substring(0, Math.min(19, value.length())));
        } catch (ParseException e) {
            return null;
        }
    }

    private static String format(Date date) {
        return new SimpleDateFormat(DISPLAY_DATE_FORMAT, Locale.ENGLISH).format(date);
    }

    public static String capitalizeFirstLetter(String text) {
        if (text == null || text.isEmpty()) return text;
        return text.substring(0, 1).toUpperCase(Locale.ROOT) + text.substring(1);
    }

    // Screen width in dp
    public static float getScreenWidth(Activity activity) {
        return activity.getResources().getDisplayMetrics().widthPixels / activity.getResources().getDisplayMetrics().density;
    }

    public static boolean isValidUrl(String url) {
        try {
            URL parsed = new URL(url);
            parsed.toURI();
            return (parsed.getProtocol().equals("http") || parsed.getProtocol().equals("https")) && !parsed.getHost().isEmpty();
        } catch (Exception e) {
            return false;
        }
    }

    // Network call: run it off the main thread
    public static boolean isUrlAccessible(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("HEAD");
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            int code = connection.getResponseCode();
            return code >= 200 && code < 400;
        } catch (IOException e) {
            return false;
        } finally {
            if (connection != null) connection.disconnect();
        }
    }

    // Saves a camera picture as a JPEG in the cache directory and returns its file Uri
    public static Uri compressAndSaveBitmap(Context context, Bitmap bitmap) throws IOException {
        File file = new File(context.getCacheDir(), "camera_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return Uri.fromFile(file);
    }

    // True when the image is small enough to upload
    public static boolean checkImageFileSize(File file) {
        return file != null && file.exists() && file.length() <= MAX_IMAGE_SIZE;
    }

    public static String getFileName(Context context, Uri uri) {
        if ("content".equals(uri.getScheme())) {
            try (Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) return cursor.getString(0);
            }
        }
        return uri.getLastPathSegment();
    }

    public static void hideKeyboardFromActivity(Activity activity) {
        View view = activity.getCurrentFocus() != null ? activity.getCurrentFocus() : activity.getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    // Hint text followed by a red asterisk that marks a required field
    public static CharSequence setTextAsterisk(String text) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text).append(" *");
        builder.setSpan(new ForegroundColorSpan(Color.RED), builder.length() - 1, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    // True when the wallet balance covers the amount; amounts that are not numbers never do
    public static boolean checkWalletAmount(String balance, String amount) {
        try {
            return Double.parseDouble(balance.replace(",", "")) >= Double.parseDouble(amount.replace(",", ""));
        } catch (NumberFormatException | NullPointerException e) {
            return false;
        }
    }
}
