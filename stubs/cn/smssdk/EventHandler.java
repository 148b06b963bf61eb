// Stand-in for Mob SMSSDK's EventHandler: the app's receiver of SMSSDK's results.
package cn.smssdk;

public class EventHandler {
    /**
     * event: SMSSDK.EVENT_GET_VERIFICATION_CODE or EVENT_SUBMIT_VERIFICATION_CODE; result:
     * SMSSDK.RESULT_COMPLETE or RESULT_ERROR; data: on an error a Throwable with the reason.
     */
    public void afterEvent(int event, int result, Object data) {
    }
}
