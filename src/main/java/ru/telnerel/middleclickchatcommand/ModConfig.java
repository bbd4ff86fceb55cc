/*
 * Holds the mod's settings as one static Data object and keeps it in step with a pretty-printed
 * JSON file in the loader's config directory. load replaces data from the file, and writes
 * defaults when the file is missing. save writes data out. Both pass data through normalize, so
 * readers see a non-blank template using the {name} placeholder.
 */
package ru.telnerel.middleclickchatcommand;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;

@Environment(EnvType.CLIENT)
public final class ModConfig {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    public static final String DEFAULT_COMMAND_TEMPLATE = "/duel {name}";
    private static final Path PATH = FabricLoader.getInstance().getConfigDir().resolve("middleclick-chat-command.json");

    /**
     * Replaced wholesale by load, so readers should go through ModConfig.data each time rather
     * than keep the object.
     */
    public static Data data = new Data();

    /** Set when the file exists but could not be read, so that stopping leaves it for the user to mend. */
    public static boolean readFailed;

    private ModConfig() {
    }

    public static void load() {
        // Cleared on each load, so a later good read lifts an earlier failure.
        readFailed = false;
        if (!Files.exists(PATH)) {
            data.normalize();
            // A missing file is created at once from the defaults.
            save();
            return;
        }
        try (BufferedReader reader = Files.newBufferedReader(PATH, StandardCharsets.UTF_8)) {
            Data loaded = GSON.fromJson(reader, Data.class);
            if (loaded != null) {
                loaded.normalize();
                data = loaded;
            } else {
                // A file that parses to null, such as an empty one, falls back to defaults without
                // marking a read failure, so it can be overwritten.
                data = new Data();
            }
        } catch (Exception ignored) {
            data = new Data();
            readFailed = true;
        }
        data.normalize();
    }

    public static void save() {
        // Any write error is swallowed, so a failed save leaves the in-memory data unchanged and
        // reports nothing.
        try {
            data.normalize();
            Files.createDirectories(PATH.getParent());
            try (BufferedWriter writer = Files.newBufferedWriter(PATH, StandardCharsets.UTF_8)) {
                GSON.toJson(data, writer);
            }
        } catch (Exception ignored) {
        }
    }

    @Environment(EnvType.CLIENT)
    public static final class Data {
        public String commandTemplate = DEFAULT_COMMAND_TEMPLATE;
        public boolean fallbackWordDetection = true;

        public void normalize() {
            // A blank template resets to the default and returns early, since the default needs no
            // rewriting; '/duel {player}' otherwise becomes '/duel {name}'.
            if (commandTemplate == null || commandTemplate.isBlank()) {
                commandTemplate = DEFAULT_COMMAND_TEMPLATE;
                return;
            }
            // Older placeholder spellings are rewritten to {name}
            commandTemplate = commandTemplate
                    .replace("{player}", "{name}")
                    .replace("{nick}", "{name}");
        }
    }
}
