package com.apps.age_calculator_bangla.utility;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

/**
 * Each token refresh is passed to sendRegistrationToServer, which ignores it.
 */
public class firebase_id extends FirebaseInstanceIdService {
    @Override
    public void onTokenRefresh() {
        // Get updated InstanceID token.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        // Only the refresh event is logged, never the token value.
        Log.d("MyFirebaseIIDService", "Refreshed token");

        sendRegistrationToServer(refreshedToken);
    }


    private void sendRegistrationToServer(String token) {
        // Intentionally empty: the token is not sent anywhere.
    }

}
