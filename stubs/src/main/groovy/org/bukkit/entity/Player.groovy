// Bukkit API stand-in.
package org.bukkit.entity

import org.bukkit.*
import org.bukkit.command.CommandSender
import org.bukkit.potion.PotionEffect

interface Entity {
	EntityType getType()
}

enum EntityType { PLAYER }

class Player implements Entity, CommandSender {
	String name
	boolean op
	Location location = new Location(Bukkit.server.world, 0, 64, 0)
	int fireTicks
	GameMode gameMode = GameMode.SURVIVAL
	List<PotionEffect> effects = []
	List messages = []

	Player(String name, boolean op) {
		this.name = name
		this.op = op
		Bukkit.server.players << this
	}

	EntityType getType() { EntityType.PLAYER }
	boolean hasPermission(String permission) { op }
	World getWorld() { location.world }
	Location getEyeLocation() { location.with { new Location(world, x, y + 1.62, z) } }
	void addPotionEffect(effect) { effects << effect }
	void playSound(location, sound, volume, pitch) {}
	void sendMessage(String message) {
		messages << message
		println "$name: $message"
	}
}
