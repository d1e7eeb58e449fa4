package com.evvavo.sdk.android;

import com.evvavo.sdk.android.datasource.user.UserDataStorage;
import com.evvavo.sdk.android.utils.mraid.internal.MRAIDLog;
import com.evvavo.sdk.android.utils.mraid.internal.MRAIDLog.LOG_LEVEL;

import java.util.Collection;
import java.util.Date;

public class Ads {
	private static final String tag = "MONEY_TAPP";
	/**
	 * Off by default. AdsLogger.Log prints only while this is true.
	 */
	private static boolean debugMode;

	public static final String sdkVersion = "1.12.1";

	/**
	 * Default endpoint. init(String) replaces it for every later getServer call.
	 */
	private static String server = "https://api.evvavo.com";

	public static final int DEFAULT_REFRESH = 30;

	public static String getTag() {
		return tag;
	}

	public static boolean isDebugMode() {
		return debugMode;
	}

	/**
	 * Turning debug on sets the MRAID log level to error. Turning it off leaves that level
	 * unchanged.
	 */
	public static void setDebugMode(boolean debugMode) {
		Ads.debugMode = debugMode;
		if (debugMode) {
			MRAIDLog.setLoggingLevel(LOG_LEVEL.error);
		}
	}

	/**
	 * Init EvvaVo ads engine.
	 * **/
	public static void init() {
	}

	/**
	 * The method for Ads Engine initlaization. Provide endpoint URL parameter
	 * when overriding default server.
	 * 
	 * @param endpoint
	 *            optional endpoint parameter
	 */
	public static void init(String endpoint) {
		// This check runs only with assertions enabled. Otherwise a null endpoint is stored as is.
		assert (endpoint != null);
		server = endpoint;
	}

	public static String getServer() {
		return server;
	}

    /**
     * Method for setting gender of user in {@link UserDataStorage}.
     *
     * @param gender-value (MALE, FEMALE).
     * @see com.evvavo.sdk.android.datasource.user.UserData.Gender
     */
    public static void setUserGender(com.evvavo.sdk.android.datasource.user.UserData.Gender gender) {
        // Each setter writes to the single shared UserDataStorage, so the last value set wins.
        UserDataStorage userDataStorage = UserDataStorage.getInstanse();
        userDataStorage.setUserGender(gender);
    }

    /**
     * Method for setting age of user in {@link UserDataStorage}.
     *
     * @param age of user.
     */
    public static void setUserAge(Integer age) {
        UserDataStorage userDataStorage = UserDataStorage.getInstanse();
        userDataStorage.setUserAge(age);
    }

    /**
     * Method for setting birthday of user in {@link UserDataStorage}.
     *
     * @param birthday of user.
     */
    public static void setUserBirthday(Date birthday) {
        UserDataStorage userDataStorage = UserDataStorage.getInstanse();
        userDataStorage.setUserBirthday(birthday);
    }

    /**
     * Method for setting interests of user in {@link UserDataStorage}.
     *
     * @param interests of user.
     */
    public static void setUserInterests(Collection<String> interests) {
        UserDataStorage userDataStorage = UserDataStorage.getInstanse();
        userDataStorage.setUserInterests(interests);
    }
}
