package dev.panda.hub;

import java.io.File;

final class PluginClasses {

    /** The built plug-in (classes and resources) that the tests load into the stand-in server; Maven names it. */
    static File get() {
        return new File(System.getProperty("pandahub.classes", "target/classes"));
    }
}
