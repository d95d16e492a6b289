/*
 * Carries the credentials and flags of a server reply and turns them into a status code, an
 * enabled switch and a session id with a fallback.
 */
package app.api;

import app.support.StringUtils;

public class ApiResult extends BaseResult {

    public String appKey;
    public String nonce;
    public String enabledFlag;
    public String sessionId;
    public String userId;
    public String appSecret;
    public String token;
    public String deviceId;
    public String extra = "";


    /**
     * @return 1 - 正常
     *          2 - appKey 为空 或者 其他错误
     *          3 - APPKEY_ERROR
     */
    public int getStatus() {
        // success and code are inherited from BaseResult: a success with an empty appKey still
        // yields 2, and a failure yields 3 only for the code APPKEY_ERROR.
        if (success) {
            return StringUtils.isEmpty(appKey) ? 2 : 1;
        }

        if ("APPKEY_ERROR".equals(code)) {
            return 3;
        }

        return 2;
    }

    /**
     * true 可用 false 禁用
     */
    public boolean isEnabled() {
        // Null or any value other than exactly "1" means disabled.
        return "1".equals(enabledFlag);
    }

    public String getSessionIdOrDefault() {
        if (sessionId == null) {
            return "0";
        }

        return sessionId;
    }
}
