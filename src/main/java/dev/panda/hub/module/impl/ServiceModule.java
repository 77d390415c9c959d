/*
 * Module that, when enabled, initialises the language, setting, tablist, cosmetic, queue,
 * scoreboard and selector services in that order, reporting priority 2 and the name Service.
 */
package dev.panda.hub.module.impl;

import dev.panda.hub.PandaHub;
import dev.panda.hub.module.Module;
import dev.panda.hub.services.CosmeticService;
import dev.panda.hub.services.LangService;
import dev.panda.hub.services.QueueService;
import dev.panda.hub.services.ScoreboardService;
import dev.panda.hub.services.SelectorService;
import dev.panda.hub.services.SettingService;
import dev.panda.hub.services.TablistService;

public class ServiceModule extends Module {

    @Override
    public void onEnable(PandaHub hub) {
        // Language is loaded first, ahead of the services that follow it.
        LangService.init();
        SettingService.init();
        TablistService.init();
        CosmeticService.init();
        QueueService.init();
        ScoreboardService.init();
        SelectorService.init();
    }

    /**
     * The priority here is 2, below the task module's 5.
     */
    @Override public int getPriority() { return 2; }

    @Override
    public String getName() {
        return "Service";
    }
}
