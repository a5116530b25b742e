// Stand-in for the Bukkit API (not the real library): a player of the stand-in server. Messages
// sent to it are printed as "[NAME] message". An op holds every permission, as the plug-in's
// permissions default to op.
package org.bukkit.entity;

import java.io.PrintStream;
import java.util.Set;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

public class Player implements CommandSender {
    private final String name;
    private final Location location;
    private final boolean op;
    private final GameMode gameMode;
    private final Set<String> permissions;
    private final PrintStream out;
    private final PlayerInventory inventory = new PlayerInventory();

    public Player(String name, Location location, boolean op, GameMode gameMode,
                  Set<String> permissions, PrintStream out) {
        this.name = name;
        this.location = location;
        this.op = op;
        this.gameMode = gameMode;
        this.permissions = permissions;
        this.out = out;
    }

    public String getName() {
        return name;
    }

    public String getDisplayName() {
        return name;
    }

    @Override
    public boolean isOp() {
        return op;
    }

    public boolean hasPermission(String permission) {
        return op || permissions.contains(permission);
    }

    @Override
    public void sendMessage(String message) {
        out.println("[" + name + "] " + message);
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    public Location getLocation() {
        return location;
    }

    public GameMode getGameMode() {
        return gameMode;
    }
}
