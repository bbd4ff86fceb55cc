// Stand-in for Minecraft's text field (class_342): keeps its text within its max length.
package net.minecraft;

public class class_342 extends class_437.Widget {
    private int maxLength = 32;
    private String text = "";
    private String suggestion = "";

    public class_342(class_327 textRenderer, int x, int y, int width, int height, class_2561 label) {
        place(x, y, width, height);
    }

    public void method_1880(int maxLength) {
        this.maxLength = maxLength;
        method_1852(text);
    }

    public void method_1852(String text) {
        this.text = text.length() > maxLength ? text.substring(0, maxLength) : text;
    }

    public void method_1887(String suggestion) {
        this.suggestion = suggestion;
    }

    public String method_1882() {
        return text;
    }

    @Override
    String shown() {
        return text.isEmpty() ? suggestion : text;
    }
}
