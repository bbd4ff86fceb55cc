/*
 * Checks ModConfig.load against hand-written files in config/ under the working folder, reading
 * the results from the static ModConfig.data. load writes the JSON and then loads it. Every test
 * therefore shares one file path and one static state, and each load replaces what the last one
 * left.
 */
package ru.telnerel.middleclickchatcommand;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

/** The file is in config/ under the tests' working folder, target/test-game. */
class ModConfigTest {
    private static void load(String json) throws Exception {
        Path file = Path.of("config/middleclick-chat-command.json");
        Files.createDirectories(file.getParent());
        Files.writeString(file, json);
        ModConfig.load();
    }

    @Test
    void oldPlaceholdersBecomeName() throws Exception {
        // Both {player} and {nick} become {name}, and fallback false from the file is kept.
        load("{\"commandTemplate\": \"/tp {player} {nick}\", \"fallbackWordDetection\": false}");
        assertEquals("/tp {name} {name}", ModConfig.data.commandTemplate);
        assertFalse(ModConfig.data.fallbackWordDetection);
    }

    @Test
    void nullOrBlankTemplateBecomesDefault() throws Exception {
        // The file has no fallbackWordDetection field, and the template key is present but null.
        load("{\"commandTemplate\": null}");
        assertEquals(ModConfig.DEFAULT_COMMAND_TEMPLATE, ModConfig.data.commandTemplate);
        load("{\"commandTemplate\": \"  \", \"fallbackWordDetection\": false}");
        assertEquals(ModConfig.DEFAULT_COMMAND_TEMPLATE, ModConfig.data.commandTemplate);
    }

    @Test
    void unreadableJsonGivesDefaults() throws Exception {
        // The closing brace is missing. The file's false is not applied: both fields take their
        // defaults, so fallback is true.
        load("{\"commandTemplate\": \"/msg {name}\", \"fallbackWordDetection\": false");
        assertEquals(ModConfig.DEFAULT_COMMAND_TEMPLATE, ModConfig.data.commandTemplate);
        assertTrue(ModConfig.data.fallbackWordDetection);
    }
}
