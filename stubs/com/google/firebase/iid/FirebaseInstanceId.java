/*
 * Stand-in for Firebase Instance ID (firebase-iid is not served here): the token of this install is
 * made here once, at random, and given on every call; nothing is registered anywhere.
 */
package com.google.firebase.iid;

import java.util.UUID;

public class FirebaseInstanceId {
    private static FirebaseInstanceId instance;
    /**
     * This token is made anew on each process start, while the real token persists across
     * restarts.
     */
    private final String token = UUID.randomUUID().toString();

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) instance = new FirebaseInstanceId();
        return instance;
    }

    public String getToken() {
        return token;
    }
}
