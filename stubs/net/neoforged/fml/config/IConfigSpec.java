// Stand-in for NeoForge FML.
package net.neoforged.fml.config;

public interface IConfigSpec {}
