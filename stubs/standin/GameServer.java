/*
 * Stand-in for the game server behind WMApp.WMHTTPURL and testChannel's URLs: Mg/Login gives a
 * token to a channel user with a uid and sign, Recharge/GetOrderId gives an order id to a user
 * with the token of its login and refuses any other with HTTP 403.
 */
package standin;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class GameServer extends StandInServer {
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final AtomicInteger orders = new AtomicInteger();

    /** On a free port. */
    public GameServer() throws IOException {
        super(0);
    }

    @Override
    protected String answer(String path, Map<String, String> params, String body) {
        Map<String, Object> reply = new LinkedHashMap<>();
        if (path.endsWith("/Mg/Login")) {
            String uid = params.get("uid");
            if (isEmpty(uid) || isEmpty(params.get("sign"))) {
                reply.put("code", 1);
                reply.put("msg", "缺少渠道账号");
            } else {
                String user = "wm_" + uid;
                String token = UUID.randomUUID().toString();
                tokens.put(user, token);
                reply.put("code", 0);
                reply.put("data", token);
                reply.put("user", user);
            }
        } else if (path.endsWith("/Recharge/GetOrderId")) {
            String token = params.get("user") == null ? null : tokens.get(params.get("user"));
            if (token == null || !token.equals(params.get("token"))) {
                return null;
            }
            reply.put("code", 0);
            reply.put("data", "WM" + orders.incrementAndGet());
            reply.put("extension", "http://localhost:" + port() + "/Recharge/Notify");
        } else {
            return null;
        }
        return new Gson().toJson(reply);
    }

    private static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }
}
