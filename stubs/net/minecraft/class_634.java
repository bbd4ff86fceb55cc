// Stand-in for Minecraft's connection to the server (class_634): prints each command it sends.
package net.minecraft;

public class class_634 {
    public void method_45730(String command) {
        System.out.println("command: " + command);
    }
}
