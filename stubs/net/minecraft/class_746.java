// Stand-in for Minecraft's client player (class_746).
package net.minecraft;

public class class_746 {
    public final class_634 field_3944 = new class_634();
}
