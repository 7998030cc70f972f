/*
 * Stand-in for the booking server, which can't be had here: a small working replacement on the
 * JDK's HTTP server and Gson, listening on loopback at Finals.BASE_URL. Customers, bookings and
 * feedback live in memory, starting from booking-data.json beside this file. The one-time passwords
 * and reset codes the server would send by SMS and email are printed on its console and kept in an
 * outbox (sentCode) instead.
 */
package in.evdedor.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import in.evdedor.mobile.Utils.Finals;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class BookingServer {
	private static HttpServer server;
	private static JsonObject data;
	private static final Map<String, String> outbox = new HashMap<String, String>();
	private static final Random random = new Random();
	private static int nextId;

	/** Listens, if not listening yet, and begins again from the data file. */
	public static synchronized void start() throws IOException {
		if (server == null) {
			URI base = URI.create(Finals.BASE_URL);
			server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), base.getPort()), 0);
			server.createContext(base.getPath(), new HttpHandler() {
				@Override
				public void handle(HttpExchange exchange) throws IOException {
					reply(exchange);
				}
			});
			server.start();
		}
		data = JsonParser.parseReader(new InputStreamReader(
				BookingServer.class.getResourceAsStream("/booking-data.json"), StandardCharsets.UTF_8)).getAsJsonObject();
		outbox.clear();
		nextId = 1;
	}

	/** Stops listening, leaving the server unreachable until the next start. */
	public static synchronized void stop() {
		server.stop(0);
		server = null;
	}

	/** The last code sent to this mobile number or email. */
	public static synchronized String sentCode(String to) {
		return outbox.get(to);
	}

	private static void reply(HttpExchange exchange) throws IOException {
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		JsonObject reply;
		synchronized (BookingServer.class) {
			try {
				String url = Finals.BASE_URL + exchange.getRequestURI().getPath().substring(URI.create(Finals.BASE_URL).getPath().length());
				JsonObject request = body.isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
				reply = answer(url, request, exchange.getRequestHeaders().getFirst("authKey"),
						exchange.getRequestHeaders().getFirst("booking_id"));
			} catch (RuntimeException e) {
				reply = failure("Invalid request");
			}
		}
		byte[] bytes = reply.toString().getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json");
		exchange.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	private static JsonObject answer(String url, JsonObject request, String headerAuthKey, String headerBookingId) {
		if (url.equals(Finals.API_REGISTER)) {
			return register(request);
		} else if (url.equals(Finals.API_OTP_VERIFICATION)) {
			JsonObject customer = find(data.getAsJsonArray("customers"), "customer_contact_number", text(request, "customer_contact_number"));
			if (customer == null || !text(request, "otp").equals(text(customer, "otp"))) {
				return failure("Invalid OTP");
			}
			customer.addProperty("verified", true);
			customer.remove("otp");
			customer.addProperty("authKey", UUID.randomUUID().toString());
			return session(customer);
		} else if (url.equals(Finals.API_LOGIN)) {
			String user = text(request, "username");
			JsonObject customer = find(data.getAsJsonArray("customers"), "email", user);
			if (customer == null) {
				customer = find(data.getAsJsonArray("customers"), "customer_contact_number", user);
			}
			if (customer == null || !text(request, "password").equals(text(customer, "password"))) {
				return failure("Invalid user name or password");
			}
			if (!customer.get("verified").getAsBoolean()) {
				return failure("Please verify your mobile number with the OTP sent to it");
			}
			if (customer.get("authKey") == null) {
				customer.addProperty("authKey", UUID.randomUUID().toString());
			}
			return session(customer);
		} else if (url.equals(Finals.API_FORGOT_PASSWORD)) {
			JsonObject customer = find(data.getAsJsonArray("customers"), "email", text(request, "email"));
			if (customer == null) {
				return failure("No customer is registered with this email");
			}
			customer.addProperty("reset_code", send(text(customer, "email"), 6));
			return success("A reset code has been sent to your email", null);
		} else if (url.equals(Finals.API_RESET_PASSWORD)) {
			JsonObject customer = find(data.getAsJsonArray("customers"), "email", text(request, "email"));
			if (customer == null || !text(request, "email_code").equals(text(customer, "reset_code"))) {
				return failure("Invalid reset code");
			}
			customer.addProperty("password", text(request, "new_password"));
			customer.remove("reset_code");
			return success("Your password has been changed", null);
		}

		JsonObject customer = find(data.getAsJsonArray("customers"), "authKey",
				headerAuthKey != null ? headerAuthKey : text(request, "authKey"));
		if (customer == null) {
			return failure("Invalid authKey, please login again");
		}
		String customerId = text(customer, "customer_unique_id");
		if (url.equals(Finals.API_BOOKING_MASTER_DATA)) {
			JsonObject lists = new JsonObject();
			for (String list : new String[] { "vehicle_type", "taxi_type", "travel_type", "locations" }) {
				lists.add(list, data.get(list));
			}
			return success("Master data", lists);
		} else if (url.equals(Finals.API_BOOKING_ADD)) {
			return addBooking(customerId, request.getAsJsonObject("trip"));
		} else if (url.equals(Finals.API_GET_BOOKINGS)) {
			JsonArray bookings = new JsonArray();
			for (JsonElement record : data.getAsJsonArray("bookings")) {
				if (text(record.getAsJsonObject(), "customer").equals(customerId)) {
					bookings.add(record.getAsJsonObject().get("booking"));
				}
			}
			JsonObject list = new JsonObject();
			list.add("bookings", bookings);
			return success("Bookings", list);
		}

		String bookingId = headerBookingId != null ? headerBookingId : text(request, "bookingId");
		JsonObject record = null;
		for (JsonElement element : data.getAsJsonArray("bookings")) {
			JsonObject candidate = element.getAsJsonObject();
			if (text(candidate, "customer").equals(customerId)
					&& text(candidate.getAsJsonObject("booking"), "booking_id").equals(bookingId)) {
				record = candidate;
			}
		}
		if (record == null) {
			return failure("No such booking");
		}
		JsonObject booking = record.getAsJsonObject("booking");
		if (url.equals(Finals.API_FEEDBACK)) {
			record.add("feedback", request);
			booking.addProperty("feedback_completed", true);
			return success("Thank you for your feedback", null);
		} else if (url.equals(Finals.API_GET_DEVICE_LOCATION)) {
			if (!text(booking, "status").equalsIgnoreCase("Confirmed") || record.get("vehicle_position") == null) {
				return failure("Vehicle location is available only for confirmed bookings");
			}
			return success("Vehicle location", record.getAsJsonObject("vehicle_position"));
		}
		return failure("Unknown request");
	}

	/**
	 * A new customer, or an existing one (customer_unique_id) completing the account; either waits
	 * for the OTP sent to the mobile number.
	 */
	private static JsonObject register(JsonObject request) {
		JsonArray customers = data.getAsJsonArray("customers");
		String uniqueId = text(request, "customer_unique_id");
		JsonObject customer = find(customers, "customer_unique_id", uniqueId);
		for (JsonElement other : customers) {
			if (other != customer && (text(other.getAsJsonObject(), "email").equalsIgnoreCase(text(request, "email"))
					|| text(other.getAsJsonObject(), "customer_contact_number").equals(text(request, "customer_contact_number")))) {
				return failure("This email or mobile number is already registered");
			}
		}
		if (customer == null) {
			customer = new JsonObject();
			customer.addProperty("customer_unique_id", uniqueId.isEmpty() ? "CUST" + (2000 + nextId++) : uniqueId);
			customers.add(customer);
		}
		for (String key : new String[] { "customer_name", "email", "customer_contact_number", "password" }) {
			customer.addProperty(key, text(request, key));
		}
		customer.addProperty("verified", false);
		customer.addProperty("otp", send(text(customer, "customer_contact_number"), 4));
		return success("Registered, please verify the OTP sent to your mobile number", null);
	}

	private static JsonObject addBooking(String customerId, JsonObject trip) {
		JsonObject vehicle = find(data.getAsJsonArray("vehicle_type"), "id", text(trip, "vehicle_type"));
		JsonObject taxi = find(data.getAsJsonArray("taxi_type"), "id", text(trip, "taxi_type"));
		JsonObject travel = find(data.getAsJsonArray("travel_type"), "id", text(trip, "travel_type"));
		if (vehicle == null || taxi == null || travel == null
				|| find(data.getAsJsonArray("locations"), "id", text(trip, "location_id")) == null) {
			return failure("Unknown vehicle type, taxi type, travel type or location");
		}
		JsonObject booking = new JsonObject();
		booking.addProperty("booking_id", "BK" + (5000 + nextId++));
		booking.addProperty("status", "Waiting for Approval");
		booking.addProperty("feedback_completed", false);
		for (String key : new String[] { "date", "time", "place_start", "place_finish", "passengers" }) {
			booking.add(key, trip.get(key));
		}
		booking.addProperty("vechicle_type", text(vehicle, "name"));
		booking.addProperty("taxi_type", text(taxi, "name"));
		booking.addProperty("travel_type", text(travel, "name"));
		booking.addProperty("hire_package", text(trip, "hire_package"));
		booking.add("driver", new JsonObject());
		JsonObject record = new JsonObject();
		record.addProperty("customer", customerId);
		record.add("booking", booking);
		data.getAsJsonArray("bookings").add(record);
		JsonObject id = new JsonObject();
		id.addProperty("booking_id", text(booking, "booking_id"));
		return success("Booking received", id);
	}

	private static JsonObject session(JsonObject customer) {
		JsonObject session = new JsonObject();
		for (String key : new String[] { "authKey", "customer_name", "email", "customer_contact_number", "customer_unique_id" }) {
			session.addProperty(key, text(customer, key));
		}
		return success("Welcome " + text(customer, "customer_name"), session);
	}

	/** Sends a code of that many digits to a mobile number or email: here, the console. */
	private static String send(String to, int digits) {
		String code = String.valueOf((int) Math.pow(10, digits - 1) + random.nextInt(9 * (int) Math.pow(10, digits - 1)));
		outbox.put(to, code);
		System.out.println("[booking server] code for " + to + ": " + code);
		return code;
	}

	private static JsonObject find(JsonArray array, String key, String value) {
		for (JsonElement element : array) {
			if (!value.isEmpty() && text(element.getAsJsonObject(), key).equalsIgnoreCase(value)) {
				return element.getAsJsonObject();
			}
		}
		return null;
	}

	/** A field as text, "" when absent or null. */
	private static String text(JsonObject object, String key) {
		JsonElement value = object.get(key);
		return value == null || value.isJsonNull() ? "" : value.getAsString();
	}

	private static JsonObject success(String message, JsonObject payload) {
		JsonObject reply = failure(message);
		reply.addProperty("status", "success");
		if (payload != null) {
			reply.add("data", payload);
		}
		return reply;
	}

	private static JsonObject failure(String message) {
		JsonObject reply = new JsonObject();
		reply.addProperty("status", "failure");
		reply.addProperty("message", message);
		return reply;
	}
}
