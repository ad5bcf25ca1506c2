// Stand-in for the FCM messaging helper library (com.nined.fcm): there is no Firebase Cloud
// Messaging here, so init() registers nothing.
package com.nined.fcm.services;

public class FcmFireBaseMessagingService {
    public static void init() {
    }
}
