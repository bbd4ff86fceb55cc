/*
 * Builds a settings screen that edits the command template and the fallback word toggle held in
 * ModConfig.data. Setup reloads the config and fills a text field and a toggle button from it. It
 * lays out save and cancel buttons around a point at half the width and a quarter of the height.
 * The toggle only changes a local copy. The template and the flag reach ModConfig and the file
 * only when the save button runs saveAndClose; cancel just returns to the parent screen.
 */
package ru.telnerel.middleclickchatcommand;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5244;

@Environment(EnvType.CLIENT)
public class CommandConfigScreen extends class_437 {
    private static final class_2561 TITLE = class_2561.method_43470("WheelAction");
    private static final class_2561 COMMAND_LABEL = class_2561.method_43470("Command template");
    private static final class_2561 COMMAND_HINT = class_2561.method_43470("Example: /duel {name}");
    private static final class_2561 FALLBACK_LABEL = class_2561.method_43470("Fallback word detection");

    private final class_437 parent;
    private class_342 commandField;
    /**
     * Working copy of the toggle, written to ModConfig.data only on save, so leaving through
     * cancel discards it.
     */
    private boolean fallbackWordDetection;

    protected CommandConfigScreen(class_437 parent) {
        super(TITLE);
        this.parent = parent;
    }

    @Override
    protected void method_25426() {
        // Reloading first makes the widgets reflect the file each time the screen is built.
        ModConfig.load();
        this.fallbackWordDetection = ModConfig.data.fallbackWordDetection;

        int centerX = this.field_22789 / 2;
        int top = this.field_22790 / 4;

        this.commandField = new class_342(this.field_22793, centerX - 100, top + 24, 200, 20, COMMAND_LABEL);
        this.commandField.method_1880(256);
        this.commandField.method_1852(ModConfig.data.commandTemplate);
        // The default is drawn after the text as a suggestion, so it is given only while the field is empty.
        this.commandField.method_1863(text -> this.commandField.method_1887(
                text.isEmpty() ? ModConfig.DEFAULT_COMMAND_TEMPLATE : null));
        this.method_37063(this.commandField);
        this.method_48265(this.commandField);

        // Each press flips the local flag and rebuilds the label from it, so the label always
        // shows the value that save would store.
        this.method_37063(class_4185.method_46430(getFallbackButtonText(), button -> {
            this.fallbackWordDetection = !this.fallbackWordDetection;
            button.method_25355(getFallbackButtonText());
        }).method_46434(centerX - 100, top + 58, 200, 20).method_46431());

        // Both buttons are 98 wide with a 4 pixel gap: save spans centerX-100 to centerX-2 and
        // cancel spans centerX+2 to centerX+100, matching the 200 wide controls above.
        this.method_37063(class_4185.method_46430(class_5244.field_24334, button -> saveAndClose())
                .method_46434(centerX - 100, top + 104, 98, 20)
                .method_46431());
        this.method_37063(class_4185.method_46430(class_5244.field_24335, button -> method_25419())
                .method_46434(centerX + 2, top + 104, 98, 20)
                .method_46431());
    }

    @Override
    public void method_25419() {
        // Without a client reference there is no screen switch, so closing does nothing.
        if (this.field_22787 != null) {
            this.field_22787.method_1507(this.parent);
        }
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_25294(0, 0, this.field_22789, this.field_22790, 0xB0101010);
        super.method_25394(context, mouseX, mouseY, delta);

        int centerX = this.field_22789 / 2;
        int top = this.field_22790 / 4;

        // Labels use the same centerX and top as the layout, so they line up with it: the label
        // sits 14 pixels above the field at top+24, and the hint sits below the toggle, which ends
        // at top+78.
        context.method_27534(this.field_22793, this.field_22785, centerX, top - 20, 0xFFFFFF);
        context.method_27535(this.field_22793, COMMAND_LABEL, centerX - 100, top + 10, 0xA0A0A0);
        context.method_27535(this.field_22793, COMMAND_HINT, centerX - 100, top + 88, 0x808080);
    }

    private class_2561 getFallbackButtonText() {
        return class_5244.method_30619(FALLBACK_LABEL, this.fallbackWordDetection);
    }

    private void saveAndClose() {
        // The raw field text is stored; save normalizes it, so a blank entry becomes the default
        // template.
        ModConfig.data.commandTemplate = this.commandField.method_1882();
        ModConfig.data.fallbackWordDetection = this.fallbackWordDetection;
        ModConfig.save();
        method_25419();
    }
}
