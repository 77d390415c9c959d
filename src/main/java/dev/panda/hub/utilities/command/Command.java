/*
 * Marks a method as a command. Runtime retention lets reflection read it. By default there are no
 * aliases, an empty permission and in-game use only.
 */
package dev.panda.hub.utilities.command;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Command {

    String name();

    String[] aliases() default {};

    String permission() default "";

    boolean inGameOnly() default true;
}
