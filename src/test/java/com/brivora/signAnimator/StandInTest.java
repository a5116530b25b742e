package com.brivora.signAnimator;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.block.Block;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;
import standin.StandInServer;

/**
 * Runs the plug-in, enabled from its own plugin.yml, in the stand-in server and drives it with
 * the server's console commands.
 */
public abstract class StandInTest {
    @TempDir
    protected File directory;
    private final ByteArrayOutputStream output = new ByteArrayOutputStream();
    private StandInServer server;

    @BeforeEach
    protected void startServer() throws Exception {
        server = new StandInServer(directory, new PrintStream(output, true, StandardCharsets.UTF_8));
        server.start(getClass().getClassLoader());
    }

    /** Runs console commands and returns what they printed. */
    protected String run(String... commands) {
        output.reset();
        for (String command : commands) {
            server.run(command);
        }
        return output.toString(StandardCharsets.UTF_8);
    }

    /** alex, an op in creative mode standing by 1 64 1, registers the sign [Lobby] there. */
    protected void registerLobby() {
        run("join alex 0 64 0 op creative", "place alex 1 64 1 [Lobby]", "click alex 1 64 1");
    }

    protected static Block block(int x, int y, int z) {
        return Bukkit.getServer().getWorld("world").getBlockAt(x, y, z);
    }

    /** The four lines the world holds at the block, with their colour codes. */
    protected static String[] lines(int x, int y, int z) {
        return block(x, y, z).getLines();
    }

    protected static String text(String line) {
        return ChatColor.stripColor(line);
    }

    protected File dataFile(String name) {
        return new File(directory, "plugins/SignAnimator/" + name);
    }

    /** Sets a key's lines and animations in Signs.yml, then alex reloads it. */
    protected void rewrite(String key, List<String> lines, List<String> animations) throws Exception {
        YamlConfiguration signs = signs();
        signs.set(key + ".lines", lines);
        signs.set(key + ".animations", animations);
        signs.save(dataFile("Signs.yml"));
        run("cmd alex reloadsigns");
    }

    protected YamlConfiguration signs() throws Exception {
        YamlConfiguration signs = new YamlConfiguration();
        signs.load(dataFile("Signs.yml"));
        return signs;
    }
}
