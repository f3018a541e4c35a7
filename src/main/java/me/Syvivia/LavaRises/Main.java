/*
 * Runs a rising-lava round on a Bukkit server. A start command shrinks the world border, scatters
 * every online player, then fills one block layer with lava every 280 ticks inside a square
 * centred on 0,0. Three repeating tasks share y, progress and b: the rise task advances y and
 * resets progress, the bar task fills the boss bar, and the burn task ignites players well below
 * the lava. PvP stays cancelled until y reaches 60.
 */
package me.Syvivia.LavaRises;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockFromToEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitRunnable;

public class Main extends JavaPlugin implements Listener {

	@Override
	public void onEnable() {
	    getServer().getPluginManager().registerEvents(this, this);
	}
	
	
	/**
	 * Side length of both the starting border and the lava square; LavaBorder changes it for the
	 * next start.
	 */
	int worldborderStart = 500;
	/**
	 * Next layer the rise task fills, one above the highest lava layer.
	 */
	int y = 1;
	Double progress = 0.0;
	BossBar b;
	Boolean pvp = true;
	/**
	 * Players need commandsName.use, while the console skips the check; any other label returns
	 * false.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String label,
			String[] args) {

		if(label.equalsIgnoreCase("LavaRisingStart")){
			if (sender instanceof Player) {
				Player player = (Player) sender;
				 
	                if (player.hasPermission("commandsName.use"))
	                {
	                    LavaRisingStart(player);
	                    return true;
	                }
	                else
	                {
	                    sender.sendMessage(ChatColor.RED + "no");
	                    return true;
	                }
			} else {
				 // The console has no world of its own, so the first online player supplies it.
				 LavaRisingStart(Bukkit.getOnlinePlayers().iterator().next());
				 return true;
			}
		}
		
		if(label.equalsIgnoreCase("LavaBorder")){
			if (sender instanceof Player) {
				Player player = (Player) sender;
				 
	                if (player.hasPermission("commandsName.use"))
	                {
	                    // args[0] must parse as a whole number.
	                    worldborderStart = Integer.parseInt(args[0]);
	                    return true;
	                }
	                else
	                {
	                    sender.sendMessage(ChatColor.RED + "no");
	                    return true;
	                }
			} else {
				worldborderStart = Integer.parseInt(args[0]);
				return true;
			}
		}
		return false;
	}
	void LavaRisingStart(Player p){
		// Stops the tasks of an earlier round so a restart never runs two rise tasks on the shared
		// y.
		Bukkit.getScheduler().cancelTasks(this);
		y = 1;
		pvp = false;
		for(Player aP: Bukkit.getOnlinePlayers()){
			// 16800 ticks is 60 rise periods of 280 ticks.
			aP.addPotionEffect(new PotionEffect(PotionEffectType.SATURATION, 16800, 0, false, false));
		}
		World world = p.getWorld();
		world.getWorldBorder().setCenter(0, 0);
		world.getWorldBorder().setSize(worldborderStart);
		// Shrinks to 1 block wide over 3570 seconds.
		world.getWorldBorder().setSize(1, 3570L);
		// Range is half the border, e.g. 250 for 500, with players at least 30 blocks apart.
		Bukkit.getServer().dispatchCommand(this.getServer().getConsoleSender(), "spreadplayers 0 0 30 " + (worldborderStart/2) + " true @a");
		new BukkitRunnable() {
			public void run() {

				// For 500 this spans -250 to 250, 501 by 501 columns per layer.
				for ( int x = -worldborderStart/2;  x <= worldborderStart/2; x++) {
	                for ( int  z = -worldborderStart/2;  z <= worldborderStart/2; z++) {
	                	if(world.getBlockAt(x, y, z).getType() == Material.AIR || world.getBlockAt(x, y, z).getType() == Material.GRASS|| world.getBlockAt(x, y, z).getType() == Material.TALL_GRASS|| world.getBlockAt(x, y, z).getType() == Material.SNOW|| world.getBlockAt(x, y, z).getType() == Material.WATER){
	                		world.getBlockAt(x, y, z).setType(Material.LAVA);
	                	}
	                }
	            }
				y++;
				
				// Glowing is reapplied on every rise from 60 on, covering later joiners, while the
				// broadcast happens once.
				if(y >= 60){
					PvPStuff();
				}
				if(y == 60){
					Bukkit.broadcastMessage(ChatColor.RED +"PvP Has been enabled");
					for(Player aP: Bukkit.getOnlinePlayers()){
						aP.playSound(aP.getLocation(), Sound.ENTITY_ENDER_DRAGON_GROWL, 2.0f, 1.0f);
					}
				}
				// y already names the next layer, so y-1 is the one just filled.
				b.setTitle(ChatColor.RED + "Lava at y = " + (y-1));
				progress = 0.0;
				for(Player aP: Bukkit.getOnlinePlayers()){
					aP.playSound(p.getLocation(), Sound.ITEM_BUCKET_FILL_LAVA, 1.0f, 10.0f);
				}
			}
		}.runTaskTimer(this, 1, 280L);
		// Assigned before the rise task's first run one tick later, which reads b.
		b = Bukkit.createBossBar(ChatColor.RED + "Lava at y = " + 0, BarColor.RED, BarStyle.SOLID);

		for(Player aP: Bukkit.getOnlinePlayers()){
			b.addPlayer(aP);
		}
		new BukkitRunnable() {
			public void run() {
				// fills the bar once per 280-tick lava rise
				progress += 0.00357142857143;
				if(progress <= 1.0){
					b.setProgress(progress);
				}
				// setProgress accepts only 0.0 to 1.0, so any overshoot is pinned at 1.0.
				if(progress >= 1.0){
					b.setProgress(1.0);	
				}
			}
		}.runTaskTimer(this, 1, 1);
		new BukkitRunnable() {
			public void run() {
				for(Player aP: Bukkit.getOnlinePlayers()){
					// With y at 10 the lava tops at 9, so players below Y 7 get 175 fire ticks
					// whenever they aren't already burning.
					if(aP.getLocation().getY() < y -3){
						if(aP.getFireTicks()<=0){
							aP.setFireTicks(7*25);
						}
					}
					// Water at feet or eyes below that depth is removed.
					if(aP.getLocation().getBlock().getType() == Material.WATER && aP.getLocation().getY() < y -3){
						aP.getLocation().getBlock().setType(Material.AIR);
					}
					if(aP.getEyeLocation().getBlock().getType() == Material.WATER && aP.getLocation().getY() < y -3){
						aP.getEyeLocation().getBlock().setType(Material.AIR);
					}
				}
			}
		}.runTaskTimer(this, 1, 1);
	}
	void PvPStuff(){
		for(Player aP: Bukkit.getOnlinePlayers()){
			aP.addPotionEffect(new PotionEffect(PotionEffectType.GLOWING, Integer.MAX_VALUE, 0, false, false));
			pvp = true;
		}
	}
	@EventHandler
	void playerDeathEvent(PlayerDeathEvent event){
		// Deaths before the first rise keep their game mode; afterwards the dead spectate.
		if(y >= 2){
			event.getEntity().setGameMode(GameMode.SPECTATOR);
		}
	}
	@EventHandler
	public void hit(EntityDamageByEntityEvent e)
	{
		Entity Creature = e.getEntity();
		Entity Damager = e.getDamager();
		if(Creature.getType() == EntityType.PLAYER)
		{			
			if(Damager.getType() == EntityType.PLAYER)
			{
				// Only player-on-player hits are cancelled, and only until y reaches 60.
				if(!pvp){
					e.setCancelled(true);
				}
			}
		}
	}
	@EventHandler
	public void onBlockFromTo(BlockFromToEvent event) {
      // Water never spreads; lava flow is left alone.
      if (event.getBlock().getType() == Material.WATER) {
          event.setCancelled(true);
      }
	}
}
