// Stand-in for the game's registry access that command registration is handed; nothing here reads it.
package net.minecraft;

public interface class_7157 {
}
