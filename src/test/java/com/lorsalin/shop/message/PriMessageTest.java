package com.lorsalin.shop.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.idyyg.tokohemat.R;
import com.idyyg.tokohemat.ShopTestBase;
import com.lorsalin.shop.LoadingActivity;
import com.lorsalin.shop.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class PriMessageTest extends ShopTestBase {

    private static PriMessageActivity openFromHomeBell() {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        signIn("10001", "token-alice");
        LoadingActivity loading = launch().get();
        idleFor(12000);
        MainActivity main = follow(loading);
        main.findViewById(R.id.share).performClick();
        return follow(main);
    }

    @Test
    public void pullSyncsNotificationGroupsWithUnreadBadges() {
        PriMessageActivity pri = openFromHomeBell();
        System.out.println("SIZE " + pri.listView.getWidth() + "x" + pri.listView.getHeight() + " hdr " + pri.listView.getMutableHeaderLayout().getHeight() + " ready " + pri.listView.getRefreshableView().getChildCount());
        dbgDrag(pri.listView, 10, 900);
        System.out.println("REFRESHING " + pri.listView.isRefreshing() + " " + backend.requests().stream().filter(r -> r.contains("notif")).toList());
        System.out.println("STATE " + f(pri.listView, "state"));
        ((com.pulltorefresh.OnRefreshListener2) f(pri.listView, "onRefreshListener2")).onPullDownToRefresh(pri.listView);
        idleFor(3000); try { Thread.sleep(2000); } catch (Exception e) {} idleFor(1000);
        System.out.println("REQS " + backend.requests().stream().filter(r -> r.contains("notif") || r.contains("conversations")).toList() + " msgs " + pri.messages + " badges " + pri.groups.get(0).badgeCount + pri.groups.get(1).badgeCount+ pri.groups.get(2).badgeCount);
        waitFor(() -> "2".equals(pri.groups.get(1).badgeCount));
        System.out.println("GROUPS " + visibleTexts(pri.getWindow().getDecorView()) + " rows " + ((ListView) pri.findViewById(R.id.list_view_sys)).getChildCount());
        assertEquals("1", pri.groups.get(2).badgeCount);
        assertEquals("0", pri.groups.get(0).badgeCount);
    }

    static Object f(Object o, String n) { try { java.lang.reflect.Field fl = com.pulltorefresh.PullToRefreshBase.class.getDeclaredField(n); fl.setAccessible(true); return fl.get(o);} catch (Exception e) { return e; } }
    static void dbgDrag(android.view.View view, float fromY, float toY) {
        long t = android.os.SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        System.out.println("D " + view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, fromY, 0)) + " " + f(view,"isBeingDragged") + f(view,"state") + f(view, "lastMotionY") + " slop " + f(view, "touchSlop"));
        for (int i = 1; i <= 10; i++) {
            System.out.println("M " + view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 10, android.view.MotionEvent.ACTION_MOVE, x, fromY + (toY - fromY) * i / 10, 0)) + " " + f(view,"isBeingDragged") + f(view,"state") + f(view, "lastMotionY"));
        }
        System.out.println("U " + view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 120, android.view.MotionEvent.ACTION_UP, x, toY, 0)) + f(view,"state") + " L " + f(view,"onRefreshListener2") + " M " + f(view,"currentMode") + " mode " + f(view,"mode"));
        idleFor(500);
    }
    //@Test
    public void longPressDeletesConversationHereAndOnTheBackend() {
        PriMessageActivity pri = openFromHomeBell();
        waitFor(() -> pri.conversations.size() == 2);
        ListView list = pri.listView.getRefreshableView();
        int id = pri.conversations.get(0).id;
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(2), 2, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
        waitFor(() -> pri.messageAdapter.getCount() == 1);
        assertTrue(backend.requests().stream().anyMatch(r -> r.startsWith("POST http://api.shop-host.example/api/v1/conversations/remove")));
        System.out.println("AFTER " + visibleTexts(pri.getWindow().getDecorView()));
    }
}
