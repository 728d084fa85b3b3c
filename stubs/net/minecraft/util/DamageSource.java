// Stand-in for the game's DamageSource class: this project only holds one in a field.
package net.minecraft.util;

public class DamageSource {
}
