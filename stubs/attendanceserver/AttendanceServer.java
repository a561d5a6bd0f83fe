// Stand-in for the attendance server, which can't be had: the endpoints the app calls, as POSTs under
// /api/mobile/ on 127.0.0.1, answering from data.json with the state kept in memory.
// Command line: java -cp <classes>:<gson jar> attendanceserver.AttendanceServer [port]
package attendanceserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Scanner;
import java.util.function.Function;

/**
 * Error codes: NET_SER_1 the body can't be decoded or lacks a key (or attendance_type is not 0..5);
 * IO_SER_2 unknown app id; NET_SER_LOGIN_SCAN_1 unknown company; NET_SER_LOGIN_SCAN_2 no employee
 * with that PIN in the company; NET_SER_LOGIN_SCAN_3 wrong password; IO_SER_LOGIN_SCAN_4 unknown
 * employee (emp_id in the company, or by_emp_id).
 */
public class AttendanceServer {

    private static final String API = "/api/mobile/";
    private static final int PAGE_SIZE = 25;
    private static final DateTimeFormatter FORMAT =
            DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withZone(ZoneOffset.UTC);
    private static final String[] EMP_KEYS = {"company_id", "emp_id", "emp_pin", "emp_nik", "emp_name",
            "job_title_name", "location_name", "history_limit", "user_id"};

    private final Map<String, Function<JsonObject, JsonObject>> endpoints = new HashMap<>();
    private HttpServer server;
    private JsonObject data;
    // Newest first.
    private List<Record> records;
    // Employee -> the imei of the device it is logged in on.
    private Map<JsonObject, String> loggedIn;

    private static class Record {
        final JsonObject emp;
        final JsonObject json = new JsonObject();

        Record(JsonObject emp, Instant time, String deviceSn, String deviceLocation) {
            this.emp = emp;
            json.addProperty("app_date_time", FORMAT.format(time));
            json.addProperty("emp_photo", "-");
            json.add("emp_name", emp.get("emp_name"));
            json.add("emp_title", emp.get("job_title_name"));
            json.add("emp_location", emp.get("location_name"));
            json.add("emp_pin", emp.get("emp_pin"));
            json.add("emp_nik", emp.get("emp_nik"));
            json.addProperty("device_sn", deviceSn);
            json.addProperty("device_location", deviceLocation);
        }
    }

    public AttendanceServer() {
        endpoints.put("login", this::login);
        endpoints.put("login/check_company", this::checkCompany);
        endpoints.put("login/check_employee", this::checkEmployee);
        endpoints.put("login/verification_data", this::verificationData);
        endpoints.put("login/logout", this::logout);
        endpoints.put("attendance/my_attendance", body -> attendance(body, false));
        endpoints.put("attendance/staff_attendance", body -> attendance(body, true));
        endpoints.put("attendance/save", this::save);
    }

    /** Loads data.json afresh and listens on 127.0.0.1 at the port (0: any free one). */
    public void start(int port) throws IOException {
        load();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(API, this::handle);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        AttendanceServer attendanceServer = new AttendanceServer();
        attendanceServer.start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("http://127.0.0.1:" + attendanceServer.getPort() + "/");
    }

    /** The app's body format: Base64 with its first and last four characters swapped, in a 3 + 4 character frame. */
    public static String decode(String text) {
        text = text.substring(3, text.length() - 4);
        String base64 = text.substring(text.length() - 4) + text.substring(4, text.length() - 4) + text.substring(0, 4);
        return new String(Base64.getDecoder().decode(base64), StandardCharsets.UTF_8);
    }

    private void load() throws IOException {
        InputStream in = AttendanceServer.class.getResourceAsStream("data.json");
        if (in == null) in = new FileInputStream("stubs/attendanceserver/data.json");
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            data = new Gson().fromJson(reader, JsonObject.class);
        }
        records = new ArrayList<>();
        loggedIn = new HashMap<>();
        Instant now = Instant.now();
        for (JsonElement element : data.getAsJsonArray("records")) {
            JsonObject record = element.getAsJsonObject();
            records.add(new Record(find("employees", "emp_id", record.get("emp_id").getAsString()),
                    now.minus(record.get("minutes_ago").getAsLong(), ChronoUnit.MINUTES),
                    record.get("device_sn").getAsString(), record.get("device_location").getAsString()));
        }
        records.sort((a, b) -> time(b).compareTo(time(a)));
    }

    private void handle(HttpExchange exchange) throws IOException {
        Function<JsonObject, JsonObject> endpoint =
                endpoints.get(exchange.getRequestURI().getPath().substring(API.length()));
        if (endpoint == null || !"POST".equals(exchange.getRequestMethod())) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        JsonObject answer;
        try {
            String text = new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A").next();
            answer = endpoint.apply(new Gson().fromJson(decode(text), JsonObject.class));
        } catch (RuntimeException e) {
            answer = fail("NET_SER_1");
        }
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JsonObject login(JsonObject body) {
        JsonObject app = find("apps", "app_id", body.get("app_id").getAsString());
        if (app == null) return fail("IO_SER_2");
        return success(user(find("companies", "company_id", app.get("company_id").getAsString()),
                find("employees", "emp_id", app.get("emp_id").getAsString()), body.get("app_imei").getAsString()));
    }

    private JsonObject checkCompany(JsonObject body) {
        JsonObject company = company(body);
        return company == null ? fail("NET_SER_LOGIN_SCAN_1") : success(company);
    }

    private JsonObject checkEmployee(JsonObject body) {
        JsonObject company = company(body);
        if (company == null) return fail("NET_SER_LOGIN_SCAN_1");
        JsonObject emp = employee(body, "emp_pin", body.get("pin").getAsString());
        if (emp == null) return fail("NET_SER_LOGIN_SCAN_2");
        if (!emp.get("password").getAsString().equals(body.get("password").getAsString())) {
            return fail("NET_SER_LOGIN_SCAN_3");
        }
        JsonObject result = new JsonObject();
        result.add("data_company", company);
        result.add("data_emp", dataEmp(emp));
        return success(result);
    }

    private JsonObject verificationData(JsonObject body) {
        JsonObject company = company(body);
        if (company == null) return fail("NET_SER_LOGIN_SCAN_1");
        JsonObject emp = employee(body, "emp_id", body.get("emp_id").getAsString());
        if (emp == null) return fail("IO_SER_LOGIN_SCAN_4");
        return success(user(company, emp, body.get("imei").getAsString()));
    }

    /** Logs the employee in on the device and answers with the user that the app stores. */
    private JsonObject user(JsonObject company, JsonObject emp, String imei) {
        loggedIn.put(emp, imei);
        JsonObject user = new JsonObject();
        user.add("user_id", emp.get("user_id"));
        user.addProperty("app_imei", imei);
        user.add("app_allow_scan_other", emp.get("app_allow_scan_other"));
        user.add("app_scan_timeout", emp.get("app_scan_timeout"));
        user.addProperty("app_is_logged_in", 1);
        user.add("data_company", company);
        user.add("data_emp", dataEmp(emp));
        return user;
    }

    private JsonObject logout(JsonObject body) {
        if (company(body) == null) return fail("NET_SER_LOGIN_SCAN_1");
        JsonObject emp = employee(body, "emp_id", body.get("emp_id").getAsString());
        if (emp == null) return fail("IO_SER_LOGIN_SCAN_4");
        loggedIn.remove(emp);
        return success(null);
    }

    /** Not wrapped: logout, total_page, total_data and one page of records. */
    private JsonObject attendance(JsonObject body, boolean staff) {
        String companyId = body.get("company_id").getAsString();
        JsonObject emp = employee(body, "emp_id", body.get("emp_id").getAsString());
        String search = staff ? body.get("search").getAsString().toLowerCase(Locale.ROOT) : "";
        String since = FORMAT.format(Instant.now().minus(body.get("history_limit").getAsLong(), ChronoUnit.DAYS));
        int page = body.get("page").getAsInt();
        List<JsonObject> found = new ArrayList<>();
        for (Record record : records) {
            boolean matches = staff
                    ? record.emp.get("company_id").getAsString().equals(companyId)
                    && (record.json.get("emp_pin").getAsString().toLowerCase(Locale.ROOT).contains(search)
                    || record.json.get("emp_name").getAsString().toLowerCase(Locale.ROOT).contains(search))
                    : record.emp == emp;
            if (matches && time(record).compareTo(since) >= 0) found.add(record.json);
        }
        JsonArray pageData = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i >= 0 && i < Math.min(found.size(), page * PAGE_SIZE); i++) {
            pageData.add(found.get(i));
        }
        JsonObject result = new JsonObject();
        result.addProperty("logout", body.get("imei").getAsString().equals(loggedIn.get(emp)) ? 0 : 1);
        result.addProperty("total_page", (found.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        result.addProperty("total_data", found.size());
        result.add("data", pageData);
        return result;
    }

    private JsonObject save(JsonObject body) {
        if (company(body) == null) return fail("NET_SER_LOGIN_SCAN_1");
        JsonObject emp = employee(body, "emp_id", body.get("emp_id").getAsString());
        JsonObject by = find("employees", "emp_id", body.get("by_emp_id").getAsString());
        if (emp == null || by == null) return fail("IO_SER_LOGIN_SCAN_4");
        int attendanceType = body.get("attendance_type").getAsInt();
        if (attendanceType < 0 || attendanceType > 5) return fail("NET_SER_1");
        Record record = new Record(emp, Instant.now(), body.get("imei").getAsString(), "Mobile app");
        records.add(0, record);
        return success(record.json);
    }

    private JsonObject find(String list, String key, String value) {
        for (JsonElement element : data.getAsJsonArray(list)) {
            if (element.getAsJsonObject().get(key).getAsString().equals(value)) return element.getAsJsonObject();
        }
        return null;
    }

    private JsonObject company(JsonObject body) {
        return find("companies", "company_id", body.get("company_id").getAsString());
    }

    /** The employee of the body's company whose key has the value. */
    private JsonObject employee(JsonObject body, String key, String value) {
        String companyId = body.get("company_id").getAsString();
        for (JsonElement element : data.getAsJsonArray("employees")) {
            JsonObject emp = element.getAsJsonObject();
            if (emp.get("company_id").getAsString().equals(companyId) && emp.get(key).getAsString().equals(value)) {
                return emp;
            }
        }
        return null;
    }

    private static JsonObject dataEmp(JsonObject emp) {
        JsonObject dataEmp = new JsonObject();
        for (String key : EMP_KEYS) dataEmp.add(key, emp.get(key));
        dataEmp.addProperty("emp_photo", "-");
        return dataEmp;
    }

    private static String time(Record record) {
        return record.json.get("app_date_time").getAsString();
    }

    private static JsonObject success(JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        answer.add("data", data);
        return answer;
    }

    private static JsonObject fail(String errorCode) {
        JsonObject answer = new JsonObject();
        answer.addProperty("success", false);
        answer.addProperty("error_code", errorCode);
        return answer;
    }
}
