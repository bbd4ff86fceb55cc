package ru.telnerel.middleclickchatcommand;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;

@Environment(EnvType.CLIENT)
public class MiddleClickChatCommandClient implements ClientModInitializer {
    public static final String MOD_ID = "middleclick-chat-command";

    @Override
    public void onInitializeClient() {
        // Loading at start makes ModConfig.data match the file before any chat click. Stopping
        // writes the normalized data back, even when nothing changed, unless the file could not be read.
        ClientLifecycleEvents.CLIENT_STARTED.register(client -> ModConfig.load());
        ClientLifecycleEvents.CLIENT_STOPPING.register(client -> {
            if (!ModConfig.readFailed) {
                ModConfig.save();
            }
        });
    }
}
