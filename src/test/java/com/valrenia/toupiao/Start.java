/*
 * Points HttpRequest.URL at a fresh VoteServer and starts MainActivity with a granted permission
 * and a device id. Once the member id arrives, it walks the window's view tree and prints each
 * visible TextView.
 */
package com.valrenia.toupiao;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valrenia.toupiao.http.HttpRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import voteserver.VoteServer;

/**
 * The README's start command (the host's part, not a test): MainActivity under Robolectric with the
 * stub vote server on 127.0.0.1, READ_PHONE_STATE granted and a device id; prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        HttpRequest.URL = new VoteServer().start();
        // Any non-null id grants the permission and sets this device id.
        MainActivity activity = AppTest.start("867530900000001");
        TextView member = activity.findViewById(R.id.tv_member_id);
        // Waits for the member id so the printout shows the filled home page.
        AppTest.waitUntil(() -> member.length() > 0);
        print(activity.getWindow().getDecorView());
    }

    /**
     * Depth-first walk: a visible TextView prints its text and ViewGroups recurse. A hidden
     * TextView prints nothing, and other views are skipped.
     */
    private static void print(View view) {
        if (view instanceof TextView && view.isShown()) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
