/*
 * Replacement back end of the hotel101 app (a stand-in for the real service, which can't be had).
 * One loopback HTTP server for both REST APIs (/mobile_app/v1/..., /api/account/...), the checkout
 * pages (/api/account/go_to_booking, booking_done, booking) and the pictures (/images/...), working
 * on the seeded in-memory state of Store. Point the app at it with -Dhotel101.server=url().
 * Run alone: see main().
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

/** The replacement back end: start(port), url(), stop(); main() runs it alone. */
public final class BackendServer {

    private static final String API = "/mobile_app/v1/";
    private static final String ACCOUNT = "/api/account/";

    private final HttpServer server;
    private final ExecutorService executor;
    private final Store store;
    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private BackendServer(int port) throws IOException {
        store = new Store();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        executor = Executors.newFixedThreadPool(8, r -> {
            Thread t = new Thread(r, "backend-http");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts a server with fresh state from the seed; port 0 takes a free loopback port. */
    public static BackendServer start(int port) throws IOException {
        return new BackendServer(port);
    }

    /** e.g. "http://127.0.0.1:45678", no trailing slash. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** Runs the server alone: port from args[0] or 8080; prints the url; runs until killed. */
    public static void main(String[] args) throws Exception {
        final BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        System.out.println(s.url());
        System.out.flush();
        Thread.currentThread().join();
    }

    // ---- request plumbing -------------------------------------------------------------------

    private static final class Req {
        final HttpExchange ex;
        final String method, name, base;
        final List<String[]> query;
        List<String[]> form;

        Req(HttpExchange ex, String name, String base) {
            this.ex = ex;
            this.method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
            this.name = name;
            this.base = base;
            this.query = parse(ex.getRequestURI().getRawQuery());
        }

        String q(String key) {
            return last(query, key);
        }

        String f(String key) {
            return last(form(), key);
        }

        List<String[]> form() {
            if (form == null) {
                try (InputStream in = ex.getRequestBody()) {
                    ByteArrayOutputStream buf = new ByteArrayOutputStream();
                    byte[] b = new byte[8192];
                    for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
                    form = parse(new String(buf.toByteArray(), StandardCharsets.UTF_8));
                } catch (IOException e) {
                    throw new Store.ApiError(400, "Не удалось прочитать тело запроса");
                }
            }
            return form;
        }

        Map<String, String> formMap() {
            Map<String, String> m = new LinkedHashMap<>();
            for (String[] kv : form()) m.put(kv[0], kv[1]);
            return m;
        }

        String header(String key) {
            return ex.getRequestHeaders().getFirst(key);
        }

        String bearer() {
            String a = header("Authorization");
            if (a == null || !a.regionMatches(true, 0, "Bearer ", 0, 7)) return null;
            return a.substring(7).trim();
        }

        void need(String m) {
            if (!method.equals(m)) throw new Store.ApiError(405, "Метод " + method + " не поддерживается, нужен " + m);
        }

        private static String last(List<String[]> list, String key) {
            String v = null;
            for (String[] kv : list) if (kv[0].equals(key)) v = kv[1];
            return v;
        }

        /** Raw a=b&c=d parsing: names may hold unencoded [ and ] (the checkout URL). */
        static List<String[]> parse(String raw) {
            List<String[]> out = new ArrayList<>();
            if (raw == null || raw.isEmpty()) return out;
            for (String part : raw.split("&")) {
                if (part.isEmpty()) continue;
                int eq = part.indexOf('=');
                String k = eq < 0 ? part : part.substring(0, eq), v = eq < 0 ? "" : part.substring(eq + 1);
                out.add(new String[]{decode(k), decode(v)});
            }
            return out;
        }

        private static String decode(String s) {
            try {
                return URLDecoder.decode(s, "UTF-8");
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                throw new Store.ApiError(400, "Неверная кодировка параметра: " + s);
            }
        }
    }

    private String base(HttpExchange ex) {
        String host = ex.getRequestHeaders().getFirst("Host");
        return host != null ? "http://" + host : url();
    }

    private void handle(HttpExchange ex) {
        String path = ex.getRequestURI().getRawPath();
        boolean page = false;
        try {
            if (path.startsWith("/images/")) {
                image(ex, path.substring("/images/".length()));
                return;
            }
            String name;
            if (path.startsWith(API)) name = path.substring(API.length());
            else if (path.startsWith(ACCOUNT)) name = path.substring(ACCOUNT.length());
            else throw new Store.ApiError(404, "Нет такого адреса: " + path);
            page = path.startsWith(ACCOUNT) && (name.equals("go_to_booking") || name.equals("booking")
                    || name.equals("booking_done") || name.equals("confirm_email"));
            Req r = new Req(ex, name, base(ex));
            synchronized (store) {
                if (page) page(r);
                else if (path.startsWith(API)) json(ex, 200, catalogue(r));
                else json(ex, 200, account(r));
            }
        } catch (Store.ApiError e) {
            if (page) html(ex, e.status, e.status == 401 ? "Требуется вход" : "Ошибка",
                    "<p>" + esc(e.getMessage()) + "</p>");
            else json(ex, e.status, Store.map("status", "error", "error", e.getMessage()));
        } catch (RuntimeException e) {
            e.printStackTrace();
            json(ex, 500, Store.map("status", "error", "error", "Внутренняя ошибка: " + e));
        } finally {
            ex.close();
        }
    }

    // ---- catalogue: /mobile_app/v1/... (open; Authorization ignored) --------------------------

    private Object catalogue(Req r) {
        r.need("GET");
        switch (r.name) {
            case "get_destinations":
                return store.destinations(r.q("term"), r.base);
            case "get_recommended_destinations":
                return store.recommended(r.base);
            case "get_currencies":
                return store.cat.currencies;
            case "get_config":
                return store.config();
            case "get_filters":
                return store.filters(r.q("destination_id"), r.q("destination_type"), r.base);
            case "search_hotels":
                return store.search(r.q("destination_id"), r.q("destination_type"),
                        store.stay(r.q("arrival_date"), r.q("departure_date"), r.q("adults"), r.q("children"), false),
                        r.q("cache_key"), r.base);
            case "get_hotel":
                return store.hotelDetails(store.hotel(r.q("hotel_id")), r.base);
            case "get_variants": {
                Store.Hotel h = store.hotel(r.q("hotel_id"));
                return store.variants(h, store.stay(r.q("arrival_date"), r.q("departure_date"), r.q("adults"),
                        r.q("children"), true), r.base);
            }
            case "get_reviews":
                return store.reviews(store.hotel(r.q("hotel_id")));
            default:
                throw new Store.ApiError(404, "Нет такого метода: " + r.name);
        }
    }

    // ---- account: /api/account/... ------------------------------------------------------------

    private Store.User auth(Req r) {
        Store.User u = store.userOfAccess(r.bearer());
        if (u == null) throw new Store.ApiError(401, "Требуется авторизация: токен не передан, неверен или истёк");
        return u;
    }

    private Object account(Req r) {
        switch (r.name) {
            case "registration":
                r.need("POST");
                return store.register(r.f("username"), r.f("password"));
            case "login":
                r.need("POST");
                return store.login(r.f("username"), r.f("password"));
            case "social_login":
                r.need("POST");
                return store.socialLogin(r.f("access_token"), r.f("provider"), store.userOfAccess(r.bearer()));
            case "refresh_token":
                r.need("POST");
                return store.refresh(r.f("refresh_token"));
            case "logout":
                r.need("POST");
                return store.logout(r.f("token"));
            case "get_profile":
                r.need("GET");
                return store.profile(auth(r), r.base);
            case "update_profile":
                r.need("POST");
                return store.updateProfile(auth(r), r.formMap());
            case "update_notifications":
                r.need("POST");
                return store.updateNotifications(auth(r), r.formMap());
            case "update_password":
                r.need("POST");
                return store.updatePassword(auth(r), r.formMap());
            case "resend_confirmation_email":
                r.need("POST");
                return store.resendConfirmation(auth(r));
            case "phone_callback":
                r.need("POST");
                return store.phoneCallback(store.userOfAccess(r.bearer()), r.header("X-101Hotels-Device-Id"), r.f("number"));
            case "get_favorites": {
                r.need("GET");
                Store.User u = auth(r);
                return "1".equals(r.q("only_ids")) ? store.favoriteIds(u) : store.favorites(u, r.base);
            }
            case "add_favorite":
                r.need("POST");
                return store.addFavorite(auth(r), r.f("hotel_id"));
            case "delete_favorite":
                r.need("POST");
                return store.deleteFavorite(auth(r), r.f("hotel_id"));
            case "get_bookings":
                r.need("GET");
                return store.bookingsOf(auth(r), r.q("page"), r.base);
            case "get_search_history":
                r.need("GET");
                return store.searchHistory(auth(r), r.base);
            case "get_bonus_info":
                r.need("GET");
                return store.bonusInfo(auth(r));
            default:
                throw new Store.ApiError(404, "Нет такого метода: " + r.name);
        }
    }

    // ---- web pages: checkout, booking, confirmation -----------------------------------------

    private void page(Req r) {
        switch (r.name) {
            case "go_to_booking":
                if (r.method.equals("GET")) checkoutPage(r);
                else if (r.method.equals("POST")) checkoutPost(r);
                else throw new Store.ApiError(405, "Метод не поддерживается");
                return;
            case "booking_done": {
                r.need("GET");
                Store.Booking b = store.booking(Store.integer(r.q("id"), -1, "id"));
                if (b == null) throw new Store.ApiError(404, "Бронирование не найдено");
                Store.Hotel h = store.hotel(b.hotelId);
                html(r.ex, 200, "Бронирование оформлено", "<p>Номер брони: <b>A-" + b.id + "</b></p><p>"
                        + esc(store.fullName(h)) + ", " + b.in.format(Store.DMY) + " — " + b.out.format(Store.DMY)
                        + "</p><p>Подробности — в разделе «Мои бронирования».</p>");
                return;
            }
            case "booking": {
                r.need("GET");
                Store.User u = auth(r);
                Store.Booking b = store.booking(Store.integer(r.q("id"), -1, "id"));
                if (b == null || b.userId != u.id) throw new Store.ApiError(404, "Бронирование не найдено");
                bookingPage(r, b);
                return;
            }
            case "confirm_email": {
                r.need("GET");
                Store.User u = store.confirm(r.q("code"));
                if (u == null) throw new Store.ApiError(404, "Ссылка недействительна или уже использована");
                html(r.ex, 200, "E-mail подтверждён", "<p>Адрес " + esc(u.email) + " подтверждён.</p>");
                return;
            }
            default:
                throw new Store.ApiError(404, "Нет такой страницы");
        }
    }

    private void checkoutPage(Req r) {
        Store.User u = auth(r);
        Store.Quote q = store.quote(r.query);
        Store.Hotel h = q.hotel;
        StringBuilder b = new StringBuilder();
        b.append("<h2>").append(esc(store.fullName(h))).append("</h2><p>").append(esc(h.address)).append("</p>");
        b.append("<p>Заезд: ").append(q.in.format(Store.DMY)).append(" с ").append(h.in_time)
                .append("<br>Выезд: ").append(q.out.format(Store.DMY)).append(" до ").append(h.out_time)
                .append("<br>").append(q.nights).append(' ').append(Store.plural(q.nights, "ночь", "ночи", "ночей")).append("</p>");
        b.append("<table border=\"1\" cellpadding=\"4\"><tr><th>Номер</th><th>Размещение</th><th>Питание</th>"
                + "<th>Кол-во</th><th>Цена</th><th>Сумма</th></tr>");
        for (Map.Entry<Store.Placement, Integer> e : q.rooms.entrySet()) {
            Store.Placement p = e.getKey();
            double price = Store.price(p, q.nights);
            b.append("<tr class=\"room\" data-placement=\"").append(esc(p.id)).append("\"><td>").append(esc(p.room.name))
                    .append("</td><td>").append(p.adults).append(" взр.").append(p.children > 0 ? " + " + p.children + " дет." : "")
                    .append("</td><td>").append(esc(store.mealName(p))).append("</td><td>").append(e.getValue())
                    .append("</td><td>").append(money(price, h.currency)).append("</td><td>")
                    .append(money(price * e.getValue(), h.currency)).append("</td></tr>");
        }
        b.append("</table>");
        if (!q.extras.isEmpty()) {
            b.append("<p>Опции:</p><ul>");
            for (String x : q.extras) {
                String[] parts = x.split("[/=]");
                b.append("<li>").append(esc(store.extraName(parts[2]))).append(" (номер ")
                        .append(Integer.parseInt(parts[1]) + 1).append(")</li>");
            }
            b.append("</ul>");
        }
        b.append("<p id=\"total\">Итого: <b>").append(money(q.total, h.currency)).append("</b></p>");
        if (!q.currency.equals(h.currency))
            b.append("<p>≈ ").append(money(q.total * store.rate(h.currency) / store.rate(q.currency), q.currency))
                    .append(" по курсу; оплата в валюте отеля.</p>");
        b.append("<form method=\"post\" action=\"").append(r.base).append(ACCOUNT).append("go_to_booking\">");
        for (String[] kv : r.query) hidden(b, kv[0], kv[1]);
        hidden(b, "checkout_token", store.checkoutToken(u));
        String name = ((u.first_name == null ? "" : u.first_name) + " " + (u.last_name == null ? "" : u.last_name)).trim();
        field(b, "Гость", "guest_name", name);
        field(b, "Телефон", "guest_phone", u.phone);
        field(b, "E-mail", "guest_email", u.email);
        field(b, "Пожелания", "comment", null);
        b.append("<p><button type=\"submit\">Забронировать</button></p></form>");
        html(r.ex, 200, "Оформление бронирования", b.toString());
    }

    private void checkoutPost(Req r) {
        Store.User u = store.userOfAccess(r.bearer());
        if (u == null) u = store.userOfCheckoutToken(r.f("checkout_token"));
        if (u == null) throw new Store.ApiError(401, "Войдите в приложение, чтобы забронировать");
        Store.Quote q = store.quote(r.form());
        Store.Booking b = store.book(u, q, r.formMap());
        r.ex.getResponseHeaders().set("Location", r.base + ACCOUNT + "booking_done?id=" + b.id);
        send(r.ex, 302, "text/html; charset=utf-8", new byte[0]);
    }

    private void bookingPage(Req r, Store.Booking bk) {
        Store.Hotel h = store.hotel(bk.hotelId);
        StringBuilder b = new StringBuilder();
        b.append("<p>Номер брони: <b>A-").append(bk.id).append("</b></p><p>Статус: <b>")
                .append(esc(Store.STATES.get(bk.state))).append("</b></p>");
        b.append("<h2>").append(esc(store.fullName(h))).append("</h2><p>").append(esc(h.address)).append("</p>");
        b.append("<p>Заезд: ").append(bk.in.format(Store.DMY)).append(" с ").append(h.in_time)
                .append("<br>Выезд: ").append(bk.out.format(Store.DMY)).append(" до ").append(h.out_time).append("</p><ul>");
        for (Map.Entry<String, Integer> e : bk.rooms.entrySet()) {
            Store.Placement p = store.placements.get(e.getKey());
            b.append("<li>").append(esc(p.room.name)).append(", ").append(esc(store.mealName(p))).append(" × ")
                    .append(e.getValue()).append("</li>");
        }
        b.append("</ul>");
        for (String x : bk.extras) b.append("<p>Опция: ").append(esc(store.extraName(x.split("[/=]")[2]))).append("</p>");
        if (bk.guest != null) b.append("<p>Гость: ").append(esc(bk.guest)).append("</p>");
        b.append("<p>Сумма: <b>").append(money(bk.sum, bk.currency)).append("</b></p>");
        html(r.ex, 200, "Бронирование A-" + bk.id, b.toString());
    }

    private static void hidden(StringBuilder b, String name, String value) {
        b.append("<input type=\"hidden\" name=\"").append(esc(name)).append("\" value=\"").append(esc(value)).append("\">");
    }

    private static void field(StringBuilder b, String label, String name, String value) {
        b.append("<p><label>").append(label).append(" <input name=\"").append(name).append("\" value=\"")
                .append(esc(value == null ? "" : value)).append("\"></label></p>");
    }

    private String money(double v, String charcode) {
        Store.Currency c = store.currencies.get(charcode);
        String s = String.format(Locale.US, "%,.2f", v).replace(',', ' ').replace('.', ',');
        if (s.endsWith(",00")) s = s.substring(0, s.length() - 3);
        return s + " " + (c == null ? charcode : c.symbol);
    }

    static String esc(String s) {
        if (s == null) return "";
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    // ---- responses --------------------------------------------------------------------------

    private void json(HttpExchange ex, int status, Object body) {
        if (status == 401) ex.getResponseHeaders().set("WWW-Authenticate", "Bearer");
        send(ex, status, "application/json; charset=utf-8", gson.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private void html(HttpExchange ex, int status, String title, String body) {
        String page = "<!DOCTYPE html><html lang=\"ru\"><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"><title>" + esc(title)
                + "</title></head><body><h1>" + esc(title) + "</h1>" + body + "</body></html>";
        send(ex, status, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) {
        try {
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
            if (body.length > 0) {
                OutputStream out = ex.getResponseBody();
                out.write(body);
                out.flush();
            }
        } catch (IOException e) {
            // the client went away
        }
    }

    // ---- pictures: generated PNGs for the paths the data names --------------------------------

    private void image(HttpExchange ex, String path) {
        if (!ex.getRequestMethod().equalsIgnoreCase("GET") || !path.endsWith(".png")) {
            send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String p = path.substring(0, path.length() - 4);
        int w = 480, h = 320;
        if (p.endsWith("_thumb")) { w = 120; h = 80; p = p.substring(0, p.length() - 6); }
        else if (p.endsWith("_preview")) { w = 240; h = 160; p = p.substring(0, p.length() - 8); }
        else if (p.endsWith("_mobile")) { w = 360; h = 240; p = p.substring(0, p.length() - 7); }
        if (p.startsWith("avatars/")) { w = 96; h = 96; }
        boolean known;
        synchronized (store) {
            known = store.images.contains(p);
        }
        if (!known) {
            send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        ex.getResponseHeaders().set("Cache-Control", "max-age=86400");
        send(ex, 200, "image/png", png(w, h, p.hashCode()));
    }

    /** A w×h PNG: a colour from the seed with a lighter band across the middle. */
    static byte[] png(int w, int h, int seed) {
        Color c = new Color(70 + (seed & 0x7f), 70 + ((seed >> 8) & 0x7f), 70 + ((seed >> 16) & 0x7f));
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(c);
        g.fillRect(0, 0, w, h);
        g.setColor(new Color((c.getRed() + 255) / 2, (c.getGreen() + 255) / 2, (c.getBlue() + 255) / 2));
        g.fillRect(0, h / 3, w, 2 * h / 3 - h / 3);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
