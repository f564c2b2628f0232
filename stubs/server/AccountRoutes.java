/*
 * Part of the back end's stand-in (see StubServer): the OAuth2 token endpoint (password and refresh_token grants)
 * and the member's account.
 */
package server;

import java.util.LinkedHashMap;
import java.util.Map;

class AccountRoutes {

    static void register(StubServer s) {
        s.post("/oauth/token", c -> {
            Store.Member m;
            String grant = c.q("grant_type");
            if ("password".equals(grant)) {
                m = c.store.memberByPhone(String.valueOf(c.q("username")));
                if (m != null && !m.password.equals(c.q("password"))) m = null;
            } else if ("refresh_token".equals(grant)) {
                m = c.store.refreshTokens.get(String.valueOf(c.q("refresh_token")));
            } else {
                return new StubServer.Raw(400, "{\"error\":\"unsupported_grant_type\"}");
            }
            if (m == null) {
                return new StubServer.Raw(400,
                        "{\"error\":\"invalid_grant\",\"error_description\":\"用户名或密码错误\"}");
            }
            String[] t = c.store.issueTokens(m);
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("access_token", t[0]);
            body.put("token_type", "bearer");
            body.put("expires_in", 7200);
            body.put("refresh_token", t[1]);
            return new StubServer.Raw(200, StubServer.GSON.toJson(body));
        });
        s.get("/api/account/userInfo", c -> userInfo(c.member()));
    }

    /** ApiUserInfoBO */
    static Map<String, Object> userInfo(Store.Member m) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("id", m.id);
        info.put("mobile", m.phone);
        info.put("nickName", m.nickname);
        info.put("integral", m.points);
        info.put("balance", m.balance);
        info.put("electronicCouponBalance", m.couponBalance);
        return info;
    }
}
