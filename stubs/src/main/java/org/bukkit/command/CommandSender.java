// Stand-in for the server API (the real one is not served here).
package org.bukkit.command;

public interface CommandSender {
    void sendMessage(String message);
}
