/*
 * Runs the plugin on an in-memory server: each test issues commands, advances ticks, fires events,
 * and then checks the world, the players, the console output and the fields of Main. The game must
 * be started first, because events and ticks only act on a started game, as the death test shows
 * by firing the same event before and after start.
 */
package me.Syvivia.LavaRises;

import static java.util.Arrays.asList;
import static org.bukkit.Material.*;
import static org.junit.Assert.*;

import java.io.*;
import org.bukkit.*;
import org.bukkit.command.*;
import org.bukkit.entity.*;
import org.bukkit.event.block.*;
import org.bukkit.event.entity.*;
import org.bukkit.plugin.*;
import org.junit.Test;

public class MainTest {
	Server server = new Server();
	Main main = (Main) server.getPlugin();
	PluginManager events = server.getPluginManager();
	World world = server.getWorld();
	Player alice = new Player("alice", true);
	Player bob = new Player("bob", false);

	/**
	 * Sets the border to 4 and starts the game, then advances one tick so the first effects of
	 * starting can be asserted.
	 */
	void start(CommandSender sender) {
		server.dispatchCommand(sender, "LavaBorder 4");
		server.dispatchCommand(sender, "LavaRisingStart");
		server.tick(1);
	}

	@Test
	public void onlyOpsRunTheCommands() {
		start(bob);
		// Bob, built with false, gets one refusal per command, and worldborderStart keeps 500.
		assertEquals(asList("\u00a7cno", "\u00a7cno"), bob.getMessages());
		assertEquals(500, main.worldborderStart);
	}

	@Test
	public void lavaRisesInsideTheBorder() {
		var out = new ByteArrayOutputStream();
		// Redirects standard output so that console commands and lava messages can be compared as
		// one string.
		System.setOut(new PrintStream(out));
		Material[] row = {GRASS, TALL_GRASS, SNOW, WATER, STONE};
		// x + 2 maps x from -2..2 to indices 0..4, so each material sits on the diagonal at height
		// 1.
		for (int x = -2; x <= 2; x++) {
			world.getBlockAt(x, 1, x).setType(row[x + 2]);
		}
		bob.setLocation(new Location(world, 0, -2, 0));
		world.getBlockAt(0, -2, 0).setType(WATER);
		world.getBlockAt(0, -1, 0).setType(WATER);
		start(alice);
		assertEquals("spreadplayers 0 0 30 2 true @a\n\u00a7cLava at y = 0\n\u00a7cLava at y = 1\n", out.toString());
		assertEquals("org.bukkit.WorldBorder([0.0, 0.0], [1.0, 3570], 4.0)", world.getWorldBorder().toString());
		assertEquals("SATURATION", bob.getEffects().get(0).getType().name());
		assertEquals(asList(alice, bob), main.b.getPlayers());
		assertEquals(24, world.getBlocks().values().stream().filter(block -> block.getType() == LAVA).count());
		assertEquals(asList(175, 0, AIR, AIR), asList(bob.getFireTicks(), alice.getFireTicks(), world.getBlockAt(0, -2, 0).getType(), world.getBlockAt(0, -1, 0).getType()));
		// After start's tick plus 280 more, lava has reached y = 2.
		server.tick(280);
		assertEquals(LAVA, world.getBlockAt(0, 2, 0).getType());
		server.tick(139);
		assertEquals(0.5, main.b.getProgress(), 0.001);
	}

	@Test
	public void theConsoleStartsTheGame() {
		start(alice);
		start(server.getConsoleSender());
		// Two starts add two ticks, so 281 ticks in all give y = 2.
		server.tick(279);
		assertEquals(2, main.y);
	}

	@Test
	public void theDeadBecomeSpectators() {
		events.callEvent(new PlayerDeathEvent(bob));
		assertEquals(GameMode.SURVIVAL, bob.getGameMode());
		start(alice);
		events.callEvent(new PlayerDeathEvent(bob));
		assertEquals(GameMode.SPECTATOR, bob.getGameMode());
	}

	@Test
	public void pvpOpensAt60() {
		start(alice);
		// After 16240 ticks damage is still cancelled; one more tick enables it.
		server.tick(16239);
		assertTrue(events.callEvent(new EntityDamageByEntityEvent(alice, bob)).isCancelled());
		server.tick(1);
		assertFalse(events.callEvent(new EntityDamageByEntityEvent(alice, bob)).isCancelled());
		assertEquals("\u00a7cPvP Has been enabled", alice.getMessages().get(0));
		assertEquals("GLOWING", bob.getEffects().get(1).getType().name());
	}

	@Test
	public void waterNeverFlows() {
		var block = world.getBlockAt(0, 1, 0);
		block.setType(WATER);
		// Water flow is cancelled but lava flow is not.
		assertTrue(events.callEvent(new BlockFromToEvent(block)).isCancelled());
		block.setType(LAVA);
		assertFalse(events.callEvent(new BlockFromToEvent(block)).isCancelled());
	}
}
