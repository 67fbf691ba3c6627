/*
 * Part of the report server stand-in: the answers computed from one database of stubs/server/data.json.
 */
package reportserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * Computes each report endpoint's reply from one database object, holding the request's query map
 * and the reply envelope so an answer can rewrite the envelope's message. answer dispatches on the
 * endpoint name. Most reports pass rows through enrich, which overlays a movement line on its item
 * and joins store, client, supplier and salesman fields, then through match, which applies the
 * query's filters. Stock, stock age and store reports replay purchases and sales through lots to
 * find what remains at a date. ReadNotice, GetBoughtCodeQuery and GetBoughtCodeDel change the
 * database's arrays in place, so later requests see the change.
 */
class Reports {
    /**
     * ReportServer.handle puts code in the envelope's result in place of 200 and uses the
     * exception message as the reply message.
     */
    static class Refusal extends RuntimeException {
        final int code;

        Refusal(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private static final String BOUGHT = "买断销售";
    /**
     * Each key, when set (see p), must equal the row's field of the same name for match to keep
     * the row.
     */
    private static final String[] FILTERS = {"item_type", "brand", "item_no", "item_name", "item_spec", "item_kind",
            "mobile_stand", "supplier_no", "client_no", "in_stock_mode", "out_stock_mode"};
    /**
     * Maps a query_mode label to the sales-line field that rank groups by.
     */
    private static final Map<String, String> RANK = new HashMap<>();

    static {
        // Label and field alternate, so the loop reads them two at a time; an odd length would
        // overrun the array.
        String[] m = {"按地区", "region", "按客户", "client_name", "按分店", "store_name", "按业务组", "sale_group", "按店员", "sale_man",
                "按品牌", "brand", "按颜色", "item_spec", "按供应商", "supplier_name", "按机型", "mobile_stand"};
        for (int i = 0; i < m.length; i += 2) {
            RANK.put(m[i], m[i + 1]);
        }
    }

    private final JSONObject db;
    private final Map<String, String> q;
    private final JSONObject env;
    /**
     * Date text in yyyy-MM-dd form, overridable by the reportserver.today system property; read
     * once per Reports, so once per request.
     */
    private final String today = System.getProperty("reportserver.today", LocalDate.now().toString());

    /**
     * env is the live reply envelope, so done and register can overwrite its message before it is
     * sent.
     */
    Reports(JSONObject db, Map<String, String> q, JSONObject env) {
        this.db = db;
        this.q = q;
        this.env = env;
    }

    Object answer(String ep) {
        switch (ep) {
            case "GetUnreadNoticeCount":
                int unread = 0;
                // A missing is_read counts as unread, since getIntValue gives 0 for an absent key.
                for (JSONObject n : all("notices")) {
                    unread += n.getIntValue("is_read") == 0 ? 1 : 0;
                }
                return arr(Collections.singletonList(new JSONObject().fluentPut("unreadcount", unread)));
            case "GetNotice":
                // Returns the database array itself, so the reply shows is_read flags set by
                // earlier ReadNotice calls.
                return db.getJSONArray("notices");
            case "ReadNotice":
                // Compared as text, so a missing noticeid becomes the text null and normally
                // matches nothing, giving the 404.
                JSONObject notice = find("notices", "noticeid", q.get("noticeid"));
                if (notice == null) {
                    throw new Refusal(404, "公告不存在");
                }
                // The stored notice object is changed, so the flag lasts for as long as the server
                // keeps this database.
                notice.put("is_read", 1);
                return done("已读");
            case "GetItemType":
                return distinct("item_type");
            case "GetItemBrand":
            case "GetBrandMaintain":
                return distinct("brand");
            case "GetItemMaster":
                // all returns a fresh list, so removeIf filters only this reply, not the
                // database's items.
                List<JSONObject> items = all("items");
                items.removeIf(it -> !match(it));
                return arr(items);
            case "GetItemNamer":
                return distinct("item_name");
            case "GetItemSpec":
                return distinct("item_spec");
            case "GetMobileStand":
            case "GetItemMobileStand":
                return distinct("mobile_stand");
            case "GetItemKind":
                return distinct("item_kind");
            case "GetMFSystemItem1In":
                // Mode lists hold plain values, each wrapped as an object with the key item_value.
                return values("in_modes");
            case "GetMFSystemItem1Out":
                return values("out_modes");
            case "GetPoSupplier":
                return db.getJSONArray("suppliers");
            case "GetCopClient":
                return db.getJSONArray("clients");
            case "GetStoreMaintain":
                return db.getJSONArray("stores");
            case "GetStockReport":
                return stock();
            case "GetProfitRank":
                return rank();
            case "GetStoreProfitReport":
                List<JSONObject> lines = sales();
                // With is_phone=1 only lines whose item_type is the literal 手机 stay; any other
                // is_phone value keeps every line.
                lines.removeIf(r -> "1".equals(q.get("is_phone")) && !"手机".equals(r.getString("item_type")));
                // order_no is assigned after filtering, counting from 1 in sales-array order.
                for (int i = 0; i < lines.size(); i++) {
                    lines.get(i).put("order_no", i + 1);
                }
                return arr(lines);
            case "GetSaleDayReport":
                return arr(sales());
            case "GetStockAge":
                return age();
            case "GetStoreReport":
                return storeReport();
            case "GetPurchaseReport":
                return purchases();
            case "GetArSumReport":
                // For clients begin_remain is the opening and remain the closing balance; increase
                // raises it, received and discount lower it.
                return balances("clients", "client_no", "ar", "begin_remain", "remain", "increase", "received", "discount");
            case "GetApSumReport":
                return balances("suppliers", "supplier_no", "ap", "begin_pay", "should_pay", "purchase", "returned", "paid", "discount");
            case "GetCodeTrack":
                // String.valueOf turns a missing bar_code into the text null.
                return track(String.valueOf(q.get("bar_code")));
            case "GetBoughtCode":
                return boughtCodes(q.get("code") == null ? "" : q.get("code"));
            case "GetBoughtCodeQuery":
                return register(q.get("bought_code"));
            case "GetBoughtUndoQuery":
                List<JSONObject> rows = new ArrayList<>();
                for (JSONObject u : all("undo")) {
                    JSONObject r = undoRow(u);
                    // The date range applies to the undo date, while match sees the enriched
                    // bought sale, so item and store filters use the sale's fields.
                    if (inRange(u.getString("bought_undo_date")) && match(r)) {
                        rows.add(r);
                    }
                }
                return arr(rows);
            case "GetBoughtCodeDel":
                JSONObject undo = find("undo", "bought_code", q.get("bought_code"));
                if (undo == null) {
                    throw new Refusal(404, "没有该串号的解除记录");
                }
                // Removing from the shared array makes the deletion last for later requests.
                db.getJSONArray("undo").remove(undo);
                return done("删除成功");
            default:
                throw new Refusal(404, "未知接口 " + ep);
        }
    }

    /**
     * Write endpoints reply with an empty data array and this message in place of the default.
     */
    private JSONArray done(String message) {
        env.put("message", message);
        return new JSONArray();
    }

    /**
     * Treats an absent value, empty text and the placeholder 请选择 alike as no filter, returning
     * null.
     */
    private String p(String key) {
        String v = q.get(key);
        return v == null || v.isEmpty() || v.equals("请选择") ? null : v;
    }

    /**
     * The list is new but its objects are the database's own, so putting fields on them would
     * change the database.
     */
    private List<JSONObject> all(String name) {
        List<JSONObject> l = new ArrayList<>();
        for (Object o : db.getJSONArray(name)) {
            l.add((JSONObject) o);
        }
        return l;
    }

    /**
     * Sorts by the key's text; for date-times in one fixed yyyy-MM-dd HH:mm:ss form text order is
     * time order.
     */
    private List<JSONObject> sorted(String name, String key) {
        List<JSONObject> l = all(name);
        l.sort(Comparator.comparing((JSONObject o) -> o.getString(key)));
        return l;
    }

    /**
     * Compares both sides as text, so a number 5 and the text 5 match; returns the first hit or
     * null.
     */
    private JSONObject find(String list, String key, Object value) {
        for (JSONObject o : all(list)) {
            if (String.valueOf(value).equals(o.getString(key))) {
                return o;
            }
        }
        return null;
    }

    private static JSONArray arr(Collection<?> c) {
        return new JSONArray(new ArrayList<Object>(c));
    }

    /**
     * Builds an insertion-ordered object with only the named keys; an absent key is stored as
     * null.
     */
    private static JSONObject pick(JSONObject r, String... keys) {
        JSONObject o = new JSONObject(true);
        for (String k : keys) {
            o.put(k, r.get(k));
        }
        return o;
    }

    /**
     * Rounds to cents half up by scaling: 1.006 becomes 100.6, rounds to 101, and gives 1.01.
     */
    private static double r2(double d) {
        return Math.round(d * 100) / 100.0;
    }

    /**
     * Keeps an int total while both the stored value and v are Integer; otherwise the total
     * becomes a double rounded by r2, so 3 + 2 gives 5 but 3 + 2.5 gives 5.5.
     */
    private static void add(JSONObject t, String key, Number v) {
        Object o = t.get(key);
        if (v instanceof Integer && (o == null || o instanceof Integer)) {
            t.put(key, (o == null ? 0 : (Integer) o) + (Integer) v);
        } else {
            t.put(key, r2((o == null ? 0 : ((Number) o).doubleValue()) + v.doubleValue()));
        }
    }

    /**
     * Takes the first ten characters, the yyyy-MM-dd part; text shorter than ten characters
     * throws.
     */
    private static String day(JSONObject o, String key) {
        return o.getString(key).substring(0, 10);
    }

    /**
     * Both bounds are inclusive whole days compared as yyyy-MM-dd text; an unset bound leaves that
     * side open.
     */
    private boolean inRange(String dateTime) {
        String d = dateTime.substring(0, 10);
        return (p("begin_date") == null || d.compareTo(p("begin_date")) >= 0) && (p("end_date") == null || d.compareTo(p("end_date")) <= 0);
    }

    /**
     * store_no may list several stores; quotes and spaces are stripped and blanks dropped, so
     * 'S1', 'S2' gives [S1, S2].
     */
    private List<String> stores() {
        List<String> l = new ArrayList<>();
        if (p("store_no") != null) {
            for (String s : p("store_no").split(",")) {
                if (!s.replace("'", "").trim().isEmpty()) {
                    l.add(s.replace("'", "").trim());
                }
            }
        }
        return l;
    }

    /**
     * A row without store_no passes the store test, as does every row when no store is chosen.
     */
    private boolean match(JSONObject r) {
        for (String k : FILTERS) {
            if (p(k) != null && !p(k).equals(r.getString(k))) {
                return false;
            }
        }
        return r.get("store_no") == null || stores().isEmpty() || stores().contains(r.getString("store_no"));
    }

    /**
     * Values come only from items passing the filters, so a chosen brand narrows the list;
     * first-seen order is kept and nulls are skipped.
     */
    private JSONArray distinct(String key) {
        Set<Object> seen = new LinkedHashSet<>();
        for (JSONObject it : all("items")) {
            if (match(it) && it.get(key) != null) {
                seen.add(it.get(key));
            }
        }
        JSONArray out = new JSONArray();
        for (Object v : seen) {
            out.add(new JSONObject().fluentPut(key, v));
        }
        return out;
    }

    private JSONArray values(String name) {
        JSONArray out = new JSONArray();
        for (Object v : db.getJSONArray(name)) {
            out.add(new JSONObject().fluentPut("item_value", v));
        }
        return out;
    }

    /**
     * Copies the named fields from the first entry whose key matches; with no match the row keeps
     * what it had.
     */
    private void join(JSONObject r, String list, String key, String... fields) {
        JSONObject o = find(list, key, r.get(key));
        if (o != null) {
            for (String f : fields) {
                r.put(f, o.get(f));
            }
        }
    }

    /** A copy of a movement line with its item, store, client, supplier and sales group filled in. */
    private JSONObject enrich(JSONObject line) {
        // Item fields go in first and the line's own second, so a line field such as price
        // overrides the item's.
        JSONObject r = new JSONObject(true);
        r.putAll(find("items", "item_no", line.get("item_no")));
        r.putAll(line);
        join(r, "stores", "store_no", "store_name");
        join(r, "clients", "client_no", "client_name", "region");
        join(r, "suppliers", "supplier_no", "supplier_name");
        join(r, "salesmen", "sale_man", "sale_group");
        return r;
    }

    /** Sale lines in the date range that pass the filters, with cost (the serial's or last purchase price) and profit. */
    private List<JSONObject> sales() {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject s : all("sales")) {
            if (!inRange(s.getString("out_date"))) {
                continue;
            }
            JSONObject r = enrich(s);
            JSONObject in = null;
            // Keeps the last purchase in array order with the same item and serial dated no later
            // than the sale; for lines without a serial both codes are null, which Objects.equals
            // treats as equal.
            for (JSONObject p : all("purchases")) {
                if (p.get("item_no").equals(s.get("item_no")) && Objects.equals(p.get("code"), s.get("code"))
                        && p.getString("in_date").compareTo(s.getString("out_date")) <= 0) {
                    in = p;
                }
            }
            if (in != null) {
                // The supplier of that purchase replaces any supplier the row took from the item.
                r.put("supplier_no", in.get("supplier_no"));
                join(r, "suppliers", "supplier_no", "supplier_name");
            }
            // Without a matching purchase the item's def_inprice is the cost. Example: quantity 2,
            // price 1500, cost 1200 give amount 3000, cost 2400 and profit 600.
            double cost = in == null ? r.getDoubleValue("def_inprice") : in.getDoubleValue("price");
            int n = r.getIntValue("quantity");
            r.put("out_code", r.get("code"));
            r.put("in_price", cost);
            r.put("amount", r2(n * r.getDoubleValue("price")));
            r.put("cost", r2(n * cost));
            r.put("profit", r2(n * (r.getDoubleValue("price") - cost)));
            // Filtering runs after the joins so supplier, client and store filters see the joined
            // fields.
            if (match(r)) {
                l.add(r);
            }
        }
        return l;
    }

    /** Purchase lots still in stock at the end of the day asOf (sales take their serial, or the oldest lot). */
    private List<JSONObject> lots(String asOf) {
        List<JSONObject> lots = new ArrayList<>();
        // Lots are enriched copies, so their quantities can be drawn down without touching the
        // database.
        for (JSONObject p : sorted("purchases", "in_date")) {
            if (day(p, "in_date").compareTo(asOf) <= 0) {
                lots.add(enrich(p));
            }
        }
        // Sales are replayed in time order and those after asOf take nothing. Each draws from the
        // lots with the same item, store and serial in in_date order until used up, so selling 3
        // against lots of 2 and 5 leaves 0 and 4; any excess beyond the lots is dropped.
        for (JSONObject s : sorted("sales", "out_date")) {
            int n = day(s, "out_date").compareTo(asOf) <= 0 ? s.getIntValue("quantity") : 0;
            for (JSONObject l : lots) {
                int k = Math.min(n, l.getIntValue("quantity"));
                if (k > 0 && l.get("item_no").equals(s.get("item_no")) && l.get("store_no").equals(s.get("store_no"))
                        && Objects.equals(l.get("code"), s.get("code"))) {
                    l.put("quantity", l.getIntValue("quantity") - k);
                    n -= k;
                }
            }
        }
        return lots;
    }

    private JSONArray stock() {
        // The far-future date makes every purchase and sale count.
        List<JSONObject> rows = lots("9999-12-31");
        // Rows from onload move their quantity into the onload field, so they add to onload and
        // never to quantity.
        for (JSONObject o : all("onload")) {
            JSONObject r = enrich(o);
            r.put("onload", r.remove("quantity"));
            rows.add(r);
        }
        Map<String, JSONObject> g = new LinkedHashMap<>();
        for (JSONObject r : rows) {
            if (match(r)) {
                // Groups by item and store; the first row of a group supplies its descriptive
                // fields.
                JSONObject t = g.computeIfAbsent(r.getString("item_no") + "/" + r.getString("store_no"), k -> pick(r,
                        "store_no", "store_name", "item_no", "item_full_name", "item_type", "brand", "item_spec")
                        .fluentPut("quantity", 0).fluentPut("onload", 0));
                add(t, "quantity", r.getIntValue("quantity"));
                add(t, "onload", r.getIntValue("onload"));
            }
        }
        // Drops groups with nothing in stock and nothing in onload, which removes fully sold
        // items.
        g.values().removeIf(t -> t.getIntValue("quantity") == 0 && t.getIntValue("onload") == 0);
        return arr(g.values());
    }

    private JSONArray rank() {
        // p turns a missing or placeholder query_mode into null, which RANK does not hold, so the
        // request is refused.
        String field = RANK.get(p("query_mode"));
        if (field == null) {
            throw new Refusal(400, "请选择查询类别");
        }
        Map<String, JSONObject> g = new LinkedHashMap<>();
        for (JSONObject r : sales()) {
            // Sales whose grouping field is null fall into the group named 其他.
            JSONObject t = g.computeIfAbsent(r.get(field) == null ? "其他" : r.getString(field),
                    k -> new JSONObject(true).fluentPut("group_name", k));
            add(t, "quantity", r.getIntValue("quantity"));
            add(t, "out_price", r.getDoubleValue("amount"));
            add(t, "in_price", r.getDoubleValue("cost"));
            add(t, "profit_price", r.getDoubleValue("profit"));
            // line_count stays an int because add always receives an Integer for it.
            add(t, "line_count", 1);
        }
        for (JSONObject t : g.values()) {
            int n = t.getIntValue("quantity");
            // Averages are per unit, not per line: two lines of 1 and 3 units totalling 4000 give
            // avg_price 1000.
            t.put("avg_price", r2(t.getDoubleValue("out_price") / n));
            t.put("avg_cost", r2(t.getDoubleValue("in_price") / n));
            t.put("avg_profit", r2(t.getDoubleValue("profit_price") / n));
        }
        return arr(g.values());
    }

    private JSONArray age() {
        Map<String, JSONObject> g = new LinkedHashMap<>();
        // Stock as of today, grouped per item across all stores.
        for (JSONObject l : lots(today)) {
            int n = l.getIntValue("quantity");
            if (n == 0 || !match(l)) {
                continue;
            }
            JSONObject t = g.computeIfAbsent(l.getString("item_no"), k -> pick(l, "item_no", "item_full_name", "item_type",
                    "mobile_stand", "def_inprice", "allow_days").fluentPut("real_days", 0).fluentPut("over_quantity", 0).fluentPut("over_amount", 0.0));
            // Whole days from the lot's in_date to today.
            int days = (int) ChronoUnit.DAYS.between(LocalDate.parse(day(l, "in_date")), LocalDate.parse(today));
            double amount = r2(n * l.getDoubleValue("price"));
            add(t, "quantity", n);
            add(t, "amount", amount);
            // Only lots older than allow_days count as over, but the group's quantity and amount
            // also include younger lots.
            if (days > l.getIntValue("allow_days")) {
                add(t, "over_quantity", n);
                add(t, "over_amount", amount);
            }
            // real_days keeps the oldest lot's age; last_days is its excess over allow_days,
            // recomputed with each lot's allow_days.
            t.put("real_days", Math.max(days, t.getIntValue("real_days")));
            t.put("last_days", t.getIntValue("real_days") - l.getIntValue("allow_days"));
        }
        // Items with no overdue lot are left out.
        g.values().removeIf(t -> t.getIntValue("over_quantity") == 0);
        return arr(g.values());
    }

    private JSONArray storeReport() {
        // Stock at the end of begin_date, or of today when begin_date is unset.
        List<JSONObject> lots = lots(p("begin_date") == null ? today : p("begin_date"));
        JSONArray out = new JSONArray();
        for (JSONObject it : all("items")) {
            if (!match(it)) {
                continue;
            }
            // Columns are keyed by each chosen store's store_name after the number and item name;
            // the number counts kept items from 1.
            JSONObject row = new JSONObject(true).fluentPut("序号", out.size() + 1).fluentPut("商品", it.get("item_full_name"));
            for (JSONObject s : all("stores")) {
                if (stores().isEmpty() || stores().contains(s.getString("store_no"))) {
                    int n = 0;
                    for (JSONObject l : lots) {
                        n += l.get("item_no").equals(it.get("item_no")) && l.get("store_no").equals(s.get("store_no")) ? l.getIntValue("quantity") : 0;
                    }
                    row.put(s.getString("store_name"), n);
                }
            }
            out.add(row);
        }
        return out;
    }

    private JSONArray purchases() {
        JSONArray out = new JSONArray();
        for (JSONObject p : all("purchases")) {
            JSONObject r = enrich(p);
            // amount is quantity times unit price rounded to cents; date and filters are checked
            // after enrichment.
            r.put("in_code", r.get("code"));
            r.put("amount", r2(r.getIntValue("quantity") * r.getDoubleValue("price")));
            if (inRange(p.getString("in_date")) && match(r)) {
                out.add(r);
            }
        }
        return out;
    }

    /**
     * Balance per client or supplier (number filter in client_no) having movements up to end_date:
     * the opening balance plus movements before begin_date, each movement field over the range
     * (fields[0] raises the balance, the others lower it) and the closing balance.
     */
    private JSONArray balances(String list, String key, String moves, String begin, String end, String... fields) {
        JSONArray out = new JSONArray();
        for (JSONObject c : all(list)) {
            if (p("client_no") != null && !p("client_no").equals(c.getString(key))) {
                continue;
            }
            // The name key is derived from the number key: client_no gives client_name,
            // supplier_no gives supplier_name.
            JSONObject t = pick(c, key, key.replace("_no", "_name"), "comments");
            double b = c.getDoubleValue("opening");
            // A nonzero opening alone makes the entry show even when it has no movements.
            boolean seen = b != 0;
            for (String f : fields) {
                t.put(f, 0.0);
            }
            for (JSONObject m : all(moves)) {
                if (m.get(key).equals(c.get(key)) && (p("end_date") == null || day(m, "date").compareTo(p("end_date")) <= 0)) {
                    seen = true;
                    // Movements before begin_date fold into the opening balance instead of the
                    // range totals: opening 100, earlier increase 50 and received 20 give
                    // begin_remain 130.
                    boolean before = p("begin_date") != null && day(m, "date").compareTo(p("begin_date")) < 0;
                    for (int i = 0; i < fields.length; i++) {
                        if (before) {
                            b += (i == 0 ? 1 : -1) * m.getDoubleValue(fields[i]);
                        } else {
                            add(t, fields[i], m.getDoubleValue(fields[i]));
                        }
                    }
                }
            }
            // Closing balance is the opening plus fields[0] minus the rest: 130 + increase 40 −
            // received 30 − discount 5 gives remain 135.
            double e = b;
            for (int i = 0; i < fields.length; i++) {
                e += (i == 0 ? 1 : -1) * t.getDoubleValue(fields[i]);
            }
            t.put(begin, r2(b));
            t.put(end, r2(e));
            if (seen) {
                out.add(t);
            }
        }
        return out;
    }

    /**
     * c_date and c_time both receive the full time text.
     */
    private JSONObject event(JSONObject r, String code, String time, String type, String unit) {
        return pick(r, "bill_no", "item_full_name", "store_name", "quantity", "price", "sale_man", "item_type", "comments")
                .fluentPut("bar_code", code).fluentPut("c_date", time).fluentPut("c_time", time)
                .fluentPut("bill_type", type).fluentPut("unit_name", unit);
    }

    /**
     * Collects the serial's purchases, sales and undo records; undo dates hold only a day, so
     * midnight is appended to sort them among date-times.
     */
    private JSONArray track(String code) {
        List<JSONObject> ev = new ArrayList<>();
        for (JSONObject p : all("purchases")) {
            if (code.equals(p.getString("code"))) {
                JSONObject r = enrich(p);
                ev.add(event(r, code, r.getString("in_date"), r.getString("in_stock_mode"), r.getString("supplier_name")));
            }
        }
        for (JSONObject s : all("sales")) {
            if (code.equals(s.getString("code"))) {
                JSONObject r = enrich(s);
                ev.add(event(r, code, r.getString("out_date"), r.getString("out_stock_mode"), r.getString("client_name")));
            }
        }
        for (JSONObject u : all("undo")) {
            if (code.equals(u.getString("bought_code"))) {
                JSONObject r = undoRow(u);
                ev.add(event(r, code, u.getString("bought_undo_date") + " 00:00:00", "买断解除", r.getString("client_name")));
            }
        }
        // List.sort is stable, so events with equal times stay in purchase, sale, undo order.
        ev.sort(Comparator.comparing((JSONObject o) -> o.getString("c_date")));
        return arr(ev);
    }

    /**
     * Returns the first sale with out_stock_mode BOUGHT for this serial, or null if none.
     */
    private JSONObject boughtSale(String code) {
        for (JSONObject s : all("sales")) {
            if (BOUGHT.equals(s.getString("out_stock_mode")) && s.get("code") != null && s.get("code").equals(code)) {
                return s;
            }
        }
        return null;
    }

    /**
     * Lists every BOUGHT sale whose serial contains the text, not only one equal to it.
     */
    private JSONArray boughtCodes(String text) {
        JSONArray out = new JSONArray();
        for (JSONObject s : all("sales")) {
            if (BOUGHT.equals(s.getString("out_stock_mode")) && s.get("code") != null && s.getString("code").contains(text)) {
                out.add(pick(s, "client_no", "out_date", "store_no", "item_no").fluentPut("out_code", s.get("code"))
                        .fluentPut("code_time", s.get("out_date")));
            }
        }
        return out;
    }

    /**
     * The row is the enriched bought sale plus the undo fields, with bought_date taken as that
     * sale's day.
     */
    private JSONObject undoRow(JSONObject u) {
        JSONObject s = boughtSale(u.getString("bought_code"));
        return enrich(s).fluentPut("bought_code", u.get("bought_code")).fluentPut("bought_undo_date", u.get("bought_undo_date"))
                .fluentPut("bought_date", day(s, "out_date")).fluentPut("comments", u.get("comments"));
    }

    /**
     * Refuses a serial with no BOUGHT sale; an existing undo record is returned unchanged,
     * otherwise a new one dated today is stored.
     */
    private JSONArray register(String code) {
        if (boughtSale(code) == null) {
            throw new Refusal(404, "串号 " + code + " 没有买断销售记录");
        }
        JSONObject u = find("undo", "bought_code", code);
        if (u == null) {
            u = new JSONObject(true).fluentPut("bought_code", code).fluentPut("bought_undo_date", today)
                    .fluentPut("comments", q.get("comments") == null ? "" : q.get("comments"));
            db.getJSONArray("undo").add(u);
            // Only a new record changes the message; a repeated request keeps the envelope's
            // default.
            env.put("message", "新增成功");
        }
        return arr(Collections.singletonList(undoRow(u)));
    }
}
