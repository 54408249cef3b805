/*
 * Checks two helpers with plain JUnit and no Android. UrlParser splits a link into the part before
 * its query and a map of percent-decoded parameters, and UrlHistory keeps a back stack of visited
 * addresses.
 */
package com.lorvatec.qianfan.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lorvatec.qianfan.data.remote.UrlParser;

import org.junit.Test;

import java.util.Map;

public class UrlRulesTest {

    @Test
    public void parserSplitsTheAddressFromItsDecodedParams() {
        assertEquals("http://a.example/p.html", UrlParser.getUrlWithoutQuery("http://a.example/p.html?x=1"));
        // With no question mark there is no query to strip, so the result is null rather than the
        // input itself.
        assertNull(UrlParser.getUrlWithoutQuery("http://a.example/p.html"));
        Map<String, String> params = UrlParser.parseParams("http://a.example/p.html?appname=%E7%94%B2&flag&p=2");
        assertEquals(3, params.size());
        assertEquals("甲", params.get("appname"));
        // A key with no equals sign maps to the empty string, not to null.
        assertEquals("", params.get("flag"));
        assertEquals("2", params.get("p"));
        assertTrue(UrlParser.parseParams("http://a.example/p.html").isEmpty());
    }

    @Test
    public void historySkipsARepeatAndPopGivesThePreviousPageThenNull() {
        UrlHistory history = new UrlHistory();
        history.push("a");
        history.push("b");
        // The repeated b is not stored again, so the stack holds a and b. The first pop drops the
        // current b and returns a, and with one entry left there is no previous page, hence null
        // after that.
        history.push("b");
        assertEquals("a", history.pop());
        assertNull(history.pop());
        assertNull(history.pop());
    }
}
