/*
 * Gives Mod Menu a factory that builds a CommandConfigScreen over whichever screen opened it, so
 * closing the config returns there.
 */
package ru.telnerel.middleclickchatcommand;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_437;

@Environment(EnvType.CLIENT)
public class ModMenuEntry implements ModMenuApi {
    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        return this::buildScreen;
    }

    private class_437 buildScreen(class_437 parent) {
        return new CommandConfigScreen(parent);
    }
}
