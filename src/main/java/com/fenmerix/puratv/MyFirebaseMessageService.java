package com.fenmerix.puratv;

import com.google.firebase.messaging.FirebaseMessagingService;

/**
 * Subclasses Firebase's messaging service without overrides, so only default handling applies.
 */
public class MyFirebaseMessageService extends FirebaseMessagingService
{
}
