/*
 * Client for the conversation endpoints of the server: it lists conversations, lists one
 * conversation's messages, sends a message and removes a conversation. The read calls build OkHttp
 * GET requests themselves, with page, size 10 and client-info query parameters plus the account's
 * auth headers, and keep only the "data" object of a reply whose "status" is 0. The write calls go
 * through HttpApi.postBody with the form header set from authHeaders, and copy the reply's status
 * into an ApiResponse. Every call blocks on the network, so it must run off the main thread.
 */
package com.data.api;

import android.net.Uri;
import android.text.TextUtils;

import com.common.log.ConfigLoader;
import com.data.model.Account;
import com.lorsalin.shop.message.ChatMessage;
import com.lorsalin.shop.message.Conversation;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.util.ClientInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class ConversationApi {
  /**
   * Created eagerly, and the constructor is private, so this is the only instance.
   */
  private static ConversationApi instance = new ConversationApi();
  private final String conversationsUrl;
  private final String removeConversationUrl;
  private final String conversationMessagesUrl;
  private final String sendMessageUrl;
  private final String markAsReadUrl;

  private ConversationApi() {
    conversationsUrl = "http://api.shop-host.example/api/v1/conversations";
    removeConversationUrl = "http://api.shop-host.example/api/v1/conversations/remove";
    // String.format in getMessages fills the %s with the conversation id.
    conversationMessagesUrl = "http://api.shop-host.example/api/v1/conversations/%s/messages";
    sendMessageUrl = "http://api.shop-host.example/api/v1/messages/send";
    markAsReadUrl = "http://api.shop-host.example/api/v1/conversations/mark_as_read";
  }

  public static ConversationApi getInstance() {
    return instance;
  }

  /**
   * Adds the user id and token headers only when an account is given; with null the request goes
   * out without auth. Returns the same builder so the call can be chained.
   */
  private Request.Builder addAuthHeaders(Account account, Request.Builder builder) {
    if (account != null) {
      builder.addHeader("X-AUTH-USER", account.getUserId())
              .addHeader("X-AUTH-TOKEN", account.getToken());
    }
    return builder;
  }

  /**
   * A null or empty user id or token is left out rather than sent blank, but the form Content-Type
   * is always added. Example: authHeaders("42", "") yields only X-AUTH-USER and Content-Type.
   */
  public static Map<String, String> authHeaders(final String userId, final String token) {
    final Map<String, String> result = new HashMap<String, String>();
    if (!TextUtils.isEmpty(userId)) {
      result.put("X-AUTH-USER", userId);
    }
    if (!TextUtils.isEmpty(token)) {
      result.put("X-AUTH-TOKEN", token);
    }
    result.put("Content-Type", "application/x-www-form-urlencoded;charset=utf-8");
    return result;
  }

  /**
   * Returns "data" only when the reply is a JSON object whose "status" is 0; a missing status
   * counts as -1. A top-level value that is not an object fails the cast and gives null, and
   * malformed JSON gives null too.
   */
  private JSONObject parseData(String json) {
    final JSONTokener tokener = new JSONTokener(json);
    try {
      final JSONObject root = (JSONObject) tokener.nextValue();
      if (root != null && root.optInt("status", -1) == 0) return root.optJSONObject("data");
    } catch (JSONException e) {
      e.printStackTrace();
    } catch (Exception e) {
    }
    return null;
  }

  public ApiResponse sendMessage(Account account, int userId, String content) {
    ApiResponse result = new ApiResponse();
    try {
      final RequestBody resquestBody = new FormEncodingBuilder()
              .add("user_id", String.valueOf(userId))
              .add("content", content)
              .build();
      // A null reply or a null account makes this line throw, and the catch leaves status at the
      // ApiResponse default. If result.holder is set, postBody records the raw response or the
      // exception in it.
      result.status = HttpApi.postBody(sendMessageUrl,
              resquestBody, authHeaders(account.getUserId(), account.getToken()),
              result.holder).getInt("status");
    } catch (Exception e) {
      e.printStackTrace();
    }
    return result;
  }

  public List<Conversation> getConversations(Account account, int page) {
    List<Conversation> conversations = new ArrayList<>();
    OkHttpClient client = new OkHttpClient();
    String url = conversationsUrl;
    url = Uri.parse(url).buildUpon()
            .appendQueryParameter("page", String.valueOf(page))
            .appendQueryParameter("size", String.valueOf(10))
            .appendQueryParameter("p",ClientInfo.getInfoText())
            .build().toString();
    Request.Builder builder = new Request.Builder();
    addAuthHeaders(account, builder);
    Request request = builder.url(url).build();
    try {
      final com.squareup.okhttp.Response response = client.newCall(request).execute();
      final String json = response.body().string();
      JSONObject data = parseData(json);
      // An error reply and an empty page both give an empty list, because data is null unless
      // status is 0.
      if (data != null)
        conversations = Conversation.listFromJson(data);

    } catch (IOException e) {
      ConfigLoader.logError(e, "");
    }

    return conversations;
  }

  public List<ChatMessage> getMessages(Account account, int page, int conversationId) {
    List<ChatMessage> messages = new ArrayList<>();
    OkHttpClient client = new OkHttpClient();
    String url = String.format(conversationMessagesUrl, conversationId);
    url = Uri.parse(url).buildUpon()
            .appendQueryParameter("page", String.valueOf(page))
            .appendQueryParameter("size", String.valueOf(10))
            .appendQueryParameter("p",ClientInfo.getInfoText())
            .build().toString();
    Request.Builder builder = new Request.Builder();
    addAuthHeaders(account, builder);
    Request request = builder.url(url).build();
    try {
      final com.squareup.okhttp.Response response = client.newCall(request).execute();
      final String json = response.body().string();
      JSONObject data = parseData(json);
      if (data != null) {
        messages = ChatMessage.listFromJson(data);
      }
      // mark as read
      final RequestBody body = new FormEncodingBuilder()
              .add("conversation_id", String.valueOf(conversationId)).build();
      // The read mark is posted after the fetch even when no messages came back, and its reply is
      // ignored. With a null account the fetch is sent without auth and this dereference throws,
      // but the messages already parsed are still returned.
      HttpApi.postBody(markAsReadUrl, body, authHeaders(account.getUserId(),
              account.getToken()), null);
    } catch (Exception e) {
      ConfigLoader.logError(e, "");
    }
    return messages;
  }

  public ApiResponse removeConversation(Account account, int conversationId) {
    final ApiResponse result = new ApiResponse();
    try {
      final RequestBody requestBody = new FormEncodingBuilder()
              .add("conversation_id", String.valueOf(conversationId)).build();
      // Same failure handling as sendMessage: a null reply or account leaves status at its
      // default.
      result.status = HttpApi.postBody(removeConversationUrl, requestBody,
              authHeaders(account.getUserId(), account.getToken()), result.holder)
              .getInt("status");
    } catch (Exception e) {
      e.printStackTrace();
    }
    return result;
  }
}
