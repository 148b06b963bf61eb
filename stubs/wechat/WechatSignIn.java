// Stand-in for WeChat's sign-in web API (sns/oauth2/access_token and sns/userinfo), a sign-in
// service that can't be reached here. The WeChat app's side (authorize) gives out a one-time code
// for a WeChat user; accessToken trades a code for a token and the user's openid, userInfo answers
// the user's nickname and head image for a valid token. Answers are the API's JSON texts, errors
// as {"errcode", "errmsg"}.
package wechat;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class WechatSignIn {

    private static final Map<String, String[]> codes = new ConcurrentHashMap<>();
    private static final Map<String, String[]> tokens = new ConcurrentHashMap<>();

    /** WeChat app's side: the user approved the sign-in; returns the one-time code WeChat hands the app. */
    public static String authorize(String openid, String nickname, String headImgUrl) {
        String code = UUID.randomUUID().toString().replace("-", "");
        codes.put(code, new String[]{openid, nickname, headImgUrl});
        return code;
    }

    public static String accessToken(String appId, String secret, String code) {
        String[] user = code == null ? null : codes.remove(code);
        if (user == null) {
            return error(40029, "invalid code");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user);
        try {
            return new JSONObject().put("access_token", token).put("expires_in", 7200)
                    .put("openid", user[0]).put("scope", "snsapi_userinfo").toString();
        } catch (JSONException e) {
            return error(-1, e.getMessage());
        }
    }

    public static String userInfo(String accessToken, String openid) {
        String[] user = accessToken == null ? null : tokens.get(accessToken);
        if (user == null || !user[0].equals(openid)) {
            return error(40001, "invalid credential, access_token is invalid or not latest");
        }
        try {
            return new JSONObject().put("openid", user[0]).put("nickname", user[1])
                    .put("headimgurl", user[2]).toString();
        } catch (JSONException e) {
            return error(-1, e.getMessage());
        }
    }

    private static String error(int code, String message) {
        return "{\"errcode\":" + code + ",\"errmsg\":\"" + message + "\"}";
    }
}
