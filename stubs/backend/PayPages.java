// Stand-in for the pay library's wap site, which can't be had: serves the goods list, goods detail,
// coupon, paid-booking, order-confirm and result pages from stubs/backend/pay/goods.json, logging the
// app's user in from the address (id with token or password). There is no pay service: the confirm
// page's pay link reports a failed payment, and every order stays unpaid.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

final class PayPages {
    private final BackendServer server;
    private final JsonObject data;
    // orderId -> comId; orders are kept, never paid.
    private final Map<Integer, String> orders = new HashMap<>();
    private int nextOrderId = 1;

    private PayPages(BackendServer server) {
        this.server = server;
        try {
            data = BackendServer.GSON.fromJson(new String(Files.readAllBytes(Paths.get("stubs", "backend", "pay", "goods.json")), StandardCharsets.UTF_8), JsonObject.class);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    static void register(BackendServer server) {
        PayPages pages = new PayPages(server);
        server.http.createContext("/wap/freeLogin", pages::freeLogin);
        // The app matches the confirm route by the wap site's host name, kept here as the first segment.
        server.http.createContext("/m.eduapp.example/bookOrder/confirmRoute", pages::confirm);
    }

    private void freeLogin(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        BackendServer.parseForm(ex.getRequestURI().getRawQuery(), p);
        BackendServer.User user = user(p);
        String type = String.valueOf(p.get("type"));
        StringBuilder html = new StringBuilder("<p>").append(user == null ? "未登录" : esc(user.username)).append("</p>");
        JsonObject goods = goods(p.get("comId"));
        if ("1".equals(type)) {
            for (JsonElement e : data.getAsJsonArray("goods")) {
                JsonObject g = e.getAsJsonObject();
                if (g.get("sku").getAsString().equals(p.get("sku"))) {
                    html.append("<li onclick=\"supportJs.jumpToGoodsDetail('").append(g.get("comId").getAsString()).append("')\">")
                            .append(esc(g.get("title").getAsString())).append(" ￥").append(g.get("price").getAsString()).append("</li>");
                }
            }
        } else if ("2".equals(type) && goods != null) {
            html.append("<h1>").append(esc(goods.get("title").getAsString())).append("</h1><p>￥").append(goods.get("price").getAsString()).append("</p>");
        } else if ("3".equals(type)) {
            if (user == null) {
                html.append("<p>请登录后查看</p>");
            } else {
                for (JsonElement e : data.getAsJsonArray("coupons")) {
                    html.append("<li>").append(esc(e.getAsJsonObject().get("title").getAsString())).append("</li>");
                }
            }
        } else if ("43".equals(type) && goods != null) {
            html.append("<h1>").append(esc(goods.get("title").getAsString())).append("</h1><p>￥").append(goods.get("price").getAsString()).append("</p>");
            if (user == null) {
                String json = "{\"comId\":\"" + goods.get("comId").getAsString() + "\"}";
                html.append("<a href=\"").append(server.getBaseUrl()).append("wap/login?data=").append(URLEncoder.encode(json, "UTF-8")).append("\">登录后预约</a>");
            } else {
                html.append("<a href=\"").append(server.getBaseUrl()).append("m.eduapp.example/bookOrder/confirmRoute?").append(esc(ex.getRequestURI().getRawQuery())).append("\">确认预约</a>");
            }
        } else if (type.matches("5|6|44|45") && order(p.get("orderId")) != null) {
            html.append("<h1>订单 ").append(p.get("orderId")).append("：").append(esc(goods(order(p.get("orderId"))).get("title").getAsString())).append("</h1><p>未支付</p>");
        } else {
            server.notFound(ex);
            return;
        }
        page(ex, html);
    }

    private void confirm(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        BackendServer.parseForm(ex.getRequestURI().getRawQuery(), p);
        JsonObject goods = goods(p.get("comId"));
        if (user(p) == null || goods == null) {
            server.notFound(ex);
            return;
        }
        int orderId;
        synchronized (server.lock) {
            orderId = nextOrderId++;
            orders.put(orderId, goods.get("comId").getAsString());
        }
        page(ex, new StringBuilder("<h1>").append(esc(goods.get("title").getAsString())).append("</h1><p>订单 ").append(orderId)
                .append(" ￥").append(goods.get("price").getAsString()).append("</p><a href=\"").append(server.getBaseUrl())
                .append("wap/payResult?orderId=").append(orderId).append("&amp;state=fail\">支付（无支付服务，订单不会被支付）</a>"));
    }

    private BackendServer.User user(Map<String, String> p) {
        synchronized (server.lock) {
            BackendServer.User u;
            try {
                u = server.userById(Integer.parseInt(p.get("userId")));
            } catch (NumberFormatException e) {
                return null;
            }
            if (u != null && ((u.token != null && u.token.equals(p.get("token"))) || u.password.equals(p.get("password")))) {
                return u;
            }
            return null;
        }
    }

    private JsonObject goods(String comId) {
        for (JsonElement e : data.getAsJsonArray("goods")) {
            if (e.getAsJsonObject().get("comId").getAsString().equals(comId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private String order(String orderId) {
        synchronized (server.lock) {
            try {
                return orders.get(Integer.parseInt(orderId));
            } catch (NumberFormatException e) {
                return null;
            }
        }
    }

    private static void page(HttpExchange ex, StringBuilder body) throws IOException {
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body>" + body + "</body></html>";
        BackendServer.send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
