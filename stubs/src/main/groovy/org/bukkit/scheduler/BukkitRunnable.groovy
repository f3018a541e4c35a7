// Bukkit API stand-in.
package org.bukkit.scheduler

import org.bukkit.Bukkit

abstract class BukkitRunnable implements Runnable {
	long due, period
	void runTaskTimer(plugin, long delay, long period) {
		due = Bukkit.server.ticks + delay
		this.period = period
		Bukkit.server.tasks << this
	}
}
