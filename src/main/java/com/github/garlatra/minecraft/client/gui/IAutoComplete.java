/*
 * Implemented by screens that accept an array of tab-completion suggestions.
 */
package com.github.garlatra.minecraft.client.gui;

public interface IAutoComplete {

    void onAutoComplete(String[] tabCompletions);

}
