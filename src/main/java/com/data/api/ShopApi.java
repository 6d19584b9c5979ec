/*
 * Wraps each shop server endpoint in one static method that builds the request, sends it through
 * HttpApi and returns the outcome as an ApiResponse. Each method creates a fresh ApiResponse and
 * hands its holder to the HttpApi call. It then copies the reply's "status" into rsp.status and
 * turns the "data" object into a model, a pair or a plain value placed in rsp.data. Some methods
 * instead fill a caller-owned paging object in place. Authenticated calls get their headers from
 * authHeaders. Every exception is caught and printed, so callers always get a response object back
 * and must inspect its status rather than expect a throw.
 */
package com.data.api;

import android.net.Uri;
import android.text.TextUtils;

import com.data.model.Account;
import com.data.model.CartItem;
import com.data.model.CouponLite;
import com.data.model.Discover;
import com.data.model.LuckyGoods;
import com.data.model.MyIntegration;
import com.data.model.RebateDetail;
import com.data.model.UserInfo;
import com.data.model.UserPointsLite;
import com.data.model.show.OrderStatus;
import com.lorsalin.shop.activitytimer.ActivityInfo2;
import com.lorsalin.shop.address.AddressInfo;
import com.lorsalin.shop.category.CategoryItem;
import com.lorsalin.shop.level.LevelDetail;
import com.lorsalin.shop.level.LevelInfo;
import com.lorsalin.shop.level.LevelRankingEntry;
import com.lorsalin.shop.level.WeeklyRecord;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.RequestBody;
import com.dratazo.http.util.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Most methods set status to 4 in their catch block, but only while status is still 0. Once the
 * server's status has been read, a later parse failure keeps that status and leaves data unset. So
 * a status copied from the reply does not prove that data was filled. Methods without that
 * fallback leave status at whatever the new ApiResponse started with.
 */
public class ShopApi {
	/**
	 * Sends an empty form post to the user logout endpoint with auth headers. No fallback status
	 * is applied on failure.
	 */
	public static ApiResponse logoutUser(final String userId, final String token) {
		final ApiResponse rsp = new ApiResponse();
		try {
			JSONObject result = HttpApi.postForm("http://api.shop.example/api/v1/user/logout/", null,
					authHeaders(userId, token), rsp.holder);
			rsp.status = result.getInt("status");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rsp;
	}

	/**
	 * Same shape as logoutUser but posts to the top-level logout endpoint rather than the user
	 * one.
	 */
	public static ApiResponse logout(final String userId, final String token) {
		final ApiResponse rsp = new ApiResponse();
		try {
			JSONObject result = HttpApi.postForm("http://api.shop.example/api/v1/logout/", null,
					authHeaders(userId, token), rsp.holder);
			rsp.status = result.getInt("status");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rsp;
	}

	/**
	 * Requests an authentication code for the phone, with "use" passed through unchanged as a
	 * query parameter. It sends no auth headers.
	 */
	public static ApiResponse sendAuthCode(String phone, String use) {
		final ApiResponse rsp = new ApiResponse();
		// Uri.Builder encodes both query values, so a phone containing '+' or spaces reaches the
		// server intact.
		Uri.Builder uri = Uri.parse("http://api.shop.example/api/v1/user/auth_code/").buildUpon()
				.appendQueryParameter("phone", phone)
				.appendQueryParameter("use", use);
		try {
			JSONObject results = HttpApi.get2(uri.build().toString(), null,
					rsp.holder);
			rsp.status = results.getInt("status");
			JSONObject data = results.optJSONObject("data");
			if (data != null) {
				// rsp.data becomes Boolean.FALSE when data lacks "image". It stays null when the
				// reply has no data object.
				rsp.data = Boolean.valueOf(data.optBoolean("image", false));
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (rsp.status == 0) {
				rsp.status = 4;
			}
		}
		return rsp;
	}

	/**
	 * Posts phone and auth_code as JSON text to the same path sendAuthCode reads with GET. Only
	 * the status is returned, and no fallback applies on failure.
	 */
	public static ApiResponse verifyPhoneAuthCode(String phone, String authCode) {
		final ApiResponse rsp = new ApiResponse();

		JSONObject body = new JSONObject();
		try {
			body.put("phone", phone);
			body.put("auth_code", authCode);
			JSONObject result = HttpApi.postForm("http://api.shop.example/api/v1/user/auth_code/",
					body.toString(), rsp.holder);
			rsp.status = result.getInt("status");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rsp;
	}

	/**
	 * Logs in with the given token in the body while also sending the account's own user id and
	 * token as headers.
	 */
	public static ApiResponse loginByToken(final Account account,
			String token) {
		final ApiResponse rsp = new ApiResponse();
		JSONObject body = new JSONObject();
		try {
			body.put("token", token);
			JSONObject results = HttpApi.postForm("http://api.shop.example/api/v1/login/",
					body.toString(),
					authHeaders(account.getUserId(), account.getToken()),
					rsp.holder);
			rsp.status = results.getInt("status");
			JSONObject data = results.optJSONObject("data");
			// UserInfo.parse receives null when the reply has no data object.
			rsp.data = UserInfo.parse(data);
		} catch (Exception e) {
			e.printStackTrace();
			if (rsp.status == 0) {
				rsp.status = 4;
			}
		}
		return rsp;
	}

	/**
	 * info.id is the type; a phone binding carries the code in imageUrl, the phone in title and the
	 * password in subtitle, other types carry the access token in description.
	 */
	public static ApiResponse bindThirdAccount(Account account, ShowParams info) {
		// The request body depends only on info.id, and the passed-in info is returned unchanged
		// as rsp.data so the caller can update its binding list.
		final ApiResponse rsp = new ApiResponse();
		JSONObject body = new JSONObject();
		try {
			// phone binding needs the verification code, other types bind by access token
			if ("phone".equals(info.id)) {
				body.put("auth_code", info.imageUrl);
				body.put("phone", info.title);
				body.put("password", info.subtitle);
			} else {
				body.put("third_login_type", info.id);
				body.put("access_token", info.description);
			}
			JSONObject result = HttpApi.postForm("http://api.shop.example/api/v1/third_bind/",
					body.toString(),
					authHeaders(account.getUserId(), account.getToken()),
					rsp.holder);
			rsp.status = result.getInt("status");
			// Reached only when status parsed; the server's status, not this assignment, tells
			// whether the binding succeeded.
			rsp.data = info;
		} catch (Exception e) {
			e.printStackTrace();
			if (rsp.status == 0) {
				rsp.status = 4;
			}
		}
		return rsp;
	}

	/**
	 * Logs in with a third-party access token and no auth headers, parsing the reply into UserInfo
	 * just like password login.
	 */
	public static ApiResponse thirdLogin(String loginType, String accessToken) {
		final ApiResponse rsp = new ApiResponse();
		JSONObject body = new JSONObject();
		try {
			body.put("third_login_type", loginType);
			body.put("access_token", accessToken);

			JSONObject results = HttpApi.postForm("http://api.shop.example/api/v1/third_login/",
					body.toString(), rsp.holder);
			rsp.status = results.getInt("status");
			JSONObject data = results.optJSONObject("data");
			rsp.data = UserInfo.parse(data);
		} catch (Exception e) {
			e.printStackTrace();
			if (rsp.status == 0) {
				rsp.status = 4;
			}
		}
		return rsp;
	}

	/**
	 * Registers by phone with an inviter id. rsp.data receives the reply's "bind" string, or "" if
	 * data lacks it.
	 */
	public static ApiResponse registerWithInviter(String phone,
			String password, String authCode, String inviterId, String nickName) {
		final ApiResponse rsp = new ApiResponse();

		JSONObject body = new JSONObject();
		try {
			body.put("phone", phone);
			body.put("password", password);
			body.put("auth_code", authCode);
			body.put("inviter_id", inviterId);
			// An empty or null nickname falls back to the phone number. For example, phone
			// "13800000000" with nickName "" sends nick_name "13800000000".
			if (TextUtils.isEmpty(nickName)) {
				body.put("nick_name", phone);
			} else {
				body.put("nick_name", nickName);
			}
			JSONObject result = HttpApi.postForm("http://api.shop.example/api/v1/register/",
					body.toString(), rsp.holder);
			rsp.status = result.getInt("status");
			JSONObject data = result.optJSONObject("data");
			if (data != null) {
				rsp.data = data.optString("bind");
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (rsp.status == 0) {
				rsp.status = 4;
			}
		}
		return rsp;
	}

	/**
	 * Registers by register_num and a code instead of phone and auth_code, posting to the same
	 * endpoint as registerWithInviter and reading "bind" the same way.
	 */
	public static ApiResponse register(String nickName, String registerNum,
			String password, String code) {
		final ApiResponse rsp = new ApiResponse();

		JSONObject body = new JSONObject();
		try {
			body.put("register_num", registerNum);
			body.put("password", password);
			body.put("nick_name", nickName);
			body.put("code", code);
			JSONObject result = HttpApi.postForm("http://api.shop.example/api/v1/register/",
					body.toString(), rsp.holder);
			rsp.status = result.getInt("status");
			JSONObject data = result.optJSONObject("data");
			if (data != null) {
				rsp.data = data.optString("bind");
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (rsp.status == 0) {
				rsp.status = 4;
			}
		}
		return rsp;
	}

	/**
	 * Resets the password with phone and auth code. On failure status is not forced to 4.
	 */
	public static ApiResponse resetPassword(String phone, String authCode,
			String password) {
		final ApiResponse rsp = new ApiResponse();

		JSONObject body = new JSONObject();
		try {
			body.put("phone", phone);
			body.put("auth_code", authCode);
			body.put("password", password);

			JSONObject results = HttpApi.postForm("http://api.shop.example/api/v1/reset_password/",
					body.toString(), rsp.holder);
			rsp.status = results.getInt("status");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rsp;
	}

	/**
	 * Password login by register_num. Missing data passes null to UserInfo.parse.
	 */
	public static ApiResponse login(String registerNum, String password) {
		final ApiResponse rsp = new ApiResponse();
		JSONObject body = new JSONObject();
		try {
			body.put("register_num", registerNum);
			body.put("password", password);

			JSONObject results = HttpApi.postForm("http://api.shop.example/api/v1/login/",
					body.toString(), rsp.holder);
			rsp.status = results.getInt("status");
			JSONObject data = results.optJSONObject("data");
			rsp.data = UserInfo.parse(data);
		} catch (Exception e) {
			e.printStackTrace();
			if (rsp.status == 0) {
				rsp.status = 4;
			}
		}
		return rsp;
	}

	/**
	 * Builds the same body, posts to the same endpoint and parses the reply the same way as login.
	 */
	public static ApiResponse loginWithPassword(String registerNum, String password) {
		final ApiResponse rsp = new ApiResponse();
		JSONObject body = new JSONObject();
		try {
			body.put("register_num", registerNum);
			body.put("password", password);

			JSONObject results = HttpApi.postForm("http://api.shop.example/api/v1/login/",
					body.toString(), rsp.holder);
			rsp.status = results.getInt("status");
			JSONObject data = results.optJSONObject("data");
			rsp.data = UserInfo.parse(data);
		} catch (Exception e) {
			e.printStackTrace();
			if (rsp.status == 0) {
				rsp.status = 4;
			}
		}
		return rsp;
	}

	/**
	 * Fetches the signed-in user's profile. getJSONObject makes a reply without data throw, which
	 * lands in the catch block.
	 */
	public static ApiResponse userInfo(String userId, String token) {
		final ApiResponse rsp = new ApiResponse();
		try {
			JSONObject results = HttpApi.get2("http://api.shop.example/api/v1/user/",
					authHeaders(userId, token), rsp.holder);
			rsp.status = results.getInt("status");
			JSONObject data = results.getJSONObject("data");
			rsp.data = UserInfo.parse(data);
		} catch (Exception e) {
			e.printStackTrace();
			if (rsp.status == 0) {
				rsp.status = 4;
			}
		}
		return rsp;
	}

	/**
	 * Posts a feedback form, but only when content is non-null. With null content nothing is sent
	 * and status stays unset.
	 */
	public static ApiResponse feedback(String userId, String token,
			String content, String qq) {
		final ApiResponse rsp = new ApiResponse();
		try {
			FormEncodingBuilder builder = new FormEncodingBuilder();
			if (content != null) {
				builder.add("content", content);
				// qq is added only when non-empty, so an empty contact field is omitted rather
				// than sent blank.
				if (qq != null && !TextUtils.isEmpty(qq)) {
					builder.add("qq", qq);
				}

				RequestBody body = builder.build();

				JSONObject result;
				// Both userId and token must be non-null to send auth headers. Otherwise the
				// header map is null, so the form Content-Type from authHeaders is not added
				// either.
				if (null != userId && null != token) {
					result = HttpApi.postBody("http://api.shop.example/api/v1/feedback/", body,
							authHeaders(userId, token), rsp.holder);
				} else {
					result = HttpApi.postBody("http://api.shop.example/api/v1/feedback/", body, null,
							rsp.holder);
				}
				rsp.status = result.getInt("status");
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (rsp.status == 0) {
				rsp.status = 4;
			}
		}
		return rsp;
	}

	/**
	 * Adds a shipping address, sending addressInfo.toString() as the body. The new record's id is
	 * returned as a Long in rsp.data.
	 */
	public static ApiResponse addReceipt(String userId, String token,
			AddressInfo addressInfo) {
		final ApiResponse rsp = new ApiResponse();
		try {
			JSONObject result = HttpApi.postForm("http://api.shop.example/api/v1/receipts/add/",
					addressInfo.toString(), authHeaders(userId, token),
					rsp.holder);
			rsp.status = result.getInt("status");
			JSONObject object = result.optJSONObject("data");
			// optJSONObject returns null when data is absent, so this call throws. Status has
			// already been read, so the fallback does not change it.
			rsp.data = object.optLong("id");
		} catch (Exception e) {
			e.printStackTrace();
			if (rsp.status == 0) {
				rsp.status = 4;
			}
		}
		return rsp;
	}

	/**
	 * Updates the address whose id is formatted into the path. The body again comes from
	 * addressInfo.toString().
	 */
	public static ApiResponse modifyReceipt(String userId, String token,
			AddressInfo addressInfo) {
		final ApiResponse rsp = new ApiResponse();
		try {
			JSONObject result = HttpApi.postForm(
					String.format("http://api.shop.example/api/v1/receipts/%s/modify/", addressInfo.id),
					addressInfo.toString(), authHeaders(userId, token),
					rsp.holder);
			rsp.status = result.getInt("status");
		} catch (Exception e) {
			e.printStackTrace();
			if (rsp.status == 0) {
				rsp.status = 4;
			}
		}
		return rsp;
	}

	/**
	 * Removes an address. The id goes into the path and shippingType into the query string, and no
	 * body is sent.
	 */
	public static ApiResponse modifyReceiptRemove(String userId, String token,
			AddressInfo addressInfo) {
		final ApiResponse rsp = new ApiResponse();
		try {
			JSONObject result = HttpApi.postForm(String.format(
					"http://api.shop.example/api/v1/receipts/%s/remove/?shipping_type=%s", addressInfo.id,
					addressInfo.shippingType), null,
					authHeaders(userId, token), rsp.holder);
			rsp.status = result.getInt("status");
		} catch (Exception e) {
			e.printStackTrace();
			if (rsp.status == 0) {
				rsp.status = 4;
			}
		}
		return rsp;
	}

	/**
	 * Posts the level as a form field. Only the status comes back.
	 */
	public static ApiResponse activateCoupon(String userId, String token,
			int addedLevel) {
		final ApiResponse rsp = new ApiResponse();
		try {
			FormEncodingBuilder builder = new FormEncodingBuilder();
			builder.add("level", String.valueOf(addedLevel));
			RequestBody body = builder.build();
			JSONObject result = HttpApi.postBody("http://api.shop.example/api/v1/level/activate_coupon", body,
					authHeaders(userId, token), rsp.holder);
			rsp.status = result.getInt("status");
		} catch (Exception e) {
			e.printStackTrace();
			if (rsp.status == 0) {
				rsp.status = 4;
			}
		}
		return rsp;
	}

	/** ************************** 七牛相关 ************************ */
	public static ApiResponse qiniuToken(String userId, String token) {
		final ApiResponse rsp = new ApiResponse();
		try {
			JSONObject results = HttpApi.get2("http://api.shop.example/api/v1/third/qiniu/token/",
					authHeaders(userId, token), rsp.holder);
			rsp.status = results.getInt("status");
			JSONObject data = results.optJSONObject("data");
			if (data != null) {
				StringPair pair = new StringPair();
				String host = data.optString("host");
				String t = data.optString("token");
				pair.second = host;
				pair.first = t;
				rsp.data = pair;
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (rsp.status == 0) {
				rsp.status = 4;
			}
		}
		return rsp;
	}

	/**
	 * Asks the server to delete uploaded keys. A null or empty list sends no request and returns
	 * the untouched response.
	 */
	public static ApiResponse removeQiniuKeys(String userId, String token,
			List<String> keys) {
		final ApiResponse rsp = new ApiResponse();
		if (keys != null && !keys.isEmpty()) {
			try {
				JSONObject body = new JSONObject();
				JSONArray array = new JSONArray();
				for (String key : keys) {
					array.put(key);
				}
				// The keys travel as a JSON array under "keys", e.g. ["a","b"], inside the JSON
				// body text.
				body.put("keys", array);
				JSONObject results = HttpApi.postForm("http://api.shop.example/api/v1/third/qiniu/remove/",
						body.toString(), authHeaders(userId, token), rsp.holder);
				rsp.status = results.getInt("status");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return rsp;
	}

	/**
	 * Reads the cart. Both data and data.list are required, so a reply missing either takes the
	 * error path.
	 */
	public static ApiResponse cartList(String userId, String token) {
		final ApiResponse rsp = new ApiResponse();
		try {
			JSONObject results = HttpApi.get2("http://api.shop.example/api/v1/cart/list/",
					authHeaders(userId, token), rsp.holder);
			rsp.status = results.getInt("status");
			JSONObject data = results.getJSONObject("data");
			JSONArray array = data.getJSONArray("list");
			rsp.data = CartItem.parseList(array);
		} catch (Exception e) {
			e.printStackTrace();
			if (rsp.status == 0) {
				rsp.status = 4;
			}
		}
		return rsp;
	}

	/**
	 * Replaces the cart contents on the server and returns the resulting cart. A null items list
	 * sends "[]", an empty list.
	 */
	public static ApiResponse editCart(String userId, String token,
			List<ActivityQuantity> items) {
		final ApiResponse rsp = new ApiResponse();
		try {
			JSONArray array = new JSONArray();
			if (items != null) {
				for (ActivityQuantity aq : items) {
					JSONObject object = new JSONObject();
					object.put("activity_id", aq.activityId);
					object.put("quantity", aq.quantity);

					array.put(object);
				}
			}
			FormEncodingBuilder builder = new FormEncodingBuilder();
			// The whole array is serialized into one form field. For example, two items give
			// list=[{"activity_id":..,"quantity":..},{...}].
			builder.add("list", array.toString());
			RequestBody body = builder.build();
			JSONObject result = HttpApi.postBody("http://api.shop.example/api/v1/cart/edit/", body,
					authHeaders(userId, token), rsp.holder);
			rsp.status = result.getInt("status");
			JSONObject data = result.getJSONObject("data");
			JSONArray list = data.getJSONArray("list");
			rsp.data = CartItem.parseList(list);
		} catch (Exception e) {
			e.printStackTrace();
			if (rsp.status == 0) {
				rsp.status = 4;
			}
		}
		return rsp;
	}

	/**
	 * Updates the profile. Each optional field is sent only when non-empty, so an empty value
	 * means "leave unchanged" rather than "clear".
	 */
	public static ApiResponse modifyProfile(Account account,
			ModifyInfo info) {
		final ApiResponse rsp = new ApiResponse();
		JSONObject body = new JSONObject();
		try {
			if (!TextUtils.isEmpty(info.authCode)) {
				body.put("auth_code", info.authCode);
			}
			if (!TextUtils.isEmpty(info.nickName)) {
				body.put("nick_name", info.nickName);
			}
			if (!TextUtils.isEmpty(info.phone)) {
				body.put("phone", info.phone);
			}
			if (!TextUtils.isEmpty(info.oldPassword)) {
				body.put("old_password", info.oldPassword);
			}
			if (!TextUtils.isEmpty(info.password)) {
				body.put("password", info.password);
			}
			if (!TextUtils.isEmpty(info.avatar)) {
				body.put("avatar", info.avatar);
			}
			if (!TextUtils.isEmpty(info.avatarId)) {
				body.put("avatar_id", info.avatarId);
			}
			// desc is put without the emptiness check the other fields get.
			body.put("desc", info.desc);

			JSONObject result = HttpApi.postForm("http://api.shop.example/api/v1/user/modify/",
					body.toString(),
					authHeaders(account.getUserId(), account.getToken()),
					rsp.holder);
			rsp.status = result.getInt("status");
			JSONObject data = result.getJSONObject("data");
			// Writes the server's avatar_id back into the caller's info object, or "" when absent,
			// and returns that same object. The caller's instance therefore changes even though
			// the method looks like a pure request.
			info.avatarId = data.optString("avatar_id");
			rsp.data = info;
		} catch (Exception e) {
			e.printStackTrace();
			if (rsp.status == 0) {
				rsp.status = 4;
			}
		}
		return rsp;
	}

	/**
	 * Transfers an amount to another user id, both sent as decimal strings in a form body.
	 */
	public static ApiResponse transferCredit(Account account,
			int idOther, int count) {
		final ApiResponse rsp = new ApiResponse();
		try {
			FormEncodingBuilder builder = new FormEncodingBuilder();
			builder.add("other", String.valueOf(idOther));
			builder.add("amount", String.valueOf(count));
			RequestBody body = builder.build();
			JSONObject result = HttpApi.postBody("http://api.shop.example/api/v1/transfer/", body,
					authHeaders(account.getUserId(), account.getToken()), rsp.holder);
			rsp.status = result.getInt("status");
		} catch (Exception e) {
			e.printStackTrace();
			if (rsp.status == 0) {
				rsp.status = 4;
			}
		}
		return rsp;
	}

	/**
	 * Posts an empty JSON object "{}" to the order's deal endpoint. No fallback status applies.
	 */
	public static ApiResponse dealOrder(Account account, String orderId) {
		final ApiResponse rsp = new ApiResponse();

		JSONObject body = new JSONObject();
		try {
			JSONObject result = HttpApi
					.postForm(String.format("http://api.shop.example/api/v1/orders/%s/deal", orderId),
							body.toString(),
							authHeaders(account.getUserId(), account.getToken()),
							rsp.holder);
			rsp.status = result.getInt("status");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rsp;
	}

	/**
	 * Submits the delivery address for an awarded order, using addressInfo.toJson() rather than
	 * the toString() used by the receipt calls.
	 */
	public static ApiResponse awardOrder(Account account, String orderId, AddressInfo addressInfo) {
		final ApiResponse rsp = new ApiResponse();

		try {
			JSONObject body = addressInfo.toJson();
			JSONObject result = HttpApi
					.postForm(String.format("http://api.shop.example/api/v1/orders/%s/award", orderId),
							body.toString(),
							authHeaders(account.getUserId(), account.getToken()),
							rsp.holder);
			rsp.status = result.getInt("status");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rsp;
	}

	/**
	 * Same endpoint as awardOrder, but the body is built directly from the caller's map. Each
	 * entry becomes a top-level JSON field.
	 */
	public static ApiResponse awardOrderWithParams(Account account, String orderId, Map<String, Object> addressInfo) {
		final ApiResponse rsp = new ApiResponse();

		try {
			JSONObject body = new JSONObject(addressInfo);
			JSONObject result = HttpApi
					.postForm(String.format("http://api.shop.example/api/v1/orders/%s/award", orderId),
							body.toString(),
							authHeaders(account.getUserId(), account.getToken()),
							rsp.holder);
			rsp.status = result.getInt("status");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rsp;
	}

	/**
	 * Reads one order's status under an activity. Both ids go into the path, and the reply's
	 * data.info is what gets parsed.
	 */
	public static ApiResponse orderStatus(String userId, String token,
										  String activityId, String orderId) {
		final ApiResponse rsp = new ApiResponse();
		try {
			JSONObject results = HttpApi.get2(String.format(
					"http://api.shop.example/api/v1/activitys/%s/orders/%s/status", activityId, orderId), authHeaders(
					userId, token), rsp.holder);
			rsp.status = results.getInt("status");
			JSONObject data = results.getJSONObject("data");
			JSONObject info = data.getJSONObject("info");
			rsp.data = OrderStatus.parse(info);
		} catch (Exception e) {
			e.printStackTrace();
			if (rsp.status == 0) {
				rsp.status = 4;
			}
		}
		return rsp;
	}

	/**
	 * Searches goods by keyword. The keyword is query-encoded by Uri.Builder, and the whole data
	 * object goes to LuckyGoods for list parsing.
	 */
	public static ApiResponse search(String userId, String token, String keyword) {
		final ApiResponse rsp = new ApiResponse();
		try {
			Uri.Builder uri = Uri.parse("http://api.shop.example/api/v1/search/").buildUpon()
					.appendQueryParameter("key", keyword);
			JSONObject results = HttpApi.get2(uri.build().toString(),
					authHeaders(userId, token), rsp.holder);
			rsp.status = results.getInt("status");
			JSONObject data = results.getJSONObject("data");
			List<LuckyGoods> goods = LuckyGoods
					.parseListItemFromJsonObject(data);
			rsp.data = goods;
		} catch (Exception e) {
			e.printStackTrace();
			if (rsp.status == 0) {
				rsp.status = 4;
			}
		}
		return rsp;
	}

	/**
	 * Looks up goods by tids. The ids are turned into a JSON array and its text is sent as a
	 * single query value. For example, {"a","b"} becomes tids=["a","b"], URL-encoded.
	 */
	public static ApiResponse goodsByTids(String userId, String token, String[] tids) {
		final ApiResponse rsp = new ApiResponse();
		try {
			JSONArray array = JsonUtils.toJsonArray(tids);
			// When JsonUtils.toJsonArray yields null, no request is made and the response is
			// returned with status and data unset.
			if (array != null) {
				Uri.Builder uri = Uri.parse("http://api.shop.example/api/v1/tids/").buildUpon()
						.appendQueryParameter("tids", array.toString());
				JSONObject results = HttpApi.get2(uri.build().toString(),
						authHeaders(userId, token), rsp.holder);
				rsp.status = results.getInt("status");
				JSONObject data = results.getJSONObject("data");
				List<LuckyGoods> goods = LuckyGoods
						.parseListItemFromJsonObject(data);
				rsp.data = goods;
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (rsp.status == 0) {
				rsp.status = 4;
			}
		}
		return rsp;
	}

	/**
	 * Reports a tips tracking command. Nothing from the reply is kept except the status.
	 */
	public static ApiResponse trackTips(String userId, String token, String cmd) {
		final ApiResponse rsp = new ApiResponse();
		try {
			Uri.Builder uri = Uri.parse("http://api.shop.example/api/v1/tips/track/").buildUpon()
					.appendQueryParameter("cmd", cmd);
			JSONObject results = HttpApi.get2(uri.build().toString(),
					authHeaders(userId, token), rsp.holder);
			rsp.status = results.getInt("status");
			// fails into the error path when the response carries no data
			results.getJSONObject("data");
		} catch (Exception e) {
			e.printStackTrace();
			if (rsp.status == 0) {
				rsp.status = 4;
			}
		}
		return rsp;
	}

	/**
	 * Loads the discovery list from data.list into Discover models.
	 */
	public static ApiResponse discovery(String userId, String token) {
		final ApiResponse rsp = new ApiResponse();
		try {
			JSONObject result = HttpApi.get2("http://api.shop.example/api/v1/discovery/",
					authHeaders(userId, token), rsp.holder);
			rsp.status = result.getInt("status");
			JSONObject data = result.getJSONObject("data");
			JSONArray array = data.getJSONArray("list");
			rsp.data = Discover.parseList(array);
		} catch (Exception e) {
			e.printStackTrace();
			if (rsp.status == 0) {
				rsp.status = 4;
			}
		}
		return rsp;
	}

	/**
	 * Uses optInt for the status, so a reply without "status" gives 0 without throwing, and the
	 * fallback to 4 then never runs.
	 */
	public static ApiResponse signStatus(String userId, String token) {
		final ApiResponse rsp = new ApiResponse();
		try {
			JSONObject results = HttpApi.postForm("http://api.shop.example/api/v1/check/sign/", null,
					authHeaders(userId, token), rsp.holder);
			rsp.status = results.optInt("status");
			JSONObject data = results.optJSONObject("data");
			if (data != null) {
				// IntPair first holds added_credit and second holds continuous_times. Missing
				// fields read as 0.
				IntPair pair = new IntPair();
				pair.second = data.optInt("continuous_times");
				pair.first = data.optInt("added_credit");
				rsp.data = pair;
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (rsp.status == 0) {
				rsp.status = 4;
			}
		}
		return rsp;
	}

	/**
	 * Posts an exchange request. The two integers in the reply are carried back in an ImageSize.
	 */
	public static ApiResponse exchangeCredit(String userId, String token) {
		final ApiResponse rsp = new ApiResponse();
		try {
			JSONObject result = HttpApi.postForm("http://api.shop.example/api/v1/credit/exchange/", null,
					authHeaders(userId, token), rsp.holder);
			rsp.status = result.getInt("status");
			JSONObject data = result.getJSONObject("data");
			// width holds exchanged_credit and height holds added_price. Readers of rsp.data must
			// use these fields in that sense, not as dimensions.
			ImageSize size = new ImageSize();
			size.width = data.getInt("exchanged_credit");
			size.height = data.getInt("added_price");
			rsp.data = size;
		} catch (Exception e) {
			e.printStackTrace();
			if (rsp.status == 0) {
				rsp.status = 4;
			}
		}
		return rsp;
	}

	/**
	 * Fetches the user's credit summary and parses data with MyIntegration.
	 */
	public static ApiResponse myIntegration(String userId, String token) {
		final ApiResponse rsp = new ApiResponse();
		try {
			JSONObject result = HttpApi.get2("http://api.shop.example/api/v1/my/credit/",
					authHeaders(userId, token), rsp.holder);
			rsp.status = result.getInt("status");
			JSONObject data = result.getJSONObject("data");
			rsp.data = MyIntegration.parse(data);
		} catch (Exception e) {
			e.printStackTrace();
			if (rsp.status == 0) {
				rsp.status = 4;
			}
		}
		return rsp;
	}

	/**
	 * Loads the next page of credit records into the caller's PointsHistory, which acts as a
	 * cursor. page.page is the last page loaded, so a fresh history with page 0 requests page 1.
	 */
	public static ApiResponse creditRecords(String userId, String token,
			PointsHistory page) {
		int scopePage = page.page + 1;
		Uri.Builder uri = Uri.parse("http://api.shop.example/api/v1/credit/records/").buildUpon()
				.appendQueryParameter("page", String.valueOf(scopePage));
		// GET filters send type=1 and EXCHANGE filters send type=2. Any other filter sends no type
		// parameter.
		if (page.filter == PointsFilter.GET) {
			uri.appendQueryParameter("type", String.valueOf(1));
		} else if (page.filter == PointsFilter.EXCHANGE) {
			uri.appendQueryParameter("type", String.valueOf(2));
		}
		String url = uri.build().toString();

		final ApiResponse rsp = new ApiResponse();
		try {
			JSONObject results = HttpApi.get2(url,
					authHeaders(userId, token), rsp.holder);
			rsp.status = results.getInt("status");
			JSONObject data = results.getJSONObject("data");
			List<UserPointsLite> records = UserPointsLite.parse(data);
			// Records are merged only when the page is non-empty. For page.page 0, a non-empty
			// reply clears the old records, appends the new ones and sets page.page to 1. An empty
			// reply leaves both untouched, so the next call asks for the same page again.
			if (records.size() != 0) {
				if (scopePage == 1)
					page.records.clear();
				page.records.addAll(records);
				page.page = scopePage;
			}
			// total is updated from every successful reply, even an empty one, and a missing
			// total_count throws into the error path after the records were merged.
			page.total = data.getInt("total_count");
		} catch (Exception e) {
			e.printStackTrace();
			if (rsp.status == 0) {
				rsp.status = 4;
			}
		}
		return rsp;
	}

	/**
	 * Fetches the category tree from data.categorys.
	 */
	public static ApiResponse categories(String userId, String token) {
		final ApiResponse rsp = new ApiResponse();
		try {
			JSONObject results = HttpApi.get2("http://api.shop.example/api/v1/categorys",
					authHeaders(userId, token), rsp.holder);
			rsp.status = results.getInt("status");
			JSONObject data = results.getJSONObject("data");
			JSONArray array = data.getJSONArray("categorys");
			rsp.data = CategoryItem.listFromJson(array);
		} catch (Exception e) {
			e.printStackTrace();
			if (rsp.status == 0) {
				rsp.status = 4;
			}
		}
		return rsp;
	}

	/**
	 * Fetches one page of goods in a category. Here the caller passes the exact page number,
	 * unlike the cursor-style paging methods.
	 */
	public static ApiResponse categoryGoods(String userId, String token,
			long categoryId, int nextPage) {
		final ApiResponse rsp = new ApiResponse();
		try {
			Uri.Builder uri = Uri.parse(String.format("http://api.shop.example/api/v1/categorys/%s/", categoryId)).buildUpon()
					.appendQueryParameter("page", String.valueOf(nextPage));
			String url = uri.build().toString();
			JSONObject result = HttpApi.get2(url, authHeaders(userId, token),
					rsp.holder);
			rsp.status = result.getInt("status");
			JSONObject data = result.getJSONObject("data");
			List<LuckyGoods> goods = LuckyGoods
					.parseListItemFromJsonObject(data);
			rsp.data = goods;
		} catch (Exception e) {
			e.printStackTrace();
			if (rsp.status == 0) {
				rsp.status = 4;
			}
		}
		return rsp;
	}

	/**
	 * Fetches the user's level and parses data into LevelInfo.
	 */
	public static ApiResponse myLevel(String userId, String token) {
		final ApiResponse rsp = new ApiResponse();
		try {
			JSONObject results = HttpApi.get2("http://api.shop.example/api/v1/my/level",
					authHeaders(userId, token), rsp.holder);
			rsp.status = results.getInt("status");
			JSONObject data = results.getJSONObject("data");
			rsp.data = LevelInfo.parse(data);
		} catch (Exception e) {
			e.printStackTrace();
			if (rsp.status == 0) {
				rsp.status = 4;
			}
		}
		return rsp;
	}

	/**
	 * Fetches the level ranking list from data.list.
	 */
	public static ApiResponse levelRank(String userId, String token) {
		final ApiResponse rsp = new ApiResponse();
		try {
			JSONObject result = HttpApi.get2("http://api.shop.example/api/v1/my/level/rank",
					authHeaders(userId, token), rsp.holder);
			rsp.status = result.getInt("status");
			JSONObject data = result.getJSONObject("data");
			JSONArray array = data.getJSONArray("list");
			rsp.data = LevelRankingEntry.parseList(array);
		} catch (Exception e) {
			e.printStackTrace();
			if (rsp.status == 0) {
				rsp.status = 4;
			}
		}
		return rsp;
	}

	/**
	 * Fetches a weekly ranking list. The year and week are added only when year is positive and
	 * week is non-negative.
	 */
	public static ApiResponse weekRank(String userId, String token, int year,
			int weekNum) {
		final ApiResponse rsp = new ApiResponse();
		try {
			String url = null;
			// without a valid year and week the server returns the current week
			if (year > 0 && weekNum >= 0) {
				// The numbers are formatted directly into the query. For example, year 2 with week
				// 5 gives ...week_rank?year=2&week=5, and year 0 falls to the bare URL below.
				url = String.format("http://api.shop.example/api/v1/my/level/week_rank?year=%s&week=%s", year, weekNum);
			} else {
				url = "http://api.shop.example/api/v1/my/level/week_rank";
			}
			JSONObject result = HttpApi.get2(url, authHeaders(userId, token),
					rsp.holder);
			rsp.status = result.getInt("status");
			JSONObject data = result.getJSONObject("data");
			JSONArray array = data.getJSONArray("list");
			rsp.data = LevelRankingEntry.parseList(array);
		} catch (Exception e) {
			e.printStackTrace();
			if (rsp.status == 0) {
				rsp.status = 4;
			}
		}
		return rsp;
	}

	/**
	 * Fetches the list of weekly records from data.list for choosing a week to pass to weekRank.
	 */
	public static ApiResponse weekRankList(String userId, String token) {
		final ApiResponse rsp = new ApiResponse();
		try {
			JSONObject result = HttpApi.get2("http://api.shop.example/api/v1/my/level/week_rank_list",
					authHeaders(userId, token), rsp.holder);
			rsp.status = result.getInt("status");
			JSONObject data = result.getJSONObject("data");
			JSONArray array = data.getJSONArray("list");
			rsp.data = WeeklyRecord.parseList(array);
		} catch (Exception e) {
			e.printStackTrace();
			if (rsp.status == 0) {
				rsp.status = 4;
			}
		}
		return rsp;
	}

	/**
	 * Reads the integer "applied" from a fixed campaign path and returns it boxed as an Integer.
	 */
	public static ApiResponse campaignAchievement(String userId, String token) {
		final ApiResponse rsp = new ApiResponse();
		try {
			JSONObject result = HttpApi.get2("http://api.shop.example/api/v1/campaign/30010/achievement/",
					authHeaders(userId, token), rsp.holder);
			rsp.status = result.getInt("status");
			JSONObject data = result.getJSONObject("data");
			rsp.data = data.getInt("applied");
		} catch (Exception e) {
			e.printStackTrace();
			if (rsp.status == 0) {
				rsp.status = 4;
			}
		}
		return rsp;
	}

	/**
	 * Fetches the group key for the android platform. getString makes a missing key take the error
	 * path.
	 */
	public static ApiResponse qqGroup(String userId, String token) {
		final ApiResponse rsp = new ApiResponse();
		try {
			JSONObject result = HttpApi.get2("http://api.shop.example/api/v1/qqgroup?platform=android",
					authHeaders(userId, token), rsp.holder);
			rsp.status = result.getInt("status");
			JSONObject data = result.getJSONObject("data");
			rsp.data = data.getString("key");
		} catch (Exception e) {
			e.printStackTrace();
			if (rsp.status == 0) {
				rsp.status = 4;
			}
		}
		return rsp;
	}

	/**
	 * Copies data.hot_keys into an ArrayList of strings, keeping the server's order and sizing the
	 * list to the array length.
	 */
	public static ApiResponse hotKeys(String userId, String token) {
		final ApiResponse rsp = new ApiResponse();
		try {
			JSONObject result = HttpApi.get2("http://api.shop.example/api/v1/search/hotkeys/",
					authHeaders(userId, token), rsp.holder);
			rsp.status = result.getInt("status");
			JSONObject data = result.getJSONObject("data");
			JSONArray array = data.getJSONArray("hot_keys");
			int count = array.length();
			ArrayList<String> keys = new ArrayList<String>(count);
			for (int i = 0; i < count; ++i) {
				String key = array.getString(i);
				keys.add(key);
			}
			rsp.data = keys;
		} catch (Exception e) {
			e.printStackTrace();
			if (rsp.status == 0) {
				rsp.status = 4;
			}
		}
		return rsp;
	}

	/**
	 * Edits a show by id. Title, content and image keys are encoded by buildFeedbackBody, and no
	 * fallback status applies on failure.
	 */
	public static ApiResponse editShow(String userId, String token, long showId,
			String title, String content, List<String> keys) {
		final ApiResponse rsp = new ApiResponse();
		try {
			RequestBody body = buildFeedbackBody(title, content, keys);
			JSONObject result = HttpApi.postBody(String.format(
					"http://api.shop.example/api/v1/shows/%s/edit", showId),
					body, authHeaders(userId, token), rsp.holder);
			rsp.status = result.getInt("status");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rsp;
	}

	/**
	 * Builds the form body for show edits. String.valueOf turns a null title or content into the
	 * text "null" rather than omitting the field.
	 */
	private static RequestBody buildFeedbackBody(String title, String content,
			List<String> keys) {
		RequestBody body;
		if (keys != null && !keys.isEmpty()) {
			// image keys are sent as one comma-separated value
			StringBuilder builder = new StringBuilder();
			// The loop stops before the last key so no trailing comma is added. For example, keys
			// [a, b, c] give "a,", "b," and then "c", which join to "a,b,c".
			for (int i = 0; i < keys.size() - 1; ++i) {
				builder.append(keys.get(i)).append(",");
			}

			builder.append(keys.get(keys.size() - 1));
			FormEncodingBuilder fb = new FormEncodingBuilder();
			fb.add("title", String.valueOf(title));
			fb.add("content", String.valueOf(content));
			fb.add("images", builder.toString());
			body = fb.build();
		} else {
			FormEncodingBuilder fb = new FormEncodingBuilder();
			fb.add("title", String.valueOf(title));
			fb.add("content", String.valueOf(content));
			body = fb.build();
		}
		return body;
	}

	/**
	 * Loads the next page of coupons for page.status into the caller's CouponPage. currentPage
	 * counts pages already loaded, so 0 requests page 1.
	 */
	public static ApiResponse myCoupons(String userId, String token,
			CouponPage page) {
		final ApiResponse rsp = new ApiResponse();
		try {
			int nextPage = page.currentPage + 1;
			String url = Uri.parse("http://api.shop.example/api/v1/my/coupons/").buildUpon()
					.appendQueryParameter("status", String.valueOf(page.status))
					.appendQueryParameter("page", String.valueOf(nextPage))
					.build().toString();
			JSONObject result = HttpApi.get2(url, authHeaders(userId, token),
					rsp.holder);
			rsp.status = result.getInt("status");
			JSONObject data = result.getJSONObject("data");
			JSONArray array = data.getJSONArray("list");
			List<CouponLite> coupons = CouponLite.parseList(array);
			page.totalCount = data.getInt("total_count");
			// size is set to the total count, not to the number of coupons held.
			page.size = page.totalCount;
			// currentPage advances only on a non-empty page, so an empty reply makes the next call
			// retry the same page number.
			if (coupons.size() > 0) {
				page.currentPage = nextPage;
			}
			// Unlike creditRecords, the first page clears old coupons even when it comes back
			// empty. A refresh that returns nothing therefore leaves an empty list.
			if (nextPage == 1) {
				page.coupons.clear();
			}
			page.coupons.addAll(coupons);
		} catch (Exception e) {
			e.printStackTrace();
			if (rsp.status == 0) {
				rsp.status = 4;
			}
		}
		return rsp;
	}

	/**
	 * Fetches another user's public profile. The target id is formatted straight into the query
	 * string, and the reply is parsed as LevelDetail.
	 */
	public static ApiResponse publicProfile(String userId, String token,
			String targetUserId) {
		final ApiResponse rsp = new ApiResponse();
		try {
			JSONObject result = HttpApi.get2(String.format(
					"http://api.shop.example/api/v1/user/public_profile?user_id=%s", targetUserId), authHeaders(userId,
					token), rsp.holder);
			rsp.status = result.getInt("status");
			JSONObject data = result.getJSONObject("data");
			rsp.data = LevelDetail.parse(data);
		} catch (Exception e) {
			e.printStackTrace();
			if (rsp.status == 0) {
				rsp.status = 4;
			}
		}
		return rsp;
	}

	/**
	 * Checks an image code. The "text" argument is sent as the phone field next to the code.
	 */
	public static ApiResponse checkImageCode(String userId, String token, String text,
			String code) {
		final ApiResponse rsp = new ApiResponse();
		try {
			FormEncodingBuilder builder = new FormEncodingBuilder();
			builder.add("code", code);
			builder.add("phone", text);
			RequestBody body = builder.build();
			JSONObject result = HttpApi.postBody("http://api.shop.example/api/v1/imagecode/check/",
					body, authHeaders(userId, token), rsp.holder);
			rsp.status = result.getInt("status");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rsp;
	}

	/**
	 * Fetches the zero activity info. A null reply from get2 skips parsing and leaves status and
	 * data unset without entering the catch block.
	 */
	public static ApiResponse zeroFresh(String userId, String token) {
		final ApiResponse rsp = new ApiResponse();
		try {
			JSONObject result = HttpApi.get2("http://api.shop.example/api/v1/zero/fresh",
					authHeaders(userId, token), rsp.holder);
			if (result != null) {
				rsp.status = result.getInt("status");
				JSONObject data = result.getJSONObject("data");
				rsp.data = ActivityInfo2.parse(data);
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (rsp.status == 0) {
				rsp.status = 4;
			}
		}
		return rsp;
	}

	/**
	 * Reports a share of the goods id and term number as form fields, returning only the status.
	 */
	public static ApiResponse zeroShare(String userId, String token, String gid,
			String termNumber) {
		final ApiResponse rsp = new ApiResponse();
		try {
			FormEncodingBuilder builder = new FormEncodingBuilder();
			builder.add("gid", gid);
			builder.add("term_number", termNumber);
			RequestBody body = builder.build();
			JSONObject result = HttpApi.postBody("http://api.shop.example/api/v1/zero/share", body,
					authHeaders(userId, token), rsp.holder);
			rsp.status = result.getInt("status");
		} catch (Exception e) {
			e.printStackTrace();
			if (rsp.status == 0) {
				rsp.status = 4;
			}
		}
		return rsp;
	}

	/**
	 * Fetches rebate records for the exact page given, with no cursor object, and parses data.list
	 * into RebateDetail entries.
	 */
	public static ApiResponse rebateRecords(String userId, String token, int page) {
		final ApiResponse rsp = new ApiResponse();
		try {
			String url = Uri.parse("http://api.shop.example/api/v1/partner/reward/records/").buildUpon()
					.appendQueryParameter("page", String.valueOf(page))
					.build().toString();
			JSONObject result = HttpApi.get2(url, authHeaders(userId, token),
					rsp.holder);
			rsp.status = result.getInt("status");
			JSONObject data = result.getJSONObject("data");
			JSONArray array = data.getJSONArray("list");
			rsp.data = RebateDetail.parseDetails(array);
		} catch (Exception e) {
			e.printStackTrace();
			if (rsp.status == 0) {
				rsp.status = 4;
			}
		}
		return rsp;
	}

	/**
	 * Fetches the coupons usable for a payable amount and, optionally, a buy list. Both of the
	 * caller's lists are replaced rather than appended, so repeated calls do not accumulate.
	 */
	public static ApiResponse availableCoupons(String userId,
			String token, int payableAmount, String goods, CouponPage page) {
		final ApiResponse rsp = new ApiResponse();
		try {
			Uri.Builder uriBuilder = Uri.parse("http://api.shop.example/api/v1/coupons/available/")
					.buildUpon()
					.appendQueryParameter("price",
							String.valueOf(payableAmount));
			if (!TextUtils.isEmpty(goods)) {
				uriBuilder.appendQueryParameter("buy_list", goods);
			}
			String url = uriBuilder.build().toString();
			JSONObject result = HttpApi.get2(url, authHeaders(userId, token),
					rsp.holder);
			rsp.status = result.getInt("status");
			JSONObject data = result.getJSONObject("data");
			// optJSONArray yields null for a missing list or pending_list, and that null is what
			// CouponLite.parseList receives.
			JSONArray array = data.optJSONArray("list");
			JSONArray used = data.optJSONArray("pending_list");
			List<CouponLite> coupons = CouponLite.parseList(array);
			List<CouponLite> usedCoupons = CouponLite.parseList(used);
			int count = data.getInt("total_count");
			page.totalCount = count;
			page.size = count;
			// Both lists are cleared only after total_count parsed. A failure earlier in the reply
			// leaves the caller's previous coupons in place.
			page.coupons.clear();
			page.usedCoupons.clear();
			page.coupons.addAll(coupons);
			page.usedCoupons.addAll(usedCoupons);
		} catch (Exception e) {
			e.printStackTrace();
			if (rsp.status == 0) {
				rsp.status = 4;
			}
		}
		return rsp;
	}

	/**
	 * Builds the header map for authenticated calls. An empty or null userId or token simply omits
	 * that header. For example, ("", "t") yields only X-AUTH-TOKEN and Content-Type.
	 */
	public static Map<String, String> authHeaders(String userId, String token) {
		Map<String, String> header = new HashMap<String, String>();
		if (!TextUtils.isEmpty(userId)) {
			header.put("X-AUTH-USER", userId);
		}
		if (!TextUtils.isEmpty(token)) {
			header.put("X-AUTH-TOKEN", token);
		}
		// Content-Type is always present, so every call using this map declares a form-encoded
		// UTF-8 body even when it sends JSON text or no body.
		header.put("Content-Type",
				"application/x-www-form-urlencoded;charset=utf-8");
		return header;
	}

}
