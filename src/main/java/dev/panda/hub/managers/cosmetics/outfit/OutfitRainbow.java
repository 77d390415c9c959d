/*
 * A repeating task that cycles one player's four leather armour pieces through a colour wheel. On
 * each run it stops for good if the player has no profile or has turned the rainbow outfit off.
 * While the player is in PvP it skips the tick but keeps running. Otherwise it advances the first
 * of six phase counters still within its limit, moves one colour channel up or down, and re-equips
 * all four pieces in the new colour. Once all six phases are used up it resets the counters and
 * the cycle starts again.
 */
package dev.panda.hub.managers.cosmetics.outfit;

import dev.panda.hub.handlers.PvPHandler;
import dev.panda.hub.profile.Profile;

import org.bukkit.Color;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.LeatherArmorMeta;
import org.bukkit.scheduler.BukkitRunnable;

public class OutfitRainbow extends BukkitRunnable {
	
	private int first;
	private int second;
	private int third;
	private int fourth;
	private int fifth;
	private int sixth;
	
	
	/**
	 * These hold the current colour between ticks. Each phase changes just one channel, so the
	 * other two keep their last values.
	 */
	private int r;
	private int b;
	private int g;
	
	/**
	 * The stack size is slot 0, which is 1. The same four stacks are recoloured and equipped again
	 * on every tick.
	 */
	private final ItemStack helmet = new ItemStack(Material.LEATHER_HELMET, intConstants[0]);
	private final ItemStack chestplate = new ItemStack(Material.LEATHER_CHESTPLATE, intConstants[0]);
	private final ItemStack leggings = new ItemStack(Material.LEATHER_LEGGINGS, intConstants[0]);
	private final ItemStack boots = new ItemStack(Material.LEATHER_BOOTS, intConstants[0]);
	private final Player player;
	private static int[] intConstants;

	static {
		initConstants();
	}

	@Override
	public void run() {
		if (isNull(Profile.get(player))) {
			cancel();
			return;
		}
		// The task is cancelled rather than paused when the outfit is turned off, so turning it
		// back on needs a new task.
		if (isZero(Profile.get(player).isRainbowOutfit() ? 1 : 0)) {
			cancel();
			return;
		}
		// Returning without cancelling freezes the counters, so the cycle continues where it
		// stopped once PvP ends.
		if (PvPHandler.hasPvP(player)) return;
		if (isAtMost(this.first, intConstants[1])) {
			// The counter is bumped before its old value is used. If first starts at 0, this tick
			// makes it 1 and sets g to 0, and the next tick makes it 2 and sets g to
			// intConstants[2].
			this.first+=intConstants[0];
			this.g = intConstants[2]*(this.first-intConstants[0]);
			this.changeRainbowArmor(player);
			
		} else if (isAtMost(this.second, intConstants[1])) {
			this.second+=intConstants[0];
			// In the falling phases the channel is intConstants[3] minus the same ramp. The
			// channels must stay within 0–255 or Bukkit's Color rejects them.
			this.r = intConstants[3]-intConstants[2]*(this.second- intConstants[0]);
			this.changeRainbowArmor(player);
			
		} else if (isAtMost(this.third, intConstants[1])) {
			this.third+=intConstants[0];
			this.b = intConstants[2]*(this.third-intConstants[0]);
			this.changeRainbowArmor(player);
			
		} else if (isAtMost(this.fourth, intConstants[1])) {
			this.fourth+=intConstants[0];
			this.g = intConstants[3]-intConstants[2]*(this.fourth- intConstants[0]);
			this.changeRainbowArmor(player);
			
		} else if (isAtMost(this.fifth, intConstants[1])) {
			this.fifth+=intConstants[0];
			this.r = intConstants[2]*(this.fifth-intConstants[0]);
			this.changeRainbowArmor(player);
			
		} else if (isAtMost(this.sixth, intConstants[1])) {
			this.sixth+=intConstants[0];
			this.b = intConstants[3]-intConstants[2]*(this.sixth-intConstants[0]);
			this.changeRainbowArmor(player);
			
		} else {
			// The reset tick paints nothing. The next tick starts the first phase again from the
			// reset value.
			this.first=intConstants[4];
			this.second=intConstants[4];
			this.third=intConstants[4];
			this.fourth=intConstants[4];
			this.fifth=intConstants[4];
			this.sixth=intConstants[4];
		}
	}

	private static boolean isAtMost(int n, int n2) {
		return n <= n2;
	}

	private ItemStack rainbow(ItemStack itemStack) {
		LeatherArmorMeta meta = (LeatherArmorMeta) itemStack.getItemMeta();
		// Color.fromBGR takes blue, green, red in that order, matching the arguments given here.
		meta.setColor(Color.fromBGR(this.b, this.g, this.r));
		itemStack.setItemMeta(meta);
		
		return itemStack;
	}

	/**
	 * The colour channels and phase counters are seeded by the caller, so a task can begin partway
	 * through a cycle.
	 */
	public OutfitRainbow(Player player, int b, int g, int r, int first, int second, int third, int fourth, int fifth, int sixth) {
		this.player = player;
		this.b = b;
		this.g = g;
		this.r = r;
		this.first = first;
		this.second = second;
		this.third = third;
		this.fourth = fourth;
		this.fifth = fifth;
		this.sixth = sixth;
		
	}

	private static boolean isZero(int n) {
		return n == 0;
	}

	private void changeRainbowArmor(Player player) {
		// Equipping replaces whatever the player wore in these four slots.
		player.getInventory().setHelmet(this.rainbow(this.helmet));
		player.getInventory().setChestplate(this.rainbow(this.chestplate));
		player.getInventory().setLeggings(this.rainbow(this.leggings));
		player.getInventory().setBoots(this.rainbow(this.boots));
	}

	private static boolean isNull(Object object) {
		return object == null;
	}

	private static void initConstants() {
		// Slot 0 is 1. Slot 1 is each phase's counter limit, slot 2 is the step per tick, slot 3
		// is the value falling phases start from, and slot 4 is the reset value for the counters.
		intConstants = new int[5];
		intConstants[0] = " ".length();
		intConstants[1] = 0xAF ^ 0xBE;
		intConstants[2] = 0xA7 ^ 0xA8;
		intConstants[3] = (0x20 ^ 0x6C) + (187 + 219 - 278 + 97) - (0xD ^ 0x6D) + (0x17 ^ 0x25);
		intConstants[4] = (179 + 127 - 275 + 162 ^ 115 + 13 - 112 + 137) & (0x20 ^ 0x45 ^ (0x20 ^ 0x1D) ^ -" ".length());
	}


}
