/*
 * Hooks the chat screen's click handler so that a middle click on a chat line runs a configured
 * command for the player name under the cursor. The name comes first from the hovered text style.
 * When that yields none and fallback detection is on, it comes from the word under the cursor in
 * the visible chat lines. The name fills ModConfig's template and the command is sent without its
 * leading slash. Setting the return value to true ends the click there, while every early return
 * lets the normal handling run.
 */
package ru.telnerel.middleclickchatcommand.mixin;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2583;
import net.minecraft.class_303;
import net.minecraft.class_310;
import net.minecraft.class_338;
import net.minecraft.class_3532;
import net.minecraft.class_408;
import net.minecraft.class_5481;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import ru.telnerel.middleclickchatcommand.ModConfig;
import ru.telnerel.middleclickchatcommand.util.NameUtil;

@Environment(EnvType.CLIENT)
@Mixin(class_408.class)
public abstract class ChatScreenMixin {
    @Inject(method = "method_25402", at = @At("HEAD"), cancellable = true)
    private void middleclickchatcommand$handleMiddleClick(
            double mouseX,
            double mouseY,
            int button,
            CallbackInfoReturnable<Boolean> cir
    ) {
        // Only the middle mouse button is handled
        if (button != 2) {
            return;
        }

        class_310 client = class_310.method_1551();
        // All three client references are used below; if any is null the click passes through
        // untouched.
        if (client.field_1724 == null || client.field_1705 == null || client.field_1772 == null) {
            return;
        }

        String name = extractName(client, mouseX, mouseY);
        if (!NameUtil.isValidMinecraftName(name)) {
            return;
        }

        String command = NameUtil.applyTemplate(ModConfig.data.commandTemplate, name).trim();
        if (command.isBlank()) {
            return;
        }

        // Only the text after one leading slash is sent, so '/duel Steve' goes out as 'duel
        // Steve'. A template of just '/' leaves nothing, and the click passes through.
        if (command.startsWith("/")) {
            command = command.substring(1);
        }
        if (command.isBlank()) {
            return;
        }

        client.field_1724.field_3944.method_45730(command);
        // Setting the return value cancels the hooked method, so the screen's own click handling
        // does not run for this press.
        cir.setReturnValue(true);
    }

    private static String extractName(class_310 client, double mouseX, double mouseY) {
        class_2583 style = getHoveredStyle(client, mouseX, mouseY);
        String name = NameUtil.extractName(style);
        if (NameUtil.isValidMinecraftName(name)) {
            return name;
        }

        if (!ModConfig.data.fallbackWordDetection) {
            return null;
        }

        return extractNameFromVisibleChat(client, mouseX, mouseY);
    }

    private static class_2583 getHoveredStyle(class_310 client, double mouseX, double mouseY) {
        return client.field_1705.method_1743().method_1816(mouseX, mouseY);
    }

    private static String extractNameFromVisibleChat(class_310 client, double mouseX, double mouseY) {
        class_338 chatHud = client.field_1705.method_1743();
        ChatHudAccessor accessor = (ChatHudAccessor) chatHud;
        List<?> visibleMessages = accessor.middleclickchatcommand$getVisibleMessages();

        if (visibleMessages.isEmpty()) {
            return null;
        }

        double chatScale = chatHud.method_1814();
        if (chatScale <= 0.0D) {
            return null;
        }

        // The chat bottom sits 40 pixels above the window height value, converted to chat-local
        // units: a height of 480 at scale 1.0 gives 440, and lines stack upward from there.
        int bottomY = class_3532.method_15357((client.method_22683().method_4502() - 40) / chatScale);
        int lineHeight = accessor.middleclickchatcommand$invokeGetLineHeight();
        int visibleLineCount = chatHud.method_1813();

        double localX = mouseX / chatScale - 4.0D;
        double localY = mouseY / chatScale;

        // Rejects clicks left of the 4 pixel margin, below the bottom, or above the top of the
        // shown lines.
        if (localX < 0.0D || localY > bottomY || localY < bottomY - visibleLineCount * lineHeight) {
            return null;
        }

        // Lines are counted upwards from the bottom of the chat area
        int line = class_3532.method_15357((bottomY - localY) / lineHeight);
        // For bottomY 440 and line height 9, localY 430 gives floor(10 / 9) = 1, the second line
        // up. When localY equals the top limit the result equals visibleLineCount, which this
        // check rejects.
        if (line < 0 || line >= visibleLineCount) {
            return null;
        }

        // Adding the scroll offset turns a screen row into a list index, so when unscrolled the
        // bottom row is index 0.
        int messageIndex = line + accessor.middleclickchatcommand$getScrolledLines();
        if (messageIndex < 0 || messageIndex >= visibleMessages.size()) {
            return null;
        }

        String text = extractVisibleMessageText(visibleMessages.get(messageIndex));
        // localX is already in chat-local units, the same units the renderer's widths are measured
        // in.
        return NameUtil.extractNameAtX(text, localX, client.field_1772);
    }

    private static String extractVisibleMessageText(Object visibleMessage) {
        // The accessor returns an untyped list, so each entry is cast here to read its text.
        class_5481 orderedText = ((class_303.class_7590) visibleMessage).comp_896();
        return NameUtil.toPlainString(orderedText);
    }
}
