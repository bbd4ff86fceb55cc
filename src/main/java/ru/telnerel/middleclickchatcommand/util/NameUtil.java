/*
 * Finds and checks player names in chat data and builds the command text from a template. A valid
 * name is 3 to 16 ASCII letters, digits or underscores. Names come either from a text style or
 * from a plain string. A style gives its insertion value first, then the command of a click event
 * with one of two actions. For a plain string, rendered prefix widths find the character under an
 * x position, and the word around it is grown. sanitizePotentialName strips non-name characters
 * from both ends of a token, so '<Steve>' still yields a name.
 */
package ru.telnerel.middleclickchatcommand.util;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2558;
import net.minecraft.class_2583;
import net.minecraft.class_327;
import net.minecraft.class_5481;

import ru.telnerel.middleclickchatcommand.ModConfig;

@Environment(EnvType.CLIENT)
public final class NameUtil {
    private NameUtil() {
    }

    public static boolean isValidMinecraftName(String value) {
        if (value == null) {
            return false;
        }

        // Surrounding spaces are ignored for the check only; callers get their own string back, so
        // they sanitize before use.
        String name = value.trim();
        if (name.length() < 3 || name.length() > 16) {
            return false;
        }

        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            boolean ok = (c >= 'a' && c <= 'z')
                    || (c >= 'A' && c <= 'Z')
                    || (c >= '0' && c <= '9')
                    || c == '_';
            if (!ok) {
                return false;
            }
        }
        return true;
    }

    public static String applyTemplate(String template, String name) {
        // A blank template falls back to the default, and all three placeholder spellings are
        // filled, so an unnormalized template still works: '/msg {player} hi' with Steve gives
        // '/msg Steve hi'.
        String safeTemplate = template == null || template.isBlank()
                ? ModConfig.DEFAULT_COMMAND_TEMPLATE
                : template;
        return safeTemplate
                .replace("{name}", name)
                .replace("{player}", name)
                .replace("{nick}", name);
    }

    public static String extractName(class_2583 style) {
        if (style == null) {
            return null;
        }

        // The insertion value is tried first, after stripping, so 'Steve:' is checked as 'Steve'.
        String insertion = sanitizePotentialName(style.method_10955());
        if (isValidMinecraftName(insertion)) {
            return insertion;
        }

        class_2558 clickEvent = style.method_10970();
        if (clickEvent == null) {
            return null;
        }

        if (clickEvent.method_10845() != class_2558.class_2559.field_11750
                && clickEvent.method_10845() != class_2558.class_2559.field_11745) {
            return null;
        }

        // Only these two click actions carry a command to search.
        return extractNameFromCommand(clickEvent.method_10844());
    }

    public static String extractNameFromCommand(String command) {
        if (command == null) {
            return null;
        }

        String trimmed = command.trim();
        if (trimmed.isEmpty()) {
            return null;
        }

        String[] parts = trimmed.split("\\s+");
        // Skip the command word itself
        int start = trimmed.startsWith("/") ? 1 : 0;
        // For '/msg Steve hi' the tokens are '/msg', 'Steve' and 'hi'; start 1 skips '/msg' and
        // Steve is the first valid token. Without a slash the first token is tried too, so 'tell
        // Steve' yields 'tell'.
        for (int i = start; i < parts.length; i++) {
            String candidate = sanitizePotentialName(parts[i]);
            if (isValidMinecraftName(candidate)) {
                return candidate;
            }
        }

        // Catches a lone token skipped above: '/Steve' sanitizes to 'Steve'. Any string with inner
        // whitespace fails here.
        String candidate = sanitizePotentialName(trimmed);
        return isValidMinecraftName(candidate) ? candidate : null;
    }

    public static String toPlainString(class_5481 text) {
        if (text == null) {
            return "";
        }

        StringBuilder builder = new StringBuilder();
        // Each code point is appended and true keeps the walk going, so styles drop out and only
        // the characters remain.
        text.accept((index, style, codePoint) -> {
            builder.appendCodePoint(codePoint);
            return true;
        });
        return builder.toString();
    }

    public static String extractNameAtX(String text, double x, class_327 textRenderer) {
        if (text == null || text.isBlank() || textRenderer == null || x < 0.0D) {
            return null;
        }

        int index = getCharacterIndexAtX(text, x, textRenderer);
        if (index < 0) {
            return null;
        }

        return extractNameAroundIndex(text, index);
    }

    private static int getCharacterIndexAtX(String text, double x, class_327 textRenderer) {
        int width = 0;
        for (int i = 0; i < text.length(); i++) {
            // The width of each growing prefix is measured, and the first one wider than x ends at
            // the hovered character: for widths 6 and 12, x = 7 gives index 1.
            width = textRenderer.method_1727(text.substring(0, i + 1));
            if (x < width) {
                return i;
            }
        }
        // After the loop x is at least the full width; x equal to it maps to the last character,
        // and anything beyond returns -1.
        return x <= width ? Math.max(0, text.length() - 1) : -1;
    }

    private static String extractNameAroundIndex(String text, int index) {
        if (index < 0 || index >= text.length()) {
            return null;
        }

        // When not on a name character, move to the nearest one (right first, then left)
        if (!isNameChar(text.charAt(index))) {
            int right = index + 1;
            while (right < text.length() && !isNameChar(text.charAt(right))) {
                right++;
            }
            if (right < text.length()) {
                index = right;
            } else {
                int left = index - 1;
                while (left >= 0 && !isNameChar(text.charAt(left))) {
                    left--;
                }
                if (left < 0) {
                    return null;
                }
                index = left;
            }
        }

        // Once on a name character, the run grows both ways. Clicking the '>' in '<Steve> hi'
        // moves right to 'hi', which is too short, so the result is null rather than Steve.
        int start = index;
        while (start > 0 && isNameChar(text.charAt(start - 1))) {
            start--;
        }

        int end = index + 1;
        while (end < text.length() && isNameChar(text.charAt(end))) {
            end++;
        }

        String candidate = text.substring(start, end);
        return isValidMinecraftName(candidate) ? candidate : null;
    }

    private static String sanitizePotentialName(String value) {
        if (value == null) {
            return null;
        }
        String trimmed = value.trim();
        if (trimmed.isEmpty()) {
            return null;
        }

        int start = 0;
        int end = trimmed.length();
        // Only the ends are trimmed: '<Steve>' becomes 'Steve', but 'a.b' stays 'a.b' and then
        // fails validation.
        while (start < end && !isNameChar(trimmed.charAt(start))) {
            start++;
        }
        while (end > start && !isNameChar(trimmed.charAt(end - 1))) {
            end--;
        }
        if (start >= end) {
            return null;
        }
        return trimmed.substring(start, end);
    }

    /**
     * Same character set that isValidMinecraftName tests inline.
     */
    private static boolean isNameChar(char c) {
        return (c >= 'a' && c <= 'z')
                || (c >= 'A' && c <= 'Z')
                || (c >= '0' && c <= '9')
                || c == '_';
    }
}
