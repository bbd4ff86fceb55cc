/*
 * Unit checks of NameUtil's static helpers on stub Minecraft types: name validation, template
 * filling, reading a name from a command, from a text style and from a plain line at an x
 * position. The text-at-x checks use class_327, which makes every character 6 units wide.
 */
package ru.telnerel.middleclickchatcommand.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.class_2558;
import net.minecraft.class_2583;
import net.minecraft.class_327;

import org.junit.jupiter.api.Test;

class NameUtilTest {
    @Test
    void validNamesHaveThreeToSixteenNameCharacters() {
        // Surrounding spaces are trimmed before the check.
        assertTrue(NameUtil.isValidMinecraftName(" abc "));
        // 16 characters pass, and the 17-character name below fails.
        assertTrue(NameUtil.isValidMinecraftName("Ab_3456789012345"));
        assertFalse(NameUtil.isValidMinecraftName("ab"));
        assertFalse(NameUtil.isValidMinecraftName("Ab_34567890123456"));
        assertFalse(NameUtil.isValidMinecraftName("Ste-ve"));
        assertFalse(NameUtil.isValidMinecraftName(null));
    }

    @Test
    void templateTakesEveryPlaceholderAndDefaultsWhenBlank() {
        assertEquals("/msg Steve hi Steve Steve", NameUtil.applyTemplate("/msg {nick} hi {name} {player}", "Steve"));
        assertEquals("/duel Steve", NameUtil.applyTemplate(" ", "Steve"));
    }

    @Test
    void nameFromCommandSkipsTheCommandWord() {
        // The command word is skipped, and the next word is taken with its angle brackets
        // stripped.
        assertEquals("Steve", NameUtil.extractNameFromCommand("/tell <Steve> hi"));
        // A lone word after the slash is taken as the name.
        assertEquals("Steve", NameUtil.extractNameFromCommand("/Steve"));
        // Without a slash, the first word counts as the name.
        assertEquals("tell", NameUtil.extractNameFromCommand("tell Steve"));
        // "x" fails the 3-to-16 rule, so the result is null.
        assertNull(NameUtil.extractNameFromCommand("/tp x"));
    }

    @Test
    void nameFromStylePrefersInsertionThenAcceptedClickActions() {
        class_2558 tell = new class_2558(class_2558.class_2559.field_11750, "/tell Steve");
        // The insertion "Alex" wins over the click event's "/tell Steve".
        assertEquals("Alex", NameUtil.extractName(new class_2583("Alex", tell)));
        assertEquals("Steve", NameUtil.extractName(new class_2583("hi", tell)));
        // suggest_command is accepted like run_command.
        assertEquals("Steve", NameUtil.extractName(new class_2583(null,
                new class_2558(class_2558.class_2559.field_11745, "/tell Steve"))));
        // An open_url action gives null, even with a command-like value.
        assertNull(NameUtil.extractName(new class_2583(null, new class_2558(class_2558.class_2559.OPEN_URL, "/tell Steve"))));
        assertNull(NameUtil.extractName(null));
    }

    @Test
    void nameAtXTakesTheWordUnderOrRightOfX() {
        class_327 sixWide = new class_327();
        // "<" spans 0 to 6, "S" 6 to 12 and "t" 12 to 18, so x 13 is inside Steve.
        assertEquals("Steve", NameUtil.extractNameAtX("<Steve> hi", 13, sixWide));
        // x 2 is on "<", which is not a name character, so the word to its right is taken.
        assertEquals("Steve", NameUtil.extractNameAtX("<Steve> hi", 2, sixWide));
        // x 36 falls on the space after ":" (36 to 42), so the next word, "Alex", is taken.
        assertEquals("Alex", NameUtil.extractNameAtX("Steve: Alex", 36, sixWide));
        // x 56 is on the "i" of "hi" (54 to 60). "hi" is too short, so the result is null.
        assertNull(NameUtil.extractNameAtX("<Steve> hi", 56, sixWide));
        // The text ends at 60, so x 61 is off it.
        assertNull(NameUtil.extractNameAtX("<Steve> hi", 61, sixWide));
        assertNull(NameUtil.extractNameAtX("<<>>", 2, sixWide));
    }
}
