/*
 * Sends the app's server requests and hands each outcome to an APIListener, with one method per
 * endpoint. Each method builds a new AsyncHttpClient, puts its arguments into a JSON body or
 * request headers, and sends them to the url the caller gives. The listener gets onStart when the
 * request begins, then onComplete with the raw response text or onCompleteWithError with a
 * message. No response is parsed here. The Context given at construction goes with every request,
 * and each call overwrites mListener.
 */
package in.evdedor.mobile.apimanager;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import in.evdedor.mobile.Utils.Utils;
import in.evdedor.mobile.models.Feedback;

import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

/**
 * The only state is the context and the last listener, and each method makes and drops its own
 * client. So one instance can start several calls without them sharing headers or a body.
 */
public class APIManager {
	/**
	 * The listener of the latest call on this instance. Each call's handlers answer the listener
	 * passed with that call, so two calls in flight each get their own reply.
	 */
	APIListener mListener;
	/**
	 * Passed as the context argument of every post and get. It stays null when the no-argument
	 * constructor is used.
	 */
	Context APIcontext;

	/**
	 * Leaves APIcontext null, so every request from an instance built this way is sent with a null
	 * context.
	 */
	public APIManager() {
	}

	public APIManager(Context context) {
		APIcontext = context;

	}

	/**
	 * POSTs to url with no body; the device id travels only in the Device-Id header. The JSON
	 * object built below is written to the log and nowhere else.
	 */
	public void commonApi(final String device_id, final String url,
			APIListener apilistener) {
		mListener = apilistener;
		// A new client per call means headers added here reach only this request and never carry
		// over into a later call of any method.
		AsyncHttpClient client = new AsyncHttpClient();

		JSONObject jsonParams = new JSONObject();
		try {

			jsonParams.put("Device-Id", device_id);

			client.addHeader("Device-Id", device_id);

			Log.e(url + " request", jsonParams.toString());

			// Passing the context lets the library group this request with others made under the
			// same context, for example so they can be cancelled together.
			client.post(APIcontext, url, null, new AsyncHttpResponseHandler() {

				@Override
				public void onSuccess(String response) {

					// The response text reaches the listener unparsed, so the caller decides
					// whether the server's answer means success.
					Log.d(url + " sucess", response);
					apilistener.onComplete(response);
				}

				// Left empty, so the listener gets no separate finish signal. onComplete or
				// onCompleteWithError is the last call it receives for a request that was sent.
				@Override
				public void onFinish() {

				}

				@Override
				public void onStart() {
					// Fired when the library starts the request, before either result callback.
					// The listener can use it, for instance, to show progress.
					apilistener.onStart();
				}

				@Override
				public void onFailure(Throwable throwable, String failureResponse) {
					Log.e(url + "Error",
							"Error :" + throwable.getMessage() + failureResponse);

					// A ConnectTimeoutException as the cause only adds two log lines. The message
					// the listener gets below is the same whatever the cause.
					if (throwable.getCause() instanceof ConnectTimeoutException) {
						Log.e(url + " Error",
								"Connection time out in common API");
						Log.e(url + " Error", "Error :" + throwable.getMessage()
								+ failureResponse);

					}

					// The listener gets the url followed by fixed text. For example, url "/x"
					// gives "/xConnection time out in common API". The throwable and the server's
					// failure body appear only in the log.
					apilistener.onCompleteWithError(url
							+ "Connection time out in common API");

				}

			});

		} catch (Exception e) {
			// Anything thrown while building the request, such as a JSON put, entity encoding or a
			// null argument, is logged here. The request is then never sent and the listener gets
			// onCompleteWithError alone, without onStart.
			Log.e(url + "  Error", e.toString());
			apilistener.onCompleteWithError(e.toString());
		}

	}

	/**
	 * Posts a JSON body with the keys username and password as application/json. The reply text is
	 * passed on to the listener as it comes.
	 */
	public void LoginApi(final String user_name, final String password,
			final String url, APIListener apilistener) {
		mListener = apilistener;
		AsyncHttpClient client = new AsyncHttpClient();

		JSONObject jsonParams = new JSONObject();
		try {

			jsonParams.put("username", user_name);
			jsonParams.put("password", password);

			// Only the username goes to the log, which keeps the password out of it.
			Log.e(url + " request", "username: " + user_name);
			// The entity is built without a charset, so the text is encoded with the library's
			// default. Its constructor can throw, and that lands in the catch below.
			StringEntity entity = new StringEntity(jsonParams.toString());

			client.post(APIcontext, url, entity, "application/json",
					new AsyncHttpResponseHandler() {

						@Override
						public void onSuccess(String response) {

							Log.d(url + " sucess", response + " ");
							apilistener.onComplete(response);
						}

						@Override
						public void onFinish() {

						}

						@Override
						public void onStart() {
							apilistener.onStart();
						}

						@Override
						public void onFailure(Throwable throwable,
								String failureResponse) {
							Log.e(url + "Error",
									"Error :" + throwable.getMessage()
											+ failureResponse);

							// As in every method here, a timeout cause changes only what is
							// logged, not what the listener is told.
							if (throwable.getCause() instanceof ConnectTimeoutException) {
								Log.e(url + " Error",
										"Connection time out in search API");
								Log.e(url + " Error", "Error :"
										+ throwable.getMessage() + failureResponse);

							}

							// The listener always receives the url followed by the fixed search
							// text, whatever the failure was.
							apilistener
									.onCompleteWithError(url
											+ "Connection time out in search API");

						}

					});

		} catch (Exception e) {
			Log.e(url + "  Error", e.toString());
			// This runs on the caller's thread before the method returns. The listener gets the
			// exception text and no onStart, because no request was sent.
			apilistener.onCompleteWithError(e.toString());
		}

	}

	/**
	 * Sends a GET whose inputs all travel as headers: Device-Id, latitude, longitude and keyword.
	 * No body is sent.
	 */
	public void searchApi(final String device_id, final Double latitude,
			final Double longitude, final String keyword, final String url,
			APIListener apilistener) {
		mListener = apilistener;
		AsyncHttpClient client = new AsyncHttpClient();

		JSONObject jsonParams = new JSONObject();
		try {

			jsonParams.put("Device-Id", device_id);

			client.addHeader("Device-Id", device_id);
			// Joining with "" turns the Double into its decimal text, e.g. 12.5 gives "12.5". A
			// null Double gives "null" rather than throwing.
			client.addHeader("latitude", latitude + "");
			client.addHeader("longitude", longitude + "");
			client.addHeader("keyword", keyword);

			// Only the device id is logged; the coordinates and keyword sent in the headers do not
			// appear in this line.
			Log.e(url + " request", jsonParams.toString());

			// The request goes out through get, so the headers above are the only request data the
			// server receives.
			client.get(APIcontext, url, new AsyncHttpResponseHandler() {

				@Override
				public void onSuccess(String response) {

					Log.d(url + " sucess", response + " ");
					apilistener.onComplete(response);
				}

				@Override
				public void onFinish() {

				}

				@Override
				public void onStart() {
					apilistener.onStart();
				}

				@Override
				public void onFailure(Throwable throwable, String failureResponse) {
					Log.e(url + "Error",
							"Error :" + throwable.getMessage() + failureResponse);

					if (throwable.getCause() instanceof ConnectTimeoutException) {
						Log.e(url + " Error",
								"Connection time out in search API");
						Log.e(url + " Error", "Error :" + throwable.getMessage()
								+ failureResponse);

					}

					apilistener.onCompleteWithError(url
							+ "Connection time out in search API");

				}

			});

		} catch (Exception e) {
			Log.e(url + "  Error", e.toString());
			apilistener.onCompleteWithError(e.toString());
		}

	}

	/**
	 * The user_name argument is sent under the key email. The body is a single-key JSON object
	 * posted as application/json.
	 */
	public void forgotPasswordApi(final String user_name, final String url,
			APIListener apilistener) {
		mListener = apilistener;
		AsyncHttpClient client = new AsyncHttpClient();

		JSONObject jsonParams = new JSONObject();
		try {

			jsonParams.put("email", user_name);

			// The whole body is logged here, which is just the email value.
			Log.e(url + " request", jsonParams.toString());
			StringEntity entity = new StringEntity(jsonParams.toString());

			client.post(APIcontext, url, entity, "application/json",
					new AsyncHttpResponseHandler() {

						@Override
						public void onSuccess(String response) {

							Log.d(url + " sucess", response + " ");
							apilistener.onComplete(response);
						}

						@Override
						public void onFinish() {

						}

						@Override
						public void onStart() {
							apilistener.onStart();
						}

						@Override
						public void onFailure(Throwable throwable,
								String failureResponse) {
							Log.e(url + "Error",
									"Error :" + throwable.getMessage()
											+ failureResponse);

							if (throwable.getCause() instanceof ConnectTimeoutException) {
								Log.e(url + " Error",
										"Connection time out in search API");
								Log.e(url + " Error", "Error :"
										+ throwable.getMessage() + failureResponse);

							}

							apilistener
									.onCompleteWithError(url
											+ "Connection time out in search API");

						}

					});

		} catch (Exception e) {
			Log.e(url + "  Error", e.toString());
			apilistener.onCompleteWithError(e.toString());
		}

	}

	/**
	 * The body carries email from user_name, email_code from resetCode and new_password from
	 * password. The log below shows only the email.
	 */
	public void resetPasswordApi(final String resetCode,
			final String user_name, final String password, final String url,
			APIListener apilistener) {
		mListener = apilistener;
		AsyncHttpClient client = new AsyncHttpClient();

		JSONObject jsonParams = new JSONObject();
		try {

			jsonParams.put("email", user_name);
			jsonParams.put("email_code", resetCode);
			jsonParams.put("new_password", password);

			// The reset code and new password are kept out of the log line.
			Log.e(url + " request", "email: " + user_name);
			StringEntity entity = new StringEntity(jsonParams.toString());

			client.post(APIcontext, url, entity, "application/json",
					new AsyncHttpResponseHandler() {

						@Override
						public void onSuccess(String response) {

							Log.d(url + " sucess", response + " ");
							apilistener.onComplete(response);
						}

						@Override
						public void onFinish() {

						}

						@Override
						public void onStart() {
							apilistener.onStart();
						}

						@Override
						public void onFailure(Throwable throwable,
								String failureResponse) {
							Log.e(url + "Error",
									"Error :" + throwable.getMessage()
											+ failureResponse);

							if (throwable.getCause() instanceof ConnectTimeoutException) {
								Log.e(url + " Error",
										"Connection time out in search API");
								Log.e(url + " Error", "Error :"
										+ throwable.getMessage() + failureResponse);

							}

							apilistener
									.onCompleteWithError(url
											+ "Connection time out in search API");

						}

					});

		} catch (Exception e) {
			Log.e(url + "  Error", e.toString());
			apilistener.onCompleteWithError(e.toString());
		}

	}

	/**
	 * Posts customer_contact_number and otp as JSON. The reply text goes to the listener unparsed.
	 */
	public void OTPVerficationApi(final String phone, final String otp,
			final String url, APIListener apilistener) {
		mListener = apilistener;
		AsyncHttpClient client = new AsyncHttpClient();

		JSONObject jsonParams = new JSONObject();
		try {

			jsonParams.put("customer_contact_number", phone);
			jsonParams.put("otp", otp);

			// Only the phone number is logged, not the otp.
			Log.e(url + " request", "customer_contact_number: " + phone);
			StringEntity entity = new StringEntity(jsonParams.toString());

			client.post(APIcontext, url, entity, "application/json",
					new AsyncHttpResponseHandler() {

						@Override
						public void onSuccess(String response) {

							Log.d(url + " sucess", response + " ");
							apilistener.onComplete(response);
						}

						@Override
						public void onFinish() {

						}

						@Override
						public void onStart() {
							apilistener.onStart();
						}

						@Override
						public void onFailure(Throwable throwable,
								String failureResponse) {
							Log.e(url + "Error",
									"Error :" + throwable.getMessage()
											+ failureResponse);

							if (throwable.getCause() instanceof ConnectTimeoutException) {
								Log.e(url + " Error",
										"Connection time out in search API");
								Log.e(url + " Error", "Error :"
										+ throwable.getMessage() + failureResponse);

							}

							apilistener
									.onCompleteWithError(url
											+ "Connection time out in search API");

						}

					});

		} catch (Exception e) {
			Log.e(url + "  Error", e.toString());
			apilistener.onCompleteWithError(e.toString());
		}

	}

	/**
	 * Builds the registration body from name, email, phone and password. It adds
	 * customer_unique_id only for a non-empty uniqueId.
	 */
	public void registerExistingUserApi(final String uniqueId,
			final String customer_name, final String customer_email,
			final String customer_phone, final String customer_password,
			final String url, APIListener apilistener) {
		mListener = apilistener;
		AsyncHttpClient client = new AsyncHttpClient();
		JSONObject jsonParams = new JSONObject();
		try {

			jsonParams.put("customer_name", customer_name);
			jsonParams.put("email", customer_email);
			jsonParams.put("customer_contact_number", customer_phone);
			// uniqueId must not be null, or this throws and the catch below drops the request and
			// reports the error. An empty string leaves customer_unique_id out of the body entirely.
			if (!uniqueId.equals("")) {
				jsonParams.put("customer_unique_id", uniqueId);
			}
			jsonParams.put("password", customer_password);

			// Only the email is logged before sending; the password in the body stays out of the
			// log.
			Log.e("api", "******Json  email: " + customer_email);

			StringEntity entity = new StringEntity(jsonParams.toString());

			client.post(APIcontext, url, entity, "application/json",
					new AsyncHttpResponseHandler() {

						@Override
						public void onSuccess(String response) {
							// Logs the response under the tag api, unlike the other methods, which
							// log under the url.
							Log.e("api", "******response  " + response.toString());

							apilistener.onComplete(response);
						}

						@Override
						public void onFinish() {

						}

						@Override
						public void onStart() {
							apilistener.onStart();
						}

						@Override
						public void onFailure(Throwable throwable,
								String failureResponse) {

							// As elsewhere, a timeout cause only adds log lines before the
							// listener is told.
							if (throwable.getCause() instanceof ConnectTimeoutException) {
								Log.e(url + " Error",
										"Connection time out in common API");
								Log.e(url + " Error", "Error :"
										+ throwable.getMessage() + failureResponse);

							}
							// This failure path logs the server's failure body under the tag api.
							// It does not log the throwable's message outside the timeout branch.
							Log.e("api", "onFailure" + failureResponse);

							// The listener gets the url followed by the fixed common API text for
							// every failure.
							apilistener.onCompleteWithError(url
									+ "Connection time out in common API");

						}

					});

		} catch (Exception e) {
			Log.e(url + "  Error", e.toString());
			apilistener.onCompleteWithError(e.toString());
		}

	}

	/**
	 * Posts a single-key body holding authKey. The log line is fixed text, so the key does not
	 * appear in it.
	 */
	public void bookingMasterDataApi(final String authkey, final String url,
			APIListener apilistener) {
		mListener = apilistener;
		AsyncHttpClient client = new AsyncHttpClient();
		JSONObject jsonParams = new JSONObject();
		try {

			jsonParams.put("authKey", authkey);

			Log.e(url + " request", "master data");
			StringEntity entity = new StringEntity(jsonParams.toString());

			client.post(APIcontext, url, entity, "application/json",
					new AsyncHttpResponseHandler() {

						@Override
						public void onSuccess(String response) {

							Log.d(url + " sucess", response + " ");
							apilistener.onComplete(response);
						}

						@Override
						public void onFinish() {

						}

						@Override
						public void onStart() {
							apilistener.onStart();
						}

						@Override
						public void onFailure(Throwable throwable,
								String failureResponse) {
							Log.e(url + "Error",
									"Error :" + throwable.getMessage()
											+ failureResponse);

							if (throwable.getCause() instanceof ConnectTimeoutException) {
								Log.e(url + " Error",
										"Connection time out in search API");
								Log.e(url + " Error", "Error :"
										+ throwable.getMessage() + failureResponse);

							}

							apilistener
									.onCompleteWithError(url
											+ "Connection time out in search API");

						}

					});

		} catch (Exception e) {
			Log.e(url + "  Error", e.toString());
			apilistener.onCompleteWithError(e.toString());
		}

	}

	/**
	 * Asks for packages by sending act, fixed to "packages", together with the vehicle and taxi
	 * type ids and authKey.
	 */
	public void bookingPackageApi(final String authKey,
			final String vehicle_type, final String taxi_type,
			final String url, APIListener apilistener) {
		mListener = apilistener;
		AsyncHttpClient client = new AsyncHttpClient();
		JSONObject jsonParams = new JSONObject();
		try {
			jsonParams.put("act", "packages");
			jsonParams.put("vehicle_type_id", vehicle_type);
			jsonParams.put("taxi_type_id", taxi_type);
			jsonParams.put("authKey", authKey);

			// The log shows the two type ids but leaves out authKey.
			Log.e(url + " request", "vehicle_type_id: " + vehicle_type
					+ " taxi_type_id: " + taxi_type);
			StringEntity entity = new StringEntity(jsonParams.toString());

			client.post(APIcontext, url, entity, "application/json",
					new AsyncHttpResponseHandler() {

						@Override
						public void onSuccess(String response) {

							Log.d(url + " sucess", response + " ");
							apilistener.onComplete(response);
						}

						@Override
						public void onFinish() {

						}

						@Override
						public void onStart() {
							apilistener.onStart();
						}

						@Override
						public void onFailure(Throwable throwable,
								String failureResponse) {
							Log.e(url + "Error",
									"Error :" + throwable.getMessage()
											+ failureResponse);

							if (throwable.getCause() instanceof ConnectTimeoutException) {
								Log.e(url + " Error",
										"Connection time out in search API");
								Log.e(url + " Error", "Error :"
										+ throwable.getMessage() + failureResponse);

							}

							apilistener
									.onCompleteWithError(url
											+ "Connection time out in search API");

						}

					});

		} catch (Exception e) {
			Log.e(url + "  Error", e.toString());
			apilistener.onCompleteWithError(e.toString());
		}

	}

	/**
	 * Takes no booking fields as arguments. The body comes from Utils.jsonBookTicketObject, so
	 * that object must be filled before this call.
	 */
	public void bookingAddApi(final String url, APIListener apilistener) {
		mListener = apilistener;
		AsyncHttpClient client = new AsyncHttpClient();
		JSONObject jsonParams = new JSONObject();
		try {

			// The body is the shared Utils.jsonBookTicketObject as it stands at this moment. It is
			// turned into a string once, just below, so later edits to that object do not reach
			// this request. If it is null, the toString call throws, the catch logs and reports it,
			// and nothing is sent.
			jsonParams = Utils.jsonBookTicketObject;

			// Logs the full booking body, whatever the shared object held at call time.
			Log.e(url + " request", jsonParams.toString());
			StringEntity entity = new StringEntity(jsonParams.toString());

			client.post(APIcontext, url, entity, "application/json",
					new AsyncHttpResponseHandler() {

						@Override
						public void onSuccess(String response) {

							Log.d(url + " sucess", response + " ");
							apilistener.onComplete(response);
						}

						@Override
						public void onFinish() {

						}

						@Override
						public void onStart() {
							apilistener.onStart();
						}

						@Override
						public void onFailure(Throwable throwable,
								String failureResponse) {
							Log.e(url + "Error",
									"Error :" + throwable.getMessage()
											+ failureResponse);

							if (throwable.getCause() instanceof ConnectTimeoutException) {
								Log.e(url + " Error",
										"Connection time out in search API");
								Log.e(url + " Error", "Error :"
										+ throwable.getMessage() + failureResponse);

							}

							apilistener
									.onCompleteWithError(url
											+ "Connection time out in search API");

						}

					});

		} catch (Exception e) {
			Log.e(url + "  Error", e.toString());
			apilistener.onCompleteWithError(e.toString());
		}

	}

	/**
	 * Uses Gson to turn the Feedback object into the JSON body, while authKey and bookingID go as
	 * the authKey and booking_id headers.
	 */
	public void postFeedbackNew(final String url, Feedback feedbackDetails,
			String bookingID, String authKey, APIListener apilistener) {

		mListener = apilistener;
		AsyncHttpClient client = new AsyncHttpClient();

		try {
			client.addHeader("authKey", authKey);
			client.addHeader("booking_id", bookingID);

			Gson gson = new Gson();
			// Gson writes the object's fields as JSON. A null feedbackDetails becomes the text
			// null, which is still posted as the body.
			String json = gson.toJson(feedbackDetails);

			// The serialised feedback is logged in full before it is sent.
			Log.d("feedback_req", json);
			StringEntity entity = new StringEntity(json);

			client.post(APIcontext, url, entity, "application/json",
					new AsyncHttpResponseHandler() {

						@Override
						public void onSuccess(String response) {

							Log.d(url + " sucess", response);
							apilistener.onComplete(response);
						}

						@Override
						public void onFinish() {

						}

						@Override
						public void onStart() {
							apilistener.onStart();
						}

						@Override
						public void onFailure(Throwable throwable,
								String failureResponse) {

							Log.e(url + "Error",
									"Error :" + throwable.getMessage()
											+ failureResponse);

							if (throwable.getCause() instanceof ConnectTimeoutException) {
								Log.e(url + " Error",
										"Connection time out in feedback API");
								Log.e(url + " Error", "Error :"
										+ throwable.getMessage() + failureResponse);

							}

							// Failures report the url followed by the fixed feedback API text.
							apilistener
									.onCompleteWithError(url
											+ "Connection time out in feedback API");

						}

					});

		} catch (Exception e) {
			Log.e(url + "  Error", e.toString());
			apilistener.onCompleteWithError(e.toString());
		}

	}

	/**
	 * Posts an empty JSON object, {}, so the requests this method sends differ only by url.
	 */
	public void mapDistance(final String url, APIListener apilistener) {
		mListener = apilistener;
		AsyncHttpClient client = new AsyncHttpClient();
		JSONObject jsonParams = new JSONObject();
		try {

			// The logged request is always {}, since nothing is put into jsonParams.
			Log.e(url + " request", jsonParams.toString());
			StringEntity entity = new StringEntity(jsonParams.toString());

			client.post(APIcontext, url, entity, "application/json",
					new AsyncHttpResponseHandler() {

						@Override
						public void onSuccess(String response) {

							Log.d(url + " sucess", response + " ");
							apilistener.onComplete(response);
						}

						@Override
						public void onFinish() {

						}

						@Override
						public void onStart() {
							apilistener.onStart();
						}

						@Override
						public void onFailure(Throwable throwable,
								String failureResponse) {
							Log.e(url + "Error",
									"Error :" + throwable.getMessage()
											+ failureResponse);

							if (throwable.getCause() instanceof ConnectTimeoutException) {
								Log.e(url + " Error",
										"Connection time out in search API");
								Log.e(url + " Error", "Error :"
										+ throwable.getMessage() + failureResponse);

							}

							apilistener
									.onCompleteWithError(url
											+ "Connection time out in search API");

						}

					});

		} catch (Exception e) {
			Log.e(url + "  Error", e.toString());
			apilistener.onCompleteWithError(e.toString());
		}

	}

	/**
	 * Posts bookingId and authKey as a JSON body. The reply, passed on unparsed, is whatever the
	 * server returns for that booking.
	 */
	public void vehicleLocationApi(final String authKey, final String bookingId,
			final String url, APIListener apilistener) {
		mListener = apilistener;
		AsyncHttpClient client = new AsyncHttpClient();
		JSONObject jsonParams = new JSONObject();
		try {

			jsonParams.put("bookingId", bookingId);
			jsonParams.put("authKey", authKey);

			// Only the booking id is logged, not authKey.
			Log.e(url + " request", "bookingId: " + bookingId);
			StringEntity entity = new StringEntity(jsonParams.toString());

			client.post(APIcontext, url, entity, "application/json",
					new AsyncHttpResponseHandler() {

						@Override
						public void onSuccess(String response) {

							Log.d(url + " sucess", response + " ");
							apilistener.onComplete(response);
						}

						@Override
						public void onFinish() {

						}

						@Override
						public void onStart() {
							apilistener.onStart();
						}

						@Override
						public void onFailure(Throwable throwable,
								String failureResponse) {
							Log.e(url + "Error",
									"Error :" + throwable.getMessage()
											+ failureResponse);

							if (throwable.getCause() instanceof ConnectTimeoutException) {
								Log.e(url + " Error",
										"Connection time out in search API");
								Log.e(url + " Error", "Error :"
										+ throwable.getMessage() + failureResponse);

							}

							// The listener gets the url followed by the fixed search API text for
							// any failure on this call.
							apilistener
									.onCompleteWithError(url
											+ "Connection time out in search API");

						}

					});

		} catch (Exception e) {
			Log.e(url + "  Error", e.toString());
			apilistener.onCompleteWithError(e.toString());
		}

	}

}
