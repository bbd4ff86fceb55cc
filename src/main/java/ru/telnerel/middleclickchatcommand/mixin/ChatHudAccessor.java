/*
 * Mixin interface that exposes three chat display members to ChatScreenMixin: a line-height
 * method, the list of visible lines and the scroll offset, which together locate the clicked line.
 */
package ru.telnerel.middleclickchatcommand.mixin;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_338;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;
import org.spongepowered.asm.mixin.gen.Invoker;

@Environment(EnvType.CLIENT)
@Mixin(class_338.class)
public interface ChatHudAccessor {
    @Invoker("method_44752")
    int middleclickchatcommand$invokeGetLineHeight();

    @Accessor("field_2064")
    List<?> middleclickchatcommand$getVisibleMessages();

    @Accessor("field_2066")
    int middleclickchatcommand$getScrolledLines();
}
