// Stand-in for Mob's SMSSDK (sending and checking SMS codes, a sign-in service). No SMS leaves the
// machine: getVerificationCode makes a random six-digit code for the number, writes it to the log
// (tag SMSSDK) and keeps it, readable through getLastCode() (a malformed number is refused, as the
// service does); submitVerificationCode checks the typed code against the one kept for that number.
// Both report to the registered EventHandlers on the calling thread.
package cn.smssdk;

import android.util.Log;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class SMSSDK {
    public static final int EVENT_GET_VERIFICATION_CODE = 2;
    public static final int EVENT_SUBMIT_VERIFICATION_CODE = 3;
    public static final int RESULT_COMPLETE = -1;
    public static final int RESULT_ERROR = 0;

    private static final List<EventHandler> handlers = new CopyOnWriteArrayList<>();
    private static final Map<String, String> sentCodes = new ConcurrentHashMap<>();
    private static final SecureRandom random = new SecureRandom();
    private static volatile String lastCode;

    public static void registerEventHandler(EventHandler handler) {
        handlers.add(handler);
    }

    public static void unregisterEventHandler(EventHandler handler) {
        handlers.remove(handler);
    }

    public static void getVerificationCode(String country, String phone) {
        if (phone == null || phone.isEmpty()) {
            report(EVENT_GET_VERIFICATION_CODE, RESULT_ERROR, new Throwable("手机号码为空"));
            return;
        }
        if (!phone.matches("86".equals(country) ? "1\\d{10}" : "\\d{4,15}")) {
            report(EVENT_GET_VERIFICATION_CODE, RESULT_ERROR, new Throwable("请填写正确的手机号码"));
            return;
        }
        String code = String.format("%06d", random.nextInt(1000000));
        sentCodes.put(country + " " + phone, code);
        lastCode = code;
        Log.i("SMSSDK", "code sent to +" + country + " " + phone + ": " + code);
        report(EVENT_GET_VERIFICATION_CODE, RESULT_COMPLETE, Boolean.FALSE);
    }

    public static void submitVerificationCode(String country, String phone, String code) {
        String sent = sentCodes.get(country + " " + phone);
        if (sent != null && sent.equals(code)) {
            sentCodes.remove(country + " " + phone);
            Map<String, Object> data = new HashMap<>();
            data.put("country", country);
            data.put("phone", phone);
            report(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_COMPLETE, data);
        } else {
            report(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_ERROR, new Throwable("验证码错误"));
        }
    }

    /** For testers: the last code "sent", or null before any. */
    public static String getLastCode() {
        return lastCode;
    }

    private static void report(int event, int result, Object data) {
        for (EventHandler handler : handlers) {
            handler.afterEvent(event, result, data);
        }
    }
}
