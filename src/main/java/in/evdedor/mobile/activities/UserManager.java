package in.evdedor.mobile.activities;

import android.content.Context;
import android.content.SharedPreferences;

/** UserManager gives access to the application user information, stored as
 * key-value pairs in SharedPreferences: customer name, email, phone,
 * unique id and the authentication key.
 */

public class UserManager {

    /**
     * These are static, so all callers share the preferences and editor bound from the
     * application context of the first context passed in.
     */
    private static UserManager infoManager;
    private static Context context;
    private static SharedPreferences.Editor edit;
    private static SharedPreferences preferences;
    private String USER_INFO = "user_information";
    private String CUSTOMER_NAME = "customer_name";
    private String CUSTOMER_EMAIL = "customer_email";
    private String CUSTOMER_PHONE = "customer_phone";
    private String CUSTOMER_UNIQUE_ID = "customer_unique_id";
    private String AUTH_KEY = "authKey";

    /*-SINGLETON START HERE--*/
    private UserManager(Context passedContext) {
        context = passedContext.getApplicationContext();
        preferences = context.getSharedPreferences(USER_INFO, Context.MODE_PRIVATE);
        edit = preferences.edit();
    }

    /**
     * The first caller's application context is kept until clearUser resets the instance; the
     * next call then builds a new manager with the new context.
     */
    public static UserManager getManager(Context passedContext) {
        if (infoManager == null) {
            infoManager = new UserManager(passedContext);
        }
        return infoManager;
    }

    /*--SINGLETON ENDS HERE--*/


    /*--API method clears the user information--*/
    public void clearUser() {
        // Every stored key is removed, so each getter then returns "" until set again.
        preferences = context.getSharedPreferences(USER_INFO, Context.MODE_PRIVATE);
        edit = preferences.edit();
        edit.clear();
        edit.commit();
        // Dropping the instance forces getManager to rebind the preferences on its next call.
        infoManager = null;
    }

    public String getCUSTOMER_NAME() {
        // Missing keys read as "", which callers treat as "not set".
        return preferences.getString(CUSTOMER_NAME, "");
    }

    public void setCUSTOMER_NAME(String cUSTOMER_NAME) {
        // commit() writes synchronously, so the value is on disk before this returns.
        edit.putString(CUSTOMER_NAME, cUSTOMER_NAME);
        edit.commit();
    }

    public String getCUSTOMER_EMAIL() {
        return preferences.getString(CUSTOMER_EMAIL, "");
    }

    public void setCUSTOMER_EMAIL(String cUSTOMER_EMAIL) {
        edit.putString(CUSTOMER_EMAIL, cUSTOMER_EMAIL);
        edit.commit();
    }

    public String getCUSTOMER_PHONE() {
        return preferences.getString(CUSTOMER_PHONE, "");
    }

    public void setCUSTOMER_PHONE(String cUSTOMER_PHONE) {
        edit.putString(CUSTOMER_PHONE, cUSTOMER_PHONE);
        edit.commit();
    }

    public String getCUSTOMER_UNIQUE_ID() {
        return preferences.getString(CUSTOMER_UNIQUE_ID, "");
    }

    public void setCUSTOMER_UNIQUE_ID(String cUSTOMER_UNIQUE_ID) {
        edit.putString(CUSTOMER_UNIQUE_ID, cUSTOMER_UNIQUE_ID);
        edit.commit();
    }

    public String getAUTH_KEY() {
        return preferences.getString(AUTH_KEY, "");
    }

    public void setAUTH_KEY(String aUTH_KEY) {
        edit.putString(AUTH_KEY, aUTH_KEY);
        edit.commit();
    }

}
