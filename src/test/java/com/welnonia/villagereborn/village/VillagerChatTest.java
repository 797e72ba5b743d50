/*
 * Tests VillagerChat's private keyword rule through reflection: short Latin keywords must stand as
 * whole words, longer Latin ones need only begin a word, and Hebrew keywords match inside any
 * text.
 */
package com.welnonia.villagereborn.village;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Method;

import org.junit.jupiter.api.Test;

/** The keyword rules of {@code VillagerChat.matches} (private; no other way to reach them alone). */
class VillagerChatTest {

    private static boolean matches(String msg, String keyword) throws ReflectiveOperationException {
        // matches is private and static, so setAccessible opens it and invoke gets null as its
        // receiver; a renamed method or a changed signature throws NoSuchMethodException here.
        Method m = VillagerChat.class.getDeclaredMethod("matches", String.class, String.class);
        m.setAccessible(true);
        return (boolean) m.invoke(null, msg, keyword);
    }

    @Test
    void shortLatinKeywordsNeedWholeWords() throws ReflectiveOperationException {
        assertTrue(matches("hi there", "hi"));
        assertTrue(matches("oh, hi!", "hi"));
        // 'hi' begins 'high' but is not the whole word there, so it must not match.
        assertFalse(matches("this is high", "hi"));
        assertFalse(matches("you there", "yo"));
        assertTrue(matches("what's up", "what's up"));
    }

    @Test
    void longerLatinKeywordsNeedOnlyAWordStart() throws ReflectiveOperationException {
        assertTrue(matches("thanks a lot", "thank"));
        // 'help you' may end inside a longer word such as 'yours'.
        assertTrue(matches("can i help yours", "help you"));
        assertFalse(matches("bethank", "thank"));
    }

    @Test
    void hebrewKeywordsMatchAnywhere() throws ReflectiveOperationException {
        assertTrue(matches("ושלום לך", "שלום"));
        assertTrue(matches("xחברy", "חבר"));
        assertFalse(matches("בוקר", "תודה"));
    }
}
