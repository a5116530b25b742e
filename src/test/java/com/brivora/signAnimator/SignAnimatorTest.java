/*
 * Drives the whole plug-in through StandInTest's console commands: players join, place, click and
 * break signs, hold items, edit books, run reloadsigns and let ticks pass. Each test then checks
 * the sign blocks' lines, the saved Signs.yml or config.yml, or the printed messages. Most tests
 * begin with registerLobby, which stores alex's [Lobby] sign at 1 64 1 under the key lobby.
 * rewrite, or a Signs.yml saved by hand followed by reloadsigns, changes what the running plug-in
 * shows.
 */
package com.brivora.signAnimator;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;

class SignAnimatorTest extends StandInTest {

    @Test
    void enableWritesTheConfigAndSavedSignsAnimateAfterARestartUntilDisable() throws Exception {
        YamlConfiguration config = new YamlConfiguration();
        config.load(dataFile("config.yml"));
        // config.yml must already exist after enable, holding the default visibleDistance of 16.
        assertEquals(16, config.getInt("visibleDistance"));
        assertTrue(config.getInt("lineLengthPerPage") > 0);
        registerLobby();
        // The restart reuses the same temporary directory, so the lobby entry can only come back
        // from the saved Signs.yml.
        run("stop");

        startServer();
        // At tick 19 the sign still shows its placed text, and by tick 29 row 4 has the sample
        // line; after the last stop, further ticks change nothing.
        run("join alex 0 64 0", "tick 19");
        assertEquals("[Lobby]", lines(1, 64, 1)[0]);
        run("tick 10");
        assertEquals("No Animation", text(lines(1, 64, 1)[3]));
        String[] shown = lines(1, 64, 1);
        run("stop", "tick 10");
        assertArrayEquals(shown, lines(1, 64, 1));
    }

    @Test
    void rightClickRegistersTheKeyWithTheSampleEntry() throws Exception {
        registerLobby();
        ConfigurationSection lobby = signs().getConfigurationSection("lobby");
        // The sample entry stores the clicking player, one line and one animation per row,
        // interval 2 and the block's world and coordinates.
        assertEquals("alex", lobby.getString("player"));
        assertEquals(List.of("<DARK_PURPLE>Center <GREEN>Out", "<ITALIC>Flash Line", "<BLUE>Marquee",
                "<RED>No Animation"), lobby.getStringList("lines"));
        assertEquals(List.of("CenterOut", "FlashLine", "Marquee", "NoAnimation"),
                lobby.getStringList("animations"));
        assertEquals(2, lobby.getInt("interval"));
        assertEquals("world", lobby.getString("location.world"));
        assertEquals(64.0, lobby.getDouble("location.y"));
        run("tick 30");
        assertEquals("No Animation", text(lines(1, 64, 1)[3]));
    }

    @Test
    void signIdIsToldToOwnerAndEditAnySignAndAnotherPlayersKeyIsRefused() throws Exception {
        registerLobby();
        // carol is not the owner but holds editanysign, so she is told the id as well.
        assertEquals("[alex] Sign id: [lobby]\n", run("click alex 1 64 1"));
        run("join carol 0 64 0 signanimator.placesign signanimator.editanysign");
        assertTrue(run("click carol 1 64 1").startsWith("[carol] Sign id: [lobby]\n"));

        // bob's sign also reads [Lobby], which maps to the existing lower-case key, so his click
        // is refused and the entry keeps alex and x 1.
        run("join bob 0 64 0 signanimator.placesign", "place bob 5 64 5 [Lobby]");
        assertEquals("[bob] Sorry, [§clobby§f] is already used by someone else.\n",
                run("click bob 5 64 5"));
        assertEquals(1.0, signs().getDouble("lobby.location.x"));
        assertEquals("alex", signs().getString("lobby.player"));
    }

    @Test
    void savingTheEditBookRewritesTheSignAndOnlyItsOwnerMayDoIt() throws Exception {
        registerLobby();
        // Clicking with a writable book fills it: page 1 holds the key marker and the animations
        // as YAML, and each line follows on its own page prefixed with '- '.
        run("hold alex WRITABLE_BOOK", "click alex 1 64 1");
        String book = run("book alex");
        assertTrue(book.startsWith("page 1: :[lobby]\\n\\nanimations:\\n- CenterOut\\n- FlashLine\\n"
                + "- Marquee\\n- NoAnimation\\n"), book);
        assertTrue(book.contains("\npage 2: - <DARK_PURPLE>Center <GREEN>Out\npage 3:  \n"), book);

        // Saving page 2 replaces row 1; every saved line gains a trailing space, and the book is
        // emptied to one blank page.
        run("edit alex 2 - <RED>Hello", "tick 30");
        assertEquals(List.of("<RED>Hello ", "<ITALIC>Flash Line ", "<BLUE>Marquee ", "<RED>No Animation "),
                signs().getStringList("lobby.lines"));
        assertEquals("page 1: \n", run("book alex"));
        assertEquals("Hello ", text(lines(1, 64, 1)[0]));

        // bob is neither the owner nor holds editanysign, so his save is ignored: the first
        // animation stays CenterOut and his book keeps what he wrote.
        run("join bob 0 64 0", "hold bob WRITABLE_BOOK",
                "edit bob 1 :[lobby]\\n- NoAnimation\\n- NoAnimation\\n- NoAnimation\\n- NoAnimation\\n");
        assertEquals("CenterOut", signs().getStringList("lobby.animations").get(0));
        assertTrue(run("book bob").startsWith("page 1: :[lobby]"));
    }

    @Test
    void theEditBookKeepsALineOverManyPagesAndTakesFewerAnimations() throws Exception {
        registerLobby();
        // A 450-character line is spread over many pages of the book, and it must come back
        // unchanged when only page 1 is edited.
        String longLine = "x".repeat(450);
        rewrite("lobby", List.of(longLine, "b", "c", "d"), List.of("Marquee", "NoAnimation"));
        run("hold alex WRITABLE_BOOK", "click alex 1 64 1",
                "edit alex 1 :[lobby]\\n\\nanimations:\\n- Marquee0\\n- NoAnimation\\n\\n'-' marks each line");
        assertEquals(List.of("Marquee0", "NoAnimation"), signs().getStringList("lobby.animations"));
        assertEquals(longLine, signs().getStringList("lobby.lines").get(0));
    }

    @Test
    void reloadSignsRereadsSignsYmlForAnOpOnly() throws Exception {
        registerLobby();
        YamlConfiguration signs = signs();
        signs.set("lobby.lines", List.of("One", "Two", "Three", "Four"));
        signs.save(dataFile("Signs.yml"));

        run("join bob 0 64 0");
        // bob is not an op, so the command prints false and row 4 keeps the sample text; alex is
        // an op, so the edited rows show after the reload.
        assertEquals("reloadsigns: false\n", run("cmd bob reloadsigns", "tick 30"));
        assertEquals("No Animation", text(lines(1, 64, 1)[3]));
        assertEquals("[alex] §eReloading the sign configuration\n", run("cmd alex reloadsigns", "tick 30"));
        assertEquals("Four", text(lines(1, 64, 1)[3]));
    }

    @Test
    void anEntryThatCannotLoadIsSkippedAndTheOthersStillLoad() throws Exception {
        registerLobby();
        YamlConfiguration signs = new YamlConfiguration();
        signs.set("pink.location", Map.of("world", "world", "x", 1, "y", 64, "z", 1));
        signs.set("pink.lines", List.of("<PINK>Hi"));
        // The server has only the world named world, so getWorld gives null for this entry's
        // world.
        signs.set("gone.location", Map.of("world", "nether", "x", 1, "y", 64, "z", 1));
        // Fewer animations than lines: the rows without one stand still.
        signs.set("lobby.location", Map.of("world", "world", "x", 1, "y", 64, "z", 1));
        signs.set("lobby.lines", List.of("One", "Two", "Three", "Four"));
        signs.save(dataFile("Signs.yml"));
        run("cmd alex reloadsigns", "tick 30");
        // Although lobby has no animations here, it still loads and shows its fourth line.
        assertEquals("Four", text(lines(1, 64, 1)[3]));
    }

    @Test
    void aSignsYmlThatFailsToLoadIsNotOverwritten() throws Exception {
        registerLobby();
        // Malformed YAML: after the failed reload, registering another sign must not save over the
        // file, so its text stays byte for byte.
        Files.writeString(dataFile("Signs.yml").toPath(), "lobby: [broken\n");
        run("cmd alex reloadsigns", "place alex 5 64 5 [Gym]", "click alex 5 64 5");
        assertEquals("lobby: [broken\n", Files.readString(dataFile("Signs.yml").toPath()));
    }

    @Test
    void onlySignsWithinVisibleDistanceOfAPlayerAnimate() {
        // alex stands exactly 16 blocks away (distance squared 256), and the sign does not
        // animate; bob at 15 blocks makes it animate. With visibleDistance 16, the bound is
        // therefore exclusive.
        run("join alex 1 64 17 op", "place alex 1 64 1 [Lobby]", "click alex 1 64 1", "tick 30");
        assertEquals("[Lobby]", lines(1, 64, 1)[0]);
        run("join bob 1 64 16", "tick 30");
        assertEquals("No Animation", text(lines(1, 64, 1)[3]));
    }

    @Test
    void scrollingRevealsACharacterPerUpdateAndShiftsRowsUp() throws Exception {
        registerLobby();
        rewrite("lobby", List.of("Hello", "World", "", ""),
                List.of("Scrolling", "NoAnimation", "NoAnimation", "NoAnimation"));
        // The task first runs at tick 20 and Scrolling updates every fourth run.
        run("tick 31");
        assertEquals("Hel", text(lines(1, 64, 1)[0]).strip());
        // 28 ticks later Hello is complete on row 1, with World below it; after 40 more the rows
        // have shifted up.
        run("tick 28");
        // Padded with spaces to one sign line (plus one space): 24 px of text, 17 of 4 px.
        assertEquals("Hello" + " ".repeat(17), text(lines(1, 64, 1)[0]));
        assertEquals("World", text(lines(1, 64, 1)[1]).strip());
        run("tick 40");
        assertEquals("World", text(lines(1, 64, 1)[0]).strip());
    }

    @Test
    void tagsBecomeCodesOnEveryCharacterAndBackslashTildeBlanksALine() throws Exception {
        registerLobby();
        rewrite("lobby", List.of("<RED>Hi <BOLD>you", "plain", "<BOLD>a<RESET><BLUE>b", "\\~secret"),
                List.of("NoAnimation", "NoAnimation", "NoAnimation", "NoAnimation"));
        run("tick 30");
        // Each visible character carries the codes in force, so <BOLD> adds §l after §c. The
        // untagged line gets §0 on every character, and <RESET> leaves b with only §9. The 8
        // characters of \~secret become 8 spaces coded §0.
        assertArrayEquals(new String[] {"§cH§ci§c §c§ly§c§lo§c§lu", "§0p§0l§0a§0i§0n", "§la§9b",
                "§0 §0 §0 §0 §0 §0 §0 §0 "}, lines(1, 64, 1));
    }

    @Test
    void goldenAxeInCreativeRegistersTheSignAndKeepsIt() throws Exception {
        // Breaking with a golden axe in creative registers the sign instead of destroying it, for
        // a player with signanimator.placesign; bob lacks that permission, so [gym] is not stored.
        run("join alex 0 64 0 creative signanimator.placesign", "place alex 1 64 1 [Hall]",
                "hold alex GOLDEN_AXE", "break alex 1 64 1", "tick 30");
        assertEquals("alex", signs().getString("hall.player"));
        assertEquals("No Animation", text(lines(1, 64, 1)[3]));

        run("join bob 0 64 0 creative", "place bob 3 64 3 [gym]", "hold bob GOLDEN_AXE", "break bob 3 64 3");
        assertFalse(signs().contains("gym"));
    }

    @Test
    void emptyHandInCreativeTellsTheSignIdAndKeepsIt() {
        registerLobby();
        // An empty hand in creative only prints the id; the block stays an oak sign.
        assertEquals("[alex] Sign id: [lobby]\n", run("break alex 1 64 1"));
        assertEquals(Material.OAK_SIGN, block(1, 64, 1).getType());
    }

    @Test
    void survivalOrAnotherItemBreaksTheSignAndItStopsAnimating() {
        registerLobby();
        // Another item breaks the sign even in creative. bob, who is not in creative, breaks his
        // sign even with a golden axe.
        run("hold alex STONE", "break alex 1 64 1");
        assertEquals(Material.AIR, block(1, 64, 1).getType());
        run("join bob 3 64 3", "place bob 3 64 3 [x]", "hold bob GOLDEN_AXE", "break bob 3 64 3", "tick 30");
        assertEquals(Material.AIR, block(3, 64, 3).getType());
        // Turning the block to air cleared its lines, and 30 ticks later they are still empty, so
        // nothing writes to the broken lobby sign.
        assertArrayEquals(new String[] {"", "", "", ""}, lines(1, 64, 1));
    }

    @Test
    void morseCodeSignFlashesItsLineInTheServer() throws Exception {
        registerLobby();
        rewrite("lobby", List.of("SOS", "", "", ""),
                List.of("MorseCode", "NoAnimation", "NoAnimation", "NoAnimation"));
        StringBuilder pattern = new StringBuilder();
        run("tick 19");
        // The 12 samples, 3 ticks apart, match the first 12 steps of the SOS pattern in
        // LineAnimatorsTest.
        for (int update = 0; update < 12; update++) {
            run("tick 3");
            String shown = text(lines(1, 64, 1)[0]);
            pattern.append(shown.equals("SOS") ? '#' : shown.isEmpty() ? '.' : '?');
        }
        assertEquals("#.#.#...###.", pattern.toString());
    }

    @Test
    void signsChainedByPreviousSignRunOneMarquee() throws Exception {
        // s1's previous sign is s2 and s2's is s3; s3 has none and holds the only lines that
        // appear.
        List<String> lines = List.of("Hello world", "<RED>Chained <BLUE>signs", "@@@", "");
        run("join alex 0 64 0 op");
        YamlConfiguration signs = signs();
        for (int x = 1; x <= 3; x++) {
            String key = "s" + x;
            run("place alex " + x + " 64 1 [" + key + "]");
            signs.set(key + ".location", Map.of("world", "world", "x", x, "y", 64, "z", 1));
            signs.set(key + ".lines", x == 3 ? lines : List.of("own", "own", "own", "own"));
            signs.set(key + ".animations", List.of("MultipleMarquee", "", "", ""));
            // Setting null removes the path, so s3 has no previousSign.
            signs.set(key + ".previousSign", x == 3 ? null : "s" + (x + 1));
        }
        signs.save(dataFile("Signs.yml"));
        run("cmd alex reloadsigns", "tick 100");

        for (int row = 0; row < 4; row++) {
            // One pass of a row is 23 spaces, then its text with the tags removed; @@@ is left as
            // written.
            String pass = " ".repeat(23) + text(lines.get(row).replaceAll("<[A-Z]+>", ""));
            String chain = text(lines(1, 64, 1)[row]) + text(lines(2, 64, 1)[row]) + text(lines(3, 64, 1)[row]);
            // The rows read left to right across s1, s2 and s3 must be one unbroken part of the
            // repeated pass, so the three signs show one marquee. Five repeats let the window wrap
            // from one pass into the next.
            assertTrue(pass.repeat(5).contains(chain), chain);
            assertTrue(text(lines(1, 64, 1)[row]).length() > 10, chain);
        }
    }
}
