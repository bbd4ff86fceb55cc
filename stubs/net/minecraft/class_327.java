// Stand-in for Minecraft's text renderer (class_327): every character is 6 units wide.
package net.minecraft;

public class class_327 {
    public int method_1727(String text) {
        return text.codePointCount(0, text.length()) * 6;
    }
}
