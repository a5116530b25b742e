package com.brivora.signAnimator.DataTypes;

import com.brivora.signAnimator.SignAnimator;

/**
 * Widths of the characters of the game's default font, as fractions of one sign line (90 pixels
 * wide), for the animators that fit text to a sign.
 */
public class CharacterSizes {

    private static final float LINE_WIDTH = 90f;
    private static CharacterSizes instance;

    /**
     * Makes this the instance that getInstance returns.
     */
    public CharacterSizes(SignAnimator plugin) {
        instance = this;
    }

    public static CharacterSizes getInstance() {
        return instance;
    }

    public float getLengthOf(char chr) {
        return pixelsOf(chr) / LINE_WIDTH;
    }

    private static int pixelsOf(char chr) {
        switch (chr) {
            case '!', ',', '.', ':', ';', '|', 'i':
                return 2;
            case '\'', '`', 'l':
                return 3;
            case ' ', 'I', '[', ']', 't':
                return 4;
            case '"', '(', ')', '*', '<', '>', 'f', 'k', '{', '}':
                return 5;
            case '@', '~':
                return 7;
            default:
                return 6;
        }
    }
}
