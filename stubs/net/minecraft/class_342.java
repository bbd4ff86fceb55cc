// Stand-in for Minecraft's text field (class_342): keeps its text within its max length, tells its listener of each
// new text and, as its cursor stays at the end, draws the suggestion after the text.
package net.minecraft;

import java.util.function.Consumer;

public class class_342 extends class_437.Widget {
    private int maxLength = 32;
    private String text = "";
    private String suggestion = "";
    private Consumer<String> listener = text -> {
    };

    public class_342(class_327 textRenderer, int x, int y, int width, int height, class_2561 label) {
        place(x, y, width, height);
    }

    public void method_1880(int maxLength) {
        this.maxLength = maxLength;
        method_1852(text);
    }

    public void method_1852(String text) {
        this.text = text.length() > maxLength ? text.substring(0, maxLength) : text;
        listener.accept(this.text);
    }

    public void method_1863(Consumer<String> listener) {
        this.listener = listener;
    }

    public void method_1887(String suggestion) {
        this.suggestion = suggestion;
    }

    public String method_1882() {
        return text;
    }

    @Override
    String shown() {
        return suggestion == null ? text : text + suggestion;
    }
}
