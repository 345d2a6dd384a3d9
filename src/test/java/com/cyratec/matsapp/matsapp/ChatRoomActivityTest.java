/*
 * Drives the chat screen against the backend: a stored user id plus the merchant_id and name
 * extras open a thread that must show two messages in order, and sending text must append a third
 * row. The row helper turns each thread row into a "me:" or "them:" line, so the assertions
 * compare plain strings.
 */
package com.cyratec.matsapp.matsapp;

import static com.cyratec.matsapp.matsapp.AdaptersTest.text;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class ChatRoomActivityTest extends BackendTest {

    /**
     * Reads the laid-out child i of the thread. A row whose gravity, masked to its horizontal
     * part, is END is the user's own, so a row with END | CENTER_VERTICAL gives "me: " plus its
     * message text, and any other gives "them: ".
     */
    static String row(RecyclerView thread, int i) {
        LinearLayout row = (LinearLayout) thread.getChildAt(i);
        boolean self = (row.getGravity() & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK) == Gravity.END;
        return (self ? "me: " : "them: ") + text(row, R.id.message);
    }

    @Test
    public void showsTheThreadAndSendsAMessage() {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("matsapp", Context.MODE_PRIVATE).edit().putString("userId", "6").commit();
        Intent intent = new Intent(context, ChatRoomActivity.class)
                .putExtra("merchant_id", "1").putExtra("name", "Green Leaf Grocers");
        ChatRoomActivity activity = Robolectric.buildActivity(ChatRoomActivity.class, intent).setup().get();
        assertEquals("Green Leaf Grocers", activity.getSupportActionBar().getTitle());
        RecyclerView thread = activity.findViewById(R.id.recycler_view);
        waitUntil(() -> thread.getChildCount() == 2);
        assertEquals("me: Do you have brown rice?", row(thread, 0));
        assertEquals("them: Yes, 1kg and 5kg packs.", row(thread, 1));
        assertEquals("Meera Joseph, 02 Jun, 10:15 AM", text(thread.getChildAt(0), R.id.timestamp));

        EditText input = activity.findViewById(R.id.txtMessage);
        input.setText("Is it organic?");
        activity.findViewById(R.id.btn_send).performClick();
        waitUntil(() -> thread.getChildCount() == 3);
        assertEquals("me: Is it organic?", row(thread, 2));
    }
}
