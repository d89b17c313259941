package com.dalvitra.constant;

public class AppConstants {
    // One setting for the site and the API: system property "dalvitra.api" (ends with "/").
    // Relative image paths from the server are appended to websiteUrl.
    public static final String websiteUrl = System.getProperty("dalvitra.api", "http://127.0.0.1:8080/");
    public static final String apiBaseUrl = websiteUrl + "api/";
}
