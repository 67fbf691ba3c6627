/*
 * A small stand-in for the shop's report server: answers the app's endpoints (GET /<Endpoint>?<query>,
 * reply {"result":200,"message":…,"data":…}, other result = refusal) from stubs/server/data.json, kept in
 * memory in {@link #data}. Run: java -cp <fastjson jar>:<classes> reportserver.ReportServer <port> [dataFile]
 */
package reportserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class ReportServer {
    private static final byte[] APK = "PK\u0003\u0004 stand-in apk".getBytes(StandardCharsets.UTF_8);

    /** Devices, versions and databases; tests may change it while the server runs. */
    public final JSONObject data;
    /** token → device number, filled by DeviceLogin. */
    public final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final HttpServer server;

    private ReportServer(int port, JSONObject data) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static ReportServer start(int port, String dataFile) throws IOException {
        String text = new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8);
        return new ReportServer(port, JSON.parseObject(text, Feature.OrderedField));
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        ReportServer s = start(Integer.parseInt(args[0]), args.length > 1 ? args[1] : "stubs/server/data.json");
        System.out.println("http://127.0.0.1:" + s.port() + "/");
    }

    private void handle(HttpExchange ex) throws IOException {
        String ep = ex.getRequestURI().getPath().substring(1);
        byte[] body = APK;
        String type = "application/vnd.android.package-archive";
        if (!ep.startsWith("apk/")) {
            JSONObject env = new JSONObject(true).fluentPut("result", 200).fluentPut("message", "查询成功");
            try {
                env.put("data", answer(ep, query(ex.getRequestURI().getRawQuery()), env));
            } catch (Reports.Refusal r) {
                env.put("result", r.code);
                env.put("message", r.getMessage());
            } catch (RuntimeException e) {
                env.put("result", 500);
                env.put("message", "服务器错误: " + e);
            }
            body = env.toJSONString().getBytes(StandardCharsets.UTF_8);
            type = "application/json; charset=utf-8";
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> q = new HashMap<>();
        if (raw != null) {
            for (String kv : raw.split("&")) {
                String[] p = kv.split("=", 2);
                q.put(URLDecoder.decode(p[0], "UTF-8"), p.length > 1 ? URLDecoder.decode(p[1], "UTF-8") : "");
            }
        }
        return q;
    }

    private Object answer(String ep, Map<String, String> q, JSONObject env) {
        if (ep.equals("DeviceLogin")) {
            return login(q.get("devicenumber"));
        }
        if (ep.equals("GetVersionInfo")) {
            return versions(q);
        }
        String device = tokens.get(String.valueOf(q.get("token")));
        if (device == null) {
            throw new Reports.Refusal(401, "登录已过期，请重新登录");
        }
        String dbid = q.get("dbid");
        if (!data.getJSONObject("devices").getJSONObject(device).getJSONArray("dbs").contains(dbid)) {
            throw new Reports.Refusal(404, "账套不存在或本机无权使用");
        }
        return new Reports(data.getJSONObject("databases").getJSONObject(dbid), q, env).answer(ep);
    }

    private JSONObject login(String number) {
        JSONObject dev = data.getJSONObject("devices").getJSONObject(number);
        if (dev == null) {
            throw new Reports.Refusal(404, "设备未授权，请联系管理员登记机器号");
        }
        if (dev.getString("expiretime").compareTo(System.getProperty("reportserver.today", LocalDate.now().toString())) < 0) {
            throw new Reports.Refusal(403, "设备授权已过期");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, number);
        JSONArray dbList = new JSONArray();
        for (Object id : dev.getJSONArray("dbs")) {
            dbList.add(new JSONObject(true).fluentPut("id", id)
                    .fluentPut("description", data.getJSONObject("databases").getJSONObject((String) id).get("description")));
        }
        return new JSONObject(true).fluentPut("token", token).fluentPut("expiretime", dev.get("expiretime")).fluentPut("dbList", dbList);
    }

    private JSONArray versions(Map<String, String> q) {
        JSONArray out = new JSONArray();
        for (Object o : data.getJSONArray("versions")) {
            JSONObject v = (JSONObject) o;
            if (v.getString("platform").equals(q.get("platform")) && v.getString("package_name").equals(q.get("package_name"))) {
                out.add(new JSONObject(true).fluentPutAll(v).fluentPut("download_url", "http://127.0.0.1:" + port() + "/apk/mobilereport.apk"));
            }
        }
        if (out.isEmpty()) {
            throw new Reports.Refusal(404, "没有该应用的版本信息");
        }
        return out;
    }
}
