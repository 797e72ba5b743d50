/*
 * Starts a game under a Turkish default locale, restores the locale, then checks that every file
 * in the quests data folder was loaded. It then opens the librarian's screen and checks that the
 * text is English with no raw translation keys.
 */
package com.welnonia.villagereborn.quest;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.Locale;
import java.util.Objects;

import org.junit.jupiter.api.Test;

import standin.Host;

class QuestResourcesTest {

    @Test
    void everyQuestFileLoadsAndTheScreenSpeaksEnglish() throws Exception {
        Host host = new Host();
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.forLanguageTag("tr")); // "kill" upper-cases as it does everywhere else
        String start;
        try {
            start = host.start();
        } finally {
            // Restored in a finally block even if start throws, so later tests run under the usual
            // default locale.
            Locale.setDefault(locale);
        }
        File dir = new File(Objects.requireNonNull(getClass().getClassLoader()
                .getResource("data/villagereborn/quests")).toURI());
        int files = Objects.requireNonNull(dir.list()).length;
        // The loader must hold one quest per file in the folder, and the start output must report
        // the same count.
        assertEquals(files, QuestLoader.INSTANCE.all().size());
        assertTrue(start.contains("Loaded " + files + " villager quests"), start);

        String list = host.run("list");
        String librarian = list.lines().filter(l -> l.contains("the Librarian")).findFirst().orElseThrow();
        host.run("sneak-use " + librarian.substring(1, librarian.indexOf(' ')));
        String screen = host.run("look");
        assertTrue(screen.contains("Objective:") && screen.contains("Village:") && screen.contains("Accept"), screen);
        // A new village shows level 0 with 0 of the 20 reputation needed for level 1.
        assertTrue(screen.contains("level 0 (0/20"), screen);
        assertFalse(screen.contains("villagereborn."), screen);
    }
}
