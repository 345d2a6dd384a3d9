/*
 * A small stand-in for the app's PHP back end ("m_api"), for local runs and tests only.
 *
 * It is a plain JDK HttpServer on 127.0.0.1 (ephemeral port) that answers the paths the app builds
 * from ApiUrls (e.g. "services.php/getMerchantDetails/3"). All data lives in memory: it is seeded
 * from stubs/backend/seed.json and the image files in stubs/backend/images/ (both relative to the
 * working directory, or to the directory named by the system property "backend.dir"). Every answer
 * is computed from the stored rows, every write changes them, and uploaded images (base64 form
 * fields) are kept in memory and served back under "images/<name>". A request it cannot answer
 * gets an error status (400 bad or missing field, 404 unknown path or id) with {"error": "..."}.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Each request goes through handle, which turns route's answer into a response: a byte array is
 * sent as an image typed by its leading bytes, a String as plain text, and any other value as
 * JSON, while an ApiError sets its own status and any other runtime exception becomes a 500. Route
 * splits the path after the root into a file, an action and id segments, then switches on the
 * method plus "file/action" while holding the class lock, which start and reset also take, so
 * table reads and writes never overlap with a reload. Products and services share one set of
 * methods, and a Kind supplies the table, key prefix and form field names that differ between
 * them. The row builders copy chosen fields as strings through pick, join related rows through
 * find and where, and turn stored image names into links under the base URL through url. New ids
 * come from nextId, which returns one more than the larger of the table's highest id and the last
 * id it handed out for that key.
 */
public final class Backend {

    private static final String ROOT = "/m_api/";
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    // The tables, one JSON object per row, keyed as in seed.json.
    private static final List<JSONObject> categories = new ArrayList<>();
    private static final List<JSONObject> locations = new ArrayList<>();
    private static final List<JSONObject> users = new ArrayList<>();
    private static final List<JSONObject> merchants = new ArrayList<>();
    private static final List<JSONObject> products = new ArrayList<>();
    private static final List<JSONObject> productImages = new ArrayList<>();
    private static final List<JSONObject> services = new ArrayList<>();
    private static final List<JSONObject> serviceImages = new ArrayList<>();
    private static final List<JSONObject> offers = new ArrayList<>();
    private static final List<JSONObject> gallery = new ArrayList<>();
    private static final List<JSONObject> feedback = new ArrayList<>();
    private static final Map<String, byte[]> images = new HashMap<>();
    private static final Map<String, Integer> lastIds = new HashMap<>(); // ids are never reused
    private static int uploads;

    private static HttpServer server;
    private static String baseUrl;

    /** Products and services work alike; a Kind names the keys and form fields that differ. */
    private record Kind(String prefix, List<JSONObject> rows, List<JSONObject> extraImages,
                        String imageKey, String imageNameParam, String imageDataParam) {
    }

    private static final Kind PRODUCT = new Kind("product", products, productImages,
            "display_image", "display_image", "product_image");
    private static final Kind SERVICE = new Kind("service", services, serviceImages,
            "service_image", "service_image_name", "service_image");

    /** An answer with an error status. */
    private static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;

        ApiError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private Backend() {
    }

    /** Starts the server once (later calls return the same URL) and gives its base URL. */
    public static synchronized String start() {
        if (server != null) {
            return baseUrl;
        }
        try {
            load();
            HttpServer created = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            created.createContext(ROOT, Backend::handle);
            // Started from a daemon thread, so the server's thread is a daemon too and does not
            // keep a test JVM alive; main() waits by itself.
            Thread starter = new Thread(created::start);
            starter.setDaemon(true);
            starter.start();
            starter.join();
            server = created;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException("interrupted while starting", e);
        }
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + ROOT;
        return baseUrl;
    }

    /** Drops every change and uploaded image, and reloads the seed. */
    public static synchronized void reset() {
        try {
            load();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void main(String[] args) throws InterruptedException {
        System.out.println(start());
        Thread.currentThread().join(); // keep running until killed
    }

    // ---- seed ----

    private static void load() throws IOException {
        Path dir = Paths.get(System.getProperty("backend.dir", "stubs/backend"));
        JSONObject seed;
        try {
            seed = new JSONObject(Files.readString(dir.resolve("seed.json")));
        } catch (JSONException e) {
            throw new IOException("bad seed.json: " + e.getMessage(), e);
        }
        fill(categories, seed, "categories");
        fill(locations, seed, "locations");
        fill(users, seed, "users");
        fill(merchants, seed, "merchants");
        fill(products, seed, "products");
        fill(productImages, seed, "product_images");
        fill(services, seed, "services");
        fill(serviceImages, seed, "service_images");
        fill(offers, seed, "offers");
        fill(gallery, seed, "gallery");
        fill(feedback, seed, "feedback");
        images.clear();
        try (DirectoryStream<Path> files = Files.newDirectoryStream(dir.resolve("images"))) {
            for (Path file : files) {
                images.put(file.getFileName().toString(), Files.readAllBytes(file));
            }
        }
        lastIds.clear();
        uploads = 0;
    }

    private static void fill(List<JSONObject> table, JSONObject seed, String name) {
        table.clear();
        JSONArray rows = seed.optJSONArray(name);
        for (int i = 0; rows != null && i < rows.length(); i++) {
            table.add(rows.optJSONObject(i));
        }
    }

    // ---- HTTP ----

    private static void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        String type;
        byte[] body;
        try {
            Object answer = route(exchange);
            if (answer instanceof byte[] bytes) {
                body = bytes;
                type = imageType(bytes);
            } else if (answer instanceof String text) {
                body = text.getBytes(StandardCharsets.UTF_8);
                type = "text/plain; charset=utf-8";
            } else {
                body = answer.toString().getBytes(StandardCharsets.UTF_8);
                type = "application/json; charset=utf-8";
            }
        } catch (ApiError e) {
            status = e.status;
            body = obj("error", e.getMessage()).toString().getBytes(StandardCharsets.UTF_8);
            type = "application/json; charset=utf-8";
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            body = obj("error", String.valueOf(e)).toString().getBytes(StandardCharsets.UTF_8);
            type = "application/json; charset=utf-8";
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Object route(HttpExchange exchange) throws IOException {
        String[] parts = exchange.getRequestURI().getRawPath().substring(ROOT.length()).split("/", -1);
        List<String> args = new ArrayList<>();
        for (int i = 2; i < parts.length; i++) {
            args.add(decode(parts[i]));
        }
        String method = exchange.getRequestMethod();
        Map<String, String> form = method.equals("POST") ? form(exchange) : Map.of();
        String name = method + " " + parts[0] + "/" + (parts.length > 1 ? decode(parts[1]) : "");
        synchronized (Backend.class) {
            return switch (name) {
                case "GET common_lists.php/getCategoryList" -> list(categories, args, "category_id", "category_name");
                case "GET locations.php/get_locations" -> list(locations, args,
                        "state_id", "state_name", "city_id", "city_name", "town_id", "town_name");
                case "GET services.php/get_merchant_list" -> merchantList(args);
                case "GET services.php/get_merchant_list_by_category" -> merchantsByCategory(arg(args, 1, 0, "category id"));
                case "GET services.php/getMerchantDetails" ->
                        new JSONArray().put(merchantRow(merchant(arg(args, 1, 0, "merchant id"))));
                case "POST services.php/UpdateMerchantLogo" -> updateLogo(form);
                case "GET offers.php/getLatestOfferListByMerchant" -> offerSummary(args);
                case "GET offers.php/getLatestOfferList" -> latestOffers(arg(args, 1, 0, "merchant id"));
                case "GET offers.php/getOfferItem" -> new JSONArray().put(offerRow(
                        need(offers, "offer_id", arg(args, 1, 0, "offer id"), "offer")));
                case "GET image_gallery.php/getImageGalleryList" -> galleryList(arg(args, 1, 0, "merchant id"));
                case "GET products.php/getProductList" -> items(PRODUCT, arg(args, 1, 0, "merchant id"), false, false);
                case "GET products.php/getLatestProductListWithNoOffer" ->
                        items(PRODUCT, arg(args, 1, 0, "merchant id"), true, true);
                case "POST products.php/CreateProduct" -> saveItem(PRODUCT, form, false);
                case "POST products.php/UpdateProduct" -> saveItem(PRODUCT, form, true);
                case "POST products.php/DeleteProduct" -> deleteItem(PRODUCT, form);
                case "POST products.php/CreateProductImage" -> addItemImage(PRODUCT, form);
                case "GET products.php/GetProductImage" -> itemImages(PRODUCT, args);
                case "GET merchant_services.php/getServiceList" -> items(SERVICE, arg(args, 1, 0, "merchant id"), false, false);
                case "GET merchant_services.php/getLatestServiceList" ->
                        items(SERVICE, arg(args, 1, 0, "merchant id"), true, false);
                case "POST merchant_services.php/CreateService" -> saveItem(SERVICE, form, false);
                case "POST merchant_services.php/UpdateService" -> saveItem(SERVICE, form, true);
                case "POST merchant_services.php/DeleteService" -> deleteItem(SERVICE, form);
                case "POST merchant_services.php/CreateServiceImage" -> addItemImage(SERVICE, form);
                case "GET merchant_services.php/GetServiceImage" -> itemImages(SERVICE, args);
                case "GET feedback.php/getCustomerFeedback" -> feedbackList(arg(args, 1, 0, "merchant id"));
                case "POST feedback.php/new_feedback" -> newFeedback(form);
                default -> {
                    byte[] image = parts.length == 2 && parts[0].equals("images") && method.equals("GET")
                            ? images.get(decode(parts[1])) : null;
                    if (image == null) {
                        throw new ApiError(404, "not found: " + name);
                    }
                    yield image;
                }
            };
        }
    }

    /** Parses a form-urlencoded body, as Volley sends the map from getParams(). */
    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            if (!pair.isEmpty()) {
                int eq = pair.indexOf('=');
                form.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
            }
        }
        return form;
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            throw new ApiError(400, "bad URL encoding");
        }
    }

    // ---- merchants ----

    private static JSONArray merchantList(List<String> args) {
        if (args.size() > 3) {
            throw new ApiError(404, "too many path segments");
        }
        int state = locationFilter(args, 0, "state_id");
        int city = locationFilter(args, 1, "city_id");
        int town = locationFilter(args, 2, "town_id");
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject m : merchants) {
            JSONObject loc = town(m);
            if ((state < 0 || loc.optInt("state_id") == state) && (city < 0 || loc.optInt("city_id") == city)
                    && (town < 0 || loc.optInt("town_id") == town)) {
                found.add(m);
            }
        }
        return merchantRows(found);
    }

    /** "-1", an empty or a missing segment means any; otherwise the id must be a known location. */
    private static int locationFilter(List<String> args, int index, String key) {
        String value = index < args.size() ? args.get(index).trim() : "";
        if (value.isEmpty() || value.equals("-1")) {
            return -1;
        }
        int id = parseId(value, key);
        need(locations, key, id, key.replace("_id", ""));
        return id;
    }

    private static JSONArray merchantsByCategory(int categoryId) {
        need(categories, "category_id", categoryId, "category");
        return merchantRows(where(merchants, "categoryId", categoryId));
    }

    /** Merchants ordered by topOrder (highest first), then by id. */
    private static JSONArray merchantRows(List<JSONObject> rows) {
        rows.sort(Comparator.comparingInt((JSONObject m) -> -m.optInt("topOrder")).thenComparingInt(m -> m.optInt("tenantId")));
        JSONArray out = new JSONArray();
        rows.forEach(m -> out.put(merchantRow(m)));
        return out;
    }

    /** One merchant with its location, owner and counts; used for the lists and for the details. */
    private static JSONObject merchantRow(JSONObject m) {
        int id = m.optInt("tenantId");
        JSONObject loc = town(m);
        JSONObject owner = find(users, "user_id", m.optInt("user_id"));
        JSONObject row = pick(m, "tenantId", "tenantName", "tenantAddress", "categoryId", "topOrder",
                "locationLan", "locationLon", "shop_opening_time", "shop_closing_time");
        set(row, "tenantState", loc.optString("state_id"));
        set(row, "tenantCity", loc.optString("city_id"));
        set(row, "state", loc.optString("state_name"));
        set(row, "city_name", loc.optString("city_name"));
        set(row, "locationName", loc.optString("town_name"));
        set(row, "logo", url(m.optString("logo")));
        set(row, "user_name", owner == null ? JSONObject.NULL : owner.optString("user_name"));
        set(row, "user_mobile_number", owner == null ? JSONObject.NULL : owner.optString("user_mobile_number"));
        set(row, "totOffers", String.valueOf(where(offers, "tenant_id", id).size()));
        set(row, "totProducts", String.valueOf(where(products, "tenant_id", id).size()));
        set(row, "totServices", String.valueOf(where(services, "tenant_id", id).size()));
        return row;
    }

    private static JSONObject merchant(int id) {
        return need(merchants, "tenantId", id, "merchant");
    }

    private static JSONObject town(JSONObject merchant) {
        return need(locations, "town_id", merchant.optInt("town_id"), "town");
    }

    /** Stores the uploaded logo and answers its URL as plain text (the app keeps the body as the logo path). */
    private static String updateLogo(Map<String, String> form) {
        JSONObject m = merchant(formId(form, "merchantId"));
        String name = text(form, "logo_file_name");
        byte[] data = image(form, "logo_image");
        set(m, "logo", store(name, data));
        return url(m.optString("logo"));
    }

    // ---- offers and gallery ----

    /** One row per merchant with offers, the merchant with the newest offer first. */
    private static JSONArray offerSummary(List<String> args) {
        if (!args.isEmpty()) {
            throw new ApiError(404, "unexpected path segments");
        }
        Map<Integer, List<JSONObject>> byMerchant = new LinkedHashMap<>();
        for (JSONObject o : sorted(offers, "offer_id", true)) {
            byMerchant.computeIfAbsent(o.optInt("tenant_id"), k -> new ArrayList<>()).add(o);
        }
        JSONArray out = new JSONArray();
        byMerchant.forEach((id, list) -> out.put(obj("tenant_id", String.valueOf(id),
                "tenantName", merchant(id).optString("tenantName"),
                "totalOffers", String.valueOf(list.size()),
                "image_file_path", offerRow(list.get(0)).optString("image_file_path"))));
        return out;
    }

    private static JSONArray latestOffers(int merchantId) {
        merchant(merchantId);
        JSONArray out = new JSONArray();
        sorted(where(offers, "tenant_id", merchantId), "offer_id", true).forEach(o -> out.put(offerRow(o)));
        return out;
    }

    /** An offer joined with its product (name, price and, if the offer has none, image). */
    private static JSONObject offerRow(JSONObject o) {
        JSONObject product = find(products, "product_id", o.optInt("offer_prod_id"));
        JSONObject row = pick(o, "offer_id", "tenant_id", "title", "description", "offer_prod_id",
                "offer_price", "start_date", "end_date");
        set(row, "offer_name", product == null ? JSONObject.NULL : product.optString("product_name"));
        set(row, "actual_price", product == null ? JSONObject.NULL : product.optString("product_price"));
        String image = o.optString("image_file_path");
        set(row, "image_file_path", url(image.isEmpty() && product != null ? product.optString("display_image") : image));
        return row;
    }

    private static JSONArray galleryList(int merchantId) {
        merchant(merchantId);
        JSONArray out = new JSONArray();
        for (JSONObject g : sorted(where(gallery, "tenant_id", merchantId), "image_id", false)) {
            JSONObject row = pick(g, "image_id", "imageName");
            out.put(set(row, "imageFileName", url(g.optString("imageFileName"))));
        }
        return out;
    }

    // ---- products and services ----

    private static JSONArray items(Kind kind, int merchantId, boolean newestFirst, boolean withoutOffer) {
        merchant(merchantId);
        JSONArray out = new JSONArray();
        for (JSONObject r : sorted(where(kind.rows(), "tenant_id", merchantId), kind.prefix() + "_id", newestFirst)) {
            if (!withoutOffer || find(offers, "offer_prod_id", r.optInt("product_id")) == null) {
                out.put(itemRow(kind, r));
            }
        }
        return out;
    }

    private static JSONObject itemRow(Kind kind, JSONObject r) {
        String p = kind.prefix();
        JSONObject row = pick(r, p + "_id", "tenant_id", p + "_name", p + "_description", p + "_price");
        return set(row, kind.imageKey(), url(r.optString(kind.imageKey())));
    }

    /** Create or update; an image name of "0" keeps the old image (or none). Answers the stored row. */
    private static JSONObject saveItem(Kind kind, Map<String, String> form, boolean update) {
        String p = kind.prefix();
        JSONObject m = merchant(formId(form, "tenant_id"));
        JSONObject row = update ? owned(kind, formId(form, p + "_id"), m) : null;
        String name = text(form, p + "_name");
        String description = required(form, p + "_description").trim();
        String price = price(form, p + "_price");
        String imageName = text(form, kind.imageNameParam());
        byte[] data = imageName.equals("0") ? null : image(form, kind.imageDataParam());
        if (row == null) {
            row = obj(p + "_id", nextId(kind.rows(), p + "_id"), "tenant_id", m.optInt("tenantId"), kind.imageKey(), "");
            kind.rows().add(row);
        }
        if (data != null) {
            set(row, kind.imageKey(), store(imageName, data));
        }
        set(row, p + "_name", name);
        set(row, p + "_description", description);
        set(row, p + "_price", price);
        return itemRow(kind, row);
    }

    /** Deletes the row with its extra images (and, for a product, the offers naming it); answers the deleted row. */
    private static JSONObject deleteItem(Kind kind, Map<String, String> form) {
        String idKey = kind.prefix() + "_id";
        int id = formId(form, idKey);
        JSONObject row = need(kind.rows(), idKey, id, kind.prefix());
        JSONObject answer = itemRow(kind, row);
        kind.rows().remove(row);
        kind.extraImages().removeIf(r -> r.optInt(idKey) == id);
        if (kind == PRODUCT) {
            offers.removeIf(o -> o.optInt("offer_prod_id") == id);
        }
        return answer;
    }

    private static JSONObject addItemImage(Kind kind, Map<String, String> form) {
        String p = kind.prefix();
        JSONObject row = owned(kind, formId(form, p + "_id"), merchant(formId(form, "tenant_id")));
        String name = text(form, "image_name");
        byte[] data = image(form, kind.imageDataParam());
        JSONObject image = obj(p + "_image_id", nextId(kind.extraImages(), p + "_image_id"),
                p + "_id", row.optInt(p + "_id"), "image_name", store(name, data));
        kind.extraImages().add(image);
        return imageRow(kind, image);
    }

    /** GET .../{tenantId}/{itemId}: the item's extra images, oldest first. */
    private static JSONArray itemImages(Kind kind, List<String> args) {
        String p = kind.prefix();
        JSONObject row = owned(kind, arg(args, 2, 1, p + " id"), merchant(arg(args, 2, 0, "merchant id")));
        JSONArray out = new JSONArray();
        for (JSONObject image : sorted(where(kind.extraImages(), p + "_id", row.optInt(p + "_id")), p + "_image_id", false)) {
            out.put(imageRow(kind, image));
        }
        return out;
    }

    private static JSONObject imageRow(Kind kind, JSONObject image) {
        JSONObject row = pick(image, kind.prefix() + "_image_id", kind.prefix() + "_id");
        return set(row, "image_name", url(image.optString("image_name")));
    }

    /** The product or service with this id, which must belong to the merchant. */
    private static JSONObject owned(Kind kind, int id, JSONObject merchant) {
        JSONObject row = need(kind.rows(), kind.prefix() + "_id", id, kind.prefix());
        if (row.optInt("tenant_id") != merchant.optInt("tenantId")) {
            throw new ApiError(404, kind.prefix() + " " + id + " not found for merchant " + merchant.optInt("tenantId"));
        }
        return row;
    }

    // ---- chat (feedback) ----

    private static JSONArray feedbackList(int merchantId) {
        merchant(merchantId);
        List<JSONObject> rows = where(feedback, "merchant_id", merchantId);
        rows.sort(Comparator.comparing((JSONObject f) -> f.optString("created_at")).thenComparingInt(f -> f.optInt("feedback_id")));
        JSONArray out = new JSONArray();
        rows.forEach(f -> out.put(feedbackRow(f)));
        return out;
    }

    private static JSONObject newFeedback(Map<String, String> form) {
        JSONObject m = merchant(formId(form, "merchant_id"));
        JSONObject user = need(users, "user_id", formId(form, "user_id"), "user");
        String message = text(form, "message");
        JSONObject row = obj("feedback_id", nextId(feedback, "feedback_id"), "merchant_id", m.optInt("tenantId"),
                "user_id", user.optInt("user_id"), "message", message, "created_at", LocalDateTime.now().format(TIME));
        feedback.add(row);
        return feedbackRow(row);
    }

    private static JSONObject feedbackRow(JSONObject f) {
        JSONObject user = find(users, "user_id", f.optInt("user_id"));
        JSONObject row = pick(f, "feedback_id", "merchant_id", "user_id", "message", "created_at");
        return set(row, "user_name", user == null ? JSONObject.NULL : user.optString("user_name"));
    }

    // ---- helpers: tables ----

    private static JSONObject find(List<JSONObject> table, String key, int id) {
        for (JSONObject row : table) {
            if (row.has(key) && row.optInt(key, Integer.MIN_VALUE) == id) {
                return row;
            }
        }
        return null;
    }

    private static JSONObject need(List<JSONObject> table, String key, int id, String what) {
        JSONObject row = find(table, key, id);
        if (row == null) {
            throw new ApiError(404, what + " " + id + " not found");
        }
        return row;
    }

    private static List<JSONObject> where(List<JSONObject> table, String key, int id) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject row : table) {
            if (row.optInt(key, Integer.MIN_VALUE) == id) {
                found.add(row);
            }
        }
        return found;
    }

    private static List<JSONObject> sorted(List<JSONObject> rows, String key, boolean descending) {
        List<JSONObject> copy = new ArrayList<>(rows);
        Comparator<JSONObject> byKey = Comparator.comparingInt(r -> r.optInt(key));
        copy.sort(descending ? byKey.reversed() : byKey);
        return copy;
    }

    private static int nextId(List<JSONObject> table, String key) {
        int max = lastIds.getOrDefault(key, 0);
        for (JSONObject row : table) {
            max = Math.max(max, row.optInt(key));
        }
        lastIds.put(key, max + 1);
        return max + 1;
    }

    // ---- helpers: JSON ----

    /** A list answer: the given keys of every row, as strings. */
    private static JSONArray list(List<JSONObject> table, List<String> args, String... keys) {
        if (!args.isEmpty()) {
            throw new ApiError(404, "unexpected path segments");
        }
        JSONArray out = new JSONArray();
        table.forEach(row -> out.put(pick(row, keys)));
        return out;
    }

    /** The given keys of a row as strings; a missing or null value stays JSON null. */
    private static JSONObject pick(JSONObject row, String... keys) {
        JSONObject out = new JSONObject();
        for (String key : keys) {
            Object value = row.opt(key);
            set(out, key, value == null || value == JSONObject.NULL ? JSONObject.NULL : value.toString());
        }
        return out;
    }

    private static JSONObject obj(Object... keysAndValues) {
        JSONObject out = new JSONObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            set(out, (String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return out;
    }

    private static JSONObject set(JSONObject row, String key, Object value) {
        try {
            return row.put(key, value);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- helpers: request values ----

    /** Path segment {@code index} of exactly {@code count} as an id. */
    private static int arg(List<String> args, int count, int index, String what) {
        if (args.size() != count) {
            throw new ApiError(404, "expected " + count + " path segment(s) after the action");
        }
        return parseId(args.get(index), what);
    }

    private static int parseId(String value, String what) {
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            throw new ApiError(400, "bad " + what + ": '" + value + "'");
        }
    }

    private static String required(Map<String, String> form, String key) {
        String value = form.get(key);
        if (value == null) {
            throw new ApiError(400, "missing field " + key);
        }
        return value;
    }

    /** A field that must not be blank, trimmed. */
    private static String text(Map<String, String> form, String key) {
        String value = required(form, key).trim();
        if (value.isEmpty()) {
            throw new ApiError(400, "empty field " + key);
        }
        return value;
    }

    private static int formId(Map<String, String> form, String key) {
        return parseId(required(form, key), key);
    }

    /** A plain non-negative number, kept as sent. */
    private static String price(Map<String, String> form, String key) {
        String value = text(form, key);
        try {
            if (new BigDecimal(value).signum() >= 0) {
                return value;
            }
        } catch (NumberFormatException e) {
            // falls through to the error
        }
        throw new ApiError(400, "bad " + key + ": '" + value + "'");
    }

    // ---- helpers: images ----

    /** Decodes a base64 field (line breaks allowed, as Android's Base64.DEFAULT makes) holding a JPEG or PNG. */
    private static byte[] image(Map<String, String> form, String key) {
        byte[] data;
        try {
            data = Base64.getMimeDecoder().decode(required(form, key));
        } catch (IllegalArgumentException e) {
            throw new ApiError(400, "bad base64 in " + key);
        }
        if (imageType(data).startsWith("application")) {
            throw new ApiError(400, key + " is not a JPEG or PNG image");
        }
        return data;
    }

    private static String imageType(byte[] data) {
        if (data.length > 3 && (data[0] & 0xff) == 0x89 && data[1] == 'P' && data[2] == 'N' && data[3] == 'G') {
            return "image/png";
        }
        if (data.length > 2 && (data[0] & 0xff) == 0xff && (data[1] & 0xff) == 0xd8) {
            return "image/jpeg";
        }
        return "application/octet-stream";
    }

    /** Keeps an upload under a new unique name (the client's names repeat within a second). */
    private static String store(String clientName, byte[] data) {
        String stored = "upload" + (++uploads) + "_" + clientName.replaceAll("[^A-Za-z0-9._-]", "_");
        images.put(stored, data);
        return stored;
    }

    private static String url(String fileName) {
        return fileName == null || fileName.isEmpty() ? "" : baseUrl + "images/" + fileName;
    }
}
