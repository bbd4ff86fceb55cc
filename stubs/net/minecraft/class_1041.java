// Stand-in for Minecraft's window (class_1041): a fixed scaled size.
package net.minecraft;

public class class_1041 {
    final int width = 320;

    public int method_4502() {
        return 240;
    }
}
