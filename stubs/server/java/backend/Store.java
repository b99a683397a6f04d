/*
 * Replacement back end of the hotel101 app (a stand-in for the real service, which can't be had):
 * the in-memory state made from the seed in stubs/server/resources/backend/*.json, and every
 * answer computed from that state and the request. BackendServer does the HTTP side.
 */
package backend;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.format.ResolverStyle;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** State and rules of the replacement back end. Not thread-safe: BackendServer locks it per request. */
final class Store {

    /** An HTTP error with a message for the body. */
    static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;

        ApiError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    // ---- seed shapes (field names = seed keys) ----------------------------------------------

    static final class IdName { String id, name; }

    static final class Category { String id, name; List<IdName> meal_types, hotel_types; }

    static final class Fac { String id, name; List<String> coords; }

    static final class Facilities { List<Fac> airports, main_streets, metro, landmarks, railways; }

    static final class City {
        int id; String name, country_id; Integer region_id; List<String> coords, phones;
        List<Fac> districts, okruga, microdistricts; Facilities facilities; String beach_distance, sea_distance;
    }

    static final class Region { int id; String name, country_id; List<String> coords, phones; }

    static final class Service { String id, name, type_name, category_id, free; }

    static final class ServiceGroup { String name; List<String> service_ids; }

    static final class Currency { String id, name, symbol, charcode, rate; }

    static final class Catalogue {
        List<Currency> currencies; List<Category> meal_categories, hotel_categories; List<IdName> service_categories;
        List<Service> services; List<ServiceGroup> service_groups; List<IdName> hotel_chains, cards, countries;
        Map<String, String> policy_names, extra_names, providers; List<Region> regions; List<City> cities;
    }

    static final class Placement {
        String id; int adults, children; String group, meal_type_id; double night_price;
        int discount, nonrefundable, prepayment, cancellation_period; LinkedHashMap<String, String> extras;
        transient Room room;
    }

    static final class Room {
        String id, name, description, bathroom, capacity, space; int count, single_bed, images;
        List<Placement> placements; transient Hotel hotel;
    }

    static final class Review { String rating, user_name, datetime, positive_text, negative_text; }

    static final class Hall { String id, name, description; }

    static final class Hotel {
        long id; int city_id; long district_id; String name, type_id; int stars; String chain_id, currency, address;
        List<String> coords; long popularity; int watching; String in_time, out_time; List<String> phones, images, services;
        int no_cc_required; long breakfast_price, distance_to_sea, sales_closed; Map<String, Integer> payment_types;
        List<String> cards; String summary; Map<String, String> texts; List<Hall> conference_halls;
        List<Map<String, String>> text_blocks, policies; Map<String, String> scores; List<Room> rooms; List<Review> reviews;
    }

    static final class Hotels { List<Hotel> hotels; }

    static final class BookingSeed { long id, hotel_id; String state; int in_days, nights, created_days; LinkedHashMap<String, Integer> rooms; }

    static final class BonusSeed { String action, bonus, description; int days; }

    static final class HistorySeed { String destination_id, destination_type, adults, childrenDialogValue; Integer in_days, nights; int days; }

    static final class ExtAccount { String provider, username, external_client_id; }

    static final class User {
        long id; String email, password; int activated;
        String first_name, last_name, gender, birth_date, phone, country_code, city_name; boolean avatar;
        LinkedHashMap<String, String> notifications; List<ExtAccount> external_accounts; List<Long> favorites;
        List<BookingSeed> bookings; List<BonusSeed> bonus_log; List<HistorySeed> search_history;
        transient String confirmCode;
        transient LinkedHashSet<Long> favs = new LinkedHashSet<>();
        transient List<Map<String, Object>> bonus = new ArrayList<>();
        transient List<Map<String, Object>> history = new ArrayList<>();
        transient int confirmationMails;
    }

    static final class Accounts { List<User> users; }

    // ---- runtime state ----------------------------------------------------------------------

    static final class Booking {
        long id, userId, hotelId; String state; LocalDate in, out; Instant created;
        LinkedHashMap<String, Integer> rooms = new LinkedHashMap<>(); List<String> extras = new ArrayList<>();
        double sum; String currency, guest, phone, email, comment;
    }

    static final class Session { long userId; String access, refresh; Instant accessExpires; }

    static final class Stay {
        final LocalDate in, out; final int adults, children;

        Stay(LocalDate in, LocalDate out, int adults, int children) {
            this.in = in; this.out = out; this.adults = adults; this.children = children;
        }

        int nights() { return in == null ? 1 : (int) ChronoUnit.DAYS.between(in, out); }
    }

    /** A priced checkout: what go_to_booking shows and then books. */
    static final class Quote {
        Hotel hotel; LocalDate in, out; int nights; String group, currency;
        LinkedHashMap<Placement, Integer> rooms = new LinkedHashMap<>(); List<String> extras = new ArrayList<>();
        double total;
    }

    private static final class CachedSearch { List<Long> ids; int next; Stay stay; }

    static final long ACCESS_TTL_SECONDS = 3600;
    static final int PAGE_SIZE = 2;
    static final int MAX_NIGHTS = 30;
    static final DateTimeFormatter DMY = DateTimeFormatter.ofPattern("dd.MM.uuuu").withResolverStyle(ResolverStyle.STRICT);
    static final DateTimeFormatter YMD = DateTimeFormatter.ofPattern("uuuu-MM-dd").withResolverStyle(ResolverStyle.STRICT);
    static final Map<String, String> STATES = new LinkedHashMap<>();
    static {
        STATES.put("checked_in", "Заезд");
        STATES.put("booked", "Забронировано");
        STATES.put("waiting", "Ожидает подтверждения");
        STATES.put("cancelled", "Аннулировано");
        STATES.put("archive", "В архиве");
        STATES.put("no_show", "Незаезд");
    }
    private static final Set<String> ACTIVE_STATES = new HashSet<>(Arrays.asList("checked_in", "booked", "waiting"));
    private static final Pattern EMAIL = Pattern.compile("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$");
    private static final Pattern PHONE_CALLBACK = Pattern.compile("^\\+7\\d{10}$");
    private static final Pattern PHONE_PROFILE = Pattern.compile("^\\+\\d{10,15}$");
    private static final String[] WEEKDAYS = {"пн", "вт", "ср", "чт", "пт", "сб", "вс"};
    private static final String[] MONTHS = {"января", "февраля", "марта", "апреля", "мая", "июня", "июля", "августа",
            "сентября", "октября", "ноября", "декабря"};

    final ZoneId zone = ZoneId.systemDefault();
    final Catalogue cat;
    final Map<Long, Hotel> hotels = new LinkedHashMap<>();
    final Map<Integer, City> cities = new LinkedHashMap<>();
    final Map<Integer, Region> regions = new LinkedHashMap<>();
    final Map<String, Placement> placements = new HashMap<>();
    final Map<String, Service> services = new HashMap<>();
    final Map<String, String> mealCategoryOfType = new HashMap<>();
    final Map<String, String> mealTypeName = new HashMap<>();
    final Map<String, String[]> hotelType = new HashMap<>(); // type id -> {type name, category id}
    final Map<String, Currency> currencies = new LinkedHashMap<>();
    final Map<Long, User> users = new LinkedHashMap<>();
    final List<Booking> bookings = new ArrayList<>();
    final Map<String, Session> byAccess = new HashMap<>();
    final Map<String, Session> byRefresh = new HashMap<>();
    final Map<String, Object[]> checkoutTokens = new HashMap<>(); // token -> {userId, expires}
    final List<Map<String, Object>> callbacks = new ArrayList<>();
    final Set<String> images = new HashSet<>();
    private final Map<String, CachedSearch> searches = new HashMap<>();
    private final Random random = new Random();
    private final Gson gson = new Gson();

    Store() throws IOException {
        cat = read("catalogue.json", Catalogue.class);
        for (Currency c : cat.currencies) currencies.put(c.charcode, c);
        for (Service s : cat.services) services.put(s.id, s);
        for (Category c : cat.meal_categories)
            for (IdName t : c.meal_types) { mealCategoryOfType.put(t.id, c.id); mealTypeName.put(t.id, t.name); }
        for (Category c : cat.hotel_categories)
            for (IdName t : c.hotel_types) hotelType.put(t.id, new String[]{t.name, c.id});
        for (Region r : cat.regions) { regions.put(r.id, r); images.add("destinations/" + r.id); }
        for (City c : cat.cities) { cities.put(c.id, c); images.add("destinations/" + c.id); }
        for (Hotel h : read("hotels.json", Hotels.class).hotels) {
            hotels.put(h.id, h);
            for (String img : h.images) images.add("hotels/" + h.id + "/" + img);
            for (Hall hall : h.conference_halls) images.add("halls/" + hall.id);
            for (Room r : h.rooms) {
                r.hotel = h;
                for (int i = 1; i <= r.images; i++) images.add("rooms/" + r.id + "/" + i);
                for (Placement p : r.placements) { p.room = r; placements.put(p.id, p); }
            }
        }
        LocalDate today = today();
        for (User u : read("accounts.json", Accounts.class).users) {
            if (u.avatar) images.add("avatars/" + u.id);
            u.favs.addAll(u.favorites);
            for (BookingSeed s : u.bookings) {
                Booking b = new Booking();
                b.id = s.id; b.userId = u.id; b.hotelId = s.hotel_id; b.state = s.state;
                b.in = today.plusDays(s.in_days); b.out = b.in.plusDays(s.nights);
                b.created = today.plusDays(s.created_days).atTime(12, 0).atZone(zone).toInstant();
                b.rooms.putAll(s.rooms);
                b.currency = hotel(s.hotel_id).currency;
                for (Map.Entry<String, Integer> e : s.rooms.entrySet())
                    b.sum += price(placements.get(e.getKey()), s.nights) * e.getValue();
                bookings.add(b);
            }
            for (BonusSeed s : u.bonus_log) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("action", s.action);
                m.put("bonus", s.bonus);
                m.put("date", String.valueOf(today.plusDays(s.days).atTime(12, 0).atZone(zone).toEpochSecond()));
                m.put("description", s.description);
                u.bonus.add(m);
            }
            int n = 0;
            for (HistorySeed s : u.search_history) u.history.add(historyItem(s, today, n++));
            users.put(u.id, u);
        }
    }

    private <T> T read(String name, Class<T> type) throws IOException {
        InputStream in = Store.class.getResourceAsStream("/backend/" + name);
        if (in == null) throw new IOException("seed /backend/" + name + " is not on the class path");
        try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return gson.fromJson(r, type);
        }
    }

    LocalDate today() {
        return LocalDate.now(zone);
    }

    // ---- small helpers ----------------------------------------------------------------------

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static Object num(double v) {
        double r = Math.round(v * 100) / 100.0;
        return r == Math.rint(r) ? (Object) (long) r : (Object) r;
    }

    static String str(double v) {
        return String.valueOf(num(v));
    }

    static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    static String plural(long n, String one, String few, String many) {
        long a = Math.abs(n) % 100, b = a % 10;
        if (a >= 11 && a <= 19) return many;
        if (b == 1) return one;
        if (b >= 2 && b <= 4) return few;
        return many;
    }

    static double lon(List<String> c) { return Double.parseDouble(c.get(0)); }

    static double lat(List<String> c) { return Double.parseDouble(c.get(1)); }

    /** Great-circle distance in metres between two [lon, lat] pairs. */
    static double metres(List<String> a, List<String> b) {
        double la1 = Math.toRadians(lat(a)), la2 = Math.toRadians(lat(b));
        double dla = la2 - la1, dlo = Math.toRadians(lon(b) - lon(a));
        double h = Math.sin(dla / 2) * Math.sin(dla / 2) + Math.cos(la1) * Math.cos(la2) * Math.sin(dlo / 2) * Math.sin(dlo / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    String token(String prefix) {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder(prefix);
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    static LocalDate date(String value, String name) {
        try {
            return LocalDate.parse(value.trim(), DMY);
        } catch (DateTimeParseException e) {
            throw new ApiError(400, "Неверная дата " + name + ": ожидается дд.мм.гггг");
        }
    }

    static int integer(String value, int dflt, String name) {
        if (empty(value)) return dflt;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            throw new ApiError(400, "Неверный параметр " + name);
        }
    }

    /** children is "0" for none or the children's ages separated by commas ("7", "5,8"). */
    static int children(String value) {
        if (empty(value) || value.trim().equals("0")) return 0;
        String[] ages = value.split(",");
        for (String a : ages) {
            integer(a, -1, "children");
        }
        return ages.length;
    }

    /** The stay from optional dd.MM.yyyy dates; with neither date, defaultToday picks today → tomorrow. */
    Stay stay(String in, String out, String adults, String children, boolean defaultToday) {
        int a = integer(adults, 1, "adults");
        int c = children(children);
        if (empty(in) != empty(out)) throw new ApiError(400, "Нужны обе даты: заезда и выезда");
        LocalDate from = null, to = null;
        if (!empty(in)) {
            from = date(in, "заезда");
            to = date(out, "выезда");
            checkDates(from, to);
        } else if (defaultToday) {
            from = today();
            to = from.plusDays(1);
        }
        return new Stay(from, to, a, c);
    }

    static void checkDates(LocalDate in, LocalDate out) {
        if (!out.isAfter(in)) throw new ApiError(400, "Дата выезда должна быть позже даты заезда");
        if (ChronoUnit.DAYS.between(in, out) > MAX_NIGHTS)
            throw new ApiError(400, "Нельзя забронировать больше чем на " + MAX_NIGHTS + " ночей");
    }

    // ---- prices and availability ------------------------------------------------------------

    static double nightNet(Placement p) {
        return Math.round(p.night_price * (100 - p.discount)) / 100.0;
    }

    /** Price of the whole stay, discount applied. */
    static double price(Placement p, int nights) {
        return Math.round(p.night_price * nights * (100 - p.discount)) / 100.0;
    }

    static double oldPrice(Placement p, int nights) {
        return Math.round(p.night_price * nights * 100) / 100.0;
    }

    static boolean fits(Placement p, Stay s) {
        return p.adults >= s.adults && p.children >= s.children;
    }

    /** Rooms of this type still free for the whole stay: the count less active bookings that overlap it. */
    int free(Room r, LocalDate in, LocalDate out) {
        int used = 0;
        if (in != null) {
            for (Booking b : bookings) {
                if (b.hotelId != r.hotel.id || !ACTIVE_STATES.contains(b.state)) continue;
                if (!b.in.isBefore(out) || !in.isBefore(b.out)) continue;
                for (Map.Entry<String, Integer> e : b.rooms.entrySet()) {
                    Placement p = placements.get(e.getKey());
                    if (p != null && p.room == r) used += e.getValue();
                }
            }
        }
        return Math.max(0, r.count - used);
    }

    /** The placements of the hotel that fit the guests, in rooms with at least one free for the stay. */
    List<Placement> fitting(Hotel h, Stay s) {
        List<Placement> list = new ArrayList<>();
        if (h.sales_closed != 0) return list;
        for (Room r : h.rooms) {
            if (free(r, s.in, s.out) <= 0) continue;
            for (Placement p : r.placements) if (fits(p, s)) list.add(p);
        }
        return list;
    }

    double rate(String charcode) {
        Currency c = currencies.get(charcode);
        return c == null ? 1 : Double.parseDouble(c.rate);
    }

    // ---- hotels -----------------------------------------------------------------------------

    Hotel hotel(long id) {
        Hotel h = hotels.get(id);
        if (h == null) throw new ApiError(404, "Отель " + id + " не найден");
        return h;
    }

    Hotel hotel(String id) {
        if (empty(id)) throw new ApiError(400, "Не передан hotel_id");
        try {
            return hotel(Long.parseLong(id.trim()));
        } catch (NumberFormatException e) {
            throw new ApiError(400, "Неверный hotel_id");
        }
    }

    String typeName(Hotel h) {
        String[] t = hotelType.get(h.type_id);
        return t == null ? "" : t[0];
    }

    String fullName(Hotel h) {
        return typeName(h) + " " + h.name;
    }

    String categoryId(Hotel h) {
        String[] t = hotelType.get(h.type_id);
        return t == null ? "0" : t[1];
    }

    double ratingValue(Hotel h) {
        if (h.reviews.isEmpty()) return 0;
        double sum = 0;
        for (Review r : h.reviews) sum += Double.parseDouble(r.rating);
        return sum / h.reviews.size();
    }

    String rating(Hotel h) {
        return h.reviews.isEmpty() ? "0" : String.format(Locale.US, "%.1f", ratingValue(h));
    }

    private Set<String> mealCategories(Hotel h) {
        Set<String> set = new HashSet<>();
        for (Room r : h.rooms)
            for (Placement p : r.placements) {
                String c = mealCategoryOfType.get(p.meal_type_id);
                if (c != null) set.add(c);
            }
        return set;
    }

    private List<String> serviceCategories(Hotel h) {
        Set<String> set = new TreeSet<>();
        for (String id : h.services) {
            Service s = services.get(id);
            if (s != null) set.add(s.category_id);
        }
        return new ArrayList<>(set);
    }

    private int maxDiscount(Hotel h) {
        int max = 0;
        for (Room r : h.rooms) for (Placement p : r.placements) max = Math.max(max, p.discount);
        return max;
    }

    private boolean leader(Hotel h) {
        for (Hotel o : hotels.values()) if (o.city_id == h.city_id && o.popularity > h.popularity) return false;
        return true;
    }

    private double centerKm(Hotel h) {
        return Math.round(metres(h.coords, cities.get(h.city_id).coords) / 100.0) / 10.0;
    }

    /** The facilities near the hotel, by straight-line distance from its coordinates. */
    Map<String, Object> distances(Hotel h) {
        Facilities f = cities.get(h.city_id).facilities;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("metro", near(h, f.metro, 4, 2000, 2));
        m.put("airports", near(h, f.airports, 1, Double.MAX_VALUE, 5));
        m.put("railways", near(h, f.railways, 2, 15000, 2));
        m.put("main_streets", near(h, f.main_streets, 3, 700, 2));
        return m;
    }

    private List<Map<String, Object>> near(final Hotel h, List<Fac> list, int typeId, double within, int max) {
        List<Fac> sorted = new ArrayList<>(list);
        sorted.sort(Comparator.comparingDouble(f -> metres(h.coords, f.coords)));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Fac f : sorted) {
            long d = Math.round(metres(h.coords, f.coords) / 10.0) * 10;
            if (d > within || out.size() >= max) break;
            out.add(map("distance", String.valueOf(d), "facility_id", f.id, "facility_type_id", typeId, "facility_name", f.name));
        }
        return out;
    }

    static String imageUrl(String base, String path) {
        return base + "/images/" + path + ".png";
    }

    static Map<String, Object> image(String base, String path) {
        return map("path", imageUrl(base, path), "thumb_path", imageUrl(base, path + "_thumb"),
                "preview_path", imageUrl(base, path + "_preview"), "mobile_path", imageUrl(base, path + "_mobile"));
    }

    private String availableText(Hotel h, Stay s) {
        int free = 0;
        for (Room r : h.rooms) {
            boolean fit = false;
            for (Placement p : r.placements) fit |= fits(p, s);
            if (fit) free += free(r, s.in, s.out);
        }
        if (free <= 0 || free > 3) return null;
        return "Осталось " + free + " " + plural(free, "номер", "номера", "номеров");
    }

    private String watchingText(Hotel h) {
        if (h.watching <= 0) return null;
        return "Сейчас этот отель " + (h.watching == 1 ? "смотрит " : "смотрят ") + h.watching + " "
                + plural(h.watching, "человек", "человека", "человек");
    }

    private String lastReservationText(Hotel h) {
        Instant last = null;
        for (Booking b : bookings) if (b.hotelId == h.id && (last == null || b.created.isAfter(last))) last = b.created;
        if (last == null) return null;
        long minutes = Duration.between(last, Instant.now()).toMinutes();
        long days = ChronoUnit.DAYS.between(last.atZone(zone).toLocalDate(), today());
        String when;
        if (minutes < 60) when = Math.max(1, minutes) + " " + plural(Math.max(1, minutes), "минуту", "минуты", "минут") + " назад";
        else if (days == 0) when = "сегодня";
        else if (days == 1) when = "вчера";
        else when = days + " " + plural(days, "день", "дня", "дней") + " назад";
        return "Последнее бронирование: " + when;
    }

    private String ccText(Hotel h) {
        return h.no_cc_required == 1 ? "Можно забронировать без кредитной карты" : "Для бронирования нужна банковская карта";
    }

    /** A hotel as search_hotels and get_favorites give it (pojo.Hotel). */
    Map<String, Object> hotelItem(Hotel h, Stay s, String base) {
        List<Placement> fit = fitting(h, s);
        double min = 0;
        for (Placement p : fit) min = min == 0 ? nightNet(p) : Math.min(min, nightNet(p));
        Set<String> meals = mealCategories(h);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", h.id);
        m.put("name", h.name);
        m.put("full_name", fullName(h));
        m.put("address", h.address);
        m.put("type_id", h.type_id);
        m.put("type_name", typeName(h));
        m.put("category_id", Long.parseLong(categoryId(h)));
        m.put("city_id", h.city_id);
        m.put("district_id", h.district_id);
        m.put("stars", h.stars);
        m.put("breakfast", meals.isEmpty() ? 0 : 1);
        m.put("half_board", meals.contains("2") ? 1 : 0);
        m.put("full_board", meals.contains("3") ? 1 : 0);
        m.put("all_inclusive", meals.contains("4") ? 1 : 0);
        m.put("leader", leader(h) ? 1 : 0);
        m.put("sales_closed", h.sales_closed);
        m.put("min_price", num(min));
        m.put("rating", rating(h));
        m.put("currency", h.currency);
        m.put("bookable", fit.isEmpty() ? 0 : 1);
        m.put("coords", h.coords);
        m.put("center_distance", centerKm(h));
        m.put("image", image(base, "hotels/" + h.id + "/" + h.images.get(0)));
        m.put("services", h.services);
        m.put("service_categories", serviceCategories(h));
        m.put("payment", h.payment_types.get("card_payment"));
        m.put("pets", h.services.contains("81") ? 1 : 0);
        m.put("distance_to_sea", h.distance_to_sea);
        m.put("max_discount", maxDiscount(h));
        m.put("breakfast_price", h.breakfast_price);
        m.put("recommended", ratingValue(h) >= 8 ? 1 : 0);
        m.put("popularity", h.popularity);
        m.put("distances", distances(h));
        m.put("people_looking_text", watchingText(h));
        m.put("available_rooms_text", availableText(h, s));
        m.put("last_reservation_text", lastReservationText(h));
        m.put("chain_id", h.chain_id);
        m.put("no_cc_required", h.no_cc_required);
        return m;
    }

    /** get_hotel (pojo.hotel_details_classes.HotelDetails). */
    Map<String, Object> hotelDetails(Hotel h, String base) {
        Map<String, Object> item = hotelItem(h, new Stay(null, null, 1, 0), base);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", String.valueOf(h.id));
        m.put("name", h.name);
        m.put("full_name", fullName(h));
        m.put("address", h.address);
        m.put("description", h.summary);
        m.put("type_id", h.type_id);
        m.put("type_name", typeName(h));
        m.put("city_id", String.valueOf(h.city_id));
        m.put("in_time", h.in_time);
        m.put("out_time", h.out_time);
        m.put("currency", h.currency);
        m.put("stars", String.valueOf(h.stars));
        for (String k : new String[]{"breakfast", "breakfast_price", "leader", "min_price", "sales_closed", "bookable", "payment", "recommended"})
            m.put(k, String.valueOf(item.get(k)));
        m.put("partner", "1");
        m.put("rating", rating(h));
        int good = 0;
        for (Review r : h.reviews) if (Double.parseDouble(r.rating) >= 7) good++;
        m.put("recommended_text", h.reviews.isEmpty() ? null
                : Math.round(100.0 * good / h.reviews.size()) + "% гостей рекомендуют этот отель");
        m.put("coords", h.coords);
        m.put("center_distance", String.valueOf(item.get("center_distance")));
        List<Object> imgs = new ArrayList<>();
        for (String img : h.images) imgs.add(image(base, "hotels/" + h.id + "/" + img));
        m.put("images", imgs);
        List<Object> srv = new ArrayList<>();
        for (String id : h.services) {
            Service s = services.get(id);
            if (s == null) continue;
            String catName = null;
            for (IdName c : cat.service_categories) if (c.id.equals(s.category_id)) catName = c.name;
            srv.add(map("category_id", s.category_id, "category_name", catName, "free", s.free == null ? "1" : s.free,
                    "name", s.name, "type_id", s.id, "type_name", s.type_name));
        }
        m.put("services", srv);
        m.put("distances", item.get("distances"));
        m.put("phones", h.phones);
        Map<String, Object> sum = new LinkedHashMap<>();
        int texts = 0;
        for (Review r : h.reviews) if (!empty(r.positive_text) || !empty(r.negative_text)) texts++;
        sum.put("number_reviews", String.valueOf(texts));
        sum.put("number_scores", String.valueOf(h.reviews.size()));
        sum.put("rating", rating(h));
        for (String k : new String[]{"quality_of_sleep", "location", "service", "value_for_money", "cleanness", "meal"})
            sum.put(k, h.reviews.isEmpty() ? "0" : h.scores.get(k));
        m.put("reviews_summary", sum);
        Map<String, Object> text = new LinkedHashMap<>();
        for (String k : new String[]{"description", "overhaul", "history", "breakfast", "ways_from_railway", "ways_from_airport",
                "other_ways", "entrance", "treatment"}) text.put(k, h.texts.get(k));
        if (text.get("description") == null) text.put("description", "");
        m.put("hotel_text", text);
        m.put("payment_types", h.payment_types);
        List<Object> cards = new ArrayList<>();
        for (IdName c : cat.cards) if (h.cards.contains(c.id)) cards.add(map("id", c.id, "name", c.name));
        m.put("cards", cards);
        List<Object> halls = new ArrayList<>();
        for (Hall hall : h.conference_halls)
            halls.add(map("id", hall.id, "name", hall.name, "images", Collections.singletonList(image(base, "halls/" + hall.id)),
                    "description", hall.description));
        m.put("conference_halls", halls);
        m.put("text_blocks", h.text_blocks);
        List<Hotel> others = new ArrayList<>();
        for (Hotel o : hotels.values()) if (o.city_id == h.city_id && o.id != h.id) others.add(o);
        others.sort(Comparator.comparingDouble(o -> metres(h.coords, o.coords)));
        List<Object> nearest = new ArrayList<>();
        for (Hotel o : others.subList(0, Math.min(3, others.size()))) {
            Map<String, Object> oi = hotelItem(o, new Stay(null, null, 1, 0), base);
            nearest.add(map("id", String.valueOf(o.id), "full_name", fullName(o), "stars", String.valueOf(o.stars),
                    "breakfast", String.valueOf(oi.get("breakfast")), "min_price", String.valueOf(oi.get("min_price")),
                    "rating", rating(o), "coords", o.coords, "image", oi.get("image"), "payment", String.valueOf(oi.get("payment"))));
        }
        m.put("nearest_hotels", nearest);
        m.put("people_looking_text", item.get("people_looking_text"));
        m.put("last_reservation_text", item.get("last_reservation_text"));
        m.put("cc_text", ccText(h));
        return m;
    }

    /** get_variants (pojo.response.GetVariantsResponse). */
    Map<String, Object> variants(Hotel h, Stay s, String base) {
        int nights = s.nights();
        List<Map<String, Object>> rooms = new ArrayList<>();
        final Map<Map<String, Object>, Double> cheapest = new IdentityHashMap<>();
        if (h.sales_closed == 0) {
            for (Room r : h.rooms) {
                int free = free(r, s.in, s.out);
                if (free <= 0) continue;
                List<Object> ps = new ArrayList<>();
                double min = Double.MAX_VALUE;
                for (Placement p : r.placements) {
                    if (!fits(p, s)) continue;
                    ps.add(placement(p, nights));
                    min = Math.min(min, price(p, nights));
                }
                if (ps.isEmpty()) continue;
                List<Object> imgs = new ArrayList<>();
                for (int i = 1; i <= r.images; i++) imgs.add(image(base, "rooms/" + r.id + "/" + i));
                Map<String, Object> room = map("id", r.id, "name", r.name, "description", r.description, "bathroom", r.bathroom,
                        "capacity", r.capacity, "space", r.space, "images", imgs, "free", free, "single_bed", r.single_bed,
                        "placements", ps);
                cheapest.put(room, min);
                rooms.add(room);
            }
        }
        rooms.sort(Comparator.comparingDouble(cheapest::get));
        List<Object> policies = new ArrayList<>();
        policies.add(map("name", "Время заезда и выезда",
                "content", "<p>Заезд с " + h.in_time + ", выезд до " + h.out_time + ".</p>"));
        for (Map<String, String> p : h.policies) policies.add(map("name", p.get("name"), "content", p.get("content")));
        return map("arrival_date", s.in.format(DMY), "departure_date", s.out.format(DMY), "nights", nights,
                "cc_text", ccText(h), "policies", policies, "rooms", rooms);
    }

    private Map<String, Object> placement(Placement p, int nights) {
        List<Object> pol = new ArrayList<>();
        if (p.prepayment == 0) pol.add(map("name", cat.policy_names.get("no_prepayment"), "code", "no_prepayment"));
        else pol.add(map("name", cat.policy_names.get("prepayment") + " " + p.prepayment + "%", "code", "prepayment"));
        if (p.nonrefundable == 1) pol.add(map("name", cat.policy_names.get("non_refundable"), "code", "non_refundable"));
        else pol.add(map("name", cat.policy_names.get("free_cancellation")
                + (p.cancellation_period > 0 ? " за " + p.cancellation_period + " ч до заезда" : ""), "code", "free_cancellation"));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", p.id);
        m.put("adults", String.valueOf(p.adults));
        m.put("children", String.valueOf(p.children));
        m.put("booking_group", p.room.hotel.id + "-" + p.group);
        m.put("cancellation_fee", p.nonrefundable == 1 ? str(price(p, nights)) : "0");
        m.put("cancellation_period", String.valueOf(p.cancellation_period));
        m.put("discount", String.valueOf(p.discount));
        m.put("nonrefundable", p.nonrefundable);
        m.put("old_price", num(oldPrice(p, nights)));
        m.put("price", num(price(p, nights)));
        m.put("prepayment", String.valueOf(p.prepayment));
        m.put("meal_type_id", p.meal_type_id);
        m.put("policies", pol);
        m.put("extras", p.extras == null ? new LinkedHashMap<String, String>() : p.extras);
        return m;
    }

    List<Map<String, Object>> reviews(Hotel h) {
        List<Review> list = new ArrayList<>(h.reviews);
        list.sort((a, b) -> b.datetime.compareTo(a.datetime));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Review r : list)
            out.add(map("rating", r.rating, "user_name", r.user_name, "datetime", r.datetime,
                    "positive_text", r.positive_text, "negative_text", r.negative_text));
        return out;
    }

    // ---- destinations, search, filters -------------------------------------------------------

    private List<Hotel> hotelsOf(String type, int id) {
        List<Hotel> list = new ArrayList<>();
        if ("city".equals(type)) {
            if (!cities.containsKey(id)) throw new ApiError(404, "Город " + id + " не найден");
            for (Hotel h : hotels.values()) if (h.city_id == id) list.add(h);
        } else if ("region".equals(type)) {
            if (!regions.containsKey(id)) throw new ApiError(404, "Регион " + id + " не найден");
            for (Hotel h : hotels.values()) if (Integer.valueOf(id).equals(cities.get(h.city_id).region_id)) list.add(h);
        } else if ("hotel".equals(type)) {
            list.add(hotel(id));
        } else {
            throw new ApiError(400, "Неизвестный тип направления: " + type);
        }
        return list;
    }

    private String countryName(String id) {
        for (IdName c : cat.countries) if (c.id.equals(id)) return c.name;
        return "";
    }

    private Map<String, Object> place(String type, int id, String label, String highlighted, String base) {
        int count = "hotel".equals(type) ? 0 : hotelsOf(type, id).size();
        String img = "hotel".equals(type) ? imageUrl(base, "hotels/" + id + "/" + hotel(id).images.get(0))
                : imageUrl(base, "destinations/" + id);
        return map("id", id, "object_type", type, "label", label, "label_highlighted", highlighted,
                "hotels_num", count, "image_path", img);
    }

    /** get_destinations: cities, regions and hotels whose name contains the term (prefix matches first). */
    List<Map<String, Object>> destinations(String term, String base) {
        List<Map<String, Object>> out = new ArrayList<>();
        if (empty(term)) return out;
        String t = term.trim().toLowerCase(Locale.ROOT);
        List<Object[]> found = new ArrayList<>(); // {rank, type, id, name, label}
        for (City c : cities.values()) found.add(new Object[]{0, "city", c.id, c.name, c.name + ", " + countryName(c.country_id)});
        for (Region r : regions.values()) found.add(new Object[]{0, "region", r.id, r.name, r.name + ", " + countryName(r.country_id)});
        for (Hotel h : hotels.values())
            found.add(new Object[]{0, "hotel", (int) h.id, fullName(h), fullName(h) + ", " + cities.get(h.city_id).name});
        List<Object[]> hits = new ArrayList<>();
        for (Object[] f : found) {
            String name = ((String) f[3]).toLowerCase(Locale.ROOT);
            int at = name.indexOf(t);
            if (at < 0) continue;
            f[0] = at == 0 || name.charAt(at - 1) == ' ' || name.charAt(at - 1) == '«' ? 0 : 1;
            hits.add(f);
        }
        hits.sort(Comparator.comparingInt((Object[] f) -> (Integer) f[0]));
        for (Object[] f : hits) {
            if (out.size() >= 10) break;
            String label = (String) f[4];
            int at = label.toLowerCase(Locale.ROOT).indexOf(t);
            String hl = at < 0 ? label : label.substring(0, at) + "<b>" + label.substring(at, at + t.length()) + "</b>"
                    + label.substring(at + t.length());
            out.add(place((String) f[1], (Integer) f[2], label, hl, base));
        }
        return out;
    }

    /** get_recommended_destinations: the cities, most popular first. */
    List<Map<String, Object>> recommended(String base) {
        List<City> list = new ArrayList<>(cities.values());
        final Map<Integer, Long> pop = new HashMap<>();
        for (City c : list) {
            long p = 0;
            for (Hotel h : hotelsOf("city", c.id)) p += h.popularity;
            pop.put(c.id, p);
        }
        list.sort((a, b) -> Long.compare(pop.get(b.id), pop.get(a.id)));
        List<Map<String, Object>> out = new ArrayList<>();
        for (City c : list) {
            String label = c.name + ", " + countryName(c.country_id);
            out.add(place("city", c.id, label, label, base));
        }
        return out;
    }

    /** search_hotels: the first call (no cache_key) searches and gives page 1; cache_key gives the next page. */
    Map<String, Object> search(String destId, String destType, Stay stay, String cacheKey, String base) {
        CachedSearch cs;
        if (!empty(cacheKey)) {
            cs = searches.get(cacheKey);
            if (cs == null) return map("result", new ArrayList<>(), "more_result", false, "cache_key", null);
        } else {
            int id = integer(destId, -1, "destination_id");
            if (empty(destType)) throw new ApiError(400, "Не передан destination_type");
            List<Hotel> list = new ArrayList<>();
            for (Hotel h : hotelsOf(destType.trim(), id)) if (!fitting(h, stay).isEmpty()) list.add(h);
            list.sort(Comparator.comparingLong((Hotel h) -> -h.popularity).thenComparingLong(h -> h.id));
            cs = new CachedSearch();
            cs.ids = new ArrayList<>();
            for (Hotel h : list) cs.ids.add(h.id);
            cs.stay = stay;
            cacheKey = "s" + id + "-" + token("").substring(0, 12);
        }
        List<Object> page = new ArrayList<>();
        int end = Math.min(cs.ids.size(), cs.next + PAGE_SIZE);
        for (int i = cs.next; i < end; i++) page.add(hotelItem(hotels.get(cs.ids.get(i)), cs.stay, base));
        cs.next = end;
        boolean more = end < cs.ids.size();
        if (more) searches.put(cacheKey, cs);
        else searches.remove(cacheKey);
        return map("result", page, "more_result", more, "cache_key", more ? cacheKey : null);
    }

    /** get_filters for a city, region or hotel. */
    Map<String, Object> filters(String destId, String destType, String base) {
        int id = integer(destId, -1, "destination_id");
        String type = empty(destType) ? "" : destType.trim();
        List<Hotel> list = hotelsOf(type, id);
        List<City> cs = new ArrayList<>();
        String name, country, image;
        List<String> phones;
        if ("region".equals(type)) {
            Region r = regions.get(id);
            for (City c : cities.values()) if (Integer.valueOf(id).equals(c.region_id)) cs.add(c);
            name = r.name; country = r.country_id; phones = r.phones; image = imageUrl(base, "destinations/" + id);
        } else {
            City c = "hotel".equals(type) ? cities.get(list.get(0).city_id) : cities.get(id);
            cs.add(c);
            name = "hotel".equals(type) ? fullName(list.get(0)) : c.name;
            country = c.country_id;
            phones = c.phones;
            image = "hotel".equals(type) ? imageUrl(base, "hotels/" + id + "/" + list.get(0).images.get(0))
                    : imageUrl(base, "destinations/" + id);
        }
        List<Object> cityList = new ArrayList<>(), districts = new ArrayList<>(), okruga = new ArrayList<>(), micro = new ArrayList<>();
        Map<String, List<Object>> fac = new LinkedHashMap<>();
        for (String k : new String[]{"airports", "main_streets", "metro", "landmarks", "railways"}) fac.put(k, new ArrayList<>());
        String beach = null, sea = null;
        for (City c : cs) {
            if ("region".equals(type)) cityList.add(map("id", String.valueOf(c.id), "name", c.name, "coords", c.coords));
            for (Fac f : c.districts) districts.add(fac(f));
            for (Fac f : c.okruga) okruga.add(fac(f));
            for (Fac f : c.microdistricts) micro.add(fac(f));
            for (Fac f : c.facilities.airports) fac.get("airports").add(fac(f));
            for (Fac f : c.facilities.main_streets) fac.get("main_streets").add(fac(f));
            for (Fac f : c.facilities.metro) fac.get("metro").add(fac(f));
            for (Fac f : c.facilities.landmarks) fac.get("landmarks").add(fac(f));
            for (Fac f : c.facilities.railways) fac.get("railways").add(fac(f));
            if (beach == null) beach = c.beach_distance;
            if (sea == null) sea = c.sea_distance;
        }
        Set<String> chainIds = new HashSet<>(), serviceIds = new HashSet<>();
        for (Hotel h : list) {
            if (h.chain_id != null) chainIds.add(h.chain_id);
            serviceIds.addAll(h.services);
        }
        List<Object> chains = new ArrayList<>();
        for (IdName c : cat.hotel_chains) if (chainIds.contains(c.id)) chains.add(map("id", c.id, "name", c.name));
        List<Object> groups = new ArrayList<>();
        for (ServiceGroup g : cat.service_groups)
            if (!Collections.disjoint(g.service_ids, serviceIds)) groups.add(map("name", g.name, "service_ids", g.service_ids));
        Map<String, Object> dest = map("id", String.valueOf(id), "name", name, "country_id", country, "country_name", countryName(country),
                "object_type", type, "image_path", image, "hotels_num", String.valueOf(list.size()));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("destination", dest);
        m.put("phones", phones);
        m.put("cities", cityList);
        m.put("microdistricts", micro);
        m.put("districts", districts);
        m.put("okruga", okruga);
        m.put("facilities", fac);
        m.put("beach_distance", beach);
        m.put("sea_distance", sea);
        m.put("hotel_chains", chains);
        m.put("service_groups", groups);
        return m;
    }

    private static Map<String, Object> fac(Fac f) {
        return map("id", f.id, "name", f.name, "coords", f.coords);
    }

    Map<String, Object> config() {
        List<Object> meals = new ArrayList<>(), types = new ArrayList<>();
        for (Category c : cat.meal_categories) meals.add(map("id", c.id, "name", c.name, "meal_types", c.meal_types));
        for (Category c : cat.hotel_categories) types.add(map("id", c.id, "name", c.name, "hotel_types", c.hotel_types));
        return map("meal_categories", meals, "hotel_categories", types, "service_categories", cat.service_categories);
    }

    // ---- accounts ---------------------------------------------------------------------------

    User userByEmail(String email) {
        if (email == null) return null;
        for (User u : users.values()) if (u.email != null && u.email.equalsIgnoreCase(email.trim())) return u;
        return null;
    }

    /** The user of a valid, unexpired access token, or null. */
    User userOfAccess(String access) {
        if (empty(access)) return null;
        Session s = byAccess.get(access);
        if (s == null) return null;
        if (Instant.now().isAfter(s.accessExpires)) return null;
        return users.get(s.userId);
    }

    Map<String, Object> newSession(User u) {
        Session s = new Session();
        s.userId = u.id;
        s.access = token("at.");
        s.refresh = token("rt.");
        s.accessExpires = Instant.now().plusSeconds(ACCESS_TTL_SECONDS);
        byAccess.put(s.access, s);
        byRefresh.put(s.refresh, s);
        return map("error", "", "oauth_credentials", map("access_token", s.access, "refresh_token", s.refresh,
                "expires_in", ACCESS_TTL_SECONDS, "token_type", "Bearer"));
    }

    private void revoke(Session s) {
        byAccess.remove(s.access);
        byRefresh.remove(s.refresh);
    }

    static Map<String, Object> ok() {
        return map("status", "ok", "error", null);
    }

    Map<String, Object> register(String email, String password) {
        if (empty(email) || !EMAIL.matcher(email.trim()).matches()) throw new ApiError(400, "Неверный e-mail");
        if (empty(password)) throw new ApiError(400, "Пароль не может быть пустым");
        if (userByEmail(email) != null) throw new ApiError(409, "Пользователь с таким e-mail уже зарегистрирован");
        User u = newUser();
        u.email = email.trim();
        u.activated = 0;
        u.password = password;
        sendConfirmation(u);
        return ok();
    }

    private User newUser() {
        User u = new User();
        long max = 0;
        for (long id : users.keySet()) max = Math.max(max, id);
        u.id = max + 1;
        u.notifications = new LinkedHashMap<>();
        u.notifications.put("reply", "1");
        u.notifications.put("bonus", "1");
        u.notifications.put("action", "1");
        u.external_accounts = new ArrayList<>();
        users.put(u.id, u);
        return u;
    }

    /** The confirmation mail is not sent anywhere: its link goes to standard output. */
    private void sendConfirmation(User u) {
        u.confirmCode = token("");
        u.confirmationMails++;
        System.out.println("[backend mail] to " + u.email + ": /api/account/confirm_email?code=" + u.confirmCode);
    }

    Map<String, Object> login(String email, String password) {
        User u = userByEmail(email);
        if (u == null || u.password == null || !u.password.equals(password))
            return map("error", "Неверный e-mail или пароль", "oauth_credentials", null);
        return newSession(u);
    }

    /** With a logged-in user (current, from the Authorization header) the provider's account is linked to that user, unless another user holds it. */
    Map<String, Object> socialLogin(String token, String provider, User current) {
        if (empty(token)) return map("error", "Не передан токен соцсети", "oauth_credentials", null);
        String p = empty(provider) ? "" : provider.trim().toLowerCase(Locale.ROOT);
        String label = cat.providers.get(p);
        if (label == null) return map("error", "Неизвестная соцсеть: " + provider, "oauth_credentials", null);
        // The stand-in sign-in SDKs hand over "<account id>:<random>": the account id ties the token to its account.
        String id = token.trim().split(":")[0];
        for (User u : users.values())
            for (ExtAccount a : u.external_accounts)
                if (a.provider.equals(p) && id.equals(a.external_client_id))
                    return current == null || current == u ? newSession(u)
                            : map("error", "Аккаунт " + label + " уже привязан к другому пользователю", "oauth_credentials", null);
        User u = current != null ? current : newUser();
        if (current == null) {
            u.activated = 1;
            u.first_name = "Пользователь";
            u.last_name = label;
        }
        ExtAccount a = new ExtAccount();
        a.provider = p;
        a.username = "Пользователь " + label;
        a.external_client_id = id;
        u.external_accounts.add(a);
        return newSession(u);
    }

    Map<String, Object> refresh(String refreshToken) {
        Session s = empty(refreshToken) ? null : byRefresh.get(refreshToken.trim());
        if (s == null || !users.containsKey(s.userId)) throw new ApiError(401, "Недействительный refresh_token");
        revoke(s);
        return newSession(users.get(s.userId));
    }

    Map<String, Object> logout(String token) {
        if (empty(token)) throw new ApiError(400, "Не передан token");
        Session s = byAccess.get(token.trim());
        if (s == null) s = byRefresh.get(token.trim());
        if (s != null) revoke(s);
        return ok();
    }

    Map<String, Object> profile(User u, String base) {
        Map<String, Object> m = new LinkedHashMap<>();
        Map<String, Object> b = bonusInfo(u);
        m.put("activated", u.activated);
        m.put("available_bonus", b.get("available_bonus"));
        m.put("avatar", u.avatar ? imageUrl(base, "avatars/" + u.id) : null);
        m.put("birth_date", u.birth_date);
        m.put("bonus", b.get("bonus"));
        m.put("city_name", u.city_name);
        m.put("country_code", u.country_code);
        m.put("email", u.email);
        List<Object> ext = new ArrayList<>();
        for (ExtAccount a : u.external_accounts)
            ext.add(map("username", a.username, "provider", a.provider, "external_client_id", a.external_client_id, "avatar", null));
        m.put("external_accounts", ext);
        m.put("first_name", u.first_name);
        m.put("gender", u.gender);
        m.put("last_name", u.last_name);
        m.put("notifications", u.notifications);
        m.put("phone", u.phone);
        m.put("status", b.get("status"));
        return m;
    }

    private static String blankToNull(String s) {
        return empty(s) ? null : s.trim();
    }

    Map<String, Object> updateProfile(User u, Map<String, String> f) {
        if (f.containsKey("email")) {
            String email = f.get("email");
            if (empty(email) || !EMAIL.matcher(email.trim()).matches()) throw new ApiError(400, "Неверный e-mail");
            User other = userByEmail(email);
            if (other != null && other != u) throw new ApiError(409, "Пользователь с таким e-mail уже зарегистрирован");
        }
        if (!empty(f.get("phone")) && !PHONE_PROFILE.matcher(f.get("phone").trim()).matches())
            throw new ApiError(400, "Неверный номер телефона");
        if (!empty(f.get("birth_date"))) {
            try {
                LocalDate.parse(f.get("birth_date").trim(), YMD);
            } catch (DateTimeParseException e) {
                throw new ApiError(400, "Неверная дата рождения: ожидается гггг-мм-дд");
            }
        }
        if (f.containsKey("email")) u.email = f.get("email").trim();
        if (f.containsKey("first_name")) u.first_name = blankToNull(f.get("first_name"));
        if (f.containsKey("last_name")) u.last_name = blankToNull(f.get("last_name"));
        if (f.containsKey("phone")) u.phone = blankToNull(f.get("phone"));
        if (f.containsKey("gender")) u.gender = blankToNull(f.get("gender"));
        if (f.containsKey("country_code")) u.country_code = blankToNull(f.get("country_code"));
        if (f.containsKey("city_name")) u.city_name = blankToNull(f.get("city_name"));
        if (f.containsKey("birth_date")) u.birth_date = blankToNull(f.get("birth_date"));
        return ok();
    }

    Map<String, Object> updateNotifications(User u, Map<String, String> f) {
        for (String k : new String[]{"reply", "bonus", "action"}) {
            if (!f.containsKey(k)) continue;
            String v = f.get(k).trim();
            if (v.equals("1") || v.equalsIgnoreCase("true")) u.notifications.put(k, "1");
            else if (v.equals("0") || v.equalsIgnoreCase("false") || v.isEmpty()) u.notifications.put(k, "0");
            else throw new ApiError(400, "Неверное значение " + k + ": ожидается 0 или 1");
        }
        return ok();
    }

    Map<String, Object> updatePassword(User u, Map<String, String> f) {
        if (u.password != null && !u.password.equals(f.get("old_password")))
            throw new ApiError(400, "Неверный текущий пароль");
        String np = f.get("new_password");
        if (empty(np)) throw new ApiError(400, "Новый пароль не может быть пустым");
        if (!np.equals(f.get("new_password_repeat"))) throw new ApiError(400, "Пароли не совпадают");
        u.password = np;
        return ok();
    }

    Map<String, Object> resendConfirmation(User u) {
        if (u.activated == 1 || u.email == null) return map("error", null, "message", "E-mail уже подтверждён");
        sendConfirmation(u);
        return map("error", null, "message", "Письмо отправлено на " + u.email);
    }

    /** The link of the confirmation mail; true when it activated someone. */
    User confirm(String code) {
        if (empty(code)) return null;
        for (User u : users.values())
            if (code.trim().equals(u.confirmCode)) {
                u.activated = 1;
                u.confirmCode = null;
                return u;
            }
        return null;
    }

    Map<String, Object> phoneCallback(User u, String deviceId, String number) {
        String n = number == null ? "" : number.trim();
        if (!PHONE_CALLBACK.matcher(n).matches()) throw new ApiError(400, "Неверный номер телефона: ожидается +7 и 10 цифр");
        callbacks.add(map("number", n, "user_id", u == null ? null : u.id, "device_id", deviceId, "created", Instant.now().toString()));
        return map("error", null, "message", "Оператор перезвонит вам на номер " + n + " в течение 15 минут");
    }

    List<Map<String, Object>> favorites(User u, String base) {
        List<Map<String, Object>> out = new ArrayList<>();
        List<Long> ids = new ArrayList<>(u.favs);
        Collections.reverse(ids); // newest first
        for (long id : ids) out.add(hotelItem(hotels.get(id), new Stay(null, null, 1, 0), base));
        return out;
    }

    List<Map<String, Object>> favoriteIds(User u) {
        List<Map<String, Object>> out = new ArrayList<>();
        List<Long> ids = new ArrayList<>(u.favs);
        Collections.reverse(ids);
        for (long id : ids) out.add(map("id", String.valueOf(id)));
        return out;
    }

    Map<String, Object> addFavorite(User u, String hotelId) {
        u.favs.add(hotel(hotelId).id);
        return ok();
    }

    Map<String, Object> deleteFavorite(User u, String hotelId) {
        u.favs.remove(hotel(hotelId).id);
        return ok();
    }

    Booking booking(long id) {
        for (Booking b : bookings) if (b.id == id) return b;
        return null;
    }

    Map<String, Object> bookingItem(Booking b, String base) {
        Hotel h = hotels.get(b.hotelId);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", String.valueOf(b.id));
        m.put("url", base + "/api/account/booking?id=" + b.id);
        m.put("number", "A-" + b.id);
        m.put("in", b.in.format(DMY));
        m.put("out", b.out.format(DMY));
        m.put("in_time", h.in_time);
        m.put("out_time", h.out_time);
        m.put("sum", str(b.sum));
        m.put("currency", b.currency);
        m.put("state", map("code", b.state, "text", STATES.get(b.state)));
        m.put("hotel", map("id", String.valueOf(h.id), "full_name", fullName(h), "address", h.address, "stars", h.stars,
                "image", image(base, "hotels/" + h.id + "/" + h.images.get(0))));
        return m;
    }

    Map<String, Object> bookingsOf(User u, String page, String base) {
        int p = integer(page, 1, "page");
        if (p < 1) throw new ApiError(400, "Неверный параметр page");
        List<Booking> list = new ArrayList<>();
        for (Booking b : bookings) if (b.userId == u.id) list.add(b);
        list.sort((a, b) -> b.created.compareTo(a.created));
        int perPage = 20, from = Math.min(list.size(), (p - 1) * perPage), to = Math.min(list.size(), from + perPage);
        List<Object> items = new ArrayList<>();
        for (Booking b : list.subList(from, to)) items.add(bookingItem(b, base));
        return map("bookings", items, "page", p, "pages", Math.max(1, (list.size() + perPage - 1) / perPage), "total", list.size());
    }

    Map<String, Object> bonusInfo(User u) {
        long accrued = 0, used = 0;
        for (Map<String, Object> e : u.bonus) {
            long v = Long.parseLong((String) e.get("bonus"));
            if ("accrual".equals(e.get("action"))) accrued += v;
            else used += v;
        }
        Map<String, Object> status = accrued >= 5000 ? map("name", "Золотой", "code", "gold")
                : accrued >= 1000 ? map("name", "Серебряный", "code", "silver") : map("name", "Базовый", "code", "base");
        List<Map<String, Object>> log = new ArrayList<>(u.bonus);
        log.sort((a, b) -> Long.compare(Long.parseLong((String) b.get("date")), Long.parseLong((String) a.get("date"))));
        return map("status", status, "bonus", String.valueOf(accrued), "used_bonus", String.valueOf(used),
                "available_bonus", String.valueOf(accrued - used), "log", log);
    }

    private Map<String, Object> historyItem(HistorySeed s, LocalDate today, int n) {
        Map<String, Object> m = new LinkedHashMap<>();
        long created = today.plusDays(s.days).atTime(12, 0).atZone(zone).toInstant().toEpochMilli() + n;
        m.put("id", String.valueOf(created));
        m.put("adults", s.adults);
        m.put("children", String.valueOf(children(s.childrenDialogValue)));
        m.put("childrenDialogValue", s.childrenDialogValue);
        m.put("destination_id", s.destination_id);
        m.put("destination_type", s.destination_type);
        int id = Integer.parseInt(s.destination_id);
        String name, image = null;
        if ("hotel".equals(s.destination_type)) {
            Hotel h = hotel(id);
            name = fullName(h) + ", " + cities.get(h.city_id).name;
        } else {
            name = "city".equals(s.destination_type) ? cities.get(id).name : regions.get(id).name;
            image = "destinations/" + id;
        }
        m.put("destination_name", name);
        m.put("destination_image", image); // completed with the host when served
        if (s.in_days != null) {
            LocalDate in = today.plusDays(s.in_days);
            m.put("in", WEEKDAYS[in.getDayOfWeek().getValue() - 1] + ", " + in.getDayOfMonth() + " "
                    + MONTHS[in.getMonthValue() - 1] + " " + in.getYear());
            m.put("out", String.valueOf(s.nights));
            m.put("arrivalDate", String.valueOf(in.atStartOfDay(zone).toInstant().toEpochMilli()));
            m.put("departureDate", String.valueOf(in.plusDays(s.nights).atStartOfDay(zone).toInstant().toEpochMilli()));
        } else {
            m.put("in", null);
            m.put("out", null);
            m.put("arrivalDate", null);
            m.put("departureDate", null);
        }
        return m;
    }

    List<Map<String, Object>> searchHistory(User u, String base) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> e : u.history) {
            Map<String, Object> m = new LinkedHashMap<>(e);
            if (m.get("destination_image") != null) m.put("destination_image", imageUrl(base, (String) m.get("destination_image")));
            out.add(m);
        }
        out.sort((a, b) -> Long.compare(Long.parseLong((String) b.get("id")), Long.parseLong((String) a.get("id"))));
        return out;
    }

    // ---- checkout ---------------------------------------------------------------------------

    private static final Pattern ROOMS = Pattern.compile("^rooms\\[([^\\]]+)\\]$");
    private static final Pattern EXTRAS = Pattern.compile("^extras\\[([^\\]]+)\\]\\[(\\d+)\\]\\[([^\\]]+)\\]$");

    /** Prices the checkout parameters (raw name/value pairs in order) or throws ApiError(400/404). */
    Quote quote(List<String[]> params) {
        Map<String, String> p = new HashMap<>();
        for (String[] kv : params) p.put(kv[0], kv[1]);
        Quote q = new Quote();
        q.hotel = hotel(p.get("hotel_id"));
        if (empty(p.get("in")) || empty(p.get("out"))) throw new ApiError(400, "Не указаны даты заезда и выезда");
        q.in = date(p.get("in"), "заезда");
        q.out = date(p.get("out"), "выезда");
        checkDates(q.in, q.out);
        if (q.in.isBefore(today())) throw new ApiError(400, "Дата заезда уже прошла");
        q.nights = (int) ChronoUnit.DAYS.between(q.in, q.out);
        String cur = empty(p.get("currency")) ? q.hotel.currency : p.get("currency").trim().toUpperCase(Locale.ROOT);
        if (!currencies.containsKey(cur)) throw new ApiError(400, "Неизвестная валюта: " + cur);
        q.currency = cur;
        Map<Room, Integer> perRoom = new LinkedHashMap<>();
        for (String[] kv : params) {
            Matcher m = ROOMS.matcher(kv[0]);
            if (!m.matches()) continue;
            Placement pl = placements.get(m.group(1));
            if (pl == null || pl.room.hotel != q.hotel) throw new ApiError(400, "Размещение " + m.group(1) + " не найдено в этом отеле");
            int n = integer(kv[1], -1, kv[0]);
            if (n < 0 || n > 10) throw new ApiError(400, "Неверное количество номеров: " + kv[1]);
            if (n == 0) continue;
            String group = q.hotel.id + "-" + pl.group;
            if (q.group != null && !q.group.equals(group)) throw new ApiError(400, "Выбранные номера нельзя забронировать вместе");
            q.group = group;
            q.rooms.merge(pl, n, Integer::sum);
            perRoom.merge(pl.room, n, Integer::sum);
        }
        if (q.rooms.isEmpty()) throw new ApiError(400, "Не выбран ни один номер");
        if (!empty(p.get("booking_group")) && !p.get("booking_group").trim().equals(q.group))
            throw new ApiError(400, "Выбранные номера не относятся к группе " + p.get("booking_group"));
        for (Map.Entry<Room, Integer> e : perRoom.entrySet()) {
            int free = free(e.getKey(), q.in, q.out);
            if (e.getValue() > free)
                throw new ApiError(400, "Номеров «" + e.getKey().name + "» на эти даты свободно: " + free);
        }
        for (String[] kv : params) {
            Matcher m = EXTRAS.matcher(kv[0]);
            if (!m.matches()) continue;
            Placement pl = placements.get(m.group(1));
            if (pl == null || !q.rooms.containsKey(pl) || pl.extras == null || !pl.extras.containsKey(m.group(3)))
                throw new ApiError(400, "Неверная опция " + kv[0]);
            q.extras.add(pl.id + "/" + m.group(2) + "/" + m.group(3) + "=" + kv[1]);
        }
        for (Map.Entry<Placement, Integer> e : q.rooms.entrySet()) q.total += price(e.getKey(), q.nights) * e.getValue();
        return q;
    }

    String mealName(Placement p) {
        String n = mealTypeName.get(p.meal_type_id);
        return n == null ? "Без питания" : n;
    }

    String extraName(String key) {
        String n = cat.extra_names.get(key);
        return n == null ? key : n;
    }

    Booking book(User u, Quote q, Map<String, String> form) {
        Booking b = new Booking();
        long max = 0;
        for (Booking o : bookings) max = Math.max(max, o.id);
        b.id = max + 1;
        b.userId = u.id;
        b.hotelId = q.hotel.id;
        b.state = "booked";
        b.in = q.in;
        b.out = q.out;
        b.created = Instant.now();
        for (Map.Entry<Placement, Integer> e : q.rooms.entrySet()) b.rooms.put(e.getKey().id, e.getValue());
        b.extras.addAll(q.extras);
        b.sum = q.total;
        b.currency = q.hotel.currency;
        b.guest = blankToNull(form.get("guest_name"));
        b.phone = blankToNull(form.get("guest_phone"));
        b.email = blankToNull(form.get("guest_email"));
        b.comment = blankToNull(form.get("comment"));
        bookings.add(b);
        return b;
    }

    String checkoutToken(User u) {
        String t = token("ct.");
        checkoutTokens.put(t, new Object[]{u.id, Instant.now().plusSeconds(3600)});
        return t;
    }

    User userOfCheckoutToken(String t) {
        if (empty(t)) return null;
        Object[] v = checkoutTokens.remove(t.trim());
        if (v == null || Instant.now().isAfter((Instant) v[1])) return null;
        return users.get((Long) v[0]);
    }

}
