/*
 * Robolectric tests that drive MainActivity and its screens against a local VoteServer, whose
 * address replaces HttpRequest.URL before each test. Helpers can start the activity with or
 * without READ_PHONE_STATE and a device id. Others poll the main looper until an asynchronous
 * result shows, fire the swipe-refresh listener by reflection, and call the page's Javascript
 * bridge to pay. Payment answers 6001 unless a test installs PaidPayTask as a shadow.
 */
package com.valrenia.toupiao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.valrenia.toupiao.http.HttpRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.Callable;

import voteserver.VoteServer;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * JUnit builds a new instance per test, so each test gets a fresh server and member numbering
     * starts over.
     */
    private final VoteServer server = new VoteServer();

    @Before
    public void setUp() throws Exception {
        // Must run before any activity starts, because requests read the static URL when they are
        // built.
        HttpRequest.URL = server.start();
    }

    /**
     * A null deviceId starts with neither permission nor device id, which drives the ask-and-toast
     * path.
     */
    static MainActivity start(String deviceId) {
        Application app = RuntimeEnvironment.getApplication();
        if (deviceId != null) {
            // Granted before setupActivity because start-up already checks the permission and
            // reads the device id.
            shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
            shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(deviceId);
        }
        return Robolectric.setupActivity(MainActivity.class);
    }

    /**
     * Polls up to 250 times; each round advances the main looper 20 ms and sleeps 20 ms of real
     * time for xUtils' worker thread, about 5 s in all. The final assert fails the test if done is
     * still false.
     */
    static void waitUntil(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 250 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        assertTrue(done.call());
    }

    /**
     * Starts a new activity for the device and returns the member id once the home page fills it
     * in.
     */
    private String memberOf(String deviceId) throws Exception {
        TextView member = start(deviceId).findViewById(R.id.tv_member_id);
        waitUntil(() -> member.length() > 0);
        return member.getText().toString();
    }

    @Test
    public void tabsSwitchFromHome() {
        MainActivity main = start("A");
        assertTrue(main.findViewById(R.id.tv_member_id).isShown());
        main.findViewById(R.id.tab_news).performClick();
        assertTrue(main.findViewById(R.id.recyclierView).isShown());
        assertFalse(main.findViewById(R.id.tv_member_id).isShown());
    }

    @Test
    public void memberNumberPerDevice() throws Exception {
        // Ids are kept per device: A gets the first, B the next, and A gets its first one again,
        // since the server's map outlives the three activities.
        assertEquals("10001", memberOf("A"));
        assertEquals("10002", memberOf("B"));
        assertEquals("10001", memberOf("A"));
    }

    @Test
    public void noPermissionAsksAndToasts() throws Exception {
        // Without the permission, start-up requests it and toasts; the order page toasts again
        // when its page finishes.
        MainActivity main = start(null);
        assertEquals(Manifest.permission.READ_PHONE_STATE, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals("请打开允许获取手机信息权限", ShadowToast.getTextOfLatestToast());
        // Cleared so the second assert sees a new toast, not the first one left over.
        ShadowToast.reset();
        main.findViewById(R.id.tab_order).performClick();
        WebView web = main.findViewById(R.id.webView);
        // Robolectric loads no page, so the finish callback is fired by hand through the client.
        shadowOf(web).getWebViewClient().onPageFinished(web, "");
        assertEquals("请打开允许获取手机信息权限", ShadowToast.getTextOfLatestToast());
    }

    /**
     * SwipeRefreshLayout offers no public way to fire its listener, so the private mListener is
     * read and called as a user pull would.
     */
    private static void pull(SwipeRefreshLayout refresh) throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
    }

    @Test
    public void orderPageGetsDeviceId() throws Exception {
        MainActivity main = start("A");
        main.findViewById(R.id.tab_order).performClick();
        WebView web = main.findViewById(R.id.webView);
        SwipeRefreshLayout refresh = main.findViewById(R.id.refresh);
        // Opening the order tab starts refreshing; page finish stops it and passes the device id
        // to the page script.
        assertTrue(refresh.isRefreshing());
        shadowOf(web).getWebViewClient().onPageFinished(web, "");
        assertFalse(refresh.isRefreshing());
        assertEquals("javascript:funFromjs('A')", shadowOf(web).getLastLoadedUrl());
        // The pull reloads the order page at the fixed address asserted below, which does not
        // follow HttpRequest.URL.
        pull(refresh);
        assertEquals("http://app.vote-service.example/Index/order.html", shadowOf(web).getLastLoadedUrl());
    }

    /**
     * Robolectric does not launch the next activity, so the intent the click started is taken and
     * TouPiaoActivity is built from it.
     */
    private TouPiaoActivity openEntry(MainActivity main, int id) {
        main.findViewById(id).performClick();
        return Robolectric.buildActivity(TouPiaoActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /**
     * Calls aliPayOrder on the object registered as AndroidWebView, as the page script would. It
     * then idles the looper up to 100 times 20 ms until a toast appears, returning null if none
     * shows in about 2 s.
     */
    private static String pay(TouPiaoActivity activity) throws Exception {
        ShadowToast.reset();
        Object js = shadowOf((WebView) activity.findViewById(R.id.webView)).getJavascriptInterface("AndroidWebView");
        Method aliPayOrder = js.getClass().getMethod("aliPayOrder", String.class);
        // The bridge class may not be public, so the method is made accessible before the call.
        aliPayOrder.setAccessible(true);
        aliPayOrder.invoke(js, "order");
        for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void voteEntryLoadsPageAndUnpaidStays() throws Exception {
        // rel_03 opens the code vote page, type 3 in the buy URL.
        TouPiaoActivity vote = openEntry(start("A"), R.id.rel_03);
        WebView web = vote.findViewById(R.id.webView);
        ShadowWebView page = shadowOf(web);
        assertEquals("验证码投票", vote.getTitle());
        assertEquals("http://app.vote-service.example/Index/buy.html?type=3", page.getLastLoadedUrl());
        // Without PaidPayTask payV2 answers 6001, so the pay fails and the screen stays open.
        assertEquals("支付失败", pay(vote));
        assertFalse(vote.isFinishing());
        page.getWebViewClient().onPageFinished(web, "");
        assertEquals("javascript:funFromjs('A')", page.getLastLoadedUrl());
        // The client loads the link in this same WebView and returns true.
        assertTrue(page.getWebViewClient().shouldOverrideUrlLoading(web, "http://news.sina.cn/1"));
        assertEquals("http://news.sina.cn/1", page.getLastLoadedUrl());
        // After navigating away from the buy page, a pay call shows no toast at all.
        assertNull(pay(vote));
        vote.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        assertTrue(vote.isFinishing());
    }

    @Implements(PayTask.class)
    public static class PaidPayTask {
        @Implementation
        public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
            return Collections.singletonMap("resultStatus", "9000");
        }
    }

    @Test
    @Config(shadows = PaidPayTask.class)
    public void paidClosesAndShowsOrders() throws Exception {
        MainActivity main = start("A");
        main.findViewById(R.id.tab_order).performClick();
        SwipeRefreshLayout refresh = main.findViewById(R.id.refresh);
        // Stops the refresh begun on opening the order tab, so the final assert proves
        // successPayResult started a new one.
        refresh.setRefreshing(false);
        main.findViewById(R.id.tab_home).performClick();
        TouPiaoActivity vote = openEntry(main, R.id.img_big);
        assertEquals("直接投票", vote.getTitle());
        // A paid answer toasts success, closes the vote screen and switches MainActivity to the
        // refreshing order tab.
        assertEquals("支付成功", pay(vote));
        assertTrue(vote.isFinishing());
        assertTrue(refresh.isShown() && refresh.isRefreshing());
    }

    /**
     * Joins the title, type and date text of the on-screen child at position.
     */
    private static String row(RecyclerView list, int position) {
        View row = list.getChildAt(position);
        return ((TextView) row.findViewById(R.id.tv_title)).getText() + " " + ((TextView) row.findViewById(R.id.tv_type)).getText()
                + " " + ((TextView) row.findViewById(R.id.tv_date)).getText();
    }

    @Test
    public void newsListDetailAndRefresh() throws Exception {
        MainActivity main = start("A");
        main.findViewById(R.id.tab_news).performClick();
        RecyclerView list = main.findViewById(R.id.recyclierView);
        // The default news file holds two headlines.
        waitUntil(() -> list.getChildCount() == 2);
        assertEquals("如何增加文章阅读量 粉丝周刊 2026-12-02 14:00", row(list, 1));

        list.getChildAt(1).performClick();
        NewsInfoActivtiy info = Robolectric.buildActivity(NewsInfoActivtiy.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("头条详情", info.getTitle());
        assertEquals("http://app.vote-service.example/news/2.html", shadowOf((WebView) info.findViewById(R.id.webView)).getLastLoadedUrl());
        // A loading dialog shows while the page opens and is gone after 2 seconds of looper time.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // The server reads its file on each toutiao request, so swapping it changes the next
        // reply; the pull then leaves one row whose type shows the author.
        File news = File.createTempFile("news", ".json");
        Files.write(news.toPath(), "[{\"title\":\"新标题\",\"author_name\":\"作者\",\"date\":\"今天\"}]".getBytes("UTF-8"));
        server.news = news;
        pull(main.findViewById(R.id.refresh));
        waitUntil(() -> list.getChildCount() == 1);
        assertEquals("新标题 作者 今天", row(list, 0));
    }
}
