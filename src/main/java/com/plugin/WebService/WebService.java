/*
 * Holds process-wide static settings for the web service layer: a fixed endpoint and protocol
 * version, the Android context, application and user ids, and a waiting flag plus last known
 * location. Every member is static, so all callers share one copy, and setContext must run before
 * Initializate.
 */
package com.plugin.WebService;

import android.content.Context;
import android.location.Location;

public class WebService {

    public static final int VERSION = 2;
    public static final String URL = "http://www.webservice.example/api/";

    private static Context m_context;
    private static int m_applicationId;
    private static int m_userId;

    private static boolean m_waitLocation = false;
    private static Location m_lastLocation = null;

    public static void setContext(Context value)
    {
        m_context = value;
    }
    public static Context getContext() { return m_context; }
    public static int getApplicationId() {
        return m_applicationId;
    }
    public static void setApplicationId(int m_applicationId) {
        WebService.m_applicationId = m_applicationId;
    }
    public static int getUserId() {
        return m_userId;
    }
    public static void setUserId(int m_userId) {
        WebService.m_userId = m_userId;
    }


    /**
     * Reads the application id from an integer resource through the stored context. If setContext
     * was never called, m_context is null and this throws NullPointerException. It overwrites any
     * id set earlier with setApplicationId.
     */
    public static void Initializate()
    {
        m_applicationId = m_context.getResources().getInteger(R.integer.WebService_IdApplication);
    }

    public static boolean isWaitLocation() {
        return m_waitLocation;
    }
    public static void setWaitLocation(boolean waitLocation) {
        WebService.m_waitLocation = waitLocation;
    }
    public static Location getLastLocation() {
        return m_lastLocation;
    }
    public static void setLastLocation(Location lastLocation) {
        WebService.m_lastLocation = lastLocation;
    }
}
