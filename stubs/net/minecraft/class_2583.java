// Stand-in for Minecraft's text style (class_2583): its insertion text and its click event, either may be null.
package net.minecraft;

public record class_2583(String method_10955, class_2558 method_10970) {
}
