// Stand-in for the Bukkit API (not the real library): commands by their lower-case label, and
// by "prefix:label".
package org.bukkit.command;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class CommandMap {
    private final Map<String, Command> commands = new HashMap<>();

    public boolean register(String fallbackPrefix, Command command) {
        String label = command.getName().toLowerCase(Locale.ROOT);
        commands.put(fallbackPrefix.toLowerCase(Locale.ROOT) + ":" + label, command);
        return commands.putIfAbsent(label, command) == null;
    }

    public Command getCommand(String label) {
        return commands.get(label.toLowerCase(Locale.ROOT));
    }
}
