/*
 * Stand-in for the DC server behind the manifest's DC_*_URL settings: auth checks the login sign
 * and gives a DC user id, order gives an order id to such a user, orderInfo checks the sign of an
 * order id that it gave.
 */
package standin;

import com.dc.sdk.utils.Base64;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class DCServer extends StandInServer {
    private final String appKey;
    private final Map<String, String> users = new ConcurrentHashMap<>();
    private final Set<String> orders = ConcurrentHashMap.newKeySet();
    private final AtomicInteger userCount = new AtomicInteger();
    private final AtomicInteger orderCount = new AtomicInteger();

    public DCServer(int port, String appKey) throws IOException {
        super(port);
        this.appKey = appKey;
    }

    @Override
    protected String answer(String path, Map<String, String> params, String body) {
        Map<String, Object> reply = new LinkedHashMap<>();
        if (path.endsWith("/auth")) {
            Map<String, String> fields = fields(body);
            String sign = fields.remove("sign");
            String userId = fields.get("userId");
            if (userId == null || !sign(fields).equals(sign)) {
                reply.put("code", 401);
                reply.put("message", "签名错误");
            } else {
                String dcUser = users.computeIfAbsent(fields.get("channelId") + ":" + userId, k -> "dc" + userCount.incrementAndGet());
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("userId", dcUser);
                data.put("sign", Base64.getMd5(dcUser + fields.get("token") + appKey));
                reply.put("code", 200);
                reply.put("data", data);
            }
        } else if (path.endsWith("/order")) {
            if (users.containsValue(String.valueOf(fields(body).get("userId")))) {
                String orderId = "DC" + orderCount.incrementAndGet();
                orders.add(orderId);
                reply.put("code", 200);
                reply.put("data", orderId);
            } else {
                reply.put("code", 403);
                reply.put("message", "用户未登录");
            }
        } else if (path.endsWith("/orderInfo")) {
            Map<String, String> signed = new HashMap<>();
            signed.put("channelId", params.getOrDefault("channelId", "0"));
            signed.put("orderId", params.get("orderID"));
            if (!sign(signed).equals(params.get("sign"))) {
                reply.put("code", 401);
                reply.put("message", "签名错误");
            } else if (!orders.contains(params.get("orderID"))) {
                reply.put("code", 404);
                reply.put("message", "订单不存在");
            } else {
                reply.put("code", 200);
                reply.put("message", "ok");
                reply.put("data", params.get("orderID"));
            }
        } else {
            return null;
        }
        return new Gson().toJson(reply);
    }

    /** The non-empty fields of a JSON body, as text. */
    private static Map<String, String> fields(String json) {
        Map<String, String> fields = new HashMap<>();
        JsonObject object = JsonParser.parseString(json).getAsJsonObject();
        for (Map.Entry<String, JsonElement> field : object.entrySet()) {
            if (!field.getValue().isJsonNull()) {
                fields.put(field.getKey(), field.getValue().getAsString());
            }
        }
        Base64.removeMapEmptyKey(fields);
        return fields;
    }

    private String sign(Map<String, String> params) {
        return Base64.getMd5(Base64.createLinkString(params, true, false) + appKey);
    }
}
