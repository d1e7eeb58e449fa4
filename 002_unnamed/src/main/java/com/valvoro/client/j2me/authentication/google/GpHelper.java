/*
 * Signs the user in through a Google Play services API client built with the Google+ scope, then
 * serves profile data from the connected account: nickname, birthday, gender, avatar URL, id and
 * an OAuth access token. signIn starts a connection, and the client callbacks either load the
 * current Person and account name or launch a resolution screen whose result the activity must
 * pass back through onActivityResult. setSignedIn is the only place the signed-in flag changes,
 * and it notifies the registered SignInListener. Until onConnected has filled userPerson and
 * accountName, the profile getters return null.
 */
package com.valvoro.client.j2me.authentication.google;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.net.Uri;
import android.net.http.AndroidHttpClient;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.sixthsensegames.client.android2me.bridge.authentication.gp.GpBridge;
import com.sixthsensegames.client.android2me.bridge.authentication.gp.SignInListener;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.json.JSONObject;

import unnamed.ApiClient;
import unnamed.ApiClientBuilder;
import unnamed.AuthException;
import unnamed.AuthUtil;
import unnamed.ConnectionCallbacks;
import unnamed.GooglePlus;
import unnamed.OnConnectionFailedListener;
import unnamed.Person;
import unnamed.RecoverableAuthException;

public class GpHelper
    implements GpBridge
{
    public static final String tag = GpHelper.class.getSimpleName();

    /**
     * These request codes are distinct so onActivityResult can tell the sign-in resolution from
     * the Play services error dialog; the third one tags the consent screen that
     * refreshAccessToken launches.
     */
    private static final int REQUEST_CODE_SIGN_IN = 1333220;
    private static final int REQUEST_CODE_GET_GOOGLE_PLAY_SERVICES = 1333221;
    final static int MY_ACTIVITYS_AUTH_REQUEST_CODE = 1333222;

    /**
     * This is a lazy singleton: the first call fixes the activity, and later calls return that
     * same instance and ignore their argument.
     */
    public static GpHelper getInstance(Activity activity)
    {
        if (instance == null)
            instance = new GpHelper(activity);
        return instance;
    }

    private static GpHelper instance;

    Activity activity;
    SignInListener lrListener;
    /**
     * It is filled in onConnected; getNickname falls back to it, and refreshAccessToken requests
     * the token for this account.
     */
    String accountName;
    String accessToken; // Gp auth access token
    Person userPerson; // current user's profile
    ApiClient mGoogleApiClient; // Gp Plus Api client instance
    boolean isSignedIn; // already signed in
    boolean mIntentInProgress; // we launching pending intent already
    
    // Constructor is private = for singleton usage
    private GpHelper(Activity activity)
    {
        this.activity = activity;

        // The client is built once here; connect() is called later by signIn, by the suspension
        // and failure callbacks and by onActivityResult.
        mGoogleApiClient = new ApiClientBuilder(this.activity)
            .addConnectionCallbacks(new ConnectionCallbacks() {
                @Override public void onConnected(Bundle result)
                {

                    Log.d(tag, "Api client connected");

                    // This runs only after a successful connect, so both reads see a connected
                    // client.
                    userPerson = GooglePlus.PEOPLE_API.getCurrentPerson(mGoogleApiClient); // Get Person info from google+ services
                    accountName =
                        GooglePlus.ACCOUNT_API.getAccountName(mGoogleApiClient); // Get selected accaunt name from google services

                    // Sign-in is reported after both fields are set, so a listener can already
                    // read profile data in onSignedIn.
                    setSignedIn(true);
                }

                @Override public void onConnectionSuspended(int cause)
                {
                    // Reconnect is requested before sign-out is reported, so a later onConnected
                    // can report sign-in again without another signIn call.
                    mGoogleApiClient.connect(); // try to reconnect
                    setSignedIn(false);
                }
            })
            .addOnConnectionFailedListener(new OnConnectionFailedListener() {
                @Override public void onConnectionFailed(ConnectionResult connectionResult)
                { // This will call onActivityResult callback after our intent will finished.
                    // A resolution is launched only when none is pending, so repeated failures
                    // while the sign-in screen is open do not stack intents; with no resolution,
                    // or one already pending, the failure is reported as sign-out.
                    if (!mIntentInProgress && connectionResult.hasResolution())
                        try {
                            // The flag is set before the launch so that a failure arriving
                            // meanwhile does not start a second screen.
                            mIntentInProgress = true;
                            GpHelper.this.activity.startIntentSenderForResult(
                                connectionResult.getResolution().getIntentSender(), REQUEST_CODE_SIGN_IN, null,
                                0, 0, 0);

                        } catch (IntentSender.SendIntentException e) {
                            // The intent was canceled before it was sent. Return to the default
                            // state and attempt to connect to get an updated ConnectionResult.
                            mIntentInProgress = false;
                            mGoogleApiClient.connect();
                        }
                    else
                        setSignedIn(false);
                }
            })
            .addScope(GooglePlus.SCOPE)
            .addApi(GooglePlus.API)
            .build();
    }

    /**
     * Add a callback for receiving signin events
     * 
     * @param listener a listener
     */

    @Override
    public void setSignInListener(SignInListener listener)
    {
        this.lrListener = listener;
    }

    /**
     * Initiates the login with Google+
     * 
     * @return true if Google Play services are available, false otherwise
     */
    @Override
    public boolean signIn()
    {
        boolean result = false;
        int errorCode =
            GooglePlayServicesUtil.isGooglePlayServicesAvailable(activity);

        if (errorCode == ConnectionResult.SUCCESS) {

            if (!isSignedIn && !mIntentInProgress)
                mGoogleApiClient.connect(); // try reconnect
            result = true;

        } else // handling situation when Google services unavailable and being disabled.
        if (GooglePlayServicesUtil.isUserRecoverableError(errorCode))
            GooglePlayServicesUtil.getErrorDialog(errorCode, activity,
                REQUEST_CODE_GET_GOOGLE_PLAY_SERVICES).show();

        return result;
    }

    @Override
    public boolean isSignedIn()
    {
        return isSignedIn;
    }
    
    /**
     * Handle onActivityResult
     * 
     * @param requestCode parameter
     * @param responseCode parameter
     * @param intent parameter
     */

    public void onActivityResult(int requestCode, int responseCode, Intent intent)
    {
        // The flag is cleared first so that a later failure can launch a new resolution. A
        // cancelled screen is reported as sign-out; any other result retries the connection unless
        // one is already under way.
        if (requestCode == REQUEST_CODE_SIGN_IN) {

            mIntentInProgress = false;
            if (responseCode == Activity.RESULT_CANCELED)
                setSignedIn(false);
            else {
                if (!mGoogleApiClient.isConnecting())
                    mGoogleApiClient
                        .connect(); // next call to onConnected or onConnectionSuspended callbacks
            }
        } else if (requestCode == REQUEST_CODE_GET_GOOGLE_PLAY_SERVICES) {
            // Only a cancelled Play services dialog is handled here; any other result changes
            // nothing.
            if (responseCode == Activity.RESULT_CANCELED) { // not successful
                mIntentInProgress = false;
                setSignedIn(false);
            }
        }
    }

    public void onDestroy()
    {
        // The client is disconnected only when it is connected; a connecting or idle client is
        // left as is.
        if (mGoogleApiClient.isConnected())
            mGoogleApiClient.disconnect();
    }

    void setSignedIn(boolean isSignedIn)
    {
        this.isSignedIn = isSignedIn;

        // The listener is optional, and with none set only the flag changes. onSignedOut receives
        // mIntentInProgress, so it gets true while a resolution screen is still open.
        if (this.lrListener != null) {
            if (isSignedIn) {
                this.lrListener.onSignedIn();
            } else {
                this.lrListener.onSignedOut(mIntentInProgress);
            }
        }
    };

    /**
     * Get current GpPlus user nickname
     * 
     * @return nickname
     */

    @Override
    public String getNickname()
    {
        // An empty or blank display name falls back to the part of the account name before '@': an
        // account of the form abc@host gives "abc", and a name without '@' is used whole.
        String nickName = userPerson != null ? userPerson.getDisplayName() : null;
        if (nickName == null || nickName.trim()
            .isEmpty()) {
            if (accountName != null) { // try to take nickname from the account
                String[] split = accountName.split("@");
                if (split != null && split.length > 0) {
                    nickName = split[0];
                }
            }
            Log.d(tag, "displayName is empty, preparing nick from email: " + nickName);
        }
        return nickName;
    }

    @Override
    public Long getBirthday()
    {
        // The profile birthday is expected in yyyy-MM-dd form; if there is no person, no birthday
        // or the text does not parse, the result is null.
        return userPerson != null ?
            getBirthday(userPerson.getBirthday(), "yyyy-MM-dd") : null;
    }

    /**
     * Get current GpPlus user gender
     * 
     * @return gender
     */

    @Override
    public String getGender()
    {
        String gender = null;
        if (userPerson != null) {
            // Gender code 0 gives "male" and 1 gives "female"; any other code, or no person, gives
            // null.
            if (userPerson.getGender() == 0)
                gender = "male";
            else if (userPerson.getGender() == 1)
                gender = "female";
        }
        return gender;
    }

    /**
     * Get current GpPlus user avatar
     * 
     * @return Avatar url or null
     */

    @Override
    public String resolveAvatarUrl()
    {
        // Check whether the user's profile image is the default one
        boolean isDefaultImage = false;
        // It starts as null so that finally closes the client only if newInstance succeeded.
        AndroidHttpClient httpClient = null;

        try {
            httpClient = AndroidHttpClient.newInstance("Android");
            try {
                // The request asks only for the image.isDefault field, and it sends whatever
                // accessToken holds, so refreshAccessToken should have run first.
                HttpGet isDefaultImageRequest = new HttpGet(
                    "https://www.googleapis.com/plus/v1/people/me?fields=image%2FisDefault");
                isDefaultImageRequest.addHeader("Authorization", "OAuth " + accessToken);
                HttpResponse isDefaultImageResponse = httpClient.execute(isDefaultImageRequest);
                // Any status other than 200, a missing body or a JSON error leaves isDefaultImage
                // false, and the profile image is then used.
                if (isDefaultImageResponse.getStatusLine()
                    .getStatusCode() == 200) {
                    HttpEntity entity = isDefaultImageResponse.getEntity();
                    if (entity != null) {
                        StringBuilder sb = new StringBuilder();
                        BufferedReader reader =
                            new BufferedReader(new InputStreamReader(entity.getContent()));
                        try {
                            String line = null;
                            while ((line = reader.readLine()) != null) {
                                sb.append(line);
                            }
                        } finally {
                            reader.close();
                        }
                        JSONObject obj = new JSONObject(sb.toString());
                        // getJSONObject and getBoolean throw if a key is missing, and the inner
                        // catch handles that.
                        isDefaultImage = obj.getJSONObject("image")
                            .getBoolean("isDefault");
                        Log.d(tag, "isDefaultImage=" + isDefaultImage);
                    }
                }
            } catch (Exception e) {
                Log.w(tag, "Error during determining whether photo image is default", e);
            }
        } catch (Throwable t) {
            // ignored, the profile image is used as is
        } finally {
            if (httpClient != null) {
                try {
                    httpClient.close();
                } catch (Throwable t) {
                }
            }
        }

        // The URL is null when there is no person, no image, or the image is the default one.
        String photoUrl =
            userPerson != null && userPerson.hasImage() && !isDefaultImage ?
            userPerson.getImage()
                .getUrl() :
            null;

        Uri uri = null;
        if (photoUrl != null && photoUrl.trim()
            .length() > 0) {
            // The query string is cut off: "abc.jpg?sz=50" becomes "abc.jpg". A blank URL gives
            // null.
            int sz = photoUrl.indexOf('?');
            if (sz >= 0)
                photoUrl = photoUrl.substring(0, sz);
            uri = Uri.parse(photoUrl);
        }
        return uri == null ? null : uri.toString();
    }

    @Override
    public String refreshAccessToken()
    {
        try {
            Context ctx = activity.getApplicationContext();
            // Refresh authentication token.
            if (accessToken != null) {
                // Invalidate the cached token so that the next request fetches a fresh one.
                AuthUtil.invalidateToken(ctx, accessToken);
            }
            // The new token is stored in accessToken, which resolveAvatarUrl sends in its
            // Authorization header.
            return accessToken = AuthUtil.getToken(ctx, accountName, "oauth2:https://www.googleapis.com/auth/plus.me");
        } catch (RecoverableAuthException e) {
            e.printStackTrace();
            // The user has to grant consent; the next refresh can then obtain the token.
            activity.startActivityForResult(e.getIntent(), MY_ACTIVITYS_AUTH_REQUEST_CODE);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (AuthException e) {
            e.printStackTrace();
        }
        // Every failure path clears accessToken and returns null, so callers must treat null as
        // having no token.
        return accessToken = null;
    }

    @Override
    public String getGpId()
    {
        return userPerson != null ? userPerson.getId() : null;
    }

    // Converts a date string in the given format to epoch millis, or null
    static Long getBirthday(String date, String format)
    {
        Long bd = null;
        if (date != null) {
            try {
                // SimpleDateFormat parses in the device's default time zone, so a yyyy-MM-dd value
                // maps to local midnight; a bad pattern or text is logged and gives null.
                SimpleDateFormat sdf = new SimpleDateFormat(format);
                Date d = sdf.parse(date);
                bd = d.getTime();
            } catch (Exception e) {
                Log.w(tag, "Can't convert date to millis (" + date + ")", e);
            }
        }
        return bd;
    }
}
