// Stand-in for the app's back end, which is not part of this project. It keeps one wallet in memory
// and answers the app's wallet detail, recharge and callback requests, and serves the PhonePe pay
// page. Plain JDK, no libraries. Run: java stubs/server/WalletServer.java DEPOSIT WINNING BONUS AFFILIATE [PORT]
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WalletServer {
    private static final String SALT = "stub-salt";
    private static final String SALT_INDEX = "1";
    private final HttpServer server;
    private final Map<String, Double> openOrders = new HashMap<>();
    private int nextOrder = 1;
    private double deposit, winning, bonus, affiliate;

    public WalletServer(int port, double deposit, double winning, double bonus, double affiliate) throws IOException {
        this.deposit = deposit;
        this.winning = winning;
        this.bonus = bonus;
        this.affiliate = affiliate;
        server = HttpServer.create(new InetSocketAddress(port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        double[] wallet = new double[4];
        for (int i = 0; i < 4; i++) wallet[i] = args.length > i ? Double.parseDouble(args[i]) : 0;
        int port = args.length > 4 ? Integer.parseInt(args[4]) : 8085;
        new WalletServer(port, wallet[0], wallet[1], wallet[2], wallet[3]);
        System.out.println("Wallet server on port " + port);
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String path = exchange.getRequestURI().getPath();
        String host = "http://" + exchange.getRequestHeaders().getFirst("Host");
        String answer;
        if (path.equals("/customer/wallet")) {
            answer = ok("Wallet detail");
        } else if (path.equals("/wallet/recharge")) {
            answer = recharge(body, host);
        } else if (path.startsWith("/wallet/callback/")) {
            String order = field(body, "orderId");
            answer = credit(order != null ? order : path.substring(path.lastIndexOf('/') + 1));
        } else if (path.startsWith("/pay/")) {
            String order = path.substring(5);
            send(exchange, "text/html", "<html><body><button onclick=\"RESPONSE_HANDLER.handleResponse('" + order
                    + "')\">Pay</button></body></html>");
            return;
        } else {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        send(exchange, "application/json", answer);
    }

    private String recharge(String body, String host) {
        double amount;
        try {
            amount = Double.parseDouble(String.valueOf(field(body, "amount")));
        } catch (NumberFormatException e) {
            amount = 0;
        }
        if (!(amount > 0)) return error("Please enter a valid amount");
        String order = "order_" + nextOrder++;
        openOrders.put(order, amount);
        long paise = Math.round(amount * 100);
        String callbackUrl = host + "/wallet/callback/" + order;
        if (!"PHONEPE".equals(field(body, "payment_gateway"))) {
            return data(String.format(Locale.ENGLISH, "\"key\":\"rzp_test_stub\",\"amount\":%d,\"currency\":\"INR\","
                    + "\"order_id\":\"%s\",\"name\":\"Wallet\",\"callback_url\":\"%s\"", paise, order, callbackUrl));
        }
        String targetType = "PAY_PAGE".equals(field(body, "INSTRUMENT_TYPE")) ? "PAY_PAGE" : "UPI_INTENT";
        String targetApp = String.valueOf(field(body, "INSTRUMENT_TARGETAPP"));
        String request = String.format(Locale.ENGLISH, "{\"merchantTransactionId\":\"%s\",\"amount\":%d,"
                + "\"callbackUrl\":\"%s\",\"paymentInstrument\":{\"type\":\"%s\",\"targetApp\":\"%s\"}}",
                order, paise, callbackUrl, targetType, targetApp);
        String base64Body = Base64.getEncoder().encodeToString(request.getBytes(StandardCharsets.UTF_8));
        String endPoint = "/pg/v1/pay";
        String intentUrl = targetType.equals("PAY_PAGE") ? host + "/pay/" + order
                : String.format(Locale.ENGLISH, "upi://pay?pa=wallet@upi&pn=Wallet&tr=%s&am=%.2f&cu=INR", order, amount);
        return data(String.format("\"base64Body\":\"%s\",\"X_VERIFY\":\"%s###%s\",\"apiEndPoint\":\"%s\","
                        + "\"targetType\":\"%s\",\"targetApp\":\"%s\",\"intentUrlResponse\":\"%s\",\"callback_url\":\"%s\"",
                base64Body, sha256(base64Body + endPoint + SALT), SALT_INDEX, endPoint, targetType, targetApp,
                intentUrl, callbackUrl));
    }

    /** Credits an open order to the deposit balance, once. */
    private String credit(String order) {
        Double amount = openOrders.remove(order);
        if (amount == null) return error("Unknown or already paid order");
        deposit += amount;
        return ok("Wallet recharged");
    }

    private String ok(String message) {
        return String.format(Locale.ENGLISH, "{\"error\":false,\"message\":\"%s\",\"data\":{\"wallet\":{"
                + "\"deposit_wallet\":%.2f,\"winning_wallet\":%.2f,\"bonus_wallet\":%.2f,\"affiliate_wallet\":%.2f}}}",
                message, deposit, winning, bonus, affiliate);
    }

    private static String data(String fields) {
        return "{\"error\":false,\"message\":\"Order created\",\"data\":{" + fields + "}}";
    }

    private static String error(String message) {
        return "{\"error\":true,\"message\":\"" + message + "\"}";
    }

    /** A string or number field of a flat JSON object; null when it is absent or null. */
    private static String field(String json, String name) {
        Matcher m = Pattern.compile("\"" + name + "\"\\s*:\\s*\"?([^\",}]*)").matcher(json);
        return m.find() && !m.group(1).equals("null") ? m.group(1) : null;
    }

    private static String sha256(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void send(HttpExchange exchange, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
