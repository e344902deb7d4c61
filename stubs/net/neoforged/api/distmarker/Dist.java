// Stand-in for NeoForge FML.
package net.neoforged.api.distmarker;

public enum Dist { CLIENT, DEDICATED_SERVER }
