// Stand-in for Minecraft.
package net.minecraft.client.gui.components;

import java.util.*;
import net.minecraft.network.chat.Component;

public class ChatComponent {
    private final List<Component> messages = new ArrayList<>();

    public void addMessage(Component message) { messages.add(message); }

    public List<Component> messages() { return messages; }
}
