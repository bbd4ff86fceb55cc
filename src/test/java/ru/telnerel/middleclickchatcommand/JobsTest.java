/*
 * Runs the client end to end in a child JVM and checks what it prints and which config file it
 * leaves behind. run starts the Launcher with the test JVM's own java and class path in the temp
 * game folder. It then writes the typed lines to the child's standard input and, once the child
 * exits with 0, keeps only the lines for sent commands, chat-screen clicks and drawn text.
 * writeConfig, configFile and savedConfig all work on the one config path under that folder. Each
 * test gets a new folder from TempDir, so no config carries over between tests.
 */
package ru.telnerel.middleclickchatcommand;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Each job as a user runs it: the stand-in loader starts the client in a game folder of its own, fed typed lines. */
class JobsTest {
    /**
     * Filled by formatted(template, fallback): the template goes between the quotes as given and
     * the boolean goes in bare, e.g. {"commandTemplate": "/msg {nick} hi",
     * "fallbackWordDetection": false}.
     */
    private static final String CONFIG_FIELDS = "{\"commandTemplate\": \"%s\", \"fallbackWordDetection\": %s}";

    @TempDir
    Path game;

    /** Starts the client, types the lines and returns what it printed of commands and of clicks let through. */
    private List<String> run(String... lines) throws Exception {
        // The child gets the same java binary and class path, so it loads the mod, the test
        // classes and the stubs. Its working folder is the temp game folder, and the relative
        // "config" path that FabricLoader returns resolves under it.
        Process client = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), "net.fabricmc.loader.launch.Launcher")
                .directory(game.toFile()).redirectErrorStream(true).start();
        // Closing the writer ends the child's input, which the client loop treats like quit.
        // Without the close, readAllBytes below would block forever.
        try (Writer input = client.outputWriter(StandardCharsets.UTF_8)) {
            input.write(String.join("\n", lines) + "\n");
        }
        // All output is read before waitFor, so a full pipe cannot stall the child. stderr is
        // merged into this stream, so Mixin's console log lands here too.
        String output = new String(client.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // The whole output becomes the failure message when the exit code is not 0.
        assertEquals(0, client.waitFor(), output);
        // Keeps "command:" lines, the chat screen's "chat screen: click N" lines and the draw
        // context's "text X Y COLOR S" lines. Fill lines, logs and usage lines drop out.
        return output.lines().filter(line -> line.startsWith("command:") || line.startsWith("chat screen")
                || line.startsWith("text ")).toList();
    }

    private void writeConfig(String template, boolean fallback) throws Exception {
        Files.createDirectories(game.resolve("config"));
        Files.writeString(configFile(), CONFIG_FIELDS.formatted(template, fallback));
    }

    private Path configFile() {
        return game.resolve("config/middleclick-chat-command.json");
    }

    private String savedConfig() throws Exception {
        // Collapses every run of whitespace to one space, so pretty-printed JSON compares as a
        // single line.
        return Files.readString(configFile()).replaceAll("\\s+", " ");
    }

    @Test
    void startWritesMissingConfigAndStopWritesItBackNormalized() throws Exception {
        // There is no file yet, so the file found afterward holds the default template with
        // fallback on.
        run("quit");
        assertEquals("{ \"commandTemplate\": \"/duel {name}\", \"fallbackWordDetection\": true }", savedConfig());

        writeConfig("/msg {nick} hi", false);
        // With no input, the client starts and stops at once. The old {nick} placeholder is
        // written back as {name}, and false is kept.
        run();
        assertEquals("{ \"commandTemplate\": \"/msg {name} hi\", \"fallbackWordDetection\": false }", savedConfig());

        // The closing brace is missing. After a run the file is still byte for byte what was
        // written.
        String unreadable = "{\"commandTemplate\": \"/msg {name}\"";
        Files.writeString(configFile(), unreadable);
        run();
        assertEquals(unreadable, Files.readString(configFile()));
    }

    @Test
    void middleClickOnNameSendsTemplatedCommand() throws Exception {
        // Button 2 is the middle button. y 195 is the bottom line: bottomY is 240 - 40 = 200, and
        // floor((200 - 195) / 9) = 0. x 10 minus the 4 margin is 6, which lies past "<" (width 6)
        // and on "S" of the middle part. That part's insertion "Steve" is used, not its text
        // "Stevie", and the default template gives the command.
        assertEquals(List.of("command: duel Steve"), run(
                "tellraw [\"<\", {\"text\": \"Stevie\", \"insertion\": \"Steve\"}, \"> hi\"]", "open chat", "click 10 195 2"));
    }

    @Test
    void fallbackTakesWordUnderMouseOnScrolledLine() throws Exception {
        assertEquals(List.of("command: duel Alex"), run("tellraw \"<Alex> hi there\"", "tellraw \"just chatting\"",
                "open chat", "scroll 1", "click 10 195 2"));
    }

    /** Lines from the bottom: the insertion "hi" at y 195, an open_url at 186, a suggest_command at 177. */
    @Test
    void clicksThatSendNothingAreLetThrough() throws Exception {
        // The rows are floor((200 - 195) / 9) = 0, floor(14 / 9) = 1 and floor(23 / 9) = 2. A left
        // click, the too-short insertion "hi" and open_url each reach the chat screen.
        // suggest_command sends for Bob_1 and prints no chat-screen line. The template is then set
        // to "/" on the config screen, and the button at 100 170 returns to the chat screen, where
        // the same click sends nothing.
        writeConfig("/msg {player}", false);
        assertEquals(List.of("chat screen: click 0", "chat screen: click 2", "chat screen: click 2",
                "command: msg Bob_1", "chat screen: click 2"), run(
                "tellraw {\"text\": \"Bob_1\", \"clickEvent\": {\"action\": \"suggest_command\", \"value\": \"/w Bob_1\"}}",
                "tellraw {\"text\": \"Alex\", \"clickEvent\": {\"action\": \"open_url\", \"value\": \"/w Alex\"}}",
                "tellraw {\"text\": \"Steve\", \"insertion\": \"hi\"}",
                "open chat", "click 10 195 0", "click 10 195 2", "click 10 186 2", "click 10 177 2",
                "open config", "type /", "click 100 170 0", "click 10 177 2"));
    }

    @Test
    void configScreenEditsTemplateAndToggle() throws Exception {
        // In order: render, toggle fallback at 100 125, render again, focus the template field at
        // 100 90, type, then press the button at 100 170. The second visit types "zzz" and leaves
        // through 200 170. The saved file keeps the first edit, with {player} stored as {name}.
        List<String> shown = run("open config", "render", "click 100 125 0", "render", "click 100 90 0",
                "type /msg {player} hi", "click 100 170 0",
                "open config", "type zzz", "click 200 170 0");
        // Both renders are in the output: the toggle reads ON before the click at 125 and OFF
        // after it.
        assertTrue(shown.containsAll(List.of("text 127 40 ffffff WheelAction", "text 60 70 a0a0a0 Command template",
                "text 60 148 808080 Example: /duel {name}", "text 64 90 ffffff /duel {name}",
                "text 64 124 ffffff Fallback word detection: ON", "text 64 124 ffffff Fallback word detection: OFF")),
                shown.toString());
        assertEquals("{ \"commandTemplate\": \"/msg {name} hi\", \"fallbackWordDetection\": false }", savedConfig());
    }

    @Test
    void configFieldKeepsAtMost256Characters() throws Exception {
        // 300 characters are typed, but the field cuts them to its max length.
        run("open config", "type " + "a".repeat(300), "click 100 170 0");
        // The quotes on both sides make this check pass only if the template holds exactly 256
        // characters.
        assertTrue(savedConfig().contains("\"" + "a".repeat(256) + "\""), savedConfig());
    }
}
