/*
 * Stand-in for the shop's REST server and for the map service's reverse lookup, which cannot be
 * had here. It serves every call of ir.brisaria.store.Retrofit.APIInterface on data held in
 * memory, seeded from shop-data.json beside it, over the JDK's own HTTP server on localhost.
 * Text messages (sign-up codes, new passwords) are not sent: they go to the "sms" table and, for
 * a new password, to standard output.
 */
package shopserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;

public class ShopServer {
    /** How long a token stays valid; an older one is answered with 500, as the real server does. */
    private static final long TOKEN_LIFETIME_MILLIS = 60 * 60 * 1000;

    private final JsonObject db;
    private final HttpServer http;
    private final Map<String, long[]> tokens = new ConcurrentHashMap<>(); // token -> {user id, issued at}
    private final SecureRandom random = new SecureRandom();

    public static void main(String[] args) throws IOException {
        ShopServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("shop server stand-in at " + server.url());
    }

    /** Starts on the given localhost port; 0 takes a free one. */
    public static ShopServer start(int port) throws IOException {
        return new ShopServer(port);
    }

    private ShopServer(int port) throws IOException {
        try (InputStreamReader in = new InputStreamReader(ShopServer.class.getResourceAsStream("shop-data.json"), StandardCharsets.UTF_8)) {
            db = JsonParser.parseReader(in).getAsJsonObject();
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** The table of the given name, for a test that wants to look at what the app sent. */
    public synchronized JsonArray table(String name) {
        return db.getAsJsonArray(name);
    }

    private static class Reply extends RuntimeException {
        final int code;
        final JsonElement body;

        Reply(int code, JsonElement body) {
            super(null, null, false, false);
            this.code = code;
            this.body = body;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        int code = 200;
        JsonElement out;
        try {
            String[] path = ex.getRequestURI().getPath().replaceAll("^/+|/+$", "").split("/");
            Map<String, String> query = new HashMap<>();
            String raw = ex.getRequestURI().getRawQuery();
            if (raw != null)
                for (String pair : raw.split("&")) {
                    String[] kv = pair.split("=", 2);
                    query.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
                }
            JsonObject body = new JsonObject();
            if ("POST".equals(ex.getRequestMethod())) {
                JsonElement parsed = JsonParser.parseReader(new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8));
                if (parsed.isJsonObject()) body = parsed.getAsJsonObject();
            }
            synchronized (this) {
                out = route(ex.getRequestMethod(), path, query, body, ex.getRequestHeaders().getFirst("Authorization"));
            }
        } catch (Reply r) {
            code = r.code;
            out = r.body;
        } catch (RuntimeException e) {
            code = 500;
            out = message(String.valueOf(e));
        }
        byte[] bytes = new Gson().toJson(out).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private JsonElement route(String method, String[] p, Map<String, String> q, JsonObject b, String auth) {
        String what = p.length > 1 ? p[1] : "";
        String arg = p.length > 2 ? p[2] : "";
        if (p[0].equals("v1") && what.equals("reverse"))
            return reverse(Double.parseDouble(q.get("lat")), Double.parseDouble(q.get("lng")));
        boolean post = method.equals("POST"), delete = method.equals("DELETE");
        switch (what) {
            case "user":
                return user(arg, b, auth);
            case "managestore":
                return save("managestores", Integer.parseInt(arg), b);
            case "store":
                if (arg.equals("search"))
                    return stores(s -> contains(s, "name", q.get("query")) || contains(s, "address", q.get("query")), "id", "asc");
                if (!arg.isEmpty())
                    return fullStore(find("stores", Integer.parseInt(arg)));
                int city = Integer.parseInt(q.getOrDefault("city_id", "0"));
                boolean free = "1".equals(q.get("freepeyk"));
                return stores(s -> (city == 0 || num(s, "tbl_city_id") == city) && (!free || num(s, "peyk_free") == 1)
                        && contains(s, "name", q.get("query")), q.get("column"), q.get("sortby"));
            case "product":
                return products(Integer.parseInt(q.get("store_id")), q.get("query"), q.get("column"), q.get("sortby"));
            case "ostan":
                return table("ostans");
            case "favorite":
                if (delete) return remove("favorites", Integer.parseInt(arg));
                if (post) {
                    for (JsonElement f : table("favorites"))
                        if (num(f, "tbl_user_id") == b.get("tbl_user_id").getAsInt() && num(f, "tbl_store_id") == b.get("tbl_store_id").getAsInt())
                            throw new Reply(400, message("already a favourite"));
                    return save("favorites", Integer.parseInt(arg), b);
                }
                return each("favorites", f -> withStore(f));
            case "order":
                if (post) return order(save("orders", Integer.parseInt(arg), b));
                return each("orders", this::order);
            case "factor":
                return factors(b);
            case "address":
                if (delete) {
                    // As a foreign key would, an address that an order still uses can't go.
                    if (first("orders", o -> num(o, "tbl_address_id") == Integer.parseInt(arg)) != null)
                        throw new Reply(400, message("address in use"));
                    return remove("addresses", Integer.parseInt(arg));
                }
                if (post) {
                    b.remove("select");
                    return save("addresses", Integer.parseInt(arg), b);
                }
                return table("addresses");
            case "comment":
                if (delete) return remove("comments", Integer.parseInt(arg));
                if (post) {
                    b.addProperty("state", 0); // every new or edited comment waits for approval
                    return save("comments", Integer.parseInt(arg), b);
                }
                return each("comments", c -> withStore(c));
        }
        throw new Reply(404, message("no such call"));
    }

    // ---- users

    private JsonElement user(String arg, JsonObject b, String auth) {
        String phone = str(b, "phone");
        JsonObject known = phone == null ? null : first("users", u -> phone.equals(str(u, "phone")));
        switch (arg) {
            case "check":
                JsonObject state = new JsonObject();
                state.addProperty("state", known != null ? "exist" : "notexist");
                return state;
            case "sms":
                String code = String.valueOf(10000 + random.nextInt(90000));
                sms(phone, code);
                return message(code);
            case "forget":
                if (known == null) throw new Reply(404, message("no user"));
                String password = String.valueOf(10000000 + random.nextInt(90000000));
                known.addProperty("password", password);
                System.out.println("SMS to " + phone + ": your new password is " + password);
                sms(phone, password);
                return message("sent");
            case "register":
                if (known != null) throw new Reply(400, message("phone exists"));
                return login(save("users", 0, b));
            case "login":
                if (known == null) throw new Reply(401, message("no user"));
                if (!known.get("password").getAsString().equals(str(b, "password"))) throw new Reply(402, message("wrong password"));
                return login(known);
            case "detail":
                long[] t = auth == null ? null : tokens.get(auth.replaceFirst("^Bearer ", ""));
                if (t == null || System.currentTimeMillis() - t[1] > TOKEN_LIFETIME_MILLIS)
                    throw new Reply(500, message("token is not valid"));
                JsonObject user = new JsonObject();
                user.addProperty("token", auth.replaceFirst("^Bearer ", ""));
                user.add("data", userData(find("users", (int) t[0])));
                return user;
        }
        int id = Integer.parseInt(arg);
        if (phone != null && known != null && num(known, "id") != id) throw new Reply(400, message("phone exists"));
        return userData(save("users", id, b));
    }

    private void sms(String phone, String text) {
        JsonObject sms = new JsonObject();
        sms.addProperty("phone", phone);
        sms.addProperty("text", text);
        save("sms", 0, sms);
    }

    private JsonObject login(JsonObject user) {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder token = new StringBuilder();
        for (byte x : bytes) token.append(String.format("%02x", x));
        tokens.put(token.toString(), new long[]{num(user, "id"), System.currentTimeMillis()});
        JsonObject reply = new JsonObject();
        reply.addProperty("token", token.toString());
        reply.add("data", userData(user));
        return reply;
    }

    private JsonObject userData(JsonObject user) {
        JsonObject data = user.deepCopy();
        data.remove("password");
        data.add("managestores", filter("managestores", m -> num(m, "tbl_user_id") == num(user, "id")));
        return data;
    }

    // ---- stores and products

    private JsonObject withStore(JsonObject row) {
        row.add("store", storeOf(num(row, "tbl_store_id")));
        return row;
    }

    private JsonObject storeOf(int id) {
        JsonObject store = find("stores", id).deepCopy();
        for (JsonElement o : table("ostans"))
            for (JsonElement c : o.getAsJsonObject().getAsJsonArray("cities"))
                if (num(c, "id") == num(store, "tbl_city_id")) store.add("city", c);
        return store;
    }

    private JsonArray stores(Predicate<JsonObject> keep, String column, String sortBy) {
        JsonArray out = new JsonArray();
        for (JsonElement s : sorted(filter("stores", keep), column, sortBy)) out.add(storeOf(num(s, "id")));
        return out;
    }

    private JsonObject fullStore(JsonObject found) {
        int id = num(found, "id");
        JsonObject store = storeOf(id);
        JsonArray categories = filter("categories", c -> num(c, "tbl_store_id") == id);
        for (JsonElement c : categories)
            c.getAsJsonObject().add("products", filter("products", pr -> num(pr, "tbl_category_id") == num(c, "id")));
        store.add("categories", categories);
        store.add("comments", filter("comments", c -> num(c, "tbl_store_id") == id));
        store.add("favorites", filter("favorites", f -> num(f, "tbl_store_id") == id));
        return store;
    }

    private JsonArray products(int storeId, String query, String column, String sortBy) {
        JsonArray out = filter("products", pr -> num(find("categories", num(pr, "tbl_category_id")), "tbl_store_id") == storeId
                && contains(pr, "name", query));
        return sorted(out, column, sortBy);
    }

    private JsonObject product(int id) {
        JsonObject product = find("products", id).deepCopy();
        JsonObject category = find("categories", num(product, "tbl_category_id")).deepCopy();
        category.add("store", storeOf(num(category, "tbl_store_id")));
        product.add("category", category);
        return product;
    }

    // ---- orders and invoice lines

    private JsonObject order(JsonObject order) {
        JsonObject out = order.deepCopy();
        JsonObject address = first("addresses", a -> num(a, "id") == num(order, "tbl_address_id"));
        out.add("address", address == null ? JsonNull.INSTANCE : address);
        JsonArray lines = filter("factors", f -> num(f, "tbl_order_id") == num(order, "id"));
        for (JsonElement f : lines) f.getAsJsonObject().add("product", product(num(f, "tbl_product_id")));
        out.add("factors", lines);
        return out;
    }

    private JsonArray factors(JsonObject b) {
        int order = Integer.parseInt(str(b, "orders_id"));
        find("orders", order);
        String[] ids = str(b, "products_id").split(","), counts = str(b, "counts").split(","), prices = str(b, "prices").split(",");
        JsonArray out = new JsonArray();
        for (int i = 0; i < Integer.parseInt(str(b, "count_product")); i++) {
            JsonObject line = new JsonObject();
            line.addProperty("tbl_order_id", order);
            line.addProperty("tbl_product_id", Integer.parseInt(ids[i].trim()));
            line.addProperty("count", counts[i].trim());
            line.addProperty("price", prices[i].trim());
            out.add(save("factors", 0, line));
        }
        return out;
    }

    // ---- map service

    /** The nearest known place within about a kilometre, else a body with a code. */
    private JsonObject reverse(double lat, double lng) {
        JsonObject best = null;
        double bestDistance = 1.0;
        for (JsonElement place : table("places")) {
            double dLat = (place.getAsJsonObject().get("lat").getAsDouble() - lat) * 111.0;
            double dLng = (place.getAsJsonObject().get("lng").getAsDouble() - lng) * 111.0 * Math.cos(Math.toRadians(lat));
            double distance = Math.sqrt(dLat * dLat + dLng * dLng);
            if (distance <= bestDistance) {
                bestDistance = distance;
                best = place.getAsJsonObject();
            }
        }
        if (best != null) return best;
        JsonObject none = new JsonObject();
        none.addProperty("code", "no-address-found");
        return none;
    }

    // ---- table helpers

    private JsonObject find(String table, int id) {
        JsonObject row = first(table, r -> num(r, "id") == id);
        if (row == null) throw new Reply(404, message("not found"));
        return row;
    }

    private JsonObject first(String table, Predicate<JsonObject> keep) {
        for (JsonElement row : table(table))
            if (keep.test(row.getAsJsonObject())) return row.getAsJsonObject();
        return null;
    }

    /** Copies of the rows that keep. */
    private JsonArray filter(String table, Predicate<JsonObject> keep) {
        JsonArray out = new JsonArray();
        for (JsonElement row : table(table))
            if (keep.test(row.getAsJsonObject())) out.add(row.deepCopy());
        return out;
    }

    /** Copies of all rows, each completed by add. */
    private JsonArray each(String table, java.util.function.UnaryOperator<JsonObject> add) {
        JsonArray out = new JsonArray();
        for (JsonElement row : filter(table, r -> true)) out.add(add.apply(row.getAsJsonObject()));
        return out;
    }

    /**
     * id 0 adds a row with a new id; another id updates that row with the values given. Nulls,
     * nested objects and a 0 in a tbl_ key (no row) leave a value as it was.
     */
    private JsonObject save(String table, int id, JsonObject values) {
        JsonObject row;
        if (id == 0) {
            row = new JsonObject();
            int max = 0;
            for (JsonElement r : table(table)) max = Math.max(max, num(r, "id"));
            row.addProperty("id", max + 1);
            table(table).add(row);
        } else row = find(table, id);
        for (Map.Entry<String, JsonElement> e : values.entrySet())
            if (!e.getKey().equals("id") && !e.getValue().isJsonNull() && !e.getValue().isJsonObject()
                    && !(id != 0 && e.getKey().startsWith("tbl_") && e.getValue().getAsInt() == 0))
                row.add(e.getKey(), e.getValue());
        return row.deepCopy();
    }

    private JsonObject remove(String table, int id) {
        table(table).remove(find(table, id));
        return message("deleted");
    }

    private static JsonArray sorted(JsonArray rows, String column, String sortBy) {
        List<JsonElement> list = new ArrayList<>();
        rows.forEach(list::add);
        String key = column == null || column.isEmpty() ? "id" : column;
        Comparator<JsonElement> byColumn = Comparator.comparingDouble(r -> {
            JsonElement v = r.getAsJsonObject().get(key);
            return v == null || v.isJsonNull() || v.getAsString().isEmpty() ? 0 : v.getAsDouble();
        });
        list.sort("desc".equals(sortBy) ? byColumn.reversed() : byColumn);
        JsonArray out = new JsonArray();
        list.forEach(out::add);
        return out;
    }

    private static boolean contains(JsonObject row, String key, String text) {
        return text == null || text.isEmpty() || (str(row, key) != null && str(row, key).contains(text));
    }

    private static int num(JsonElement row, String key) {
        JsonElement v = row.getAsJsonObject().get(key);
        return v == null || v.isJsonNull() ? 0 : v.getAsInt();
    }

    private static String str(JsonObject row, String key) {
        JsonElement v = row.get(key);
        return v == null || v.isJsonNull() ? null : v.getAsString();
    }

    private static JsonObject message(String text) {
        JsonObject m = new JsonObject();
        m.addProperty("message", text);
        return m;
    }
}
