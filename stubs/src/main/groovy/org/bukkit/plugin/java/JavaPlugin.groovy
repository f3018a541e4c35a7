// Bukkit API stand-in.
package org.bukkit.plugin.java

import org.bukkit.*
import org.bukkit.command.*

class JavaPlugin {
	Server getServer() { Bukkit.server }
	void onEnable() {}
	boolean onCommand(CommandSender sender, Command command, String label, String[] args) { false }
}
