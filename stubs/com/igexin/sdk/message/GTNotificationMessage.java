// Stand-in for the GeTui push SDK's GTNotificationMessage (a notification shown by the push SDK).
// The stand-in shows none; the type exists for GTIntentService's callbacks.
package com.igexin.sdk.message;

public class GTNotificationMessage {
}
