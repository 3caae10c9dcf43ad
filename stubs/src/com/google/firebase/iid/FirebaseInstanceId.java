// Stand-in for Firebase's FirebaseInstanceId: the token is made on the device (a random UUID) the
// first time it is asked for and kept for the life of the process.
package com.google.firebase.iid;

import java.util.UUID;

/**
 * The app instance's messaging token.
 */
public class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();
    private String token;

    private FirebaseInstanceId() {
    }

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public synchronized String getToken() {
        if (token == null) {
            token = UUID.randomUUID().toString();
        }
        return token;
    }
}
