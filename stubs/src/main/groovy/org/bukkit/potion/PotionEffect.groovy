// Bukkit API stand-in.
package org.bukkit.potion

@groovy.transform.TupleConstructor
class PotionEffect {
	PotionEffectType type
	int duration, amplifier
	boolean ambient, particles
}

enum PotionEffectType { SATURATION, GLOWING }
