// Stand-in for Minecraft's chat line (class_303) and its visible line (class_7590).
package net.minecraft;

public class class_303 {
    public record class_7590(class_5481 comp_896) {
    }
}
