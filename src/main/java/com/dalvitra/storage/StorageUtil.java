package com.dalvitra.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.dalvitra.models.ActiveServiceModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

/**
 * App-wide key/value store backed by SharedPreferences. Unset keys answer "" for strings, false
 * for booleans and -1 for longs.
 */
public class StorageUtil {
    private static final String PREF_NAME = "dalvitra_storage";
    private static final String KEY_ACTIVE_SERVICES = "ACTIVE_SERVICES";
    private static final String KEY_MPIN = "KEY_USER_MPIN_NUMBER";
    private static StorageUtil instance;
    private final Context appContext;
    private final SharedPreferences preferences;

    private StorageUtil(Context appContext) {
        this.appContext = appContext;
        preferences = appContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    // A new instance is made when the application context changes (a fresh process or test).
    public static synchronized StorageUtil getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        if (instance == null || instance.appContext != appContext) {
            instance = new StorageUtil(appContext);
        }
        return instance;
    }

    public void saveString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public void saveBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    public void saveLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    public long getLong(String key) {
        return preferences.getLong(key, -1);
    }

    // The MPIN is kept only as "salt:hash" (Base64, PBKDF2), never as entered; matchesMpin checks an
    // entered one against it.
    public void saveMpin(String mpin) {
        byte[] salt = new byte[16];
        new SecureRandom().nextBytes(salt);
        saveString(KEY_MPIN, Base64.encodeToString(salt, Base64.NO_WRAP) + ":" + mpinHash(mpin, salt));
    }

    public boolean matchesMpin(String mpin) {
        String[] saved = getString(KEY_MPIN).split(":");
        return saved.length == 2 && MessageDigest.isEqual(saved[1].getBytes(StandardCharsets.UTF_8),
                mpinHash(mpin, Base64.decode(saved[0], Base64.NO_WRAP)).getBytes(StandardCharsets.UTF_8));
    }

    private static String mpinHash(String mpin, byte[] salt) {
        try {
            byte[] hash = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
                    .generateSecret(new PBEKeySpec(mpin.toCharArray(), salt, 10000, 256)).getEncoded();
            return Base64.encodeToString(hash, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    // The active-services list is kept as JSON and read back by Utility.isServiceInList.
    public void saveDataArray(List<ActiveServiceModel.ActiveServiceData> list) {
        preferences.edit().putString(KEY_ACTIVE_SERVICES, new Gson().toJson(list)).apply();
    }

    public List<ActiveServiceModel.ActiveServiceData> getDataArray() {
        String json = preferences.getString(KEY_ACTIVE_SERVICES, "");
        if (json.isEmpty()) return new ArrayList<>();
        return new Gson().fromJson(json, new TypeToken<List<ActiveServiceModel.ActiveServiceData>>() {
        }.getType());
    }
}
