/*
 * Calls every ad network adapter takes: activity pause and resume, plus user data.
 */
package unnamed;

import android.app.Activity;

public interface AdNetworkAdapter {
    void onPause(Activity activity);

    void onResume(Activity activity);

    void setUserId(String userId);

    void setAge(int age);

    void setGender(String gender);
}
