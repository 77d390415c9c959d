/*
 * Abstract base for the hub's startup modules. Each new instance adds itself to one static list,
 * which ModuleService sorts by priority before calling onEnable on every entry. Name and priority
 * are plain fields, but the shown subclasses override both getters with constants, so the setters
 * do not change what they report.
 */
package dev.panda.hub.module;

import dev.panda.hub.PandaHub;

import java.util.ArrayList;
import java.util.List;

public abstract class Module {

    /**
     * Static and shared by every subclass. Entries are never removed, and
     * ModuleService.getOrderModules sorts this same list in place.
     */
    private static final List<Module> modules = new ArrayList<>();
    private String name;
    private int priority;

    /**
     * Registration happens in the constructor, so creating a module a second time leaves two
     * entries that both receive onEnable.
     */
    public Module(){
        modules.add(this);
    }

    public abstract void onEnable(PandaHub hub);

    public void setName(String name) {
        this.name = name;
    }

    public static List<Module> getModules() {
        return modules;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public String getName() {
        return this.name;
    }

    /**
     * Returns the stored field only for subclasses that do not override it. A lower value sorts
     * earlier.
     */
    public int getPriority() {
        return priority;
    }
}
