/*
 * Checks when AliasManager.setAlias is sent again by counting matching "setAlias <alias>" entries
 * in f.calls. That list is cleared before each test and always read or cleared while holding its
 * own lock. The answer is set back to 6002 after each test, so every test begins from the timeout
 * case.
 */
package com.melbevo;

import static org.junit.Assert.assertEquals;

import com.idyyg.tokohemat.ShopTestBase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import cn.jpush.android.b.f;

/** The push alias: set on login, retried a minute after a timeout (6002), not retried after success. */
public class AliasManagerTest extends ShopTestBase {

    /**
     * Counts exact matches only, so entries for other aliases never add to the result.
     */
    private static long count(String alias) {
        synchronized (f.calls) {
            return f.calls.stream().filter(c -> c.equals("setAlias " + alias)).count();
        }
    }

    @Before
    public void forgetEarlierCalls() {
        synchronized (f.calls) {
            f.calls.clear();
        }
    }

    @After
    public void timeoutsAgain() {
        f.answerAliasWith(6002);
    }

    @Test
    public void timeoutRetriesAfterAMinuteSuccessDoesNot() {
        AliasManager.getInstance().setAlias("10004_prod");
        idleFor(100);
        assertEquals(1, count("10004_prod"));
        f.answerAliasWith(0);
        // With the answer now 0, the 60 s idle lets exactly one more call run (count 2), and the
        // further 120 s shows that no call follows a success.
        idleFor(60_000);
        assertEquals(2, count("10004_prod"));
        idleFor(120_000);
        assertEquals(2, count("10004_prod"));
    }

    @Test
    public void invalidAliasIsNotSent() {
        AliasManager.getInstance().setAlias("bad alias");
        idleFor(100);
        // An alias containing a space is expected never to reach f.calls.
        assertEquals(0, count("bad alias"));
    }
}
