// Stand-in for the Minecraft server (not the real one): it loads one plug-in from its plugin.yml,
// keeps the world "world" (saved to world.yml in its directory on stop, loaded at start), fires
// the events of the players' acts and runs the console commands the README lists, one a line.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.PlayerEditBookEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.BookMeta;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class StandInServer {
    private final World world = new World("world");
    private final Server server = new Server(world);
    private final File directory;
    private final File worldFile;
    private final PrintStream out;
    private JavaPlugin plugin;

    public StandInServer(File directory, PrintStream out) {
        this.directory = directory;
        this.worldFile = new File(directory, "world.yml");
        this.out = out;
    }

    /** Usage: StandInServer PLUGIN.jar; commands come from standard input. */
    public static void main(String[] args) throws Exception {
        System.setProperty("java.util.logging.SimpleFormatter.format", "[%4$s] %5$s%6$s%n");
        StandInServer standIn = new StandInServer(new File("."), System.out);
        URL jar = new File(args[0]).toURI().toURL();
        standIn.start(new URLClassLoader(new URL[] {jar}, StandInServer.class.getClassLoader()));
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line = input.readLine();
        while (line != null && standIn.run(line)) {
            line = input.readLine();
        }
        if (line == null) {
            standIn.run("stop");
        }
    }

    /** Loads the world, then creates and enables the plug-in that the loader's plugin.yml names. */
    public void start(ClassLoader loader) throws IOException, ReflectiveOperationException {
        loadWorld();
        Bukkit.setServer(server);
        Map<String, Object> description;
        try (InputStream pluginYml = loader.getResourceAsStream("plugin.yml")) {
            description = new Yaml().load(pluginYml);
        }
        Class<?> mainClass = Class.forName((String) description.get("main"), true, loader);
        plugin = (JavaPlugin) mainClass.getDeclaredConstructor().newInstance();
        plugin.init(server, new File(directory, "plugins/" + description.get("name")));
        plugin.onEnable();
    }

    /** Runs one console command; returns false once the server has stopped. */
    public boolean run(String line) {
        String[] words = line.trim().split(" +");
        try {
            switch (words[0]) {
                case "join" -> join(words);
                case "place" -> {
                    Block block = block(words, 2);
                    block.setType(Material.OAK_SIGN);
                    // On a real server a sign's text comes after placing, through SignChangeEvent;
                    // here the first line is set before BlockPlaceEvent fires, and no
                    // SignChangeEvent follows.
                    block.setLines(new String[] {rest(line, 5), "", "", ""});
                    server.getPluginManager().callEvent(new BlockPlaceEvent(block, player(words[1])));
                }
                case "hold" -> player(words[1]).getInventory()
                        .setItemInMainHand(new ItemStack(Material.valueOf(words[2])));
                case "click" -> server.getPluginManager().callEvent(
                        new PlayerInteractEvent(player(words[1]), Action.RIGHT_CLICK_BLOCK, block(words, 2)));
                case "break" -> {
                    BlockBreakEvent event = new BlockBreakEvent(block(words, 2), player(words[1]));
                    server.getPluginManager().callEvent(event);
                    if (!event.isCancelled()) {
                        event.getBlock().setType(Material.AIR);
                    }
                }
                case "book" -> {
                    List<String> pages = book(words[1]).getItemMeta().getPages();
                    for (int i = 0; i < pages.size(); i++) {
                        out.println("page " + (i + 1) + ": " + pages.get(i).replace("\n", "\\n"));
                    }
                }
                case "edit" -> edit(player(words[1]), Integer.parseInt(words[2]), rest(line, 3));
                case "cmd" -> {
                    // Bukkit's dispatchCommand returns a plain boolean that is false for an
                    // unknown command; here a null result marks an unknown command.
                    Boolean result = server.dispatchCommand(player(words[1]), rest(line, 2));
                    if (result == null || !result) {
                        out.println(words[2] + ": " + (result == null ? "unknown command" : "false"));
                    }
                }
                // Time moves only with this command, not twenty ticks a second as on a real
                // server; "tick 5" runs five ticks back to back.
                case "tick" -> {
                    for (int i = words.length > 1 ? Integer.parseInt(words[1]) : 1; i > 0; i--) {
                        server.getScheduler().tick();
                    }
                }
                case "show" -> {
                    String[] lines = block(words, 1).getLines();
                    for (int i = 0; i < 4; i++) {
                        out.println((i + 1) + ": |" + ChatColor.stripColor(lines[i]) + "| " + lines[i]);
                    }
                }
                case "stop" -> {
                    plugin.onDisable();
                    saveWorld();
                    return false;
                }
                case "" -> {
                }
                default -> out.println("Unknown console command: " + words[0]);
            }
        } catch (RuntimeException | IOException e) {
            out.println("Error: " + e);
        }
        return true;
    }

    private void join(String[] words) {
        boolean op = false;
        GameMode gameMode = GameMode.SURVIVAL;
        Set<String> permissions = new HashSet<>();
        for (int i = 5; i < words.length; i++) {
            switch (words[i]) {
                case "op" -> op = true;
                case "creative" -> gameMode = GameMode.CREATIVE;
                default -> permissions.add(words[i]);
            }
        }
        Location location = new Location(world, Double.parseDouble(words[2]),
                Double.parseDouble(words[3]), Double.parseDouble(words[4]));
        server.addPlayer(new Player(words[1], location, op, gameMode, permissions, out));
    }

    /** Sets a page of the held book and saves it, as a player's book screen does. */
    private void edit(Player player, int page, String text) {
        BookMeta meta = book(player.getName()).getItemMeta();
        List<String> pages = meta.getPages();
        while (pages.size() < page) {
            pages.add("");
        }
        pages.set(page - 1, text.replace("\\n", "\n"));
        meta.setPages(pages.toArray(new String[0]));
        PlayerEditBookEvent event = new PlayerEditBookEvent(player, meta);
        server.getPluginManager().callEvent(event);
        // No cancelling is checked here, unlike a real server, where a cancelled
        // PlayerEditBookEvent leaves the book as it was.
        player.getInventory().getItemInMainHand().setItemMeta(event.getNewBookMeta());
    }

    private ItemStack book(String name) {
        ItemStack item = player(name).getInventory().getItemInMainHand();
        if (item.getType() != Material.WRITABLE_BOOK) {
            throw new IllegalStateException(name + " holds no writable book");
        }
        return item;
    }

    private Player player(String name) {
        Player player = server.getPlayer(name);
        if (player == null) {
            throw new IllegalArgumentException("No player " + name + " has joined");
        }
        return player;
    }

    private Block block(String[] words, int first) {
        return world.getBlockAt(Integer.parseInt(words[first]), Integer.parseInt(words[first + 1]),
                Integer.parseInt(words[first + 2]));
    }

    /** The text after the first count words of the line. */
    private static String rest(String line, int count) {
        return line.trim().split(" +", count + 1)[count];
    }

    private void loadWorld() throws IOException {
        if (!worldFile.exists()) {
            return;
        }
        List<Map<String, Object>> blocks = new Yaml().load(Files.readString(worldFile.toPath()));
        for (Map<String, Object> saved : blocks == null ? List.<Map<String, Object>>of() : blocks) {
            Block block = world.getBlockAt((Integer) saved.get("x"), (Integer) saved.get("y"),
                    (Integer) saved.get("z"));
            block.setType(Material.valueOf((String) saved.get("type")));
            @SuppressWarnings("unchecked")
            List<String> lines = (List<String>) saved.get("lines");
            block.setLines(lines.toArray(new String[0]));
        }
    }

    private void saveWorld() throws IOException {
        List<Map<String, Object>> blocks = new ArrayList<>();
        for (Block block : world.getBlocks()) {
            if (block.getType() != Material.AIR) {
                Location location = block.getLocation();
                blocks.add(Map.of("x", (int) location.getX(), "y", (int) location.getY(),
                        "z", (int) location.getZ(), "type", block.getType().name(),
                        "lines", List.of(block.getLines())));
            }
        }
        Files.writeString(worldFile.toPath(), new Yaml().dump(blocks));
    }
}
