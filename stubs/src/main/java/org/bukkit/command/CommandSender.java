// Stand-in for the Bukkit API (not the real library).
package org.bukkit.command;

public interface CommandSender {
    boolean isOp();

    void sendMessage(String message);
}
