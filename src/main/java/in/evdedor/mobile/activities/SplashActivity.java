package in.evdedor.mobile.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import in.evdedor.mobilebooking.R;

/**
 *
 * Entry screen of the application. A background thread waits about a
 * second and then opens MyBookingsActivity if an auth key is stored,
 * otherwise LoginActivity. onKeyDown is overridden so that keys,
 * including back, are ignored on this screen.
 */

public class SplashActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_splash);
		Thread welcomeThread = new Thread() {

			int wait = 0;

			@Override
			public void run() {
				try {
					super.run();
					// Ten sleeps of 100 ms give about one second of splash.
					while (wait < 1000) {
						sleep(100);
						wait += 100;
					}
				} catch (Exception e) {
					Log.i("splash", "Splash screen error");
				} finally {
                    // Runs in finally, so navigation happens even if the sleep is interrupted. An
                    // empty auth key means no logged-in user, so login is shown.
                    UserManager userManager = UserManager.getManager(SplashActivity.this);
                    if(!userManager.getAUTH_KEY().equals("")) {
                        Intent intent = new Intent(SplashActivity.this, MyBookingsActivity.class);
                        startActivity(intent);
                        finish();
                    }
                    else {
                        Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
                        startActivity(intent);
                        finish();
                    }
				}
			}
		};
		welcomeThread.start();
	}

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming every key keeps back from leaving before the thread navigates.
        return true;    //dont do anything
    }
}
