/*
 * One bind: a key code and its ordered commands. Both the constructor and copy() build a new
 * commands list, so a copy does not share the source's list.
 */
package ru.bririvik.wmchathelper.binder.data;

import java.util.ArrayList;
import java.util.List;

public class BindEntry {

    public int key;
    public List<String> commands;

    public BindEntry() {
        this.commands = new ArrayList<String>();
    }

    public BindEntry(int key, List<String> commands) {
        this.key = key;
        this.commands = new ArrayList<String>(commands);
    }

    public BindEntry copy() {
        return new BindEntry(key, commands);
    }
}
