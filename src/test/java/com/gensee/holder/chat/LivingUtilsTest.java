/*
 * Checks the chat filter. checkChat returns true when a message contains any of the
 * comma-separated keywords, with spaces around them ignored, and false on null keywords or no
 * match. checkChatByNet is true only for a message that is exactly a control token.
 */
package com.gensee.holder.chat;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LivingUtilsTest {

    @Test
    public void chatIsBlockedByEachOfTheServersKeywordsAndPassesOtherwise() {
        String keywords = "apple, banana,cherry";
        assertFalse(LivingUtils.checkChat("今天讲得很清楚", RuntimeEnvironment.getApplication(), keywords));
        assertTrue(LivingUtils.checkChat("I like apple pie", null, keywords));
        assertTrue(LivingUtils.checkChat("cherry", null, keywords));
        assertFalse(LivingUtils.checkChat("cherry", null, null));
        // Empty entries between commas must not match every message.
        assertFalse(LivingUtils.checkChat("今天讲得很清楚", null, "apple,,banana"));
    }

    @Test
    public void controlTokensAreToldFromChat() {
        assertTrue(LivingUtils.checkChatByNet("@@T@@"));
        assertTrue(LivingUtils.checkChatByNet("##GRADE##"));
        assertFalse(LivingUtils.checkChatByNet("@@T@@ hi"));
    }
}
