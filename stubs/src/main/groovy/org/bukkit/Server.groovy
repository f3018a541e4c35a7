// Bukkit API and server stand-in.
package org.bukkit

import org.bukkit.block.Block
import org.bukkit.boss.*
import org.bukkit.command.*
import org.bukkit.entity.Player
import org.bukkit.plugin.PluginManager
import org.yaml.snakeyaml.Yaml

class Bukkit {
	static Server server
	static Server getScheduler() { server }
	static List<Player> getOnlinePlayers() { server.players }
	static void broadcastMessage(String message) { server.players*.sendMessage(message) }
	static BossBar createBossBar(String title, color, style) { new BossBar(title: title) }
}

class Server {
	World world = new World()
	List players = [], tasks = []
	long ticks
	PluginManager pluginManager = new PluginManager()
	CommandSender consoleSender = { println it } as CommandSender
	Map yml = new Yaml().load(getClass().getResource('/plugin.yml').text)
	def plugin = getClass().classLoader.loadClass(yml.main).newInstance()

	Server() {
		Bukkit.server = this
		plugin.onEnable()
	}

	boolean dispatchCommand(CommandSender sender, String line) {
		String[] words = line.split(' ')
		if (yml.commands.keySet().any { it.equalsIgnoreCase(words[0]) }) {
			return plugin.onCommand(sender, new Command(), words[0], words.drop(1))
		}
		println line
		false
	}

	void cancelTasks(plugin) { tasks = [] }

	void tick(long n) {
		n.times {
			ticks++
			tasks.findAll { it.due == ticks }.each {
				it.due += it.period
				it.run()
			}
		}
	}

	static void main(String[] args) {
		Server server = new Server()
		args.eachWithIndex { name, i -> new Player(name, i == 0) }
		System.in.eachLine {
			def (who, rest) = it.split(' ', 2)
			if (who == 'tick') {
				server.tick(rest as long)
			} else {
				server.dispatchCommand(who == 'console' ? server.consoleSender : server.players.find { it.name == who }, rest)
			}
		}
	}
}

class World {
	Map<List, Block> blocks = [:]
	WorldBorder worldBorder = new WorldBorder()
	Block getBlockAt(int x, int y, int z) { blocks.computeIfAbsent([x, y, z]) { new Block() } }
}

@groovy.transform.ToString
class WorldBorder {
	List center, shrink
	double size
	void setCenter(double x, double z) { center = [x, z] }
	void setSize(double size, long seconds) { shrink = [size, seconds] }
}

@groovy.transform.TupleConstructor
class Location {
	World world
	double x, y, z
	Block getBlock() { world.getBlockAt(*[x, y, z].collect { Math.floor(it) as int }) }
}

enum ChatColor {
	RED
	String toString() { '\u00a7c' }
}

enum GameMode { SURVIVAL, SPECTATOR }

enum Material { AIR, GRASS, TALL_GRASS, SNOW, WATER, LAVA, STONE }

enum Sound { ENTITY_ENDER_DRAGON_GROWL, ITEM_BUCKET_FILL_LAVA }
