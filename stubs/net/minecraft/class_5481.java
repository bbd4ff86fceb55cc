// Stand-in for Minecraft's ordered text (class_5481): hands each character with its style to a visitor.
package net.minecraft;

public interface class_5481 {
    boolean accept(Visitor visitor);

    interface Visitor {
        boolean accept(int index, class_2583 style, int codePoint);
    }
}
