/*
 * Moves signs between the sign configuration and the plugin's in-memory map of SignData objects.
 * Loading walks each top-level key and rebuilds it from stored location, owner, lines and
 * animation settings. It drops the entry if its world is not loaded or no sign block stands there.
 * Line text is turned from "<NAME>" tags into section-sign codes and then rewritten so that every
 * visible character carries its own colour and format codes. Placing a sign writes a default entry
 * owned by the placing player, and only that owner's later placements update the stored location.
 */
package com.brivora.signAnimator.DataTypes;

import com.brivora.signAnimator.SignAnimator;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;

/**
 * <h2>Configure a Sign</h2>
 * Loads signs from the sign configuration and stores newly placed ones.
 */
public class ConfigureSign {

    /**
     * Only read by code in this class, if at all; the other methods address entries by the bare
     * sign key.
     */
    private static final String SIGN_BASE = "Signs";

    /**
     * A null config section means nothing is loaded and the map is left as it is.
     */
    public static void loadPreconfiguredSigns(SignAnimator plugin) {
        plugin.getLog().info("Loading Sign Config");
        ConfigurationSection section = plugin.getSignConfig();
        if(section == null)
            return;
        // Only the direct child keys are read, so each key is one sign id, such as "shop" for an
        // entry stored under "shop.location.x".
        for(String signKey : section.getValues(false).keySet()) {
            SignData newSign = processSign(plugin, section, signKey);
            // A null result means the stored world is not loaded, the location holds no sign block
            // or a line has an unknown tag. The entry stays in the config but is not animated.
            if(newSign == null) {
                continue;
            }
            plugin.getSigns().put(newSign.getKey(), newSign);
        }
    }

    private static SignData processSign(SignAnimator plugin, ConfigurationSection section,
                                        String signKey) {
        String stringLocation = signKey + ".location.";
        double x = section.getDouble(stringLocation + "x");
        double y = section.getDouble(stringLocation + "y");
        double z = section.getDouble(stringLocation + "z");
        String world = section.getString(stringLocation + "world");

        // An unknown world name gives a Location with a null world, which the check below rejects.
        Location location = new Location(plugin.getServer().getWorld(world), x, y, z);

        String playerName = section.getString(signKey + ".player");
        String animator = section.getString(signKey + ".animation");
        if(location.getWorld() == null) {
            plugin.getLog().info("No world found for sign " + signKey + ": " + world);
            return null;
        }
        Material blockType = location.getBlock().getType();
        // Matches any block whose namespaced key contains "sign", so wall and hanging variants
        // pass as well as standing signs.
        if(!blockType.getKey().toString().contains("sign")) {
            plugin.getLog().info("No sign found @ " + location.getWorld().getName()
                    + ": " + location.getX() + ", " + location.getY() + ", " + location.getZ());
            return null;
        }

        String previousKey = section.getString(signKey + ".previousSign");
        int loop = section.getInt(signKey + ".loop");
        int interval = section.getInt(signKey + ".interval");
        boolean running = section.getBoolean(signKey + ".running");
        List<String> lines = section.getStringList(signKey + ".lines");
        List<String> animators = section.getStringList(signKey + ".animations");

        // Lines starting with "\~" are shown as blank (spaces) and get no animation.
        for(int i = 0; i < lines.size(); i++) {
            if(lines.get(i).startsWith("\\~"))
                lines.set(i, "        ");
            // The animation list may be shorter than the line list, so the index is bounds-checked
            // before the blank marker is tested.
            if(i < animators.size() && animators.get(i).startsWith("\\~"))
                animators.set(i, "");
        }
        // The lines are rewritten in place, so the list passed to setData already holds the
        // converted text.
        try {
            parseLinesFormatting(lines);
        } catch(IllegalArgumentException e) {
            plugin.getLog().info("Unknown tag in sign " + signKey + ": " + e.getMessage());
            return null;
        }

        // Now we will fetch the SignData object from the hashMap or
        // create a new SignData object to be added to the hash map.
        SignData newSign;
        // After a reload has cleared the map, no key is present here, so a new SignData is made.
        if(!plugin.getSigns().containsKey(signKey)) {
            newSign = new SignData();
        } else {
            newSign = plugin.getSigns().get(signKey);
        }
        newSign.setData(plugin, signKey, location, lines, animators,
                loop, interval, running, previousKey, playerName);
        return newSign;
    }

    /**
     * The key must already be in the form stored in the config (brackets removed, lowercase when
     * it comes from the interact listener).
     */
    public static void setNewlyPlacedSignData(SignAnimator plugin, Location location, String key, Player player) {
        ConfigurationSection section = plugin.getSignConfig();
        String playerName = player.getName();
        // A new key gets a full default entry owned by this player, with four sample lines and one
        // animation for each line.
        if(!section.contains(key)) {
            section.set(key + ".player", playerName);

            String[] strings = new String[4];
            strings[0] = "<DARK_PURPLE>Center <GREEN>Out";
            strings[1] = "<ITALIC>Flash Line";
            strings[2] = "<BLUE>Marquee";
            strings[3] = "<RED>No Animation";
            section.set(key + ".lines", strings);

            section.set(key + ".loop", -1);
            section.set(key + ".interval", 2);
            section.set(key + ".running", true);

            String[] animators = new String[4];
            animators[0] = "CenterOut";
            animators[1] = "FlashLine";
            animators[2] = "Marquee";
            animators[3] = "NoAnimation";
            section.set(key + ".animations", animators);
        }

        // If the key already belongs to another player, the location is left untouched. When the
        // owner places the same key again, the stored location moves to the new block.
        if(!playerName.equals(section.getString(key+".player"))) {
            player.sendMessage("Sorry, [" + ChatColor.RED + key + ChatColor.WHITE + "] is already used by someone else.");
            return;
        }

        // Coordinates are stored as doubles from the block location, which processSign reads back
        // with getDouble.
        section.set(key + ".location.world", location.getWorld().getName());
        section.set(key + ".location.x", location.getX());
        section.set(key + ".location.y", location.getY());
        section.set(key + ".location.z", location.getZ());
        plugin.saveSignConfig();
    }

    /**
     * Throws IllegalArgumentException from ChatColor.valueOf when a tag names no ChatColor
     * constant, and processSign treats that as an unloadable sign.
     */
    private static List<String> parseLinesFormatting(List<String> lines) {
        ArrayList<String> stack = new ArrayList<>();
        int pos1 = 0;
        for(int i = 0; i < lines.size(); i++) {
            String string = lines.get(i);
            // Each pass swaps the first "<...>" for its code, so "<RED>Hi" becomes "§cHi". pos1 is
            // reset to 0 on exit so the next line enters this loop too.
            while(pos1 != -1) {
                pos1 = string.indexOf('<');
                int pos2 = string.indexOf('>');
                if(pos1 == -1 || pos2 == -1) {
                    pos1 = 0;
                    break;
                }
                String color = string.substring(pos1, pos2+1);
                String strippedColor = color.replaceAll("[<>]", "").toUpperCase();
                String cColor = ChatColor.valueOf(strippedColor).toString();
                string = string.replaceFirst(color, cColor);
            }

            // A line with no leading code is given BLACK, so "Hi" becomes "§0Hi".
            if(!string.startsWith("§"))
                string = ChatColor.BLACK + string;

            // Splits the line into tokens: each "§" with the character after it is one token, and
            // each run of plain text up to the next "§" is another.
            StringBuilder stringBuilder = new StringBuilder(string);
            int position = 0;
            String color = "";
            stack.clear();
            while(position < stringBuilder.length()) {
                int pos2 = position;
                char chr = stringBuilder.charAt(position);
                if(chr == '§') {
                    stack.add(stringBuilder.substring(position, position+2));
                    position++;
                } else {
                    while(pos2 < stringBuilder.length() && stringBuilder.charAt(pos2) != '§')
                        pos2++;
                    stack.add(stringBuilder.substring(position, pos2));
                    // Moves back one place because the shared increment below then lands on the
                    // next "§".
                    position = pos2 - 1;
                }
                position++;
            }

            String colorModifier = "";
            String formatModifier = "";
            String line = "";
            for(int row = 0; row < stack.size(); row++) {
                String currentRow = stack.get(row);
                if(currentRow.startsWith("§")) {
                    char chr = currentRow.charAt(1);
                    // Colour codes are 0–9 and a–f, so anything above 'f' is a format code (k–o)
                    // or the reset 'r'.
                    if(chr > 'f') {
                        // Reset clears only the collected formats. The current colour stays for
                        // the characters that follow.
                        if(chr == 'r')
                            formatModifier = "";
                        else
                            formatModifier += currentRow;
                    } else
                        colorModifier = currentRow;
                } else {
                    currentRow = stack.get(row);
                    for(int j = 0; j < currentRow.length(); j++) {
                        // Every character is prefixed with the current colour and all active
                        // formats, so "§c§lHi" becomes "§c§lH§c§li". This likely lets animators
                        // cut the line at any point without losing styling.
                        line += colorModifier + formatModifier + currentRow.charAt(j);
                    }
                }
            }
            lines.set(i, line);
        }
        return lines;
    }

}
