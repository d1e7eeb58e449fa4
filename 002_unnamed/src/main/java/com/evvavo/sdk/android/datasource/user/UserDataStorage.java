/*
 * Holds one process-wide UserData behind an eagerly created singleton. Each setter forwards to the
 * matching UserData setter, which validates the value, and then logs the whole updated record.
 * DeviceInfoSerializer.serializeBody reads this same instance when it builds a request body.
 */
package com.evvavo.sdk.android.datasource.user;

import com.evvavo.sdk.android.AdsLogger;
import com.evvavo.sdk.android.datasource.user.UserData.Gender;

import java.util.Collection;
import java.util.Date;

public class UserDataStorage {
	private static final UserDataStorage instanse = new UserDataStorage();
	
	private UserData userData = new UserData();

	/**
	 * @return the instanse
	 */
	public static UserDataStorage getInstanse() {
		return instanse;
	}

	/**
	 * @return the userData
	 */
	public UserData getUserData() {
		// Returns the live object, not a copy, so changes made through it skip logUpdate.
		return userData;
	}
	
	public void setUserAge(Integer age){
		userData.setAge(age);
		logUpdate();
	}

	public void setUserBirthday(Date date){
		userData.setBirthday(date);
		logUpdate();
	}

	public void setUserGender(Gender gender){
		userData.setGender(gender);
		logUpdate();
	}
	
	public void setUserInterests(Collection<String> interests){
		userData.setInterests(interests);
		logUpdate();
	}

	private void logUpdate(){
		AdsLogger.Log("User data updated. " + userData);
	}
}
