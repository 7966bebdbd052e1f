package com.sysato.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.sysato.MainApplication;

/**
 * The signed-in user (id, token, phone, login state) and the first-start flag, kept in
 * SharedPreferences.
 */
public class UserUtils {
    private static final String USER_ID = "userid";
    private static final String TOKEN = "token";
    private static final String PHONE = "phone";
    private static final String LOGIN = "login";
    private static final String FIRST_OPEN = "first_open";

    private UserUtils() {
    }

    private static SharedPreferences prefs() {
        return MainApplication.getInstance().getSharedPreferences("user", Context.MODE_PRIVATE);
    }

    /**
     * Stores the user; loginState 0 means signed out (saveUser("", "", "", 0) signs out).
     */
    public static void saveUser(String userId, String token, String phone, int loginState) {
        prefs().edit().putString(USER_ID, userId).putString(TOKEN, token).putString(PHONE, phone)
                .putInt(LOGIN, loginState).apply();
    }

    /** Same as above with the phone given as a number; 0 stands for none. */
    public static void saveUser(String userId, String token, long phone, int loginState) {
        saveUser(userId, token, phone == 0 ? "" : String.valueOf(phone), loginState);
    }

    public static boolean isLogin() {
        return prefs().getInt(LOGIN, 0) != 0 && !TextUtils.isEmpty(getUserId());
    }

    public static String getUserId() {
        return prefs().getString(USER_ID, "");
    }

    public static void savePhone(String phone) {
        prefs().edit().putString(PHONE, phone).apply();
    }

    public static String getUserPhone() {
        return prefs().getString(PHONE, "");
    }

    public static boolean hasUserPhone() {
        return !TextUtils.isEmpty(getUserPhone());
    }

    /** Keeps the token the server gave (a tourist token before login). */
    public static void saveToken(String token) {
        prefs().edit().putString(TOKEN, token).apply();
    }

    public static String getUserToken() {
        return prefs().getString(TOKEN, "");
    }

    public static boolean hasToken() {
        return !TextUtils.isEmpty(getUserToken());
    }

    /** True until saveFirstOpen(false). */
    public static boolean isFirstOpen() {
        return prefs().getBoolean(FIRST_OPEN, true);
    }

    public static void saveFirstOpen(boolean firstOpen) {
        prefs().edit().putBoolean(FIRST_OPEN, firstOpen).apply();
    }
}
