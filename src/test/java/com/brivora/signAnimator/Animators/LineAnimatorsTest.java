/*
 * Builds each named animation through LineAnimatorFactory, ticks it a set number of times and
 * compares what it returns, directly or as a '#'/'.' flash pattern. The BeforeAll step must run
 * first, because the marquee test measures widths through CharacterSizes.getInstance.
 */
package com.brivora.signAnimator.Animators;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brivora.signAnimator.Animators.LineAnimators.LineAnimator;
import com.brivora.signAnimator.DataTypes.CharacterSizes;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** What each line animation shows, update by update, for a line as the plug-in formats it. */
class LineAnimatorsTest {
    private static final String CENTER_OUT = "§5C§5e§5n§5t§5e§5r§5 §aO§au§at";

    @BeforeAll
    static void characterSizes() {
        // The constructor ignores its plugin argument, so null is enough; only setting the shared
        // instance matters.
        new CharacterSizes(null);
    }

    private static List<String> updates(String animation, String line, int count) {
        LineAnimator animator = LineAnimatorFactory.newAnimator(animation, line);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            shown.add(animator.tick().toString());
        }
        return shown;
    }

    @Test
    void noAnimationShowsTheLineUnchanged() {
        assertEquals(List.of("§cHi", "§cHi", "§cHi"), updates("NoAnimation", "§cHi", 3));
    }

    @Test
    void flashLineShowsFourUpdatesThenBlinksEveryFive() {
        assertEquals("####.....#####.....#", flashes("FlashLine", "§cHi", 20));
    }

    @Test
    void centerOutGrowsBothEndsTowardTheMiddleThenHoldsTheLine() {
        List<String> shown = updates("CenterOut", CENTER_OUT, 27);
        // Early updates take one more character from each end of the 10-character "Center Out":
        // 1+1 gives "Ct", and 4+4 gives "Cent" and " Out". Updates 5 to 26 hold the coloured line,
        // and update 27 starts over.
        assertEquals(List.of("Ct", "Ceut", "CenOut", "Cent Out"),
                shown.subList(0, 4).stream().map(ChatColor::stripColor).toList());
        for (String full : shown.subList(4, 26)) {
            assertEquals(CENTER_OUT, full);
        }
        assertEquals("Ct", ChatColor.stripColor(shown.get(26)));
        // An uncoloured four-character line is whole after one growing step, and an empty line
        // stays empty.
        assertEquals(List.of("ad", "abcd"), updates("CenterOut", "abcd", 2));
        assertEquals(List.of("", ""), updates("CenterOut", "", 2));
    }

    @Test
    void marqueeMovesOneCharacterAnUpdateWithinOneSignLineAndRepeats() {
        // 23 spaces (a sign line of them) come before the text, so one pass is 30 updates.
        List<String> shown = updates("Marquee", "§9M§9a§9r§9q§9u§9e§9e", 60);
        assertTrue(shown.stream().anyMatch(line -> ChatColor.stripColor(line).contains("Marquee")));
        // In each update of one pass, the next update drops the first character, and the rest sums
        // to under one sign line (fractions of 90 pixels). The update 30 later is identical.
        for (int i = 0; i < 30; i++) {
            String now = ChatColor.stripColor(shown.get(i));
            String next = ChatColor.stripColor(shown.get(i + 1));
            assertTrue(next.startsWith(now.substring(1)), now + " -> " + next);
            float width = 0;
            for (char chr : now.substring(1).toCharArray()) {
                width += CharacterSizes.getInstance().getLengthOf(chr);
            }
            assertTrue(width < 1, now);
            assertEquals(shown.get(i), shown.get(i + 30));
        }
    }

    /** '#' where the line is shown, '.' where it is blank. */
    private static String flashes(String animation, String line, int count) {
        StringBuilder pattern = new StringBuilder();
        for (String shown : updates(animation, line, count)) {
            pattern.append(shown.equals(line) ? '#' : shown.isEmpty() ? '.' : '?');
        }
        return pattern.toString();
    }

    /**
     * Second case traced: e gives '#', the space stretches the next gap to 7 blanks, t gives
     * '###', then an end gap of 7, so 1 + 7 + 3 + 7 = 18.
     */
    @Test
    void morseCodeFlashesTheVisibleTextAndStartsAgainAfterAWordGap() {
        // A dot shows for 1 update and a dash for 3, with gaps of 1, 3 and 7 blanks; the 5 extra
        // updates show S again.
        String sos = "#.#.#...###.###.###...#.#.#.......";
        assertEquals(sos + "#.#.#", flashes("MorseCode", "§0S§0O§0S", sos.length() + 5));
        // Lower case counts, characters without a code are skipped, a space is a word gap.
        assertEquals("#.......###.......", flashes("MorseCode", "§ce§c,§c §ct", 18));
    }
}
