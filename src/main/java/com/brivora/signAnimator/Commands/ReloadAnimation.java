/*
 * Adds a "reloadsigns" command that lets an operator rebuild the map of animated signs from the
 * sign configuration. The static reload also runs after a listener changes that configuration.
 */
package com.brivora.signAnimator.Commands;

import com.brivora.signAnimator.DataTypes.ConfigureSign;
import com.brivora.signAnimator.SignAnimator;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.defaults.BukkitCommand;

public class ReloadAnimation extends BukkitCommand {

    private SignAnimator plugin;
    public ReloadAnimation(SignAnimator plugin) {
        super("reloadsigns");
        this.plugin = plugin;
    }

    @Override
    public boolean execute(CommandSender sender, String commandLabel, String[] args) {
        // Senders who are not operators get false, and nothing is reloaded.
        if(sender.isOp() && commandLabel.equalsIgnoreCase("reloadsigns")) {
            sender.sendMessage(ChatColor.YELLOW + "Reloading the sign configuration");
            reload(plugin);
            return true;
        }
        return false;
    }

    public static void reload(SignAnimator plugin) {
        // Clearing the map first means a sign whose entry no longer loads stops being animated,
        // and every remaining sign is rebuilt from its config entry.
        plugin.getSigns().clear();
        plugin.createSignConfig();
        ConfigureSign.loadPreconfiguredSigns(plugin);
    }
}
