// Stand-in for Minecraft's input.
package com.mojang.blaze3d.platform;

public class InputConstants {
    public record Key(Type type, int value) {
        public int getValue() { return value; }
    }

    public enum Type {
        KEYSYM, SCANCODE, MOUSE;

        /**
         * Makes a new Key on every call; Minecraft caches one Key per type and code.
         */
        public Key getOrCreate(int keyCode) { return new Key(this, keyCode); }
    }
}
