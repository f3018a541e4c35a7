// Bukkit API stand-in.
package org.bukkit.command

interface CommandSender {
	void sendMessage(String message)
}

class Command {}
