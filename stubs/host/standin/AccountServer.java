/*
 * Stand-in for the live-stream account and friends service (a sign-in service): a loopback HTTP
 * server with the endpoints the app calls. It keeps accounts made by register, issues tokens on
 * login and checks them, keeps each user's friends and updates nicknames. Replies carry "status"
 * as the app reads it: register 102/101, login 402/401, forgot 202/201, add_friend 302/303,
 * remove_friend 304, friends_list 503, nickname_update 602; a bad token gives 305 (friends),
 * 501 (friends list) or 601 (nickname).
 */
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class AccountServer {
    /** One account: its SIP user name, e-mail, password, nickname, current token and friends. */
    public static class User {
        public String username;
        public String email;
        public String password;
        public String nickName;
        public String token;
        public final Set<String> friends = new LinkedHashSet<>();
    }

    private final HttpServer server;
    private final Map<String, User> byEmail = new ConcurrentHashMap<>();
    private final Map<String, User> byName = new ConcurrentHashMap<>();
    private int nextUser = 1000;

    public AccountServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/apis/user/", this::handle);
        server.start();
    }

    /** The service root, to set as the app's user.service.url. */
    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    public User getUser(String email) {
        return byEmail.get(email);
    }

    /** The user's login expires: the token no longer works. */
    public void expireToken(String email) {
        byEmail.get(email).token = null;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/apis/user/".length());
        JSONObject reply;
        synchronized (this) {
            reply = answer(path, RegistrationServer.parseForm(exchange.getRequestBody()));
        }
        byte[] body = reply.toJSONString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(reply.isEmpty() ? 404 : 200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JSONObject answer(String path, Map<String, String> form) {
        JSONObject reply = new JSONObject();
        User user = byToken(form.get("user_token"));
        switch (path) {
            case "register": {
                String email = form.get("email_address");
                if (email == null || byEmail.containsKey(email) || empty(form.get("password"))) {
                    return status(reply, "101", "This e-mail is already registered or the form is incomplete");
                }
                User created = new User();
                created.username = "u" + nextUser++;
                created.email = email;
                created.password = form.get("password");
                created.nickName = form.get("nick_name");
                byEmail.put(email, created);
                byName.put(created.username, created);
                reply.put("username", created.username);
                return status(reply, "102", "Registered");
            }
            case "login": {
                User found = byEmail.get(form.get("email"));
                if (found == null || !found.password.equals(form.get("password"))) {
                    return status(reply, "401", "Wrong e-mail or password");
                }
                found.token = UUID.randomUUID().toString();
                reply.put("username", found.username);
                reply.put("nick_name", found.nickName);
                reply.put("user_token", found.token);
                return status(reply, "402", "Logged in");
            }
            case "forgot":
                return byEmail.containsKey(form.get("email_address"))
                        ? status(reply, "202", "A password reset e-mail was sent")
                        : status(reply, "201", "No account with this e-mail");
            case "add_friend": {
                if (user == null) {
                    return status(reply, "305", "Please log in again");
                }
                User friend = byEmail.get(form.get("email_address"));
                if (friend == null || friend == user) {
                    return status(reply, "303", "No other user with this e-mail");
                }
                user.friends.add(friend.username);
                friend.friends.add(user.username);
                return status(reply, "302", "Friend added");
            }
            case "remove_friend": {
                if (user == null) {
                    return status(reply, "305", "Please log in again");
                }
                User friend = byName.get(form.get("username"));
                user.friends.remove(form.get("username"));
                if (friend != null) {
                    friend.friends.remove(user.username);
                }
                return status(reply, "304", "Friend deleted");
            }
            case "friends_list": {
                if (user == null || !user.username.equals(form.get("username"))) {
                    return status(reply, "501", "Please log in again");
                }
                JSONArray friends = new JSONArray();
                for (String name : user.friends) {
                    JSONObject friend = new JSONObject();
                    friend.put("username", name);
                    friend.put("nick_name", byName.get(name).nickName);
                    friends.add(friend);
                }
                reply.put("friends", friends);
                return status(reply, "503", "OK");
            }
            case "nickname_update":
                if (user == null || !user.username.equals(form.get("username"))) {
                    return status(reply, "601", "Please log in again");
                }
                user.nickName = form.get("nick_name");
                return status(reply, "602", "Nickname changed");
            default:
                return reply;
        }
    }

    private User byToken(String token) {
        for (User user : byEmail.values()) {
            if (token != null && token.equals(user.token)) {
                return user;
            }
        }
        return null;
    }

    private static boolean empty(String value) {
        return value == null || value.isEmpty();
    }

    private static JSONObject status(JSONObject reply, String status, String message) {
        reply.put("status", status);
        reply.put("message", message);
        return reply;
    }
}
