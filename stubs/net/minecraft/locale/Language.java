// Stand-in for Minecraft.
package net.minecraft.locale;

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.util.*;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public class Language {
    private static final Language INSTANCE = new Language();
    /**
     * Only these few keys are built in, where Minecraft loads its full language file, so other
     * vanilla keys come back as the raw key here.
     */
    private final Map<String, String> entries = new HashMap<>(Map.of(
            "gui.done", "Done", "gui.cancel", "Cancel", "options.on", "ON", "options.off", "OFF",
            "permissions.requires.player", "A player is required to run this command here",
            "screenshot.success", "Saved screenshot as %s"));

    public static Language getInstance() { return INSTANCE; }

    public String getOrDefault(String key) { return entries.getOrDefault(key, key); }

    public void loadModLanguage(ClassLoader loader, String modId) throws IOException {
        try (InputStream in = loader.getResourceAsStream("assets/" + modId + "/lang/en_us.json")) {
            if (in != null) {
                entries.putAll(new Gson().<Map<String, String>>fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), new TypeToken<Map<String, String>>() {}.getType()));
            }
        }
    }
}
