// Stand-in for the game's map id component.
package net.minecraft;

public record class_9209(int comp_2315) {
    @Override
    public String toString() {
        return String.valueOf(comp_2315);
    }
}
