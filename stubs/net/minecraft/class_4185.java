// Stand-in for Minecraft's button (class_4185): runs its action when pressed. It is its own builder.
package net.minecraft;

public class class_4185 extends class_437.Widget {
    private final PressAction onPress;
    private class_2561 message;

    private class_4185(class_2561 message, PressAction onPress) {
        this.message = message;
        this.onPress = onPress;
    }

    public static class_4185 method_46430(class_2561 message, PressAction onPress) {
        return new class_4185(message, onPress);
    }

    public class_4185 method_46434(int x, int y, int width, int height) {
        place(x, y, width, height);
        return this;
    }

    /**
     * Returns itself, whereas Minecraft's build() makes a new ButtonWidget from a separate
     * Builder.
     */
    public class_4185 method_46431() {
        return this;
    }

    public void method_25355(class_2561 message) {
        this.message = message;
    }

    @Override
    String shown() {
        return message.string();
    }

    @Override
    void press() {
        onPress.onPress(this);
    }

    public interface PressAction {
        void onPress(class_4185 button);
    }
}
