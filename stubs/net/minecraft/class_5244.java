// Stand-in for Minecraft's common screen texts (class_5244).
package net.minecraft;

public final class class_5244 {
    /**
     * Fixed English text here; Minecraft's are translated.
     */
    public static final class_2561 field_24334 = class_2561.method_43470("Done");
    public static final class_2561 field_24335 = class_2561.method_43470("Cancel");

    public static class_2561 method_30619(class_2561 label, boolean on) {
        return class_2561.method_43470(label.string() + (on ? ": ON" : ": OFF"));
    }
}
