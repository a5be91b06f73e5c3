// Stand-in for Minecraft's class_11908 (KeyInput): a key press, with GLFW's key code, scancode and modifier bits.
package net.minecraft;

public record class_11908(int comp_4795, int comp_4796, int comp_4797) {
}
