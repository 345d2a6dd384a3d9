/*
 * A chat screen between the signed-in user and one merchant. It loads the existing thread and
 * posts new messages to the server. onCreate reads the merchant id from the intent and the user id
 * from PrefManager, attaches the adapter, and then fetches the thread. Both the fetch and the send
 * answer with JSON in the same shape. parseMessage turns that JSON into a Message, and showMessage
 * appends it to the list the adapter was given and scrolls to the end. Every request goes through
 * the shared AppController queue.
 */
package com.cyratec.matsapp.matsapp;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.StringRequest;
import com.cyratec.matsapp.matsapp.adapters.ChatRoomThreadAdapter;
import com.cyratec.matsapp.matsapp.models.Message;
import com.cyratec.matsapp.matsapp.models.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The user's conversation with a merchant ("merchant_id", "name"): the thread, and a box to send
 * a new message.
 */
public class ChatRoomActivity extends AppCompatActivity {

    private static String TAG = ChatRoomActivity.class.getSimpleName();
    /**
     * Both ids are sent with every posted message, and merchantId also ends the thread URL.
     */
    private String merchantId, userId;
    private RecyclerView recyclerView;
    private ChatRoomThreadAdapter mAdapter;
    /**
     * The same list is handed to ChatRoomThreadAdapter, and showMessage only ever appends to it.
     */
    private ArrayList<Message> messageArrayList = new ArrayList<>();
    private EditText inputMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_room);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        merchantId = getIntent().getStringExtra("merchant_id");
        getSupportActionBar().setTitle(getIntent().getStringExtra("name"));
        // This is "" when PrefManager has no user stored.
        userId = new PrefManager(this).getUserId();

        inputMessage = (EditText) findViewById(R.id.txtMessage);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ChatRoomThreadAdapter(this, messageArrayList, userId);
        recyclerView.setAdapter(mAdapter);

        Button btnSend = (Button) findViewById(R.id.btn_send);
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendMessage();
            }
        });

        // Runs after the adapter is attached, so the fetched messages have somewhere to appear.
        fetchChatThread();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        finish();
        return true;
    }

    /**
     * Needs the keys user_id, user_name, message and created_at. A missing key throws
     * JSONException, which both callers catch and report with a toast.
     */
    private Message parseMessage(JSONObject obj) throws JSONException {
        User user = new User();
        user.setId(obj.getString("user_id"));
        user.setName(obj.getString("user_name"));
        Message message = new Message();
        message.setMessage(obj.getString("message"));
        message.setCreatedAt(obj.getString("created_at"));
        message.setUser(user);
        return message;
    }

    private void showMessage(Message message) {
        messageArrayList.add(message);
        mAdapter.notifyDataSetChanged();
        // The list has just grown, so the count is at least 1 and the position is at least 0.
        recyclerView.scrollToPosition(mAdapter.getItemCount() - 1);
    }

    /**
     * Appends to whatever is already in the list rather than replacing it.
     */
    private void fetchChatThread() {
        JsonArrayRequest req = new JsonArrayRequest(ApiUrls.GetCustomerFeedback + merchantId,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        Log.e(TAG, response.toString());
                        try {
                            for (int i = 0; i < response.length(); i++) {
                                // If an element fails to parse, the loop stops there. Elements
                                // before it stay shown, and the rest are dropped.
                                showMessage(parseMessage((JSONObject) response.get(i)));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(), "Error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d(TAG, "Error: " + error.getMessage());
                Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
        AppController.getInstance().addToRequestQueue(req);
    }

    private void sendMessage() {
        // Text that is blank after trimming, such as "   ", is rejected with a toast and nothing
        // is sent.
        final String message = inputMessage.getText().toString().trim();
        if (TextUtils.isEmpty(message)) {
            Toast.makeText(getApplicationContext(), "Enter a message", Toast.LENGTH_SHORT).show();
            return;
        }
        // The box is cleared before the request is sent. If the request fails, only the toast
        // below remains and the typed text is not put back.
        inputMessage.setText("");

        StringRequest postRequest = new StringRequest(Request.Method.POST, ApiUrls.UpdateCustomerFeedback,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e(TAG, response);
                        try {
                            // The reply must be one JSON object with the same keys as a thread
                            // entry. What gets shown is that parsed reply, not the local text.
                            showMessage(parseMessage(new JSONObject(response)));
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(), "Error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d(TAG, "Error: " + error.getMessage());
                Toast.makeText(getApplicationContext(), "Message not sent", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("merchant_id", merchantId);
                params.put("user_id", userId);
                params.put("message", message);
                return params;
            }
        };
        AppController.getInstance().addToRequestQueue(postRequest);
    }
}
