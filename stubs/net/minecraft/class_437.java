// Stand-in for Minecraft's screen (class_437): keeps its widgets, draws them and passes left clicks to them.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_437 {
    protected final class_2561 field_22785;
    protected class_310 field_22787;
    protected class_327 field_22793;
    public int field_22789;
    public int field_22790;
    final List<Widget> widgets = new ArrayList<>();
    Widget focused;

    protected class_437(class_2561 title) {
        this.field_22785 = title;
    }

    protected void method_25426() {
    }

    public void method_25419() {
        field_22787.method_1507(null);
    }

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        for (Widget widget : widgets) {
            context.method_25294(widget.x, widget.y, widget.x + widget.width, widget.y + widget.height, 0xFF000000);
            context.method_27535(field_22793, class_2561.method_43470(widget.shown()), widget.x + 4, widget.y + 6, 0xFFFFFF);
        }
    }

    /**
     * Only left clicks inside a widget's box reach it here, and any hit counts as handled;
     * Minecraft's screen passes every button to its children and lets each child decide.
     */
    public boolean method_25402(double mouseX, double mouseY, int button) {
        for (Widget widget : widgets) {
            if (button == 0 && mouseX >= widget.x && mouseX < widget.x + widget.width
                    && mouseY >= widget.y && mouseY < widget.y + widget.height) {
                focused = widget;
                widget.press();
                return true;
            }
        }
        return false;
    }

    protected <T extends Widget> T method_37063(T widget) {
        widgets.add(widget);
        return widget;
    }

    protected void method_48265(Widget widget) {
        focused = widget;
    }

    /** What a screen holds: a box that draws a line of text and may be pressed. */
    public abstract static class Widget {
        int x;
        int y;
        int width;
        int height;

        void place(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
        }

        abstract String shown();

        void press() {
        }
    }
}
