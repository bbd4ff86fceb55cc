// Stand-in for Minecraft's click event (class_2558): its action and its value.
package net.minecraft;

public record class_2558(class_2559 method_10845, String method_10844) {
    /**
     * Minecraft also has open_file, change_page and copy_to_clipboard actions.
     */
    public enum class_2559 {
        field_11750("run_command"),
        field_11745("suggest_command"),
        OPEN_URL("open_url");

        private final String jsonName;

        class_2559(String jsonName) {
            this.jsonName = jsonName;
        }

        public static class_2559 byJsonName(String jsonName) {
            for (class_2559 action : values()) {
                if (action.jsonName.equals(jsonName)) {
                    return action;
                }
            }
            throw new IllegalArgumentException(jsonName);
        }
    }
}
