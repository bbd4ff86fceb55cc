// Stand-in for Minecraft's chat HUD (class_338): visible lines newest first, counted upwards from 40 units above
// the bottom of the window, 9 units high, at scale 1, with a 4-unit left margin.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_338 {
    private final List<class_303.class_7590> field_2064 = new ArrayList<>();
    private int field_2066;

    public void addMessage(class_5481 text) {
        field_2064.add(0, new class_303.class_7590(text));
    }

    public void scroll(int lines) {
        field_2066 = Math.max(0, field_2066 + lines);
    }

    public double method_1814() {
        return 1.0D;
    }

    public int method_1813() {
        return 180 / method_44752();
    }

    private int method_44752() {
        return 9;
    }

    /** The style of the character under the mouse, or null off the text. */
    public class_2583 method_1816(double x, double y) {
        class_310 client = class_310.method_1551();
        double localX = x / method_1814() - 4.0D;
        int bottomY = class_3532.method_15357((client.method_22683().method_4502() - 40) / method_1814());
        int line = class_3532.method_15357((bottomY - y / method_1814()) / method_44752());
        int index = line + field_2066;
        if (localX < 0.0D || line < 0 || line >= method_1813() || index >= field_2064.size()) {
            return null;
        }
        StringBuilder drawn = new StringBuilder();
        class_2583[] hovered = new class_2583[1];
        field_2064.get(index).comp_896().accept((i, style, codePoint) -> {
            drawn.appendCodePoint(codePoint);
            if (localX < client.field_1772.method_1727(drawn.toString())) {
                hovered[0] = style;
                return false;
            }
            return true;
        });
        return hovered[0];
    }
}
