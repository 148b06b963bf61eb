// Stand-in for the GeTui push SDK's GTCmdMessage (the result of a command such as setTag). The
// stand-in sends none; the type exists for GTIntentService's callbacks.
package com.igexin.sdk.message;

public class GTCmdMessage {
}
