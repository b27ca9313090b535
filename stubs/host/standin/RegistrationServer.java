/*
 * Stand-in for the device-registration server: a loopback HTTP server with the five endpoints the
 * app calls. It keeps registrations (serial -> owner, device id), checks the serial's form, sends
 * (records) SMS codes and checks them, refuses a serial registered from another device id,
 * removes registrations and reports e-mail verification. Replies use the app's envelope
 * {"code": "100" on success, "data": {...}}.
 */
package standin;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

public class RegistrationServer {
    /** One registration: who owns the serial, from which phone, and whether the e-mail is verified. */
    public static class Registration {
        public String owner;
        public String deviceId;
        public boolean emailVerified;
    }

    private final HttpServer server;
    private final Map<String, Registration> registrations = new ConcurrentHashMap<>();
    private final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    private final Random random = new Random();

    public RegistrationServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/stemo/", this::handle);
        server.start();
    }

    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/stemo/";
    }

    public void stop() {
        server.stop(0);
    }

    public Registration getRegistration(String serial) {
        return registrations.get(serial);
    }

    /** The SMS last sent to the phone, as the user would read it. */
    public String getSmsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** The owner opens the link in the verification e-mail. */
    public void verifyEmail(String serial) {
        registrations.get(serial).emailVerified = true;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/stemo/".length());
        Map<String, String> form = parseForm(exchange.getRequestBody());
        JSONObject data = new JSONObject();
        String code = answer(path, form, data);
        JSONObject reply = new JSONObject();
        reply.put("code", code);
        reply.put("data", data);
        byte[] body = reply.toJSONString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders("unknown".equals(code) ? 404 : 200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private String answer(String path, Map<String, String> form, JSONObject data) {
        String serial = form.get("serial_number");
        Registration registration = serial == null ? null : registrations.get(serial);
        switch (path) {
            case "request_verification_code": {
                String phone = form.get("phone_no");
                if (phone == null || !phone.matches("\\+?[0-9]{6,15}")) {
                    return fail(data, "101", "Invalid phone number");
                }
                smsCodes.put(phone, String.format("%06d", random.nextInt(1000000)));
                return ok(data, "A verification code was sent to " + phone);
            }
            case "verify_qr_code": {
                if (serial == null || !serial.matches("STEM[OPR][A-Za-z0-9]{11}")) {
                    return fail(data, "102", "Invalid serial number");
                }
                String owner;
                if ("1".equals(form.get("use_phone"))) {
                    owner = form.get("phone_no");
                    String sent = owner == null ? null : smsCodes.get(owner);
                    if (sent == null || !sent.equals(form.get("verification_code"))) {
                        return fail(data, "103", "Wrong verification code");
                    }
                    smsCodes.remove(owner);
                } else {
                    owner = form.get("email");
                    if (owner == null || !owner.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                        return fail(data, "104", "Invalid e-mail address");
                    }
                }
                String deviceId = form.get("device_id");
                if (registration != null && !registration.deviceId.equals(deviceId)) {
                    return fail(data, "105", "This stethoscope is registered from another phone");
                }
                Registration created = new Registration();
                created.owner = owner;
                created.deviceId = deviceId;
                registrations.put(serial, created);
                data.put("model", serial.substring(0, 5));
                return ok(data, "Registered");
            }
            case "resend_verification_email":
                if (registration == null || !registration.owner.equals(form.get("email"))) {
                    return fail(data, "106", "No registration for this e-mail");
                }
                return ok(data, "The verification e-mail was sent again to " + registration.owner);
            case "remove_registration":
                if (registration == null || !registration.deviceId.equals(form.get("device_id"))) {
                    return fail(data, "107", "This stethoscope is not registered from this phone");
                }
                registrations.remove(serial);
                return ok(data, "Unregistered");
            case "check_email_verification_status":
                if (registration == null || !registration.owner.equals(form.get("email"))) {
                    return fail(data, "106", "No registration for this e-mail");
                }
                data.put("email_verified", registration.emailVerified);
                return "100";
            default:
                return "unknown";
        }
    }

    private static String ok(JSONObject data, String message) {
        data.put("message", message);
        return "100";
    }

    private static String fail(JSONObject data, String code, String message) {
        data.put("message", message);
        return code;
    }

    static Map<String, String> parseForm(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[1024];
        for (int n; (n = in.read(chunk)) > 0; ) {
            buffer.write(chunk, 0, n);
        }
        Map<String, String> form = new HashMap<>();
        for (String pair : buffer.toString("UTF-8").split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }
}
