/*
 * Holds one sub-server entry's display and action settings and builds its menu icon for a given
 * player. The name and server are fixed in the constructor. Every other field keeps its default
 * (null, 0 or false) until a setter fills it. The getters that take a player expand PlaceholderAPI
 * placeholders at read time whenever the hook reports the plugin as present. The no-argument
 * getters return the raw stored values.
 */
package dev.panda.hub.managers.selector.server;

import dev.panda.hub.utilities.item.ItemBuilder;
import dev.panda.hub.utilities.placeholder.PlaceholderAPIHook;

import java.util.List;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class SubServerSelector {

	private String subServer;
	
	private List<String> description;
	private int data;
	private String displayName;
	private boolean enchanted;
	private String permission;
	private int slot;
	private Material material;
	private List<String> commands;
	private boolean commandEnable;
	private final String name;
	private final String server;
	private boolean queue;

	/**
	 * Only these two fields are final; the rest are mutable through the setters.
	 */
	public SubServerSelector(final String name, final String server){
		this.name = name;
		this.server = server;
	}
	
	public String getServer(){
		return server;
	}
	
	public String getSubServer(){
		return subServer;
	}
	
	/**
	 * Turns the 1 or 0 derived from the hook's boolean into the branch condition.
	 */
	private static boolean isNonZero(final int value){
		return value != 0;
	}

	public void setCommands(final List<String> commands){
		this.commands = commands;
	}
	
	public int getData(){
		return data;
	}
	
	public void setData(final int data){
		this.data = data;
	}
	
	public boolean isEnchanted(){
		return enchanted;
	}
	
	public void setQueue(final boolean queue){
		this.queue = queue;
	}
	
	public List<String> getDescription(){
		return description;
	}
	
	public String getName(){
		return name;
	}
	
	public void setDescription(final List<String> description){
		this.description = description;
	}
	
	public String getDisplayName(Player player){
		final String displayName;
		// Without the hook, the raw text is returned with placeholders left literal, and the
		// PlaceholderAPI class is only touched in the true branch.
		if(isNonZero(PlaceholderAPIHook.isPlaceholderAPI() ? 1 : 0)){
			displayName = PlaceholderAPI.setPlaceholders(player, this.displayName);
		}else{
			displayName = this.displayName;
		}
		return displayName;
	}
	
	public void setEnchanted(final boolean enchanted){
		this.enchanted = enchanted;
	}
	
	public List<String> getDescription(Player player){
		final List<String> description;
		
		if(isNonZero(PlaceholderAPIHook.isPlaceholderAPI() ? 1 : 0)){
			// As with the display name, the false branch returns the stored list itself, not a
			// copy.
			description = PlaceholderAPI.setPlaceholders(player, this.description);
		}else{
			description = this.description;
		}
		return description;
	}
	
	public String getPermission(){
		return permission;
	}

	public void setSubServer(String subServer){
		this.subServer = subServer;
	}
	
	public void setDisplayName(final String displayName){
		this.displayName = displayName;
	}
	
	public ItemStack getIcon(Player player){
		// Builds a fresh item on each call with the player-specific name and lore, taking
		// material, data and enchant state from the fields.
		return new ItemBuilder(material).data(data).name(getDisplayName(player)).lore(getDescription(player)).enchant(enchanted).build();
	}
	
	public void setSlot(final int slot){
		this.slot = slot;
	}
	
	public void setMaterial(final Material material){
		this.material = material;
	}
	
	/**
	 * Returns the stored text with no placeholder expansion.
	 */
	public String getDisplayName(){
		return displayName;
	}
	
	public void setCommandEnable(final boolean commandEnable){
		this.commandEnable = commandEnable;
	}
	
	public int getSlot(){
		return slot;
	}
	
	public void setPermission(final String permission){
		this.permission = permission;
	}
	
	public List<String> getCommands(){
		return commands;
	}
	
	public boolean isQueue(){
		return queue;
	}
	
	public boolean isCommandEnable(){
		return commandEnable;
	}
	
	public Material getMaterial(){
		return material;
	}
	
}
