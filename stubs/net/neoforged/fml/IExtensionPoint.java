// Stand-in for NeoForge FML.
package net.neoforged.fml;

public interface IExtensionPoint {}
