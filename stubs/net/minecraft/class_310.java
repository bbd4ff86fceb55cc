// Stand-in for the Minecraft client (class_310). No game: typed lines on standard input stand in for the player's
// keyboard and mouse, and what the client shows or sends is printed.
package net.minecraft;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.terraformersmc.modmenu.api.ModMenuApi;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;

public class class_310 {
    private static final String USAGE = "usage: tellraw JSON | open chat | open config | click X Y BUTTON | type TEXT"
            + " | scroll N | render | quit";
    private static class_310 instance;

    public final class_746 field_1724 = new class_746();
    public final class_329 field_1705 = new class_329();
    public final class_327 field_1772 = new class_327();
    private final class_1041 window = new class_1041();
    private final List<?> modMenuEntrypoints;
    private class_437 screen;

    private class_310(List<?> modMenuEntrypoints) {
        this.modMenuEntrypoints = modMenuEntrypoints;
    }

    public static class_310 method_1551() {
        return instance;
    }

    /** Runs the client after the loader has called the "client" entry points, until "quit" or the end of input. */
    public static void run(List<?> modMenuEntrypoints) throws IOException {
        instance = new class_310(modMenuEntrypoints);
        ClientLifecycleEvents.CLIENT_STARTED.fire(instance);
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
        for (String line = input.readLine(); line != null && !line.equals("quit"); line = input.readLine()) {
            try {
                instance.handle(line);
            } catch (RuntimeException e) {
                System.out.println(USAGE);
            }
        }
        ClientLifecycleEvents.CLIENT_STOPPING.fire(instance);
    }

    public class_1041 method_22683() {
        return window;
    }

    /**
     * Only sets the screen and lays it out. Minecraft's setScreen also calls removed() on the old
     * screen and opens the title screen for null outside a world.
     */
    public void method_1507(class_437 screen) {
        this.screen = screen;
        if (screen != null) {
            screen.field_22787 = this;
            screen.field_22789 = window.width;
            screen.field_22790 = window.method_4502();
            screen.field_22793 = field_1772;
            screen.widgets.clear();
            screen.method_25426();
        }
    }

    private void handle(String line) {
        String[] words = line.split(" ", 2);
        String rest = words.length > 1 ? words[1] : "";
        switch (words[0]) {
            case "tellraw" -> field_1705.method_1743().addMessage(message(JsonParser.parseString(rest)));
            case "open" -> method_1507(switch (rest) {
                case "chat" -> new class_408();
                case "config" -> ((ModMenuApi) modMenuEntrypoints.get(0)).getModConfigScreenFactory().create(screen);
                default -> throw new IllegalArgumentException(rest);
            });
            case "click" -> {
                String[] at = rest.split(" ");
                screen.method_25402(Double.parseDouble(at[0]), Double.parseDouble(at[1]), Integer.parseInt(at[2]));
            }
            case "type" -> ((class_342) screen.focused).method_1852(rest);
            case "scroll" -> field_1705.method_1743().scroll(Integer.parseInt(rest));
            case "render" -> screen.method_25394(new class_332(), 0, 0, 0.0F);
            default -> throw new IllegalArgumentException(line);
        }
    }

    /** A message as /tellraw takes it: a string, a text component or an array of them. */
    private static class_5481 message(JsonElement json) {
        List<Integer> codePoints = new ArrayList<>();
        List<class_2583> styles = new ArrayList<>();
        for (JsonElement part : json.isJsonArray() ? json.getAsJsonArray().asList() : List.of(json)) {
            JsonObject component = part.isJsonObject() ? part.getAsJsonObject() : new JsonObject();
            JsonObject click = component.getAsJsonObject("clickEvent");
            class_2583 style = new class_2583(component.has("insertion") ? component.get("insertion").getAsString() : null,
                    click == null ? null : new class_2558(class_2558.class_2559.byJsonName(click.get("action").getAsString()),
                            click.get("value").getAsString()));
            (part.isJsonObject() ? component.get("text") : part).getAsString().codePoints().forEach(codePoint -> {
                codePoints.add(codePoint);
                styles.add(style);
            });
        }
        return visitor -> {
            for (int i = 0; i < codePoints.size(); i++) {
                if (!visitor.accept(i, styles.get(i), codePoints.get(i))) {
                    return false;
                }
            }
            return true;
        };
    }
}
