// Stand-in for Minecraft's chat screen (class_408): says when a click reaches its own handling.
package net.minecraft;

public class class_408 extends class_437 {
    public class_408() {
        super(class_2561.method_43470("Chat"));
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        System.out.println("chat screen: click " + button);
        return super.method_25402(mouseX, mouseY, button);
    }
}
